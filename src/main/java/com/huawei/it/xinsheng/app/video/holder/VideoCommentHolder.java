/*
 * Shows the comment entry box under a video and hands taps on it to an IVideoCommenter. The
 * hideLine flag, given at construction, makes the divider invisible. Guests are sent through the
 * login check instead of commenting. A tap does nothing until setiVideoCommenter has supplied a
 * commenter.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;

import module.video.player.core.base.detail.comment.IVideoCommenter;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BoxBaseHolder;

public class VideoCommentHolder extends BoxBaseHolder implements View.OnClickListener
{
    private IVideoCommenter iVideoCommenter;
    private TextView tv_video_comment;
    private boolean hideLine;

    public VideoCommentHolder(Context context)
    {
        super(context);
    }
    public VideoCommentHolder(Context context, boolean hideLine)
    {
        super(context);
        this.hideLine = hideLine;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void initListener()
    {
        super.initListener();
        tv_video_comment.setOnClickListener(this);
    }

    @Override
    public View initView()
    {
        View view = inflateByLayoutId(R.layout.holder_video_comment_entrance);
        tv_video_comment = (TextView) view.findViewById(R.id.tv_video_comment);
        View line = view.findViewById(R.id.line);
        // INVISIBLE rather than GONE keeps the divider's space in the layout when hideLine is set.
        line.setVisibility(hideLine?View.INVISIBLE:View.VISIBLE);
        line.setBackgroundResource(R.color.common_line_height_1dp);
        tv_video_comment.setBackgroundResource(R.drawable.bg_round_reect_video_board);
        tv_video_comment.setHintTextColor(ResourceUtils.getColor(R.color.common_textview_hint));
        tv_video_comment.setTextColor(ResourceUtils.getColor(R.color.common_textview_hint));
        return view;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.tv_video_comment)
        {
            // When the guest check returns true, the tap stops here and doComment is not called.
            if(GuestUtil.ifGuestGoToLogin(mContext)){
                return;
            }
            doComment();
        }
    }

    private void doComment()
    {
        // Without a commenter set, the tap has no effect.
        if (iVideoCommenter != null)
        {
            iVideoCommenter.onComment("", "");
        }
    }

    public void setiVideoCommenter(IVideoCommenter  iVideoCommenter)
    {
        this.iVideoCommenter = iVideoCommenter;
    }
}
