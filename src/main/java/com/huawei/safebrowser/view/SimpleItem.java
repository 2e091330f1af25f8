/*
 * A settings-style row that inflates browser_simple_item into itself and shows a title plus an
 * optional right-side icon. The constructor only reads title text, size, colour and drawable from
 * the BrowserSimpleItem attributes into fields. onFinishInflate then finds the child views and
 * applies those stored values. The public setters update both the field and the live view, so they
 * need the views found in onFinishInflate and must be called after inflation.
 */
package com.huawei.safebrowser.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.safebrowser.R;

public class SimpleItem extends RelativeLayout{

    private Context mContext;

    private TextView mTitleView;
    private String mTitleStr;
    private float mTitleTextSize;
    private ColorStateList mTitleTextColor;

    private ImageView mRightIconView;
    private Drawable mRightDrawable;

    public SimpleItem(Context context) {
        this(context, null);
    }

    public SimpleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors chain here with null attributes and zero styles. Attributes are
     * read with defStyleAttr, but the default style resource passed is always 0, so defStyleRes
     * reaches only the superclass. recycle comes after every value has been read, because a
     * recycled TypedArray can no longer be read.
     */
    public SimpleItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.mContext = context;
        TypedArray typedArr = context.obtainStyledAttributes(attrs, R.styleable.BrowserSimpleItem,defStyleAttr,0);
        if (typedArr != null) {
            this.mTitleStr = typedArr.getString(R.styleable.BrowserSimpleItem_BrowserBrTitleText);
            // A size of 0 marks "not set": initTitle skips it and keeps the text size declared in
            // the layout.
            this.mTitleTextSize = typedArr.getFloat(R.styleable.BrowserSimpleItem_BrowserBrTitleTextSize, 0);
            this.mTitleTextColor = typedArr.getColorStateList(R.styleable.BrowserSimpleItem_BrowserBrTitleTextColor);
            this.mRightDrawable = typedArr.getDrawable(R.styleable.BrowserSimpleItem_BrowserBrRightImg);

            LayoutInflater.from(context).inflate(R.layout.browser_simple_item, this, true);
            typedArr.recycle();
        }
    }

    /**
     * Runs once the XML children are attached, so findViewById in the two init methods can reach
     * item_title and item_more.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initTitle();
        initRightIcon();
    }


    /**
     * 初始化标题栏
     */
    private void initTitle() {
        mTitleView = (TextView) findViewById(R.id.item_title);
        // The title is made visible only when text exists; otherwise its visibility stays as the
        // layout declares it.
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTitleView.setText(mTitleStr);
            mTitleView.setVisibility(View.VISIBLE);
        }
        if (mTitleTextSize != 0) {
            // The one-argument setTextSize reads the attribute value as sp; setTitleTextSize below
            // passes pixels instead.
            mTitleView.setTextSize(mTitleTextSize);
        }

        if (mTitleTextColor != null) {
            mTitleView.setTextColor(mTitleTextColor);
        }
    }

    /**
     * 初始化右侧图标
     */
    private void initRightIcon(){
        mRightIconView = (ImageView) findViewById(R.id.item_more);
        // Unlike the title, a missing drawable makes the icon GONE, so it takes no space in the
        // row.
        if(mRightDrawable != null){
            mRightIconView.setImageDrawable(mRightDrawable);
            mRightIconView.setVisibility(View.VISIBLE);
        }else{
            mRightIconView.setVisibility(View.GONE);
        }

    }



    /**
     * 设置标题栏的内容
     */
    public void setTitleStr(String title) {
        // Null or empty titles are ignored and the previous text stays.
        if(!TextUtils.isEmpty(title)){
            mTitleStr = title;
            mTitleView.setText(title);
        }
    }

    /**
     * 设置标题栏字号
     */
    public void setTitleTextSize(float textSize){
        mTitleTextSize = textSize;
        // The value is in raw pixels, e.g. 48f gives 48 px on any screen density.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }

    /**
     * 设置右侧图标
     */
    public void setRightIcon(Drawable drawable){
        // A null drawable hides the icon with GONE; a later non-null drawable shows it again.
        mRightDrawable = drawable;
        if (drawable != null) {
            mRightIconView.setImageDrawable(drawable);
            mRightIconView.setVisibility(View.VISIBLE);
        } else {
            mRightIconView.setVisibility(View.GONE);
        }

    }
}
