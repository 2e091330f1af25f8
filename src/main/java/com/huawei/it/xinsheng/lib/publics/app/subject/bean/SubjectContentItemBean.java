/*
 * Adapts one topic article entry, built on ModuleResult, to the list, special, vote, activity and
 * PK card holders by answering their getters from its own fields and from inherited post data.
 * Time strings, image URLs, counts and recommendation flags are worked out on each call, not
 * stored. open() chooses between an in-app web page and XsPage navigation based on
 * ConfigInfoManager and the url and jumpUrl fields.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.SpecialListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import app.utils.ResourceUtils;

import z.td.component.utils.TimeFormat;

/**
 * 首页接口bean
 */
public class SubjectContentItemBean extends ModuleResult implements ListItemHolder.IListItemable, ListItemHolder2.IListItemable2,
        SpecialListItemHolder.IListSpecial, CardVoteDescHolder.ICardVoteDescHolderAble,
        CardActivityDescHolder.ICardActivityDescHolderAble, CardPKDescHolder.ICardPKDescHolderAble {


    /**
     * 话题文章推荐说明
     * {@link #isRecommend}
     */
    public String recomSummary;
    /**
     * 0-未推荐  1-已推荐
     */
    public int isRecommend;
    /**
     * 话题文章推荐图
     * {@link #isRecommend}
     */
    public String recomImg;

    /**
     * url is the address for the in-app web page. When it is empty, open() fills it from jumpUrl,
     * which is also the target for XsPage navigation.
     */
    public String url;
    public String jumpUrl;
    public int type;

    /**
     * A comma-separated list of codes; isRecommend() looks in it for the token 81.
     */
    public String sign;

    public String longTime;

    private boolean isCloseLine;

    public boolean isAdmin;

    public String contentType;

    public boolean isDefaultStyle;

    public SubjectContentItemBean() {
    }

    public SubjectContentItemBean(String recomSummary, int type) {
        this.recomSummary = recomSummary;
        this.type = type;
    }

    /**
     * This is separate from isRecommend(): this method reads the isRecommend int field, while that
     * one reads sign.
     */
    public boolean isSubjectRecommend() {
        return isRecommend == 1;
    }

    @Override
    public boolean isAdsTypeImage() {
        return false;
    }

    @Override
    public String zgetAttachInfoText() {
        return longTime;
    }

    @Override
    public String zgetJumpUrl() {
        return jumpUrl;
    }

    @Override
    public int zgetShowType() {
        // Video entries force show type 3; every other entry keeps the type chosen by
        // ModuleResult.
        if (isVideoItem()) {// 是否是视频
            return 3;
        }
        return super.zgetShowType();
    }

    @Override
    public String zgetSpecialInfo() {
        return ResourceUtils.getFormattedString(
                R.string.str_browseNum, getViewCount())
                + "·"
                + ResourceUtils.getFormattedString(
                R.string.str_replyNum, getReplyCount());

    }

    @Override
    public boolean zgetSpecialTitle(Context context, TextView textView) {
        // Cards already recorded as browsed in history get the dimmer tips color instead of the
        // title color.
        if (HistoryType.isBrowserCard(getTid())) {
            textView.setTextColor(ResourceUtils
                    .getColor(R.color.tips_text_color));
        } else {
            textView.setTextColor(ResourceUtils
                    .getColor(R.color.common_title));
        }
        textView.setText(getTitle());
        return true;
    }

    @Override
    public String zgetTime() {
        // Default-style rows show the creation time as given; other rows format getLastTidrTime as
        // a date.
        if (isDefaultStyle) {
            return getCreateTime();
        } else {
            StringBuilder builder = new StringBuilder(getLastTidrTime());

            if (TextUtils.isEmpty(builder.toString()))
                return null;
            // pad to a millisecond timestamp
            while (builder.length() < 13)
                builder.append("0");
            // Short values are padded on the right with zeros to 13 digits, so 1234567890 becomes
            // 1234567890000 before TimeFormat.yyyy_MM_dd formats it. Values of 13 or more digits
            // are left as they are.
            return TimeFormat.yyyy_MM_dd.toString(Long.parseLong(builder
                    .toString()));
        }
    }

    @Override
    public String zgetSpecicalSummary() {
        return recomSummary;
    }

    @Override
    public String zgetVoteCardCount() {
        return getVoteCount();
    }

    @Override
    public String zgetActivityCardDesc() {
        String entryStr = ResourceUtils.getFormattedString(
                R.string.holder_cardactivitydesc_desc,
                getActivity().getNumEntry());
        // The full-entry limit is appended only when set (above 0), giving e.g. "…12/50" instead of
        // "…12".
        if (getActivity().getFullEntry() > 0) {
            entryStr += "/" + getActivity().getFullEntry();
        }
        return entryStr;
    }

    @Override
    public String zgetActivityCardTime() {
        // The end time is put into the string as given, with no date conversion.
        return ResourceUtils.getFormattedString(
                R.string.holder_cardactivitydesc_endtime, getActivity()
                        .getEndTime());
    }

    public boolean isVideoItem() {
        // This is an exact, case-sensitive match, so a null contentType is not a video.
        return "xinshengVideo".equals(contentType);
    }

    public void open(Context context) {
        // Copying jumpUrl into url changes the field itself, so later calls see the filled url.
        if (TextUtils.isEmpty(url))
            url = jumpUrl;
        // The web page opens only when the H5 switch is on and a url exists after the fallback.
        // Otherwise XsPage handles jumpUrl.
        if (ConfigInfoManager.Companion.isOpenPostPageH5() && !TextUtils.isEmpty(url)) {
            ShowWebActivity.start(context, url);
        } else {
            XsPage.Companion.skip(context, jumpUrl);
        }
    }

    @Override
    public boolean isRecommend() {
        if (sign == null) {
            return false;
        }
        // Each token must equal 81 exactly, so "12,81" counts as recommended but "810" or " 81"
        // does not. A null sign returns false earlier.
        String[] numArray = sign.split(",");
        for (String num : numArray) {
            if (num.equals("81")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public boolean isCloseLine() {
        return isCloseLine;
    }

    public void setCloseLine(boolean isCloseLine) {
        this.isCloseLine = isCloseLine;
    }

    @Override
    public boolean isShowArrow() {
        // The arrow shows only for admin entries, and only while the user's admin switch is on.
        return isAdmin && UserInfo.getOpenAdminSwitch();
    }

    @Override
    public String zgetImgUrl() {
        // recomImg wins when it is set. Otherwise the first entry of zgetImageUrlList is used, and
        // a null or empty list leaves recomImg as the result.
        if (TextUtils.isEmpty(recomImg) && zgetImageUrlList() != null && zgetImageUrlList().length > 0) {
            return zgetImageUrlList()[0];
        }
        return recomImg;
    }

    @Override
    public boolean isShowSubject(TextView tvSubject, IListItemBaseable item) {
        return false;
    }

    @Override
    public String[] zgetImageUrlList() {
        // A vote card with attachments yields a one-element array holding the first attachment's
        // thumbnail; every other case defers to ModuleResult.
        if (isVoteCard() && getAttach() != null && !getAttach().isEmpty()) {
            return new String[]{getAttach().get(0).getThumb_url()};
        } else {
            return super.zgetImageUrlList();
        }
    }

    @Override
    public String getYesCount() {
        return getPkInfo().getPkYesCount();
    }

    @Override
    public String getNoCount() {
        return getPkInfo().getPkNoCount();
    }

    @Override
    public String getYesOpinion() {
        // A missing opinions object gives an empty string rather than null. getNoOpinion follows
        // the same rule with opinion2.
        return getPkInfo().getPkOpinions() == null ? "" : getPkInfo().getPkOpinions().opinion1;
    }

    @Override
    public String getNoOpinion() {
        return getPkInfo().getPkOpinions() == null ? "" : getPkInfo().getPkOpinions().opinion2;
    }

    @Override
    public float getYesPercent() {
        return getPkInfo().getPkYesPercent();
    }

    @Override
    public float getNoPercent() {
        return getPkInfo().getPkNoPercent();
    }

}
