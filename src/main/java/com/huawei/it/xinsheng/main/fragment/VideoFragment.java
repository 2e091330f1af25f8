package com.huawei.it.xinsheng.main.fragment;

import android.content.Intent;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;
import com.huawei.it.xinsheng.video.activity.VideoPlay;

/**
 * Video search results (search/index, type video); a tap opens the video in the player (VideoPlay, video_type 0 and its infoId).
 */
public class VideoFragment extends BaseTabFragment {
    private String keywords;

    @Override
    protected String listUrl() {
        return keywords == null ? null : UrlManager.phpUrlMobile("search", "index", "type", "video", "keyword", keywords);
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "title", "name");
    }

    @Override
    protected void onItemClick(Object item) {
        startActivity(new Intent(getActivity(), VideoPlay.class).putExtra("video_type", 0).putExtra("id", text(item, "infoId", "id")));
    }

    public void search(String keywords) {
        this.keywords = keywords;
        refreshData();
    }
}
