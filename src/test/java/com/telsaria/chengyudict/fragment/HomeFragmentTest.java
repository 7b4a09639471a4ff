package com.telsaria.chengyudict.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

/** The old home (no longer opened by the app) and the screens its drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** The old host: an activity whose content is the fmContainer the old screens are added to. */
    public static class OldHostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fmContainer);
            setContentView(container);
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        OldHostActivity activity = Robolectric.buildActivity(OldHostActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        HomeFragment home = new HomeFragment();
        fm.beginTransaction().replace(R.id.fmContainer, home).commitNow();
        ShadowLooper.idleMainLooper();

        int[] items = {R.id.nav_favor, R.id.nav_classify, R.id.nav_search, R.id.nav_setting,
                R.id.nav_about, R.id.nav_dict};
        Class<?>[] screens = {FavorFragment.class, ClassifyFragment.class, SearchFragment.class,
                SettingsFragment.class, AboutFragment.class, IndexFragment.class};
        for (int i = 0; i < items.length; i++) {
            home.selectDrawerItem(new RoboMenuItem(items[i]));
            ShadowLooper.idleMainLooper();
            Fragment top = fm.findFragmentById(R.id.fmContainer);
            assertEquals(screens[i], top.getClass());
            assertNotNull(top.getView());
            fm.popBackStackImmediate();
        }

        Bundle args = new Bundle();
        args.putString("webName", "prod_detail");
        fm.beginTransaction().add(R.id.fmContainer, AboutDetailFragment.newInstance(args)).commitNow();
        assertNotNull(fm.findFragmentById(R.id.fmContainer).getView());
    }
}
