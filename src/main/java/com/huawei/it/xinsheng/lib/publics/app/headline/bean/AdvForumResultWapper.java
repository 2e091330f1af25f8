/*
 * Adapts a forum card result for the vote, activity and PK card holders, turning its pkInfo,
 * activity and voteCount state into display strings and numbers. It also opens the card's URL in a
 * web page or an in-app page. ForumListBean.parse2ForumAdvResultObject fills its fields.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.text.SimpleDateFormat;

import app.utils.ResourceUtils;

public class AdvForumResultWapper extends AdvForumResult implements CardVoteDescHolder.ICardVoteDescHolderAble, CardActivityDescHolder.ICardActivityDescHolderAble, CardPKDescHolder.ICardPKDescHolderAble {


    /**
     * Each PK accessor falls back to an empty string or zero when pkInfo is absent, so a card
     * without PK data renders blanks instead of failing.
     */
    @Override
    public String getNoCount() {
        return this.pkInfo == null ? "" : this.pkInfo.getPkNoCount();
    }

    @Override
    public String getNoOpinion() {
        // opinion2 feeds the no side and opinion1 the yes side; a missing opinion pair also yields
        // an empty string.
        return pkInfo == null || pkInfo.getPkOpinions() == null ? "" : pkInfo.getPkOpinions().opinion2;
    }

    @Override
    public float getNoPercent() {
        return this.pkInfo == null ?  0f : pkInfo.getPkNoPercent();
    }

    @Override
    public String getYesCount() {
        return this.pkInfo == null ? "" : this.pkInfo.getPkYesCount();
    }

    @Override
    public String getYesOpinion() {
        return pkInfo == null || pkInfo.getPkOpinions() == null ? "" : pkInfo.getPkOpinions().opinion1;
    }

    @Override
    public float getYesPercent() {
        return this.pkInfo == null ? 0 : this.pkInfo.getPkYesPercent();
    }

    public void open(Context mContext) {
        // Only forum-type cards go to the H5 web page, and only while the config switch is on;
        // every other case goes through XsPage with the same URL.
        if("forum".equals(this.getType()) && ConfigInfoManager.Companion.isOpenPostPageH5()){
            ShowWebActivity.start(mContext,this.getUrl());
        }else{
            XsPage.Companion.skip(mContext, this.getUrl());
        }
    }

    @Override
    public String zgetActivityCardDesc() {
        // Needs activity to be set. A fullEntry of 0 means no cap: numEntry 5 with fullEntry 0
        // gives the formatted count, a slash, then the not-limited text, while fullEntry 20 ends
        // in /20 instead.
        String count = ResourceUtils.getFormattedString(R.string.holder_cardactivitydesc_desc,activity.getNumEntry());
        return count + "/"+ (activity.getFullEntry() == 0? ResourceUtils.getString(R.string.str_not_limit) : activity.getFullEntry());
    }

    @Override
    public String zgetActivityCardTime() {
        // The long end time is read as epoch milliseconds and formatted in the device's default
        // time zone.
        String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(activity.getEndTime());
        return ResourceUtils.getFormattedString(R.string.holder_cardactivitydesc_endtime, endTime);
    }

    @Override
    public String zgetVoteCardCount() {
        // Already a string, set from the integer vote count during conversion.
        return this.voteCount;
    }
}
