package com.huawei.it.xinsheng.lib.publics.video.activity;

import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.FragmentContainer;
import com.huawei.it.xinsheng.lib.publics.video.fragment.UploadFragment;

/**
 * Hosts an UploadFragment titled with the user's uploads.
 */
public class UploadVideoListActivity extends FragmentContainer {
    @Override
    public String getPageTitle() {
        return getString(R.string.my_upload);
    }

    @Override
    public BaseFragment createFragment() {
        return new UploadFragment();
    }

    @Override
    public void customizeTitleBar() {
        // The cast selects the View.OnClickListener overload for the null argument.
        setTitleBarListener((View.OnClickListener) null);

    }
}
