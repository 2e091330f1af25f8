/*
 * Maps each card-detail menu action to a label string plus day and night icon resources, with an
 * optional second label and icon pair for a toggled state and an optional single disabled icon.
 * Callers turn a constant into a CardMenuItem through one of the to*MenuItem methods, which pick
 * the icon from ModeInfo.isDay() at call time and attach the click listener. The lock variants
 * swap in the disabled icon and drop the listener, so a locked item shows but does not respond.
 * The labels are resolved through ResourceUtils when the item is built.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import app.utils.ResourceUtils;

/**
 * Constants built with three or four arguments leave resId2, dayIconId2 and nightIconId2 at 0, and
 * constants built with three or six leave lockIconId at 0. So only HOT, HOUR24_RANK, PATROL,
 * FAVORITE, SORT, PRAISE, LOCK, VISITOR_VISIBLE and CAN_SHARE carry a second state.
 */
public enum XsMenu {
    //查看全部
    VIEW_ALL(R.string.card_menu_view_all, R.drawable.icon_card_viewposts, R.drawable.icon_card_viewposts_night,
            R.drawable.icon_card_viewposts_disable),
    //查看帖子
    VIEW_POST(R.string.card_menu_view_post, R.drawable.icon_card_viewposts, R.drawable.icon_card_viewposts_night,
            R.drawable.icon_card_viewposts_disable),
    //收藏
    FAVORITE(R.string.card_collect, R.drawable.icon_favorite, R.drawable.icon_favorite_night,
            R.string.card_collect, R.drawable.icon_favorite_focus, R.drawable.icon_favorite_focus_night,
            R.drawable.icon_favorite_disable),
    //取消加热 / 加热
    HOT(R.string.disable_hot, R.drawable.icon_disable_hot_normal, R.drawable.icon_disable_hot_night,
            R.string.enable_hot, R.drawable.icon_enable_hot_normal, R.drawable.icon_enable_hot_night),
    //24小时榜
    HOUR24_RANK(R.string.disable_24hour, R.drawable.icon_disable_24hour_normal, R.drawable.icon_disable_24hour_night,
            R.string.enable_24hour, R.drawable.icon_enable_24hour_normal, R.drawable.icon_enable_24hour_night),
    //关闭巡楼/ 开启巡楼
    PATROL(R.string.card_menu_view_patrol, R.drawable.icon_xunlou_on, R.drawable.icon_xunlou_on_night,
            R.string.card_menu_view_patrol_close, R.drawable.icon_xunlou_off, R.drawable.icon_xunlou_off_night),
    //分享
    SHARE(R.string.str_detail_share_1, R.drawable.icon_card_share_circle_gray, R.drawable.icon_card_share_circle_gray_night,
            R.drawable.icon_card_share_circle_gray_disable),
    //赞/ 取消赞
    PRAISE(R.string.praise, R.drawable.icon_like, R.drawable.icon_like_night,
            R.string.praise, R.drawable.icon_like_focus, R.drawable.icon_like_focus_night,
            R.drawable.icon_like_disable),
    //日间
    DAY(R.string.card_night_mode_1, R.drawable.icon_card_night_mode_circle_gray,
            R.drawable.icon_card_night_mode_circle_gray_night),
    //夜间
    NIGHT(R.string.card_day_mode_1, R.drawable.icon_card_night_mode_circle_gray,
            R.drawable.icon_card_night_mode_circle_gray_night),
    //倒序/正序
    SORT(R.string.card_invert_order, R.drawable.icon_card_menu_invert_order, R.drawable.icon_card_menu_invert_order_night,
            R.string.card_normal_order, R.drawable.icon_card_menu_normal_order, R.drawable.icon_card_menu_normal_order_night),
    //推荐
    RECOMMEND(R.string.card_menu_admin_recommend, R.drawable.icon_public_recommend_default_normal, R.drawable.icon_public_recommend_default_night),
    //删除
    DELETE(R.string.card_menu_admin_delete, R.drawable.icon_public_delete_default_normal, R.drawable.icon_public_delete_default_night),
    //举报
    REPORT(R.string.card_report_abuse,R.drawable.icon_forum_report_default, R.drawable.icon_forum_report_night),
    //引用
    QUOTE(R.string.card_quote,R.drawable.icon_card_quote_circle_gray, R.drawable.icon_card_quote_circle_gray_night, R.drawable.icon_card_quote_normal_disable),
    //锁定/ 取消锁定
    LOCK(R.string.card_admin_lock_card, R.drawable.icon_public_lock_default_normal, R.drawable.icon_public_lock_default_night,
            R.string.card_admin_cancel_lock_card, R.drawable.icon_public_lock_selected_normal, R.drawable.icon_public_lock_selected_night),
    //游客可读/ 游客不可读
    VISITOR_VISIBLE(R.string.card_admin_guest_visitable, R.drawable.icon_public_invisible_selected_normal, R.drawable.icon_public_invisible_selected_night,
            R.string.card_admin_guest_not_visitable, R.drawable.icon_public_invisible_default_normal, R.drawable.icon_public_invisible_default_night),
    //可转发/ 不可转发
    CAN_SHARE(R.string.card_admin_can_share, R.drawable.icon_public_share_default_normal, R.drawable.icon_public_share_default_night,
            R.string.card_admin_not_share, R.drawable.icon_public_share_selected_normal, R.drawable.icon_public_share_selected_night),

    FINISH_RECRUIT(R.string.finish_job, R.drawable.icon_public_end_normal, R.drawable.icon_public_end_night),
    FINISH_RECOMMEND(R.string.finish_recommend, R.drawable.icon_public_end_normal, R.drawable.icon_public_end_night),
    SET_LABEL(R.string.label_setting, R.drawable.icon_set_label_normal, R.drawable.icon_set_label_night),
    SET_FONT_SIZE(R.string.font_size_1, R.drawable.icon_font_size, R.drawable.icon_font_size_night),
    /**
     * Day and night both point at the same drawable, so this item looks the same in either mode.
     */
    STICK_SORT(R.string.str_top_filter_sort,R.drawable.sort,R.drawable.sort)

    ;


    /**
     * The label for every builder except toCancelMenuItem with cancel true, which reads resId2
     * instead.
     */
    private int resId;
    private int dayIconId;
    private int nightIconId;

    /**
     * The second state used by toCancelMenuItem when cancel is true, and by the three-argument
     * toMenuItem for the icon only.
     */
    private int resId2;
    private int dayIconId2;
    private int nightIconId2;

    /**
     * A single disabled icon with no night variant, so a locked item looks the same in both modes.
     */
    private int lockIconId;

    XsMenu(int resId, int dayIconId, int nightIconId) {
        this.resId = resId;
        this.dayIconId = dayIconId;
        this.nightIconId = nightIconId;
    }

    /**
     * For two-state actions whose second state has its own label and icons but no disabled icon.
     */
    XsMenu(int resId, int dayIconId, int nightIconId, int resId2, int dayIconId2, int nightIconId2) {
        this.resId = resId;
        this.dayIconId = dayIconId;
        this.nightIconId = nightIconId;
        this.resId2 = resId2;
        this.dayIconId2 = dayIconId2;
        this.nightIconId2 = nightIconId2;
    }

    /**
     * For one-state actions that can also be shown locked.
     */
    XsMenu(int resId, int dayIconId, int nightIconId, int lockIconId) {
        this.resId = resId;
        this.dayIconId = dayIconId;
        this.nightIconId = nightIconId;
        this.lockIconId = lockIconId;
    }

    /**
     * For two-state actions that can also be shown locked, such as FAVORITE and PRAISE.
     */
    XsMenu(int resId, int dayIconId, int nightIconId, int resId2, int dayIconId2, int nightIconId2, int lockIconId) {
        this.resId = resId;
        this.dayIconId = dayIconId;
        this.nightIconId = nightIconId;

        this.resId2 = resId2;
        this.dayIconId2 = dayIconId2;
        this.nightIconId2 = nightIconId2;

        this.lockIconId = lockIconId;
    }

    public CardMenuItem toMenuItem(CardMenuItem.OnItemClickListener onClickListener) {
        // The plain item always uses the first state, whatever the action's current state.
        return new CardMenuItem(getIconId(), getName(), onClickListener);
    }

    private int getIconId() {
        // The mode is read on each call, so an item built before a day/night switch keeps the icon
        // of the mode in which it was built.
        return ModeInfo.isDay()? dayIconId : nightIconId;
    }

    private String getName() {
        return ResourceUtils.getString(resId);
    }

    /**
     * 获取取消菜单
     */
    public CardMenuItem toCancelMenuItem(boolean cancel, CardMenuItem.OnItemClickListener onClickListener) {
        // Both the label and the icon follow cancel. For example, HOT with cancel true in day mode
        // yields the enable_hot string with icon_enable_hot_normal, and with cancel false it
        // yields disable_hot with icon_disable_hot_normal.
        return new CardMenuItem(getCancelId(cancel), getName(cancel), onClickListener);
    }

    private String getName(boolean cancel) {
        return ResourceUtils.getString(cancel? resId2 : resId);
    }

    private int getCancelId(boolean cancel) {
        return cancel? getIconId2() : getIconId();
    }

    private int getIconId2() {
        return ModeInfo.isDay()? dayIconId2 : nightIconId2;
    }

    public CardMenuItem toLockMenuItem(boolean isLock, CardMenuItem.OnItemClickListener onClickListener) {
        // When locked, the listener is replaced by null. The label stays the first-state name in
        // both cases.
        return new CardMenuItem(getLockId(isLock), getName(), isLock? null : onClickListener);
    }

    private int getLockId(boolean isLock) {
        return isLock? lockIconId : getIconId();
    }

    /**
     * The icon follows both flags but the label is always resId. For example, FAVORITE with cancel
     * true and lock false in night mode gives icon_favorite_focus_night with the card_collect
     * text. With lock true it gives icon_favorite_disable and no listener, whatever cancel is.
     */
    public CardMenuItem toMenuItem(boolean cancel, boolean lock, CardMenuItem.OnItemClickListener onClickListener) {
        return new CardMenuItem(getLockId(lock, cancel), getName(), lock? null : onClickListener);
    }

    private int getLockId(boolean isLock, boolean cancel) {
        // The lock flag outranks cancel: the toggled icon is only consulted when the item is not
        // locked.
        return isLock? lockIconId : getCancelId(cancel);
    }
}
