/*
 * Shows a centred prompt with a message, an icon chosen by type, and up to two buttons. Either
 * button dismisses the dialog first and then tells the listener whether reply (true) or confirm
 * (false) was pressed. Constructor values are stored in fields and applied to the views in
 * onCreate.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog;

import z.td.component.utils.Logger2;

public class PromptDialogNew extends CenterDialog {
    private final String TAG = getClass().getSimpleName();

    /**
     * These type codes pick the icon in initViews. Any other value leaves the icon from the layout
     * unchanged.
     */
    public static final int PROMPT = 0;
    public static final int WARNING = 1;
    public static final int LIKE = 2;
    public static final int NO_DAMA = 3;

    private TextView reply;
    private TextView confirm;

    private int type;
    private String content;
    /**
     * A value of 0 hides the reply button, and any other value keeps it visible.
     */
    private int canRelay;

    private String text1;
    private String text2;

    private OnPromptClickListener mOnPromptClickListener;

    public PromptDialogNew(Context context, int type, String content, int canRelay) {
        super(context);
        this.type = type;
        this.content = content;
        this.canRelay = canRelay;
    }

    /**
     * Chains with canRelay fixed at 1, so this form always shows the reply button. A null text
     * keeps the label from the layout.
     */
    public PromptDialogNew(Context context, int type, String content, String text1, String text2) {
        this(context, type, content, 1);
        this.text1 = text1;
        this.text2 = text2;
    }

    private void initViews() {
        confirm = (TextView) findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: confirm");
                PromptDialogNew.this.dismiss();
                if (mOnPromptClickListener != null) {
                    mOnPromptClickListener.onReplyClick(false);
                }
            }
        });
        reply = (TextView) findViewById(R.id.reply);
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: reply");
                PromptDialogNew.this.dismiss();
                if (mOnPromptClickListener != null) {
                    mOnPromptClickListener.onReplyClick(true);
                }
            }
        });

        // Only null is checked here, so an empty string still replaces the label. TwoBtnDialog
        // differs, because it skips empty strings as well.
        if (text1 != null) {
            confirm.setText(text1);
        }
        if (text2 != null) {
            reply.setText(text2);
        }

        if (canRelay == 0)
        {
            reply.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.prompt)).setText(content);
        ImageView flag = (ImageView) findViewById(R.id.flag);
        if (type == PROMPT) {
            flag.setImageResource(R.drawable.prompt_new);
        } else if (type == WARNING) {
            flag.setImageResource(R.drawable.warning_new);
        } else if (type == LIKE) {
            flag.setImageResource(R.drawable.like_new);
        } else if (type == NO_DAMA)
        {
            flag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt_new);
        initViews();
    }

    /**
     * The listener is read at click time, so it can be set any time before a button is pressed.
     */
    public void setOnPromptClickListener(OnPromptClickListener listener) {
        this.mOnPromptClickListener = listener;
    }

    public interface OnPromptClickListener {
        void onReplyClick(boolean reply);
    }

}
