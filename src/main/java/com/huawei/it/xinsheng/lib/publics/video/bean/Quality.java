/*
 * Four picture-quality levels, from LD (lowest) up to UHD. toString gives a localized label read
 * from string resources. create wraps that label together with any payload into a QualityBean.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoUseQualityable;

import app.utils.ResourceUtils;

/**
 * 画质
 *
 */
public enum Quality {
    /**
     * 流畅
     */
    LD,
    /**
     * 标清
     */
    SD,
    /**
     * 高清
     */
    HD,
    /**
     * 超清
     */
    UHD;

    public IVideoUseQualityable.QualityBean create(Object o) {
        // The bean's name is the localized label, so it differs by device language. Code that
        // compares qualities should use the enum constant, not the bean's text.
        return new IVideoUseQualityable.QualityBean<>(toString(), o);
    }

    @Override
    public String toString() {
        switch (this) {
            case LD:
                return ResourceUtils.getString(R.string.definition_ld);
            case SD:
                return ResourceUtils.getString(R.string.definition_sd);
            case HD:
                return ResourceUtils.getString(R.string.definition_hd);
            case UHD:
                return ResourceUtils.getString(R.string.definition_uhd);
            default:
                // The four constants all return above, so this branch is not reached for them.
                return "";
        }
    }
}
