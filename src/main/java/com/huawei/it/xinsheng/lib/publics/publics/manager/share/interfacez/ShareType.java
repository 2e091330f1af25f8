/*
 * Lists the kinds of content that can be shared, each tagged with an integer code, and builds
 * ShareData payloads for them. Integer codes map back to constants through valueOf, and source
 * strings map through parse. Each create overload passes the receiving constant and the given
 * content to the matching ShareData constructor.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez;

import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;

public enum ShareType {
    //错误类型
    ERROR(0),
    //论坛
    FORUM(1),
    //圈子
    CIRCLE(2),
    //视频
    VIDEO(3),
    //报纸
    PAPER(4),
    //图片
    IMAGE(5),
    //网页连接
    WEB_URL(6),
    //定制化
    SPECIAL(7);

    private int value = 0;

    ShareType(int value) {
        this.value = value;
    }

    /**
     * Overloads the enum's built-in valueOf(String). Any code outside 0 to 6 falls to SPECIAL,
     * including 7, negatives and, say, 9, so unknown codes still yield a constant and never null.
     */
    public static ShareType valueOf(int value) {
        switch (value) {
            case 0:
                return ERROR;
            case 1:
                return FORUM;
            case 2:
                return CIRCLE;
            case 3:
                return VIDEO;
            case 4:
                return PAPER;
            case 5:
                return IMAGE;
            case 6:
                return WEB_URL;
            default:
                return SPECIAL;
        }
    }

    /**
     * Only a source matched by ThreadSource.FORUM gives FORUM. Every other source gives CIRCLE, so
     * this method never returns ERROR, VIDEO, PAPER, IMAGE, WEB_URL or SPECIAL.
     */
    public static ShareType parse(String source) {
        if (ThreadSource.FORUM.match(source)) {
            return FORUM;
        } else {
            return CIRCLE;
        }
    }

    /**
     * Each create overload returns a new ShareData whose type is the constant it is called on. For
     * example, IMAGE.create(img) tags the payload as IMAGE.
     */
    public ShareData create(String img) {
        ShareData data = new ShareData(this, img);
        return data;
    }

    public ShareData create(String title, String desc) {
        ShareData data = new ShareData(this, title, desc);
        return data;
    }

    /**
     * Unlike the two-string form, this one also passes a url through to ShareData.
     */
    public ShareData create(String title, String desc, String url) {
        ShareData data = new ShareData(this, title, desc, url);
        return data;
    }

    public ShareData create(CardImageBean imgBean) {
        ShareData data = new ShareData(this, imgBean);
        return data;
    }

    public ShareData create(CardVoteItemBean voteBean) {
        ShareData data = new ShareData(this, voteBean);
        return data;
    }

    public ShareData create(CardAttachBean attBean) {
        ShareData data = new ShareData(this, attBean);
        return data;
    }

    public ShareData create(CardFloorHostBean floorBean) {
        ShareData data = new ShareData(this, floorBean);
        return data;
    }

    public ShareData create(CardInfoBean infoBean) {
        return new ShareData(this, infoBean);
    }
}
