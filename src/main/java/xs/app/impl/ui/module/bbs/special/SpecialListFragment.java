package xs.app.impl.ui.module.bbs.special;

import android.os.Bundle;

import com.huawei.it.xinsheng.lib.publics.publics.base.JsonListFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import org.json.JSONObject;

/**
 * The specials of a board node (php Special/lists, newest first); a tap opens the special's page.
 */
public class SpecialListFragment extends JsonListFragment {

    public static SpecialListFragment newInstance(String nodeId) {
        SpecialListFragment fragment = new SpecialListFragment();
        Bundle args = new Bundle();
        args.putString("nodeId", nodeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("Special", "lists", "domain", getArgumentValues("nodeId", ""),
                "sortBy", "new", "currentPage", "1", "rowCount", "30");
    }

    @Override
    protected String rowText(JSONObject item) {
        return item.optString("name");
    }

    @Override
    protected void onItemClick(JSONObject item) {
        ShowWebActivity.start(getActivity(), item.optString("url"));
    }
}
