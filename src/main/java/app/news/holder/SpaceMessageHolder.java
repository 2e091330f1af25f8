/*
 * Renders one top-level space message: the author's avatar, name and time, the message content, up
 * to two inline replies, and an optional holder for further replies. refreshView takes the bound
 * SpaceMessageResult, keeps the first two entries of commentReplyList and passes them with the
 * total reply count to bindData. bindData fills the views, builds a ZNoscrollListViewHolder that
 * creates one SpaceCommentHolder per reply, and adds a MoreCommentHolder when the total exceeds
 * the inline count. Taps go to the SpaceMessageCallback or open the author's space. A long press
 * shows a SpaceDialog like the reply holder's. initView must run before bindData.
 */
package app.news.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.app.news.ApplyDeleteActivity;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SpaceDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import callback.SpaceMessageCallback;
import html.HtmlUtils;
import toast.ToastUtils;
import app.utils.ClipboardUtils;
import app.utils.ResourceUtils;
import app.utils.TimeUtils;

import z.td.component.holder.ZNoscrollListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.TimeFormat;

public class SpaceMessageHolder extends BaseHolder {


    public SelectableTextView contentView;
    public TextView nameView;
    public TextView timeView;
    /**
     * Gets onResultClicked for the message itself and onCommentClicked for taps on its inline
     * replies.
     */
    public SpaceMessageCallback listener;
    public RoundView avatarView;
    public LinearLayout rootLayout;
    public FrameLayout repliesContainer;
    public FrameLayout moreContainer;
    public ImageView verifiedIcon;
    public View upLine;
    public static final String TAG = "e";
    /**
     * Both flags are passed unchanged to every SpaceCommentHolder and MoreCommentHolder this
     * holder creates, so replies follow the same option rules as the message.
     */
    public boolean reportable;
    public boolean replyEnabled;

    public SpaceMessageHolder(Context context, boolean reportable, boolean replyEnabled, SpaceMessageCallback listener) {
        super(context);
        this.listener = listener;
        this.reportable = reportable;
        this.replyEnabled = replyEnabled;
    }


    /**
     * Null or empty input gives "". Both brackets are replaced only when the text contains '<', so
     * text holding only '>' comes back unchanged. For example, "a<b>" becomes "a&lt;b&gt;"; '&' is
     * never escaped.
     */
    public String escapeHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        if (html.contains("<")) {
            html = html.replace("<", "&lt;");
            html = html.replace(">", "&gt;");
        }

        return html;
    }


    @Override
    public View initView() {
        View view = inflate(R.layout.organize_message_out_litem);
        rootLayout = view.findViewById(R.id.ll_root);
        avatarView = view.findViewById(R.id.iv_news_icon);
        nameView = view.findViewById(R.id.tv_news_name);
        timeView = view.findViewById(R.id.tv_news_time);
        contentView = view.findViewById(R.id.tv_news_content);
        repliesContainer = view.findViewById(R.id.fl_contain);
        verifiedIcon = view.findViewById(R.id.iv_logo_v);
        moreContainer = view.findViewById(R.id.fl_more);
        upLine = view.findViewById(R.id.line_up);
        // The options, their order and their conditions match SpaceCommentHolder, keyed by
        // commentId instead of commentReplyId. This holder shows the dialog without checking
        // whether the list is empty.
        rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<String> list = new ArrayList<>();
                if (replyEnabled) {
                    list.add(mContext.getString(R.string.reply));
                }
                list.add(mContext.getString(R.string.str_copy));
                if (reportable && !NickInfo.getNickList(((SpaceMessageBean.SpaceMessageResult) getData()).maskId)) {
                    list.add(mContext.getString(R.string.userspace_report));
                }
                if (NickInfo.getNickList(((SpaceMessageBean.SpaceMessageResult) getData()).maskId)) {
                    list.add(mContext.getString(R.string.str_apply_deletion));
                }
                if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
                    list.add(mContext.getString(R.string.delete));
                }
                SpaceDialog dialog = new SpaceDialog(mContext, list);
                dialog.setOnSelectListener(new SpaceDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int index, String item) {
                        // The reply option has the same effect as a plain tap: the message and its
                        // adapter position go to the callback.
                        if (item.equals(mContext.getString(R.string.reply))) {
                            XLog.i(TAG, "View onClick: tv_news_content tv_comment_num");
                            listener.onResultClicked((SpaceMessageBean.SpaceMessageResult) getData(), getCurrentPosition());
                        } else if (item.equals(mContext.getString(R.string.str_copy))) {
                            ClipboardUtils.copyText(mContext, contentView.getText().toString());
                            ToastUtils.showToast(ResourceUtils.getString(com.huawei.it.xinsheng.lib.publics.R.string.copy_success));
                        } else if (item.equals(mContext.getString(R.string.userspace_report))) {
                            XLog.i(TAG, "rl_report click:");
                            SpaceMessageBean.openReportWeb(mContext, ((SpaceMessageBean.SpaceMessageResult) getData()).commentId);
                        } else if (item.equals(mContext.getString(R.string.str_apply_deletion))) {
                            XLog.i(TAG, "View onClick: ");
                            ApplyDeleteActivity.launch(mContext, ((SpaceMessageBean.SpaceMessageResult) getData()).commentId);
                        } else if (item.equals(mContext.getString(R.string.delete))) {
                            XLog.i(TAG, "View onClick: ");
                            SpaceMessageBean.openDeleteWeb(mContext, ((SpaceMessageBean.SpaceMessageResult) getData()).commentId);
                        }
                    }
                });
                dialog.show();
                return true;
            }
        });
        return view;
    }

    /**
     * Precondition: replies must be non-null and hold SpaceMessageCommentBean items, since the
     * first one is cast when the more-holder is filled. totalMessageNum and replyNum are only
     * compared here and passed on to MoreCommentHolder.
     */
    public final void bindData(final SpaceMessageBean.SpaceMessageResult result, List replies, int totalMessageNum, int replyNum) {
        avatarView.setType(0);
        ImageLoader.getInstance().loadImage(mContext, avatarView, result.maskAvatarUrl);
        nameView.setText(result.maskName);
        timeView.setText(TimeUtils.formatRelativeTime(result.createTime, TimeFormat.yyyy_MM_dd_HH_mm));
        ContentHandleManager.handleXsContentAllSpanable(contentView, mContext, result.content, false, new HtmlUtils.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", contentView.getTextSize());
                return bundle;
            }
        });
        // contentView receives escapeHtml(result.content), in which '<' and '>' have become
        // entities whenever the content contains a '<'.
        contentView.setTextWithOnTouchListener(contentView, escapeHtml(result.content), false);
        contentView.replaceXsClickSpan(null);
        // The list holder's factory makes a new SpaceCommentHolder for each row with this
        // message's flags and an empty CommentHolderTag. A reply tap reports this message's
        // commentId together with the tapped reply.
        ZNoscrollListViewHolder holder = new ZNoscrollListViewHolder(mContext) {
            @Override
            public BaseHolder getHolder(int type) {
                return new SpaceCommentHolder(mContext, reportable, replyEnabled, new SpaceCommentHolder.CommentHolderTag() {
                }, new SpaceCommentHolder.OnCommentActionListener() {
                    @Override
                    public void onCommentAction(SpaceMessageBean.SpaceMessageCommentBean comment) {
                        listener.onCommentClicked(result.commentId, comment);
                    }
                });
            }
        };
        // Both containers are cleared on every bind so a reused holder does not keep rows or a
        // more-holder from an earlier message.
        repliesContainer.removeAllViews();
        // The connecting line and the reply container are shown only when there is at least one
        // inline reply.
        if (replies.size() > 0) {
            repliesContainer.addView(holder.getRootView());
            upLine.setVisibility(View.VISIBLE);
            repliesContainer.setVisibility(View.VISIBLE);
        } else {
            upLine.setVisibility(View.GONE);
            repliesContainer.setVisibility(View.GONE);
        }
        moreContainer.removeAllViews();
        // The more-holder appears only when the total is nonzero and larger than the inline count.
        // For example, replyCount 5 with 2 inline replies shows it, while replyCount 2 with 2
        // inline replies hides it.
        if (totalMessageNum != 0 && totalMessageNum > replies.size()) {
            BaseHolder more = new MoreCommentHolder(mContext, result.commentId, result.maskId, replyNum, totalMessageNum, reportable,replyEnabled);
            moreContainer.addView(more.getRootView());
            // The "more" holder gets the first inline reply as its data; without one it is only
            // refreshed.
            if (replies.isEmpty()) {
                more.refreshView();
            } else {
                more.setData((SpaceMessageBean.SpaceMessageCommentBean) replies.get(0));
            }
            moreContainer.setVisibility(View.VISIBLE);
        } else {
            moreContainer.setVisibility(View.GONE);
        }
        // The list holder gets its data after its root view is added. With an empty list it still
        // gets the data, but its container stays hidden.
        holder.setData(replies);
        // maskType is dereferenced, so it must be non-null. Only the exact value "ORGANIZATION"
        // shows the verified icon.
        if (result.maskType.equals("ORGANIZATION")) {
            verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            verifiedIcon.setVisibility(View.GONE);
        }
        // The row tap reads getData() at click time, while the avatar and name listeners use the
        // captured result. When bindData runs from refreshView, both refer to the same message.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResultClicked(((SpaceMessageBean.SpaceMessageResult) getData()), getCurrentPosition());
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtils.friendSpaceSkip(mContext,result.maskId);
            }
        });
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtils.friendSpaceSkip(mContext,result.maskId);
            }
        });
    }

    @Override
    public void refreshView() {
        SpaceMessageBean.SpaceMessageResult result = (SpaceMessageBean.SpaceMessageResult) getData();
        List<SpaceMessageBean.SpaceMessageCommentBean> list = new ArrayList<>();
        int totalMessageNum = result.replyCount;
        // Counts the replies beyond the two shown inline. For example, replyCount 5 gives 3.
        int replyNum = totalMessageNum - 2;
        // Keeps the first two replies in list order and walks past the rest without adding them.
        // With fewer than two, all are kept. commentReplyList must be non-null for the loop.
        for (SpaceMessageBean.SpaceMessageCommentBean i : result.commentReplyList) {
            if (list.size() < 2) {
                list.add(i);
            }
        }
        bindData(result, list, totalMessageNum, replyNum);
    }
}
