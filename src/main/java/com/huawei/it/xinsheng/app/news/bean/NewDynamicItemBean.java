/*
 * Holds one feed entry (an ordinary post, a circle topic, or a space sign-in or photo) parsed from
 * the feed data, and serves it to the shared list-row, vote, activity and PK card holders, which
 * call its z-prefixed getters to fill their views. Entry-kind checks such as isSpaceSign,
 * isCircleCard, isPkCard and isRecommend compare string fields to fixed values, and they steer
 * both rendering and open(). The title path runs zsetTitleStr, then getSpannable (custom markup
 * with recoloured click spans), then the flag-icon helper. The bean is not read-only:
 * getSimpleInfoDatas caches into simpleInfoList, and open may copy jumpUrl into url.
 */
package com.huawei.it.xinsheng.app.news.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.interfaces.IListMsgItemable;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.SpanReplaceFactory;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;

import html.HtmlUtils;
import common.base.lib.util.NumberHelper;
import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 热门话题item
 */

public class NewDynamicItemBean extends BaseBean implements
        IAttachListable, ListItemHolder.IListItemable,
        ListItemHolder2.IListItemable2,
        CardVoteDescHolder.ICardVoteDescHolderAble, CardActivityDescHolder.ICardActivityDescHolderAble,
        CardPKDescHolder.ICardPKDescHolderAble, IListMsgItemable {
    //帖子标题
    public String title;
    //帖子内容
    public String content;
    //帖子ID
    public String tid;
    //创建时间
    public String createTime;
    //作者姓名
    public String maskName;
    public String trueUserName;
    //所属板块
    public String tclassName;
    public String tclass;
    public String topicType;
    //最新评论时间
    public String lastRtime;
    public String rTime;
    //评论数
    public String replyCount;
    //浏览数
    public String viewCount;
    //是否精华，精华才显示
    public String isRecommend;
    public String maskId;
    //头像地址
    public String faceurl;
    //链接地址
    public String url;
    /**活动详情*/
    public ModuleResult.ActivityCardInfo activity;
    /**表决数*/
    public String voteCount;
    //PK的信息
    public ModuleResult.CardPkInfo pkInfo;
    public String ispk;
    //是否是微语(签到)
    public String type;
    public String cTime;
    public String fid;
    public String feedId;
    public String jumpUrl;
    public String boardName;
    public String ideaCount;
    public String isPubUser;
    /**
     * 设备类型
     */
    public String app;
    /**管理员签名*/
    public String sign;
    public String tipsCount;
    /**前台隐藏标识*/
    public String hide;
    /**
     * 是否同步
     */
    public String sync_type;
    /**
     * 群名称，圈子话题展示用的，需要手动设置一下
     */
    public String group_name = "";
    /**最后讨论时间*/
    public String lastTidcTime;
    /**最后表决时间*/
    public String lastTidrTime;
    /**活动过期时间*/
    public String expire_date;
    /**
     * 内容类型，group_topic 为圈子话题
     */
    public String contentType;
    //获取勋章的信息列表
    public List<MedalResult> medalRecord = new ArrayList<>(0);
    ///朋友圈用的
    public String isLock;
    /**
     * Cache filled by getSimpleInfoDatas. Once it is non-null it is returned as it is, so later
     * changes to replyCount or viewCount are not shown unless this is reset to null.
     */
    public List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;
    /**
     * 是否同步用户签名与翻译，1同步
     */
    public String sync_translation;
    /**签到类型*/
    public String info;

    /**
     * 支持使用附件同步朋友圈的文件列表
     */
    public List<AttachResult> filelist = new ArrayList<>(0);

    /**
     * 附件信息
     */
    public List<AttachResult> attach = new ArrayList<>(0);

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView holder) {
        // Both branches set a colour, so a reused TextView never keeps the previous row's colour.
        // Entries that HistoryType reports as browsed get the dimmer tips colour.
        if (HistoryType.isBrowser(this)) {
            holder.setTextColor(context.getResources().getColor(R.color.tips_text_color));
        } else {
            holder.setTextColor(context.getResources().getColor(R.color.common_title));
        }
        final TextView textView = holder;
        // Source text precedence: sign-ins use content, circle topics wrap title through
        // getCircleTitle, and anything else uses the plain title. The chosen string must be
        // non-null, because trim is called on it.
        Spannable handleSpan = getSpannable(context, textView,
                isSpaceSign() ? getContent().trim() : isCircleCard() ?
                        getCircleTitle(context, title.trim()) : title.trim());
        SpannableStringBuilder ssb = new SpannableStringBuilder(handleSpan);
        // For sign-ins, the whole rendered content is painted in the link colour and info is then
        // put in front. For example, info "A" and content "hello" give "Ahello", with only "hello"
        // coloured.
        if (isSpaceSign()) {
            SpannableStringBuilder infoSsb = new SpannableStringBuilder(info);
            // The span is set before the prefix is added, so it covers 0..content length; after
            // the append it moves with the content and never reaches the info prefix.
            ssb.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(R.color.app_urllink_textcolor)), 0,
                    ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb = infoSsb.append(ssb);
        }

        //追加标题标志图标
        CharSequence flaggedTitle = XsViewUtil.appenXsTitleFlagIcon(context, ssb, holder);
        // The flagged result is copied into a new SpannableStringBuilder before being set on the
        // view.
        holder.setText(new SpannableStringBuilder(flaggedTitle));
        return true;
    }

    /**
     * Builds the circle heading as the formatted resource string with group_name, followed by the
     * title inside 《》, for example prefix + "《Topic》". group_name defaults to "", so an unset
     * group is formatted as an empty argument.
     */
    private String getCircleTitle(Context context, String circleTitle) {
        return context.getResources().getString(R.string.dynamic_card_circle_title, group_name)
                .concat("《".concat(circleTitle).concat("》"));
    }

    //处理圈子/微语里的自定义标签
    private Spannable getSpannable(Context context, final TextView view, String content) {
        // Renders the custom tags through ContentHandleManager. The data getter hands over a
        // Bundle holding the view's text size under "textSize", read when getArgument is called.
        Spannable handleSpan = ContentHandleManager
                .handleXsContentAllSpanable(view, context, content, true,
                        new HtmlUtils.SimpleSpanDataGetter() {
                            @Override
                            public Bundle getArgument() {
                                Bundle bundle = new Bundle();
                                bundle.putFloat("textSize", view.getTextSize());
                                return bundle;
                            }
                        });
        // Replaces every XsClickSpan in the same Spannable with a copy that paints in the link
        // colour with no underline. The copy is built from the old span with null as its second
        // argument, and the replacement happens in place, so the returned object is the same one.
        ContentHandleManager.replaceSpan(handleSpan, ContentHandleManager.XsClickSpan.class,
                new SpanReplaceFactory<ContentHandleManager.XsClickSpan>() {
                    @Override
                    public Object createNewSpan(final ContentHandleManager.XsClickSpan oldSpan) {
                        return new ContentHandleManager
                                .XsClickSpan(oldSpan, null) {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // mContext is the span's own field, not the context passed to
                                // getSpannable.
                                ds.setColor(
                                        mContext.getResources().getColor(R.color.app_urllink_textcolor));
                                ds.setUnderlineText(false);
                            }
                        };
                    }
                });
        return handleSpan;
    }

    @Override
    public boolean zsetExtent(Context context, final TextView holder) {
        return false;
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        // A cached list is returned at once. When both counts are empty the method returns null
        // and caches nothing, so each later call checks again.
        if (null != simpleInfoList) return simpleInfoList;
        if (TextUtils.isEmpty(replyCount) && TextUtils.isEmpty(viewCount)) return simpleInfoList;
        // If only one count is empty, both strings are still built. The view text comes first: for
        // example, the view and reply counts give one entry at index 0, "<browse text> · <reply
        // text>".
        String replyStr = NumberHelper.formatCount(replyCount);
        replyStr = ResourceUtils.getFormattedString(R.string.str_replyNum, replyStr);
        String viewStr = NumberHelper.formatCount(viewCount);
        viewStr = ResourceUtils.getFormattedString(R.string.str_browseNum, viewStr);
        simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(0,
                viewStr + " · " + replyStr);
        return simpleInfoList;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    @Override
    public boolean isShowSubject(TextView view, final IListItemBaseable subjectable) {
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
    public boolean zgetInfo(Context context, TextView holder) {
        // With a board name, up to four flag drawables are passed: hidden ("1"), circle topic,
        // recommended and translation-synced. A value of 0 means no icon in that slot.
        if (!TextUtils.isEmpty(tclassName)) {
            CharSequence flaggedTitle = XsViewUtil.appenXsTitleFlagIcon(context,
                    tclassName, holder, "1".equals(hide) ? R.drawable.icon_special_invisible_normal : 0,
                    isCircleCard() ? R.drawable.icon_synchronizer_flag : 0,
                    isRecommend() ? R.drawable.icon_special_recommend_normal : 0,
                    isSync_translation() ? R.drawable.icon_card_translate_tip : 0);
            holder.setText(flaggedTitle);
            // The cast needs the view's layout params to be MarginLayoutParams. Both branches set
            // all margins, so a reused view does not keep the margin from the other branch.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.getLayoutParams();
            marginLayoutParams.setMargins(0,0,0,0);
            return true;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.getLayoutParams();
        // With no board name, the right margin becomes minus 10dp converted to pixels, and false
        // is returned.
        marginLayoutParams.setMargins(0,0,-ResourceUtils.dpToPx(10.0F),0);
        return false;
    }

    @Override
    public boolean zsetAuthorName(Context t, TextView holder, ImageView container) {
        // When maskName is set, it is shown and the image view is hidden. Otherwise neither view
        // is touched and false is returned.
        if (!TextUtils.isEmpty(maskName)) {
            holder.setText(maskName);
            container.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public String zgetTime() {
        return createTime;
    }

    @Override
    public boolean zgetImgBottomRightRes(Context t, ImageView container, TextView holder) {
        return false;
    }

    @Override
    public boolean zsetRootViewStyle(Context t, IListItemBaseable holder, View rootView) {
        return false;
    }

    @Override
    public boolean zsetSuperscriptData(Context t, IListItemBaseable holder, ImageView rootView) {
        return false;
    }

    @Override
    public boolean zsetDescStr(Context t, TextView holder) {
        return false;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String[] zgetImageUrlList() {
        // attach wins over filelist, and only one list supplies thumbnails. For example, 2 attach
        // items and 5 filelist items give the 2 attach URLs. Null is returned when both lists are
        // empty.
        if (attach.size() != 0) {
            String[] ret = new String[attach.size()];
            for (int i = 0, len = ret.length; i < len; i++) {
                ret[i] = attach.get(i).getThumb_url();
            }
            return ret;
        }

        if (filelist.size() != 0) {
            String[] ret = new String[filelist.size()];
            for (int i = 0, len = ret.length; i < len; i++) {
                ret[i] = filelist.get(i).getThumb_url();
            }
            return ret;
        }
        return null;
    }

    @Override
    public int zgetVideoType2() {
        return 0;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    /**
     * 打开帖子，最终打开
     * @param context
     */
    public void open(Context context) {
        // Sign-ins go straight to the space-sign page by maskId, and url and tid are ignored.
        if ("space_sign".equals(type)) {
            ActivitySkipUtils.spaceSignSkip(context, maskId);
            return;
        }
        // The fallback writes jumpUrl into the url field itself, so later calls and getters see
        // the substituted value.
        if (TextUtils.isEmpty(url)) {
            //尝试使用jumpUrl
            url = jumpUrl;
        }
        // The thread opens if either url or tid is non-empty, so ThreadParams may be built with an
        // empty or null tid when only a url exists.
        if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(tid)) {
            new ThreadParams(tid)
                    .setUrl(url)
                    .setSyncType(sync_type)
                    .setTopicType(topicType)
                    .open(context);
        }
    }

    public boolean isSpaceSign() {
        return "space_sign".equals(type);
    }

    /**
     * 是否是市场活动
     *
     * @return
     */
    public boolean isActivityCard() {
        return ThreadType.ACTIVITY.match(topicType);
    }

    public boolean isCircleCard() {
        return "group_topic".equals(contentType);
    }


    @Override
    public String zgetAuthorName() {
        return maskName;
    }

    @Override
    public String zgetAttachInfoText() {
        return null;
    }

    @Override
    public String zgetType() {
        return null;
    }

    @Override
    public String zgetFaceurl() {
        return faceurl;
    }

    @Override
    public String zgetImgUrl() {
        // Circle topics give no single image. Otherwise only 1 or 2 attachments yield the first
        // thumbnail, and 0 or 3 or more give null. This matches zgetShowType, which returns 0
        // below 3 attachments.
        if (isCircleCard()) return null;
        int length = attach.size();
        if (length > 0 && length < 3) {
            return attach.get(0).getThumb_url();
        }
        return null;
    }

    @Override
    public List<ImageBean> zgetAttachImageList() {
        return null;
    }

    @Override
    public int zgetShowType() {
        // filelist is checked first: any file gives 7, whatever attach holds. Otherwise fewer than
        // 3 attachments give 0 and 3 or more give 4. For example, an empty filelist and 4
        // attachments give 4.
        if (filelist.size() > 0) return 7;
        int length = attach.size();
        if (length < 3) {
            return 0;
        }
        return 4;
    }

    @Override
    public String zgetMaskId() {
        return maskId;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public boolean isAdsTypeImage() {
        return false;
    }

    public boolean isVoteCard() {
        // A null or empty sign gives false; otherwise any occurrence of the substring "26" counts.
        if (TextUtils.isEmpty(sign)) return false;
        return sign.contains("26");
    }

    public boolean isPkCard() {
        return "1".equals(ispk);
    }

    @Override
    public String getYesCount() {
        // The PK getters read pkInfo without a null check, so pkInfo must come from the data
        // before a PK holder calls them.
        return pkInfo.getPkYesCount();
    }

    @Override
    public String getNoCount() {
        return pkInfo.getPkNoCount();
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
    public String getYesOpinion() {
        // Missing opinions give "" rather than null, which keeps the opinion text views safe to
        // fill.
        return pkInfo.getPkOpinions() == null ? "" : pkInfo.getPkOpinions().opinion1;
    }

    @Override
    public String getNoOpinion() {
        return pkInfo.getPkOpinions() == null ? "" : pkInfo.getPkOpinions().opinion2;
    }

    /**
     * 本接口有签到与话题同时存在，需要一个字段区别
     *
     * @return
     */
    public boolean isCirclePhoto() {
        return "space_photo".equals(type);
    }

    public boolean isSync_translation() {
        return "1".equals(sync_translation);
    }

    @Override
    public String zgetActivityCardTime() {
        // Like the activity description below, this needs activity to be non-null.
        return ResourceUtils.getFormattedString(R.string.holder_cardactivitydesc_endtime,
                activity.getEndTime());
    }

    @Override
    public String zgetActivityCardDesc() {
        // The entry count is formatted first, and "/full" is added only when the capacity is
        // positive. For example, 12 and 50 give the formatted text for 12 followed by "/50"; a
        // capacity of 0 adds nothing.
        String desc = ResourceUtils.getFormattedString(R.string.holder_cardactivitydesc_desc,
                activity.getNumEntry());
        if (activity.getFullEntry() > 0) {
            desc += "/" + activity.getFullEntry();
        }
        return desc;
    }

    @Override
    public String zgetVoteCardCount() {
        return voteCount;
    }

    public boolean isRecommend() {
        return "1".equals(isRecommend);
    }
}
