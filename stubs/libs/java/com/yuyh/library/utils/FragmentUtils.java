package com.yuyh.library.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Replacement for the com.yuyh utility library's fragment helper, which no registry serves.
 */
public class FragmentUtils {

    /**
     * Adds the fragment and runs the transaction at once, so isAdded()/isVisible() already hold
     * when the call returns.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        fragmentManager.beginTransaction().add(containerId, fragment).commit();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Removes the fragment from the manager it is added to. The removal runs on the next main
     * loop turn, so a fragment that removes itself can still use its context afterwards.
     */
    public static void removeFragment(Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
