/*
 * Fills in the three FragmentContainer hooks: the title from R.string.my_upload, a new
 * UploadFragment as the content, and the back-button wiring. getFragment builds a fresh fragment
 * on every call.
 */
package com.huawei.it.xinsheng.lib.publics.video.activity;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.FragmentContainer;
import com.huawei.it.xinsheng.lib.publics.video.fragment.UploadFragment;

public class UploadVideoListActivity extends FragmentContainer {
    @Override
    public String getActivityTitle() {
        return getString(R.string.my_upload);
    }

    @Override
    public AppBaseFragment getFragment() {
        return new UploadFragment();
    }

    @Override
    public void initLeftRightListener() {
        // A null listener makes the back button finish the page.
        listenBackBtn(null);

    }
}
