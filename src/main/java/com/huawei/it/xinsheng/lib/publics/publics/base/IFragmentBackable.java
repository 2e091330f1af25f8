package com.huawei.it.xinsheng.lib.publics.publics.base;

/**
 * A fragment that handles the back key and its host's end itself.
 */
public interface IFragmentBackable {

    /**
     * @return true when the fragment used the back press, so that the host does not finish
     */
    boolean onBackPressed();

    /** Called before the host activity is destroyed. */
    void onActivityDestroy();
}
