/*
 * A labelled row that shows a section name and a type side by side, with a divider between them
 * only when both are filled in. The title text comes from the SendToView_name styled attribute and
 * falls back to the send_where string. Callers are expected to call setSection before setType:
 * setSection always hides the divider, and setType shows it again only when a section is already
 * present. isEmpty treats the hint_type_forum text in the section slot the same as an empty
 * section.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

public class SendToView extends RelativeLayout {

    private TextView mSectionTv;

    private TextView mTypeTv;

    private TextView mKey;

    private View mDivider;

    public SendToView(Context context) {
        super(context);
        initView(context, null);
    }

    public SendToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SendToView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        ResourceUtils.inflate(context, R.layout.send_to, this);

        // With the one-argument constructor attrs is null, so every attribute takes its default
        // and the title becomes send_where.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SendToView);

        TextView key = findViewById(R.id.key);

        key.setText(typedArray.getResourceId(R.styleable.SendToView_name, R.string.send_where));
        // The TypedArray must be recycled after the single read above; it is not used again.
        typedArray.recycle();

        mKey = findViewById(R.id.key);

        mSectionTv = findViewById(R.id.tv_type);

        mTypeTv = findViewById(R.id.tv_class);

        mDivider = findViewById(R.id.divider);
    }

    public void setImage(int res) {

    }

    public void setKey(int res) {
        mKey.setText(res);
    }

    public String getSection() {
        return mSectionTv.getText().toString().trim();
    }

    public String getType() {
        return mTypeTv.getText().toString().trim();
    }

    /**
     * The divider is hidden and the hint cleared, so a blank section shows nothing rather than
     * placeholder text.
     */
    public void setSection(String sectionName) {
        mDivider.setVisibility(GONE);
        mSectionTv.setText(sectionName);
        mSectionTv.setHint("");
    }

    public void setType(String type) {

        // An empty type leaves the divider's current visibility unchanged; only setSection hides
        // it.
        if (!TextUtils.isEmpty(getSection()) && !TextUtils.isEmpty(type)) {
            mDivider.setVisibility(VISIBLE);
        }

        mTypeTv.setText(type);
    }

    public boolean isEmpty() {
        // Example: with the section showing the hint_type_forum text and the type "", the result
        // is true; with the section "A" and the type "", it is false.
        return (TextUtils.isEmpty(getSection()) || getResources().getString(R.string.hint_type_forum).equals(getSection())) && TextUtils.isEmpty(getType());
    }
}
