package com.huawei.it.xinsheng.lib.publics.news.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.listener.ILinkModlueAble;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;

import app.utils.ResourceUtils;
import common.base.lib.util.NumberHelper;

import java.util.List;

/**
 * List item for a special-topic entry. It maps type, img_url and imageType onto two separate code
 * schemes: getImageType returns strings and zgetShowType returns ints.
 */
public class NormalSpecialTopicBean extends SpecialBean implements ILinkModlueAble, ListItemHolder.IListItemable, ListItemHolder2.IListItemable2, IAttachListable {
    private String comeFrom;
    private String cTime;
    private String faceurl;
    private String imageType;
    private String maskId;
    private String maskName;
    private String status;
    private String videoLength;
    private String viewCount;
    private String topicCount;
    /**
     * -1 means not yet computed. The first zgetShowType call replaces it and keeps the result.
     */
    private int showType = -1;
    private List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;

    public String getComeFrom() {
        return comeFrom;
    }

    public String getFaceurl() {
        return this.faceurl;
    }

    public String getHide() {
        return this.hide;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns "8" for live, "3" for video, "3" or "2" for an item with an image, and "1" for one
     * without. "live" must match exactly, while "video" ignores case. An image with imageType "1"
     * gets the same "3" as video.
     */
    public String getImageType() {
        if ("live".equals(type)) {
            return "8";
        } else if ("video".equalsIgnoreCase(type)) {
            return "3";
        } else if (!TextUtils.isEmpty(img_url)) {
            return (("1").equals(imageType)) ? "3" : "2";
        } else {
            return "1";
        }
    }

    public String getImg_url() {
        return this.img_url;
    }

    public String getLastRtime() {
        return cTime;
    }

    public String getMaskId() {
        return this.maskId;
    }

    public String getMaskName() {
        return this.maskName;
    }

    public String getName() {
        return this.name;
    }

    public String getReplyCount() {
        return this.replyCount;
    }

    /**
     * Rebuilt on every call, and overwrites simpleInfoList. Special types show the topic count and
     * live items show cTime. Other types need both replyCount and viewCount, otherwise they return
     * null and get no info row.
     */
    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        if ("newSpecial".equalsIgnoreCase(type) || "special".equalsIgnoreCase(type)) {
            simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList((Integer) 0, String.format(ResourceUtils.getString(R.string.headline_special_list_topic_count), topicCount));
        } else {
            if ("live".equalsIgnoreCase(type)) {
                //简单信息直播显示时间
                simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList((Integer) 0, cTime);
            } else if (!TextUtils.isEmpty(replyCount) && !TextUtils.isEmpty(viewCount)) {
                //判断是否有浏览量和回复量  设置浏览量和回复量等
                String info = ResourceUtils.getFormattedString(R.string.str_browseNum, NumberHelper.formatCount(viewCount)) + " · " + ResourceUtils.getFormattedString(R.string.str_replyNum, NumberHelper.formatCount(replyCount));
                simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList((Integer) 0, info);
            } else {
                simpleInfoList = null;
            }
        }
        return simpleInfoList;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTopicCount() {
        return this.topicCount;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    public String getVideoLength() {
        return this.videoLength;
    }

    public String getViewCount() {
        return this.viewCount;
    }

    public String getcTime() {
        return this.cTime;
    }

    /**
     * False for live, video and images whose imageType is "1", because those map to "8" or "3".
     * True for every other item.
     */
    public boolean isSmallImgType() {
        return !"3".equals(getImageType()) && !"8".equals(getImageType());
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Shares cTime with setcTime, so the last setter called wins for getLastRtime, getcTime and
     * zgetTime.
     */
    public void setLastRtime(String lastRtime) {
        this.cTime = lastRtime;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTopicCount(String topicCount) {
        this.topicCount = topicCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    @Override
    public boolean isAdsTypeImage() {
        return false;
    }

    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    @Override
    public boolean isShowSubject(TextView textView, IListItemBaseable itemBaseable2) {
        return false;
    }

    @Override
    public String zgetAttachInfoText() {
        return videoLength;
    }

    @Override
    public List<ImageBean> zgetAttachImageList() {
        return null;
    }

    @Override
    public String zgetFaceurl() {
        return faceurl;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    /**
     * Returns null, not an empty array, when there is no image.
     */
    @Override
    public String[] zgetImageUrlList() {
        return TextUtils.isEmpty(img_url) ? null : new String[]{img_url};
    }

    /**
     * Returns true only when videoLength is non-empty, and only then writes videoText. imageView
     * is never touched.
     */
    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView imageView, TextView videoText) {
        if (!TextUtils.isEmpty(videoLength)) {
            videoText.setText(videoLength);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String zgetImgUrl() {
        return img_url;
    }

    /**
     * type must not be null, since equalsIgnoreCase is called on it. For live items status must
     * not be null either, because a switch on a null String throws. An unknown status leaves the
     * text empty but still adds the live icon and returns true.
     */
    @Override
    public boolean zgetInfo(Context context, TextView textView) {
        if (type.equalsIgnoreCase("live")) {
            String info = "";
            switch (status) {
                case "1":
                    info = ResourceUtils.getString(R.string.live_state_unstart);
                    break;
                case "2":
                    info = ResourceUtils.getString(R.string.live_state_living);
                    break;
                case "3":
                    info = ResourceUtils.getString(R.string.live_state_over);
                    break;
            }
            textView.setText(XsViewUtil.appenLiveIcon(info));
            return true;
        }
        // Non-live items show comeFrom as the author. When hide is "1", the invisible-special icon
        // is added.
        String authorName = comeFrom;
        if (!TextUtils.isEmpty(authorName)) {
            textView.setText(XsViewUtil.appenXsTitleFlagIcon(context, authorName, textView, "1".equals(hide) ? R.drawable.icon_special_invisible_normal : 0));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean zsetDescStr(Context context, TextView textView) {
        return false;
    }

    /**
     * Cached after the first call, so later changes to type, img_url or imageType are not
     * reflected. The codes are live 8, video 3, an image with imageType "1" gives 2, any other
     * image gives 1, and no image gives 0. These differ from the getImageType strings.
     */
    @Override
    public int zgetShowType() {
        if (this.showType != -1) return showType;
        if ("live".equalsIgnoreCase(type)) {
            showType = 8;
        } else if ("video".equalsIgnoreCase(type)) {
            showType = 3;
        } else if (!TextUtils.isEmpty(img_url)) {
            showType = ("1".equals(imageType)) ? 2 : 1;
        } else {
            showType = 0;
        }
        return showType;
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable item, View rootView) {
        return false;
    }

    @Override
    public boolean zsetSuperscriptData(Context context, IListItemBaseable item, ImageView signImg) {
        return false;
    }

    @Override
    public String zgetTime() {
        return cTime;
    }

    @Override
    public int zgetVideoType2() {
        return 0;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView textView, ImageView meddleImg) {
        return false;
    }

    /**
     * One title line when a large image is shown, two otherwise. Entries already in the browse
     * history are drawn in the tips colour.
     */
    @Override
    public boolean zsetTitleStr(Context context, TextView textView) {
        if (!TextUtils.isEmpty(img_url) && !isSmallImgType()) {
            textView.setMaxLines(1);
        } else {
            textView.setMaxLines(2);
        }
        textView.setText(XsViewUtil.appenXsTitleFlagIcon(context, name, textView));
        //判断是否已浏览过 已经浏览过的部分颜色改变
        if (HistoryType.isBrowser(this)) {
            textView.setTextColor(ResourceUtils.getColor(R.color.tips_text_color));
        } else {
            textView.setTextColor(ResourceUtils.getColor(R.color.common_title));
        }
        return true;
    }
}
