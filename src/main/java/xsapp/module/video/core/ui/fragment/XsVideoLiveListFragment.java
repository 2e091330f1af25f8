package xsapp.module.video.core.ui.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.base.JsonListFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.json.JSONObject;

/**
 * The live broadcasts (video servlet, doQueryLiveList): title and start time; a tap opens the
 * broadcast.
 */
public class XsVideoLiveListFragment extends JsonListFragment {

    @Override
    protected String listUrl() {
        return UrlManager.videoUrl2("doQueryLiveList", "currentPage", "1", "size", "20");
    }

    @Override
    protected String rowText(JSONObject item) {
        return item.optString("title") + "  " + item.optString("startTime");
    }

    @Override
    protected void onItemClick(JSONObject item) {
        ActivitySkipUtils.videoPlayVodSkip(getActivity(), item.optString("id"));
    }
}
