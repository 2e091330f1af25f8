/*
 * Joins the praise and comment contracts for a single floor. It adds presenter actions for normal
 * and PK praise, the floor menu and translation, plus view queries on the comment position, the
 * floor position and author-only mode.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;

public class StoreyHandleContract {
    public interface Presenter extends StoreyPraiseContract.Presenter, CommentContract.Presenter {
        /**
         * 处理点赞事件
         */
        void praiseHandle();

        /**
         * 处理pk点赞事件
         */
        void praiseHandlePk(String pk);

        /**
         * 显示楼层的操作按钮除，收藏，回复等
         *
         * @return 返回true ，显示操作菜单
         */
        boolean canShowStoreyMenu();

        /**
         * 显示操作菜单
         *
         * @param view 参考视图
         */
        void showStoreyMenu(android.view.View view);

        /**
         * 翻译点击后处理
         */
        void translateClick();
    }

    /**
     * Because it extends both the praise and the comment views, one object answers the floor's
     * praise and comment callbacks.
     */
    public interface View extends StoreyPraiseContract.View, CommentContract.View {
        Context getContext();

        CardDetailAdapter getAdapater();

        /**
         * Takes a position in the list and scrolls that row to the middle of the screen.
         */
        void scrollToCenter(int showCommentPosition);

        void showTip(String tip);

        int getCommentPosition();

        int getPositionZ();

        boolean isViewOnlyAuthor();
    }


}
