/*
 * Model that only passes the given Context to the BaseModel constructor and keeps no fields of its
 * own.
 */
package com.huawei.it.xinsheng.app.video.model;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.video.model.BaseModel;

import java.util.ArrayList;

/**
 * 推荐视频
 */
public class VideoRecommendDataParser extends BaseModel {

    public VideoRecommendDataParser(Context context) {
        super(context);
        new ArrayList<>();
        new ArrayList<>();
    }

}
