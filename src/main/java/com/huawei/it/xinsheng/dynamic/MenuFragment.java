package com.huawei.it.xinsheng.dynamic;

import android.content.Intent;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;
import com.huawei.it.xinsheng.news.activity.FriendSpaceActivity;

/**
 * The activity feed of the user's friends (space/dynamicList), the body of DynamicActivity; a tap opens the item
 * of a row: a card in the card screen, a circle thread in the circle thread screen, a signature in its space.
 */
public class MenuFragment extends BaseTabFragment {

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("space", "dynamicList");
    }

    @Override
    protected String rowText(Object item) {
        String who = text(item, "maskName", "nickName");
        String what = text(item, "title", "content");
        return who.length() == 0 ? what : who + ": " + what;
    }

    @Override
    protected void onItemClick(Object item) {
        String module = text(item, "module");
        if ("forum".equals(module)) {
            openCard(item);
        } else if ("group".equals(module)) {
            openCircleCard(item);
        } else if ("space".equals(module)) {
            startActivity(new Intent(getActivity(), FriendSpaceActivity.class).putExtra("maskId", text(item, "maskId")));
        }
    }

    /** "1" is the night skin. */
    public void setNightMode(String flag) {
        if (listView != null) {
            setLoading("1".equals(flag));
        }
    }

    public void refresh() {
        refreshData();
    }

    /** A post or comment made from the feed is listed on return. */
    public void handleActivityResult(Intent data) {
        refreshData();
    }
}
