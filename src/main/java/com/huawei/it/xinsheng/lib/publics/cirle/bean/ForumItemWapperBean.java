/*
 * Holds a parsed forum-list response and adapts each thread row to the list and card holder
 * interfaces that draw it. The outer bean's result carries theme tabs and thread items. Each
 * CircleForumItemBean turns raw server fields into view content: a superscript icon from its top,
 * dist and commend flags, a title coloured by browse history, an author name with a badge, an info
 * line with flag icons, medal and view/reply stats, and PK, vote or activity card text. open()
 * starts a web page, with cached JSON for offline template types, and lastPostBean supplies the
 * latest-reply row and opens the thread at that reply's floor when tapped.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.DetailCacheUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleMedalHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.BaseListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolderLastReply;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;
import app.utils.StringUtils2;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.constant.PhotoViewStyle;
import z.td.component.utils.Logger2;

/**
 * Top-level response holder whose only payload is result; the nested static classes describe its
 * shape.
 */
public class ForumItemWapperBean extends BaseBean {
    private static final String TAG = "ForumItemWapperBean";
    /**
     * Reached as result.theme for the tab entries and result.list for the thread rows.
     */
    public CircleForumListWapperBean result;


    public static class CircleForumListWapperBean extends BaseBean {
        /**
         * Theme entries only carry the fid and fname inherited from CircleBean.
         */
        public List<circleForumItemThemeBean> theme;
        /**
         * Each entry is handed to the list holders, which pull display data through the interface
         * methods below.
         */
        public List<CircleForumItemBean> list;


    }

    /**
     * Adds no fields of its own; the two-argument constructor passes fid and fname straight to
     * CircleBean.
     */
    public static class circleForumItemThemeBean extends CircleBean {
        public circleForumItemThemeBean() {
        }

        public circleForumItemThemeBean(String fid, String fname) {
            super(fid, fname);
        }
    }

    /**
     * One thread row; the same object is the data source for the base list item, attachment, vote,
     * activity and PK holders, each of which calls only the methods of its own interface.
     */
    public static class CircleForumItemBean extends BaseBean implements BaseListItemHolder.IListItemable,
            ListItemAttachHolder.IListItemAttachAble, CardVoteDescHolder.ICardVoteDescHolderAble,
            CardActivityDescHolder.ICardActivityDescHolderAble, CardPKDescHolder.ICardPKDescHolderAble {
        /**
         * top, dist and commend are each compared only with 1, and in that order, by
         * zsetSuperscriptData.
         */
        public int top;
        public int dist;
        public int commend;
        /**
         * Decides in open() whether a cached detail JSON is looked up by tid.
         */
        public String templateType;
        public String url;
        public String questionStatus;
        public String title;
        public String tid;
        public String tclassName;
        public String author;// 发表者姓名
        public String AuthorheadimageUrl; // 发表者头像
        public String content;
        public String hide;
        /**
         * Only the exact value 1 makes isVoteCard true.
         */
        public int isVote;
        // “1”表示企业实名认证
        public String isPubUser;
        public String trueUserName; // 发表者真实姓名
        public String isTechnicalContention; // 0表示非技术直播及竞赛 1技术直播及竞赛
        public int isActivity;// 活动（0否 1是）
        public String cTime; //时间戳 时间
        public String createTime; //时间戳 格式化后的时间
        public String boardName;//  版块名称
        public String categoryName;// 版区名称
        public String isLock; // 锁定（0否 1是）
        /**
         * Only "1" adds the synchronizer icon in zgetInfo; the empty default means no icon.
         */
        public String sync_forum = "";    // 是否同步( 1是 其他否)
        public String topicType;    // 话题
        public String imgUrl; // 文章内容中的图片路径
        public String is_channel_recommend;
        /**
         * viewcount and replyCount stay strings and are formatted by StringUtils2.formatNumber2Wan
         * in getSimpleInfoDatas.
         */
        public String viewcount;
        public String replyCount;
        public String tipscount;
        public String voteCount;
        public lastPostBean lastPost;
        public ModuleResult.ActivityCardInfo activity;// 活动卡片
        public String sign;
        /**
         * The non-null empty default lets getSimpleMedalDatas loop with no null check when no
         * medals were set.
         */
        private List<MedalResult> medalRecord = new ArrayList<>(0); // 用户勋章
        /**
         * Overwritten on every getSimpleMedalDatas call rather than cached.
         */
        private List<MedalResult> simpleMedalList;
        /**
         * Built once on the first getSimpleInfoDatas call and then reused, so later changes to
         * viewcount or replyCount do not show until this is null again.
         */
        private List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;
        public ModuleResult.CardPkInfo pkInfo; // PK信息
        /**
         * Returned unchanged by isCloseLine; false unless a caller sets it.
         */
        public boolean isOpenLine = false;

        // PK
        @Override
        public String getYesOpinion() {
            // The PK getters fall back to "" or 0 when pkInfo or its opinions are missing, so the
            // PK holder can bind without null checks.
            return pkInfo != null && pkInfo.getPkOpinions() != null ? pkInfo.getPkOpinions().opinion1 : "";
        }
        @Override
        public String getYesCount() {
           // Counts and percents come straight from pkInfo; only opinion text needs the extra
           // getPkOpinions null check.
           return pkInfo == null ? "" :pkInfo.getPkYesCount();
        }
        @Override
        public float getYesPercent() {
           return pkInfo == null ? 0 :pkInfo.getPkYesPercent();
        }
        @Override
        public String getNoOpinion() {
            return pkInfo != null && pkInfo.getPkOpinions() != null ? pkInfo.getPkOpinions().opinion2 : "";
        }
        @Override
        public String getNoCount() {
            return pkInfo == null ? "" :pkInfo.getPkNoCount();
        }
        @Override
        public float getNoPercent() {
            return pkInfo == null ? 0 :pkInfo.getPkNoPercent();
        }


        public List<MedalResult> getMedalRecord() {
            return medalRecord;
        }

        public void setMedalRecord(List<MedalResult> medalRecord) {
            this.medalRecord = medalRecord;
        }

        public List<MedalResult> getSimpleMedalList() {
            return simpleMedalList;
        }

        public void setSimpleMedalList(List<MedalResult> simpleMedalList) {
            this.simpleMedalList = simpleMedalList;
        }

        @Override
        public long returnPostType() {
            return 0;
        }

        public String getTid() {
            return tid;
        }

        @Override
        public PhotoViewStyle getShowStyle() {
            return PhotoViewStyle.DEFAULT;
        }

        @Override
        public boolean isShowFaceIcon() {
            return true;
        }

        @Override
        public boolean isAdsTypeImage() {
            return false;
        }

        // 是否为活动卡片
        public boolean isActivityCard() {
            // Only the presence of an activity object marks an activity card; the isActivity int
            // is not read here.
            return activity != null ? true : false;
        }

        public boolean isPkInfoCard() {
            return pkInfo != null ? true : false;
        }


        public boolean isVoteCard() {
            // Any value other than 1, including the default 0, means not a vote card.
            return isVote == 1 ? true : false;
        }

        @Override
        public boolean isCloseLine() {
            return isOpenLine;
        }

        /**
         * Starts the web page for this thread; jsonData stays null unless DetailCacheUtil counts
         * templateType as offline, in which case the cache entry for tid is passed along.
         */
        public void open(Context content, String userId) {
            String jsonData = null;
            if (DetailCacheUtil.isOfflineType(templateType))
                jsonData = DetailCacheUtil.getCacheById(getTid());

            String newUrl = url;
            // url is passed both as the new URL and as the original one.
            ShowWebActivity.start(content, newUrl, url, jsonData);
        }

        @Override
        public boolean isShowSubject(TextView txtSubject, IListItemBaseable operator) {
            return false;
        }

        @Override
        public boolean zsetSuperscriptData(Context context, IListItemBaseable operator, ImageView imageView) {
            // Only the first matching flag picks the icon: with top=1 and dist=1 the topic icon is
            // shown and the prime icon is not; with no flag set it returns false and leaves
            // imageView untouched.
            if (top == 1) {
                imageView.setImageResource(R.drawable.topic_icon);
            } else if (dist == 1) {
                imageView.setImageResource(R.drawable.prime_icon);
            } else if (commend == 1) {
                imageView.setImageResource(R.drawable.comment_icon);
            } else {
                return false;
            }
            return true;
        }

        @Override
        public boolean zsetRootViewStyle(Context context, IListItemBaseable operator, View rootView) {
            return false;
        }

        @Override
        public boolean zsetTitleStr(Context context, TextView tv_Title) {
            // A tid found in either the FORUM_CIRCLE or the OTHER browse history counts as read
            // and gets the tips colour; otherwise the normal title colour.
            if (HistoryType.FORUM_CIRCLE.isBrowser(getTid()) || HistoryType.OTHER.isBrowser(getTid())) {
                tv_Title.setTextColor(ResourceUtils.getColor(R.color.tips_text_color));
            } else {
                tv_Title.setTextColor(ResourceUtils.getColor(R.color.common_title));
            }
            // The title is first given its card-status text from questionStatus and activity, and
            // the flag icons are then appended to that result.
            tv_Title.setText(XsViewUtil.appenXsTitleFlagIcon(context,
                    XsViewUtil.appenCardStatusStr(context, title, "", questionStatus, "", activity, ""), tv_Title));

            return true;
        }

        @Override
        public boolean zgetImgBottomRightRes(Context context, ImageView imgBorderBottom, TextView tvBottomRight) {
            return false;
        }

        @Override
        public boolean isShowArrow() {
            return false;
        }

        @Override
        public String zgetImgUrl() {
            return imgUrl;
        }

        @Override
        public String zgetTime() {
            return createTime;
        }
        @Override
        public String zgetFaceurl() {
            return AuthorheadimageUrl;
        }

        @Override
        public String zgetFromurl() {
            return null;
        }

        @Override
        public String zgetVoiceUrl() {
            return "";
        }

        @Override
        public boolean zsetAuthorName(Context context, TextView tv_AuthorName, ImageView imgAuthorBg) {
            // trueUserName takes precedence and always shows the true-name badge; otherwise author
            // is shown with the publisher badge only when isPubUser is "1"; if both are empty it
            // returns false and sets neither view.
            if (!TextUtils.isEmpty(trueUserName)) {
                tv_AuthorName.setText(trueUserName);
                imgAuthorBg.setVisibility(View.VISIBLE);
                imgAuthorBg.setImageResource(R.drawable.truename);
                return true;
            } else if (!TextUtils.isEmpty(author)) {
                if (!TextUtils.isEmpty(isPubUser) && "1".equals(isPubUser)) {
                    imgAuthorBg.setVisibility(View.VISIBLE);
                    imgAuthorBg.setImageResource(R.drawable.authentication_publish);
                } else {
                    // Hiding the badge clears one that an earlier bind may have left on this view.
                    imgAuthorBg.setVisibility(View.GONE);
                }
                tv_AuthorName.setText(author);
                return true;
            }
            return false;
        }

        @Override
        public boolean zsetDescStr(Context context, TextView tv_Desc) {
            return false;
        }

        @Override
        public boolean zgetInfo(Context context, TextView tv_Info) {
            // A null or empty categoryName becomes "", so only the flag icons may be shown.
            String forumStatus = this.categoryName;
            if (TextUtils.isEmpty(forumStatus))
                forumStatus = "";

            // Each of the four flags passes its drawable only when its field is exactly "1", and 0
            // in that slot otherwise.
            tv_Info.setText(XsViewUtil.appenXsTitleFlagIcon(context, forumStatus, tv_Info,
                    "1".equals(isTechnicalContention) ? R.drawable.icon_technical_contend : 0,
                    "1".equals(hide) ? R.drawable.icon_special_invisible_normal : 0,
                    "1".equals(isLock) ? R.drawable.icon_lock : 0,
                    "1".equals(sync_forum) ? R.drawable.icon_synchronizer_flag : 0));

            // tv_Info's layout params must be MarginLayoutParams or this cast throws; all four
            // margins are then set to zero.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tv_Info.getLayoutParams();
            marginLayoutParams.setMargins(0, 0, 0, 0);


            return true;
        }

        @Override
        public List<MedalResult> getSimpleMedalDatas() {
            // Collects each medal's small attachment in list order, builds the simple medal list
            // from that array, stores it in simpleMedalList and returns it.
            List<Object> medalResult = new ArrayList<>();
            for (int i = 0; i < medalRecord.size(); i++) {
                medalResult.add(medalRecord.get(i).getSmallAttach());
            }
            simpleMedalList = SimpleMedalHolder.SimpleMedalInfoBean.createList(medalResult.toArray());
            return simpleMedalList;
        }

        @Override
        public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
            // A list built on an earlier call is returned without re-reading the counts.
            if (simpleInfoList != null) {
                return simpleInfoList;
            }
            // Both counts go through formatNumber2Wan before being put into their resource
            // strings.
            String repalyContent = StringUtils2.formatNumber2Wan(replyCount);
            String innerReplyCount = ResourceUtils.getString(R.string.str_replyNum, repalyContent);

            String viewNum = StringUtils2.formatNumber2Wan(viewcount);
            String iviewcount = ResourceUtils.getString(R.string.str_browseNum, viewNum);
            // Builds a single entry whose text joins the view string and the reply string with " ·
            // ".
            simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(
                    0,
                    iviewcount + " · " + innerReplyCount);
            return simpleInfoList;
        }

        @Override
        public String zgetVoteCardCount() {
            return voteCount;
        }

        // 活动
        @Override
        public String zgetActivityCardDesc() {
            if (activity != null) {
                // Shows the entry count, then "/", then the capacity; a fullEntry of 0 means no
                // limit and shows the not-limit string, so fullEntry 50 gives ".../50".
                String numEntry = ResourceUtils.getString(R.string.holder_cardactivitydesc_desc, activity.getNumEntry())
                        + "/" + (activity.getFullEntry() == 0 ? ResourceUtils.getString(R.string.str_not_limit) : activity.getFullEntry());
                return numEntry;
            }
            // With no activity the card text is an empty string, never null.
            return "";
        }

        @Override
        public String zgetActivityCardTime() {
            if (activity != null) {
                // A new formatter is made on each call with pattern yyyy-MM-dd HH:mm in the
                // default locale and time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = ResourceUtils.getString(R.string.holder_cardactivitydesc_endtime, sdf.format(activity.getEndTime()));
                return time;
            }
            return "";
        }



    }

    /**
     * The latest reply shown under a thread row; the holder gets its author, content and time
     * through ListHolderReply and forwards taps to onClick.
     */
    public static class lastPostBean extends BaseBean implements ListItemHolderLastReply.ListHolderReply {
        private String maskName;
        private String maskId;
        private String content;
        private String createTime;
        private String url;
        private String tid;
        private String pid;
        private String uid;
        private String floor;
        /**
         * Raw timestamp kept beside the display createTime; nothing in this class reads it.
         */
        private String cTime; // 时间戳

        @Override
        public boolean isValidData() {
            // A reply counts as valid only when both the mask name and the content are non-empty.
            if (TextUtils.isEmpty(getAuthor()) || TextUtils.isEmpty(getContent())) {
                return false;
            }
            return true;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public String getCreateTime() {
            return createTime;
        }

        @Override
        public void onClick(View view) {
            Logger2.debug(TAG, "View onClick: ");

            // Opens the thread by tid and pid with the GROUP source, passes the reply's floor and
            // sets skip-storey so the detail view goes to that reply.
            new ThreadParams(getTid(), getPid())
                    .setUrl(url)
                    .setSyncType(ThreadSource.GROUP.value)
                    .setFollor(getFloor())
                    .setSkipStorey(true)
                    .open(view.getContext());
        }

        @Override
        public String getAuthor() {
            // The author shown for a reply is always its mask name.
            return getMaskName();
        }

        public String getMaskName() {
            return maskName;
        }

        public void setMaskName(String maskName) {
            this.maskName = maskName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMaskId(String maskId) {
            this.maskId = maskId;
        }

        public String getMaskId() {
            return maskId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getFloor() {
            return floor;
        }

        public String getcTime() {
            return cTime;
        }

        public void setcTime(String cTime) {
            this.cTime = cTime;
        }
    }

}
