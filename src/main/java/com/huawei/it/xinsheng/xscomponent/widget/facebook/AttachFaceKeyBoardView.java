/*
 * A LinearLayout that inflates a day or night input-bar layout and hosts two fragments, a face
 * panel and an attachment panel, in one wrapper container, switching between them when the face or
 * attach icon is clicked. The host must call setmFragmentManager before anything else. Until then
 * the fragment fields are null and onClickFace and onClickAttach do nothing. On restore, that
 * method finds the fragments by tag instead of adding new ones. Icon clicks go through the private
 * OnViewClickListener. A repeat click on the icon that opened the panel closes it. Any other click
 * shows the chosen fragment and asks the keyboard callback to hide the soft keyboard, with
 * currentClickId recording the last clicked view to tell the two cases apart.
 */
package com.huawei.it.xinsheng.xscomponent.widget.facebook;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.xscomponent.widget.facebook.fragment.AttachFragment;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.fragment.FaceFragment;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnCallBackKeyboardListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnInnerClickListener;
import com.huawei.xinsheng.xscomponent.R;

public class AttachFaceKeyBoardView extends LinearLayout {
	private ImageView mImageFace;// face view image
	private ImageView mImageAttach;// attach image
	private FragmentManager mFragmentManager;
	private LinearLayout mAttachLinearLayout;// attach and face panel
	private OnViewClickListener listener = new OnViewClickListener();
	// each face fragment
	private FaceFragment mFaceFragment;
	private AttachFragment mAttachFragment;
	/**
	 * Read from the displaymode attribute in the constructor. It picks the inflated layout and is
	 * passed to both fragments as the "isNight" argument.
	 */
	private boolean isNight = false;// day and night

	/**
	 * Only written by setShowKeyBoard and read by isShowKeyBoard; no logic in this class depends
	 * on it.
	 */
	private boolean isShowKeyBoard = false;// isShow Keyboard
	private OnCallBackKeyboardListener mOnCallBackKeyboardListener;
	private ImageView mImageAction;
	private RelativeLayout selected_pic_infos;
	private EditText et;// inner EditText
	/** submit button */
	private Button bt_send;
	/** wrapper button and imageView */
	private RelativeLayout attch_face_rl;
	public OnInnerClickListener mOnInnerClickListener;
	
	/**
	 * Id of the last view handled by OnViewClickListener. It starts at 0, so the first icon click
	 * always opens the panel rather than closing it.
	 */
	public int currentClickId;

	public AttachFaceKeyBoardView(Context context) {
		this(context, null);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public AttachFaceKeyBoardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public AttachFaceKeyBoardView(Context context, AttributeSet attrs,
								  int defStyle) {
		super(context, attrs, defStyle);
		// attrs is null when built through the one-argument constructor; displaymode then falls
		// back to false (day layout).
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.faceview);
		isNight = typedArray.getBoolean(R.styleable.faceview_displaymode, false);
		typedArray.recycle();
		// Must run after isNight is read, because initView chooses the layout from it.
		init();
	}

	private void init() {
		initView();
		initListener();
	}

	protected void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view;
		if (isNight) {
			// Inflating with this as root attaches the layout and returns this, so the lookups
			// below search this view's own children.
			view = inflater.inflate(R.layout.xinsheng_facekeyboard_layout_night, this);
		} else {
			view = inflater.inflate(R.layout.xinsheng_facekeyboard_old_layout, this);
		}
		// The container that addFragmentToLayout adds both fragments into; its visibility is what
		// "panel shown" means throughout this class.
		mAttachLinearLayout = (LinearLayout) view.findViewById(R.id.attach_fragment_wrapper_component);
		selected_pic_infos = (RelativeLayout) view.findViewById(R.id.selected_pic_infos);
		mImageFace = (ImageView) view.findViewById(R.id.motion);
		mImageAttach = (ImageView) view.findViewById(R.id.attachment);
		mImageAction = (ImageView) view.findViewById(R.id.a_action_iv);
		bt_send = (Button) view.findViewById(R.id.bt_send);
		attch_face_rl = (RelativeLayout) view.findViewById(R.id.rl);
	}

	/**
	 * init listener
	 */
	protected void initListener() {
		// Only the face and attach icons use the shared listener; the action icon gets its own
		// listener through setImageActionListenter.
		mImageFace.setOnClickListener(listener);
		mImageAttach.setOnClickListener(listener);
	}

	/* hide the face panel if shown, otherwise hide the keyboard */
	private void hideFaceLayout() {
		if (mAttachLinearLayout.getVisibility() == View.VISIBLE) {
			setLayoutVisiable(View.GONE);
		} else {
			mOnCallBackKeyboardListener.hideKeyboardEvent();
		}
		// Notified whichever branch ran above.
		if (mOnInnerClickListener != null) {
			mOnInnerClickListener.onBoardClick();
		}
	}
	
	/**
	 * 外部消息发生后调用此方法当表情界面是显示状态时把它给取消掉
	 */
	public void isHideFaceLayout() {
		// Closes the panel if it is open, but unlike hideFaceLayout makes no keyboard or
		// inner-listener callback.
		if (mAttachLinearLayout.getVisibility() == View.VISIBLE) {
			setLayoutVisiable(View.GONE);
		}
	}

	public void onClickFace() {
		// Does nothing until setmFragmentManager has supplied a manager and the fragments.
		if (mFragmentManager != null) {
			// Must come before setting the pressed image, since setLayoutVisiable resets both
			// icons to their normal images; reversing the order would wipe the pressed state.
			setLayoutVisiable(View.VISIBLE);
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			mImageFace.setImageResource(R.drawable.xinsheng_motion_p);
			// Showing one fragment and hiding the other in one transaction keeps only one visible
			// in the shared container.
			transaction.show(mFaceFragment);
			transaction.hide(mAttachFragment);
			transaction.commit();
		}
	}

	public void onClickAttach() {
		if (mFragmentManager != null) {
			setLayoutVisiable(View.VISIBLE);
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			mImageAttach.setImageResource(R.drawable.xinsheng_attachment_p);
			transaction.show(mAttachFragment);
			transaction.hide(mFaceFragment);
			transaction.commit();
		}
	}

	/**
	 * set Visible status
	 * 
	 * @param state
	 *            View.VISIBLE = 0x00000000 or View.GONE = 0x00000008
	 */
	public void setLayoutVisiable(int state) {
		// Runs for both VISIBLE and GONE, so both icons return to their unpressed images whenever
		// the panel changes.
		mImageFace.setImageResource(R.drawable.xinsheng_motion);
		mImageAttach.setImageResource(R.drawable.xinsheng_attachment);
		this.mAttachLinearLayout.setVisibility(state);
	}

	/**
	 * receive from outer, set the face image Visible
	 * 
	 * @param state
	 *            View.VISIBLE = 0x00000000 or View.GONE = 0x00000008
	 */
	public void setFaceImageVisible(int state) {
		this.mImageFace.setVisibility(state);
	}

	/**
	 * 设置img_attach显示状态 0 显示 8 不显示
	 * 
	 * @param state
	 *            View.VISIBLE = 0x00000000 or View.GONE = 0x00000008
	 */
	public void setAttachImageVisible(int state) {
		this.mImageAttach.setVisibility(state);
	}

	/**
	 * show mImageAction and set its click listener
	 * 
	 * @param listener
	 */
	public void setImageActionListenter(View.OnClickListener listener) {
		mImageAction.setVisibility(View.VISIBLE);
		this.mImageAction.setOnClickListener(listener);
	}

	/**
	 * set mImageAction's Visible
	 * 
	 * @param state
	 */
	public void setImageActionVisible(int state) {
		mImageAction.setVisibility(state);
	}

	/**
	 * receive the parent component's fragment manager
	 * 
	 * @param fragmentManager
	 */
	public void setmFragmentManager(FragmentManager fragmentManager, Bundle savedInstanceState) {
		this.mFragmentManager = fragmentManager;
		// A null bundle means a fresh start, so new fragments are created and added. Otherwise the
		// manager has restored the earlier ones, found by the same tags addFragmentToLayout used,
		// and those tags must stay in step.
		if (savedInstanceState == null) {
			mFaceFragment = new FaceFragment();
			mAttachFragment = new AttachFragment();
			// One bundle is shared by both fragments as their arguments.
			Bundle bundle = new Bundle();
			bundle.putBoolean("isNight",isNight);
			mFaceFragment.setArguments(bundle);
			mAttachFragment.setArguments(bundle);
			addFragmentToLayout();
		} else {
			mFaceFragment = (FaceFragment) fragmentManager.findFragmentByTag("face_fragment");
			mAttachFragment = (AttachFragment) fragmentManager
					.findFragmentByTag("attach_fragment");
		}

	}

	private void addFragmentToLayout() {
		if (mFragmentManager != null) {
			FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
			// Both fragments go into the same container and start hidden; onClickFace or
			// onClickAttach later shows one. commitAllowingStateLoss lets this run even after the
			// host has saved its state.
			fragmentTransaction.add(
					R.id.attach_fragment_wrapper_component, mFaceFragment,
					"face_fragment");
			fragmentTransaction.add(
					R.id.attach_fragment_wrapper_component, mAttachFragment,
					"attach_fragment");
			fragmentTransaction.hide(mFaceFragment);
			fragmentTransaction.hide(mAttachFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	private class OnViewClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == mImageFace.getId()) {
				// Repeat click on the same icon while the panel is open closes it. A click on the
				// other icon switches fragments instead. Example: face click opens the face
				// fragment (currentClickId = face id); attach click has a different id, so the
				// attach fragment is shown; a second attach click closes the panel.
				if (mAttachLinearLayout.getVisibility() == View.VISIBLE && currentClickId == v.getId()) {  // 点不同按钮时，不隐藏虚拟键盘
					hideFaceLayout();
				} else {
					onClickFace();
					if(mOnCallBackKeyboardListener != null){
						mOnCallBackKeyboardListener.hideKeyboardEvent();
					}
					if (mOnInnerClickListener != null) {
						mOnInnerClickListener.onFaceClick();
					}
				}
			} else if (v.getId() == mImageAttach.getId()
					&& (mOnInnerClickListener == null || !mOnInnerClickListener.onAttach())) {
				if (mAttachLinearLayout.getVisibility() == View.VISIBLE && currentClickId == v.getId()) {  // 点不同按钮时，不隐藏虚拟键盘
					hideFaceLayout();
				} else {
					onClickAttach();
					if(mOnCallBackKeyboardListener != null){
						mOnCallBackKeyboardListener.hideKeyboardEvent();
					}
				}
			}
			
			// Updated on every click, including an attach click that onAttach consumed.
			currentClickId = v.getId();
		}
	}

	public OnCallBackKeyboardListener getmOnCallBackKeyboardListener() {
		return mOnCallBackKeyboardListener;
	}

	public void setmOnCallBackKeyboardListener(
			OnCallBackKeyboardListener mOnCallBackKeyboardListener) {
		this.mOnCallBackKeyboardListener = mOnCallBackKeyboardListener;
	}

	
	public OnAttachCallBackListener getOnAttachListener() {
		// mAttachFragment is null until setmFragmentManager has run, so this and
		// setOnAttachListener need that call first.
		return mAttachFragment.getListener();
	}

	
	public void setOnAttachListener(OnAttachCallBackListener mOnAttachCallBackListener) {
		mAttachFragment.setListener(mOnAttachCallBackListener);
	}

	
	/**
	 * A null field is ignored. Otherwise mFaceFragment must already exist, so setmFragmentManager
	 * must be called first.
	 */
	public void setEditTextView(final EditText editText) {
		if (editText != null) {
			setEditListener(editText); 
			mFaceFragment.setmEditText(editText);
		}
	}
	
	private void setEditListener(EditText editText) {
		// Tapping the field closes the panel and resets both icons. This replaces any click
		// listener the field had before.
		editText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setLayoutVisiable(View.GONE);
			}
		});
	}

	public AttachFragment getAttachFragment() {
		return mAttachFragment;
	}

	/** 
	 * 调用此方法后使用自带的EditText框
	 * */
	public void setInnerEdit() {
		// Looks up the built-in field from the inflated layout, shows it and wires it like
		// setEditTextView; it also needs mFaceFragment to exist.
		this.et = (EditText) super.findViewById(R.id.et);
		et.setVisibility(View.VISIBLE);
		setEditListener(et);
		mFaceFragment.setmEditText(et);
	}
	
	/** 
	 * 取使用自带输入框的EditText
	 * */
	public EditText getInnerEditText() {
		return et;
	}

	/**
	 * 取自带输入框的Button
	 */
	public Button getInnerEditButton() {
		return bt_send;
	}
	
	
	/**
	 * Only ever closes. Returns true, after closing the panel and hiding the keyboard, if the
	 * panel was open; returns false and does nothing if it was already closed.
	 */
	public boolean toggleBoard() {
		boolean isHided = false;
		if (mAttachLinearLayout.getVisibility() == View.VISIBLE) {
			setLayoutVisiable(View.GONE);
			if (mOnCallBackKeyboardListener != null) {
				mOnCallBackKeyboardListener.hideKeyboardEvent();
			}
			isHided = true;
		}
		return isHided;
	}
	
	public boolean isAttachLinearLayoutShow() {
		return mAttachLinearLayout.getVisibility() == View.VISIBLE;
	}

	public boolean isShowKeyBoard() {
		return isShowKeyBoard;
	}

	public void setShowKeyBoard(boolean isShowKeyBoard) {
		this.isShowKeyBoard = isShowKeyBoard;
	}

	public void setOnInnerClickListener(
			OnInnerClickListener mOnInnerClickListener) {
		this.mOnInnerClickListener = mOnInnerClickListener;
	}

	/**
	 * Null until setFaceKeyOritationToLeft builds the row; setPhotoIconListener checks for that.
	 */
	private LinearLayout iconContaintLayout;
	
	public void setFaceKeyOritationToLeft() {
		// addView rejects a view that still has a parent. The three views moved below must
		// therefore be direct children of selected_pic_infos, which this call detaches.
		selected_pic_infos.removeAllViews();
		// getDimension returns pixels as a float; the cast drops the fraction.
		int blankWidth = (int) getResources().getDimension(R.dimen.padding_15);
		iconContaintLayout = new LinearLayout(getContext());
		iconContaintLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// LayoutParams here is LinearLayout.LayoutParams, inherited through this class, matching
		// the new row's type; each item gets the same left margin.
		LayoutParams faceParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		faceParams.setMargins(blankWidth, 0, 0, 0);
		mImageFace.setLayoutParams(faceParams);
		iconContaintLayout.addView(mImageFace);
		
		LayoutParams attachParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		attachParams.setMargins(blankWidth, 0, 0, 0);
		attch_face_rl.setLayoutParams(attachParams);
		iconContaintLayout.addView(attch_face_rl);
		
		LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		actionParams.setMargins(blankWidth, 0, 0, 0);
		mImageAction.setLayoutParams(actionParams);
		iconContaintLayout.addView(mImageAction);

		selected_pic_infos.addView(iconContaintLayout);
	}
	
	public void setPhotoIconListener(OnClickListener photoListener) {
		// Throws IllegalStateException when setFaceKeyOritationToLeft has not yet built the row.
		if(iconContaintLayout == null)
			throw new IllegalStateException("请先调用setFaceKeyOritationToLeft（）方法");
		LayoutParams photoParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		photoParam.setMargins((int) getResources().getDimension(R.dimen.padding_15), 0, 0, 0);
		ImageView img_photo = new ImageView(getContext());
		img_photo.setLayoutParams(photoParam);
		img_photo.setImageResource(R.drawable.bottom_bar_photo_icon);
		// Each call appends another photo icon at the end of the row.
		iconContaintLayout.addView(img_photo);
		img_photo.setOnClickListener(photoListener);
	}
	
}
