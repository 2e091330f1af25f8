/*
 * A single bottom-bar cell that inflates one layout holding an image and a text view, and shows
 * either the image or the text at a time. Each text setter makes the text visible and hides the
 * image, and each image setter hides the text. Every setter checks its child for null, so it does
 * nothing to a child the layout lacks.
 */
package com.huawei.it.xinsheng.xscomponent.widget.bottom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.xinsheng.xscomponent.R;

/**
 * <p>
 * <b>ViewBottomItem</b> 修改说明：底部条每一项的布局
 * </p>
 * 
 * @ClassName: ViewBottomItem
 */
public class ViewBottomItem extends FrameLayout
{

    private ImageView mImageView;

    private TextView mTextView;

    public ViewBottomItem(Context context)
    {
        super(context);
        init();
    }

    public ViewBottomItem(Context context, AttributeSet attrs)
    {
        // Delegates with a default style of 0, so init runs once, through the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    public ViewBottomItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * init
     * 
     * @Title: init
     */
    private void init()
    {
        // attachToRoot is true, so the inflated children become children of this FrameLayout and
        // the two lookups below search this view's own tree; until init has run the fields are
        // null and every setter does nothing.
        LayoutInflater.from(getContext()).inflate(R.layout.xinsheng_item_bottom_view, this, true);

        mImageView = (ImageView) findViewById(R.id.item_image);
        mTextView = (TextView) findViewById(R.id.item_text);
    }

    /**
     * setViewText
     * 
     * @Title: setViewText
     * @param text
     */
    public void setViewText(String text)
    {
        if (mTextView != null)
        {
            mTextView.setText(text);
            mTextView.setVisibility(View.VISIBLE);
        }

        if (mImageView != null)
        {
            mImageView.setVisibility(View.GONE);
        }
    }

    /**
     * setViewImage
     * 
     * @Title: setViewImage
     * @param resId
     */
    public void setViewImage(int resId)
    {
        if (mImageView != null)
        {
            mImageView.setImageResource(resId);
        }

        if (mTextView != null)
        {
            mTextView.setVisibility(View.GONE);
        }
    }

    public void setViewImage(Drawable drawable)
    {
        if (mImageView != null)
        {
            mImageView.setImageDrawable(drawable);
        }

        if (mTextView != null)
        {
            mTextView.setVisibility(View.GONE);
        }
    }

    /**
     * setViewTextColor
     * 
     * @Title: setViewTextColor
     * @param color
     */
    public void setViewTextColor(int color)
    {
        if (mTextView != null)
        {
            mTextView.setTextColor(color);
        }
    }

    /**
     * setViewTextBackground
     * 
     * @Title: setViewTextBackground
     * @param text
     * @param resId
     */
    public void setViewTextBackground(String text, int resId)
    {
        if (mTextView != null)
        {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(text);
            mTextView.setBackgroundResource(resId);
            // setPadding takes raw pixels, so this 80 by 14 padding is not scaled by screen
            // density; only this resource variant applies it.
            mTextView.setPadding(80, 14, 80, 14);
        }

        if (mImageView != null)
        {
            mImageView.setVisibility(View.GONE);
        }
    }

    /**
     * setViewTextBackground
     * 
     * @Title: setViewTextBackground
     * @param text
     * @param drawable
     */
    public void setViewTextBackground(String text, Drawable drawable)
    {
        if (mTextView != null)
        {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(text);
            // Only the background changes here; the text view keeps whatever padding it already
            // had.
            mTextView.setBackgroundDrawable(drawable);
        }

        if (mImageView != null)
        {
            mImageView.setVisibility(View.GONE);
        }
    }
}
