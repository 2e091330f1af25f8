/*
 * A NewsNotifyView that also listens to a list's scrolling and acts as its own Callback. While url
 * is non-empty and the bar has not been dismissed, a rising first-visible index hides it with an
 * animation and a falling index shows it again. A title tap opens url as an intent, and close
 * hides the bar for good. It must be registered as the list's OnScrollListener, and passed to
 * setCallback, for these paths to run.
 */
package com.huawei.it.xinsheng.dynamic.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import app.logging.LogUtil;
import com.huawei.it.xinsheng.news.util.ToastUtil;

/**
 * 微调顶部 活动提醒视图
 */
public class TurnActivityView extends NewsNotifyView implements AbsListView.OnScrollListener, NewsNotifyView.Callback
{

    /**
     * Starts at 0 and is updated only when the first visible item actually changes.
     */
    private int lastFirstVisible;

    /**
     * Set only by onClose and never cleared here; once true, scrolling no longer shows or hides
     * the bar.
     */
    private boolean dismissed = false;

    private static final String logTag = TurnActivityView.class.getSimpleName();

    public TurnActivityView(Context context)
    {
        super(context);
    }

    public TurnActivityView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TurnActivityView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * An empty url turns off scroll handling; otherwise onNewsClick parses it as the intent's data
     * URI.
     */
    private String url = "";

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (TextUtils.isEmpty(url))
            return;
        if (!dismissed)
        {
            // Scrolling within the same first item does nothing; only a change of index counts.
            if (lastFirstVisible != firstVisibleItem)
            {
                // Example: going from 2 to 5 hides the bar if it is VISIBLE, and going from 5 to 3
                // shows it if it is GONE. An INVISIBLE bar matches neither check.
                if (lastFirstVisible < firstVisibleItem)
                {
                    // up - hide
                    if (getVisibility() == View.VISIBLE)
                    {
                        com.huawei.it.xinsheng.bbs.util.ViewAnimUtil.animateVisibility(this, false);
                    }
                }
                else
                {
                    // down - show
                    if (getVisibility() == View.GONE)
                    {
                        com.huawei.it.xinsheng.bbs.util.ViewAnimUtil.animateVisibility(this, true);
                    }
                }
                lastFirstVisible = firstVisibleItem;
            }
        }
    }

    @Override
    public void onNewsClick()
    {

        // No component is set, so the target activity is picked by intent resolution from the data
        // URI.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setData(uri);
        try
        {
            // NEW_TASK lets startActivity work when the view's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            getContext().startActivity(intent);
        }
        catch (Exception e)
        {
            LogUtil.error(logTag, Log.getStackTraceString(e));
            ToastUtil.showToast((CharSequence) "无法跳转!");
        }
    }

    @Override
    public void onClose()
    {
        // If a scroll has already hidden the bar, dismissed stays false, so a later downward
        // scroll can show it again.
        if (getVisibility() == View.VISIBLE)
        {
            setVisibility(View.GONE);
            dismissed = true;
        }
    }
}
