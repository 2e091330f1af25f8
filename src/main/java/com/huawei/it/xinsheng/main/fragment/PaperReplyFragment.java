package com.huawei.it.xinsheng.main.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;

/**
 * The mine tab's comments on paper articles (the paper servlet's myCommentList); a tap opens the article.
 */
public class PaperReplyFragment extends BaseTabFragment {

    @Override
    protected String listUrl() {
        return UrlManager.paperUrl("myCommentList");
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "title", "content");
    }

    @Override
    protected void onItemClick(Object item) {
        openArticle(item);
    }
}
