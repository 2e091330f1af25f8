/*
 * Bottom panel fragment with three buttons (picture select, camera and attachment) that forward
 * clicks to an OnAttachCallBackListener. The view is inflated and wired in onCreate, and
 * onCreateView only returns that prebuilt view. An optional OnSetHiddenModle must therefore be set
 * before onCreate to take effect, while the listener is looked up at click time and may be set or
 * changed later.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSReplyCardFragment;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnSetHiddenModle;

public class AttachFragment extends BBSReplyCardFragment implements
		View.OnClickListener {
	/**
	 * May be null; each forwarding method then does nothing.
	 */
	private OnAttachCallBackListener listener;
	/**
	 * Read only once, in initView; setting it after onCreate has no effect on the buttons.
	 */
	private OnSetHiddenModle mHiddenModle;
	private TextView mImageAttachSelect;
	private TextView mImageOpenCamera;
	private TextView mImagePicSelect;
	private View mView;

	private void initListener() {
		mImagePicSelect.setOnClickListener(this);
		mImageOpenCamera.setOnClickListener(this);
		mImageAttachSelect.setOnClickListener(this);
	}

	private void initView() {
		// inflate is inherited from BBSReplyCardFragment.
		mView = inflate(R.layout.xinsheng_attach_fragment_layout);
		mImagePicSelect = ((TextView) this.mView
				.findViewById(R.id.btn_pic_select));
		mImageOpenCamera = ((TextView) this.mView
				.findViewById(R.id.btn_open_camera));
		mImageAttachSelect = ((TextView) this.mView
				.findViewById(R.id.btn_attach_select));
		if (this.mHiddenModle != null) {
			this.mHiddenModle.setHiddenModle(mImagePicSelect, mImageOpenCamera,
					mImageAttachSelect);
		}
	}

	public void onAttachSelect() {
		if (listener != null) {
			listener.onOpenExplorer();
		}
	}

	@Override
	public void onClick(View view) {
		// Matches against the ids of the stored buttons, so it relies on initView having run; a
		// view with any other id falls through every branch and is ignored.
		if (view.getId() == mImagePicSelect.getId()) {
			onPicSelect();
		} else if (view.getId() == mImageOpenCamera.getId()) {
			onOpenCamera();
		} else if (view.getId() == mImageAttachSelect.getId()) {
			onAttachSelect();
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initView();
		initListener();
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
			Bundle bundle) {
		// Returns the view built in onCreate, which Android runs before onCreateView, instead of
		// inflating here.
		return mView;
	}

	public void onOpenCamera() {
		if (listener != null) {
			listener.onOpenCamera();
		}
	}

	public void onPicSelect() {
		if (listener != null) {
			listener.onSelectePhoto();
		}
	}

	public void setListener(OnAttachCallBackListener listener) {
		this.listener = listener;
	}

	public void setOnSetHiddenModle(OnSetHiddenModle onSetHiddenModle) {
		mHiddenModle = onSetHiddenModle;
	}
}
