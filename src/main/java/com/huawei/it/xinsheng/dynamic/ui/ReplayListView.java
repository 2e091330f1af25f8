/*
 * Renders a list of ReplyBean as a vertical stack, inflating one row per reply that shows its
 * formatted time and "tag: content" text. setReplies clears the old rows and rebuilds them all.
 * Tapping either a row or its text calls showPopup on the CommentsListView given to setReplies,
 * passing the group id and the reply's user name. Night mode only colours rows built later, so
 * call setNightMode before setReplies.
 */
package com.huawei.it.xinsheng.dynamic.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.dynamic.bean.DynamicBean.ReplyBean;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;

import java.util.ArrayList;

/**
 * 回帖列表
 */
public class ReplayListView extends LinearLayout
{

    /**
     * Replaced by the list passed to setReplies, and starts empty; the rows are built from this
     * reference.
     */
    private ArrayList<ReplyBean> replies;

    private LayoutInflater inflater;

    /**
     * Read only while rows are rendered; changing it afterwards does not recolour the rows that
     * already exist.
     */
    private boolean night_mode = false;
    /**
     * Holds -1 until setReplies runs; every row's listener uses this same id.
     */
    private int group_id = -1;

    /**
     * Holds only the most recently inflated row, because each loop pass overwrites it.
     */
    private View itemView;

    /**
     * Set by setReplies; a tap calls showPopup on it, so it must be non-null before any reply is
     * tapped.
     */
    private CommentsListView commentsView;

    public ReplayListView(Context context)
    {
        super(context);
        replies = new ArrayList<ReplyBean>();
        initView();
    }

    public ReplayListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        replies = new ArrayList<ReplyBean>();
        initView();
    }

    @SuppressLint("NewApi")
    public ReplayListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        replies = new ArrayList<ReplyBean>();
        initView();
    }

    public void setNightMode(boolean night_mode)
    {
        this.night_mode = night_mode;
    }

    private void initView()
    {
        setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(getContext());
    }

    public void setReplies(ArrayList<ReplyBean> datas, int group_id, CommentsListView frame)
    {
        this.group_id = group_id;
        this.commentsView = frame;
        // Old rows are always removed. With null datas the view stays empty while replies keeps
        // the previous list.
        removeAllViews();
        if (datas != null)
        {
            this.replies = datas;
            renderReplies();
        }
    }

    private void renderReplies()
    {

        for (int i = 0; i < replies.size(); i++)
        {
            // Inflated with no parent, so the row's root layout attributes are dropped and addView
            // applies the LinearLayout default params.
            itemView = inflater.inflate(R.layout.comment_item_layout_dynamic, null);
            TextView time = (TextView) itemView.findViewById(R.id.relay_time);
            SelectableTextView content = (SelectableTextView) itemView.findViewById(R.id.relay_content);
            if (night_mode)
            {
                content.setTextColor(getContext().getResources().getColor(R.color.night_dark_black));
            }
            else
            {
                content.setTextColor(getContext().getResources().getColor(R.color.black));
            }
            ReplyBean item = replies.get(i);

            time.setText(TimeUtil.formatTime(item.time));
            // A transparent highlight, so tapped or selected text shows no coloured background.
            content.setHighlightColor(0);
            // Example: with a tag string T from buildMaskTag and content "hi", the text becomes
            // "T: hi".
            StringBuffer builder = new StringBuffer();
            builder.append(ContentHandleManager.buildMaskTag(item.userName, item.mask, item.userName));
            builder.append(": ");
            builder.append(item.content);
            content.setTextAtFaceUrl(builder.toString());
            // Both the text and the row get a listener, so a tap opens the popup even when the
            // text view takes the click itself.
            content.setOnClickListener(new ReplyClickListener(group_id, item.userName));
            itemView.setOnClickListener(new ReplyClickListener(group_id, item.userName));
            addView(itemView);
        }
    }

    /**
     * A non-static inner class, so it reads the enclosing view's commentsView at click time.
     * comment_id actually receives the shared group_id, not an id for each reply.
     */
    public class ReplyClickListener implements View.OnClickListener
    {

        private int comment_id;
        private String comment_user;

        public ReplyClickListener(int comment_id, String comment_user)
        {
            this.comment_id = comment_id;
            this.comment_user = comment_user;
        }

        @Override
        public void onClick(View v)
        {
            commentsView.showPopup(comment_id, comment_user);
        }
    }
}
