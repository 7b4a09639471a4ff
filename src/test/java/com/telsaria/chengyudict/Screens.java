package com.telsaria.chengyudict;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telsaria.chengyudict.fragment.IdiomDetailFragment;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support (a rule): the app launched as a new user reaches MainActivity, its tabs tapped and
 * the screens they open on container_root. After the test it destroys what it started, as the
 * system would, so MainActivity releases what it set up.
 */
public class Screens extends ExternalResource {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final List<String> seeThrough = new ArrayList<>();
    public AppCompatActivity main;
    /** What ended a thread since the test began, where the app would crash; null if none did. */
    public volatile Throwable crash;
    private Thread.UncaughtExceptionHandler systemHandler;

    /** From the launcher: accepts the first-run privacy dialog, then starts MainActivity as the splash does. */
    public AppCompatActivity launch() throws Exception {
        Activity splash = start(AppLauncher.launch());
        AppLauncher.acceptPrivacy();
        return main = (AppCompatActivity) start(AppLauncher.start(AppLauncher.next(splash)));
    }

    /** Starts an activity that the app asked for with the intent. */
    public Activity start(Intent intent) throws Exception {
        return start(AppLauncher.start(intent));
    }

    private Activity start(ActivityController<? extends Activity> controller) {
        started.add(controller);
        return controller.get();
    }

    /** Taps the bottom navigation's item and returns its tab once shown. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T tab(int item) {
        main.findViewById(item).performClick();
        BottomNavigationView nav = main.findViewById(R.id.nav_main_bottom);
        ViewPager2 pager = main.findViewById(R.id.viewPager2_main);
        Fragment[] tab = new Fragment[1];
        waitFor(() -> nav.getSelectedItemId() == item && pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE
                && (tab[0] = main.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem())) != null
                && tab[0].getView() != null && tab[0].getView().isShown());
        return (T) tab[0];
    }

    /** The screen added last on container_root, over the tabs. */
    public Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_root);
    }

    /** Taps the view and returns the screen it opens on container_root once its view is there. */
    public <T extends Fragment> T open(View view) {
        return openBy(view::performClick);
    }

    /** Runs the tap and returns the screen it opens on container_root once its view is there. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T openBy(Runnable tap) {
        Fragment before = top();
        tap.run();
        waitFor(() -> top() != before && top().getView() != null);
        if (top() instanceof IdiomDetailFragment) { // shown once its loader has read the idiom
            Fragment detail = top();
            waitFor(() -> detail.getChildFragmentManager().findFragmentById(R.id.idiom_detail_body_container) != null);
        }
        checkHidesTab(top());
        return (T) top();
    }

    /** A screen on container_root hides the tab under it: an opaque root that takes the touches. */
    private void checkHidesTab(Fragment screen) {
        View root = screen.requireView();
        Drawable background = root.getBackground();
        if (background == null || background.getOpacity() != PixelFormat.OPAQUE || !root.isClickable()) {
            seeThrough.add(screen.getClass().getSimpleName());
        }
    }

    /** Taps the view and runs what the tap posted to the main thread. */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Runs the main thread for a tenth of a second of its clock: what was posted, and a frame. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until done holds; fails after the deadline. */
    public static void waitFor(BooleanSupplier done) {
        try {
            assertTrue("timed out", AppLauncher.idleUntil(done));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys what was started, as the system does when the user leaves the app. */
    public void close() {
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).pause().stop().destroy();
        started.clear();
    }

    @Override
    protected void before() {
        systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
    }

    @Override
    protected void after() {
        close();
        Thread.setDefaultUncaughtExceptionHandler(systemHandler);
        assertTrue("screens that leave the tab under them seen and tappable: " + seeThrough, seeThrough.isEmpty());
    }
}
