/*
 * Routes a back press through one FragmentManager. Fragments are tried from the last added to the
 * first, and the first visible HandleBackInterface that returns true consumes the press; otherwise
 * one back-stack entry is popped. The Fragment and FragmentActivity overloads only choose the
 * child or the support manager. The boolean tells the caller whether to skip its own default back
 * handling.
 */
package cn.britenor.library.core.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Hands a back press down the fragment tree: the topmost visible fragment that implements
 * HandleBackInterface gets it first, then the manager's back stack is popped.
 */
public class HandleBackUtil {

    public interface HandleBackInterface {
        /**
         * @return true when the press was handled and must go no further
         */
        boolean onBackPressed();
    }

    public static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Walking from the end gives the most recently added fragment the first chance; a fragment
        // that returns false lets the loop go on to earlier ones.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            if (child != null && child.isVisible() && child instanceof HandleBackInterface
                    && ((HandleBackInterface) child).onBackPressed()) {
                return true;
            }
        }
        // popBackStack is asynchronous, so the entry is removed later while true is returned at
        // once.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }
}
