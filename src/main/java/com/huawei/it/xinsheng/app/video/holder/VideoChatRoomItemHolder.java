/*
 * Renders one chat row: the row data fills the nickname and message text views itself, and each
 * view is made visible when the data reports it filled it, or has its text cleared otherwise.
 * Debug logs mark each stage with this holder's hash.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.interfaces.IVideoChatRoomItemable;

import z.td.component.utils.Logger2;

import z.td.component.holder.base.BaseHolder;

/**
 * 视频聊天室子选项
 *
 */
public class VideoChatRoomItemHolder extends BaseHolder<IVideoChatRoomItemable>
{

    private TextView tv_video_chatroom_nick;

    private TextView tv_video_chatroom_msg;

    /**
     * 构造函数
     *
     * @param context
     *            上下文
     */
    public VideoChatRoomItemHolder(Context context)
    {
        super(context);
    }

    @Override
    public View initView()
    {
        View inflate = inflateByLayoutId(R.layout.holder_video_chatroom_item);
        tv_video_chatroom_nick = (TextView) inflate.findViewById(R.id.tv_video_chatroom_nick);
        tv_video_chatroom_msg = (TextView) inflate.findViewById(R.id.tv_video_chatroom_msg);
        return inflate;
    }

    @Override
    public void refreshView()
    {
        String cLine = "VideoChatRoomItemHolder_refreshView";
        Logger2.debug(cLine, "startNick_" + this.hashCode());
        IVideoChatRoomItemable data = getData();
        // A false result only clears the text; visibility is left as it was.
        if (data.zsetNickname(mContext, tv_video_chatroom_nick))
        {
            tv_video_chatroom_nick.setVisibility(View.VISIBLE);
        }
        else
        {
            tv_video_chatroom_nick.setText("");
        }
        Logger2.debug(cLine, "startMessage_" + this.hashCode());
        if (data.zsetChatMessage(mContext, tv_video_chatroom_msg))
        {
            tv_video_chatroom_msg.setVisibility(View.VISIBLE);
        }
        else
        {
            tv_video_chatroom_msg.setText("");
        }
        Logger2.debug(cLine, "end_" + this.hashCode());
    }

}
