/*
 * Checks FragmentUtils.onBackPressedInActivity on a real activity that hosts a BaseFragment with
 * one child fragment on its back stack. The first back press pops the child and returns true. The
 * second finds nothing to pop and returns false.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telsaria.chengyudict.fragment.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentUtilsTest {

    /**
     * Public and static so the fragment framework can create it. Its empty FrameLayout view is
     * enough for the page to be added and shown.
     */
    public static class Page extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void backReachesTheChildPagesOfAVisibleBaseFragment() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Page page = new Page();
        // commitNow adds the page at once, so its child fragment manager can be used on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.getChildFragmentManager().beginTransaction().add(new Fragment(), "child").addToBackStack(null).commit();
        // commit only schedules the transaction; executing it here puts the child on the back
        // stack before back is pressed.
        page.getChildFragmentManager().executePendingTransactions();

        assertTrue(FragmentUtils.onBackPressedInActivity(activity));
        // Runs any transaction still pending before the child fragments are counted.
        page.getChildFragmentManager().executePendingTransactions();
        assertEquals(0, page.getChildFragmentManager().getFragments().size());
        assertFalse(FragmentUtils.onBackPressedInActivity(activity));
    }
}
