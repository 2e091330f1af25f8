/*
 * Each enum constant is one entry of a card menu, bundling string and drawable resource ids. Every
 * entry has default and English titles plus day and night icons. Toggleable entries also carry a
 * second set for the active state. Accessors pick the English or default title and the day or
 * night icon at call time. toMenuItem packs the chosen icon and title with a click listener into a
 * CardMenuItem.
 */
package com.huawei.it.xinsheng.app.paper.manager;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;

import app.utils.ResourceUtils;

public enum PaperMenu {
    /**
     * FAVORITE, PRAISE, SORT and DAY_NIGHT_MODE use the eight-argument constructor and so have
     * active resources. SHARE, SKIN, ROW_SPACE and FONT_SIZE use the four-argument one.
     */
    FAVORITE(R.string.card_collect, R.string.e_card_collect, R.drawable.icon_favorite, R.drawable.icon_favorite_night, R.string.card_cancel_collect, R.string.e_card_cancel_collect, R.drawable.icon_favorite_focus, R.drawable.icon_favorite_focus_night),
    SHARE(R.string.card_share, R.string.e_card_share, R.drawable.icon_card_share_circle_gray, R.drawable.icon_card_share_circle_gray_night),
    PRAISE(R.string.praise, R.string.e_praise, R.drawable.icon_like, R.drawable.icon_like_night, R.string.card_has_praise, R.string.e_card_has_praise, R.drawable.icon_like_focus, R.drawable.icon_like_focus_night),
    SKIN(R.string.card_skin_change, R.string.e_card_skin_change, R.drawable.icon_card_skin_mode_circle_gray, R.drawable.icon_card_skin_mode_circle_gray_night),
    SORT(R.string.card_invert_order, R.string.e_card_invert_order, R.drawable.icon_card_menu_invert_order, R.drawable.icon_card_menu_invert_order_night, R.string.card_normal_order, R.string.e_card_normal_order, R.drawable.icon_card_menu_normal_order, R.drawable.icon_card_menu_normal_order_night),
    /**
     * Both states here pass the same icon pair, so toggling the active flag changes only the
     * title.
     */
    DAY_NIGHT_MODE(R.string.card_day_mode_1, R.string.e_card_day_mode, R.drawable.icon_card_night_mode_circle_gray, R.drawable.icon_card_night_mode_circle_gray_night, R.string.card_night_mode_1, R.string.e_card_night_mode, R.drawable.icon_card_night_mode_circle_gray, R.drawable.icon_card_night_mode_circle_gray_night),
    ROW_SPACE(R.string.card_row_spacing, R.string.e_card_row_spacing, R.drawable.icon_huaweiren_multiple, R.drawable.icon_huaweiren_multiple_night),
    FONT_SIZE(R.string.card_font_size, R.string.e_card_font_size, R.drawable.icon_font_size, R.drawable.icon_font_size_night),
    ;

    public int titleResId;

    public int titleEnResId;

    public int iconResId;

    public int iconNightResId;

    public int activeTitleResId;

    public int activeTitleEnResId;

    public int activeIconResId;

    public int activeIconNightResId;

    /**
     * Entries built through this constructor leave all four active fields at 0. They only have
     * real resources behind the non-active accessors and the three-argument toMenuItem.
     */
    PaperMenu(int titleResId, int titleEnResId, int iconResId, int iconNightResId) {
        this.titleResId = titleResId;
        this.titleEnResId = titleEnResId;
        this.iconResId = iconResId;
        this.iconNightResId = iconNightResId;
    }

    PaperMenu(int titleResId, int titleEnResId, int iconResId, int iconNightResId, int activeTitleResId, int activeTitleEnResId, int activeIconResId, int activeIconNightResId) {
        this.titleResId = titleResId;
        this.titleEnResId = titleEnResId;
        this.iconResId = iconResId;
        this.iconNightResId = iconNightResId;
        this.activeTitleResId = activeTitleResId;
        this.activeTitleEnResId = activeTitleEnResId;
        this.activeIconResId = activeIconResId;
        this.activeIconNightResId = activeIconNightResId;
    }


    /**
     * For example, with isActive true in night mode, this returns activeIconNightResId, since
     * getActiveIconResId checks ModeInfo itself.
     */
    public final int getIconResFor(boolean isActive) {
        return isActive ? getActiveIconResId() : getIconResId();
    }

    public final int getIconResId() {

        // ModeInfo.isDay() is read on every call rather than cached, so an icon fetched after a
        // mode switch follows the new mode.
        return ModeInfo.isDay() ? iconResId : iconNightResId;
    }

    public final int getActiveIconResId() {
        return ModeInfo.isDay() ? activeIconResId : activeIconNightResId;
    }

    /**
     * The title string is resolved through ResourceUtils on each call, so a new String comes back
     * rather than a stored one.
     */
    public final String getTitle(boolean isEnglish) {
        return ResourceUtils.getString(isEnglish ? titleEnResId : titleResId);
    }

    public final String getTitleFor(boolean isEnglish, boolean isActive) {
        return isActive ? getActiveTitle(isEnglish) : getTitle(isEnglish);
    }

    public final String getActiveTitle(boolean isEnglish) {
        return ResourceUtils.getString(isEnglish ? activeTitleEnResId : activeTitleResId);
    }

    /**
     * This overload always uses the non-active icon and title, whatever state the entry is in.
     */
    public CardMenuItem toMenuItem(boolean isEnglish, CardMenuItem.OnItemClickListener onItemClickListener) {
        return new CardMenuItem(getIconResId(), getTitle(isEnglish), onItemClickListener);
    }

    /**
     * Here both icon and title follow isActive. For example, SORT with isActive true yields the
     * normal-order icon and title resources.
     */
    public CardMenuItem toMenuItem(boolean isEnglish, boolean isActive, CardMenuItem.OnItemClickListener onItemClickListener) {
        return new CardMenuItem(getIconResFor(isActive), getTitleFor(isEnglish, isActive), onItemClickListener);
    }
}
