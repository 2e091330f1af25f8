/*
 * Creates ICardMenuItem entries for a card's more-menu, each by calling one XsMenu constant with
 * the caller's click listener. Flags given as strings count as set only when they equal "1".
 * toCancelMenuItem takes a checked state, toLockMenuItem takes a lock state, and toMenuItem
 * optionally takes both. Two methods read their state from AppPublicsManager temp data instead of
 * from arguments, and the helper keeps no state of its own.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.XsMenu;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;

/**
 * 组装，构造数据
 */

public class CardMoreMenuHelper {

    public ICardMenuItem produceAdminDeleteCardItem(CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.DELETE.toMenuItem(onItemClickListener);
    }

    public ICardMenuItem produceAdminNotShareItem(CardMenuItem.OnItemClickListener onItemClickListener) {
        // This is CAN_SHARE with checked set to true; produceAdminShareItem passes false, so the
        // two differ only in that state.
        return XsMenu.CAN_SHARE.toCancelMenuItem(true, onItemClickListener);
    }

    public ICardMenuItem produceAdminRecommendItem(CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.RECOMMEND.toMenuItem(onItemClickListener);
    }

    public ICardMenuItem produceAdminSet24HourRanking(String rankFlag, CardMenuItem.OnItemClickListener onItemClickListener) {
        // Checked only when rankFlag is "1"; null or any other value leaves it unchecked.
        return XsMenu.HOUR24_RANK.toCancelMenuItem("1".equals(rankFlag), onItemClickListener);
    }

    public ICardMenuItem produceAdminSetHotComments(String isHotflag, CardMenuItem.OnItemClickListener onItemClickListener) {
        // Applies the same "1" rule as the ranking item, here for the hot flag.
        return XsMenu.HOT.toCancelMenuItem("1".equals(isHotflag), onItemClickListener);
    }

    public ICardMenuItem produceAdminSetPatrol(CardMenuItem.OnItemClickListener onItemClickListener) {
        // The patrol state comes from the "view_patrol_only" temp entry, cast to boolean, rather
        // than from a parameter; the overload below takes it directly.
        boolean isViewPatrolOnly = (boolean) AppPublicsManager.get().getTempData("view_patrol_only");
        return XsMenu.PATROL.toCancelMenuItem(isViewPatrolOnly, onItemClickListener);
    }

    public ICardMenuItem produceAdminShareItem(CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.CAN_SHARE.toCancelMenuItem(false, onItemClickListener);
    }

    public ICardMenuItem produceCollectionItem(String collectionFlag, boolean hasLock, CardMenuItem.OnItemClickListener onItemClickListener) {
        // A collectionFlag of "1" turns on the first state, and hasLock is passed through
        // unchanged.
        return XsMenu.FAVORITE.toMenuItem("1".equals(collectionFlag), hasLock, onItemClickListener);
    }

    public ICardMenuItem produceFinishRecommendItem(String recommendFlag, CardMenuItem.OnItemClickListener onItemClickListener) {
        // A recommendFlag of "1" picks FINISH_RECRUIT; anything else, including null, picks
        // FINISH_RECOMMEND.
        return "1".equals(recommendFlag) ? XsMenu.FINISH_RECRUIT.toMenuItem(onItemClickListener) : XsMenu
                .FINISH_RECOMMEND.toMenuItem(onItemClickListener);
    }

    /**
     * 设置字体大小
     */
    public ICardMenuItem produceFontSizeSetting(CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.SET_FONT_SIZE.toMenuItem(onItemClickListener);
    }

    /**
     * 设置可见用户菜单
     *
     * @param onItemClickListener 点击事件
     * @return 菜单项
     */
    public ICardMenuItem produceGuestNotVisibleItem(CardMenuItem.OnItemClickListener onItemClickListener) {
        // Passes true, where produceGuestVisibleItem passes false, so the two items differ only in
        // checked state.
        return XsMenu.VISITOR_VISIBLE.toCancelMenuItem(true, onItemClickListener);
    }

    /**
     * 设置可见用户菜单
     *
     * @param onItemClickListener 点击事件
     * @return 菜单项
     */
    public ICardMenuItem produceGuestVisibleItem(CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.VISITOR_VISIBLE.toCancelMenuItem(false, onItemClickListener);
    }

    public ICardMenuItem produceLockCardItem(CardMenuItem.OnItemClickListener onItemClickListener) {
        // This is the LOCK item with checked set to false; produceNotLockCardItem passes true.
        return XsMenu.LOCK.toCancelMenuItem(false, onItemClickListener);
    }

    public ICardMenuItem produceNightModeItem(CardMenuItem.OnItemClickListener onItemClickListener) {
        // Day mode yields the DAY item and night mode yields the NIGHT item.
        return  ModeInfo.isDay() ? XsMenu.DAY.toMenuItem(onItemClickListener) : XsMenu.NIGHT.toMenuItem
                (onItemClickListener) ;
    }

    public ICardMenuItem produceNotLockCardItem(CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.LOCK.toCancelMenuItem(true, onItemClickListener);
    }

    public ICardMenuItem producePostSort(CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.STICK_SORT.toMenuItem(onItemClickListener);
    }
    /**
     * 设置菜单 点赞
     *
     * @param isPraise            是否点赞
     * @param hasLock             是否有锁
     * @param onItemClickListener 点击事件
     * @return 菜单项
     */
    public ICardMenuItem producePraiseItem(String isPraise, boolean hasLock, CardMenuItem.OnItemClickListener onItemClickListener) {
        // An isPraise of "1" sets the praised state, and hasLock is passed through unchanged.
        return XsMenu.PRAISE.toMenuItem("1".equals(isPraise), hasLock, onItemClickListener);
    }

    /**
     * 设置菜单 引用
     *
     * @param hasLock             是否有锁
     * @param onItemClickListener 点击事件
     * @return 菜单项
     */
    public ICardMenuItem produceQuoteItem(boolean hasLock, CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.QUOTE.toLockMenuItem(hasLock, onItemClickListener);
    }

    public ICardMenuItem produceReportItem(CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.REPORT.toMenuItem(onItemClickListener);
    }

    public ICardMenuItem produceSetLabelItem(CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.SET_LABEL.toMenuItem(onItemClickListener);
    }

    /**
     * 设置菜单 分享
     *
     * @param hasLock             是否有锁
     * @param onItemClickListener 点击事件
     * @return 菜单项
     */
    public ICardMenuItem produceShareItem(boolean hasLock, CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.SHARE.toLockMenuItem(hasLock, onItemClickListener);
    }

    /**
     * 设置排序菜单
     *
     * @param onItemClickListener 点击事件
     * @return 菜单项
     */
    public ICardMenuItem produceSortItem(boolean checked, CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.SORT.toCancelMenuItem(checked, onItemClickListener);
    }

    public ICardMenuItem produceViewAuthoryItem(boolean resLock, CardMenuItem.OnItemClickListener onItemClickListener) {
        // When the "view_author_only" temp flag is true this returns VIEW_ALL, otherwise
        // VIEW_POST; resLock sets the lock state of either item.
        boolean isViewAll = (boolean) AppPublicsManager.get().getTempData("view_author_only");
        return isViewAll ? XsMenu.VIEW_ALL.toLockMenuItem(resLock, onItemClickListener) : XsMenu.VIEW_POST.toLockMenuItem(resLock, onItemClickListener);
    }

    public ICardMenuItem produceAdminSetPatrol(boolean isViewpatrol, CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.PATROL.toCancelMenuItem(isViewpatrol, onItemClickListener);
    }

    public ICardMenuItem produceViewAuthoryItem(boolean isLock, boolean isViewAuthorOnly, CardMenuItem.OnItemClickListener onItemClickListener) {
        // Here the flag is given directly: true returns VIEW_POST and false returns VIEW_ALL, with
        // isLock as the lock state.
        return isViewAuthorOnly ? XsMenu.VIEW_POST.toLockMenuItem(isLock, onItemClickListener) : XsMenu.VIEW_ALL.toLockMenuItem(isLock, onItemClickListener);
    }
}
