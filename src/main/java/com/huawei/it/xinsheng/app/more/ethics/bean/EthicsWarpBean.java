/*
 * Holds the fields of one post or card and adapts them to the list, vote, PK and activity holder
 * interfaces it implements, so one object can fill several row layouts. Most flags are strings
 * that count as set only when they equal "1". The two attachment lists decide the row's show type
 * and image URLs: a non-empty file list gives type 7, three or more attachments give type 4, and
 * one or two attachments give a single thumbnail. zsetTitleStr and zgetInfo write straight into
 * the given views. getSimpleInfoDatas builds the view/reply line on first use and caches it in
 * simpleInfoList.
 */
package com.huawei.it.xinsheng.app.more.ethics.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.more.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;

import java.util.ArrayList;
import java.util.List;

import common.base.lib.util.NumberHelper;
import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class EthicsWarpBean extends BaseBean implements ListItemHolder.IListItemable, ListItemHolder2.IListItemable2,
        IAttachListable, CardVoteDescHolder.ICardVoteDescHolderAble, CardActivityDescHolder.ICardActivityDescHolderAble,
        CardPKDescHolder.ICardPKDescHolderAble {

    public String id;

    public String title;

    public String isTechnicalContention;
    public String maskId;
    public String maskName;
    /**
     * group_name starts as an empty string, unlike the other string fields, which start as null.
     */
    public String group_name="";

    public String tclass;
    public String tclassName;

    public String questionStatus;
    public String trueUserName;

    public String faceurl;

    public String cTime;

    public String info;

    public String ispk;

    public String topicType;
    public String hide;
    public String isLock;
    public String isPubUser;
    public String createTime;
    public String type;
    public String app;

    public String content;
    public String feedId;
    public String contentType;
    public String jumpUrl;

    public String tid;
    public String boardName;

    public List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;

    public String bigAvatarBoxUrl;
    public String smallAvatarBoxUrl;
    public String sign;
    public String isRecommend;
    public String isShowRecommend;

    /**
     * The three lists start empty, with capacity 0, so the size() checks in zgetImgUrl,
     * zgetShowType and zgetImageUrlList need no null check unless a null list is assigned later.
     */
    public List<MedalResult> medalRecord = new ArrayList<>(0);
    public List<AttachResult> attach = new ArrayList<>(0);
    public List<AttachResult> filelist = new ArrayList<>(0);
    public ModuleResult.CardPkInfo pkInfo;

    public String ideaCount;
    public String replyCount;
    public String viewCount;

    public String tipsCount;

    public String voteCount; //投票主贴数量
    public String expire_date;


    public String lastRtime;
    public String lastTidcTime;
    public String lastTidrTime;//最后回复时间
    public String rTime;//回复时间

    public ModuleResult.ActivityCardInfo activity;


    /**
     * Reads isShowRecommend, not the isRecommend field; only the exact string "1" gives true, and
     * null gives false.
     */
    public boolean isRecommend() {
        if ("1".equals(isShowRecommend)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for "1"; zgetInfo uses it to add the translation icon.
     */
    public boolean isSync_translation() {
        if ("1".equals(sync_translation)) {
            return true;
        } else {
            return false;
        }
    }

    public String sync_translation;
    public String sync_type;

    @Override
    public String zgetImgUrl() {
        // Gives a single thumbnail only for one or two attachments on a card that is not a circle
        // card. For example, 2 attachments return the first thumbnail, while 0 or 3 return null,
        // because 3 or more are shown as a list through zgetShowType and zgetImageUrlList.
        if (!isCircleCard() && attach.size() > 0 && attach.size() < 3) {
            return attach.get(0).getThumb_url();
        } else {
            return null;
        }
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    public boolean isCirclePhoto() {
        return "space_photo".equals(type);
    }

    public boolean isCircleCard() {
        return "group_topic".equals(contentType);
    }

    @Override
    public int zgetShowType() {
        // The file list takes precedence: 1 file and 5 attachments give 7, not 4.
        if (filelist.size() > 0) {
            return 7;
        }
        if (attach.size() >= 3) {
            return 4;
        } else {
            return 0;
        }
    }

    @Override
    public String[] zgetImageUrlList() {
        // Attachments win over files, so with both lists non-empty only the attachment thumbnails
        // are returned, in list order. With both empty the result is null.
        if (attach.size() != 0) {
            String[] imgUrls = new String[attach.size()];
            int i = 0;
            for (AttachResult bean : attach) {
                imgUrls[i] = bean.getThumb_url();
                i++;
            }
            return imgUrls;
        }
        if (filelist.size() != 0) {
            String[] imgUrls = new String[filelist.size()];
            int i = 0;
            for (AttachResult bean : filelist) {
                imgUrls[i] = bean.getThumb_url();
                i++;
            }
            return imgUrls;
        }
        return null;
    }

    @Override
    public List<ImageBean> zgetAttachImageList() {
        return null;
    }


    @Override
    public String zgetFaceurl() {
        return null;
    }

    @Override
    public String zgetAttachInfoText() {
        return null;
    }

    @Override
    public int zgetVideoType2() {
        return 0;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView titleView) {

        //给已浏览过的卡片设置颜色
        boolean isBrowserCard = false;
        // The browsed-state lookup uses tid when it is present and otherwise falls back to id
        // under HistoryType.OTHER; a browsed card gets the dimmer tips colour.
        if (TextUtils.isEmpty(tid)) {
            isBrowserCard = HistoryType.OTHER.isBrowser(id);
        } else {
            isBrowserCard = HistoryType.isBrowserCard(tid);
        }
        if (isBrowserCard) {
            titleView.setTextColor(context.getResources().getColor(R.color.tips_text_color));
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.common_title));
        }

        //添加提示图标
        CharSequence source = XsViewUtil.appenXsTitleFlagIcon(context,
                XsViewUtil.appenCardStatusStr(context, title, topicType, questionStatus, "", null, ""), titleView);
        titleView.setText(source);

        // For "book" topics the reading icon is added to the already decorated source, which
        // replaces the text set just above. The null check avoids calling equals on a missing
        // topicType.
        if (getTopicType() != null && getTopicType().equals("book")) {
            titleView.setText(XsViewUtil.appenReadingIcon(context, source, titleView));
        }
        return true;
    }


    @Override
    public boolean zgetInfo(Context context, TextView infoView) {
        // Two modes: with no id the line shows tclassName with flag icons, and with an id it shows
        // createTime. Each mode returns false when its text is empty, so the caller knows nothing
        // was set.
        if (TextUtils.isEmpty(id)) {
            if (!TextUtils.isEmpty(tclassName)) {
                // Each icon variable stays 0 when its flag is off, and all six are always passed
                // to the helper in the same order.
                int icontip = 0;
                if ("1".equals(isTechnicalContention)) {
                    icontip = R.drawable.icon_technical_contend;
                }
                int icon_special_invisible = 0;
                if ("1".equals(hide)) {
                    icon_special_invisible = R.drawable.icon_special_invisible_normal;
                }
                int tips_locked = 0;
                if ("1".equals(isLock)) {
                    tips_locked = R.drawable.icon_lock;
                }
                int circleCard = 0;
                if (isCircleCard()) {
                    circleCard = R.drawable.icon_synchronizer_flag;
                }
                int isRecomend = 0;
                if (isRecommend()) {
                    isRecomend = R.drawable.icon_special_recommend_normal;
                }

                int icon_translation = 0;
                if (isSync_translation()) {
                    icon_translation = R.drawable.icon_card_translate_tip;
                }
                infoView.setText(XsViewUtil.appenXsTitleFlagIcon(context, tclassName, infoView, icontip, icon_special_invisible, tips_locked, circleCard, isRecomend, icon_translation));
                return true;
            } else {
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(createTime)) {
                infoView.setText(createTime);
                return true;
            } else {
                return false;
            }
        }

    }

    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView leftIv, TextView rightTv) {
        return false;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView contentTv) {

        return false;
    }

    @Override
    public String zgetTime() {
        return null;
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
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        // The list is built once, and only when at least one count is present; if both are empty,
        // null is returned and a later call tries again. After it is built, later changes to the
        // counts are not reflected.
        if (simpleInfoList == null && (!TextUtils.isEmpty(replyCount) || !TextUtils.isEmpty(viewCount))) {
            if (TextUtils.isEmpty(id)) {
                // With no id both parts are always joined by " · ", even if one count is empty.
                simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(0, ResourceUtils.getFormattedString(R.string.str_browseNum, NumberHelper.formatCount(viewCount)) + " · " + ResourceUtils.getFormattedString(R.string.str_replyNum, NumberHelper.formatCount(replyCount)));
            } else {
                // With an id the parts are joined by a space, and an empty count adds an empty
                // string, which can leave a leading or trailing space.
                simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(0, getView() + " " + getReply());
            }
        }
        return simpleInfoList;
    }

    /**
     * Returns an empty string, not null, so the concatenation in getSimpleInfoDatas never prints
     * "null".
     */
    private String getReply() {
        if (!TextUtils.isEmpty(replyCount)) {
            return ResourceUtils.getFormattedString(R.string.str_replyNum, NumberHelper.formatCount(replyCount));
        }
        return "";
    }

    private String getView() {
        if (!TextUtils.isEmpty(viewCount)) {
            return ResourceUtils.getFormattedString(R.string.str_browseNum, NumberHelper.formatCount(viewCount));
        }
        return "";
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable baseable, View rootLayout) {

        return false;
    }

    @Override
    public boolean zsetSuperscriptData(Context context, IListItemBaseable baseable, ImageView signImg) {
        return false;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView nameTv, ImageView nameRightIv) {
        return false;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public boolean isShowSubject(TextView subTv, IListItemBaseable baseable) {
        return false;
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    @Override
    public String zgetVoteCardCount() {
        return this.voteCount;
    }

    public boolean isVoteCard() {
        // Matches any sign that contains "26" anywhere in the string, and false for null or empty
        // values.
        if (!TextUtils.isEmpty(sign) && sign.contains("26")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPkCard() {
        return "1".equals(ispk);
    }

    /**
     * The PK getters read pkInfo directly, so pkInfo must be set before any of them is called.
     */
    @Override
    public float getYesPercent() {
        return pkInfo.getPkYesPercent();
    }

    @Override
    public float getNoPercent() {
        return pkInfo.getPkNoPercent();
    }

    @Override
    public String getYesCount() {
        return pkInfo.getPkYesCount();
    }

    @Override
    public String getNoCount() {
        return pkInfo.getPkNoCount();
    }

    @Override
    public String getYesOpinion() {
        // A missing opinions object gives an empty string instead of an exception.
        if (pkInfo.getPkOpinions() == null) {
            return "";
        }
        return pkInfo.getPkOpinions().opinion1;
    }

    @Override
    public String getNoOpinion() {
        if (pkInfo.getPkOpinions() == null) {
            return "";
        }
        return pkInfo.getPkOpinions().opinion2;
    }


    public boolean isActivityCard() {
        return ThreadType.ACTIVITY.match(topicType);
    }

    @Override
    public String zgetActivityCardTime() {
        // activity must be set before this and zgetActivityCardDesc are called.
        return ResourceUtils.getFormattedString(R.string.holder_cardactivitydesc_endtime, activity.getEndTime());
    }

    @Override
    public String zgetActivityCardDesc() {

        String desc = ResourceUtils.getFormattedString(R.string.holder_cardactivitydesc_desc, activity.getNumEntry());
        // The cap is appended only when it is positive. For example, getNumEntry 5 and
        // getFullEntry 20 give the formatted text followed by "/20", while a cap of 0 leaves the
        // text alone.
        if (activity.getFullEntry() > 0) {
            desc = desc + "/" + activity.getFullEntry();
        }
        return desc;
    }

    public String zgetBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    public String zgetSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }
}
