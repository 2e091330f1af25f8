package com.huawei.it.xinsheng.main.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;

/**
 * The mine tab's collections of circle threads (space/collection, type group); in edit mode a tap takes the item out of them (space/deleteCollection).
 */
public class SecondCollectionFragment extends BaseTabFragment {

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("space", "collection", "type", "group");
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "title", "subject", "name");
    }

    @Override
    protected void onDelete(Object item) {
        com.huawei.it.xinsheng.lib.publics.request.Requester.reqJson(getActivity(), UrlManager.phpUrlMobile("space",
                "deleteCollection", "type", "group", "id", text(item, "id", "tid")),
                new app.component.protocol.publics.callback.impl.HttpResponseCallback<org.json.JSONObject>());
    }

    @Override
    protected void onItemClick(Object item) {
        openCircleCard(item);
    }
}
