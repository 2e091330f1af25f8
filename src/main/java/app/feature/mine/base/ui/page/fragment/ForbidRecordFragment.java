package app.feature.mine.base.ui.page.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.huawei.it.xinsheng.app.mine.activity.ForbidDetailActivity;
import com.huawei.it.xinsheng.app.mine.bean.ForbidRecordBean;
import com.huawei.it.xinsheng.app.mine.bean.ForbidUserBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.JsonListFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import org.json.JSONObject;

/**
 * Admin: the ban records of one user (php Estop/getEstopRecords); a tap shows a record.
 */
public class ForbidRecordFragment extends JsonListFragment {

    public static ForbidRecordFragment newInstance(ForbidUserBean user) {
        ForbidRecordFragment fragment = new ForbidRecordFragment();
        Bundle args = new Bundle();
        args.putSerializable("forbidUserBean", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String listUrl() {
        ForbidUserBean user = getArgumentValues("forbidUserBean", null);
        return user == null ? null : UrlManager.phpUrlMobile("Estop", "getEstopRecords", "uid", user.getUid());
    }

    @Override
    protected String rowText(JSONObject item) {
        return item.optString("typeTitle") + "  " + item.optString("createDate");
    }

    @Override
    protected void onItemClick(JSONObject item) {
        Intent intent = new Intent(getActivity(), ForbidDetailActivity.class);
        intent.putExtra("ForbidRecordBean", new Gson().fromJson(item.toString(), ForbidRecordBean.class));
        startActivity(intent);
    }
}
