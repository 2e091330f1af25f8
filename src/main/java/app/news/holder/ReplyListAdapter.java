/*
 * Creates one CommentHolder for each reply position in the non-scrolling list under a top-level
 * comment. Each row copies the parent holder's canReport and canReply flags and gets a click
 * listener bound to its own position.
 */
package app.news.holder;

import android.content.Context;

import z.td.component.holder.ZNoscrollListViewHolder;
import z.td.component.holder.base.BaseHolder;

public class ReplyListAdapter extends ZNoscrollListViewHolder {
    public final ReplyListHolder holder;

    public ReplyListAdapter(ReplyListHolder holder, Context context) {
        super(context);
        this.holder = holder;
    }

    public Context getListContext() {
        return mContext;
    }

    @Override
    public BaseHolder getHolder(int position) {
        CommentHolder baseHolder = new CommentHolder(mContext, holder.canReport, holder.canReply, new ReplyListActions(this), new ReplyItemClickListener(this, position));
        return baseHolder;
    }
}
