package com.huawei.it.xinsheng.lib.publics.video.activity;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.FragmentContainer;
import com.huawei.it.xinsheng.app.video.fragment.UploadVideoSelectFragment;

/**
 * Hosts the video picker (UploadVideoSelectFragment) under a fixed title.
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
		// A null listener makes the back button finish the page.
		listenBackBtn(null);
	}
}
