package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Helpers that put a fragment into an activity's container view through the given FragmentManager.
 */
public class ActivityUtils {

    /**
     * The {@code fragment} is added to the container view with id {@code frameId}. The operation is
     * performed by the {@code fragmentManager}.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.a();
        transaction.b(frameId, fragment);
        transaction.h();
    }

    /**
     * Same steps as the untagged overload, except that tag is passed along with the container id
     * and the fragment.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId, String tag) {
        FragmentTransaction transaction = fragmentManager.a();
        transaction.c(frameId, fragment, tag);
        transaction.h();
    }

}
