/*
 * Binds one message-list entry to the holder_msgitem layout. initView looks up the views once, and
 * refreshView fills them from getData() on each bind. Avatar, author, time and description are
 * shown or hidden depending on whether the data has them. The content goes into a new TextView,
 * while the verified icon and the click-to-open action rely on the data being a MsgCommonBean.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.MsgCommonBean;
import com.huawei.it.xinsheng.app.news.interfaces.IListMsgItemable;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BaseHolder;

/**
 * 消息列表
 */
public class ListMsgItemHolder extends BaseHolder<IListMsgItemable>
{
    /**
     * Log tag for the click handler.
     */
    public final String tag = getClass().getSimpleName();

    public RoundView faceView;

    public TextView authorView;

    public TextView timeView;

    public TextView descView;

    public LinearLayout container;

    public ImageView verifiedIcon;

    public ListMsgItemHolder(Context context)
    {
        super(context);
    }

    @Override
    public View initView()
    {
        View pageView = inflateByLayoutId(R.layout.holder_msgitem);
        faceView = pageView.findViewById(R.id.riv_face);
        authorView = pageView.findViewById(R.id.tv_author);
        timeView = pageView.findViewById(R.id.tv_time);
        descView = pageView.findViewById(R.id.tv_list_desc);
        container = pageView.findViewById(R.id.container);
        verifiedIcon = pageView.findViewById(R.id.iv_logo_v);
        return pageView;

    }

    @Override
    public void refreshView()
    {
        // 导入数据对象
        final IListMsgItemable vmsgBean = getData();
        // The avatar is visible in both branches. An empty URL shows the default face drawable,
        // and only the URL branch calls setType(0).
        if (!TextUtils.isEmpty(vmsgBean.zgetFaceurl()))
        {
            faceView.setVisibility(View.VISIBLE);
            faceView.setType(0);
            ImageLoader.getInstance().loadImage(mContext, faceView, vmsgBean.zgetFaceurl());
        }
        else
        {
            faceView.setVisibility(View.VISIBLE);
            faceView.setImageResource(R.drawable.icon_common_userface_default);
        }

        if (!TextUtils.isEmpty(vmsgBean.zgetAuthorName()))
        {
            authorView.setVisibility(View.VISIBLE);
            authorView.setText(vmsgBean.zgetAuthorName());
        }
        else
            authorView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(vmsgBean.zgetTime()))
        {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(vmsgBean.zgetTime());
        }
        else
            timeView.setVisibility(View.GONE);

        // descView is passed to zsetExtent, and its boolean result alone decides whether the
        // description is shown.
        if (vmsgBean.zsetExtent(mContext, descView))
        {
            descView.setVisibility(View.VISIBLE);
        }
        else
            descView.setVisibility(View.GONE);

        // Clears earlier content first. Otherwise each later refreshView on this holder would
        // stack another TextView in the container.
        container.removeAllViews();

        TextView textView = new TextView(mContext);

        textView.setText(vmsgBean.getContent());

        // Context.getColor(int) needs API level 23 or higher.
        textView.setTextColor(mContext.getColor(R.color.black));

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        // Long content is cut to six lines and ends with an ellipsis.
        textView.setMaxLines(6);

        textView.setEllipsize(TextUtils.TruncateAt.END);

        container.addView(textView);

        // Entries must be MsgCommonBean at runtime, or this cast throws ClassCastException.
        MsgCommonBean msgBean = (MsgCommonBean) vmsgBean;

        if (msgBean.isOrganizeAccount())
            verifiedIcon.setVisibility(View.VISIBLE);
        else
            verifiedIcon.setVisibility(View.GONE);

        // The listener is set again on each bind, so a click opens the post URL of the bean bound
        // most recently.
        container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                XLog.i(tag, "View onClick: container");
                // 跳转至详情page
                msgBean.open(mContext, msgBean.getPostUrl());
            }
        });
    }

}
