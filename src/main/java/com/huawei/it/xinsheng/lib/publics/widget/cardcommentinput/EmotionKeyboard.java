/*
 * Coordinates an emoji panel with the soft keyboard for one Activity's input box. Callers build it
 * fluently: with() creates it, then setEmotionView, setDefaultShowSoftBoard,
 * setIgnoreRecommendHeight and bindToEditText configure it. build() applies the window mode and
 * the initial keyboard state, and it reads mEditText, so bindToEditText must come before build.
 * When the panel is showing and the user lifts a finger on the EditText, the touch listener pins
 * the content height, hides the panel, shows the keyboard and later releases the pin.
 * interceptBackPress lets the host's back handling close the panel instead of leaving the screen.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 描述：点击EditText，隐藏表情布局，弹出软键盘。
 *
 */
public class EmotionKeyboard {

    private static final String SHARE_PREFERENCE_NAME = "EmotionKeyboard";

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private SharedPreferences sp;
    private EditText mEditText;
    private View mEmotionLayout;
    private View mContentView;
    private boolean isDefaultShowSoftBoard;
    /**
     * Shared delay in milliseconds. with() sets it to 200, build uses half of it, and every
     * panel-closing touch overwrites it with 20 or 200.
     */
    private long mDelayMillis;
    /**
     * When true, the touch path uses 20 ms steps and the unlock pushes the params back through
     * setLayoutParams. When false, it uses 200 ms steps.
     */
    private boolean isIgnoreRecommendHeight;

    private EmotionKeyboard() {
        //不允许使用无参的构造函数
    }

    /**
     * 绑定到Activity
     */
    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard emotionInputDetector = new EmotionKeyboard();
        emotionInputDetector.mActivity = activity;
        emotionInputDetector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        emotionInputDetector.sp = activity.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Default delay; build shows the keyboard after half of it, 100 ms.
        emotionInputDetector.mDelayMillis = 200;
        return emotionInputDetector;
    }

    /**
     * 隐藏表情布局
     *
     * @param showSoftBoard 是否展示软件盘
     */
    private void hideEmotionLayout(boolean showSoftBoard) {
        // Does nothing when the panel is not visible, so showSoftBoard only matters if the panel
        // was actually open.
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftBoard) {
                showSoftInput();
            }
        }
    }

    /**
     * 锁定内容高度，防止跳闪
     */
    private void lockContentHeight() {
        if (mContentView == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // Pins the current pixel height and drops the weight so the content keeps its size while
        // the panel disappears and the keyboard rises.
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
    }

    /**
     * 释放被锁定的内容高度
     */
    private void unlockContentHeightDelayed() {
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContentView == null) {
                    return;
                }
                ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
                ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).height = 0;
                // Only this branch pushes the params back through setLayoutParams, which requests
                // a new layout.
                if (EmotionKeyboard.this.isIgnoreRecommendHeight) {
                    mContentView.setLayoutParams(mContentView.getLayoutParams());
                }
            }
        }, mDelayMillis);
    }

    /**
     * 编辑框获取焦点，并显示软件盘
     */
    public void showSoftInput() {
        // Focus is requested first and the IME call is posted to the view's queue, so it runs
        // after the focus change is processed.
        mEditText.requestFocus();
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftInput() {
        // Uses the EditText's window token, so the EditText must be bound first.
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 是否拦截返回事件
     */
    public boolean interceptBackPress() {
        // mEmotionLayout must be set before this is called, as it is read without a null check.
        // Returns true only when it closed the panel, so the caller can skip its own back
        // handling.
        if (mEmotionLayout.isShown()) {
            hideEmotionLayout(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 构建
     */
    public EmotionKeyboard build(boolean isAdjustResizeWithSoftBoard) {
        //设置软件盘的模式：SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小
        //，从而保证软件盘显示空间。
        if (isAdjustResizeWithSoftBoard) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Showing is posted after mDelayMillis / 2 (100 ms by default); otherwise the keyboard is
        // hidden at once.
        if (isDefaultShowSoftBoard) {
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput();
                }
            }, mDelayMillis / 2);
        } else {
            hideSoftInput();
        }
        return this;
    }

    /**
     * 绑定编辑框
     */
    public EmotionKeyboard bindToEditText(EditText editText) {
        // Without setEmotionView there is no panel to hide, and touches only reach the EditText.
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Acts only on finger-up while the panel is visible. The panel may be null
                    // because setEmotionView is optional.
                    if (mEmotionLayout != null && mEmotionLayout.isShown()) {
                        lockContentHeight();
                        hideEmotionLayout(true);
                        if (isIgnoreRecommendHeight) {
                            mDelayMillis = 20;
                        } else {
                            mDelayMillis = 200;
                        }
                        // The unlock runs two delays deep: this post waits mDelayMillis and
                        // unlockContentHeightDelayed waits it again. That is 20 + 20 = 40 ms when
                        // ignoring the recommended height, and 200 + 200 = 400 ms otherwise.
                        mEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                unlockContentHeightDelayed();
                            }
                        }, mDelayMillis);
                    }
                }
                // Returning false leaves the touch to the EditText, so it still places the cursor
                // and takes focus.
                return false;
            }
        });
        return this;
    }

    /**
     * 设置默认情况下显示软件盘
     */
    public EmotionKeyboard setDefaultShowSoftBoard(boolean isDefaultShowSoftBoard) {
        this.isDefaultShowSoftBoard = isDefaultShowSoftBoard;
        return this;
    }

    /**
     * 设置表情内容布局
     */
    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    /**
     * 设置是否忽略系统推荐高度
     */
    public EmotionKeyboard setIgnoreRecommendHeight(boolean ignoreRecommendHeight) {
        isIgnoreRecommendHeight = ignoreRecommendHeight;
        return this;
    }
}
