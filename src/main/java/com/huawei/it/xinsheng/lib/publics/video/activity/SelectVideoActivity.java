package com.huawei.it.xinsheng.lib.publics.video.activity;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.FragmentContainer;
import com.huawei.it.xinsheng.lib.publics.video.fragment.SelectVideoFragment;

/**
 * Hosts a SelectVideoFragment under a fixed title.
 */
public class SelectVideoActivity extends FragmentContainer {

	@Override
	public String getActivityTitle() {
		return getString(R.string.title_select_video);
	}

	@Override
	public AppBaseFragment getFragment() {
		return new SelectVideoFragment();
	}

	@Override
	public void initLeftRightListener() {
		// A null listener makes the back button finish the page.
		listenBackBtn(null);
	}
}
