/*
 * One checkbox row of a multi-choice field. The checkbox listener is attached at construction;
 * bindData later supplies the option text and bean and shows the row, and from then on each toggle
 * sends the row's text, the bean and the new state to the listener. Toggles before bindData or
 * setListener are not reported.
 */
package com.huawei.it.xinsheng.circle.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.callback.DetailsView;
import com.huawei.it.xinsheng.circle.bean.ApplicationDetailsResult;
import com.huawei.it.xinsheng.news.util.ToastUtil;

/**
 * 多选框
 */
public class RadioItemholder extends LinearLayout {
    private Context context;
    private CheckBox checkBox;
    TextView textView;
    private LinearLayout checkLayout;
    ApplicationDetailsResult.TypeBean typeBean;
    DetailsView listener;

    public RadioItemholder(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RadioItemholder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RadioItemholder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Attaching the listener before any data exists works because CheckedListener skips reporting
     * until typeBean and listener are set.
     */
    private void initView() {
        inflate(context, R.layout.radioitemholder, this);
        checkBox = (CheckBox) findViewById(R.id.cb_button);
        textView = (TextView) findViewById(R.id.cb_tv);
        checkLayout = (LinearLayout) findViewById(R.id.ll_cb);
        textView.setTextColor(ToastUtil.isDayMode(context) ? context.getResources().getColor(R.color.night) : context.getResources().getColor(R.color.white));
        bindListener();
    }

    private void bindListener() {
        checkBox.setOnCheckedChangeListener(new CheckedListener(this));
    }

    public void bindData(String data, ApplicationDetailsResult.TypeBean typeBean) {
        this.typeBean = typeBean;
        // The displayed text is also the value reported on toggle, so label and answer are the
        // same string.
        textView.setText(data);
        checkLayout.setVisibility(View.VISIBLE);
    }

    public void setListener(DetailsView listener) {
        this.listener = listener;
    }
    /** Each option checked or unchecked is added to or taken from the field's answers. */
    static class CheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final RadioItemholder holder;

        CheckedListener(RadioItemholder holder) {
            this.holder = holder;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (holder.listener != null && holder.typeBean != null) {
                holder.listener.onCheckChanged(holder.textView.getText().toString(), holder.typeBean, isChecked);
            }
        }
    }
}
