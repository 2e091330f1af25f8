/*
 * Wraps an input field and a counter label from R.layout.custom_edittext, showing how many
 * characters remain under a maximum length. Only the two-argument constructor reads the styled
 * attributes, sets the hints and the length filter, and registers this as the text watcher; the
 * other constructors just inflate the views. Each text change rewrites the counter, either as the
 * bare number or between two string pieces. The theme methods recolor the field, the label and the
 * border.
 */
package com.huawei.it.xinsheng.main.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.ui.CopyNoSpaceEditText;

public class HintEditText extends RelativeLayout implements TextWatcher {
    private CopyNoSpaceEditText editText;
    private TextView hintText;
    /**
     * Cap taken from the styled attributes; stays 0 if none is given.
     */
    private int maxLength=0;
    /**
     * True shows only the number; false puts it between the content_remain_part_1 and
     * content_remain_part_2 strings.
     */
    private boolean showCountOnly;
    private int hintResId;
    private RelativeLayout container;
    public HintEditText(Context context) {
        super(context);
        initViews(context);
    }

    public HintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HintEditText);

        // Attribute indices 0, 1 and 2 follow the order of the HintEditText styleable.
        maxLength = typedArray.getInteger(0, 0);
        // Falls back to R.string.paper_search_hint for the field's own hint.
        hintResId = typedArray.getResourceId(1, R.string.paper_search_hint);
        showCountOnly = typedArray.getBoolean(2, false);
        if (showCountOnly) {
            hintText.setHint(maxLength + "");
        } else {
            // Example: maxLength 200 shows part 1, "200" and part 2 joined with no spaces.
            hintText.setHint(this.getResources().getString(R.string.content_remain_part_1) + maxLength + this.getResources().getString(R.string.content_remain_part_2));
        }

        editText.setHint(hintResId);
        editText.setNoSpaceEnabled(false);
        // The filter blocks input past maxLength, so the counter bottoms out at 0; with the
        // default of 0, no text can be entered.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        typedArray.recycle();
        // Registered last, so the counter starts from the full-length hint set above and updates
        // on every later edit.
        editText.addTextChangedListener(this);
    }

    public HintEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void initViews(Context context) {
        container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.custom_edittext, this, true);
        editText = (CopyNoSpaceEditText) container.findViewById(R.id.edit);
        hintText = (TextView) container.findViewById(R.id.text);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (showCountOnly) {
            // Example: maxLength 200 with 37 characters entered shows "163".
            hintText.setHint((maxLength-charSequence.toString().length())+"");
        } else {
            hintText.setHint(this.getResources().getString(R.string.content_remain_part_1) + (maxLength-charSequence.toString().length()) + this.getResources().getString(R.string.content_remain_part_2));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public void setText(String content){
        editText.setText(content);
    }

    public Editable getText() {
        return editText.getText();
    }

    public CopyNoSpaceEditText getEditText(){
        return editText;
    }

    public void resetBackground(){
        container.setBackgroundResource(R.color.transparent);
    }

    /**
     * 1 selects the night border and colors; every other value selects the day ones.
     */
    public void applyThemeMode(int themeMode){
        if (themeMode == 1) {
            container.setBackgroundResource(R.drawable.border_scrollview_night);
            editText.setBackgroundResource(R.color.night);
            editText.setHintTextColor(getResources().getColor(R.color.night_dark_black));
            editText.setTextColor(getResources().getColor(R.color.night_dark_black));
            hintText.setHintTextColor(getResources().getColor(R.color.night_dark_black));
        } else {
            container.setBackgroundResource(R.drawable.border_scrollview);
            editText.setHintTextColor(getResources().getColor(R.color.upload_text_hint_color));
            // Resource 0 removes the field's background.
            editText.setBackgroundResource(0);
            editText.setTextColor(getResources().getColor(R.color.black));
            hintText.setHintTextColor(getResources().getColor(R.color.upload_text_hint_color));
        }
    }

    public void applyNightMode(boolean isnight) {
        if (!isnight) {
            editText.setBackgroundResource(R.color.night);
            editText.setHintTextColor(getResources().getColor(R.color.night_ldark_black));
            editText.setTextColor(getResources().getColor(R.color.night_dark_black));
            hintText.setHintTextColor(getResources().getColor(R.color.night_ldark_black));
        } else {
            editText.setHintTextColor(getResources().getColor(R.color.upload_text_hint_color));
            editText.setBackgroundResource(0);
            editText.setTextColor(getResources().getColor(R.color.black));
            hintText.setHintTextColor(getResources().getColor(R.color.upload_text_hint_color));
        }
    }

    /**
     * Modes 3 and 4 each have their own border; any other mode keeps the default
     * border_scrollview.
     */
    public void setSkinBackground(int skinMode) {
        int border_scrollview = R.drawable.border_scrollview;
        switch (skinMode) {
            case 3:
                border_scrollview = R.drawable.border_scrollview_skin_save_ear;
                break;
            case 4:
                border_scrollview = R.drawable.border_scrollview_skin_clear;
                break;
            default:
                break;
        }
        container.setBackgroundResource(border_scrollview);
    }
}
