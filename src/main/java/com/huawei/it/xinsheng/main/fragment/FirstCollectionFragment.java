package com.huawei.it.xinsheng.main.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;

/**
 * The mine tab's collections of forum threads (space/collection, type forum); in edit mode a tap takes the item out of them (space/deleteCollection).
 */
public class FirstCollectionFragment extends BaseTabFragment {

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("space", "collection", "type", "forum");
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "title", "subject", "name");
    }

    @Override
    protected void onDelete(Object item) {
        com.huawei.it.xinsheng.lib.publics.request.Requester.reqJson(getActivity(), UrlManager.phpUrlMobile("space",
                "deleteCollection", "type", "forum", "id", text(item, "id", "tid")),
                new app.component.protocol.publics.callback.impl.HttpResponseCallback<org.json.JSONObject>());
    }

    @Override
    protected void onItemClick(Object item) {
        openCard(item);
    }
}
