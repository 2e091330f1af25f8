package com.huawei.it.xinsheng.lib.publics.publics.gray;

import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ForumItemWapperBean;

/**
 * Tells which list items the user has already opened, so that their titles are shown in gray.
 */
public class GrayUtils {

    /**
     * True when the post of {@code item} is in the read history (forum, circle or other cards).
     */
    public boolean isRead(ForumItemWapperBean.CircleForumItemBean item) {
        return item != null && item.getTid() != null && HistoryType.isBrowserCard(item.getTid());
    }
}
