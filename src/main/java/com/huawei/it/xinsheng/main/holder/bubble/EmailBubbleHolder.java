package com.huawei.it.xinsheng.main.holder.bubble;

import android.content.Context;
import android.view.View;

import java.util.List;

/** The e-mail share screens' address field: the addresses as bubbles (BubbleEditView). */
public class EmailBubbleHolder {
    private final BubbleEditView editView;

    public EmailBubbleHolder(Context context, BubbleEditView.BubbleViewFactory factory) {
        editView = new BubbleEditView(context, factory);
    }

    public View getView() {
        return editView.getView();
    }

    public View getRootView() {
        return editView.getView();
    }

    public List<String> getEmails() {
        return editView.getContacts();
    }

    public void addEmail(String email) {
        editView.addContact(email);
    }

    public void addEmails(List<String> emails) {
        for (String email : emails) {
            editView.addContact(email);
        }
    }
}
