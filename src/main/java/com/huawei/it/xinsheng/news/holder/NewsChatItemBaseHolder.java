/*
 * Binds one chat message to a row that shows text, a picture, a voice clip, a share card or an
 * unknown-type placeholder, and routes taps on the row to hooks that subclasses override.
 * createView inflates the subclass's layout and looks up every child view, so it must run before
 * updateViews and onBindFinished, which both use those views. updateViews uses MsgType to pick
 * which block is visible and fills it, then sets the avatar and text by direction. The message
 * from the latest bind is kept in msg: the tap handlers, playAudio and stopAudio all act on it,
 * and the audio methods write its isPlayAudio flag so the next bind can restore the animation
 * state.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.util.AdvRouter;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.news.bean.ChatUploadPicInfoBean;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;

/**
 * 聊天界面消息Item基类
 */
public abstract class NewsChatItemBaseHolder extends BaseHolder<ChatMsgBean> implements View.OnClickListener, View.OnLongClickListener {
	private TextView sendTimeView;
    private ImageView picView;
    private ImageView avatarView;
    private SelectableTextView contentView;
    private FrameLayout containerLayout;
    /**
     * 语音
     */
    private View audioContainer;
    private View audioStatusView;
    private ImageView audioImage;
    private TextView audioTimeView;
    /**
     * xsshare
     */
    private View shareLayout;
    private ImageView shareImage;
    private TextView shareTitle;
    private TextView shareContent;
    /**
     * 未知类型
     */
    private View unknownView;
    private View itemView;
    /**
     * Message from the latest bind. onClick, onLongClick, playAudio and stopAudio read it, so none
     * of them may run before updateViews has set it.
     */
    private ChatMsgBean msg;
    /**
     * Read once in the constructor; only widthPixels is used, to size the voice bubble.
     */
    private DisplayMetrics metrics;


	public NewsChatItemBaseHolder(Context context) {
		super(context);
        metrics = context.getResources().getDisplayMetrics();
	}

	@Override
	protected void updateViews() {
		msg = getData();

        sendTimeView.setText(TimeUtil.formatTime(msg.CreateTime));

        // Each branch makes one block visible through applyVisibilities and fills it. A MsgType
        // outside these five leaves every block's visibility as the previous bind left it.
        String msgType = msg.MsgType;
        // For text, only the content view is shown; its text is set further down, together with
        // the avatar.
        if ("text".equals(msgType)) {
            applyVisibilities(true, false, false, false, false);
        } else if ("image".equals(msgType)) {
            applyVisibilities(false, true, false, false, false);
            ImageLoader.getInstance().loadImage(context, picView, "file://" + msg.PicLink);
        } else if ("image_url".equals(msgType)) {
            applyVisibilities(false, true, false, false, false);
            ChatUploadPicInfoBean chatUploadPicInfoBean = ToastUtil.parseJson(msg.PicLink, ChatUploadPicInfoBean.class);
            ImageLoader.getInstance().loadImage(context, picView, chatUploadPicInfoBean.url);
        } else if ("voiceChat".equals(msgType)) {
            applyVisibilities(false, false, true, false, false);
            // Stays 0 if voiceLength is not a number. A fractional length is cut off by the int
            // cast, so "3.7" is shown as 3''.
            Integer time = 0;
            try {
                time = (int) (Float.parseFloat(msg.voiceLength));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            audioTimeView.setText(time + "''");
            // The bubble width grows in proportion to the clip length and reaches the full width
            // (screen width minus 180dp) at a length of 15; it never drops below
            // news_chat_audio_minwidth. For example, with 540px available, a length of 5 gives
            // 5*540/15 = 180px, while 20 gives 720px, which is capped at 540px.
            float width = metrics.widthPixels - ToastUtil.dip2px(context, 180.0F);
            float realWidth = Math.max(Math.min(time * width / 15, width), context.getResources().getDimension(R.dimen.news_chat_audio_minwidth));
            // The width is written into the container's existing layout params rather than into
            // new ones.
            audioContainer.getLayoutParams().width = (int) realWidth;
            audioContainer.invalidate();
            // The status marker appears only on received clips (direction 1) whose audioStatus is
            // 0; all other clips have it hidden.
            if (msg.direction == 1) {
                audioStatusView.setVisibility(msg.audioStatus == 0 ? View.VISIBLE : View.GONE);
            } else {
                audioStatusView.setVisibility(View.GONE);
            }
            /**
             * 播放动画
             */
            if (msg.isPlayAudio) {
                playAudio();
            } else {
                stopAudio();
            }
        } else if ("shareChat".equals(msgType)) {
            // StringTransformXsShareBean fills msg.xsShareBean from the Content string, so it has
            // to run before xsShareBean is read on the next line.
            msg.StringTransformXsShareBean(msg.Content);
            ChatMsgBean.XsShare xsShareBean = msg.xsShareBean;
            applyVisibilities(false, false, false, true, false);
            ImageLoader.getInstance().loadImage(context, shareImage, xsShareBean.imageUrl);
            shareTitle.setText(xsShareBean.title);
            shareContent.setText(xsShareBean.content);
        } else if ("unknown".equals(msgType)) {
            applyVisibilities(false, false, false, false, true);
        }

        // Direction 1 shows the face URL carried by the message; direction 2 shows the logged-in
        // user's face from the session. Any other direction leaves the avatar, text and audio
        // drawable as the previous bind left them. The content text is set for every message type,
        // even when the content view is hidden.
        if (msg.direction == 1) {
            ImageLoader.getInstance().loadImage(context, avatarView, msg.faceurl, 10L);
            contentView.setTextAtFaceUrl(msg.Content);
            // While a clip is playing, playAudio has already set and started the animation
            // drawable, so the background is only reset while the clip is stopped.
            if (!msg.isPlayAudio) {
                audioImage.setBackgroundResource(R.drawable.my_news_chat_audio_receive_anim);
            }
        } else if (msg.direction == 2) {
            ImageLoader.getInstance().loadImage(context, avatarView, UserSession.getFaceUrl(context), 10L);
            contentView.setTextAtFaceUrl(msg.Content);
            if (!msg.isPlayAudio) {
                audioImage.setBackgroundResource(R.drawable.my_news_chat_audio_send_anim);
            }
        }
    }

	@Override
	protected View createView() {
        // Every id looked up below must exist in the layout that getLayoutId returns, and each
        // cast fixes the widget type that layout must use.
        itemView = View.inflate(context, getLayoutId(), null);
        containerLayout = (FrameLayout) itemView.findViewById(R.id.fl_contain);
        sendTimeView = (TextView) itemView.findViewById(R.id.tv_news_sendtime);
        picView = (ImageView) itemView.findViewById(R.id.tv_news_pic);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_news_icon);
        contentView = (SelectableTextView) itemView.findViewById(R.id.tv_news_chatcontent);
        audioContainer = itemView.findViewById(R.id.ll_news_audio_contain);
        audioStatusView = itemView.findViewById(R.id.iv_news_audio_status);
        audioImage = (ImageView) itemView.findViewById(R.id.iv_news_audio_img);
        audioTimeView = (TextView) itemView.findViewById(R.id.tv_news_chat_audiotime);
        shareLayout = itemView.findViewById(R.id.rl_news_xsshare);
        shareImage = (ImageView) itemView.findViewById(R.id.iv_news_share_img);
        shareTitle = (TextView) itemView.findViewById(R.id.tv_news_share_title);
        shareContent = (TextView) itemView.findViewById(R.id.tv_news_share_content);
        unknownView = itemView.findViewById(R.id.iv_news_unknowndata);

        return itemView;
    }

	@Override
	protected void onBindFinished() {
		// Listeners are attached once. Because the handlers read msg rather than a captured
		// message, they follow each new bind.
		avatarView.setOnClickListener(this);
        containerLayout.setOnLongClickListener(this);
        containerLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // A tap on the bubble is dispatched by message type. Voice, both image kinds and share go
        // to their overridable hooks, unknown opens the configured AppConfig target, and text does
        // nothing.
        switch (view.getId()) {
            case R.id.fl_contain:
                String msgType = msg.MsgType;
                if ("voiceChat".equals(msgType)) {
                    // Passes this holder so that the hook can call playAudio or stopAudio on this
                    // row.
                    onVoiceClick(NewsChatItemBaseHolder.this, msg);
                } else if ("image".equals(msgType) || "image_url".equals(msgType)) {
                    onImageClick(msg);
                } else if ("shareChat".equals(msgType)) {
                    onShareClick(msg);
                } else if ("unknown".equals(msgType)) {
                    AdvRouter.openUrl(context, AppConfig.UNKNOWN_MSG_TARGET);
                }
                break;
            case R.id.iv_news_icon:
                onAvatarClick();
                break;
            default:
                break;
        }

    }

    @Override
    public final boolean onLongClick(View view) {
        ToastUtil.debug("长按");
        onItemLongClick(view, msg);
        // Returning true consumes the long press, so the container's click listener does not fire
        // for it as well.
        return true;
    }

    /**
     * 点击语音
     */
    protected void onVoiceClick(NewsChatItemBaseHolder holer, ChatMsgBean bean) {

    }

    /**
     * 点击头像
     */
    protected void onAvatarClick() {

    }

    /**
     * 长按Item
     */
    protected void onItemLongClick(View view, ChatMsgBean bean) {
    }

    /**
     * 点击图片
     */
    protected void onImageClick(ChatMsgBean bean) {

    }

    /**
     * 点击分享
     */
    protected void onShareClick(ChatMsgBean bean) {

    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        if (picView != null) {
            // Clears both the background and the image of the picture view, so the recycled row no
            // longer holds on to the loaded picture.
            picView.setBackgroundDrawable(null);
            picView.setBackgroundResource(0);
            picView.setImageDrawable(null);
            picView.setImageResource(0);
            System.gc();
        }
    }

    /**
     * Supplies the row layout; subclasses choose the send or receive variant and the day or night
     * variant.
     */
    protected abstract int getLayoutId();

    /**
     * Expects five flags in the order text, picture, voice, share, unknown; fewer than five throw
     * ArrayIndexOutOfBoundsException. The voice flag controls both the audio container and the
     * duration label.
     */
    private void applyVisibilities(Boolean... booleans) {
        contentView.setVisibility(booleans[0] ? View.VISIBLE : View.GONE);
        picView.setVisibility(booleans[1] ? View.VISIBLE : View.GONE);
        audioContainer.setVisibility(booleans[2] ? View.VISIBLE : View.GONE);
        audioTimeView.setVisibility(booleans[2] ? View.VISIBLE : View.GONE);
        shareLayout.setVisibility(booleans[3] ? View.VISIBLE : View.GONE);
        unknownView.setVisibility(booleans[4] ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the animation drawable that matches the message direction as the background, starts it,
     * and marks the message as playing. The cast requires those drawables to be AnimationDrawable.
     */
    public void playAudio() {
        audioImage.setBackgroundResource(R.drawable.translation);
        if (msg.direction == 1) {
            audioImage.setBackgroundResource(R.drawable.my_news_chat_audio_receive_anim);
        } else {
            audioImage.setBackgroundResource(R.drawable.my_news_chat_audio_send_anim);
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) audioImage.getBackground();
        animationDrawable.start();
        msg.isPlayAudio = true;
    }

    public void stopAudio() {
        // Stops whatever animation is running on the current background, if there is one. The
        // direction's animation drawable is then put back unstarted, and the message is marked as
        // not playing.
        AnimationDrawable animationDrawable = (AnimationDrawable) audioImage.getBackground();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        audioImage.setBackgroundResource(R.drawable.translation);

        if (msg.direction == 1) {
            audioImage.setBackgroundResource(R.drawable.my_news_chat_audio_receive_anim);
        } else {
            audioImage.setBackgroundResource(R.drawable.my_news_chat_audio_send_anim);
        }
        msg.isPlayAudio = false;
    }

}
