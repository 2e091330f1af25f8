/*
 * Text-only vote option row: an EditText capped at 50 characters, plus a delete button hidden
 * until setListener gives it a handler. getValue and isEmpty both work on the trimmed text, and
 * setValue restores the text from a bean. The OnEditListener from setEditListener hears every edit
 * and focus change so it can update the send button and word counter.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;

import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;

/**
 * 投票文本选项
 */
public class VoteOptionItemView extends VoteOptionItem {
    private static final int MAX_WORD_NUMBER = 50;
    private EditText content;
    private ImageView delete;
    /**
     * Visible while the delete button is hidden; setListener swaps the two.
     */
    private Space leftSpace;

    public VoteOptionItemView(Context context) {
        super(context);
        initView(context);
    }

    public VoteOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoteOptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.vote_option_item, this);
        content = (EditText) findViewById(R.id.et_option);
        leftSpace = (Space) findViewById(R.id.left_space);
        EditUtils.setMaxLength(content, MAX_WORD_NUMBER);
        delete = (ImageView) findViewById(R.id.btn_delete);
        delete.setVisibility(View.GONE);
        leftSpace.setVisibility(View.VISIBLE);
    }

    private void setEditBackground(EditText editText, boolean hasFocus) {
        if (hasFocus) {
            editText.setBackgroundResource(R.drawable.bg_edit_focus);
        } else {
            editText.setBackgroundResource(R.drawable.bg_edit_normal_border);
        }
    }

    @Override
    public VoteItemBean getValue() {
        // The value uses trimmed text, and isEmpty checks the trimmed text too.
        return VoteItemBean.createTextOption(content.getText().toString().trim());
    }

    @Override
    public boolean isEmpty() {
        // Whitespace-only text such as "   " counts as empty.
        return TextUtils.isEmpty(content.getText().toString().trim());
    }

    public void setEditListener(final OnEditListener listener) {
        content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus reports this row's length against 50; losing it reports 0 and 0
                // instead of a real count.
                if (hasFocus) {
                    listener.onWordNumberShow(content.getText().length(), MAX_WORD_NUMBER);
                    Broadcast.HIDE_AT_ICON.send();
                } else {
                    listener.onWordNumberShow(0, 0);
                }
            }
        });
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onSendBtnUpdate();
                // Runs after each edit, so the counter follows typing, for example 12 of 50.
                listener.onWordNumberShow(s.length(), MAX_WORD_NUMBER);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setHint(String hint) {
        content.setHint(hint);
    }

    /**
     * Giving the row a delete handler reveals the delete button and hides the spacer.
     */
    public void setListener(OnClickListener listener) {
        delete.setVisibility(View.VISIBLE);
        leftSpace.setVisibility(View.GONE);
        delete.setOnClickListener(listener);
    }

    @Override
    public void setValue(VoteItemBean bean) {
        // Only the text is restored; this row ignores the bean's image and audio fields.
        content.setText(bean.getText());
    }
}
