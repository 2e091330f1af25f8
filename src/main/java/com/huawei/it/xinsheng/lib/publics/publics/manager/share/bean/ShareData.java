/*
 * Serializable bean (it extends BaseBean and fixes serialVersionUID) that carries the title,
 * summary, links, image sources and ids a share channel needs. Every String field starts as "" and
 * stays that way unless a constructor or setter changes it. The four-argument constructor is the
 * core: it stores title, web URL and image URL, parses the URL with XsUri to fill the cate and
 * sort ids, and records the current user id. The three-argument and card-based constructors
 * delegate to it, and the card-based ones then set the info id and summary. Image path, base64 and
 * page id are filled only through setters.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 分享数据实体类
 */
public class ShareData  extends BaseBean {
    /**
     * Keep this fixed so that serialized instances stay compatible when fields change.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 分享标题
     */
    private String shareTitle = "";

    /**
     * 分享摘要
     */
    private String shareSummary = "";

    /**
     * 分享数据id
     */
    private String shareInfoId = "";

    /**
     * 分享的网页链接
     */
    private String shareWebUrl = "";

    /**
     * 分享图片网络链接（网络图片）
     */
    private String shareImgUrl = "";

    /**
     * 分享图片本地地址（本地图片）
     */
    private String shareImgPath = "";

    /**
     * 版块id
     */
    private String shareSortId = "";

    /**
     * 分区id
     */
    private String shareCateId = "";

    /**
     * 分享页面id
     */
    private String sharePageId = "";

    /**
     * 分享的用户id
     */
    private String shareUserId = "";

    /**
     * 分享图片base64
     */
    private String shareImgBase64 = "";

    private boolean isShareEnChange =false;

    /**
     * 分享方式
     */
    private ShareType shareType;


    /**
     * Leaves shareType null and every String empty, so callers must fill the fields they need
     * through setters.
     */
    public ShareData() {
    }


    /**
     * XsUri is not parsed here, so cate id, sort id and user id stay "" unlike in the URL-taking
     * constructors.
     */
    public ShareData(ShareType shareType, String shareTitle) {
        this.shareType = shareType;

        this.shareTitle = shareTitle;
    }


    public ShareData(ShareType shareType, String shareTitle, String shareWebUrl) {
        // Delegates with an empty image URL, so URL parsing and the user id capture still happen.
        this(shareType, shareTitle, shareWebUrl, "");
    }


    public ShareData(ShareType shareType, String shareTitle, String shareWebUrl, String shareImgUrl) {
        this.shareType = shareType;

        this.shareTitle = shareTitle;

        this.shareWebUrl = shareWebUrl;

        this.shareImgUrl = shareImgUrl;

        // The cate and sort ids are derived only here. Changing the web URL later through its
        // setter leaves them stale.
        XsUri xsUri = new XsUri(shareWebUrl);

        this.shareCateId = xsUri.getCateId();

        this.shareSortId = xsUri.getSortId();

        // Snapshot of the signed-in user at construction time. A later change of user does not
        // update it.
        this.shareUserId = UserInfo.getUserId();
    }


    /**
     * 图片详情分享构造
     */
    public ShareData(ShareType shareType, CardImageBean cardImageBean) {
        // The delegating call must come first, so id and summary are set afterwards. Both
        // cardImageBean.extra and its own extra must be non-null, otherwise a NullPointerException
        // is thrown.
        this(shareType, cardImageBean.extra.extra.getTitle(), cardImageBean.extra.extra.getShareUrl(), cardImageBean.extra.extra.getImageUrl());
        this.setShareInfoId(cardImageBean.extra.extra.getTid());
        this.setShareSummary(cardImageBean.extra.extra.getSummary());
    }


    /**
     * 调研详情分享构造
     */
    public ShareData(ShareType shareType, CardVoteItemBean cardVoteItemBean) {
        // Same flow as the image constructor: title, share URL and image URL come from the nested
        // extra, followed by tid and summary.
        this(shareType, cardVoteItemBean.extra.extra.getTitle(), cardVoteItemBean.extra.extra.getShareUrl(), cardVoteItemBean.extra.extra.getImageUrl());
        this.setShareInfoId(cardVoteItemBean.extra.extra.getTid());
        this.setShareSummary(cardVoteItemBean.extra.extra.getSummary());
    }


    /**
     * 附件详情分享构造
     */
    public ShareData(ShareType shareType, CardAttachBean cardAttachBean) {
        // Same flow as the image constructor, read from the attachment bean's nested extra.
        this(shareType, cardAttachBean.extra.extra.getTitle(), cardAttachBean.extra.extra.getShareUrl(), cardAttachBean.extra.extra.getImageUrl());
        this.setShareInfoId(cardAttachBean.extra.extra.getTid());
        this.setShareSummary(cardAttachBean.extra.extra.getSummary());
    }


    /**
     * 楼主详情分享构造
     */
    public ShareData(ShareType shareType, CardFloorHostBean cardFloorHostBean) {
        // Same flow as the image constructor, read from the floor-host bean's nested extra.
        this(shareType, cardFloorHostBean.extra.extra.getTitle(), cardFloorHostBean.extra.extra.getShareUrl(), cardFloorHostBean.extra.extra.getImageUrl());
        this.setShareInfoId(cardFloorHostBean.extra.extra.getTid());
        this.setShareSummary(cardFloorHostBean.extra.extra.getSummary());
    }


    /**
     * 卡片信息分享构造：标题、分享链接、封面图链接、id与摘要取自卡片信息
     */
    public ShareData(ShareType shareType, CardInfoBean cardInfoBean) {
        // Unlike the other card constructors, this one reads directly from the bean, with no
        // nested extra.
        this(shareType, cardInfoBean.getTitle(), cardInfoBean.getShareUrl(), cardInfoBean.getImageUrl());
        this.setShareInfoId(cardInfoBean.getTid());
        this.setShareSummary(cardInfoBean.getSummary());
    }


    public String getShareCateId() {
        return shareCateId;
    }

    public String getShareImgBase64() {
        return shareImgBase64;
    }

    /**
     * ShareDialog prefers this local path over the image URL for IMAGE shares and downloads the
     * URL only when this is empty.
     */
    public String getShareImgPath() {
        return shareImgPath;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getShareInfoId() {
        return shareInfoId;
    }

    public String getSharePageId() {
        return sharePageId;
    }

    public String getShareSortId() {
        return shareSortId;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public String getShareWebUrl() {
        return shareWebUrl;
    }

    public boolean isShareEnChange() {
        return isShareEnChange;
    }

    public void setShareCateId(String shareCateId) {
        this.shareCateId = shareCateId;
    }

    public void setShareEnChange(boolean shareEnChange) {
        isShareEnChange = shareEnChange;
    }

    public void setShareImgBase64(String shareImgBase64) {
        this.shareImgBase64 = shareImgBase64;
    }

    /**
     * A non-empty path makes ShareDialog share this file directly instead of downloading the image
     * URL.
     */
    public void setShareImgPath(String shareImgPath) {
        this.shareImgPath = shareImgPath;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setShareInfoId(String shareInfoId) {
        this.shareInfoId = shareInfoId;
    }

    public void setSharePageId(String sharePageId) {
        this.sharePageId = sharePageId;
    }

    public void setShareSortId(String shareSortId) {
        this.shareSortId = shareSortId;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    /**
     * Only the field changes here. Cate and sort ids are not recomputed from the new URL.
     */
    public void setShareWebUrl(String shareWebUrl) {
        this.shareWebUrl = shareWebUrl;
    }

    @Override
    public String toString() {
        // Lists every field, and shareType is rendered through its own toString (or "null").
        return "ShareData{" +
                "shareTitle='" + shareTitle + '\'' +
                ", shareSummary='" + shareSummary + '\'' +
                ", shareInfoId='" + shareInfoId + '\'' +
                ", shareWebUrl='" + shareWebUrl + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                ", shareImgPath='" + shareImgPath + '\'' +
                ", shareSortId='" + shareSortId + '\'' +
                ", shareCateId='" + shareCateId + '\'' +
                ", sharePageId='" + sharePageId + '\'' +
                ", shareUserId='" + shareUserId + '\'' +
                ", shareImgBase64='" + shareImgBase64 + '\'' +
                ", isShareEnChange=" + isShareEnChange +
                ", shareType=" + shareType +
                '}';
    }

}
