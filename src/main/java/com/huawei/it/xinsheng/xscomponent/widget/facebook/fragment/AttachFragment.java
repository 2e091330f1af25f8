/*
 * Fragment with three buttons (picture pick, camera, attachment) that passes each click on to an
 * OnAttachCallBackListener. In onCreate it reads the isNight argument, inflates the day or night
 * layout itself and wires the buttons, and onCreateView only returns that prebuilt view. An
 * optional OnSetHiddenModle gets the three buttons right after inflation. It is consulted only
 * then, so it must be set before onCreate runs. The click listener is read at click time and may
 * be set or replaced later.
 */
package com.huawei.it.xinsheng.xscomponent.widget.facebook.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnSetHiddenModle;
import com.huawei.xinsheng.xscomponent.R;

public class AttachFragment extends Fragment implements View.OnClickListener {

	private TextView mImagePicSelect;
	private TextView mImageOpenCamera;
	private TextView mImageAttachSelect;

	private View mView;
	private boolean isNight = false;
	private OnAttachCallBackListener listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null by the time the fragment is created; a missing "isNight"
		// key reads as false and gives the day layout.
		isNight = getArguments().getBoolean("isNight");
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		mImagePicSelect.setOnClickListener(this);
		mImageOpenCamera.setOnClickListener(this);
		mImageAttachSelect.setOnClickListener(this);
	}

	private void initView() {
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		if (isNight) {
			mView = mInflater.inflate(R.layout.xinsheng_attach_fragment_layout_night, null);
		} else {
			mView = mInflater.inflate(R.layout.xinsheng_attach_fragment_layout, null);
		}
		mImagePicSelect = (TextView)mView.findViewById(R.id.btn_pic_select);
		mImageOpenCamera = (TextView)mView.findViewById(R.id.btn_open_camera);
		mImageAttachSelect = (TextView)mView.findViewById(R.id.btn_attach_select);
		//设置隐藏模块
		if (mHiddenModle != null) {
			mHiddenModle.setHiddenModle(mImagePicSelect, mImageOpenCamera, mImageAttachSelect);
		}
	}

	private void initData() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return mView;
	}

	public void onPicSelect() {
		if (listener != null)	listener.onSelectePhoto();
	}
	public void onOpenCamera() {
		if (listener != null)	listener.onOpenCamera();
	}
	public void onAttachSelect() {
		if (listener != null)	listener.onOpenExplorer();
	}

	public OnAttachCallBackListener getListener() {
		return listener;
	}

	public void setListener(OnAttachCallBackListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dispatches by comparing view ids; a click from any other view does nothing.
		if (v.getId() == mImagePicSelect.getId()) {
			onPicSelect();
		} else if (v.getId() == mImageOpenCamera.getId()) {
			onOpenCamera();
		} else if (v.getId() == mImageAttachSelect.getId()) {
			onAttachSelect();
		}
	}

	private OnSetHiddenModle mHiddenModle;
	/**
	 * 设置隐藏模块
	 * @param mHiddenModle
	 */
	public void setOnSetHiddenModle(OnSetHiddenModle mHiddenModle) {
		this.mHiddenModle = mHiddenModle;
	}
}
