package com.huawei.it.xinsheng.video.Fragment;

import android.support.v4.app.Fragment;

import com.huawei.it.xinsheng.R;

/**
 * The older home's video module (a home tab, and the left menu's video entry). Its content is not
 * in the tree; its callers show and hide it and read its module title, the title the left menu
 * gives the video module.
 */
public class VideoFragment extends Fragment {
    /** The page of the module's top video strip in view (TopVideoAdapter opens its video). */
    public static int currentItem;

    public String getModuleTitleName() {
        return isAdded() ? getString(R.string.homepage) : "";
    }
}
