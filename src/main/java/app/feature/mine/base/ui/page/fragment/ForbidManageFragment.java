package app.feature.mine.base.ui.page.fragment;

import android.content.Intent;

import com.google.gson.Gson;
import com.huawei.it.xinsheng.app.mine.activity.ForbidRecordActivity;
import com.huawei.it.xinsheng.app.mine.bean.ForbidUserBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.JsonListFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import org.json.JSONObject;

/**
 * Admin: the users who are banned from posting (php Estop/getEstopUsers); a tap shows a user's
 * ban records.
 */
public class ForbidManageFragment extends JsonListFragment {

    public static ForbidManageFragment newInstance() {
        return new ForbidManageFragment();
    }

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("Estop", "getEstopUsers");
    }

    @Override
    protected String rowText(JSONObject item) {
        return item.optString("name");
    }

    @Override
    protected void onItemClick(JSONObject item) {
        Intent intent = new Intent(getActivity(), ForbidRecordActivity.class);
        intent.putExtra("forbidUserBean", new Gson().fromJson(item.toString(), ForbidUserBean.class));
        startActivity(intent);
    }
}
