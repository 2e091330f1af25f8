package xs.app.impl.ui.module.bbs.topic;

import com.huawei.it.xinsheng.lib.publics.publics.base.JsonListFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.json.JSONObject;

/**
 * The posts of a special column (argument special_column_id, php Special/listsInfo); a tap opens
 * the post.
 */
public class SpecialTopicFragment extends JsonListFragment {

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("Special", "listsInfo", "domain", getArgumentValues("special_column_id", ""));
    }

    @Override
    protected String rowText(JSONObject item) {
        return item.optString("title");
    }

    @Override
    protected void onItemClick(JSONObject item) {
        ThreadParams.open(getActivity(), item.optString("url"));
    }
}
