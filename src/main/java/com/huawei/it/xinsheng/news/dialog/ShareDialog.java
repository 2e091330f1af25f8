package com.huawei.it.xinsheng.news.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.news.activity.ChatActivity;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.news.bean.ContactBean;

/**
 * Asks whether to send a share to a contact; on yes, the contact's chat opens in share mode
 * (optype 1), which sends it, and the contact list closes.
 */
public class ShareDialog extends PromptDialog {
    private final ChatMsgBean.XsShare share;
    private final ContactBean.ContactData contact;

    public ShareDialog(Context context, ChatMsgBean.XsShare share, ContactBean.ContactData contact) {
        super(context);
        this.share = share;
        this.contact = contact;
    }

    @Override
    protected CharSequence getMessageText() {
        return "分享给 " + contact.maskName + "？";
    }

    @Override
    protected void onOkClick() {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("optype", 1);
        intent.putExtra("xsShareBean", share);
        intent.putExtra("contactData", contact);
        context.startActivity(intent);
        dismiss();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
