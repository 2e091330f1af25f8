/*
 * Renders one top-level comment with its replies nested below it. initView inflates the same row
 * layout as CommentHolder, caches its views and attaches tap and long-press handlers. A tap, or
 * the "reply" menu choice, calls showKeyboard with mode 1 and the bound data, so mContext must be
 * an OrganizeSpaceMessageActivity. The long-press menu follows the same rules as CommentHolder but
 * acts on commentId. refreshView fills the header from a SpaceMessageResult. It then mounts a new
 * ReplyListAdapter in fl_contain and feeds it the replies; that adapter reads this holder's
 * canReport and canReply for every reply row.
 */
package app.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.app.news.ApplyDeleteActivity;
import com.huawei.it.xinsheng.app.news.OrganizeSpaceMessageActivity;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SpaceDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.utils.ClipboardUtils;
import app.utils.ResourceUtils;
import app.utils.TimeUtils;

import z.td.component.holder.ZNoscrollListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.TimeFormat;

// 一级评论，下方带回复列表
public class ReplyListHolder extends BaseHolder {
    public final String tag = getClass().getSimpleName();
    public LinearLayout rootLayout;
    public RoundView avatarView;
    public TextView nameView;
    public ImageView verifiedIcon;
    public TextView timeView;
    public SelectableTextView contentView;


    /**
     * Hosts the nested reply list's root view, not an image.
     */
    public FrameLayout imageContainer;

    /**
     * Also read by ReplyListAdapter for each reply row, so they govern the whole comment thread.
     */
    public boolean canReport;
    public boolean canReply;


    /**
     * Replaced by a new adapter on every refreshView.
     */
    public ZNoscrollListViewHolder replyList;

    public ReplyListHolder(Context context, boolean canReport, boolean canReply) {
        super(context);
        this.canReport = canReport;
        this.canReply = canReply;
    }


    @Override
    public View initView() {
        View view = inflate(R.layout.organize_message_more_out_litem);

        rootLayout = view.findViewById(R.id.ll_root);
        avatarView = view.findViewById(R.id.iv_news_icon);
        nameView = view.findViewById(R.id.tv_news_name);
        timeView = view.findViewById(R.id.tv_news_time);
        contentView = view.findViewById(R.id.tv_news_content);
        imageContainer = view.findViewById(R.id.fl_contain);
        verifiedIcon = view.findViewById(R.id.iv_logo_v);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.i(tag, "onItemClick onClick: ");
                ((OrganizeSpaceMessageActivity) mContext).showKeyboard(1, getData());
            }
        });

        rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<String> dialogList = new ArrayList<>();
                if (canReply) {
                    dialogList.add(mContext.getString(R.string.reply));
                }
                dialogList.add(mContext.getString(R.string.str_copy));
                // Report and apply-deletion are mutually exclusive because they test opposite
                // outcomes of the same NickInfo check on maskId.
                if (canReport && !NickInfo.getNickList(((SpaceMessageBean.SpaceMessageResult) getData()).maskId)) {
                    dialogList.add(mContext.getString(R.string.userspace_report));
                }
                if(NickInfo.getNickList(((SpaceMessageBean.SpaceMessageResult) getData()).maskId)){
                    dialogList.add(mContext.getString(R.string.str_apply_deletion));
                }
                if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {//只有小编可以删除评论
                    dialogList.add(mContext.getString(R.string.delete));
                }
                // There is no empty check here; copy is always added, so the list has at least one
                // entry.
                SpaceDialog spaceDialog = new SpaceDialog(mContext, dialogList);
                spaceDialog.setOnSelectListener(new SpaceDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // The selection is matched by label text against the same string
                        // resources, so the labels must stay distinct.
                        if (text.equals(mContext.getString(R.string.reply))) {
                            XLog.i(tag, "View onLongClick: tv_news_content tv_comment_num");
                            ((OrganizeSpaceMessageActivity) mContext).showKeyboard(1, getData());
                        } else if (text.equals(mContext.getString(R.string.str_copy))) {
                            ClipboardUtils.copyText(mContext, contentView.getText().toString());
                            ToastUtils.showToast(ResourceUtils.getString(com.huawei.it.xinsheng.lib.publics.R.string.copy_success));
                        } else if (text.equals(mContext.getString(R.string.userspace_report))) {
                            XLog.i(tag, "View onLongClick: rl_delete");
                            // Top-level actions use commentId, while CommentHolder uses
                            // commentReplyId for replies.
                            SpaceMessageBean.openReportWeb(mContext, ((SpaceMessageBean.SpaceMessageResult) getData()).commentId);
                        } else if (text.equals(mContext.getString(R.string.str_apply_deletion))) {
                            XLog.i(tag, "View onLongClick: rl_delete");
                            ApplyDeleteActivity.launch(mContext, ((SpaceMessageBean.SpaceMessageResult) getData()).commentId);
                        } else if (text.equals(mContext.getString(R.string.delete))) {
                            XLog.i(tag, "View onClick: ");
                            SpaceMessageBean.openDeleteWeb(mContext, ((SpaceMessageBean.SpaceMessageResult) getData()).commentId);
                        }
                    }
                });
                spaceDialog.show();
                // Returning true consumes the long press, so the tap listener does not run on
                // release.
                return true;
            }
        });

        return view;
    }

    @Override
    public void refreshView() {
        SpaceMessageBean.SpaceMessageResult t = (SpaceMessageBean.SpaceMessageResult) getData();

        // The reply list is copied into a new list. A null commentReplyList becomes an empty list,
        // so the adapter never receives null.
        List<SpaceMessageBean.SpaceMessageCommentBean> replyListData = new ArrayList<>();
        if (t.commentReplyList != null) {
            replyListData.addAll(t.commentReplyList);
        }

        avatarView.setType(0);
        ImageLoader.getInstance().loadImage(mContext, avatarView, t.maskAvatarUrl);
        timeView.setText(TimeUtils.formatRelativeTime(t.createTime, TimeFormat.yyyy_MM_dd_HH_mm));
        nameView.setText(t.maskName);
        contentView.setTextWithOnTouchListener(contentView, t.content, false);
        contentView.replaceXsClickSpan(null);
        // A new adapter is built on each rebind, and the previous one is dropped along with its
        // rows.
        replyList = new ReplyListAdapter(this, mContext);
        // Clearing the container first means a rebound holder mounts only one reply list, not one
        // per refresh.
        imageContainer.removeAllViews();
        // The container is shown even when there are no replies; in that case the adapter just has
        // no rows.
        imageContainer.setVisibility(View.VISIBLE);
        imageContainer.addView(replyList.getRootView());
        replyList.setData(replyListData);
        // An exact, case-sensitive match; the else branch clears the icon left over from a
        // previous binding.
        if (t.maskType.equals("ORGANIZATION")) {
            verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            verifiedIcon.setVisibility(View.GONE);
        }
    }
}
