/*
 * Binds a MsgSystemBean to a list row and lets the user answer a notification from it. refreshView
 * shows any stored reply, rebuilds and colors the title, and attaches a handler that opens a
 * PromptReplyDialog. Submitting the dialog calls sendReply, which posts the text and, on success,
 * marks the bean as replied and updates the row if the row still shows that bean. initView must
 * run before refreshView, because refreshView writes to replyView.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.MsgSystemBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptReplyDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import toast.ToastUtils;
import app.utils.ResourceUtils;

import org.json.JSONObject;

/**
 * 系统消息holder
 */
public class ListSysMsgHolder extends ListItemHolder {

    /**
     * Replaced on every refreshView. The reply callback compares this field with the bean
     * captured when the request was sent and updates the views only if they still match.
     */
    public MsgSystemBean msgBean;
    /**
     * Shows the reply the user already sent; it stays hidden while no reply text exists.
     */
    public TextView replyView;

    public ListSysMsgHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = super.initView();
        replyView = (TextView) view.findViewById(R.id.tv_msg_reply);
        replyView.setVisibility(View.GONE);
        return view;
    }

    public final void sendReply(final String content) {
        // Captured now, because msgBean may point at another row's bean by the time the response
        // arrives.
        final MsgSystemBean bean = msgBean;
        String url = UrlManager.phpUrlMobile("space", "notifyReply", "sendId", msgBean.getSendId(), "content", content);
        Requester.reqJson(mContext, url, new HttpResponseCallback<JSONObject>() {
            public final void onReplySuccess() {
                bean.setHadRelay(1);
                bean.setRelayContent(content);
                // Drops the reply link, so disptitle goes back to the plain title.
                bean.appendMark4title(false);
                boolean shown = bean == msgBean;
                if (shown) {
                    replyView.setText(content);
                    replyView.setVisibility(View.VISIBLE);
                    bean.zsetTitleStr(mContext, tv_list_title);
                }
                // Clears the handler, so later title renders of this bean build click spans with
                // no handler.
                bean.setXsSpanOnclick(null);
                if (shown) {
                    // Matches refreshView, which picks common_title once hadRelay is 1.
                    tv_list_title.setTextColor(ResourceUtils.getColor(R.color.common_title));
                }

                ToastUtils.showToast(com.huawei.it.xinsheng.lib.publics.R.string.translate_submit_success);
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                onReplySuccess();
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                // An error callback with code 0 and message ok is handled as a successful reply;
                // any other error shows its message as a toast.
                if (code == 0 && msg.equals("ok")) {
                    onReplySuccess();
                } else {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    @Override
    public void refreshView() {
        msgBean = (MsgSystemBean) getData();

        if (msgBean.getRelayContent() != null && msgBean.getRelayContent().length() > 0) {
            replyView.setText(msgBean.getRelayContent());
            replyView.setVisibility(View.VISIBLE);
        } else {
            replyView.setVisibility(View.GONE);
        }

        // Link only when a reply is allowed and not yet sent. For example, canRelay 1 with
        // hadRelay 0 gets the link, while canRelay 1 with hadRelay 1, or canRelay 0, gets the
        // plain title.
        msgBean.appendMark4title(msgBean.getCanRelay() == 1 && msgBean.getHadRelay() == 0);

        int color = R.color.pk_no_color;
        // Titles with nothing left to answer use common_title; those still awaiting a reply keep
        // pk_no_color.
        if (msgBean.getCanRelay() == 0 || msgBean.getHadRelay() == 1) {
            color = R.color.common_title;
        }
        tv_list_title.setTextColor(ResourceUtils.getColor(color));

        IXsSpanOnclick onclick = new IXsSpanOnclick() {
            @Override
            public void onclick(int pos, String zuti) {
                PromptReplyDialog dialog = new PromptReplyDialog();
                dialog.setReplySubmitListener(new PromptReplyDialog.OnReplySubmitListener() {
                    @Override
                    public void onSubmitClick(String content) {
                        sendReply(content);
                    }
                });
                // The holder's context has to be an Activity for this cast to succeed.
                dialog.show((Activity) mContext, "PromptReplyDialog");
            }
        };

        // Assigned before super.refreshView, so the bean already carries the handler whenever
        // zsetTitleStr builds its click spans.
        msgBean.setXsSpanOnclick(onclick);

        super.refreshView();
    }

}
