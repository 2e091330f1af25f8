/*
 * Forum advertisement entry read from server data, exposing type and url to link handling through
 * AdvLinkable. img_url holds JSON array text, and getImageType reports "1" when that array is
 * empty and otherwise returns the stored imageType.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.main.module.link.AdvLinkable;

import org.json.JSONArray;
import org.json.JSONException;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 论坛广告
 * 
 */
public class AdvForumResult extends BaseBean implements AdvLinkable {
	private static final long serialVersionUID = 8972406157005812067L;

	/** 广告标题 */
    public String name;

    /** 广告图片 */
    public String img_url;

    /** 广告地址 */
    public String url;

    public String targetDesc;

    /** 板块名称 */
    public String moduleName;

    /** 访问量 */
    public String visitCount;

    public String imageType = "";

    public String hide = "-1";
    
    public String sync_type = "-1";
    
    /**
     * Only a sync_type of "2" marks a circle card; the default "-1" does not.
     */
    public boolean isCircleCard(){
        return "2".equals(sync_type);
    }

    /** 图片列表为空时返回"1"，否则返回imageType */
    public String getImageType() {
        // Text that does not parse as a JSON array is logged and falls back to imageType.
        try {
            JSONArray array = new JSONArray(img_url);
            if (array.length() == 0) {
                return "1";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageType;
    }

    public String type;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
