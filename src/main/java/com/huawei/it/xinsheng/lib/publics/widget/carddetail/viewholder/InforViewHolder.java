/*
 * Binds the info block of a card detail: the title with an optional status prefix and hidden-card
 * icon, a source label, and the view, reply and ding counts, followed by the title font size. The
 * title takes one of three forms, checked in order: activity cards, cards with expire data
 * (handled by dispExpireData), and plain cards. dispExpireData also writes a finished flag back
 * into the bound bean. A tap on the group label opens that group's content list.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;

import app.utils.ResourceUtils;

public class InforViewHolder extends BaseCardViewHolder<InfoPartDefinition>
        implements View.OnClickListener {

    private CardInfoBean mData;

    /**
     * A single space is prefixed to each count's text.
     */
    private String spanceChar = " ";

    public InforViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_info);
    }

    @Override
    public void onBind(InfoPartDefinition partdefinition) {
        mData = partdefinition.data;
        //活动贴
        if (mData.getActivityCardBean() != null) {
            String preText = "";
            // "3" is the only status that adds the over text. Otherwise preText stays empty and
            // the span covers zero characters.
            if ("3".equals(partdefinition.data.getActivityCardBean().getStatus())) {
                preText = ResourceUtils.getString(R.string.card_activity_over);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(preText);
            // Only the prefix characters are coloured, and the exclusive-exclusive flag keeps the
            // title appended after it from inheriting the colour.
            builder.setSpan(new ForegroundColorSpan(
                            ResourceUtils.getColor(R.color.crop__button_text)),
                    0, preText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A space always separates the prefix from the title, even when the prefix is empty.
            builder.append(" ");
            builder.append(partdefinition.data.getTitle());
            int resid = 0;
            // A hide flag of "1" selects the invisible icon, otherwise resid stays 0. The same
            // rule appears in the other two title paths.
            if ("1".equals(partdefinition.data.getHide())) {
                resid = R.drawable.icon_special_invisible_normal;
            }
            setText(R.id.tv_title, XsViewUtil.appenXsTitleFlagIcon(context, builder,
                    (TextView) retrieveView(R.id.tv_title), resid));
        } else if (partdefinition.data.getExpireDataBean() != null) {
            //招聘
            dispExpireData(partdefinition);
        } else {
            int resid = 0;
            if ("1".equals(partdefinition.data.getHide())) {
                resid = R.drawable.icon_special_invisible_normal;
            }
            setText(R.id.tv_title, XsViewUtil.appenXsTitleFlagIcon(context,
                    partdefinition.data.getTitle(), (TextView) retrieveView(R.id.tv_title), resid));
        }

        /***来源标签设置,如果是论坛的，则显示tclassname，否则显示分类名**/
        if (ThreadSource.FORUM.match(mData.syncType)) {
            setText(R.id.tv_from, partdefinition.data.getTclassName());
        } else {
            setText(R.id.tv_from, partdefinition.data.getCategoryName());
        }
        setText(R.id.tv_view_count, spanceChar + partdefinition.data.getViewCount());
        setText(R.id.tv_reply_count, spanceChar + partdefinition.data.getReplycount());
        setText(R.id.tv_ding_count, spanceChar + partdefinition.data.getDing());

        // The font size is set after the text on every bind, so the title follows the current font
        // mode.
        setTextSize(R.id.tv_title, FontMode.getFontMode().getTitleFontSize());
    }

    private void dispExpireData(InfoPartDefinition partdefinition) {

        String text = "";

        // Here isAdmin means this forum id exists in BbsCache. The else branch asks
        // ConfigInfoManager instead.
        boolean isAdmin = BbsCache.getAll().isExist(partdefinition.data.getFid());
        if (isAdmin) {
            // Status "1" shows the ongoing text and clears the finished flag. Status "2" shows the
            // finished text and sets the flag. Any other status leaves text empty and the flag
            // untouched.
            if ("1".equals(partdefinition.data.getExpireDataBean().getExpire_status())) {
                text = ResourceUtils.getString(R.string.card_expire_status_ing);
                partdefinition.data.setFinishStationJob(false);
            } else if ("2".equals(partdefinition.data.getExpireDataBean()
                    .getExpire_status())) {
                text = ResourceUtils.getString(R.string.card_activity_status_finish);
                partdefinition.data.setFinishStationJob(true);
            }
        } else {
            if ("1".equals(partdefinition.data.getExpireDataBean().getExpire_status())) {
                // Outside the cache, the ongoing text appears only when ConfigInfoManager reports
                // admin rights for this forum, but the finished flag is cleared either way.
                if (ConfigInfoManager.Companion.isAdmin(partdefinition.data.getFid())) {
                    text = ResourceUtils.getString(R.string.card_expire_status_ing);
                }
                partdefinition.data.setFinishStationJob(false);

            } else if ("2".equals(partdefinition.data.getExpireDataBean()
                    .getExpire_status())) {
                text = ResourceUtils.getString(R.string.card_activity_status_finish);
                partdefinition.data.setFinishStationJob(true);
            }
        }


        int id = R.color.crop__button_text;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Status "1" colours the prefix new_orange and anything else uses crop__button_text.
        // Unlike the activity path, no space is inserted before the title.
        builder.setSpan(new ForegroundColorSpan("1".equals(partdefinition.data.getExpireDataBean().getExpire_status()) ? context.getResources().getColor(R.color.new_orange) : context.getResources().getColor(id)),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(partdefinition.data.getTitle());
        int resid = 0;
        if ("1".equals(partdefinition.data.getHide())) {
            resid = R.drawable.icon_special_invisible_normal;
        }

        setText(R.id.tv_title, XsViewUtil.appenXsTitleFlagIcon(context,
                builder, (TextView) retrieveView(R.id.tv_title), resid));
    }

    @Override
    public void onClick(View v) {
        // Only the group label reacts. gid and gName are put on the intent so the list screen
        // opens that group.
        if (v.getId() == R.id.tv_from_group) {
            // 进入复文圈
            Intent intent = ActivitySkipUtils.getCircleContentListIntent(context);
            intent.putExtra("gid", mData.getGid());
            intent.putExtra("gName", mData.getGroupName());
            context.startActivity(intent);
        }
    }

    @Override
    public BaseView getView() {
        return null;
    }
}
