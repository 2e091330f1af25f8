/*
 * Builds a compound input from an inflated layout that holds an edit field and a second text view
 * showing how many characters may still be typed. The two-argument constructor, used for XML
 * inflation, reads the length limit, hint text and counter style from attributes, applies the
 * limit to the edit field and registers itself as the text watcher. The other constructors only
 * inflate the layout, so their counter never updates. On each text change the counter hint is
 * rebuilt from maxLength minus the current length.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;

import app.utils.ResourceUtils;

public class HintEditText extends RelativeLayout implements TextWatcher {

    private CopyNoSpaceEditText mEditText;
    private RelativeLayout mRelativeLayout;
    private TextView mTextView;
    /**
     * Read from the maxLength attribute with a default of 0; the constructors without attributes
     * leave it at 0.
     */
    private int maxLength = 0;
    private int textHintId;
    /**
     * When true the counter shows only the number; when false the number sits between the
     * content_remain_part strings.
     */
    private boolean noWordCountSuffix = false;

    public HintEditText(Context context) {
        super(context);
        initUI(context);
    }

    public HintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public HintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HintEditText);
        maxLength = typedArray.getInteger(R.styleable.HintEditText_maxLength, 0);
        // Falls back to paper_search_hint when no hint resource is given.
        textHintId = typedArray.getResourceId(R.styleable.HintEditText_texthit, R.string.paper_search_hint);
        noWordCountSuffix = typedArray.getBoolean(R.styleable.HintEditText_noWordCountSuffix, false);
        // With the flag set, the hint is the bare number; otherwise the number stands between
        // content_remain_part_1 and content_remain_part_2 ("Keep it short. 150 characters left").
        if (noWordCountSuffix) { //是否字数计数
            String hintTxt = "" + maxLength;
            mTextView.setHint(hintTxt);
        } else {
            mTextView.setHint(getResources().getString(R.string.content_remain_part_1) + maxLength + getResources().getString(R.string.content_remain_part_2));
        }
        mEditText.setHint(textHintId);
        mEditText.setOpen(false); //关闭字符的计算
        // The same value that drives the countdown is applied to the field through
        // EditUtils.setMaxLength.
        EditUtils.setMaxLength(mEditText, maxLength);
        typedArray.recycle();
        // Registered last, after the hints are set, so only later edits update the counter.
        mEditText.addTextChangedListener(this);
    }

    public int getSelectionStart() {
        return mEditText.getSelectionStart();
    }

    public Editable getText() {
        return mEditText.getText();
    }

    public CopyNoSpaceEditText getmEditText() {
        return mEditText;
    }

    /**
     * Called from every constructor, and it must run before mEditText or mTextView is used.
     */
    public void initUI(Context context) {
        mRelativeLayout = (RelativeLayout) ResourceUtils.inflate(context, R.layout.layout_video_upload_custom_edittext, this);
        mEditText = mRelativeLayout.findViewById(R.id.edit);
        mTextView = mRelativeLayout.findViewById(R.id.text);
    }

    /**
     * Applies fixed border, background and colour settings to the container, the edit field and
     * the counter.
     */
    public void notifyDayorNight(boolean isDay) { //白晚间通知
        mRelativeLayout.setBackgroundResource(R.drawable.border_scrollview);
        mEditText.setHintTextColor(getResources().getColor(R.color.upload_text_hint_color));
        mEditText.setBackgroundResource(0);
        mEditText.setTextColor(getResources().getColor(R.color.black));
        mTextView.setHintTextColor(getResources().getColor(R.color.upload_text_hint_color));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 输入后剩余的可输入字符
     *
     * @param s      输入字符本身
     * @param start  起始位置
     * @param before 原来字符长度
     * @param count  增加字符长度
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (noWordCountSuffix) {
            // For example, with maxLength 150 and 20 characters in the field the counter shows 150
            // - 20 = 130.
            mTextView.setHint("" + (maxLength - s.toString().length())); //重新设置提示的剩余字符长度
        } else {
            mTextView.setHint(getResources().getString(R.string.content_remain_part_1) + (maxLength - s.toString().length()) + getResources().getString(R.string.content_remain_part_2));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setText(String cForumName) {
        // setText goes through the registered text watcher, so after the two-argument constructor
        // the counter follows the new text.
        mEditText.setText(cForumName);
    }
}
