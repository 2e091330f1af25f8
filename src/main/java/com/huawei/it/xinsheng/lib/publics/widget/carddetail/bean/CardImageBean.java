/*
 * Holds one image block of a card: its source and display sizes, its URL and the same summary,
 * lock and share flags that attachments carry. isEmoji spots emoji images by their URL, and
 * createPresenter returns null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class CardImageBean extends BaseCardBean<CardHeaderBean> {
    public int showWidth, showHeight;
    public int width, height;
    public String imgUrl;

    public String summary;
    public String title;
    public String status;
    public String hide;
    public String isLock;
    public String isShare;
    public String attachId;
    public boolean isReply = false;


    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }

    /** 是否是表情 */
    public boolean isEmoji(){
        // A URL such as "x/smile-emoji.png" counts as an emoji. A null or empty URL gives false
        // before contains runs, so it cannot throw here.
        return !TextUtils.isEmpty(imgUrl) && imgUrl.contains("-emoji");
    }
}
