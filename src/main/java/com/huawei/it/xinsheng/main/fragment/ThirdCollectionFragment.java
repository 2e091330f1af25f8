package com.huawei.it.xinsheng.main.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;

/**
 * The mine tab's collections of paper articles (space/collection, type paper); in edit mode a tap takes the item out of them (space/deleteCollection); otherwise a tap opens the article.
 */
public class ThirdCollectionFragment extends BaseTabFragment {

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("space", "collection", "type", "paper");
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "title", "subject", "name");
    }

    @Override
    protected void onDelete(Object item) {
        com.huawei.it.xinsheng.lib.publics.request.Requester.reqJson(getActivity(), UrlManager.phpUrlMobile("space",
                "deleteCollection", "type", "paper", "id", text(item, "id", "tid", "infoId")),
                new app.component.protocol.publics.callback.impl.HttpResponseCallback<org.json.JSONObject>());
    }

    @Override
    protected void onItemClick(Object item) {
        openArticle(item);
    }
}
