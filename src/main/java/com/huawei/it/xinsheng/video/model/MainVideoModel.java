/*
 * Holds the data for the video index screen and starts its request. loadIndex builds the
 * "doPhoneVideoIndex" URL from the context and a stored app value, then wraps it in a string
 * request. A VideoIndexCallback, given this model and the query type, receives the response. This
 * class never fills the two public lists; both start empty.
 */
package com.huawei.it.xinsheng.video.model;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.model.base.BaseModel;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.AppInfo;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.video.model.bean.MainTopAbLabel;
import com.huawei.it.xinsheng.video.model.bean.MainVideoData;

import java.util.ArrayList;

import z.td.component.protocol.request.base.ParserRequest;

public class MainVideoModel extends BaseModel {

    public ArrayList<MainVideoData> videoDataList = new ArrayList<>();

    public ArrayList<MainTopAbLabel> topLabels = new ArrayList<>();

    public MainVideoModel(Context context) {
        super(context);
    }

    public void loadIndex(String queryType, boolean showDialog) {
        String url = HttpParams.buildUrl(context, "doPhoneVideoIndex", 5, 0, AppInfo.getValue(context, AppConfig.VALUE_KEY));
        ParserRequest<String> request = newObjectRequest(context, url);
        // The callback is set before either execute path, so both paths report to it.
        request.setCallback(new VideoIndexCallback(this, queryType));

        // showDialog only chooses between running the request now and queueing it; the request
        // itself is the same.
        if (showDialog) {
            request.executeNow();
        } else {
            request.enqueue();
        }

    }
}
