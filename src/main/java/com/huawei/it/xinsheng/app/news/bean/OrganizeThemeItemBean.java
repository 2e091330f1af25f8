/*
 * Models one topic card in an organization list, with public fields filled from a response,
 * usually as OrganizeThemeObject.data. One object implements several holder interfaces, so the
 * same instance can drive the list row, attachment strip, vote, activity and PK card holders.
 * Display text is built on demand: the stats line is cached in simpleInfoList; the title is a
 * spannable with history colouring, link styling and flag icons; and image URLs and show type are
 * picked from images, mFilelist and video in a fixed priority. open() picks between an in-app web
 * page and a ThreadParams route.
 */
package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VedioItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.NewCardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.NewCardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.SpanReplaceFactory;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.PostType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.BaseListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import html.HtmlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;
import app.utils.StringUtils2;
import app.utils.TimeUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.constant.PhotoViewStyle;
import z.td.component.utils.TimeFormat;

public class OrganizeThemeItemBean extends BaseBean implements BaseListItemHolder.IListItemable, ListItemAttachHolder.IListItemAttachAble, IAttachListable, NewCardVoteDescHolder.ICardVoteDescHolderAble, NewCardActivityDescHolder.ICardActivityDescHolderAble, CardPKDescHolder.ICardPKDescHolderAble {


    public String postId;
    public String title;
    public String content;
    public long creationDate;
    public String maskId;
    public String maskName;
    public String sectionName;
    public int viewCount;
    public int commentCount;
    public List<AttachResult> images = new ArrayList<>(0);
    public List<VedioItemBean> video = new ArrayList<>(0);
    /**
     * When 1, zgetInfo adds the invisible-post icon to the section line.
     */
    public int isHide;
    /**
     * Compared with PostType values to detect video, activity and vote cards; returnPostType hands
     * it to holders.
     */
    public long templateType;
    /**
     * Cache for getSimpleInfoDatas, filled on the first call; later changes to the counts or date
     * are not shown unless this is reset to null.
     */
    public List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;
    public ModuleResult.ActivityCardInfo activity;//活动卡片才存在 ModuleResult.ActivityCardInfo
    public String h5Url; // :帖子主页链接，可能为空
    public int isFinish; // :帖子是否结束 1结束，0未结束
    /**
     * Only its null-ness is used: non-null, even when empty, turns on the appended flag in
     * zsetTitleStr.
     */
    public List<String> subject;

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        // Returns the cached list so the stats line is formatted once per bean.
        if (simpleInfoList != null) {
            return simpleInfoList;
        }
        // The count becomes a string, goes through formatNumber2Wan, and is then put into the
        // str_replyNum template; the view count follows the same path into str_browseNum.
        final String str_reply = StringUtils2.formatNumber2Wan(String.valueOf(commentCount));
        final String msgReply = ResourceUtils.getFormattedString(R.string.str_replyNum, str_reply);
        final String str_browse = StringUtils2.formatNumber2Wan(String.valueOf(viewCount));
        final String msgBrowse = ResourceUtils.getFormattedString(R.string.str_browseNum, str_browse);
        // Builds a one-entry list with 0 as the first argument and the date, browse text and reply
        // text, in that order, filled into str_date_browse_reply; the list is stored in the cache
        // and returned.
        return simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(
                0, String.format(ResourceUtils.getString(R.string.str_date_browse_reply), TimeUtils.formatRelativeTime(creationDate, TimeFormat.yyyy_MM_dd), msgBrowse, msgReply));
    }



    @Override
    public String zgetTime() {
        return null;
    }


    public String type;

    /**
     * A "group_topic" type adds the synchronizer icon in zgetInfo and makes zgetImgUrl return
     * null.
     */
    public boolean isCircleCard() { //空间发表的帖子
        return "group_topic".equals(type);
    }

    public boolean isSpaceSign() {
        return "space_sign".equals(type);
    }

    /**
     * Only the exact string "1" counts as a translated post.
     */
    public boolean isSyncTranslation() {
        return "1".equals(sync_translation);
    }

    public String sync_translation;
    /**
     * Passed to ThreadParams as the sync type when the card is opened.
     */
    public String sync_type; //1:内容卡片，2：链接卡片，3：活动卡片，4：投票卡片，5：新鲜事卡片，-1：不同步
    public String info;
    /**
     * open() copies h5Url into this field when it is empty, so the fallback persists on the bean.
     */
    public String url;

    @Override
    public String zgetVoiceUrl() {
        return "";
    }



    @Override
    public boolean zsetAuthorName(Context context, TextView tvAuthorName, ImageView img_superscript) {
        return false;
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    @Override
    public boolean zgetInfo(Context context, TextView tvInfo) {
        // With a section name, the text gets up to three flag icons, where 0 means no icon; this
        // and the else branch cast the layout params, so the view must sit in a parent using
        // margin layout params.
        if (!TextUtils.isEmpty(sectionName)) {
            tvInfo.setText(XsViewUtil.appenXsTitleFlagIcon(context, sectionName, tvInfo, isHide == 1 ? R.drawable.icon_special_invisible_normal : 0, isCircleCard() ? R.drawable.icon_synchronizer_flag : 0, isSyncTranslation() ? R.drawable.icon_card_translate_tip : 0));
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvInfo.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            return true;
        } else {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvInfo.getLayoutParams();
            // Without a section name, the text is left as it was, the right margin becomes minus
            // 10dp in pixels, and the method returns false.
            layoutParams.setMargins(0, 0, -ResourceUtils.dpToPx(10f), 0);
        }
        return false;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView tvDescStr) {
        return false;
    }

    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public boolean zsetSuperscriptData(Context context, IListItemBaseable item, ImageView img_superscript) {
        return false;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView tvTitleStr) {
        // Posts already in browse history get the tips colour; others are black.
        boolean mHistoryType = HistoryType.isBrowserCard(postId);
        tvTitleStr.setTextColor(context.getResources().getColor(mHistoryType ? R.color.tips_text_color : R.color.black));

        // Nulls are replaced with "" on the bean itself, so the trim calls below cannot fail and
        // later calls see the empty strings.
        if (content == null) content = "";
        if (title == null) title = "";
        String shownText;
        // Space-sign posts show their content; finished posts (isFinish 1) get the finish label in
        // front of the title; all others show just the title.
        if (isSpaceSign()) {
            shownText = content.trim();
        } else if (isFinish == 1) {
            shownText = (ResourceUtils.getString(R.string.card_activity_status_finish))
                    + title.trim();
        } else {
            shownText = title.trim();
        }
        // Decides whether the spannable builder and the flag-icon helper append extra content.
        final boolean isAppend = subject!=null;

        // The getter passes the title view's text size under the key "textSize" so inline spans
        // can match the text.
        Spannable spannable = ContentHandleManager.handleXsContentAllSpanable3(context, tvTitleStr, shownText, true, isAppend,new HtmlUtils.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", tvTitleStr.getTextSize());
                return bundle;
            }
        });
        // Swaps each XsClickSpan for a copy that draws in the link colour with no underline.
        ContentHandleManager.replaceSpan(spannable, ContentHandleManager.XsClickSpan.class, new SpanReplaceFactory() {
            public Object createSpan(ContentHandleManager.XsClickSpan span) {
                return new ContentHandleManager.XsClickSpan(span, null) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(mContext.getResources().getColor(R.color.app_urllink_textcolor));
                        ds.setUnderlineText(false);
                    }
                };
            }

            @Override
            public Object createNewSpan(Object span) {
                return createSpan((ContentHandleManager.XsClickSpan) span);
            }
        });

        SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
        // For space signs, the whole content is tinted with the link colour and info goes in
        // front, uncoloured; for example, info "A" and content "B" give "AB" with only "B" tinted.
        if (isSpaceSign()) {
            SpannableStringBuilder span = new SpannableStringBuilder(info);
            final int color = context.getResources().getColor(R.color.app_urllink_textcolor);
            builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder = span.append(builder);
        }
        // Appends the flag icon according to isAppend and binds the final text.
        tvTitleStr.setText(XsViewUtil.appenXsTitleFlagIcon(context, builder, tvTitleStr, isAppend));
        return true;
    }

    @Override
    public long returnPostType() {
        return templateType;
    }

    public long getTemplateType() {
        return templateType;
    }

    public void setTemplateType(long templateType) {
        this.templateType = templateType;
    }

    public String contentType;

    public void open(Context context) {
        // Falls back to h5Url and writes it into url.
        if (TextUtils.isEmpty(url))
            url = h5Url;
        // The web page is used only for contentType "forum_topic" with the H5 switch on and a
        // non-empty url.
        if ("forum_topic".equals(contentType)&& ConfigInfoManager.Companion.isOpenPostPageH5() && !TextUtils.isEmpty(url)) {
            ShowWebActivity.start(context, url);
        } else {
            // Any other case opens the thread route with postId, sync_type, templateType as a
            // string, and url.
            new ThreadParams(postId).setSyncType(sync_type).setTopicType(String.valueOf(templateType)).setUrl(url).open(context);
        }
    }

    @Override
    public String zgetImgUrl() {
        // Circle cards never get a single image. A video card whose first video has publish status
        // 0 gets the literal "DEFAULT"; otherwise one or two images give the first URL. Three or
        // more images give null, which matches show type 4 in zgetShowType.
        if (!isCircleCard()) {
            if (returnPostType() == PostType.VIDEO.value && !video.isEmpty() && video.get(0).getPublishStatus() == 0) {
                return "DEFAULT";
            } else if (!images.isEmpty() && images.size() < 3) {
                return images.get(0).getUrl();
            }
        }
        return null;
    }

    @Override
    public String zgetAttachInfoText() {
        String text = null;
        // Null when there is no video; otherwise the first video's total time.
        if (video != null && !video.isEmpty()) {
            text = video.get(0).getTotalTime();
        }
        return text;
    }

    @Override
    public int zgetShowType() {
        // Checked in order: any file gives 7, three or more images give 4, and a non-null video
        // gives 3. Since video starts as an empty list, 3 is returned even with no videos unless
        // video was set to null.
        if (!mFilelist.isEmpty()) {
            return 7;
        } else if (images.size() >= 3) {
            return 4;
        } else if (video != null) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView imgBottomRight, TextView tvBottomRight) {
        // Sets the duration text only for video templates whose first video has a non-empty total
        // time; otherwise it returns false and the view is left alone.
        if (templateType == PostType.VIDEO.value && video != null && !video.isEmpty() && !TextUtils.isEmpty(video.get(0).getTotalTime())) {
            tvBottomRight.setText(video.get(0).getTotalTime());
            return true;
        }
        return false;
    }

    @Override
    public String zgetFaceurl() {
        return null;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public int zgetVideoType2(){
        return 0;
    }

    @Override
    public String zgetVoteCardCount() {
        return String.valueOf(voteCount);
    }

    /*****************************
     * 活动卡片 start
     *****************************/
    public boolean isActivityCard() {
        // Matches templateType against the activities post type.
        return PostType.ACTIVITIES.match(templateType);
    }

    @Override
    public String zgetActivityCardTime() {
        // Needs activity to be non-null. The end time is formatted as "yyyy-MM-dd HH:mm" in the
        // device's default time zone and put into the end-time template.
        return ResourceUtils.getFormattedString(R.string.holder_activitydesc_endtime, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(activity.getEndTime()));
    }

    @Override
    public String zgetActivityCardDesc() {
        // Joins the entry count with the limit: numEntry 12 and fullEntry 50 give the desc text
        // plus "/50", while fullEntry 0 puts the no-limit text after the slash.
        return ResourceUtils.getFormattedString(R.string.holder_activitydesc_desc,activity.getNumEntry()) + "/" + (activity.getFullEntry()==0? ResourceUtils.getString(R.string.str_not_limit):activity.getFullEntry());
    }

    /****************************
     * 活动卡片 end
     ****************************/


    public String app;
    public int imageType;
    @Override
    public List<ImageBean> zgetAttachImageList(){
        return null;
    }

    public int voteCount;
    public boolean isVoteCard() {
        return PostType.VOTING.match(templateType);
    }

    @Override
    public String[] zgetImageUrlList() {
        // Priority: every image URL, then every file thumbnail, then the first video's cover;
        // returns null when all three are empty.
        String[] res = null;
        if (!images.isEmpty()) {
            res = new String[images.size()];
            for (int i = 0; i < res.length; i++) {
                res[i] = images.get(i).getUrl();
            }
        } else if (!mFilelist.isEmpty()) {
            res = new String[mFilelist.size()];
            for (int i = 0; i < res.length; i++) {
                res[i] = mFilelist.get(i).getThumb_url();
            }
        } else if (video != null && !video.isEmpty()) {
            res = new String[]{video.get(0).getImgUrl()};
        }
        return res;
    }

    @Override
    public boolean isAdsTypeImage() {
        return false;
    }

    @Override
    public PhotoViewStyle getShowStyle() {
        // The large style is used only when imageType and mobilePostListShowLargeImageStyle are
        // both 1; then a video template whose first video has a total time gets the large-video
        // style. Every other case gets DEFAULT.
        return  imageType == 1 && mobilePostListShowLargeImageStyle ==1 ?
                returnPostType() == PostType.VIDEO.value && video != null && !video.isEmpty() && !TextUtils.isEmpty(video.get(0).getTotalTime()) ? PhotoViewStyle.ONE_IMG_LARGE_VIDEO:
                        PhotoViewStyle.ONE_IMG_LARGE
                :PhotoViewStyle.DEFAULT;
    }

    @Override
    public boolean isShowSubject(TextView v, IListItemBaseable item) {
        return false;
    }

    public int mobilePostListShowLargeImageStyle; // 移动端“广场”板块帖子列表是否展示大图样式,0否，1是。为0或为空都走多图样式。
    /**
     * Starts empty; a non-empty list gives show type 7 and, when images is empty, supplies the
     * thumbnail URLs.
     */
    public List<AttachResult> mFilelist = new ArrayList<>(0);

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable item, View rootview) {
        return false;
    }

    @Override
    public String getYesOpinion() {
        // Needs pkInfo to be non-null; missing opinions give "".
        return pkInfo.getPkOpinions()==null?"":pkInfo.getPkOpinions().opinion1;
    }

    @Override
    public String getNoOpinion() {
        return pkInfo.getPkOpinions()==null?"":pkInfo.getPkOpinions().opinion2;
    }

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

    /**
     * Read without null checks by every PK getter, so it must be set before a PK holder binds this
     * bean.
     */
    public ModuleResult.CardPkInfo pkInfo;

}
