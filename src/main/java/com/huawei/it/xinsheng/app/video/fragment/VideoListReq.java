/*
 * Builds and sends the GET request for a page of the video list. requestList fills a
 * VideoListFragmentUrlParam through buildParam and turns it into a url with HttpRequests. It then
 * registers the caller's response on the shared CommonGetModel and issues the request on that
 * model under the given tag.
 */
package com.huawei.it.xinsheng.app.video.fragment;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.video.bean.param.VideoListFragmentUrlParam;
import com.huawei.it.xinsheng.lib.publics.video.model.BussMessageResponse;
import com.huawei.it.xinsheng.lib.publics.video.model.CommonGetModel;
import com.huawei.it.xinsheng.lib.publics.video.util.HttpRequests;

/**
 * 描述：视频列表请求
 */
public class VideoListReq {

    public Context context;
    public CommonGetModel model;

    public VideoListReq(Context context) {
        this.context = context;
        model = new CommonGetModel(context);
    }

    /**
     * isRefresh is ignored; the one model created in the constructor is returned for every call.
     */
    public CommonGetModel getModel(boolean isRefresh) {
        return model;
    }

    public final VideoListFragmentUrlParam buildParam(String cateId, String labelId,
                                                      int currentPage, String name,
                                                      String leibie, String cateType) {
        VideoListFragmentUrlParam param = new VideoListFragmentUrlParam();
        param.setVideoCateId(cateId);
        param.setLabelId(labelId);
        // Page size is fixed at 20 and the search text is empty. The leibie argument goes to
        // cateType, and cateType goes to sortType.
        param.setSize(20);
        param.setCurrentPage(currentPage);
        param.setSearch("");
        param.setCurrentSortName(name);
        param.setCateType(leibie);
        param.setSortType(cateType);
        return param;
    }

    public void requestList(String cateId, String labelId,
                            int currentPage, String name,
                            String leibie, String cateType,
                            String tag,
                            BussMessageResponse response) {

        VideoListFragmentUrlParam param =
                buildParam(cateId, labelId, currentPage, name, leibie, cateType);

        String url = HttpRequests.getVideoListFragmentUrl(context, param);

        // The response is added before getRequest, so it is registered before the request is sent.
        model.addMessageResponse(response);
        model.getRequest(tag, url, false);
    }
}
