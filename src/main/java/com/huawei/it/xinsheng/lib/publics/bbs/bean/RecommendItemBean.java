package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;

import java.util.ArrayList;
import java.util.List;

import lib.common.core.util.NumUtils;
import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * List-row model for one recommended thread. It backs both list holder styles and the attachment
 * strip. Most accessors pass values through VOUtil.get, but the list hooks below read the fields
 * directly.
 */
public class RecommendItemBean extends BaseBean implements ListItemHolder.IListItemable, ListItemHolder2.IListItemable2, IAttachListable {

    private String boardName;
    private String content;
    private String createTime;
    private String faceurl;
    private String fid;
    private String ideaCount;
    private int isActivity;
    private String isChannelRecommend;
    private String isPubUser;
    private String is_share;
    private String islock;
    private String ispk;
    private String status;
    private String lastTidcTime;
    private String lastTidrTime;
    private String maskId;
    private String maskName;
    private String tid;
    private String tipsCount;
    private String title;
    private int type;
    private String expire_date;
    private String expire_status;
    private String voteCount;
    private String questionStatus;

    private String sign;

    private String tclass;

    private String tclassName;

    private String url;
    private String replyCount;
    private String viewCount;
    private String bigAvatarBoxUrl;
    private String smallAvatarBoxUrl;
    private String sortTime;
    private String topicType;
    private String trueUserName;
    private ModuleResult.ActivityCardInfo activity;
    private String plateFid;
    private String lastRtime;

    /**
     * Starts as "-1", so isCircleCard is false and open passes "-1" as the sync type until the
     * server or setter supplies another value.
     */
    private String sync_type = "-1";

    private String sync_translation;

    private String cTime;

    /**
     * Starts as an empty list because zgetImageUrlList, zgetShowType and zgetImgUrl call
     * attach.size() on the field directly.
     */
    private List<AttachResult> attach = new ArrayList<>(0);

    private String hide = "-1";

    //是否隐藏图片
    private boolean isHideImages;

    private boolean isOpenLine = false;

    private ModuleResult.CardPkInfo pkInfo;

    private List<MedalResult> medalRecord = new ArrayList<>(0);

    private List<MedalResult> simpleMedalList;

    private List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;
    private String rTime;

    public ModuleResult.ActivityCardInfo getActivity() {
        return VOUtil.get(activity);
    }

    public List<AttachResult> getAttach() {
        return VOUtil.get(attach);
    }

    public String getBigAvatarBoxUrl() {
        return VOUtil.get(bigAvatarBoxUrl);
    }

    public String getBoardName() {
        return VOUtil.get(boardName);
    }

    public String getContent() {
        return VOUtil.get(content);
    }

    public String getCreateTime() {
        return VOUtil.get(createTime);
    }

    public String getExpire_date() {
        return VOUtil.get(expire_date);
    }

    public String getFaceurl() {
        return VOUtil.get(faceurl);
    }

    public String getFid() {
        return VOUtil.get(fid);
    }

    public String getHide() {
        return VOUtil.get(hide);
    }

    public String getIdeaCount() {
        return VOUtil.get(ideaCount);
    }

    public int getIsActivity() {
        return VOUtil.get(isActivity);
    }

    public String getIsPubUser() {
        return VOUtil.get(isPubUser);
    }

    public String getIs_share() {
        return VOUtil.get(is_share);
    }

    public String getIslock() {
        return VOUtil.get(islock);
    }

    public String getIspk() {
        return VOUtil.get(ispk);
    }

    public String getLastTidcTime() {
        return VOUtil.get(lastTidcTime);
    }

    public String getLastTidrTime() {
        return VOUtil.get(lastTidrTime);
    }

    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    public String getMaskName() {
        return VOUtil.get(maskName);
    }

    public List<MedalResult> getMedalRecord() {
        return VOUtil.get(medalRecord);
    }

    public ModuleResult.CardPkInfo getPkInfo() {
        return VOUtil.get(pkInfo);
    }

    public String getPlateFid() {
        return VOUtil.get(plateFid);
    }

    public String getQuestionStatus() {
        return VOUtil.get(questionStatus);
    }

    public String getReplyCount() {
        return VOUtil.get(replyCount);
    }

    public String getSign() {
        return VOUtil.get(sign);
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        if (simpleInfoList != null) {
            return simpleInfoList;
        }
        String rep = NumUtils.format(replyCount);
        String reps = ResourceUtils.getString(R.string.str_replyNum, rep);
        String view = NumUtils.format(viewCount);
        String views = ResourceUtils.getString(R.string.str_browseNum, view);
        // Built once and cached in simpleInfoList, so later changes to replyCount or viewCount
        // don't show here. Views come first, then replies, joined by a middle dot, each number
        // passed through NumUtils.format.
        return simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(0, views + " \u00b7 " + reps);
    }

    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoList() {
        return VOUtil.get(simpleInfoList);
    }

    public List<MedalResult> getSimpleMedalList() {
        return VOUtil.get(simpleMedalList);
    }

    public String getSmallAvatarBoxUrl() {
        return VOUtil.get(smallAvatarBoxUrl);
    }

    public String getStatus() {
        return VOUtil.get(status);
    }

    public String getSync_translation() {
        return VOUtil.get(sync_translation);
    }

    public String getSync_type() {
        return VOUtil.get(sync_type);
    }

    public String getTclass() {
        return VOUtil.get(tclass);
    }

    public String getTclassName() {
        return VOUtil.get(tclassName);
    }

    public String getTid() {
        return VOUtil.get(tid);
    }

    public String getTipsCount() {
        return VOUtil.get(tipsCount);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public String getTopicType() {
        return VOUtil.get(topicType);
    }

    public String getTrueUserName() {
        return VOUtil.get(trueUserName);
    }

    public int getType() {
        return VOUtil.get(type);
    }

    public String getUrl() {
        return VOUtil.get(url);
    }

    public String getViewCount() {
        return VOUtil.get(viewCount);
    }

    public String getVoteCount() {
        return VOUtil.get(voteCount);
    }

    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public String getrTime() {
        return VOUtil.get(rTime);
    }

    /**
     * Compares the raw field, not getSync_type, against "2". With the "-1" default this is false.
     */
    public boolean isCircleCard() {
        return "2".equals(sync_type);
    }

    public boolean isHideImages() {
        return VOUtil.get(isHideImages);
    }

    public boolean isOpenLine() {
        return VOUtil.get(isOpenLine);
    }

    @Override
    public boolean isShowSubject(TextView textView, IListItemBaseable data) {
        // Every recommended row shows its subject, whatever the holder passes in.
        return true;
    }

    //<editor-fold desc="打开">

    public void open(Context context) {
        // Opening uses the raw tid, url, sync_type and topicType, so a row opens the same thread
        // its fields describe.
        ThreadParams threadParams = new ThreadParams(tid)
            .setUrl(url)
            .setSyncType(sync_type)
            .setTopicType(topicType);
        threadParams.open(context);
    }

    //</editor-fold>

    public void setActivity(ModuleResult.ActivityCardInfo activity) {
        this.activity = VOUtil.get(activity);
    }

    public void setAttach(List<AttachResult> attach) {
        this.attach = VOUtil.get(attach);
    }

    public void setBigAvatarBoxUrl(String bigAvatarBoxUrl) {
        this.bigAvatarBoxUrl = VOUtil.get(bigAvatarBoxUrl);
    }

    public void setBoardName(String boardName) {
        this.boardName = VOUtil.get(boardName);
    }

    public void setContent(String content) {
        this.content = VOUtil.get(content);
    }

    public void setCreateTime(String createTime) {
        this.createTime = VOUtil.get(createTime);
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = VOUtil.get(expire_date);
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = VOUtil.get(faceurl);
    }

    public void setFid(String fid) {
        this.fid = VOUtil.get(fid);
    }

    public void setHide(String hide) {
        this.hide = VOUtil.get(hide);
    }

    public void setHideImages(boolean hideImages) {
        isHideImages = VOUtil.get(hideImages);
    }

    public void setIdeaCount(String ideaCount) {
        this.ideaCount = VOUtil.get(ideaCount);
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = VOUtil.get(isActivity);
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = VOUtil.get(isPubUser);
    }

    public void setIs_share(String is_share) {
        this.is_share = VOUtil.get(is_share);
    }

    public void setIslock(String islock) {
        this.islock = VOUtil.get(islock);
    }

    public void setIspk(String ispk) {
        this.ispk = VOUtil.get(ispk);
    }

    public void setLastTidcTime(String lastTidcTime) {
        this.lastTidcTime = VOUtil.get(lastTidcTime);
    }

    public void setLastTidrTime(String lastTidrTime) {
        this.lastTidrTime = VOUtil.get(lastTidrTime);
    }

    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }

    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    public void setMedalRecord(List<MedalResult> medalRecord) {
        this.medalRecord = VOUtil.get(medalRecord);
    }

    public void setOpenLine(boolean openLine) {
        isOpenLine = VOUtil.get(openLine);
    }

    public void setPkInfo(ModuleResult.CardPkInfo pkInfo) {
        this.pkInfo = VOUtil.get(pkInfo);
    }

    public void setPlateFid(String plateFid) {
        this.plateFid = VOUtil.get(plateFid);
    }

    public void setQuestionStatus(String questionStatus) {
        this.questionStatus = VOUtil.get(questionStatus);
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = VOUtil.get(replyCount);
    }

    public void setSign(String sign) {
        this.sign = VOUtil.get(sign);
    }

    public void setSimpleInfoList(List<SimpleInfoHodler.SimpleInfobean> simpleInfoList) {
        this.simpleInfoList = VOUtil.get(simpleInfoList);
    }

    public void setSimpleMedalList(List<MedalResult> simpleMedalList) {
        this.simpleMedalList = VOUtil.get(simpleMedalList);
    }

    public void setSmallAvatarBoxUrl(String smallAvatarBoxUrl) {
        this.smallAvatarBoxUrl = VOUtil.get(smallAvatarBoxUrl);
    }

    public void setStatus(String status) {
        this.status = VOUtil.get(status);
    }

    public void setSync_translation(String sync_translation) {
        this.sync_translation = VOUtil.get(sync_translation);
    }

    public void setSync_type(String sync_type) {
        this.sync_type = VOUtil.get(sync_type);
    }

    public void setTclass(String tclass) {
        this.tclass = VOUtil.get(tclass);
    }

    public void setTclassName(String tclassName) {
        this.tclassName = VOUtil.get(tclassName);
    }

    public void setTid(String tid) {
        this.tid = VOUtil.get(tid);
    }

    public void setTipsCount(String tipsCount) {
        this.tipsCount = VOUtil.get(tipsCount);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }

    public void setTopicType(String topicType) {
        this.topicType = VOUtil.get(topicType);
    }

    public void setTrueUserName(String trueUserName) {
        this.trueUserName = VOUtil.get(trueUserName);
    }

    public void setType(int type) {
        this.type = VOUtil.get(type);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = VOUtil.get(viewCount);
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = VOUtil.get(voteCount);
    }

    public void setcTime(String cTime) {
        this.cTime = VOUtil.get(cTime);
    }

    public void setrTime(String rTime) {
        this.rTime = VOUtil.get(rTime);
    }

    @Override
    public boolean zgetInfo(Context context, TextView textView) {
        return false;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView descView) {
        // Returns false when there is no content and leaves descView untouched, so the holder
        // decides what an empty description looks like.
        if (!TextUtils.isEmpty(getContent())) {
            descView.setText(getContent());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView titleView) {
        // The color is set in both branches so a reused TextView doesn't keep the previous row's
        // color. Items HistoryType.isBrowser reports get the tips color.
        if (HistoryType.isBrowser(this)) {
            titleView.setTextColor(ResourceUtils.getColor(R.color.tips_text_color));
        } else {
            titleView.setTextColor(ResourceUtils.getColor(R.color.common_title));
        }
        // Status, expiry, activity and plate suffixes are built from the raw fields first. The
        // flag icon is then appended to that result, so the order of the two calls sets the order
        // on screen.
        CharSequence newCs = XsViewUtil.appenCardStatusStr(context, title, topicType, status, expire_status, getActivity(), getPlateFid());
        newCs = XsViewUtil.appenXsTitleFlagIcon(context, newCs, titleView);
        titleView.setText(newCs);
        // The second setText replaces the first, adding the reading icon after the flag icon for
        // "book" topics only.
        if (getTopicType() != null && getTopicType().equals("book")) {// book
            titleView.setText(XsViewUtil.appenReadingIcon(context, newCs, titleView));
        }
        // Always true: this bean fills the title itself.
        return true;
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable listItemBaseable, View rootView) {
        return false;
    }

    @Override
    public boolean zsetSuperscriptData(Context context, IListItemBaseable baseable, ImageView itemTypeView) {
        return false;
    }

    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView imgBottomRIghtView, TextView imgCount) {
        return false;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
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
    public boolean zsetAuthorName(Context context, TextView authorNameView, ImageView settingIcon) {
        return false;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    @Override
    public String[] zgetImageUrlList() {
        // Returns null, not an empty array, when there are no attachments. Otherwise it returns
        // one thumb URL per attachment, in list order.
        if (attach.size() != 0) {
            String[] thumbUrls = new String[attach.size()];
            for (int i = 0; i < attach.size(); i++) {
                thumbUrls[i] = attach.get(i).getThumb_url();
            }
            return thumbUrls;
        } else {
            return null;
        }
    }

    @Override
    public int zgetShowType() {
        int type;
        // A threshold of 3 attachments. For example, 2 attachments give type 0 and 5 give type 4.
        if (attach.size() >= 3) {
            type = 4;
        } else {
            type = 0;
        }
        return type;
    }

    @Override
    public String zgetFaceurl() {
        return null;
    }

    @Override
    public String zgetSmallAvatarBoxUrl() {
        return null;
    }

    @Override
    public String zgetBigAvatarBoxUrl() {
        return null;
    }

    @Override
    public int zgetVideoType2() {
        return 0;
    }

    @Override
    public String zgetTime() {
        return null;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public String zgetImgUrl() {
        // Only the 1–2 attachment case returns a single thumb. At 3 or more this returns null, so
        // the row never shows both a single image and the type-4 layout.
        if (attach.size() > 0 && attach.size() < 3) {
            return attach.get(0).getThumb_url();
        } else {
            return null;
        }
    }

    @Override
    public String zgetAttachInfoText() {
        return null;
    }

    @Override
    public List<ImageBean> zgetAttachImageList() {
        return null;
    }


    /**
     * These rows have no large-picture layout.
     */
    @Override
    public PhotoViewStyle getShowStyle() {
        return PhotoViewStyle.DEFAULT;
    }
}
