package com.huawei.it.xinsheng.lib.publics.news.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.listener.ILinkModlueAble;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.SpecialListItemHolder;

import app.utils.ResourceUtils;
import common.base.lib.util.NumberHelper;

import java.util.List;

import z.td.component.utils.TimeFormat;

public class SpecialTopicBean extends SpecialBean implements ILinkModlueAble, SpecialListItemHolder.IListSpecial {
    public String isTop;
    public String mTime;
    public String sign;
    public String summary;
    public String visitCount;

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public String zgetImgUrl() {
        return this.img_url;
    }

    /**
     * The jump target is always the same as getUrl.
     */
    @Override
    public String zgetJumpUrl() {
        return this.getUrl();
    }

    @Override
    public String zgetSpecialInfo() {
        // Concatenating with "" turns a null count into the text "null" before it is formatted.
        String info = ResourceUtils.getFormattedString(R.string.str_browseNum, NumberHelper.formatCount(this.visitCount + "")) + "·" + ResourceUtils.getFormattedString(R.string.str_replyNum, NumberHelper.formatCount(this.replyCount + ""));
        return info;
    }

    /**
     * Always returns true. The colour is set from the browse history before the name is written.
     */
    @Override
    public boolean zgetSpecialTitle(Context context, TextView title) {
        //判断已经浏览过的专题  从历史浏览设置已浏览的颜色改变
        if (HistoryType.isBrowser(this)) {
            title.setTextColor(ResourceUtils.getColor(R.color.tips_text_color));
        } else {
            title.setTextColor(ResourceUtils.getColor(R.color.common_title));
        }
        title.setText(this.name);
        return true;
    }

    @Override
    public String zgetSpecicalSummary() {
        return this.summary;
    }

    /**
     * Pads mTime with trailing zeros to 13 digits so a seconds value reads as milliseconds, e.g.
     * "1500000000" becomes "1500000000000". The padded value is stored back into mTime. Longer
     * strings are left as they are, and a non-numeric mTime throws NumberFormatException.
     */
    @Override
    public String zgetTime() {
        if (TextUtils.isEmpty(this.mTime)) {
            return null;
        } else {
            while (this.mTime.length() < 13) {
                this.mTime = this.mTime + "0";
            }

            String newTime = TimeFormat.yyyy_MM_dd.toString(Long.parseLong(this.mTime));
            return newTime;
        }
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        return null;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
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
    public boolean zgetInfo(Context context, TextView textView) {
        return false;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView textView) {
        return false;
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable item, View rootView) {
        return false;
    }

    @Override
    public boolean zsetSuperscriptData(Context context, IListItemBaseable item, ImageView signImg) {
        return false;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView textView, ImageView meddleImg) {
        return false;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView textView) {
        return false;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }
}
