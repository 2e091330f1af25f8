package com.huawei.it.xinsheng.news.popup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.news.bean.ContactBean;
import com.huawei.it.xinsheng.news.holder.NewsContactItemHolder;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.listener.ContactClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the contact list that the screen shows: the entries whose search text holds what is
 * typed; a tap on one is told to the screen as a tap on its own list.
 */
public class FriendSearchPopup extends SerachPopu {
    private ContactBean contacts;
    private final List<ContactBean.ContactData> found = new ArrayList<ContactBean.ContactData>();
    PullListViewHolder<ContactBean.ContactData> listHolder;

    public FriendSearchPopup(Context context, ContactBean contacts) {
        super(context);
        this.contacts = contacts;
    }

    @Override
    protected void initViews() {
        listHolder = new PullListViewHolder<ContactBean.ContactData>(context) {
            @Override
            protected BaseHolder getItemHolder(int position) {
                return new NewsContactItemHolder(context);
            }
        };
    }

    @Override
    protected void setupListeners() {
        listHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                ((ContactClickListener<ContactBean.ContactData>) context).onContactClick(found.get(position), position);
            }
        });
    }

    @Override
    protected void showResults(FrameLayout container) {
        container.addView(listHolder.getView());
    }

    @Override
    protected void onInputChanged(FrameLayout container, CharSequence s, int start, int before, int count) {
        found.clear();
        for (ContactBean.ContactData contact : contacts.result.data) {
            String text = contact.getSerachStr();
            if (text != null && text.contains(keyword)) {
                found.add(contact);
            }
        }
        listHolder.getView().setVisibility(View.VISIBLE);
        listHolder.setData(found);
    }

    @Override
    protected void hideResults(FrameLayout container) {
        listHolder.getView().setVisibility(View.GONE);
    }

    @Override
    protected void submitSearch() {
        onInputChanged(null, keyword, 0, 0, keyword.length());
    }
}
