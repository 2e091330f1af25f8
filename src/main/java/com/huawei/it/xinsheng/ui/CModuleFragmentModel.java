/*
 * Pairs a module type string with its fragment. getTitle asks a bbs, video or paper fragment for
 * its module title name. Any other fragment, or a null one, yields an empty title.
 */
package com.huawei.it.xinsheng.ui;

import android.support.v4.app.Fragment;

import com.huawei.it.xinsheng.bbs.activity.fragement.BbsFragment;
import com.huawei.it.xinsheng.paper.activity.fragment.PaperFragment;
import com.huawei.it.xinsheng.video.Fragment.VideoFragment;

public class CModuleFragmentModel {

    public Fragment mFragment = null;
    public String modelType = null;

    public CModuleFragmentModel(String modelType, Fragment f) {
        this.modelType = modelType;
        this.mFragment = f;
    }

    public String getTitle() {
        String title = "";
        if (mFragment instanceof BbsFragment) {
            title = ((BbsFragment) mFragment).getModuleTitleName();
        } else if (mFragment instanceof VideoFragment) {
            title = ((VideoFragment) mFragment).getModuleTitleName();
        } else if (mFragment instanceof PaperFragment) {
            title = ((PaperFragment) mFragment).getModuleTitleName();
        }
        return title;
    }

}
