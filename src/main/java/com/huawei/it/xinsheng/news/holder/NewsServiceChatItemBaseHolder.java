/*
 * Binds one service-account message to a chat row with the time, the node icon, and either text or
 * a picture. Taps on the avatar and on the bubble, and long presses on the bubble, go to hooks
 * that subclasses override. Subclasses only supply the layout through getLayoutId. createView must
 * run before updateViews and onBindFinished, since both use the views it looks up. The payload
 * from the latest bind is kept, so the long-press hook receives the message the row currently
 * shows.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceMSGPayload;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.util.ToastUtil;

/**
 * 服务号聊天
 */
public abstract class NewsServiceChatItemBaseHolder extends BaseHolder<ServiceMSGPayload> implements View.OnClickListener, View.OnLongClickListener {
    private ImageView avatarView;
    private TextView contentView;
    private FrameLayout containerLayout;
    private TextView timeView;
    private ServiceMSGPayload payload;
    private View rootView;
    private TextView nameView;
    /*服务号 发送来的图片*/
    private ImageView picView;

    public NewsServiceChatItemBaseHolder(Context context) {
        super(context);
    }

    @Override
    protected void updateViews() {
        payload = getData();
        try {
            // CreateTime holds a numeric string; if it does not parse as a long, the raw text is
            // shown instead of a formatted time.
            timeView.setText(ToastUtil.formatTimestamp(Long.parseLong(payload.CreateTime)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            timeView.setText(payload.CreateTime);
        }
        ImageLoader.getInstance().loadImage(context, avatarView, payload.nodeIcon,10L);
        String type = payload.MsgType;
        //文字
        if ("text".equals(type)||"text_send".equals(type)) {
            // Plain and sent text share this branch, as do image and image_send below. Any other
            // MsgType hides both views.
            contentView.setText(ContentHandleManager.buildSpannable(context, payload.Content));
            contentView.setVisibility(View.VISIBLE);
            picView.setVisibility(View.GONE);
        }else if("image".equals(type)||"image_send".equals(type)){
            ImageLoader.getInstance().loadImage(context, picView, payload.PicUrl);
            picView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }else{
            contentView.setVisibility(View.GONE);
            picView.setVisibility(View.GONE);
        }

    }

    @Override
    protected View createView() {
        rootView = View.inflate(context, getLayoutId(), null);
        containerLayout = (FrameLayout) rootView.findViewById(R.id.fl_contain);
        timeView = (TextView) rootView.findViewById(R.id.tv_news_sendtime);
        avatarView = (ImageView) rootView.findViewById(R.id.iv_news_icon);
        contentView = (TextView) rootView.findViewById(R.id.tv_news_chatcontent);
        nameView = (TextView) rootView.findViewById(R.id.tv_news_name);
        picView = (ImageView) rootView.findViewById(R.id.tv_news_pic);
        return rootView;
    }

    @Override
    protected void onBindFinished() {
        containerLayout.setOnLongClickListener(this);
        containerLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public final void onClick(final View view) {
        // Only the avatar and the bubble container get this listener in onBindFinished, so these
        // are the only ids that can arrive here.
        switch (view.getId()) {
            case R.id.iv_news_icon:
                onAvatarClick();
                break;
            case R.id.fl_contain:
                onContainerClick();
                break;

        }
    }

    /**
     * Does nothing by default; override it to react to avatar taps.
     */
    protected void onAvatarClick() {
    }

    /**
     * Does nothing by default; override it to react to taps on the message bubble.
     */
    protected void onContainerClick() {
    }


    @Override
    public final boolean onLongClick(View view) {
        ToastUtil.debug("长按");
        onItemLongClick(view, payload);
        // Returning true consumes the long press, so the container's click does not fire for it as
        // well.
        return true;
    }

    protected void onItemLongClick(View view, ServiceMSGPayload payload) {
    }

    /**
     * Must name a layout that contains every id looked up in createView.
     */
    protected abstract int getLayoutId();

}
