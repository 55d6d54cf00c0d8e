package com.game.baseutil.fragment;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a page's fragments into its container: one at a time (replace), or kept side by side and
 * shown one at a time (add, show).
 */
public class FragmentSwitchUtil {

    /** The container then holds only this fragment. */
    public static void replaceFragment(FragmentManager fm, @IdRes int containerId, Fragment fragment) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Adds the fragment to the container and hides the container's other fragments. */
    public static void addFragment(FragmentManager fm, @IdRes int containerId, Fragment fragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        hideOthers(fm, transaction, containerId, fragment);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /** A passing page (loading, error): replaces whatever the container shows. */
    public static void showFragment(FragmentManager fm, @IdRes int containerId, Fragment fragment) {
        replaceFragment(fm, containerId, fragment);
    }

    /** The page's content: it takes the container, like showFragment. */
    public static void showContentFragment(FragmentManager fm, @IdRes int containerId, Fragment fragment) {
        replaceFragment(fm, containerId, fragment);
    }

    private static void hideOthers(FragmentManager fm, FragmentTransaction transaction, int containerId, Fragment keep) {
        for (Fragment other : fm.getFragments()) {
            if (other != keep && other.getId() == containerId) {
                transaction.hide(other);
            }
        }
    }
}
