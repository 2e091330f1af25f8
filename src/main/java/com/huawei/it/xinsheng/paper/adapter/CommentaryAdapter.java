package com.huawei.it.xinsheng.paper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.bean.PaperArticleBean;

import java.util.ArrayList;

/** The user's paper comments: the comment, the article's title and the time, night colours for "1". */
public class CommentaryAdapter extends BaseAdapter {
    private final Context context;

    private final ArrayList<PaperArticleBean> articles;

    private final String nightMode;

    public CommentaryAdapter(Context context, ArrayList<PaperArticleBean> articles, String nightMode) {
        this.context = context;
        this.articles = articles;
        this.nightMode = nightMode;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.paper_item_more_comment, parent, false);
        PaperArticleBean article = articles.get(position);
        TextView comment = (TextView) row.findViewById(R.id.tvw_detail_commit_content);
        TextView title = (TextView) row.findViewById(R.id.tvw_user_name);
        comment.setText(article.getComment());
        title.setText(article.getTitle());
        ((TextView) row.findViewById(R.id.tvw_detail_commit_time)).setText(article.getCreateDate());
        row.findViewById(R.id.tvw_click_good).setVisibility(View.GONE);
        row.findViewById(R.id.tvw_click_adduction).setVisibility(View.GONE);
        if ("1".equals(nightMode)) {
            row.setBackgroundResource(R.drawable.night_listview_selector);
            title.setTextColor(context.getResources().getColor(R.color.paper_title_night_color));
            comment.setTextColor(context.getResources().getColor(R.color.content_text_color));
        }
        return row;
    }
}
