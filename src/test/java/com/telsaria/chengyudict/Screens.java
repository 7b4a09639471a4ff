package com.telsaria.chengyudict;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

/** Test support: an activity whose content is the container_root that the app's screens are added on. */
public final class Screens {
    private Screens() {
    }

    /** Sets a container_root as the activity's content, as MainActivity has one, and returns the activity. */
    public static AppCompatActivity withContainerRoot(AppCompatActivity activity) {
        FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.container_root);
        activity.setContentView(root);
        return activity;
    }

    /** Runs the main looper while the screens' loader threads post their results. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException ignored) {
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen added last. */
    public static Fragment top(AppCompatActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }
}
