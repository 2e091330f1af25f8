package com.huawei.it.xinsheng.lib.publics.video.activity;

import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.FragmentContainer;
import com.huawei.it.xinsheng.lib.publics.video.fragment.SelectVideoFragment;

/**
 * Hosts a SelectVideoFragment under a fixed title.
 */
public class SelectVideoActivity extends FragmentContainer {

	@Override
	public String getPageTitle() {
		return getString(R.string.title_select_video);
	}

	@Override
	public BaseFragment createFragment() {
		return new SelectVideoFragment();
	}

	@Override
	public void customizeTitleBar() {
		// The cast selects the View.OnClickListener overload of setTitleBarListener for the null
		// argument.
		setTitleBarListener((View.OnClickListener) null);
	}
}
