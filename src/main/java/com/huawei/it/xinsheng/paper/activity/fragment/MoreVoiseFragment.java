/*
 * Inflates paper_more_share_layout as its view and leaves every other XSSherlockFragment hook
 * empty, with getInitData returning null.
 */
package com.huawei.it.xinsheng.paper.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.xscomponent.activity.fragment.XSSherlockFragment;

/**
 * 声音设置Fragment
 */
public class MoreVoiseFragment extends XSSherlockFragment{
	

	@Override
	protected View getCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false: the container only supplies layout parameters, and the fragment
		// framework adds the view itself.
		View view = inflater.inflate(R.layout.paper_more_share_layout,
				container, false);
		return view;
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected Object getInitData() {
		return null;
	}

	@Override
	protected void loadViewData() {
		
	}

	@Override
	protected void setAdapter() {
		
	}
}
