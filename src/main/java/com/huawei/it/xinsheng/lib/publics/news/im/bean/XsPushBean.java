package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class XsPushBean extends BaseBean {
    private static final long serialVersionUID = 4502086293247324402L;
    public String msgId = "";  //消息id
    public String type;      //类型
    public String title;    //标题
    public String special;  //标识
    public String url;      //跳转地址
    public String desc;     //描述信息

    /**
     * 是不是安全卡片
     */
    public boolean isAQCard() {
        // Matches "89" anywhere in special, not only as the whole value.
        if (!TextUtils.isEmpty(special) && special.contains("89")) {
            return true;
        }
        return false;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }


    /**
     * Two beans are equal when their msgId, type, title and url match, so this must stay
     * consistent with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof XsPushBean) {
            XsPushBean o = (XsPushBean) obj;
            return TextUtils.equals(o.msgId, msgId) && TextUtils.equals(o.type, type)
                    && TextUtils.equals(o.title, title) && TextUtils.equals(o.url, url);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Fields are joined without a separator, and a null field joins as "null". For example,
        // title "ab" with url "c" hashes the same as title "a" with url "bc".
        return (msgId + type + title + url).hashCode();
    }
}
