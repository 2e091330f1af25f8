/*
 * Shows a time-bar row: inflates a layout with one text view and sets it to the holder's string
 * data, which is the HH:mm label built by the chat room holder.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;

import z.td.component.holder.base.BaseHolder;

/**
 * 视频聊天时间栏
 *
 */
public class VideoChatRoomTimeItemHolder extends BaseHolder<String>
{

    private TextView textView;

    /**
     * 构造函数
     *
     * @param context
     *            上下文
     */
    public VideoChatRoomTimeItemHolder(Context context)
    {
        super(context);
    }

    @Override
    public View initView()
    {
        View inflate = inflateByLayoutId(R.layout.holder_video_chatroom_timeitem);
        textView = (TextView) inflate.findViewById(R.id.tv_video_chatroom_tiem);
        return inflate;
    }

    @Override
    public void refreshView()
    {
        textView.setText(getData());
    }

}
