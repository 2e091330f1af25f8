package com.huawei.it.xinsheng.news.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.listener.ContactClickListener;
import com.huawei.it.xinsheng.news.listener.SortableItem;

import java.util.List;

/**
 * A contact list (people or service accounts) as a view: its pull list, whose rows the subclass
 * makes; a tap on an entry is told to the contact click listener.
 */
public abstract class ContactAdapter<T> extends FrameLayout {

    private final PullListViewHolder<T> listHolder;
    protected final boolean dayMode;

    public ContactAdapter(Context context, boolean dayMode) {
        super(context);
        this.dayMode = dayMode;
        listHolder = new PullListViewHolder<T>(context) {
            @Override
            protected BaseHolder getItemHolder(int position) {
                return createItemHolder(position);
            }
        };
        addView(listHolder.getView());
    }

    /** The row of the entry at position. */
    protected abstract BaseHolder<T> createItemHolder(int position);

    public PullListViewHolder<T> getListHolder() {
        return listHolder;
    }

    /** Marks the first entry under each sort letter, so that only it shows the letter. */
    public static <T extends SortableItem> void markFirsts(List<T> items) {
        String last = null;
        for (T item : items) {
            String letters = item.getSortLetters();
            item.setFirst(letters != null && !letters.equals(last));
            last = letters;
        }
    }

    @SuppressWarnings("unchecked")
    public void setOnContactClickListener(final ContactClickListener<T> listener) {
        listHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<T> items = (List<T>) listHolder.getData();
                listener.onContactClick(items.get(position), position);
            }
        });
    }
}
