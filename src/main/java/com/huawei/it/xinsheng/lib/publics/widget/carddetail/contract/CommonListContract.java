/*
 * Defines the two sides of a list screen. The presenter loads, refreshes or pages in data, each
 * time with a flag for whether cached data may be used. The view is handed whole lists of part
 * definitions, or asked only to redraw, and switches its progress, empty, load-more and
 * end-of-list states on and off.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

import java.util.List;

/**
 * 列表的公共contract
 */
public class CommonListContract {
    /**
     * Has both a full replacement of the rows through setData and a plain redraw through
     * refereshList, so a caller that only changed existing rows need not rebuild the list.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 设置刷新数据
         *
         * @param partDefinitions 数据
         */
        void setData(List<BasePartDefinition> partDefinitions);

        /**
         * 只刷新列表
         */
        void refereshList();

        /**
         * 显示等待框
         */
        void showRequestProgress();

        /**
         * 关闭等待框
         */
        void hideRequestProgress();

        /**
         * 显示空页面
         */
        void showEmptyView();

        /**
         * 隐藏空页面
         */
        void hideEmptyView();

        /**
         * 显示加载更多
         */
        void showLoadMoreView();

        /**
         * 隐藏加载更多
         */
        void hidLoadMoreView();

        void setEnableLoardMore(boolean enableLoardMore);

        void setEnableRefresh(boolean enableRefresh);

        /**
         * Takes the message text to show when a card request fails, separate from the empty page.
         */
        void showRequestCardError(String msg);

        void showEndTip();
    }

    /**
     * Each loading call takes a canCache flag, so the same entry point serves both cached and
     * forced network loads.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 加载数据
         */
        void loadDatas(boolean canCache);

        /**
         * 刷新数据
         */
        void refreshDatas(boolean canCache);


        /**
         * 加载更多数据
         */
        void loadMoreDatas(boolean canCache);

        /**
         * 增加一个加载更多视图
         */
        void addLoadMoreView();

        void recycler();
    }
}
