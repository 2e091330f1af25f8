/*
 * A labelled input row: a key label beside an editable value, both inflated from edit_key_value.
 * Setters change the label, value, hint and length limit, and getValue reads the text through
 * EditUtils. setEditListener reports every focus change and text change to a single
 * OnEditListener, so a form can recheck itself as the user types or moves between fields.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;

import app.utils.ResourceUtils;

public class EditKeyValueView extends LinearLayout {

    protected TextView mKey;
    /**
     * Public, so callers can reach the EditText directly without going through the helper methods.
     */
    public EditText mValue;

    public EditKeyValueView(Context context) {
        super(context);
        initView(context, null);
    }

    public EditKeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EditKeyValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        ResourceUtils.inflate(context, R.layout.edit_key_value, this);
        mKey = (TextView) this.findViewById(R.id.key);
        mValue = (EditText) this.findViewById(R.id.value);
    }

    public void setKey(int resId) {
        mKey.setText(resId);
    }

    public void setKey(String key) {
        mKey.setText(key);
    }

    public String getValue() {
        return EditUtils.getText(mValue);
    }

    /**
     * Once an edit listener is attached, this setText also triggers onTextChanged and so calls
     * onEdit.
     */
    public void setValue(String value) {
        mValue.setText(value);
    }

    /**
     * onEdit runs on gaining focus, on losing focus and on every text change, and it receives no
     * details. Calling this again replaces the focus listener but adds a second TextWatcher, so
     * the earlier listener still receives text-change calls.
     */
    public void setEditListener(final OnEditListener listener) {
        mValue.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                listener.onEdit();
            }
        });
        mValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onEdit();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setHint(String hint) {
        mValue.setHint(hint);
    }

    /**
     * setFilters replaces the whole filter array, so any earlier filters on the field are dropped.
     * With maxLength 20, pasted text beyond 20 characters is cut off.
     */
    public void setMaxLength(int maxLength) {
        mValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Overwrites any hint set through setHint, so whichever of the two is called last wins.
     */
    public void setRequired(boolean required) {
        if (required) {
            mValue.setHint("必填");
        } else {
            mValue.setHint("请填写");
        }
    }

    public interface OnEditListener {
        public void onEdit();
    }

}
