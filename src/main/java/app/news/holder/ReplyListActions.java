/*
 * Keeps a reference to the adapter; the implemented interface declares no methods.
 */
package app.news.holder;

public class ReplyListActions implements CommentHolder.CommentActions {
    public final ReplyListAdapter adapter;

    public ReplyListActions(ReplyListAdapter adapter) {
        this.adapter = adapter;
    }

}
