/*
 * A bar inside a LinearLayout that shows a news notice with a close control. It reports taps on
 * either to a registered NewsNotifyListener. Notice taps are forwarded only while the head icon is
 * hidden; close taps are always forwarded.
 */
package com.huawei.it.xinsheng.lib.publics.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

public class NewsNotifyView extends LinearLayout implements android.view.View.OnClickListener {
    private TextView notifyText;
    private TextView closeButton;
    private NewsNotifyListener listener;
    private View contentView;
    private int notifyState = 0;
    private ImageView headIcon;

    /**
     * Callbacks for the two tappable parts of the bar. A null listener means taps are ignored.
     */
    public interface NewsNotifyListener {
        void onCloseClick();
        void onNotifyClick();
    }

    public NewsNotifyView(Context context) {
        super(context);
        initViews(context);
    }

    public NewsNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NewsNotifyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaching to this view makes the layout's children children of this bar. The returned
        // contentView is this view itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.custom_news_notify_layout,
                this, true);
        notifyText = (TextView) contentView.findViewById(R.id.news_notify);
        closeButton = (TextView) contentView.findViewById(R.id.news_close);
        // The head icon gets no click listener; its visibility only gates notice taps.
        headIcon = (ImageView) contentView.findViewById(R.id.head_iv);
        notifyText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void setNewsNotifyListener(NewsNotifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, because one listener serves both the notice text and the close
        // control.
        int id = v.getId();
        if (id == R.id.news_notify) {
            if (listener  != null) {
                // only react while the head icon is hidden
                if (headIcon.getVisibility() == GONE){
                    listener.onNotifyClick();
                }

            }
        } else if (id == R.id.news_close) {
            if (listener != null) {
                listener.onCloseClick();
            }
        }
    }

}
