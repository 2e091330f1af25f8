/*
 * Shows one labelled text field for a form entry described by a TypeBean: the label takes the
 * bean's Chinese name, and every edit is reported to the DetailsView listener with the full text
 * and that bean. Touches on the input keep scrolling parents from taking the gesture until the
 * finger lifts.
 */
package com.huawei.it.xinsheng.circle.holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.callback.DetailsView;
import com.huawei.it.xinsheng.circle.bean.ApplicationDetailsResult;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.CopyNoSpaceEditText;

/**
 * 单行输入框
 */
public class EditTextHolder extends RelativeLayout implements View.OnTouchListener {
    private Context context;
    private TextView nameView;
    /**
     * Set only through setTypeBean; the watcher reads it from the holder at each edit, so a later
     * setTypeBean changes which bean is reported.
     */
    ApplicationDetailsResult.TypeBean typeBean;
    CopyNoSpaceEditText editText;
    DetailsView listener;

    public EditTextHolder(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EditTextHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public EditTextHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Inflates into this layout, so the lookups below find its children; the label color follows
     * day or night mode.
     */
    private void initView() {
        inflate(context, R.layout.edittextholder_old, this);
        nameView = (TextView) findViewById(R.id.tv_true_name);
        nameView.setTextColor(ToastUtil.isDayMode(context) ? context.getResources().getColor(R.color.night) : context.getResources().getColor(R.color.white));
        editText = (CopyNoSpaceEditText) findViewById(R.id.ed_text);
    }

    /**
     * Watchers are added, never replaced: each setTypeBean call attaches one more, and every
     * attached watcher reports each edit.
     */
    private void bindData() {
        nameView.setText(typeBean.dataNameCN);
        editText.setOnTouchListener(this);
        editText.addTextChangedListener(new EditTextWatcher(this));
    }

    public void setTypeBean(ApplicationDetailsResult.TypeBean typeBean) {
        this.typeBean = typeBean;
        bindData();
    }
    
    /**
     * May be called before or after setTypeBean, since the watcher reads this field at each edit;
     * while it is null, edits are dropped.
     */
    public void setListener(DetailsView listener) {
        this.listener = listener;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ed_text:
                // Set on every touch event, so the parent cannot take the gesture while the finger
                // is down; the ACTION_UP case below releases it.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking drops the pointer index, so the action compares correctly during
                // multi-touch.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // 抬起后允许父控件重新拦截触摸事件
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                break;
        }
        // Returning false leaves the event to the field itself, so focus, cursor and selection
        // work as usual.
        return false;
    }

    /** The typed text fills the field. */
    static class EditTextWatcher implements TextWatcher {
        private final EditTextHolder holder;

        EditTextWatcher(EditTextHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Sends the whole current text, not the change: typing "ab" reports "a" then "ab".
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (holder.listener != null) {
                holder.listener.onTextFilled(s.toString(), holder.typeBean);
            }
        }
    }
}
