/*
 * Renders the job section of a recruitment card. onBind fills in a fixed heading, a deadline line
 * and a multi-line list of job details. Text size comes from the global FontMode. A broadcast
 * receiver, registered in prepare and removed in unBind, reapplies the size to the two text views
 * whenever the font setting changes, so changes made before prepare or after unBind are not picked
 * up. Text color is chosen from day or night mode each time the holder binds.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardJobDetailBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentRecruitPartDefinition;

import java.util.List;

import app.utils.ResourceUtils;

public class ContentRecruitViewHolder extends BaseCardViewHolder<ContentRecruitPartDefinition>{

    /**
     * Holds the last text size read from FontMode, refreshed on every bind and on each font
     * broadcast.
     */
    private float mFontSize;

    /**
     * Re-reads the font size on each broadcast and applies it only to the detail and time views;
     * the heading keeps its layout size.
     */
    private BroadcastReceiver mFontSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mFontSize = FontMode.getFontMode().getTextFontSize();
            setTextSize(R.id.tv_job_detail, mFontSize);
            setTextSize(R.id.tv_job_time, mFontSize);
        }
    };

    public ContentRecruitViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_job_content);
    }

    /**
     * Builds one line per detail from the label, a colon, space padding, the title and a line
     * separator, so the result ends with a separator. For example, details (A, x) and (B, y) give
     * "A:     x" and then "B:             y": the last row gets 13 spaces of padding instead of 5.
     * An empty list yields "".
     */
    private String getJobDetails(CardJobDetailBean data){
        List<CardJobDetailBean.JobDetail> details = data.getJobDetails();
        StringBuilder details_str = new StringBuilder();
        // 用label拼接，为了对齐冒号
        for (int i = 0; i < details.size(); i++) {
            details_str.append(details.get(i).getLabel()).append(":");
            if (i == details.size() - 1){
                details_str.append("             ");
            }else {
                details_str.append("     ");
            }
            details_str.append(details.get(i).getTitle()).append(System.lineSeparator());
        }
        return details_str.toString();
    }

    /**
     * Joins the limit label and the expiry date with a colon and two spaces, so label L and date D
     * give "L:  D".
     */
    private String getTimeString(CardJobDetailBean data){
        return data.getLimit_string() + ":  " + data.getExpire_date();
    }

    /**
     * Runs on every bind, so size and color follow the current FontMode and day/night state rather
     * than the state at construction.
     */
    private void initViews(){
        mFontSize = FontMode.getFontMode().getTextFontSize();
        setTextSize(R.id.tv_job_detail, mFontSize);
        setTextSize(R.id.tv_job_time, mFontSize);
        setText(R.id.tv_mulitem_name, ResourceUtils.getString(R.string.job_describe));
        // Uses the night color resource in day mode and switches to black_night otherwise.
        int textColor = ResourceUtils.getResources().getColor(R.color.night);
        if (!ModeInfo.isDay()) {
            textColor = ResourceUtils.getResources().getColor(R.color.black_night);
        }
        setTextColor(R.id.tv_job_time, textColor);
        setTextColor(R.id.tv_job_detail, textColor);
    }

    @Override
    public void prepare() {
        FontMode.listen(mFontSizeReceiver);
    }

    @Override
    public void unBind() {
        FontMode.unListen(mFontSizeReceiver);
    }

    @Override
    public void onBind(ContentRecruitPartDefinition partDefinition) {
        initViews();
        // 时间
        String time = getTimeString(partDefinition.data);
        setText(R.id.tv_job_time, time);

        // 详情
        String details = getJobDetails(partDefinition.data);
        setText(R.id.tv_job_detail, details);
    }

    @Override
    public BaseView getView() {
        return null;
    }
}
