/*
 * Gets the video module's list fragment by passing the caller's bundle straight to ARouterHelper
 * under module "video" and name MainVideoListOutFragment.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ARouterHelper;

/**
 * 获取视频模块的 Fragment
 */
public final class VideoInfoManager {

    /**
     * 获取视频出口列表页
     */
    public static Fragment getVideoListFragment(Context context, Bundle bundle) {
        return ARouterHelper.getFragment(context,
                "video",
                "MainVideoListOutFragment",
                "", bundle);
    }

}
