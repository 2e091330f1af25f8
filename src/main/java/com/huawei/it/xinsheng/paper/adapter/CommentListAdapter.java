package com.huawei.it.xinsheng.paper.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.activity.MoreCommentDetailsActivity;
import com.huawei.it.xinsheng.paper.bean.CommentBean;

import java.util.ArrayList;

/**
 * An article's comments: author, text, time, its likes (a tap likes it) and reply (a tap answers
 * it), in the night colours when themeMode is "1" or on the reading skin's background.
 */
public class CommentListAdapter extends BaseAdapter {
    private final MoreCommentDetailsActivity activity;

    private final ArrayList<CommentBean> comments;

    private final String themeMode;

    private int skinType = -1;

    public CommentListAdapter(MoreCommentDetailsActivity activity, ArrayList<CommentBean> comments, String themeMode) {
        this.activity = activity;
        this.comments = comments;
        this.themeMode = themeMode;
    }

    /** Reading skin 3 (eye care) or 4 (fresh): the rows take its background. */
    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
            : LayoutInflater.from(activity).inflate(R.layout.paper_item_more_comment, parent, false);
        Resources res = activity.getResources();
        TextView name = (TextView) row.findViewById(R.id.tvw_user_name);
        TextView content = (TextView) row.findViewById(R.id.tvw_detail_commit_content);
        TextView like = (TextView) row.findViewById(R.id.tvw_click_good);
        TextView reply = (TextView) row.findViewById(R.id.tvw_click_adduction);
        if ("1".equals(themeMode)) {
            row.setBackgroundResource(R.drawable.night_listview_selector);
            name.setTextColor(res.getColor(R.color.paper_title_night_color));
            content.setTextColor(res.getColor(R.color.content_text_color));
        } else if (skinType == 3 || skinType == 4) {
            row.setBackgroundResource(skinType == 3 ? R.color.skin_save_ear_color : R.color.skin_clear_color);
        }
        final CommentBean comment = comments.get(position);
        name.setText(comment.getCommentUser());
        content.setText(comment.getComment());
        ((TextView) row.findViewById(R.id.tvw_detail_commit_time)).setText(comment.getCreateDate());
        like.setText(res.getString(R.string.ding_per_left) + comment.getCommentBravo()
            + res.getString(R.string.ding_per_right));
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.likeComment((TextView) v, comment);
            }
        });
        reply.setVisibility(comment.getIsHideContent() == 1 ? View.GONE : View.VISIBLE);
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onReplyClicked(comment);
            }
        });
        return row;
    }
}
