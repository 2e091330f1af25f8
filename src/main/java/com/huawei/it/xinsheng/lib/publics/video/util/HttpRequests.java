package com.huawei.it.xinsheng.lib.publics.video.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.video.bean.param.VideoListFragmentUrlParam;

/**
 * URLs of the video server's list requests.
 */
public final class HttpRequests {

    private HttpRequests() {
    }

    /** The video home page: count items of each block from start, plus the app's url params. */
    public static String getVideoHplistUrl(Context context, String method, int count, int start, String urlParam) {
        String url = UrlManager.videoUrl2(method, "count", String.valueOf(count), "start", String.valueOf(start));
        return TextUtils.isEmpty(urlParam) ? url : url + (urlParam.startsWith("&") ? urlParam : "&" + urlParam);
    }

    /** One page of a video list, by category, label and sort. */
    public static String getVideoListFragmentUrl(Context context, VideoListFragmentUrlParam param) {
        return UrlManager.videoUrl2("doQueryVideoListInterface",
                "videoCateId", nullToEmpty(param.getVideoCateId()),
                "labelId", nullToEmpty(param.getLabelId()),
                "size", String.valueOf(param.getSize()),
                "currentPage", String.valueOf(param.getCurrentPage()),
                "search", nullToEmpty(param.getSearch()),
                "sortName", nullToEmpty(param.getCurrentSortName()),
                "cateType", nullToEmpty(param.getCateType()),
                "sortType", nullToEmpty(param.getSortType()));
    }

    /** The video formats that may be uploaded. */
    public static String getFormatUploadTypeUrl(Context context, String method) {
        return UrlManager.videoUrl2(method);
    }

    private static String nullToEmpty(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
