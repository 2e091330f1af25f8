/*
 * Builds one choice field from a TypeBean: a label from its Chinese name and one option for each
 * comma-separated entry of dataValue. For dataType "radio" the options are styled RadioButtons in
 * one group, and checking one reports its text through onInputChanged; for "checkbox" each option
 * is a RadioItemholder row that reports its own toggles. Any other dataType yields only the label.
 * Checkbox rows copy the listener when built, so setListener has to come before bindData for them.
 */
package com.huawei.it.xinsheng.circle.holder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.callback.DetailsView;
import com.huawei.it.xinsheng.circle.bean.ApplicationDetailsResult;
import com.huawei.it.xinsheng.news.util.ToastUtil;

/**
 * 单选或复选框
 */
public class RadioHolder extends LinearLayout {
    private Context context;
    private LinearLayout containerLayout;
    private TextView genderView;
    private RadioGroup radioGroup;
    private ApplicationDetailsResult.TypeBean typeBean;
    DetailsView listener;

    public RadioHolder(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RadioHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RadioHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.radioholder, this);
        containerLayout = (LinearLayout) findViewById(R.id.ll_contain);
        genderView = (TextView) findViewById(R.id.tv_gender);
        radioGroup= (RadioGroup) findViewById(R.id.rg_choose);
        genderView.setTextColor(ToastUtil.isDayMode(context) ? context.getResources().getColor(R.color.night) : context.getResources().getColor(R.color.white));
    }

    /**
     * dataValue must be non-null; split drops trailing empty entries, so "a,b," gives two options
     * while "a,,b" gives three, one of them blank.
     */
    public void bindData(ApplicationDetailsResult.TypeBean typeBean) {
        this.typeBean = typeBean;
        genderView.setText(typeBean.dataNameCN);
        String[] chooseValue = typeBean.dataValue.split(",");
        for (String data : chooseValue) {
            if ("radio".equals(typeBean.dataType)) {
                RadioButton radioButton = new RadioButton(context);
                RadioCheckedListener checkedListener = new RadioCheckedListener(this, typeBean);
                radioButton.setOnCheckedChangeListener(checkedListener);
                radioButton.setText(data);
                radioButton.setTextColor(ToastUtil.isDayMode(context) ? context.getResources().getColor(R.color.night)
                        : context.getResources().getColor(R.color.white));
                radioGroup.setVisibility(View.VISIBLE);
                Drawable drawable = context.getResources().getDrawable(R.drawable.applicationdetails_gender_box__selector);
                // setCompoundDrawables draws the image at its bounds, so the selector is fixed at
                // 49 by 49 pixels before it is set as the left image.
                drawable.setBounds(0, 0, 49, 49);
                radioButton.setCompoundDrawables(drawable, null, null, null);
                // A fully transparent button drawable hides the default circle, leaving the left
                // selector to show the checked state.
                radioButton.setButtonDrawable(new ColorDrawable(0));
                // The RadioGroup allows only one checked child at a time, which gives the single
                // choice.
                radioGroup.addView(radioButton);
            } else if ("checkbox".equals(typeBean.dataType)) {
                RadioItemholder radioItemholder = new RadioItemholder(context);
                radioItemholder.bindData(data, typeBean);
                // Copies the listener as it is now; if setListener has not run yet, this row never
                // reports.
                radioItemholder.setListener(listener);
                containerLayout.addView(radioItemholder);
            }
        }
    }

    public void setListener(DetailsView listener) {
        this.listener = listener;
    }
    /** The option checked is the field's answer. */
    static class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final RadioHolder holder;
        private final ApplicationDetailsResult.TypeBean typeBean;

        RadioCheckedListener(RadioHolder holder, ApplicationDetailsResult.TypeBean typeBean) {
            this.holder = holder;
            this.typeBean = typeBean;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked && holder.listener != null) {
                holder.listener.onInputChanged(buttonView.getText().toString(), typeBean);
            }
        }
    }
}
