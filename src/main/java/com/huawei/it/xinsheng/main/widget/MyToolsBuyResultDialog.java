/*
 * A dialog that shows the result of a tool purchase as one styled line of text. Its content is
 * looked up in initContent, then filled in initViews through buildMoneyText. That method inserts
 * an icon, a coloured deduction amount and a coloured payment amount into a template string from
 * resources. The default theme is used, and the window width is left as it is.
 */
package com.huawei.it.xinsheng.main.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

/**
 * 我的工具购买结果dialog
 */
public class MyToolsBuyResultDialog extends BaseDialog {
    private TextView moneyDescView;

    public MyToolsBuyResultDialog(Context context) {
        super(context);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.my_tools_buy_result_dialog_layout);
        // The view is looked up here because initViews, which runs next, writes into it.
        moneyDescView = (TextView) findViewById(R.id.my_tools_result_dialog_money_desc_tvs);
    }

    @Override
    protected void initViews() {
        moneyDescView.setText(buildMoneyText("5", "5"));
    }

    @Override
    protected void initListeners() {
        
    }
    
    @Override
    protected boolean shouldSetWidth() {
        // Returning false skips BaseDialog's full-width setting, so the window keeps the width
        // that comes from its layout and theme.
        return false;
    }

    private SpannableStringBuilder buildMoneyText(String amountDesc, String moneyType) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getContext().getResources()
                .getString(R.string.my_tools_result_dialog_money_desc));
        // The character at index 3 is replaced by the money icon, so the template string must be
        // at least 4 characters long.
        spannableStringBuilder.setSpan(new ImageSpan(getContext(), R.drawable.my_tools_money_icon), 3,
                4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String moneyStr = getContext().getResources().getString(R.string.my_tools_result_dialog_money);
        SpannableString withDrawAmountStr = new SpannableString(amountDesc + moneyStr);
        int withDrawAmountColor = getContext().getResources().getColor(R.color.my_tools_result_dialog_deduct_color);
        withDrawAmountStr.setSpan(new ForegroundColorSpan(withDrawAmountColor), 0, withDrawAmountStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The amount goes in just before the template's last character. For example, with a
        // 10-character template it is inserted at index 9, and the final character follows the
        // amount.
        spannableStringBuilder.insert(spannableStringBuilder.length() - 1, withDrawAmountStr);

        int paymentAmountColor = getContext().getResources().getColor(R.color.my_tools_result_dialog_release_color);
        String paymentAmountStrCopy = getContext().getResources().getString(R.string.my_tools_result_dialog_money_realse);

        SpannableString paymentAmountStr = new SpannableString(paymentAmountStrCopy + amountDesc + moneyStr);
        // Only the amount and unit are coloured. For example, with a 4-character prefix, the span
        // runs from index 4 to the end.
        paymentAmountStr.setSpan(new ForegroundColorSpan(paymentAmountColor), paymentAmountStrCopy.length(),
                paymentAmountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(paymentAmountStr);
        return spannableStringBuilder;
    }
}
