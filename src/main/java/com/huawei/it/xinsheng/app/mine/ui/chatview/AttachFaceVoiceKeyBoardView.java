/*
 * A LinearLayout that builds a chat input bar: a keyboard toolbar, a voice toolbar with a
 * RecordButton, and a wrapper that hosts a face panel and an attachment panel as fragments. Every
 * constructor chains to the three-argument one, which reads the night-mode attribute and then
 * calls init to inflate the layout and attach one shared ButtonClickHandler to the four tool
 * buttons. Fragments are only added after setmFragmentManager supplies a FragmentManager; before
 * that, showFace and showAttachment return without doing anything. Panel state is shared through
 * setLayoutVisiable, which resets both tool icons to their unpressed images before changing the
 * wrapper's visibility.
 */
package com.huawei.it.xinsheng.app.mine.ui.chatview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.AttachFragment;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnCallBackKeyboardListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnInnerClickListener;
import com.huawei.it.xinsheng.lib.publics.widget.face.FaceFragment;

import app.utils.ResourceUtils;

/**
 * 输入集成类
 */
public class AttachFaceVoiceKeyBoardView extends LinearLayout {
    public View keyboardTools;
    public View voiceTools;
    public LinearLayout attachFragmentWrapper;
    public ImageView keyboardButton;
    public ImageView voiceButton;
    public RecordButton recordButton;
    public ImageView motionButton;
    public ImageView attachmentButton;
    public OnInnerClickListener innerClickListener;
    /**
     * One instance serves the face, attachment, keyboard and voice buttons, and tells them apart
     * by view id.
     */
    public ButtonClickHandler clickHandler = new ButtonClickHandler();
    public FaceFragment faceFragment;
    public AttachFragment attachFragment;
    /**
     * Set from the styleable attribute before init runs, so the Bundle built in inflateViews
     * carries the configured value rather than this default.
     */
    public boolean nightMode = false;
    public FragmentManager fragmentManager;
    public Button sendButton;
    public EditText innerEditText;
    public OnCallBackKeyboardListener callBackKeyboardListener;

    /** 构造方法 */
    public AttachFaceVoiceKeyBoardView(Context context) {
        this(context, null);
    }

    /**
     * 设置点击事件
     */
    private void setEditListener(EditText mEditText) {
        // Tapping the edit text collapses the panel wrapper and resets both tool icons to their
        // unpressed images.
        mEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AttachFaceVoiceKeyBoardView.this.setLayoutVisiable(View.GONE);
            }
        });
    }

    /**
     * 初始化参数配置
     */
    public final void init() {
        inflateViews();
        setClickListeners();
    }

    /**
     * 设置参数
     *
     */
    public void setmOnCallBackKeyboardListener(OnCallBackKeyboardListener onCallBackKeyboardListener) {
        this.callBackKeyboardListener = onCallBackKeyboardListener;
    }

    /**
     * 添加监听器
     */
    public void setClickListeners() {
        motionButton.setOnClickListener(clickHandler);
        attachmentButton.setOnClickListener(clickHandler);
        keyboardButton.setOnClickListener(clickHandler);
        voiceButton.setOnClickListener(clickHandler);
    }

    /**
     * 初始化视图
     */
    public void inflateViews() {
        // The fragments created below are only instantiated here; addFragments attaches them once
        // a FragmentManager exists.
        View view = ResourceUtils.inflate(getContext(), R.layout.xinsheng_voicekeyboard_layout);
        keyboardTools = view.findViewById(R.id.keyboard_tools);
        voiceTools = view.findViewById(R.id.voice_tools);
        attachFragmentWrapper = (LinearLayout) view.findViewById(R.id.attach_fragment_wrapper_component);
        keyboardButton = (ImageView) view.findViewById(R.id.keyboard);
        voiceButton = (ImageView) view.findViewById(R.id.voice);
        recordButton = (RecordButton) view.findViewById(R.id.voice_record);
        motionButton = (ImageView) view.findViewById(R.id.motion);
        attachmentButton = (ImageView) view.findViewById(R.id.attachment);
        sendButton = (Button) view.findViewById(R.id.bt_send);
        faceFragment = new FaceFragment();
        attachFragment = new AttachFragment();

        // Both fragments receive the same Bundle, with "isNight" taken from nightMode.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNight", nightMode);
        faceFragment.setArguments(bundle);
        attachFragment.setArguments(bundle);
        // The inflated layout becomes this view's only added child, so every lookup above refers
        // to views inside it.
        this.addView(view);
    }

    /**
     * @return the innerEditText
     */
    public EditText getInnerEditText() {
        return innerEditText;
    }

    /** 设置内部点击监听器 */
    public void setOnInnerClickListener(OnInnerClickListener attachListener) {
        this.innerClickListener = attachListener;
    }

    public class ButtonClickHandler implements OnClickListener {
        @Override
        public void onClick(View v) {
            // 表情按钮
            if (v.getId() == motionButton.getId()) {
                // The keyboard-hide callback and onFaceClick still fire when showFace returns
                // early because no FragmentManager is set.
                showFace();
                if (callBackKeyboardListener != null) {
                    callBackKeyboardListener.hideKeyboardEvent();
                }

                if (innerClickListener != null) {
                    innerClickListener.onFaceClick();
                }
            } else if (v.getId() == attachmentButton.getId()) {
                showAttachment();
                if (callBackKeyboardListener != null) {
                    callBackKeyboardListener.hideKeyboardEvent();
                }

                if (innerClickListener != null) {
                    innerClickListener.onAttach();
                }
            }

            // 键盘按钮：切换到语音工具栏
            else if (v.getId() == keyboardButton.getId()) {
                // If a panel is open it is collapsed; otherwise the listener is asked to hide the
                // soft keyboard. In both cases the toolbars then switch.
                if (attachFragmentWrapper.getVisibility() == View.VISIBLE) {
                    setLayoutVisiable(View.GONE);
                } else if (callBackKeyboardListener != null) {
                    callBackKeyboardListener.hideKeyboardEvent();
                }
                keyboardTools.setVisibility(View.GONE);
                voiceTools.setVisibility(View.VISIBLE);
            }
            // 语音按钮：切换到键盘工具栏
            else if (v.getId() == voiceButton.getId()) {
                // Only the toolbars are swapped here; the panel wrapper and its icons stay as they
                // are.
                keyboardTools.setVisibility(View.VISIBLE);
                voiceTools.setVisibility(View.GONE);
            }

        }
    }

    /** 显示表情 */
    public void showFace() {
        // Returns silently until setmFragmentManager has been called.
        if (fragmentManager == null)
        {
            return;
        }
        // This must run before the pressed icon is set, because setLayoutVisiable resets the face
        // icon to its unpressed image.
        setLayoutVisiable(View.VISIBLE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        motionButton.setImageResource(R.drawable.xinsheng_motion_p);
        // Showing one fragment and hiding the other keeps a single panel visible in the shared
        // wrapper.
        transaction.show(faceFragment);
        transaction.hide(attachFragment);
        transaction.commit();
    }

    /** 显示附件按钮 */
    public void showAttachment() {
        if (fragmentManager == null)
        {
            return;
        }
        setLayoutVisiable(View.VISIBLE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        attachmentButton.setImageResource(R.drawable.xinsheng_attachment_p);
        transaction.show(attachFragment);
        transaction.hide(faceFragment);
        transaction.commit();
    }

    /**
     * Adds both fragments to the wrapper container under the tags "face_fragment" and
     * "attach_fragment". Both start hidden, and commitAllowingStateLoss lets the commit go through
     * even after the host state has been saved.
     */
    public final void addFragments() {

        if (fragmentManager == null)
        {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.attach_fragment_wrapper_component, faceFragment, "face_fragment");
        ft.add(R.id.attach_fragment_wrapper_component, attachFragment, "attach_fragment");
        ft.hide(faceFragment);
        ft.hide(attachFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * 设置编辑框
     */
    public void setEditTextView(EditText edittext) {
        setEditListener(edittext);
        // The same edit text is passed to the face fragment.
        faceFragment.setmEditText(edittext);
    }

    /** 设置附件的监听事件 */
    public void setOnAttachListener(OnAttachCallBackListener attachCallBackListener) {
        attachFragment.setListener(attachCallBackListener);
    }

    /**
     * 设置语音监听事件
     */
    public void setOnFinishedRecordListener(RecordButton.RecordCallback recordListener) {
        recordButton.setOnFinishedRecordListener(recordListener);
    }

    /** 设置是否显示表情图片 */
    public void setFaceImageVisible(int value) {
        motionButton.setVisibility(value);
    }

    /** 设置是否显示语音图片 */
    public void setVoiceVisiable(int value) {
        voiceButton.setVisibility(value);
    }

    /** 设置片段 */
    public void setmFragmentManager(FragmentManager fragmentManager1) {
        // The manager must be assigned before addFragments runs, because addFragments returns
        // early when it is null.
        fragmentManager = fragmentManager1;
        addFragments();
    }

    /**
     * 构造方法
     *
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AttachFaceVoiceKeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法 Instantiates a new face linear layout.
     *
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AttachFaceVoiceKeyBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The TypedArray is recycled right after the one boolean is read. init is called
        // afterwards, so nightMode is already known when the fragment arguments are built.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.faceview);
        nightMode = array.getBoolean(R.styleable.faceview_displaymode, false);
        array.recycle();
        // 初始化
        init();
    }

    /**
     * 显示输入布局
     *
     */
    public void setLayoutVisiable(int visiableValue) {
        // Both icons are reset whichever value is passed, so any open panel loses its pressed
        // look.
        motionButton.setImageResource(R.drawable.xinsheng_motion);
        attachmentButton.setImageResource(R.drawable.xinsheng_attachment);
        attachFragmentWrapper.setVisibility(visiableValue);
    }
    /**
     * get button send tag.
     *
     */
    public Button getInnerEditButton()
    {
        return sendButton;
    }
    /**
     * set show key board.
     *
     */

    public void setShowKeyBoard(boolean flag)
    {
    }

    public AttachFragment getAttachFragment() {
        return attachFragment;
    }

    public OnCallBackKeyboardListener getmOnCallBackKeyboardListener() {
        return callBackKeyboardListener;
    }
}
