/*
 * Shows a bottom dialog with text, single-choice and multi-choice entries plus a cancel entry. All
 * four share one click handler: the first three report TEXT, RADIO_BUTTON or CHECKBOX through
 * OnAddListener, and any click then closes the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.activityView;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;

import z.td.component.utils.Logger2;

public class AddOptionDialog extends BottomDialog implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private LinearLayout llText;
    private LinearLayout llSingle;
    private LinearLayout llMultiple;
    private TextView tvCancel;
    private OnAddListener mOnAddListener;
    public AddOptionDialog(Context context, OnAddListener onAddListener) {
        super(context, R.style.MyBackDialog);
        this.mOnAddListener = onAddListener;
    }

    @Override
    public void onClick(View v) {
        // The cancel view matches no branch, so clicking it only dismisses without a callback.
        if(v.getId() == R.id.text) {
            mOnAddListener.onAdd(OptionType.TEXT);
            Logger2.debug(TAG, "View onClick: text");
        }else if(v.getId() == R.id.single) {
            mOnAddListener.onAdd(OptionType.RADIO_BUTTON);
            Logger2.debug(TAG, "View onClick: single");
        }else if(v.getId() == R.id.multiple) {
            mOnAddListener.onAdd(OptionType.CHECKBOX);
            Logger2.debug(TAG, "View onClick: multiple");
        }
        // Runs after the callback, so in ActivityView the AddItemDialog has already been shown
        // when this dialog closes.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_option);
        // Also lets the back key close the dialog without calling the listener.
        setCancelable(true);
        llText = findViewById(R.id.text);
        llText.setOnClickListener(this);
        llSingle = findViewById(R.id.single);
        llSingle.setOnClickListener(this);
        llMultiple = findViewById(R.id.multiple);
        llMultiple.setOnClickListener(this);
        tvCancel = findViewById(R.id.cancel);
        tvCancel.setOnClickListener(this);
    }

    public interface OnAddListener {
        void onAdd(OptionType optionType);
    }

}
