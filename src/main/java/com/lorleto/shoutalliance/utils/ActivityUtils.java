package com.lorleto.shoutalliance.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Wraps FragmentManager transactions that either add a fragment to a container or switch which
 * fragment in the container is visible. Switching hides the old fragment rather than removing it,
 * so a hidden fragment keeps its view and state.
 */
public class ActivityUtils {

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // commit() schedules the transaction; it is not applied at once.
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }

    /**
     * 隐藏旧的（可为 null），显示新的；新的未添加时先添加。
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment oldFragment,
                                       Fragment newFragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (oldFragment != null) {
            transaction.hide(oldFragment);
        }
        // Adding only when the fragment is not already added keeps a second add of the same
        // fragment out of the container when switching back to it.
        if (!newFragment.isAdded()) {
            transaction.add(frameId, newFragment);
        }
        transaction.show(newFragment).commit();
    }
}
