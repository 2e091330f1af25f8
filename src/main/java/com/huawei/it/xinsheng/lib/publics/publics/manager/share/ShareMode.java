/*
 * Lists the share targets, each pairing a string resource for its label with a drawable resource
 * for its icon; getName supplies the name used in share logging.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share;

import com.huawei.it.xinsheng.lib.publics.R;

public enum ShareMode {
    SHARE_WEIXIN(R.string.xinsheng_share_weixin, R.drawable.xinsheng_new_share_weixin),
    SHARE_WEIXIN_MOMENTS(R.string.xinsheng_share_weixin_moments, R.drawable.xinsheng_new_share_friend_group),
    SHARE_OBREVO(R.string.xinsheng_share_obrevo, R.drawable.xinsheng_share_obrevo_icon);

    private int mImageValue;
    private int mStringInt;

    /**
     * The string resource comes first and the drawable second, the reverse of the field
     * declaration order.
     */
    ShareMode(int stringValue, int imageValue) {
        this.mStringInt = stringValue;
        this.mImageValue = imageValue;
    }

    public int getStringValue() {
        return this.mStringInt;
    }

    public int getImageValue() {
        return this.mImageValue;
    }

    /**
     * Only the two WeChat modes have a name; SHARE_OBREVO returns "". Used in share logging.
     */
    public String getName() {
        String name = "";
        if (this == SHARE_WEIXIN) {
            name = "Wechat";
        } else if (this == SHARE_WEIXIN_MOMENTS) {
            name = "WechatMoments";
        }
        return name;
    }
}
