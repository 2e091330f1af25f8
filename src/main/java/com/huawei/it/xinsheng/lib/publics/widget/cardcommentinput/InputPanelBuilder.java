package com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches a comment input between the soft keyboard and a panel (the emoji faces): the face
 * button opens the panel in place of the keyboard and, tapped again, brings the keyboard back.
 */
public class InputPanelBuilder {
    private final Activity mActivity;
    private final InputMethodManager mInputManager;
    private View mPanelView;
    private View mContentView;
    private EditText mEditText;
    private View mFaceButton;
    private boolean mNoAnimation;

    private InputPanelBuilder(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static InputPanelBuilder with(Activity activity) {
        return new InputPanelBuilder(activity);
    }

    public InputPanelBuilder setPanelView(View panelView) {
        mPanelView = panelView;
        return this;
    }

    public InputPanelBuilder bindContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public InputPanelBuilder bindEditText(EditText editText) {
        mEditText = editText;
        return this;
    }

    public InputPanelBuilder bindFaceButton(View faceButton) {
        mFaceButton = faceButton;
        return this;
    }

    /**
     * Shows and hides the panel at once, without sliding it.
     */
    public InputPanelBuilder setNoAnimation(boolean noAnimation) {
        mNoAnimation = noAnimation;
        return this;
    }

    public InputPanelBuilder build() {
        mPanelView.setVisibility(View.GONE);
        if (mFaceButton != null) {
            mFaceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPanelView.isShown()) {
                        mPanelView.setVisibility(View.GONE);
                        showSoftInput();
                    } else {
                        hideSoftInput();
                        mPanelView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        if (mEditText != null) {
            mEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanelView.setVisibility(View.GONE);
                }
            });
        }
        return this;
    }

    /**
     * A key while the panel is open closes the panel and is used up; otherwise it goes on.
     */
    public boolean consumeKeyEvent() {
        if (mPanelView != null && mPanelView.isShown()) {
            mPanelView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public void hidePanel() {
        if (mPanelView != null) {
            mPanelView.setVisibility(View.GONE);
        }
        hideSoftInput();
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
    }

    private void hideSoftInput() {
        View focus = mEditText != null ? mEditText : mActivity.getCurrentFocus();
        if (focus != null) {
            mInputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
