/*
 * Shows one read-only form answer as "label: value" in a single TextView. The label keeps the
 * view's text color, set by day or night mode, while the value is wrapped in a span of its own
 * mode-dependent color. Call setKeyValue after construction to fill it.
 */
package com.huawei.it.xinsheng.circle.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.bean.ApplicationDetailsResult;
import com.huawei.it.xinsheng.news.util.ToastUtil;

/**
 * 输入框
 */
public class RegisterInformationView extends LinearLayout {
    private Context context;
    private TextView keyView;

    public RegisterInformationView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RegisterInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RegisterInformationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.registerinformationview_layout, this);
        keyView = (TextView) findViewById(R.id.tv_true_key);
        keyView.setTextColor(ToastUtil.isDayMode(context) ? context.getResources().getColor(R.color.common_secondarytext) : context.getResources().getColor(R.color.white));
    }

    /**
     * 设置控件显示数据
     *
     * @param typeBean 动态数据
     * @param value    属性对应的值
     */
    public void setKeyValue(ApplicationDetailsResult.TypeBean typeBean, String value) {
        // Both dataNameCN and value must be non-null. For a name "Age" and a value "30" the text
        // is "Age: 30", with only "30" colored by the span.
        keyView.setText(buildLabelText(typeBean.dataNameCN.concat(": "), value));
    }

    private CharSequence buildLabelText(String label, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder(label);
            SpannableString valueText;
            valueText = new SpannableString(value);
            ForegroundColorSpan valueColorSpan = new ForegroundColorSpan(ToastUtil.isDayMode(context) ? getResources().getColor(R.color
                    .night):getResources().getColor(R.color
                    .white));
            // The span covers the whole value; its exclusive edges mean text inserted later right
            // before or after it is not colored.
            valueText.setSpan(valueColorSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending keeps the span, shifted by the label length: for "Age: " it starts at index 5.
        builder.append(valueText);


        return builder;
    }
}
