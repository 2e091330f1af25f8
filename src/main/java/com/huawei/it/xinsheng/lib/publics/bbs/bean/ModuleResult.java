/*
 * Holds one forum post entry for a list screen and answers the list-item holder interfaces by
 * turning its raw string flags, counters and attachment list into image URLs, display styles,
 * decorated title and info text, an author name and a superscript icon. Most decisions flow from
 * attach, imageType, type and templateType: getImageType derives a type code from them,
 * isBigImgType and isThreeImgType read that code, and zgetShowType turns it into a style number
 * that it caches on first call, so these fields should be set before the list first asks for the
 * style. Nested beans carry the latest reply, which can open its thread when clicked, plus
 * activity and PK data.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardListHrOperateHolder;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.PostType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleMedalHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.BaseListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolderLastReply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.utils.ResourceUtils;
import app.utils.StringUtils2;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.constant.PhotoViewStyle;
import z.td.component.utils.Logger2;

/**
 * 列表项Bean
 */
public class ModuleResult extends BaseBean implements BaseListItemHolder.IListItemable,
        ListItemAttachHolder.IListItemAttachAble, IAttachListable, CardListHrOperateHolder.ICardListHrOperateAble {

    /**
     * Also used as the log tag by the nested LastPostBean when a reply is clicked.
     */
    private static final String TAG = ModuleResult.class.getSimpleName();

    /**
     * Values compared against type in zgetTime. The literal 2 used in zgetImgUrl and getImageType
     * equals TYPE_MYTHREADS, and it keeps those entries from getting a single thumbnail URL or the
     * "4" image type.
     */
    private static final int TYPE_ALLTHREADS = 1;
    private static final int TYPE_MYTHREADS = 2;
    private String fid;
    private String gid;
    private String isPubUser;
    private String maskId;
    private String maskName;
    private String trueUserName;
    private String cTime;
    public String expire_date;
    /**
     * Only "1" makes zgetInfo add the invisible-flag icon, so the default "-1" shows none when the
     * field is never set.
     */
    private String hide = "-1";
    public String expire_status;
    /** "1" when the post is recommended to a channel. */
    public String isChannelRecommend;
    private String status;
    public String is_share;
    private int type;
    private String replyCount;
    private String voteCount;
    public String videoLength;
    public String subjectExposed;
    /**
     * The default "-1" matches neither isCircle ("0" or "2") nor isCircleCard ("2"), so an entry
     * without this value gets no sync flag icon in zgetInfo.
     */
    public String sync_type = "-1";
    private String tid;
    public String isTechnicalContention;
    private String sortTime;
    private String title;
    private String content;
    private String tclass;
    private String tclassName;
    private String createTime;
    public String h5Url = "";
    private String url;
    public String detail = "";
    private String voiceUrl;
    private String plateFid;
    private String rTime;
    private String islock;
    private String ispk;
    private String isDown;
    /**
     * Starts as an empty list because zgetImageUrlList, zgetImgUrl, getImageType and zgetShowType
     * call size, isEmpty or get on it with no null check.
     */
    private List<AttachResult> attach = new ArrayList<>(0);
    private int isActivity;
    private CardPkInfo pkInfo;
    private String topicType;
    private String boardName = "";
    private String viewCount;
    private String tipsCount;
    private String faceurl;
    public String templateType;
    private String lastRtime;
    private String lastTidcTime;
    private String lastTidrTime;
    private LastPostBean lastPost;
    private String sign;
    private List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;
    private List<MedalResult> simpleMedalList;
    private boolean isHideImages;
    /**
     * Starts empty because getSimpleMedalDatas loops over it with no null check.
     */
    private List<MedalResult> medalRecord = new ArrayList<>(0);
    private String special_url;
    private ActivityCardInfo activity;
    public int top;
    /**
     * Only when this is 1 and imageType is also 1 does getShowStyle pick one of the large-image
     * styles.
     */
    public int mobilePostListShowLargeImageStyle;
    public int imageType;
    public boolean isSinking;
    public String sync_translation;

    public boolean isSmallImgType() {
        // True for any derived image type other than "3", "4", "5" and "8". For example, imageType
        // 2 gives "2" from getImageType, which counts as small, while imageType 0 with three
        // attachments and type 1 gives "4", which does not.
        return !isBigImgType() && !isThreeImgType() && !"5".equals(getImageType()) && !String.valueOf(8).equals(getImageType());
    }

    /**
     * 判断是否为一大图样式
     */
    private boolean isBigImgType() {
        return "3".equals(getImageType());// 3-表示1大图
    }

    private boolean isThreeImgType() {
        return "4".equals(getImageType());//4-表示三图
    }

    @Override
    public String zgetAttachInfoText() {
        return videoLength;
    }

    @Override
    public String zgetVoiceUrl() {
        return voiceUrl;
    }

    public String getSortTime() {
        return sortTime;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    public String getTclassName() {
        return tclassName;
    }

    private boolean isCircle() {
        return "0".equals(sync_type) || "2".equals(sync_type);
    }

    @Override
    public String getCardTid() {
        return tid;
    }

    @Override
    public String getCardFromFid() {
        return fid;
    }

    @Override
    public String getCardTclassId() {
        return tclass;
    }

    @Override
    public String getCardExpireStatus() {
        return expire_status;
    }

    @Override
    public String zgetFaceurl() {
        return faceurl;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public List<ImageBean> zgetAttachImageList() {
        return null;
    }

    @Override
    public boolean isAdsTypeImage() {
        return false;
    }

    @Override
    public String[] zgetImageUrlList() {
        // Builds one URL per attachment, in list order. It returns null rather than an empty array
        // when there are no attachments.
        if (attach.size() != 0) {
            String[] images = new String[attach.size()];
            for (int i = 0; i < images.length; i++) {
                images[i] = attach.get(i).getThumb_url();
                // When an attachment has no thumbnail, its download URL is used instead, so a slot
                // holds null only when both are null.
                if (attach.get(i).getThumb_url() == null) {
                    images[i] = attach.get(i).getDownload();
                }
            }
            return images;

        } else {
            return null;
        }
    }

    @Override
    public String zgetImgUrl() {
        String url = null;
        // A single cover URL is taken only for one or two attachments and a type other than 2,
        // always from the first attachment. Three or more attachments leave url null here.
        if (!attach.isEmpty() && attach.size() < 3 && type != 2) {
            url = attach.get(0).getThumb_url() != null ? attach.get(0).getThumb_url() : attach.get(0).getDownload();
        }

        // For a video template with attachments but no cover chosen above, the marker string
        // "DEFAULT" is returned instead of a real URL. For example, three attachments with
        // templateType equal to the video value gives "DEFAULT", while zero attachments gives
        // null.
        if (url == null && templateType != null && templateType.equals(String.valueOf(PostType.VIDEO.value))) {
            if (!attach.isEmpty()) {
                url = "DEFAULT";
            }
        }
        return url;
    }

    @Override
    public long returnPostType() {
        // templateType must hold a decimal number. A null or non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        return Long.parseLong(templateType);
    }

    @Override
    public PhotoViewStyle getShowStyle() {
        // Example: imageType 1, large style 1, templateType equal to the video value and
        // videoLength "03:12" gives ONE_IMG_LARGE_VIDEO. The same entry with an empty videoLength
        // gives ONE_IMG_LARGE, and imageType 2 gives DEFAULT without parsing templateType at all.
        if (imageType == 1 && mobilePostListShowLargeImageStyle == 1) {
            if (returnPostType() == PostType.VIDEO.value && !TextUtils.isEmpty(videoLength)) {
                return PhotoViewStyle.ONE_IMG_LARGE_VIDEO;
            }
            return PhotoViewStyle.ONE_IMG_LARGE;
        }
        return PhotoViewStyle.DEFAULT;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView mTVAuthorName, ImageView rightIcon) {
        // Shows the real name first, with its icon. The mask name is used only when there is no
        // real name, and it carries the publisher icon just when isPubUser is "1".
        if (!TextUtils.isEmpty(trueUserName)) {
            mTVAuthorName.setText(trueUserName);
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(R.drawable.truename);
            return true;
        } else if (!TextUtils.isEmpty(maskName)) {
            if (!TextUtils.isEmpty(isPubUser) && "1".equals(isPubUser)) {
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(R.drawable.authentication_publish);
            } else {
                rightIcon.setVisibility(View.GONE);
            }
            mTVAuthorName.setText(maskName);
            return true;
        }
        // With neither name present, the views are left exactly as they were and the caller learns
        // it through false.
        return false;
    }

    @Override
    public boolean zgetInfo(Context context, TextView mTVInfo) {
        if (!TextUtils.isEmpty(tclassName)) {
            // The category name is decorated with up to five flag icons. Each flag that is off
            // passes 0 in place of a drawable id: technical contention "1", hide "1", islock "1",
            // sync_type "2", and sync_translation "1".
            mTVInfo.setText(XsViewUtil.appenXsTitleFlagIcon(context, tclassName, mTVInfo,
                    "1".equals(isTechnicalContention) ? R.drawable.icon_technical_contend : 0,
                    "1".equals(hide) ? R.drawable.icon_special_invisible_normal : 0,
                    "1".equals(isLock()) ? R.drawable.icon_lock : 0,
                    isCircleCard() ? R.drawable.icon_synchronizer_flag : 0,
                    isSyncTranslation() ? R.drawable.icon_card_translate_tip : 0));
        } else {
            mTVInfo.setText("");
        }
        ((ViewGroup.MarginLayoutParams) mTVInfo.getLayoutParams()).setMargins(0, 0, 0, 0);
        // Returns true even when tclassName is empty. Before that, the margin reset on the line
        // above casts the view's layout params to MarginLayoutParams, so the view must sit in a
        // parent whose params are of that type.
        return true;
    }

    /**
     * Once computed, this is never reset. Calling setAttach or setType, or changing imageType or
     * templateType, after zgetShowType has run leaves the cached style unchanged.
     */
    private int showType = -111;

    @Override
    public int zgetShowType() {
        // 结果缓存，-111 表示尚未计算
        if (showType != -111) {
            return showType;
        }
        if ("live".equalsIgnoreCase(String.valueOf(type))) {
            showType = 8;
        } else if (isBigImgType()) {//大图样式
            // A big-image item with template "11" and a non-empty video length gets the video
            // style 3. Otherwise, a null templateType included, it gets 1.
            if ("11".equals(templateType) && !TextUtils.isEmpty(videoLength)) {//视频样式
                showType = 3;
            } else {
                showType = 1;
            }
        } else if (isThreeImgType()) {//三图
            // A three-image type with fewer than three attachments falls back to style 1, the same
            // as a non-video big image.
            if (attach.size() >= 3) {
                showType = 4;
            } else {
                showType = 1;
            }
        } else {
            // Every other derived image type, small images included, gets style 0.
            showType = 0;
        }
        return showType;
    }

    @Override
    public int zgetVideoType2() {
        return 1;
    }

    @Override
    public String zgetTime() {
        if (type == TYPE_MYTHREADS) {
            return createTime;
        } else if (type == TYPE_ALLTHREADS) {
            return createTime;
        }
        return createTime;
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable baseable, View view) {
        return false;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView tvTitle) {
        //  本地历史浏览记录，已浏览过的帖子，标题颜色调整为灰色显示
        boolean isBrowser = HistoryType.isBrowserCard(tid);
        // A post counts as read if its tid is in the browse history or, when special_url is set,
        // if that URL is recorded under the OTHER history type.
        if (special_url != null) {
            isBrowser = isBrowser || HistoryType.OTHER.isBrowser(this.special_url);
        }
        // Read posts get the tips colour and unread ones the normal title colour. The size follows
        // the current global font mode, so it must be reapplied on each bind.
        tvTitle.setTextColor(ResourceUtils.getColor(isBrowser ? R.color.tips_text_color : R.color.common_title));
        tvTitle.setTextSize(FontMode.getFontMode().getListFontSize());
        // The title is first prefixed with status text built from topicType, status,
        // expire_status, the activity info and plateFid, then passed through the flag-icon helper
        // with no extra icons.
        tvTitle.setText(XsViewUtil.appenXsTitleFlagIcon(context, XsViewUtil.appenCardStatusStr(context, title, topicType, status, expire_status,
                getActivity(), getPlateFid()), tvTitle));
        return true;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView tvDesc) {
        // Returns false for null or empty content, so the caller can hide the description view.
        if (!TextUtils.isEmpty(getContent())) {
            tvDesc.setText(getContent());
            return true;
        }
        return false;
    }

    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView bottomRightIcon, TextView bottomRightText) {
        //如果是视频类型，设置视频时长在展位图底部右下角
        if ("11".equals(templateType) && !TextUtils.isEmpty(videoLength)) {
            // Only the text view receives the duration, and only for template "11" with a
            // non-empty videoLength. bottomRightIcon is never touched here.
            bottomRightText.setText(videoLength);
            return true;
        }
        return false;
    }

    public boolean isHideImages() {
        return isHideImages;
    }

    private boolean isOpenLine = false;

    public boolean isOpenLine() {
        return isOpenLine;
    }

    public String getFid() {
        return fid;
    }

    public String getGid() {
        return gid;
    }

    public String getIsPubUser() {
        return isPubUser;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public String getTrueUserName() {
        return trueUserName;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getHide() {
        return hide;
    }

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getTypeAllthreads() {
        return TYPE_ALLTHREADS;
    }

    public int getTypeMythreads() {
        return TYPE_MYTHREADS;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getVoteCount() {
        // A missing or empty count is reported as "0", so callers can show or parse it directly.
        if (TextUtils.isEmpty(voteCount)) {
            return "0";
        }
        return voteCount;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTclass() {
        return tclass;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getrTime() {
        return rTime;
    }

    @Override
    public String isLock() {
        return islock;
    }

    public String getIspk() {
        return ispk;
    }

    public String getIsDown() {
        return isDown;
    }

    public List<AttachResult> getAttach() {
        return attach;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public String getImageType() {
//        1	展位图
//        2	两图/没图
//        3	一大图
//        4	多图
//        5	视频或语音
        if (zgetImageUrlList() != null && zgetImageUrlList().length == 0) {
            return "1";
        }
        // imageType 0 or 4 is recomputed from the attachments: three or more with type not 2 gives
        // "4", anything else gives "2". Any other imageType is returned as its decimal string.
        // Example: imageType 4 with two attachments gives "2", and imageType 3 gives "3" whatever
        // the attachments are.
        return imageType == 0 || imageType == 4 ? attach.size() >= 3 && type != 2 ? "4" : "2" : imageType + "";
    }

    public CardPkInfo getPkInfo() {
        return pkInfo;
    }

    public void setPkInfo(CardPkInfo pkInfo) {
        this.pkInfo = pkInfo;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getSign() {
        return sign;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getUrl() {
        return url;
    }

    public String getTipsCount() {
        return tipsCount;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getLastRtime() {
        return lastRtime;
    }

    public void setLastRtime(String lastRtime) {
        this.lastRtime = lastRtime;
    }

    public String getLastTidcTime() {
        return lastTidcTime;
    }

    public void setLastTidcTime(String lastTidcTime) {
        this.lastTidcTime = lastTidcTime;
    }

    public String getLastTidrTime() {
        return lastTidrTime;
    }

    public void setLastTidrTime(String lastTidrTime) {
        this.lastTidrTime = lastTidrTime;
    }

    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoList() {
        return simpleInfoList;
    }

    public List<MedalResult> getSimpleMedalList() {
        return simpleMedalList;
    }

    public LastPostBean getLastPost() {
        return lastPost;
    }

    public String getPlateFid() {
        return plateFid;
    }

    public boolean isVoteCard() {
        // Both this and isActivityCard are null-safe string checks on templateType, using "10" and
        // "12" respectively.
        return templateType != null && templateType.equals("10");
    }

    public boolean isActivityCard() {
        return templateType != null && templateType.equals("12");
    }

    public boolean isPkCard() {
        return "1".equals(ispk);
    }

    public boolean isCircleCard() {
        // Narrower than the private isCircle, which also accepts "0". This decides the sync flag
        // icon in zgetInfo.
        return "2".equals(sync_type);
    }

    public boolean isSyncTranslation() {
        return "1".equals(sync_translation);
    }

    public void setMobilePostListShowLargeImageStyle(int mobilePostListShowLargeImageStyle) {
        this.mobilePostListShowLargeImageStyle = mobilePostListShowLargeImageStyle;
    }

    @Override
    public boolean isShowSubject(TextView subjectText, IListItemBaseable baseable) {
        if (!TextUtils.isEmpty(subjectExposed)) {
            // The "# " prefix is added here, so subjectExposed should hold the bare subject text.
            subjectText.setText("# " + subjectExposed);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean zsetSuperscriptData(Context context, IListItemBaseable baseable, ImageView superScriptIcon) {
        if (sign == null) {
            return false;
        } else {
            // sign is split on bare commas with no trimming, so "2, 5" yields " 5", which matches
            // none of the codes below.
            List<String> symbles = Arrays.asList(sign.split(","));
            // Codes are checked in a fixed order and only the first match is shown. "2" and "5"
            // are skipped while status is "2". Example: sign "5,26" with status "1" shows the
            // prime icon, but with status "2" it falls through to the vote icon for "26".
            if (symbles.contains("2") && !"2".equals(status)) {
                superScriptIcon.setImageResource(R.drawable.topic_icon);
            } else if (symbles.contains("5") && !"2".equals(status)) {
                superScriptIcon.setImageResource(R.drawable.prime_icon);
            } else if (symbles.contains("89")) {
                superScriptIcon.setImageResource(R.drawable.question_icon);
            } else {
                // A sign list with none of the handled codes returns false without touching the
                // icon, the same as a null sign.
                if (!symbles.contains("26")) {
                    return false;
                }
                superScriptIcon.setImageResource(R.drawable.bbs_vote_icon);
            }
        }
        return true;
    }

    public List<MedalResult> getMedalRecord() {
        return medalRecord;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    public int getMobilePostListShowLargeImageStyle() {
        return mobilePostListShowLargeImageStyle;
    }

    /**
     * Latest reply of the post, shown by the last-reply holder. Clicking it opens the thread at
     * that reply's floor.
     */
    public static class LastPostBean extends BaseBean implements ListItemHolderLastReply.ListHolderReply {

        private String cTime;
        private String createTime;
        private String tid;
        private String pid;
        private String uid;
        private String maskId;
        private String maskName;
        private String trueUserName;
        private String content;
        private String floor;
        private String url;
        private boolean isAnsWer;

        public void setAnsWer(boolean ansWer) {
            isAnsWer = ansWer;
        }

        public String getcTime() {
            return cTime;
        }

        public void setcTime(String cTime) {
            this.cTime = cTime;
        }

        @Override
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMaskId() {
            return maskId;
        }

        public void setMaskId(String maskId) {
            this.maskId = maskId;
        }

        public String getMaskName() {
            return maskName;
        }

        public void setMaskName(String maskName) {
            this.maskName = maskName;
        }

        public String getTrueUserName() {
            return trueUserName;
        }

        public void setTrueUserName(String trueUserName) {
            this.trueUserName = trueUserName;
        }

        @Override
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Feeds ThreadSource.parse in open, and from there the sync type of the thread that gets
         * opened.
         */
        private boolean isCircleCard;

        public boolean isCircleCard() {
            return isCircleCard;
        }

        public void setCircleCard(boolean circleCard) {
            isCircleCard = circleCard;
        }

        @Override
        public boolean isValidData() {
            // A reply is shown only with both a non-empty author name, real or mask, and non-empty
            // content.
            return !TextUtils.isEmpty(getAuthor()) && !TextUtils.isEmpty(content);
        }

        @Override
        public String getAuthor() {
            // Prefers the real name. With no real name it returns maskName as it is, which may
            // itself be null or empty.
            return TextUtils.isEmpty(trueUserName) ? maskName : trueUserName;
        }

        @Override
        public void onClick(View v) {
            Logger2.debug(TAG, "View onClick: open");
            // Uses the clicked view's context to start the thread screen.
            open(v.getContext());
        }

        public void open(Context context) {
            // Opens thread tid positioned at reply pid. The URL, the sync type from isCircleCard
            // and the floor are carried along, and skip-storey is turned on.
            new ThreadParams(tid, pid).setUrl(url)
                    .setSyncType(ThreadSource.parse(isCircleCard).value).setFollor(floor).setSkipStorey(true).open(context);
        }
    }

    /**
     * Activity data handed to the title's status prefix in zsetTitleStr through getActivity. It
     * has plain fields only and no logic.
     */
    public static class ActivityCardInfo extends BaseBean {
        private long startTime;
        private long endTime;
        private int numEntry;
        private int fullEntry;
        private int status;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getNumEntry() {
            return numEntry;
        }

        public void setNumEntry(int numEntry) {
            this.numEntry = numEntry;
        }

        public int getFullEntry() {
            return fullEntry;
        }

        public void setFullEntry(int fullEntry) {
            this.fullEntry = fullEntry;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * PK vote counts, percentages and the two opinions of a PK post. Counts are strings while
     * percentages are ints, and no check ties the two together.
     */
    public static class CardPkInfo extends BaseBean {
        private String pkYesCount;
        private int pkYesPercent;
        private String pkNoCount;
        private int pkNoPercent;
        private CardpkOpinions pkOpinions;

        public String getPkYesCount() {
            return pkYesCount;
        }

        public void setPkYesCount(String pkYesCount) {
            this.pkYesCount = pkYesCount;
        }

        public int getPkYesPercent() {
            return pkYesPercent;
        }

        public void setPkYesPercent(int pkYesPercent) {
            this.pkYesPercent = pkYesPercent;
        }

        public String getPkNoCount() {
            return pkNoCount;
        }

        public void setPkNoCount(String pkNoCount) {
            this.pkNoCount = pkNoCount;
        }

        public int getPkNoPercent() {
            return pkNoPercent;
        }

        public void setPkNoPercent(int pkNoPercent) {
            this.pkNoPercent = pkNoPercent;
        }

        public CardpkOpinions getPkOpinions() {
            return pkOpinions;
        }

        public void setPkOpinions(CardpkOpinions pkOpinions) {
            this.pkOpinions = pkOpinions;
        }
    }

    /**
     * Texts of the two sides of a PK post.
     */
    public static class CardpkOpinions extends BaseBean {
        public String opinion1;
        public String opinion2;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setrTime(String rTime) {
        this.rTime = rTime;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    public void setIspk(String ispk) {
        this.ispk = ispk;
    }

    public void setIsDown(String isDown) {
        this.isDown = isDown;
    }

    /**
     * Replaces the list as given. Passing null would make the image and show-type methods fail on
     * their size checks.
     */
    public void setAttach(List<AttachResult> attach) {
        this.attach = attach;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public void setTipsCount(String tipsCount) {
        this.tipsCount = tipsCount;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public void setLastPost(LastPostBean lastPost) {
        this.lastPost = lastPost;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setMedalRecord(List<MedalResult> medalRecord) {
        this.medalRecord = medalRecord;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public void setTrueUserName(String trueUserName) {
        this.trueUserName = trueUserName;
    }

    public void setTclassName(String tclassName) {
        this.tclassName = tclassName;
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = isPubUser;
    }

    public void setOpenLine(boolean openLine) {
        isOpenLine = openLine;
    }

    public void setSimpleInfoList(List<SimpleInfoHodler.SimpleInfobean> simpleInfoList) {
        this.simpleInfoList = simpleInfoList;
    }

    public void setSimpleMedalList(List<MedalResult> simpleMedalList) {
        this.simpleMedalList = simpleMedalList;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setPlateFid(String plateFid) {
        this.plateFid = plateFid;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHideImages(boolean hideImages) {
        isHideImages = hideImages;
    }

    @Override
    public boolean isCloseLine() {
        return isOpenLine;
    }

    public String getSpecialUrl() {
        return special_url;
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    public void setSpecialUrl(String special_url) {
        this.special_url = special_url;
    }

    public ActivityCardInfo getActivity() {
        return activity;
    }

    public void setActivity(ActivityCardInfo activity) {
        this.activity = activity;
    }

    /**
     * 获取摘要
     */
    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        // A list already set through setSimpleInfoList, or built by an earlier call, is returned
        // as is. Later changes to replyCount or viewCount are then not reflected.
        if (simpleInfoList != null) {
            return simpleInfoList;
        }
        // Each count goes through formatNumber2Wan before being put into its localized template,
        // and the results are joined as browse count, a middle dot, then reply count.
        Object arg = StringUtils2.formatNumber2Wan(replyCount);
        String replyNum = ResourceUtils.getString(R.string.str_replyNum, arg);
        arg = StringUtils2.formatNumber2Wan(viewCount);
        String readNum = ResourceUtils.getString(R.string.str_browseNum, arg);
        String infoText = readNum + " · " + replyNum;
        Object[] objectArrays = {0, infoText};
        // Builds a single entry from {0, infoText} and stores it in simpleInfoList, so the next
        // call returns the same list.
        return simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(objectArrays);
    }

    /**
     * 获取徽章
     */
    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        // Unlike the info list, this is rebuilt on every call from the small attachment of each
        // medal in order, null ones included, and it overwrites simpleMedalList each time.
        List<Object> smallAttachLists = new ArrayList<>();
        for (int i = 0; i < medalRecord.size(); i++) {
            Object smallAttach = medalRecord.get(i).getSmallAttach();
            smallAttachLists.add(smallAttach);
        }
        return simpleMedalList = SimpleMedalHolder.SimpleMedalInfoBean.createList(smallAttachLists.toArray());
    }
}
