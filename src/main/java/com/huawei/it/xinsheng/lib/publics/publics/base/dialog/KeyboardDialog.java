/*
 * Bottom dialog hosting a text input with a face panel (NewXsKeyBoardView). show focuses the inner
 * edit text and raises the soft keyboard after a short delay. A decor-view touch listener,
 * installed when the dialog shows, handles outside taps: it first closes the face list, and on a
 * later tap hides the keyboard and dismisses. dismiss also hides the face view.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.NewXsKeyBoardView;

import app.utils.SoftKeyboardUtil;

/**
 * 键盘输入 dialog
 */

public class KeyboardDialog extends BottomDialog {

    private final String TAG = getClass().getSimpleName();

    private Context mContext;

    private NewXsKeyBoardView faceView;

    public KeyboardDialog(Context context) {
        super(context);
        mContext = context;
    }

    public KeyboardDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_keyboard_input);

        initViews();
    }

    @Override
    public void resetScreen() {
        super.resetScreen();
        // Turns off the built-in outside-tap cancel, leaving such taps to the listener set in
        // initViews.
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        faceView = (NewXsKeyBoardView) findViewById(R.id.attachkeyboardview);
        // The listener is installed each time the dialog shows, and nothing is installed when
        // there is no window.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final Window window = getWindow();
                if (window == null) {
                    return;
                }
                window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            Rect rect = new Rect();
                            window.getDecorView().getGlobalVisibleRect(rect);
                            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                                //保证表情切换
                                if (faceView.getRecyclerView().getVisibility() == View.VISIBLE) {
                                    faceView.getRecyclerView().setVisibility(View.GONE);
                                } else {
                                    SoftKeyboardUtil.hideSoftKeyboard(mContext, v);
                                    dismiss();
                                }
                            }
                        }
                        // Returning false leaves the touch unconsumed, so normal handling of the
                        // event still runs.
                        return false;
                    }
                });
            }
        });
    }


    @Override
    public void show() {
        super.show();
        // faceView is assigned in onCreate, which Dialog runs inside the first show(), so it is
        // set by the time super.show() returns.
        faceView.notifyCustomData();
        // Focus and the keyboard request run 100 ms after show, posted on the edit text, rather
        // than inside show() itself.
        faceView.getInnerEditText().postDelayed(new Runnable() {
            @Override
            public void run() {
                faceView.getInnerEditText().requestFocus();
                SoftKeyboardUtil.showSoftKeyboard(mContext);
            }
        }, 100L);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hiding the face panel here means the next show starts with it closed.
        if (faceView.isFaceVisible()) {
            faceView.hideFaceView();
        }
    }

    public NewXsKeyBoardView getFaceView() {
        return faceView;
    }
}
