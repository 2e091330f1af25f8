/*
 * Shows a list of comments with their replies and lets the user reply to one through a face-input
 * popup anchored at anchorView. A tap on a reply calls showFaceInputPopup with the comment
 * position. The popup's submit callback stores that position and the text, shows a progress dialog
 * and calls sendReply. On success the reply is not reloaded from the server: a CommentReply is
 * built locally from the submitting nick, appended to that comment's reply list, and the
 * ReplayListView tagged with that position is rebuilt. comments and anchorView have to be filled
 * in by the caller before the popup is shown or a reply is sent.
 */
package com.huawei.it.xinsheng.app.news.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.news.NewsComonRequest;
import com.huawei.it.xinsheng.lib.publics.publics.bean.ActionComment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.CommentReply;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;
import com.huawei.it.xinsheng.lib.publics.widget.face.FaceInputPopupWindow;

import java.util.ArrayList;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import org.json.JSONObject;

import z.td.component.utils.TimeFormat;

/**
 * CommentsListView: 评论列表及回复信息显示、点击回复输入等
 */
public class CommentsListView extends LinearLayout {

    /**
     * Built by initFaceInput and reports submissions to submitListener.
     */
    public FaceInputPopupWindow faceInputWindow;//回复输入表情窗口
    public ArrayList<ActionComment> comments = new ArrayList<>();//评论信息
    public View anchorView;//显示回复输入窗口的锚点视图
    /**
     * Index into comments, and also the view tag used to find the matching ReplayListView.
     */
    public int replyPosition;//当前要回复的评论位置
    public String replyContent;//回复的文字信息
    public ProgressDialog progressDialog;
    public boolean isNight = false;//是否是夜间模式

    public FaceInputPopupWindow.OnSubmitListener submitListener = new FaceInputPopupWindow.OnSubmitListener() {
        @Override
        public void submit(String content, int position, Nick ownNick) {
            // The dialog is created lazily on the first submit and reused afterwards.
            if (progressDialog == null) {
                createProgressDialog();
            }
            progressDialog.show();
            // Position and content are kept in fields because sendReply and its response callback
            // read replyPosition and replyContent later instead of taking them as arguments.
            replyPosition = position;
            replyContent = content;
            sendReply(ownNick);
        }

        @Override
        public void doAtfun() {
        }
    };

    @SuppressLint("NewApi")
    public CommentsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CommentsListView);
        // Night mode comes only from the comlist_isNight XML attribute and defaults to false;
        // recycle releases the TypedArray once it has been read.
        isNight = typedArray.getBoolean(R.styleable.CommentsListView_comlist_isNight, false);
        typedArray.recycle();
        initFaceInput(context);
    }
    @TargetApi(11)
    public CommentsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initFaceInput(context);

    }

    public CommentsListView(Context context) {
        this(context, null);
        initFaceInput(context);
    }

    public final void initFaceInput(Context context) {
        faceInputWindow = new FaceInputPopupWindow(getContext(), submitListener);
    }

    public final void createProgressDialog() {
        progressDialog = ProgressDialog.create(getContext(), R.string.news_service_chatstatus);
    }

    /**
     * 发送回复的内容
     *
     * @param maskId 回复者的昵称信息
     */
    public final void sendReply(final Nick maskId) {
        // The request targets the comment id at replyPosition; an index outside comments makes
        // ArrayList.get throw before any request is made.
        NewsComonRequest.reqDynamicReplay(getContext(), comments.get(replyPosition).getCommentId(), replyContent, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int res, String errmsg) {
                super.onErrorResponse(res, errmsg);
                // The null check covers the case of a dialog that was never created.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Each comment's ReplayListView must carry the comment position as its view tag.
                // findViewWithTag compares with equals, so the int is boxed to an Integer and the
                // tag must also be an Integer.
                ReplayListView replayList = (ReplayListView) findViewWithTag(replyPosition);
                // A comment with no replies may have its reply list hidden, so the list is made
                // visible before the first reply is added.
                if (replayList.getVisibility() == GONE) {
                    replayList.setVisibility(VISIBLE);
                }
                //模拟一个回复
                CommentReply reply = new CommentReply();
                reply.setContent(replyContent);
                reply.setcTime(TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
                reply.setMaskId(maskId.getMaskId());
                reply.setMaskName(maskId.getMaskName());
                reply.setTrueUserName(maskId.getTrueName());
                reply.setFaceurl(maskId.getFaceUrl());
                // The reply goes into the same list object the comment holds, and that list is
                // then passed to setReplies, which clears and re-inflates every row. Dark mode is
                // set first because addReplyViews reads it while inflating.
                comments.get(replyPosition).getCommentReplys().add(reply);//添加回复内容到list中显示
                replayList.setDisMode(isNight);
                replayList.setReplies(comments.get(replyPosition).getCommentReplys(), replyPosition, CommentsListView.this);
            }

        });
    }

    public void showFaceInputPopup(int position, String maskName) {
        // Opens at the bottom of the window over anchorView; the position travels with the popup
        // and comes back as the position argument of submit.
        faceInputWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0, position, maskName);
    }
}
