/*
 * Holds one followed-post row and supplies its text and jump target to list, special-list, vote,
 * activity and PK card holders, building on ModuleResult's data. The source field classes the row
 * as a circle ("attentionGroup") or a subject ("attentionSubject"). That class decides the author
 * line and whether the face icon shows. When PK info is missing, the PK getters return 0, "0" or
 * an empty string, so a holder can draw a PK card without checking.
 */
package com.huawei.it.xinsheng.lib.publics.app.myattention.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.SpecialListItemHolder;

import app.utils.ResourceUtils;

/**
 * 我的关注帖子 Bean;
 */
public class MyAttentionBean extends ModuleResult implements ListItemHolder.IListItemable, SpecialListItemHolder.IListSpecial, CardVoteDescHolder.ICardVoteDescHolderAble, CardActivityDescHolder.ICardActivityDescHolderAble, CardPKDescHolder.ICardPKDescHolderAble
{
    public int type;
    public String group_name;//圈子信息
    public String sign;
    public boolean isAdmin;
    public int isRecommend;
    public String jumpUrl;
    public String contentType;//: "xinshengVideo"
    public String source;//attentionGroup, attentionSubject

    public boolean isVideoItem()
    {
        // True only for the exact value "xinshengVideo"; a null contentType gives false.
        return "xinshengVideo".equals(contentType);
    }
    
    public final boolean isCircle()
    {
        // A null source counts as neither a circle nor a subject.
        return TextUtils.equals(source, "attentionGroup");
    }

    @Override
    public boolean zgetSpecialTitle(Context context, TextView titleView)
    {
        // Titles of posts found in browse history use the tips colour, and all others use the
        // common title colour; the method always returns true.
        if (HistoryType.isBrowserCard(getTid()))
            titleView.setTextColor(ResourceUtils.getColor(R.color.tips_text_color));
        else
            titleView.setTextColor(ResourceUtils.getColor(R.color.common_title));
        titleView.setText(getTitle());
        return true;
    }

    public String recomSummary;//精选帖子描述

    @Override
    public String zgetSpecicalSummary(){
        return recomSummary;
    }

    @Override
    public String zgetSpecialInfo()
    {
        // Builds the browse-count string and the reply-count string from resources and joins them
        // with a middle dot.
        return ResourceUtils.getString(R.string.str_browseNum, getViewCount()) + "·" + ResourceUtils.getString(R.string.str_replyNum ,getReplyCount());

    }

    public final boolean isSubject()
    {
        return TextUtils.equals(source, "attentionSubject");
    }
    public String subjectName;
    @Override
    public boolean isShowFaceIcon(){
        // The face icon is hidden for circle and subject rows and shown for all others.
        return !isCircle() && !isSubject();//圈子跟话题置为false;
    }

    @Override
    public String zgetJumpUrl()
    {
        return jumpUrl;
    }

    //    <specialAttInfo>活动描述</specialAttInfo>

    @Override
    public String zgetActivityCardDesc()
    {
        // The full count is appended after a slash only when it is set (above 0); for example, a
        // full count of 50 adds "/50" to the entry text.
        String res = ResourceUtils.getString(R.string.holder_cardactivitydesc_desc, getActivity().getNumEntry());
        if (getActivity().getFullEntry() > 0)
        {
            res += "/" + getActivity().getFullEntry();
        }
        return res;
    }

    @Override
    public String zgetActivityCardTime()
    {
        return ResourceUtils.getString(R.string.holder_cardactivitydesc_endtime, getActivity().getEndTime());
    }

    //    <specialAttInfo>投票描述</specialAttInfo>
    @Override
    public String zgetVoteCardCount()
    {
        return getVoteCount();
    }
    //    <specialAttInfo>pk 描述</specialAttInfo>
    @Override
    public float getYesPercent()
    {
        ModuleResult.CardPkInfo pkInfo = getPkInfo();
        // A missing PK block makes both percentages 0 and both counts "0".
        if (pkInfo == null)
            return 0f;
        return pkInfo.getPkYesPercent();
    }

    @Override
    public float getNoPercent()
    {
        ModuleResult.CardPkInfo pkInfo = getPkInfo();
        if (pkInfo == null)
            return 0f;
        return pkInfo.getPkNoPercent();
    }

    @Override
    public String getYesCount()
    {
        ModuleResult.CardPkInfo pkInfo = getPkInfo();
        if (pkInfo == null)
            return "0";
        return pkInfo.getPkYesCount();
    }

    @Override
    public String getNoCount()
    {
        ModuleResult.CardPkInfo pkInfo = getPkInfo();
        if (pkInfo == null)
            return "0";
        return pkInfo.getPkNoCount();

    }
    @Override
    public String getYesOpinion()
    {
        ModuleResult.CardPkInfo pkInfo = getPkInfo();
        // Opinions come back as an empty string when either the PK block or its opinions are
        // missing.
        if (pkInfo == null || pkInfo.getPkOpinions() == null)
            return "";
        return pkInfo.getPkOpinions().opinion1;
    }

    @Override
    public String getNoOpinion()
    {
        ModuleResult.CardPkInfo pkInfo = getPkInfo();
        if (pkInfo == null || pkInfo.getPkOpinions() == null)
            return "";
        return pkInfo.getPkOpinions().opinion2;
    }
    @Override
    public boolean zsetAuthorName(Context context, TextView record, ImageView avatar)
    {
        // A circle row with a group name shows it as "[name]" and hides the avatar. A subject row
        // shows "#name#" and hides the avatar. Any other row, including a circle with an empty
        // name, falls through to ModuleResult's author line.
        if (isCircle() && !TextUtils.isEmpty(group_name))
        {
                String nameStr = String.format("[%s]", group_name);
                record.setText(nameStr);
                avatar.setVisibility(View.GONE);
                return true;
        }
        if (isSubject())
        {
            String nameStr = String.format("#%s#", subjectName);
            record.setText(nameStr);
            avatar.setVisibility(View.GONE);
            return true;
        }
        return super.zsetAuthorName(context, record, avatar);
    }
}
