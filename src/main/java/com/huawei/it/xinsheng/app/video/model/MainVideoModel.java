/*
 * Fetches the home-page video index through a cached network protocol and turns the response into
 * two public lists for the UI. These are the top-banner labels and a flattened list of category
 * headers followed by rows holding up to two videos each. On success, the response is parsed
 * before the raw text reaches onMessageResponse, so listeners see the updated lists. On error, a
 * JSON error payload built by buildErrorJSON is passed on with the same request tag.
 */
package com.huawei.it.xinsheng.app.video.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.video.model.bean.MainTopAbLabel;
import com.huawei.it.xinsheng.video.model.bean.MainVideoData;
import com.huawei.it.xinsheng.video.model.bean.MainVideoItemData;
import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;
import com.huawei.it.xinsheng.lib.publics.video.model.BaseModel;
import com.huawei.it.xinsheng.lib.publics.video.util.HttpRequests;

import java.util.ArrayList;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import protocol.DataProtocol;
import z.td.component.utils.Logger2;

/**
 *
 * @ClassName : MainVideoModel
 * @Description : 首页视频数据
 *
 */
public class MainVideoModel extends BaseModel {

    /**
     * Alternates header rows, which carry only a category name and id, with video rows holding one
     * or two items.
     */
    public ArrayList<MainVideoData> videoDataList = new ArrayList<>();
    public ArrayList<MainTopAbLabel> topVideoLabels= new ArrayList<>();


    public MainVideoModel(Context mContext) {
        super(mContext);
    }

    public void loadVideoList(final String requestTag, boolean isRefresh){
        String url = HttpRequests.getVideoHplistUrl(mContext, "doPhoneVideoIndex", 5, 0, new ReqParams().putSystemInfo().putUserInfo().toString());
        DataProtocol<String> cacheNetProtocol = getCacheNetProtocol(mContext, url);

        cacheNetProtocol.setListener(new HttpResponseCallback<String>(){

            @Override
            public void onErrorResponse(int status, String strError) {
                super.onErrorResponse(status, strError);

                try {
                    // Failures while building or sending the error payload are logged, not thrown,
                    // so the network callback never fails.
                    MainVideoModel.this.onMessageResponse(requestTag, MainVideoModel.this.buildErrorJSON(strError).toString(), 0);
                } catch (Exception e) {
                    Logger2.debug("---Exception---"+e.getMessage());
                }
            }

            @Override
            public void onResponseClass(String result) {
                super.onResponseClass(result);
                // Parsing runs first, so the lists are filled by the time onMessageResponse
                // notifies callers.
                parseVideoList(result);
                MainVideoModel.this.onMessageResponse(requestTag,result, 0);
            }
        });

        if( isRefresh ){
            cacheNetProtocol.execute();
        } else {
            cacheNetProtocol.execute();
        }
    }

    public final void parseVideoList(String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            int code = jsonObject.getIntValue("code");
            // Any code other than 1 leaves both lists exactly as they were.
            if (code != 1) {
                return;
            }
            // The list is cleared only after the code check passes. An exception later in parsing
            // leaves it partly filled, and the exception is only logged.
            videoDataList.clear();
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            // Only the first element of "result" is read. It holds both "topVideo" and
            // "cateVideo".
            JSONObject jsonObjItem = jsonArray.getJSONObject(0);
            // Replaces the label list with a new object instead of clearing it. Any reference held
            // to the old list keeps the old labels.
            topVideoLabels = (ArrayList<MainTopAbLabel>) JSON.parseArray(jsonObjItem.getJSONArray("topVideo").toString(), MainTopAbLabel.class);

            JSONArray jsonArrayItem = jsonObjItem.getJSONArray("cateVideo");
            for (int i = 0; i < jsonArrayItem.size(); i++) {
                JSONObject jsonObjChild = jsonArrayItem.getJSONObject(i);
                String cateName = jsonObjChild.getString("cateName");
                String cateId = jsonObjChild.getString("cateId");
                JSONArray videoList = jsonObjChild.getJSONArray("videoList");

                MainVideoData headTitle = new MainVideoData();
                headTitle.setCateName(cateName);
                headTitle.setCateId(cateId);
                videoDataList.add(headTitle);

                int j = 0;
                // Pairs videos two to a row. For example, five videos give rows (0,1), (2,3) and
                // (4), and the last row has no second item.
                while (j < videoList.size()) {
                    MainVideoData type1 = new MainVideoData();
                    JSONObject itemJsonObj1 = videoList.getJSONObject(j);
                    type1.setItemData1(JSON.parseObject(itemJsonObj1.toJSONString(), MainVideoItemData.class));
                    if (j + 1 < videoList.size()) {
                        type1.setItemData2(JSON.parseObject(videoList.getJSONObject(j + 1).toJSONString(), MainVideoItemData.class));
                        j = j + 2;
                    } else {
                        j = j + 1;
                    }
                    videoDataList.add(type1);
                }
            }
        } catch (Exception e) {
            Logger2.debug("---Exception---"+e.getMessage());
        }
    }

}
