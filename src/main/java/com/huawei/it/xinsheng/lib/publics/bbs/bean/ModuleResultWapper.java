/*
 * Adapts a ModuleResult post card to the vote, activity and PK card holders and opens its target.
 * The holder getters read PK figures, activity entry counts and end time, expiry status and vote
 * count from the inherited fields. open picks the target from the card's URL and template: a box
 * section, an obrevo intent after confirmation, or an in-app web page.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.ModuleManager;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.WebUtil;

import toast.ToastUtils;

import java.text.SimpleDateFormat;

import app.utils.ResourceUtils;

public class ModuleResultWapper extends ModuleResult implements CardVoteDescHolder.ICardVoteDescHolderAble,
        CardActivityDescHolder.ICardActivityDescHolderAble, CardPKDescHolder.ICardPKDescHolderAble {

    @Override
    public String getCardExpireStatus() {
        return expire_status;
    }

    @Override
    public String getNoCount() {
        return getPkInfo().getPkNoCount();
    }

    @Override
    public String getNoOpinion() {
        // Returns an empty string when the PK has no opinions; otherwise it returns opinion2 for
        // the no side, while getYesOpinion uses opinion1.
        return getPkInfo().getPkOpinions() == null ? "" : getPkInfo().getPkOpinions().opinion2;
    }

    @Override
    public float getNoPercent() {
        return getPkInfo().getPkNoPercent();
    }

    @Override
    public String getYesCount() {
        return getPkInfo().getPkYesCount();
    }

    @Override
    public String getYesOpinion() {
        return getPkInfo().getPkOpinions() == null ? "" : getPkInfo().getPkOpinions().opinion1;
    }

    @Override
    public float getYesPercent() {
        return getPkInfo().getPkYesPercent();
    }

    public void open(Context context) {

        // The special URL wins over the plain URL whenever it is non-empty.
        String url = getSpecialUrl();
        if (TextUtils.isEmpty(url)) {
            url = getUrl();
        }
        // template 16 is a box that opens as a section
        if (templateType != null && templateType.equals("16")) {
            ModuleInfo moduleInfo = new ModuleInfo();
            moduleInfo.setType("SECTION");
            // The post id serves as the section id, and isBox marks the section as a box.
            moduleInfo.getParam().sectionId = getTid();
            moduleInfo.getParam().isBox = true;
            moduleInfo.setTitle(this.getTitle());
            // Records a history entry built from the index WebUtil extracts from the URL, before
            // moving to the section.
            HistoryType.OTHER.setBrowser(PersonalResult.createOther(WebUtil.getIdx(url)));
            ModuleManager.skip(context, moduleInfo);
        } else if (url.startsWith("obrevo")) {
            final String finalUrl = url;
            // Links starting with "obrevo" open only after the user confirms the dialog.
            QueryDialog.Companion.show(context, R.string.open_obrevo_tip, new QueryDialog.OnQueryListener() {
                @Override
                public void onConfirm() {
                    try {
                        // URI_INTENT_SCHEME parses the link as an intent URI; a malformed link
                        // throws and ends in the failure toast.
                        Intent obrevoIntent = Intent.parseUri(finalUrl, Intent.URI_INTENT_SCHEME);
                        obrevoIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector and adding BROWSABLE leaves the intent
                        // to resolve only among activities that accept browsable links, not a
                        // named target.
                        obrevoIntent.setComponent(null);
                        obrevoIntent.setSelector(null);
                        // The mask clears only the four URI grant flags and keeps every other flag
                        // the URI set.
                        obrevoIntent.setFlags(obrevoIntent.getFlags()
                                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        context.startActivity(obrevoIntent);
                    } catch (Throwable e) {
                        ToastUtils.showToast(R.string.open_obrevo_failed);
                    }
                }
            });
        } else {
            // Every other URL opens in ShowWebActivity along with the H5 URL and the detail field.
            ShowWebActivity.start(context, url, h5Url, detail);
        }

    }

    @Override
    public String zgetActivityCardDesc() {
        String area = ResourceUtils.getString(R.string.holder_cardactivitydesc_desc, getActivity().getNumEntry());
        // Gives the entry text, a slash and the limit; e.g. 12 entries with a limit of 50 end in
        // "/50", while a limit of 0 ends in the no-limit string.
        return area + "/" + (getActivity().getFullEntry() == 0 ? ResourceUtils.getString(R.string.str_not_limit) : getActivity().getFullEntry());
    }

    @Override
    public String zgetActivityCardTime() {
        // The end time is formatted as yyyy-MM-dd HH:mm in the default locale and time zone, then
        // placed into the end-time resource string.
        String area = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(getActivity().getEndTime());
        return ResourceUtils.getString(R.string.holder_cardactivitydesc_endtime, area);
    }

    @Override
    public String zgetVoteCardCount() {
        // Returns the vote count string the parsers built from the item's int vote count.
        return getVoteCount();
    }

}
