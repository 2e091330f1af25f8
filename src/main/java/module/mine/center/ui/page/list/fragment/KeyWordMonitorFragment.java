package module.mine.center.ui.page.list.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.base.JsonListFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.json.JSONObject;

/**
 * Admin: the posts that hit a monitored keyword (php Notify/keywordMonitor): the keyword and the
 * post's title; a tap opens the post.
 */
public class KeyWordMonitorFragment extends JsonListFragment {

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("Notify", "keywordMonitor");
    }

    @Override
    protected String rowText(JSONObject item) {
        return "[" + item.optString("keyword") + "] " + item.optString("title");
    }

    @Override
    protected void onItemClick(JSONObject item) {
        ThreadParams.open(getActivity(), item.optString("url"));
    }
}
