/*
 * Renders the comments under one answer or floor and lets a logged-in user reply to a comment.
 * setComments clears or re-inflates the layout, then renderComments builds one text row per
 * visible comment. It shows ten at a time with more and hide toggles, and adds a translation row
 * where one is enabled. Tapping a row calls replyToComment, which stores the comment in the static
 * currentItem and opens a reply popup. The popup's send calls submitReply, which posts through
 * PostSender, and CommentSendCallback then asks the view holder to refresh.
 */
package com.huawei.it.xinsheng.bbs.activity.answer.ui;

import android.content.Intent;

import com.huawei.it.xinsheng.bbs.activity.BetterTranslateActivity;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.answer.AnswerDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.answer.entity.CommentItem;
import com.huawei.it.xinsheng.bbs.activity.answer.entity.CommentResult;
import com.huawei.it.xinsheng.bbs.activity.answer.util.AnswerDetailUtils;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.bean.PostItem;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.main.util.LoginUtils;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.request.PostSender;
import com.huawei.it.xinsheng.news.holder.base.PullBaseViewHolder;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.ReplyInputPopup;
import com.huawei.it.xinsheng.ui.TextWithPicView;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnswerCommentListView extends LinearLayout
{
    private TextView descView;

    private LinearLayout commentContainer = null;
    
    TextView moreDescView = null;
    
    TextView hideDescView;
    
    private ReplyInputPopup inputPopup;
    
    private PullBaseViewHolder viewHolder;
    
    /**
     * Lock flag from setLockState; the value "1" makes ReplyClickListener refuse to open the reply
     * popup.
     */
    private String lockState;
    
    /**
     * Set by the removeAllViews override. It tells refreshList that the inflated layout, including
     * commentContainer and both toggles, is gone and must be inflated again.
     */
    private boolean viewsRemoved = false;
    
    private CommentResult commentResult = null;

    public AnswerCommentListView(Context context) {
        this(context, null);
    }
    
    @TargetApi(11)
    public AnswerCommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private void init() {
        inflateViews();
    }
    
    /**
     * Inflates with attachToRoot true, so the layout's children become this view's own children.
     * The toggle listeners are bound again on every inflation because the views are new instances.
     */
    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.answer_item_comment_msg, this,
            true);
        descView = (TextView)findViewById(R.id.tv_coment_desc);
        commentContainer = (LinearLayout)findViewById(R.id.lly_append_comment);
        moreDescView = (TextView)findViewById(R.id.tv_more_desc);
        hideDescView = (TextView)findViewById(R.id.tv_hide_desc);
        moreDescView.setOnClickListener(new MoreCommentClickListener(this));
        hideDescView.setOnClickListener(new HideCommentClickListener(this));
    }
    

    
    /**
     * Both shorter constructors funnel into this one, so init runs once per instance, after field
     * initializers such as replySendListener have run.
     */
    @SuppressLint("NewApi")
    public AnswerCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        
    }
    
    UploadProgressDialog uploadDialog = null;
    
    private boolean cardMode = false;
    
    /**
     * Static, so it is shared by every instance of this view: the comment tapped last in any list
     * is the one that submitReply replies to.
     */
    public static CommentItem currentItem;
    
    private ReplyInputPopup.OnReplySendListener replySendListener = new CommentReplySendListener(this);
    
    
    /**
     * Builds a new progress dialog and reply popup on each reply tap. cardMode is only ever false
     * here, so 0 is passed to createProgressDialog. Also makes sure comments is a list rather than
     * null.
     */
    private void prepareDialog() {
        uploadDialog = ToastUtil.createProgressDialog(getContext(),cardMode ? 1:0);
        inputPopup = new ReplyInputPopup(getContext(), replySendListener);
        if (comments == null) {
            comments = new ArrayList<CommentItem>();
        }
    }
    
    List<CommentItem> comments = null;
    

    
    private boolean showTranslate;

    private final int pageSize = 10;
    
    /**
     * Either comments itself or a subList view of its first pageSize entries, so it reads through
     * to the backing list rather than holding a copy.
     */
    private List<CommentItem> visibleComments = null;
    
    /**
     * 是否展开全部评论
     */
    boolean showAll = false;

    public void setShowTranslate(boolean showTranslate) {
        this.showTranslate = showTranslate;
    }
    
    /**
     * The list must not be null, because renderComments reads its size. Both toggles are hidden
     * first, and renderComments shows the right one again.
     */
    public void setComments(List<CommentItem> list) {
        this.comments = list;
        moreDescView.setVisibility(View.GONE);
        hideDescView.setVisibility(View.GONE);
        refreshList();
        renderComments();
    }
    
    PostItem postItem;

    public void setPostItem(PostItem item) {
        this.postItem = item;
    }
    
    String answerId;
    
    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    /**
     * If removeAllViews dropped the inflated layout, the layout is rebuilt. Otherwise only the
     * rows inside commentContainer are cleared, and descView and the toggles are kept.
     */
    private void refreshList() {
        if (viewsRemoved) {
            inflateViews();
            viewsRemoved = false;
        }else {
            commentContainer.removeAllViews();
            commentContainer.invalidate();
        }
    }

    /**
     * Overridden only to record that the layout is gone. The commentContainer.removeAllViews call
     * in refreshList runs the plain LinearLayout version and does not set this flag.
     */
    @Override
    public void removeAllViews() {
        viewsRemoved = true;
        super.removeAllViews();
    }
    
    private void renderComments() {
        // With pageSize 10: 25 comments and showAll false give the first 10 and show the more
        // toggle. With showAll true, all 25 appear with the hide toggle. 8 comments give all 8 and
        // neither toggle.
        if (comments.size() > pageSize) {
            if (showAll) {
                visibleComments = comments;
            }else {
                visibleComments = comments.subList(0, pageSize);
            }
        }else {
            visibleComments = comments;
        }
        
        // An empty list returns here after refreshList has already cleared the old rows, so the
        // toggles stay hidden from setComments.
        if (visibleComments == null || visibleComments.isEmpty()) {
            return;
        }
        
        if (comments.size() > pageSize) {
            // visibleComments holds more than pageSize entries only when showAll chose the whole
            // list.
            if (visibleComments.size() > pageSize) {
                moreDescView.setVisibility(View.GONE);
                hideDescView.setVisibility(View.VISIBLE);
            }else {
                moreDescView.setVisibility(View.VISIBLE);
                hideDescView.setVisibility(View.GONE);
            }
        }else {
            moreDescView.setVisibility(View.GONE);
            hideDescView.setVisibility(View.GONE);
        }
        
        
        
        
        
        for (CommentItem comment : visibleComments) {
            
            TextWithPicView tv = new TextWithPicView(getContext());
            tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setBackgroundResource(R.drawable.answer_request_msg_bg_selector);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(0, 0, 0, 5);
            
            // The row text is the nick name wrapped by buildMaskTag, then a colon and a space,
            // then the comment body.
            StringBuffer content =
                new StringBuffer().append(ContentHandleManager.buildMaskTag(comment.nickName,
                    comment.userId,
                    new StringBuffer().append(comment.nickName))).append(": ")
                    .append(comment.content);
            tv.addContentItemsWithCallbacks(ContentHandleManager.buildSegments(getContext(), content.toString(),
                14.0F),
                new CommentContentCallback(this),
                null,
                nick,
                comment.floorId,false,
                "0",null);
            
            // Each row gets its own listener that holds its comment, so a tap replies to that
            // comment.
            tv.setOnClickListener(new ReplyClickListener(comment));
            
            commentContainer.addView(tv);
            
            // A translation row appears only when the comment has a translation, translations are
            // switched on for this list, and the comment's own showTranslation flag is still true.
            if (!TextUtils.isEmpty(comment.translation) && showTranslate && comment.showTranslation) {
                // Inflated against this view without attaching, so its root receives layout
                // params, then added to commentContainer directly after the comment's row.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_translate_handle, this, false);
                TextWithPicView tvw =
                    (TextWithPicView)view.findViewById(R.id.tvw_card_content_translate);

                tvw.addContentItemsWithCallbacks(ContentHandleManager.buildSegments(getContext(), comment.translation,
                    14.0F),
                    null,
                    null,
                    nick,
                    comment.floorId,false,
                    "0",null);
                
                commentContainer.addView(view);
                view.findViewById(R.id.tv_hide_translate).setOnClickListener(
                    new HideTranslateClickListener(this, view, comment));
                view.findViewById(R.id.tv_better_translate).setOnClickListener(
                    new BetterTranslateClickListener(this, comment));
            }
        }
    }
    
    private String nick = "";
    
    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Reads the static currentItem, so it must follow a replyToComment call that set it. The event
     * is reported through whichever of the two activities hosts this view, then the comment is
     * posted with the mask id from result.
     */
    final void submitReply(String content, TNickListResult result) {
        final CommentItem item = currentItem;
        if (getContext() instanceof AnswerDetailActivity) {
            ((AnswerDetailActivity)getContext()).reportFloorEvent(answerId, R.string.creply_eve, item.userId);
        }
        if (getContext() instanceof CardDetailActivity) {
            ((CardDetailActivity)getContext()).reportFloorEvent(answerId,
                R.string.creply_eve,
                item.userId);
        }
        Map<String, String> extension = AnswerDetailUtils.buildExtension(content);
        PostSender.sendComment(getContext(), result.getMaskId(), item.topicId, item.floorId,
            item.replyId, item.forumId, item.parentId, "4", "0", extension,
            new CommentSendCallback(this, item, result));
    }
    
    /**
     * Does nothing unless the host is AnswerDetailActivity or CardDetailActivity, the user type is
     * 1 and a bottom view exists. prepareDialog must run first because it creates the popup. The
     * popup is shown with the comment's nick name plus a space and mode 2, and its hint is the
     * logged-in user's nick.
     */
    public void replyToComment(CommentItem item) {
        View bottomView = null;
        int userType = -1;
        if (getContext() instanceof AnswerDetailActivity) {
            bottomView = ((AnswerDetailActivity)getContext()).getBottomView();
            userType = UserSession.getUserType(getContext());
        }
        else if (getContext() instanceof CardDetailActivity) {
            bottomView = ((CardDetailActivity)getContext()).getBottomView();
            userType = ((CardDetailActivity)getContext()).getUserType();
        }
        
        if (userType == 1 && bottomView != null) {
            prepareDialog();
            currentItem = item;
            inputPopup.show(bottomView, item.nickName + " ", 2);
            
            String nick = LoginUtils.getNick(getContext());
            
            inputPopup.setHint(nick);
        }
        
    }
    
    /**
     * Asks the view holder, if one is set, to notify its adapter; with no holder set it does
     * nothing.
     */
    final void dismissLoading() {
        if (viewHolder != null) {
            viewHolder.notifyAdapterChanged();
        }
    }
    
    public void setViewHolder(PullBaseViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
    
    /**
     * Walks the view tree depth-first, searching child view groups recursively, and gives every
     * TextView at any depth the same spacing.
     */
    public void setLineSpacing2(ViewGroup group, float spacingAdd, float spacingMult) {
        for (int x = 0; x < group.getChildCount(); x ++) {
            if (group.getChildAt(x) instanceof ViewGroup) {
                setLineSpacing2((ViewGroup)group.getChildAt(x), spacingAdd, spacingMult);
            }else {
                View v = group.getChildAt(x);
                if (v instanceof TextView) {
                    ((TextView)v).setLineSpacing(spacingAdd, spacingMult);
                }
            }
        }
    }
    
    private class ReplyClickListener implements View.OnClickListener
    {
        
        private CommentItem comment = null;
        
        public ReplyClickListener(CommentItem comment) {
            this.comment = comment;
        }
        
        @Override
        public void onClick(View view) {
            // A locked topic ("1") shows a toast and opens no reply popup.
            if ("1".equals(lockState)) {
                ToastUtil.showToast("主题已被锁定，无法评论");
                return;
            }
            replyToComment(comment);
        }
    }
    
    /**
     * A null result, or one with no comments, leaves the current rows as they are instead of
     * clearing them.
     */
    public void setCommentResult(CommentResult result) {
        this.commentResult = result;
        if (commentResult != null && !commentResult.getComments().isEmpty()) {
            setComments(commentResult.getComments());
        }
    }
    
    public void setLockState(String state) {
        this.lockState = state;
    }
    

    /** "More": every comment is shown. */
    class MoreCommentClickListener implements View.OnClickListener {
        MoreCommentClickListener(AnswerCommentListView view) {
        }

        @Override
        public void onClick(View v) {
            // setComments rebuilds every row from scratch. Translation rows hidden earlier stay
            // hidden because the flag is kept on each CommentItem.
            showAll = true;
            setComments(comments);
        }
    }

    /** "Hide": only the first page of comments is shown. */
    class HideCommentClickListener implements View.OnClickListener {
        HideCommentClickListener(AnswerCommentListView view) {
        }

        @Override
        public void onClick(View v) {
            showAll = false;
            setComments(comments);
        }
    }

    /** The input bar's send: the reply goes to the comment tapped last. */
    class CommentReplySendListener implements ReplyInputPopup.OnReplySendListener {
        CommentReplySendListener(AnswerCommentListView view) {
        }

        @Override
        public void onSend(String content, TNickListResult nick, int mode) {
            // uploadDialog exists here because prepareDialog created it together with the popup
            // that calls this listener.
            uploadDialog.show();
            submitReply(content, nick);
        }
    }

    /** Links and mentions in a comment need nothing beyond their own handling. */
    class CommentContentCallback implements ContentHandleManager.LinkSpan.OnSpanClickListener {
        CommentContentCallback(AnswerCommentListView view) {
        }

        @Override
        public void onSpanClick(int type, String args) {
        }
    }

    /** A comment's translation row is hidden. */
    class HideTranslateClickListener implements View.OnClickListener {
        private final View row;
        private final CommentItem comment;

        HideTranslateClickListener(AnswerCommentListView view, View row, CommentItem comment) {
            this.row = row;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            // The flag is cleared before the row is removed, so later re-renders through
            // setComments skip this translation as well.
            comment.showTranslation = false;
            commentContainer.removeView(row);
        }
    }

    /** A better translation of a comment is offered on its own screen. */
    class BetterTranslateClickListener implements View.OnClickListener {
        private final CommentItem comment;

        BetterTranslateClickListener(AnswerCommentListView view, CommentItem comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            // The extras carry the tid, pid and cid ids plus both the original text and the
            // translated text.
            Intent intent = new Intent(getContext(), BetterTranslateActivity.class);
            intent.putExtra("type", "comment");
            intent.putExtra("tid", comment.topicId);
            intent.putExtra("pid", comment.floorId);
            intent.putExtra("cid", comment.replyId);
            intent.putExtra("content", comment.content);
            intent.putExtra("en_content", comment.translation);
            getContext().startActivity(intent);
        }
    }

    /** The reply's answer: the list is refreshed, or the failure is said. */
    class CommentSendCallback extends ProtocolCallback<JSONObject> {
        CommentSendCallback(AnswerCommentListView view, CommentItem item, TNickListResult nick) {
        }

        @Override
        public void onSuccess(JSONObject json) {
            // On success the dialog closes, the popup is destroyed and the holder's adapter is
            // notified. On failure only the dialog closes and the server's message is toasted, so
            // the popup is left alone.
            uploadDialog.dismiss();
            inputPopup.destroy();
            dismissLoading();
        }

        @Override
        public void onFailure(int code, String errMsg) {
            uploadDialog.dismiss();
            ToastUtil.showToast(errMsg);
        }
    }
}
