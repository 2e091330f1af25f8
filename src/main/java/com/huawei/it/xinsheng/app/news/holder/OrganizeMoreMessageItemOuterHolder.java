/*
 * Renders one organization-space wall message together with its flattened comment thread, and
 * wires the reply, delete and report actions. initView inflates the row and shows the delete
 * control only for admins who have the admin switch on. refreshView flattens each comment and its
 * replies into one tagged list and feeds it to a new no-scroll list holder placed in
 * containerLayout. Taps on the content, the count or a thread row call showKeyboard on mContext,
 * so mContext must be an OrganizeSpaceMessageActivity. Delete sends a request and broadcasts
 * DELETE_MESSAGE, and report caches a JSON payload before opening a web page.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.OrganizeSpaceMessageActivity;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Cache;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import app.module.news.space.message.comment.holder.MessageCommentItemHolder;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.BoxNoscrollListViewHolder;
import z.td.component.holder.ZNoscrollListViewHolder;
import z.td.component.holder.base.BaseHolder;

/**
 * 组织架构 -- 消息页面--item 类
 */
public class OrganizeMoreMessageItemOuterHolder extends BaseHolder<SpaceMessageBean.SpaceMessageResult> implements View.OnClickListener {

    public RoundView avatarView;
    public TextView nameView;
    public TextView timeView;
    public SelectableTextView contentView;
    public FrameLayout containerLayout;

    /**
     * Replaced by a new instance on every refreshView, so it always refers to the holder currently
     * attached to containerLayout.
     */
    public ZNoscrollListViewHolder<SpaceMessageBean.SpaceMessageCommentList> replyListHolder;
    public TextView commentNumView;
    public RelativeLayout deleteLayout;
    public RelativeLayout reportLayout;
    public OrganizeMoreMessageItemOuterHolder(Context context) {
        super(context);
    }

    @Override
    public void initListener() {
        // The views used here are assigned in initView, so initView must run before this method.
        // reportLayout gets its listener in initView instead.
        super.initListener();
        deleteLayout.setOnClickListener(this);
        commentNumView.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.organize_message_more_out_litem);
        avatarView = (RoundView) view.findViewById(R.id.iv_news_icon);
        nameView = (TextView) view.findViewById(R.id.tv_news_name);
        timeView = (TextView) view.findViewById(R.id.tv_news_time);
        contentView = (SelectableTextView) view.findViewById(R.id.tv_news_content);
        containerLayout = (FrameLayout) view.findViewById(R.id.fl_contain);
        commentNumView = (TextView) view.findViewById(R.id.tv_comment_num);
        deleteLayout = (RelativeLayout) view.findViewById(R.id.rl_delete);
        reportLayout = (RelativeLayout) view.findViewById(R.id.rl_report);
        reportLayout.setOnClickListener(this);
        // Both checks must pass to show the delete control; otherwise deleteLayout keeps the
        // visibility it has in the layout.
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            deleteLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * 举报信息
     */
    public final void reportMessage(){
        // The payload uses actionId for both pid and tid and leaves floor empty. maskId is the
        // current nick's id, or an empty string when no nick is set.
        JSONObject object = new JSONObject();
        try {
            object.put("type","2");
            object.put("spaceType","space_wall");
            object.put("pid",getData().actionId);
            object.put("cid",getData().commentId);
            object.put("tid",getData().actionId);
            object.put("floor","");
            object.put("maskId",NickInfo.getCurNick() == null ? "" : NickInfo.getCurNick().getMaskId());
            object.put("toMaskId",getData().maskId);
        } catch (JSONException e) {
            // A JSON failure is only printed, and whatever fields were already put are still
            // cached below.
            e.printStackTrace();
        }
        // The payload is stored under the key "messageReport" before the page is opened.
        Cache.put("messageReport",object.toString());
        // The report page address is the configured host plus a fixed path.
        String url = UrlManager.getHost() + "/cn/h5/detail/#/denounce";
        ShowWebActivity.start(mContext,url);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the content or the comment count opens the keyboard in mode 1 with the whole
        // message. Tapping a thread row uses mode 2 with that row's entry instead.
        if (id == R.id.tv_news_content || id == R.id.tv_comment_num) {
            ((OrganizeSpaceMessageActivity) mContext).showKeyboard(1, getData());
        } else if (id == R.id.rl_delete) {
            new DeleteDialog(mContext, new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String reason, String remark, String reasonIds) {
                    // The wall entry is identified by actionId, and the reason and remark chosen
                    // in the dialog become deleteReason and deleteMsg.
                    String deleteUrl = UrlManager.phpUrlMobile("space", "doDelWall", "space_wall_id", getData().actionId, "deleteReason", reason, "deleteMsg", remark);
                    Requester.reqJson(mContext, deleteUrl, new HttpResponseCallback<JSONObject>() {
                        @Override
                        public void onErrorResponse(int errCode, String msg) {
                            super.onErrorResponse(errCode, msg);
                            // DELETE_MESSAGE is broadcast on failure as well as on success, and
                            // failure additionally shows the server message as a toast.
                            Broadcast.DELETE_MESSAGE.send();
                            ToastUtils.showToast(msg);
                        }

                        @Override
                        public void onResponseClass(JSONObject data_result) {
                            super.onResponseClass(data_result);
                            // A successful delete only broadcasts DELETE_MESSAGE; whatever listens
                            // to it handles any refresh.
                            Broadcast.DELETE_MESSAGE.send();
                        }
                    });
                }
            }).show();
        } else if (id == R.id.rl_report) {
            reportMessage();
        }
    }

    @Override
    public void refreshView() {
        SpaceMessageBean.SpaceMessageResult data = getData();
        // Each top-level comment is tagged COMMEN_TYPE_NORMAL and refers to itself in the __replay
        // fields. Each reply is tagged COMMEN_TYPE_COMMEN and carries its parent comment's
        // maskName, maskId and commentId. For example, comments c1 (with replies r1, r2, r3) and
        // c2 give the items c1, r1, r2, r3, c2 and a count of 5. data.commentList must be non-null
        // for the loop, while a null or empty replyList is skipped.
        List<SpaceMessageBean.SpaceMessageCommentList> items = new ArrayList<>();
        int count = 0;
        for (SpaceMessageBean.SpaceMessageCommentList comment : data.commentList) {
            comment.actionId = data.actionId;
            comment.__commen_type = SpaceMessageBean.COMMEN_TYPE_NORMAL;
            comment.__replay_maskName = comment.maskName;
            comment.__replay_maskId = comment.maskId;
            comment.__replay_commentId = comment.commentId;
            count++;
            items.add(comment);
            if (comment.replyList != null && comment.replyList.size() > 0) {
                for (SpaceMessageBean.SpaceMessageCommentList commentReplay : comment.replyList) {
                    commentReplay.actionId = data.actionId;
                    commentReplay.__commen_type = SpaceMessageBean.COMMEN_TYPE_COMMEN;
                    commentReplay.__replay_maskName = comment.maskName;
                    commentReplay.__replay_maskId = comment.maskId;
                    commentReplay.__replay_commentId = comment.commentId;
                    items.add(commentReplay);
                    count++;
                }
            }
        }

        // The type and report visibility are set on every refresh, so a recycled row does not keep
        // the previous message's state.
        avatarView.setType(0);
        ImageLoader.getInstance().loadImage(mContext, avatarView, data.faceurl);

        /**隐藏举报按钮*/
        reportLayout.setVisibility(NickInfo.getNickList(data.maskId) ? View.GONE : View.VISIBLE);

        // The time text comes from cTime through the shared date formatter.
        timeView.setText(TimeUtils.formatDateString(data.cTime));
        nameView.setText(data.maskName);
        contentView.setTextAtFaceUrl(data.content);
        // The count always equals items.size(), because every comment and every reply is counted
        // once.
        commentNumView.setText(count + "");
        contentView.replaceXsClickSpan(new IXsSpanOnclick() {
            @Override
            public void onclick(int type, String id) {

            }
        });

        // Every thread row is a MessageCommentItemHolder whose delete callback broadcasts
        // DELETE_MESSAGE, the same signal the outer delete sends.
        replyListHolder = new ZNoscrollListViewHolder<SpaceMessageBean.SpaceMessageCommentList>(mContext) {
            @Override
            public BaseHolder<SpaceMessageBean.SpaceMessageCommentList> getHolder(int position) {
                return new MessageCommentItemHolder(mContext, new MessageCommentItemHolder.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        Broadcast.DELETE_MESSAGE.send();
                    }
                });
            }
        };
        // Clearing the container first keeps views from earlier refreshes from piling up when the
        // row is rebound.
        containerLayout.removeAllViews();
        containerLayout.setVisibility(View.VISIBLE);
        // The next statement casts the inner view holder to BoxNoscrollListViewHolder to reach its
        // listView. getViewHolderIntance must therefore return that type.
        containerLayout.addView(replyListHolder.getRootView());
        ((BoxNoscrollListViewHolder) replyListHolder.getViewHolderIntance()).listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ((OrganizeSpaceMessageActivity) mContext).showKeyboard(2, items.get(position));
            }
        });
        // The item-click position indexes into items, so row order matches the flattened order
        // built above.
        replyListHolder.setData(items);
    }
}
