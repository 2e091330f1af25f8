/*
 * Renders the replies of one comment as a vertical stack of inflated rows. Each row shows a
 * formatted time and a line made of the replier's @-name followed by the reply text. setReplies is
 * the entry point: it records the comment position and the owning CommentsListView, clears the old
 * rows and rebuilds them from the given list. Tapping a row or its text calls back into the owning
 * list to open the reply input for that comment, passing the replier's mask name. setDisMode must
 * be called before setReplies for the text color to apply, because colors are fixed when rows are
 * inflated.
 */
package com.huawei.it.xinsheng.app.news.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.CommentReply;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;

import java.util.ArrayList;

import app.utils.ResourceUtils;
import app.utils.TimeUtils;

/**
 * ReplayListView: 回复列表显示，点击回复项弹出回复输入。
 */
public class ReplayListView extends LinearLayout {

    /**
     * Holds only the last row inflated by addReplyViews.
     */
    public View itemView;
    public ArrayList<CommentReply> replies = new ArrayList<>();//回复信息
    public CommentsListView commentsListView;//所属的评论列表
    public boolean isDarkMode = false;//是否是夜间模式
    /**
     * Stays -1 until setReplies supplies the real position.
     */
    public int commentPosition = -1;//所在评论的位置

    public ReplayListView(Context context) {
        super(context);
        setVertical();
    }


    public ReplayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVertical();
    }

    @SuppressLint({"NewApi"})
    public ReplayListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVertical();
    }

    public final void setVertical() {
        setOrientation(VERTICAL);
    }

    /**
     * Appends one row per reply without clearing first, so setReplies calls removeAllViews before
     * calling this; an empty list adds nothing.
     */
    public final void addReplyViews() {
        for (int x = 0; x < replies.size(); x++) {
            itemView = ResourceUtils.inflate(getContext(), R.layout.comment_item_layout_dynamic);
            TextView time = (TextView) itemView.findViewById(R.id.relay_time);
            SelectableTextView replayText = (SelectableTextView) itemView.findViewById(R.id.relay_content);
            if (isDarkMode) {
                replayText.setTextColor(getContext().getResources().getColor(R.color.night_dark_black));
            } else {
                replayText.setTextColor(getContext().getResources().getColor(android.R.color.black));
            }
            CommentReply reply = replies.get(x);
            time.setText(TimeUtils.formatDateString(reply.getcTime()));
            // A highlight color of 0 is fully transparent, so tapping the text leaves no selection
            // tint.
            replayText.setHighlightColor(0);
            // The third argument falls back to the mask name when the true user name is empty. The
            // final text is the @ markup, then ": ", then the reply content.
            StringBuffer faceUrl = new StringBuffer(ContentHandleManager.createAtHtmlStr(reply.getMaskName(), reply.getMaskId(), TextUtils.isEmpty(reply.getTrueUserName()) ? reply.getMaskName() : reply.getTrueUserName()));
            faceUrl.append(": ").append(reply.getContent());
            replayText.setTextAtFaceUrl(faceUrl.toString());
            // Text and row each get a listener so a tap on either opens the input. Both carry the
            // commentPosition at build time and the replier's mask name.
            replayText.setOnClickListener(new ReplyClickListener(commentPosition, reply.getMaskName()));
            itemView.setOnClickListener(new ReplyClickListener(commentPosition, reply.getMaskName()));
            addView(itemView);
        }
    }

    /**
     * reply点击事件监听类
     *
     */
    public class ReplyClickListener implements View.OnClickListener {

        public int position;
        public String maskName;

        public ReplyClickListener(int position, String maskName) {
            this.position = position;
            this.maskName = maskName;
        }

        @Override
        public void onClick(View v) {
            // commentsListView is the owner recorded by setReplies.
            commentsListView.showFaceInputPopup(position, maskName);
        }

    }

    /**
     * 设置部分属性
     *
     * @param replies         回复数据
     * @param commentPosition 回复在评论列表的位置
     * @param commentsListView 评论列表
     */
    public void setReplies(ArrayList<CommentReply> replies, int commentPosition, CommentsListView commentsListView) {
        this.commentPosition = commentPosition;
        this.commentsListView = commentsListView;
        removeAllViews();
        // With null replies the view is left empty and the previous list stays in the field.
        if (replies != null) {
            this.replies = replies;
            addReplyViews();
        }
    }

    /**
     * 设置是否是夜晚模式
     *
     * @param isDark true为是
     */
    public void setDisMode(boolean isDark) {
        // The value is only stored here and takes effect on the next setReplies.
        this.isDarkMode = isDark;
    }
}
