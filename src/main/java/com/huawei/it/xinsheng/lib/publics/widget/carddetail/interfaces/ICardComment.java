/*
 * Accessors for one comment in the card detail rows. They cover the ids of the comment, topic,
 * floor and group, the author and mask identity, PK, mark and lock flags, medals and translated
 * content, plus a list of used masks.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;

import java.util.List;

public interface ICardComment {
    String getCid();

    SpannableStringBuilder getContent();

    String getSyncType();

    int getAuther();

    boolean isAuther();

    String getTid();

    String getPid();

    String getGid();

    String getUid();

    boolean isRealNameReply();
    String getCreateTime();
    String getMaskId();
    String getMaskName();
    String getTopicType();
    String getTrueUserName();
    boolean isFirst();
    String getPkYesOrNo();
    String getIsMark();
    String getIsLock();
    String getPk();
    String getEnContent();
    boolean isTranslate();
    List<MedalResult> getMedalRecord();
    /**
     * The only setter in the interface, so the used mask list can be filled in after the comment
     * object exists.
     */
    void setUsedMaskList(List<NickexposureBean.NickData> usedMaskList);
    List<NickexposureBean.NickData> getUsedMaskList();
    boolean isReply();

    String getMaskIcon();

    String getGotoSpace();
}
