/*
 * Builds the views for an email bubble editor: a single-line TextView bubble for each contact and
 * an autocomplete input field. Each bubble's background and text colour come from four cases,
 * valid or invalid address by isValidEmail and day or night theme. Separate drawable sets are used
 * for the selected and the normal state.
 */
package com.huawei.it.xinsheng.main.holder.bubble;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 邮箱控件
 * 
 * 生成邮箱视图组件和内容输入域
 */
public class DefaultCreateBubbleWigetListener implements BubbleEditView.BubbleViewFactory {
    private Context context;

    public DefaultCreateBubbleWigetListener(Context context) {
        this.context = context;
    }

    @Override
    public View createBubbleView(String contact) {
        // New bubbles get the normal style at once; applySelectedStyle later swaps in the selected
        // drawables and colours.
        TextView bubbleView = new TextView(context);
        bubbleView.setGravity(Gravity.CENTER);
        bubbleView.setPadding(5, 0, 0, 5);
        bubbleView.setText(contact);
        bubbleView.setSingleLine(true);
        applyNormalStyle(bubbleView);
        return bubbleView;
    }

    @Override
    public void applySelectedStyle(View selectedView) {
        // Non-TextView views are left unchanged. Validity is rechecked from the current text on
        // every call, so reapplying a style after the text changes updates the colours.
        if (selectedView instanceof TextView) {
            String emailAddress = ((TextView) selectedView).getText().toString();
            TextView selectedViewTV = ((TextView) selectedView);
            selectedViewTV
                .setBackgroundResource(isValidEmail(emailAddress) ?
                    (ToastUtil.isDayTheme(context) ? R.drawable.zview_bubbleview_right_select
                            : R.drawable.zview_bubbleview_right_select_night)
                    : (ToastUtil.isDayTheme(context) ? R.drawable.zview_bubbleview_error_select
                            : R.drawable.zview_bubbleview_error_select_night));
            selectedViewTV.setTextColor(isValidEmail(emailAddress) ?
                (ToastUtil.isDayTheme(context) ? Color.parseColor("#ffffff") : Color
                    .parseColor("#fbbb66")) : (ToastUtil.isDayTheme(context) ? Color
                    .parseColor("#ffffff") : Color.parseColor("#ffc8c8")));
        }

    }

    @Override
    public void applyNormalStyle(View notSelectedView) {
        // Uses the same four-way choice as applySelectedStyle, but with the unselected drawables
        // and with orange or red text depending on validity.
        if (notSelectedView instanceof TextView) {
            String emailAddress = ((TextView) notSelectedView).getText().toString();
            TextView notSelectedViewTV = ((TextView) notSelectedView);
            notSelectedViewTV
                .setBackgroundResource(isValidEmail(emailAddress) ?
                    (ToastUtil.isDayTheme(context) ? R.drawable.zview_bubbleview_right
                            : R.drawable.zview_bubbleview_right_night)
                    : (ToastUtil.isDayTheme(context) ? R.drawable.zview_bubbleview_error
                            : R.drawable.zview_bubbleview_error_night));
            notSelectedViewTV.setTextColor(isValidEmail(emailAddress) ?
                (ToastUtil.isDayTheme(context) ? Color.parseColor("#fa8c00") : Color
                    .parseColor("#dc7800")) : (ToastUtil.isDayTheme(context) ? Color
                    .parseColor("#e66464") : Color.parseColor("#e65050")));
            
        }

    }

    @Override
    public EditText createInputField() {
        AutoCompleteTextView inputField = new AutoCompleteTextView(context);
        // Suggestions appear after one typed character. A dropdown width of -1 is the value of
        // ViewGroup.LayoutParams.MATCH_PARENT.
        inputField.setThreshold(1);
        inputField.setDropDownWidth(-1);
        inputField.setDropDownHorizontalOffset(0);
        return inputField;
    }

    public static boolean isValidEmail(String inputBox) {
        final String regEx = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(inputBox);
        return m.matches();
    }
}
