/*
 * Routes a back press to the fragments of an activity or parent fragment, and then falls back to
 * popping the back stack.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import app.ui.BackPressHandler;

public class FragmentUtils {

    public static boolean onBackPressedInChildFragments(Fragment fragment) {
        return onBackPressedInManager(fragment.getChildFragmentManager());
    }

    public static boolean onBackPressedInActivity(FragmentActivity activity) {
        return onBackPressedInManager(activity.getSupportFragmentManager());
    }

    public static boolean onBackPressedInManager(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        Logger.warn("fragments====" + fragments.toString());

        // Fragments are tried from the end of the list toward the start, and the first one that
        // consumes the press stops the search.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (dispatchBackPressed(fragments.get(i))) return true;
        }

        // When no fragment handles the press, one back stack entry is popped and the press counts
        // as handled; false lets the caller run its default back behaviour.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    public static boolean dispatchBackPressed(Fragment fragment) {
        // A fragment handles the press only when it is visible, has its user-visible hint set,
        // implements BackPressHandler and returns true from it.
        return fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()
                && fragment instanceof BackPressHandler && ((BackPressHandler) fragment).onBackPressed();
    }
}
