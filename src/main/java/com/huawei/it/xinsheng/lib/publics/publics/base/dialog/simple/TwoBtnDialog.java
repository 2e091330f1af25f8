/*
 * Dialog with a message and left and right buttons. Either button dismisses the dialog and then
 * tells the listener whether the right one was pressed. Texts passed to the constructor are
 * applied in onCreate, and a null or empty text keeps the layout's default.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialog;

import z.td.component.utils.Logger2;

public class TwoBtnDialog extends AppBaseDialog {
    private final String TAG = getClass().getSimpleName();

    private TwoBtnDialog.OnClickListener mOnClickListener;

    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;
    private LinearLayout llRoot;

    private String content;
    private String leftText;
    private String rightText;

    public TwoBtnDialog(Context context) {
        super(context);
    }

    /**
     * Any of these texts may be null or empty, which keeps the default text from the layout.
     */
    public TwoBtnDialog(Context context, String content, String left, String right) {
        this(context);
        this.leftText = left;
        this.rightText = right;
        this.content = content;
    }

    private void initViews() {
        llRoot = findViewById(R.id.ll_root);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: confirm");
                TwoBtnDialog.this.dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(false);
                }
            }
        });
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: reply");
                TwoBtnDialog.this.dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(true);
                }
            }
        });

        tvContent = findViewById(R.id.tv_content);
        // TextUtils.isEmpty treats null and "" the same way, so in either case the layout's text
        // is kept.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(leftText)) {
            tvLeft.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tvRight.setText(rightText);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_btn);
        initViews();
    }

    /**
     * llRoot is only assigned in initViews during onCreate. Call this method after the dialog has
     * been created, for example after show, or the field is still null.
     */
    public void setBackgroundResource(int resId) {
        llRoot.setBackgroundResource(resId);
    }

    /**
     * Like setBackgroundResource, this needs onCreate to have run first so that tvContent is
     * assigned.
     */
    public void setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
    }

    /**
     * The listener is read when a button is clicked, so it may be set before or after show.
     */
    public void setOnPromptClickListener(TwoBtnDialog.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public interface OnClickListener {
        void onClick(boolean isRight);
    }
}
