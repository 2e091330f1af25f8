/*
 * A LinearLayout input bar like AttachFaceKeyBoardView, with a voice mode added. initView inflates
 * a day or night voice layout, creates the face and attach fragments and adds the layout as a
 * child. setmFragmentManager then adds both fragments, hidden, to the wrapper container. Clicks go
 * through the private OnViewClickListener. The face and attach icons always open their fragment
 * and hide the keyboard. The voice icon closes the panel or hides the keyboard, then swaps the
 * keyboard toolbar for the voice toolbar. The keyboard icon swaps back. Finished recordings are
 * reported through the RecordButton listener passed to setOnFinishedRecordListener.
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

import com.huawei.it.xinsheng.xscomponent.widget.facebook.fragment.AttachFragment;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.fragment.FaceFragment;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnCallBackKeyboardListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnInnerClickListener;
import com.huawei.xinsheng.xscomponent.R;

public class AttachFaceVoiceKeyBoardView extends LinearLayout {
	private ImageView mImageFace;// face view image
	private ImageView mImageAttach;// attach image
	private FragmentManager mFragmentManager;
	private LinearLayout mAttachLinearLayout;// attach and face panel
	private OnViewClickListener listener = new OnViewClickListener();
	// each face fragment
	private FaceFragment mFaceFragment;
	private AttachFragment mAttachFragment;
	private boolean isNight = false;// day and night

	private boolean isShowKeyBoard = false;// isShow Keyboard
	private OnCallBackKeyboardListener mOnCallBackKeyboardListener;
	/** 自带输入框 */
	private EditText et;// inner EditText
	/** 发送按钮 */
	private Button bt_send;
	
	/** 键盘与语音标识 */
	private ImageView keyBoard, voice;
	/** 语音录制按钮*/
	private RecordButton record;
	/** 键盘工具条*/
	private View keyboardToolsView, voiceToolsView;
	
	public OnInnerClickListener mOnInnerClickListener;

	public AttachFaceVoiceKeyBoardView(Context context) {
		this(context, null);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public AttachFaceVoiceKeyBoardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public AttachFaceVoiceKeyBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.faceview);
		isNight = typedArray.getBoolean(R.styleable.faceview_displaymode, false);
		typedArray.recycle();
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
			// With a null root the XML root's layout attributes are not applied. The addView call
			// below gives it this LinearLayout's default params.
			view = inflater.inflate(R.layout.xinsheng_voicekeyboard_layout_night, null);
		} else {
			view = inflater.inflate(R.layout.xinsheng_voicekeyboard_layout_old, null);
		}
		keyboardToolsView = view.findViewById(R.id.keyboard_tools);
		voiceToolsView = view.findViewById(R.id.voice_tools);
		mAttachLinearLayout = (LinearLayout) view.findViewById(R.id.attach_fragment_wrapper_component);
		keyBoard = (ImageView) view.findViewById(R.id.keyboard);
		voice = (ImageView) view.findViewById(R.id.voice);
		record = (RecordButton) view.findViewById(R.id.voice_record);
		mImageFace = (ImageView) view.findViewById(R.id.motion);
		mImageAttach = (ImageView) view.findViewById(R.id.attachment);
		bt_send = (Button) view.findViewById(R.id.bt_send);
		// The fragments are created here, once per view, with no saved-state lookup.
		// setmFragmentManager adds these same instances.
		mFaceFragment = new FaceFragment();
		mAttachFragment = new AttachFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isNight",isNight);
		mFaceFragment.setArguments(bundle);
		mAttachFragment.setArguments(bundle);
		// Added last; the lookups above search the detached view directly.
		addView(view);
	}

	/**
	 * init listener
	 */
	protected void initListener() {
		mImageFace.setOnClickListener(listener);
		mImageAttach.setOnClickListener(listener);
		// The keyboard and voice icons share the same listener as face and attach; onClick tells
		// them apart by id.
		keyBoard.setOnClickListener(listener);
		voice.setOnClickListener(listener);
	}
	
	/**
	 * 注册录音完成监听
	 * 
	 * @param listenter
	 */
	public void setOnFinishedRecordListener(RecordButton.OnFinishedRecordListener listenter) {
		// Handed straight to the RecordButton found as voice_record in the layout.
		record.setOnFinishedRecordListener(listenter);
	}
	
	public void onClickFace() {
		if (mFragmentManager != null) {
			// Reset before the pressed image is set, as setLayoutVisiable would otherwise
			// overwrite it.
			setLayoutVisiable(View.VISIBLE);
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			mImageFace.setImageResource(R.drawable.xinsheng_motion_p);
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
	 * receive the parent component's fragment manager
	 * 
	 * @param fragmentManager
	 */
	public void setmFragmentManager(FragmentManager fragmentManager) {
		// There is no restore path here. Each call adds the fragments created in initView, so it
		// belongs once per view.
		this.mFragmentManager = fragmentManager;
		addFragmentToLayout();
	}

	private void addFragmentToLayout() {
		if (mFragmentManager != null) {
			FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
			fragmentTransaction.add(
					R.id.attach_fragment_wrapper_component, mFaceFragment,
					"face_fragment");
			fragmentTransaction.add(
					R.id.attach_fragment_wrapper_component, mAttachFragment,
					"attach_fragment");
			fragmentTransaction.hide(mFaceFragment);
			fragmentTransaction.hide(mAttachFragment);
			// Lets the add run even after the host has saved its state.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	private class OnViewClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Face and attach always open their fragment, even if it is already showing; there is
			// no repeat-click close as in AttachFaceKeyBoardView.
			if (v.getId() == mImageFace.getId()) {
				onClickFace();
				if(mOnCallBackKeyboardListener != null){
					mOnCallBackKeyboardListener.hideKeyboardEvent();
				}
				if (mOnInnerClickListener != null) {
					mOnInnerClickListener.onFaceClick();
				}
			} else if (v.getId() == mImageAttach.getId()) {
				onClickAttach();
				if(mOnCallBackKeyboardListener != null){
					mOnCallBackKeyboardListener.hideKeyboardEvent();
				}
				if (mOnInnerClickListener != null) {
					// onAttach's return value is ignored; the panel was already opened above.
					mOnInnerClickListener.onAttach();
				}
				
			}else if(v.getId() == voice.getId()) {
				// Voice mode first closes the panel if open, else hides the keyboard, then
				// notifies onBoardClick and swaps toolbars.
				if (mAttachLinearLayout.getVisibility() == View.VISIBLE) {
					setLayoutVisiable(View.GONE);
				} else if (mOnCallBackKeyboardListener != null) {
					mOnCallBackKeyboardListener.hideKeyboardEvent();
				}
				if (mOnInnerClickListener != null) {
					mOnInnerClickListener.onBoardClick();
				}
				
				keyboardToolsView.setVisibility(View.GONE);
				voiceToolsView.setVisibility(View.VISIBLE);
			}else if(v.getId() == keyBoard.getId()) {
				// Only swaps the toolbars back; the panel and the soft keyboard are left as they
				// are.
				keyboardToolsView.setVisibility(View.VISIBLE);
				voiceToolsView.setVisibility(View.GONE);
			}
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
		return mAttachFragment.getListener();
	}

	
	public void setOnAttachListener(OnAttachCallBackListener mOnAttachCallBackListener) {
		mAttachFragment.setListener(mOnAttachCallBackListener);
	}

	
	public void setEditTextView(final EditText editText) {
		// There is no null check here, so a null field fails at setOnClickListener. mFaceFragment
		// exists from construction, so no manager is needed first.
		setEditListener(editText);
		mFaceFragment.setmEditText(editText);
	}
	
	private void setEditListener(EditText editText) {
		// Tapping the field closes the panel; this replaces any earlier click listener on it.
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
		// Searches this view's children, which include the layout added in initView.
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
	 * Closes only. Returns true, after closing the panel and hiding the keyboard, if the panel was
	 * open; otherwise returns false and does nothing.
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

	/**
	 * Only set through setShowKeyBoard; nothing here reads it to decide behaviour.
	 */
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
	
}
