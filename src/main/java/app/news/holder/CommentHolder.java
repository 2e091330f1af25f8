/*
 * Renders one reply nested under a top-level comment and handles taps and long presses on it.
 * initView inflates the row layout, caches its child views and attaches both click handlers once.
 * refreshView fills those views from the bound SpaceMessageCommentBean each time data is set. A
 * tap passes the bean to the ItemClickListener given by the creator. A long press builds a menu
 * from canReply, canReport, NickInfo's check of the reply's maskId and the admin flags, then acts
 * on the chosen label. Both handlers call getData() when they fire, so they act on whichever bean
 * is bound at that moment.
 */
package app.news.holder;

import android.content.Context;
import android.view.View;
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
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.utils.ClipboardUtils;
import app.utils.ResourceUtils;
import app.utils.TimeUtils;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.TimeFormat;

// 回复列表中的单条回复
public class CommentHolder extends BaseHolder {
    public final String tag = getClass().getSimpleName();

    /**
     * Cached by initView; refreshView writes into these views on every rebind.
     */
    public LinearLayout rootLayout;
    public RoundView avatarView;
    public TextView nameView;
    public ImageView verifiedIcon;
    public TextView timeView;
    public SelectableTextView contentView;

    /**
     * Called on a tap and on the "reply" menu choice, with the bound reply bean.
     */
    public ItemClickListener itemClickListener;
    public CommentActions commentActions;
    /**
     * canReport and canReply only decide which entries the long-press menu offers; they are fixed
     * when the holder is built.
     */
    public boolean canReport;
    public boolean canReply;


    public CommentHolder(Context context, boolean canReport, boolean canReply, CommentActions commentActions, ItemClickListener itemClickListener) {
        super(context);
        this.commentActions = commentActions;
        this.canReport = canReport;
        this.itemClickListener = itemClickListener;
        this.canReply = canReply;
    }

    public interface CommentActions {
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.organize_message_more_out_litem);

        avatarView = view.findViewById(R.id.iv_news_icon);
        nameView = view.findViewById(R.id.tv_news_name);
        timeView = view.findViewById(R.id.tv_news_time);
        rootLayout = view.findViewById(R.id.ll_root);
        verifiedIcon = view.findViewById(R.id.iv_logo_v);
        contentView = view.findViewById(R.id.tv_news_content);
        // ReplyListHolder uses the same layout and leaves these two dividers as laid out; this
        // nested row hides the outer divider and shows the inner one instead.
        view.findViewById(R.id.view_line).setVisibility(View.GONE);
        view.findViewById(R.id.view_line_in).setVisibility(View.VISIBLE);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the bound data to be a SpaceMessageCommentBean; any other type
                // fails here with a ClassCastException.
                itemClickListener.onItemClick((SpaceMessageBean.SpaceMessageCommentBean) getData());
            }
        });
        rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<String> dialogList = new ArrayList<>();
                if (canReply) {
                    dialogList.add(mContext.getString(R.string.reply));
                }
                // Copy is added unconditionally, so the menu always has at least one entry.
                dialogList.add(mContext.getString(R.string.str_copy));
                // Report needs canReport and a maskId that NickInfo does not match. Apply-deletion
                // below needs a match, so the two never appear together. For example, canReply
                // false, canReport true, an unmatched maskId and no admin gives the menu [copy,
                // report].
                if (canReport && !NickInfo.getNickList(((SpaceMessageBean.SpaceMessageCommentBean) getData()).maskId)) {
                    dialogList.add(mContext.getString(R.string.userspace_report));
                }
                if (NickInfo.getNickList(((SpaceMessageBean.SpaceMessageCommentBean) getData()).maskId)) {
                    dialogList.add(mContext.getString(R.string.str_apply_deletion));
                }
                if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {//只有小编可以删除评论
                    dialogList.add(mContext.getString(R.string.delete));
                }
                if (dialogList.isEmpty()) {
                    return false;
                }
                SpaceDialog spaceDialog = new SpaceDialog(mContext, dialogList);
                spaceDialog.setOnSelectListener(new SpaceDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // The choice is matched by comparing its text with the same string
                        // resources used to build the list, so the menu order does not matter but
                        // every label must stay distinct.
                        if (text.equals(mContext.getString(R.string.reply))) {
                            XLog.i(tag, "View onClick: tv_news_content tv_comment_num");
                            itemClickListener.onItemClick((SpaceMessageBean.SpaceMessageCommentBean) getData());
                        } else if (text.equals(mContext.getString(R.string.str_copy))) {
                            // Copies the text shown in contentView, not the raw t.content field.
                            ClipboardUtils.copyText(mContext, contentView.getText().toString());
                            ToastUtils.showToast(ResourceUtils.getString(com.huawei.it.xinsheng.lib.publics.R.string.copy_success));
                        } else if (text.equals(mContext.getString(R.string.userspace_report))) {
                            XLog.i(tag, "View onClick: rl_report");
                            // Report, apply-deletion and delete here all use commentReplyId;
                            // ReplyListHolder passes commentId for top-level comments.
                            SpaceMessageBean.openReportWeb(mContext, ((SpaceMessageBean.SpaceMessageCommentBean) getData()).commentReplyId);
                        } else if (text.equals(mContext.getString(R.string.str_apply_deletion))) {
                            XLog.i(tag, "View onClick: rl_delete");
                            ApplyDeleteActivity.launch(mContext, ((SpaceMessageBean.SpaceMessageCommentBean) getData()).commentReplyId);
                        } else if (text.equals(mContext.getString(R.string.delete))) {
                            XLog.i(tag, "View onClick: ");
                            SpaceMessageBean.openDeleteWeb(mContext, ((SpaceMessageBean.SpaceMessageCommentBean) getData()).commentReplyId);
                        }
                    }
                });
                spaceDialog.show();

                // Returning true consumes the long press, so the tap listener does not also run
                // when the finger is released.
                return true;
            }
        });
        return view;
    }

    @Override
    public void refreshView() {
        SpaceMessageBean.SpaceMessageCommentBean t = (SpaceMessageBean.SpaceMessageCommentBean) getData();
        avatarView.setType(0);
        ImageLoader.getInstance().loadImage(mContext, avatarView, t.maskAvatarUrl);
        nameView.setText(t.maskName);
        timeView.setText(TimeUtils.formatRelativeTime(t.createTime, TimeFormat.yyyy_MM_dd_HH_mm));
        contentView.setTextWithOnTouchListener(contentView, t.content, false);
        contentView.replaceXsClickSpan(null);
        // The match is case-sensitive and exact, so only "ORGANIZATION" shows the icon. The else
        // branch resets visibility, so a rebound view does not keep the icon from earlier data.
        if (t.maskType.equals("ORGANIZATION")) {
            verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            verifiedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Given the bound reply bean on a tap or a "reply" choice; ReplyItemClickListener is the
     * implementation created by ReplyListAdapter.
     */
    public interface ItemClickListener {
        void onItemClick(SpaceMessageBean.SpaceMessageCommentBean spaceMessageCommentBean);
    }
}
