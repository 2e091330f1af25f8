package app.module.feature.business.base.mine.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.base.JsonListFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.json.JSONObject;

/**
 * The circles the user has joined (xsapi groups/my); a tap opens the circle.
 */
public class MyCircleFragment extends JsonListFragment {

    public static MyCircleFragment newInstance() {
        return new MyCircleFragment();
    }

    @Override
    protected String listUrl() {
        return UrlManager.myCircleUrl();
    }

    @Override
    protected String rowText(JSONObject item) {
        return item.optString("name");
    }

    @Override
    protected void onItemClick(JSONObject item) {
        ActivitySkipUtils.circleHomeSkip(getActivity(), item.optString("gid"), item.optString("name"), "");
    }
}
