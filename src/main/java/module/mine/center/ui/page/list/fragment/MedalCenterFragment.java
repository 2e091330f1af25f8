package module.mine.center.ui.page.list.fragment;

import android.content.Intent;

import com.huawei.it.xinsheng.app.mine.activity.MedalDetailActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.JsonListFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import org.json.JSONObject;

/**
 * The medals a user can earn (php Notify/medalList); a tap shows one medal.
 */
public class MedalCenterFragment extends JsonListFragment {

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("Notify", "medalList");
    }

    @Override
    protected String rowText(JSONObject item) {
        return item.optString("name");
    }

    @Override
    protected void onItemClick(JSONObject item) {
        Intent intent = new Intent(getActivity(), MedalDetailActivity.class);
        intent.putExtra("id", item.optString("id"));
        startActivity(intent);
    }
}
