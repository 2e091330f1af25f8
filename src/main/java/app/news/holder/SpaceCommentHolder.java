/*
 * Renders one reply shown beneath a space message: the replier's mask name in a distinct color and
 * size, then the reply content, plus a relative timestamp. Every handler casts getData() to
 * SpaceMessageCommentBean. initView wires listeners that read the bound data only when an event
 * fires, and refreshView fills the views from the current bean. A tap forwards the bean to the
 * OnCommentActionListener. A long press builds an option list from the constructor flags and user
 * state, shows it in a SpaceDialog and dispatches on the chosen label. initView must run before
 * refreshView, which writes to the views that initView looks up.
 */
package app.news.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.app.news.ApplyDeleteActivity;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean.SpaceMessageCommentBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SpaceDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.TextViewTouchListener;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

import java.util.ArrayList;
import java.util.List;

import html.HtmlUtils;
import toast.ToastUtils;
import app.utils.ClipboardUtils;
import app.utils.ResourceUtils;
import app.utils.TimeUtils;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.TimeFormat;

public class SpaceCommentHolder extends BaseHolder {

    public SelectableTextView contentView;
    public TextView timeView;
    /**
     * Receives the bound bean on a plain tap and on the reply option. It is called without a null
     * check, so it must be supplied.
     */
    public OnCommentActionListener listener;
    public LinearLayout rootLayout;
    public static final String TAG = "d";
    public CommentHolderTag host;
    /**
     * Report is offered only when this flag is set and NickInfo.getNickList returns false for the
     * comment's maskId.
     */
    public boolean reportable;
    public boolean replyEnabled;

    public interface CommentHolderTag {
    }

    public interface OnCommentActionListener {
        void onCommentAction(SpaceMessageCommentBean comment);
    }

    public SpaceCommentHolder(Context context, boolean reportable, boolean replyEnabled, CommentHolderTag tag, OnCommentActionListener listener) {
        super(context);
        this.host = tag;
        this.reportable = reportable;
        this.listener=listener;
        this.replyEnabled=replyEnabled;
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.organize_message_in_litem);
        rootLayout = view.findViewById(R.id.ll_root);
        contentView = view.findViewById(R.id.tv_news_content);
        timeView = view.findViewById(R.id.tv_news_time);
        // Listeners call getData() when the event fires instead of capturing a bean, so a reused
        // holder always acts on the bean bound most recently.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentAction((SpaceMessageCommentBean)getData());
            }
        });
        rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Options are added in a fixed order: reply, copy, report, deletion request,
                // delete. Report and deletion request test NickInfo.getNickList in opposite
                // senses, so they never both appear. For example, with reportable=true,
                // replyEnabled=false and a true result, the list is copy then deletion request.
                List<String> list = new ArrayList<>();
                if (replyEnabled) {
                    list.add(mContext.getString(R.string.reply));
                }
                list.add(mContext.getString(R.string.str_copy));
                if (reportable && !NickInfo.getNickList(((SpaceMessageCommentBean) getData()).maskId)) {
                    list.add(mContext.getString(R.string.userspace_report));
                }
                if (NickInfo.getNickList(((SpaceMessageCommentBean) getData()).maskId)) {
                    list.add(mContext.getString(R.string.str_apply_deletion));
                }
                // Delete needs both the admin check and the admin switch to be true.
                if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
                    list.add(mContext.getString(R.string.delete));
                }
                if(list.isEmpty()){
                    return false;
                }
                SpaceDialog dialog = new SpaceDialog(mContext, list);
                dialog.setOnSelectListener(new SpaceDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int index, String item) {
                        // Dispatch matches the chosen label against freshly resolved strings
                        // rather than using index, because positions shift with the flags. If two
                        // of these strings were equal, the first matching branch would win.
                        if (item.equals(mContext.getString(R.string.reply))) {
                            XLog.i(TAG, "View onClick: tv_news_content tv_comment_num");
                            listener.onCommentAction((SpaceMessageCommentBean)getData());
                        } else if (item.equals(mContext.getString(R.string.str_copy))) {
                            // Copies the text currently shown in contentView rather than
                            // bean.content.
                            ClipboardUtils.copyText(mContext, contentView.getText().toString());
                            ToastUtils.showToast(ResourceUtils.getString(com.huawei.it.xinsheng.lib.publics.R.string.copy_success));
                        } else if (item.equals(mContext.getString(R.string.userspace_report))) {
                            XLog.i(TAG, "View onClick: rl_report");
                            // Report and deletion request both identify the reply by
                            // commentReplyId.
                            SpaceMessageBean.openReportWeb(mContext, ((SpaceMessageCommentBean) getData()).commentReplyId);
                        } else if (item.equals(mContext.getString(R.string.str_apply_deletion))) {
                            XLog.i(TAG, "View onClick: rl_delete");
                            ApplyDeleteActivity.launch(mContext, ((SpaceMessageCommentBean) getData()).commentReplyId);
                        } else if (item.equals(mContext.getString(R.string.delete))) {
                            XLog.i(TAG, "View onClick: ");
                            SpaceMessageBean.openDeleteWeb(mContext, ((SpaceMessageCommentBean) getData()).commentReplyId);
                        }
                    }
                });
                dialog.show();
                return true;
            }
        });
        return view;
    }

    @Override
    public void refreshView() {
        SpaceMessageCommentBean bean = (SpaceMessageCommentBean) getData();
        // The styled prefix is the name plus a colon, and a space separates it from the content.
        // For maskName "Ann" and content "hi", the text is "Ann: hi" and the prefix spans indices
        // 0 to 4, leaving the space unstyled.
        String name = bean.maskName + ":";
        Spannable spannable = ContentHandleManager.handleXsContentAllSpanable(contentView, mContext, name + " " + bean.content, false, new HtmlUtils.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                // Hands the view's current text size to the span handling in a Bundle under the
                // key "textSize".
                bundle.putFloat("textSize", contentView.getTextSize());
                return bundle;
            }
        });
        // Both spans cover only [0, name.length()). SPAN_EXCLUSIVE_EXCLUSIVE keeps them from
        // widening to text inserted at either edge. The 12 dp size is converted to pixels first.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0F5499")), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(ResourceUtils.dpToPx(12.0F)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ExpressionManager.setText(this.mContext,contentView, spannable);
        // The touch listener is built from the same spannable that was just styled, so it works on
        // the spans that are displayed.
        contentView.setOnTouchListener(new TextViewTouchListener(spannable));
        contentView.replaceXsClickSpan(null);
        timeView.setText(TimeUtils.formatRelativeTime(bean.createTime, TimeFormat.yyyy_MM_dd_HH_mm));
    }
}
