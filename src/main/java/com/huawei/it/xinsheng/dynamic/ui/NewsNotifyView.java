/*
 * A notification bar that inflates its own layout into itself, with a title text, a close text and
 * a head icon. Taps on the title or the close text go to an optional Callback. A title tap is
 * passed on only while the icon is hidden. setHeadIconShown switches both the icon and the title's
 * alignment, and TurnActivityView builds on this class by acting as the callback.
 */
package com.huawei.it.xinsheng.dynamic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

/**
 * 自定义的通知新闻的布局
 */
public class NewsNotifyView extends LinearLayout implements View.OnClickListener
{
    private TextView newsText;	//资讯的标题

    private TextView closeText;	//关闭控件

    private ImageView headIcon;	//类型的图标

    private View rootView;

    private int mode = 0;

    /**
     * Stays null until setCallback is called, and while it is null every click is dropped.
     */
    private Callback callback;

    public NewsNotifyView(Context context)
    {
        super(context);
        initView(context);
    }

    public NewsNotifyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public NewsNotifyView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {
        // With attachToRoot true, the layout's views become children of this LinearLayout, and the
        // returned rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_news_notify_layout, this, true);
        newsText = (TextView) rootView.findViewById(R.id.news_notify);
        closeText = (TextView) rootView.findViewById(R.id.news_close);
        headIcon = (ImageView) rootView.findViewById(R.id.head_iv);
        // Only the title and the close text get the listener; the icon never receives clicks.
        newsText.setOnClickListener(this);
        closeText.setOnClickListener(this);
    }

    public void setCallback(Callback callback)
    {
        this.callback = callback;
    }

    public void setHeadIconShown(boolean isShowned)
    {
        // When the icon is shown the title sits left-aligned beside it; GONE frees the icon's
        // space so the centred title spans the bar.
        if (isShowned)
        {
            headIcon.setVisibility(View.VISIBLE);
            newsText.setGravity(Gravity.LEFT);
        }
        else
        {
            headIcon.setVisibility(View.GONE);
            newsText.setGravity(Gravity.CENTER);
        }
    }

    public void setNewsText(String text)
    {
        newsText.setText(text);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.news_notify:
                // The title click reaches onNewsClick only while the icon is GONE, so after
                // setHeadIconShown(true) tapping the title does nothing.
                if (callback != null && headIcon.getVisibility() == View.GONE)
                    callback.onNewsClick();
                break;
            case R.id.news_close:
                // A close click is forwarded whenever a callback exists, whatever the icon's
                // state.
                if (callback != null)
                    callback.onClose();
                break;
        }
    }

    public static interface Callback
    {
        public void onClose();

        public void onNewsClick();
    }
}
