/*
 * Backs an auto-complete drop-down of email addresses. The full list given to the constructor is
 * only read; the filter picks entries whose text starts with the typed text, ignoring case, and
 * publishResults swaps those picks into suggestions. getCount, getItem and getView read
 * suggestions. Each row is inflated once and then reused through a ViewHolder kept in the view's
 * tag.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.EmailItem;

import java.util.ArrayList;
import java.util.Locale;

import app.utils.ResourceUtils;

/***
 * description:suggests email items that start with the typed text
 */
public class ShareEmailAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    /**
     * item is the caller's list, kept by reference and not copied, so later changes to it show up
     * in the next filtering. suggestions is the subset the drop-down shows.
     */
    private ArrayList<EmailItem> item, suggestions;

    public ShareEmailAdapter(Context mContext, ArrayList<EmailItem> item) {
        this.mContext = mContext;
        this.item = item;
        // Starts empty, so getCount is zero until the first filtering result is published.
        suggestions = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public EmailItem getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder stored in
        // its tag saves another findViewById.
        if (convertView == null) {
            convertView = ResourceUtils.inflate(mContext, R.layout.email_adapter);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView
                    .findViewById(R.id.itemTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(suggestions.get(position).getEmailItem());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    public Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            EmailItem str = ((EmailItem) resultValue);
            return str.getEmailItem();
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = null;
            if (constraint != null) {
                results = new FilterResults();
                // The matches are collected in a new list and handed back as results.values;
                // publishResults swaps it into suggestions on the UI thread.
                ArrayList<EmailItem> filtered = new ArrayList<>();
                // An exception in the loop, such as a null email text reaching toLowerCase, ends
                // the scan early but keeps the matches found so far.
                try {
                    for (int i = 0; i < item.size(); i++) {
                        if ((item.get(i).getEmailItem().toLowerCase(Locale.getDefault()).startsWith(constraint.toString().toLowerCase(Locale.getDefault()))) && !(item.get(i).getEmailItem().toLowerCase(Locale.getDefault()).equals(constraint.toString().toLowerCase(Locale.getDefault())))) {
                            filtered.add(item.get(i));
                        }
                    }
                } catch (Exception e) {
                    //IGNORE.
                }
                results.values = filtered;
                results.count = filtered.size();
            }
            // A null constraint returns null, which publishResults treats as no matches and
            // empties the list.
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {

            if (results != null) {
                suggestions = (ArrayList<EmailItem>) results.values;
            } else {
                suggestions.clear();
            }
            // With matches the list redraws; with none the data set is flagged as no longer valid.
            if (results != null && results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };

    public class ViewHolder {
        public TextView tv;
    }
}
