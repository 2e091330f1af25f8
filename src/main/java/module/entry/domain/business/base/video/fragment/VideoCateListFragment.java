package module.entry.domain.business.base.video.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.base.JsonListFragment;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoLabel;
import com.huawei.it.xinsheng.lib.publics.video.bean.param.VideoListFragmentUrlParam;
import com.huawei.it.xinsheng.lib.publics.video.util.HttpRequests;

import org.json.JSONObject;

/**
 * The videos of one category (argument "VideoLabel"), from the video servlet's list; a tap plays
 * the video.
 */
public class VideoCateListFragment extends JsonListFragment {

    @Override
    protected String listUrl() {
        VideoLabel label = getArgumentValues("VideoLabel", null);
        if (label == null) {
            return null;
        }
        VideoListFragmentUrlParam param = new VideoListFragmentUrlParam();
        param.setVideoCateId(label.getId());
        param.setCateType(label.getCateType());
        param.setCurrentPage(1);
        param.setSize(20);
        return HttpRequests.getVideoListFragmentUrl(mContext, param);
    }

    @Override
    protected String rowText(JSONObject item) {
        return item.optString("title");
    }

    @Override
    protected void onItemClick(JSONObject item) {
        ActivitySkipUtils.videoPlayVodSkip(getActivity(), item.optString("id"));
    }
}
