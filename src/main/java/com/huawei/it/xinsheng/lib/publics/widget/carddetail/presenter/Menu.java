/*
 * Each menu constant maps to an icon resource and a localized label, and toMenuItem packs both
 * with a click listener into a CardMenuItem. The icon and the label are looked up again on every
 * call, so an item holds whatever resources applied when it was built. For example, a Share item
 * keeps its day or night icon even after the mode changes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;

import app.utils.ResourceUtils;

/**
 * describe: 卡片菜单菜单项枚举类
 */
public enum Menu {
    /**
     * 用默认浏览器打开
     */
    Browser,
    /**
     * 分享超链接
     */
    Share,
    /**
     * 复制链接
     */
    CopyLink,
    /**
     * 刷新
     */
    Refresh;

    /**
     * 获取菜单项的图标资源id
     *
     * @return 图标资源id
     */
    public int getDrawableId() {
        int redId;
        // The default branch is not reached by the four current constants; it returns 0 as the
        // resource id if a constant is added without a case here.
        switch (this) {
            case Browser:
                redId = R.drawable.browser;
                break;
            case Share:
                // ModeInfo.isDay() is read at call time, so the icon matches the mode only at the
                // moment the item is built.
                redId = ModeInfo.isDay() ? R.drawable.icon_card_share_circle_gray : R.drawable.icon_card_share_circle_gray_night;
                break;
            case CopyLink:
                redId = R.drawable.copy_link;
                break;
            case Refresh:
                redId = R.drawable.refresh;
                break;
            default:
                redId = 0;
                break;
        }
        return redId;
    }

    /**
     * 转换成菜单项
     *
     * @param listener 菜单项点击监听
     * @return 菜单项
     */
    public ICardMenuItem toMenuItem(CardMenuItem.OnItemClickListener listener) {
        // toString() here returns the localized label, so use name() wherever the constant's
        // identifier is needed.
        return new CardMenuItem(getDrawableId(), toString(), listener);
    }

    /**
     * Overriding toString does not affect valueOf, which still matches constant names, so a label
     * cannot be parsed back into a constant.
     */
    @Override
    public String toString() {
        switch (this) {
            case Browser:
                return ResourceUtils.getString(R.string.open_with_browser);
            case Share:
                return ResourceUtils.getString(R.string.share_weburl);
            case CopyLink:
                return ResourceUtils.getString(R.string.copy_link);

            case Refresh:
                return ResourceUtils.getString(R.string.refresh);

            default:
                return "";
        }
    }
}
