/*
 * Shows a thread of replies to a suggestion. Each reply uses a left or right layout depending on
 * its isadmin flag. changeData swaps in a new list and tells the list view to redraw. getView
 * inflates a fresh row on every call instead of reusing convertView, then applies night colours
 * when the mode is "1".
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.mine.bean.SugReplyResult;

import java.util.ArrayList;

public class SugDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must not be null, because getCount calls size without a check; changeData also calls
     * toString on the list it receives.
     */
    private ArrayList<SugReplyResult> result;
    LayoutInflater inflater;
    private String dis_mode;

    public SugDetailAdapter(Context context, ArrayList<SugReplyResult> result,
            String dis_mode) {
        this.context = context;
        this.result = result;
        this.inflater = LayoutInflater.from(context);
        this.dis_mode = dis_mode;
    }

    /**
     * The new list replaces the old one by reference. Passing null throws at the log call before
     * the view is notified.
     */
    public void changeData(ArrayList<SugReplyResult> result) {
        this.result = result;
        Log.i("SugDetailAdapter", result.toString());
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from SugReplyResult.hashCode, not from the position, so two different
        // replies can share an id if their hashes collide.
        return result.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView content;
        TextView time;
        SugReplyResult srr = result.get(position);
        // Only "0" selects the left layout; any other value takes the right one. getIsadmin must
        // not be null.
        if (srr.getIsadmin().equals("0")) {// 用户
            // convertView is never reused here, so a recycled row of the other layout can't be
            // rebound with the wrong view ids; the cost is one inflate per bind.
            view = inflater.inflate(R.layout.sug_item_layout, null);
            content = (TextView) view.findViewById(R.id.sug_item_content);
            time = (TextView) view.findViewById(R.id.sug_item_time);
            content.setText(srr.getContent());
            time.setText(srr.getcTime());
        } else {// 管理员
            view = inflater.inflate(R.layout.sug_item_layout_right, null);
            content = (TextView) view
                    .findViewById(R.id.sug_item_content_right);
            time = (TextView) view.findViewById(R.id.sug_item_time_right);
            content.setText(srr.getContent());
            time.setText(srr.getcTime());
        }
        // Rows are always new, so nothing has to undo the night colours for later rows.
        if (dis_mode.equals("1")) {
            view.setBackgroundResource(R.drawable.night_listview_selector);
            content.setTextColor(context.getResources().getColor(
                    R.color.night_dark_black));
            time.setTextColor(context.getResources().getColor(
                    R.color.night_ldark_black));
        }
        return view;
    }
}
