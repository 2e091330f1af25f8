/*
 * Shows a one-line message notice with a close button and an optional head image, passing taps on
 * to a NewsClickListener. initViews is called from each constructor. It inflates the layout into
 * this view and wires the text and close views to onClick, which dispatches by view id.
 * setImageviewVisible switches between left-aligned text beside the image and centered text
 * without it.
 */
package com.huawei.it.xinsheng.app.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

/**
 * Description:<br>
 * <p>
 * 消息提醒view <br>
 */
public class NewsNotifyView extends LinearLayout implements View.OnClickListener {
    public View container;
    
    public TextView newsTextView;
    
    public TextView closeView;
    
    public ImageView headImage;
    
    public int newsId = 0;
    
    public int getNewsId() {
        return newsId;
    }
    
    /**
     * 设置左边消息提示
     *
     * @param content 展示内容
     */
    public void setLeftViewText(String content) {
        // Sets only the text. Its alignment comes from setImageviewVisible.
        newsTextView.setText(content);
    }
    
    public NewsClickListener listener;
    
    public NewsNotifyView(Context context) {
        super(context);
        initViews(context);
    }
    
    public NewsNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    
    public NewsNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
    
    /**
     * Inflates with this layout as the parent, then looks up the child views on the result. All
     * three constructors call it, so the views exist before any setter runs.
     */
    public final void initViews(Context context) {
        container = ResourceUtils.inflate(context, R.layout.custom_news_notify_layout, this);
        newsTextView = container.findViewById(R.id.news_notify);
        closeView = container.findViewById(R.id.news_close);
        headImage = container.findViewById(R.id.head_iv);
        newsTextView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }
    
    /**
     * Only one listener is kept. A new call replaces the old one, and null stops all forwarding.
     */
    public void setNewsViewClickListener(NewsClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.news_notify) {
            // A text tap reaches the listener only when the head image is GONE. With the image
            // shown, or with no listener set, the tap is dropped. Close taps need only a listener.
            if (null != listener && headImage.getVisibility() == View.GONE) {
                listener.onNotifyClick();
            }
        } else if (id == R.id.news_close) {
            if (null != listener) {
                listener.onCloseClick();
            }
        }
    }
    
    /**
     * 设置头像是否显示，显示时左边消息不可点击
     */
    public void setImageviewVisible(boolean isVisible) {
        if (isVisible) {
            headImage.setVisibility(View.VISIBLE);
            newsTextView.setGravity(Gravity.LEFT);
        } else {
            headImage.setVisibility(View.GONE);
            newsTextView.setGravity(Gravity.CENTER);
        }
    }
    
    /**
     * 新消息点击事件
     *
     */
    public interface NewsClickListener {
        /**
         * 点击新消息提醒
         */
        void onNotifyClick();
        
        /**
         * 点击关闭
         */
        void onCloseClick();
    }
}
