/*
 * Hosts the video selection screen in the shared fragment container. It supplies the title, hands
 * back a new UploadVideoSelectFragment on each getFragment call, and attaches the back button
 * through listenBackBtn.
 */
package com.huawei.it.xinsheng.app.video;

import com.huawei.it.xinsheng.app.video.fragment.UploadVideoSelectFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.FragmentContainer;

/**
 * 选择视频Activity
 */
public class SelectVideoActivity extends FragmentContainer {

    @Override
    public String getActivityTitle() {
        return getString(R.string.title_select_video);
    }

    @Override
    public AppBaseFragment getFragment() {
        return new UploadVideoSelectFragment();
    }

    @Override
    public void initLeftRightListener() {
        listenBackBtn(null);
    }
}
