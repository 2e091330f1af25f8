package app.feature.module.business.content.news.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.base.JsonListFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.json.JSONObject;

/**
 * "My attention": what the masks the user follows have posted (php space/followDynamic); a tap
 * opens the post.
 */
public class DynamicFragment extends JsonListFragment {

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("space", "followDynamic");
    }

    @Override
    protected String rowText(JSONObject item) {
        return item.optString("maskName") + ": " + item.optString("title");
    }

    @Override
    protected void onItemClick(JSONObject item) {
        ThreadParams.open(getActivity(), item.optString("url"));
    }
}
