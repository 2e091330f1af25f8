/*
 * Builds the views of an email-entry bubble field: each entered text becomes a single-line
 * TextView bubble, and the editor is an auto-complete field. A bubble's background and text color
 * show whether its text passes the email regular expression. Both styling methods recompute this
 * from the bubble's current text, so a restyle always matches what the bubble now shows.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultCreateBubbleWigetListener implements ICreateBubbleWigetListener {
    private Context mContext;

    public DefaultCreateBubbleWigetListener(Context context) {
        mContext = context;
    }

    /**
     * Checks the text against an email address regular expression.
     */
    public static boolean isEmail(String str) {
        String RegExp = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(RegExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    @Override
    public View createBubble(String text) {
        TextView btnTag = new TextView(mContext);
        btnTag.setGravity(Gravity.CENTER);
        btnTag.setPadding(5, 0, 0, 5);
        btnTag.setText(text);
        btnTag.setSingleLine(true);
        // New bubbles start in normal mode, so their color already reflects whether the text is a
        // valid address.
        onSetBubbleanNormalMode(btnTag);
        return btnTag;
    }

    @Override
    public EditText createEditText() {
        AutoCompleteTextView myEditText = new AutoCompleteTextView(mContext);
        // Suggestions appear after the first typed character, and a width of -1 (MATCH_PARENT)
        // makes the drop-down fill the screen width.
        myEditText.setThreshold(1);
        myEditText.setDropDownWidth(-1);
        myEditText.setDropDownHorizontalOffset(0);
        return myEditText;
    }

    @Override
    public void onSetBubbleanNormalMode(View view) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView btnTag = (TextView) view;
        String ret = btnTag.getText().toString();
        btnTag.setBackgroundResource(isEmail(ret) ? R.drawable.zview_bubbleview_right : R.drawable.zview_bubbleview_error);
        btnTag.setTextColor(Color.parseColor(isEmail(ret) ? "#fa8c00" : "#e66464"));
    }

    @Override
    public void onSetBubbleanTouchMode(View view) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView btnTag = (TextView) view;
        String ret = btnTag.getText().toString();
        btnTag.setBackgroundResource(isEmail(ret) ? R.drawable.zview_bubbleview_right_select : R.drawable.zview_bubbleview_error_select);
        // Touch mode keeps the valid or error background choice but uses white text either way.
        btnTag.setTextColor(Color.parseColor(isEmail(ret) ? "#ffffff" : "#ffffff"));
    }
}
