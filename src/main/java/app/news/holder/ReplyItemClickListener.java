/*
 * Forwards a reply row's tap to the hosting screen. It logs the row position under the parent
 * ReplyListHolder's tag and calls showKeyboard with mode 2 and the tapped reply. The cast requires
 * the list's context to be an OrganizeSpaceMessageActivity.
 */
package app.news.holder;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.app.news.OrganizeSpaceMessageActivity;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;

public class ReplyItemClickListener implements CommentHolder.ItemClickListener {
    public final ReplyListAdapter adapter;
    public final int position;

    public ReplyItemClickListener(ReplyListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(SpaceMessageBean.SpaceMessageCommentBean spaceMessageCommentBean) {
        XLog.i(adapter.holder.tag, "onItemClick position:" + position);
        ((OrganizeSpaceMessageActivity) adapter.getListContext()).showKeyboard(2, spaceMessageCommentBean);
    }
}
