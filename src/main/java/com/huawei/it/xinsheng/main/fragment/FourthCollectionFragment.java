package com.huawei.it.xinsheng.main.fragment;

import android.content.Intent;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;
import com.huawei.it.xinsheng.video.activity.VideoPlay;

/**
 * The mine tab's collections of videos (space/collection, type video); in edit mode a tap takes the item out of them (space/deleteCollection); otherwise a tap opens the video in the player (VideoPlay, video_type 0 and its infoId).
 */
public class FourthCollectionFragment extends BaseTabFragment {

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("space", "collection", "type", "video");
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "title", "subject", "name");
    }

    @Override
    protected void onDelete(Object item) {
        com.huawei.it.xinsheng.lib.publics.request.Requester.reqJson(getActivity(), UrlManager.phpUrlMobile("space",
                "deleteCollection", "type", "video", "id", text(item, "id", "tid", "infoId")),
                new app.component.protocol.publics.callback.impl.HttpResponseCallback<org.json.JSONObject>());
    }

    @Override
    protected void onItemClick(Object item) {
        startActivity(new Intent(getActivity(), VideoPlay.class).putExtra("video_type", 0).putExtra("id", text(item, "infoId", "id")));
    }
}
