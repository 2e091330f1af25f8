/*
 * Connects paged network responses to a pull-to-refresh list. The constructors that take a holder
 * read the pull view from it, register this object for pull and last-item events, and set the pull
 * mode from mMode. Pull and scroll-to-bottom events move the page protocol (first, previous or
 * next page) unless an optional PerformPullListener consumes them. When a response arrives,
 * onResponseClass hands the protocol's page values to onResponseZ, which asks the subclass for the
 * item count, decides whether more data exists, and updates the pull mode or footer and the
 * holder's state. currIsReqIng is true from onRequestPre to onRequestAfter, and while it is set
 * scrolling to the bottom does not start another page.
 */
package app.component.protocol.publics.callback.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshAdapterViewBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase.Mode;

import java.util.ArrayList;

import listener.OnLastItemVisibleListener;

import protocol.DataProtocol;

import pull.PerformPullListener;

import app.utils.AppHelper;
import app.utils.NetworkUtils;
import app.utils.ReflectUtil;
import app.utils.ResourceUtils;
import app.utils.TimeUtils;

import z.td.R;
import z.td.component.constant.LoadingViewStyle;
import z.td.component.holder.BoxPAdapterHolder;
import z.td.component.holder.base.BaseViewHolder;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.Logger2;

/**
 * 分页网络请求响应回调，控制下拉刷新模式与底部加载更多
 */
public abstract class PullRefreshAdapterCallback<T>
        extends HttpResponseCallback<T> implements
        PullToRefreshBase.OnPullRefreshListener, OnLastItemVisibleListener {

    /**
     * Log tag, used only when reflective footer removal fails.
     */
    private static final String TAG = "c";

    /**
     * Supplies start page, current page and page size to responses; the pull handlers move it,
     * onErrorResponse calls restorePage on it, and setProtPageAble replaces it.
     */
    protected DataProtocol mPageProtocol;

    private Context mContext;
    /**
     * Set by onResponseZ or setCurrHasMoreData; it gates onLastItemVisible and picks the pull mode
     * or footer state.
     */
    private boolean currHasMoreData = false;

    /**
     * True from onRequestPre until onRequestAfter.
     */
    private boolean currIsReqIng = false;

    /**
     * Stays null when no holder was given; then onResponseZ stops after recording currHasMoreData,
     * and updateLastUpdatedLabel does nothing.
     */
    private PullToRefreshAdapterViewBase<? extends AbsListView> refreshBase;

    private BaseViewHolder<?, ? extends BoxPAdapterHolder> mHolder;

    /**
     * Any value other than 0, 1 or 2 leaves the pull mode untouched and is ignored by every switch
     * below.
     */
    protected int mMode;// 0上下拉 1下拉刷新 2底部到底更多

    /**
     * When onPull returns true the default page move is skipped; 1 is passed for pull-down, 2 for
     * pull-up and for reaching the bottom.
     */
    protected PerformPullListener iPerformPull;

    /**
     * When false, none of the setState methods forward to the holder.
     */
    private boolean mAutoControlAnimation = true;

    public void setAutoControlAnimation(boolean autoControlAnimation) {
        this.mAutoControlAnimation = autoControlAnimation;
    }

    /**
     * Read by initView when the footer is inflated, and by setStateLoading and setStateEmpty to
     * toggle the footer's logo.
     */
    private boolean showSearchLogo;

    public void showSearchLogo() {
        showSearchLogo = true;
    }

    /**
     * Without a holder, mMode stays 0 and refreshBase stays null, so no pull or footer UI is
     * driven.
     */
    public PullRefreshAdapterCallback(Context context, DataProtocol pageProtocol) {
        super();
        this.mContext = context;
        this.mPageProtocol = pageProtocol;
    }

    /**
     * @param bean Bean的Class
     */
    public PullRefreshAdapterCallback(Context context, DataProtocol pageProtocol
            , Class<?> bean) {
        super(bean);
        this.mContext = context;
        this.mPageProtocol = pageProtocol;
    }

    /**
     * @param mMode 0上下拉 1下拉刷新 2底部到底更多
     */
    public PullRefreshAdapterCallback(Context context, DataProtocol pageProtocol
            , BaseViewHolder holder, int mMode) {
        // Chaining first stores mContext and the protocol, which initRefreshMode needs to build
        // the footer.
        this(context, pageProtocol);
        this.mHolder = holder;
        this.mMode = mMode;

        // Must run after mHolder and mMode are assigned, since it reads both.
        initRefreshMode();
    }

    /**
     * @param mMode 0上下拉 1下拉刷新 2底部到底更多
     */
    public PullRefreshAdapterCallback(Context context, DataProtocol pageProtocol,
                                      Class<?> bean, BaseViewHolder holder, int mMode) {
        this(context, pageProtocol, bean);
        this.mHolder = holder;
        this.mMode = mMode;

        initRefreshMode();
    }

    private FooterViewHolder footViewHolder;

    /**
     * Null unless mode 2 was used with a ListView.
     */
    public View getFooterView() {
        if (footViewHolder == null)
            return null;

        return footViewHolder.getRootView();
    }

    /**
     * 初始化刷新模式
     */
    public final void initRefreshMode() {
        if (mHolder == null)
            return;

        // The cast assumes the holder's inner view holder is a BoxPAdapterHolder.
        BoxPAdapterHolder ph = (BoxPAdapterHolder) mHolder.getViewHolderIntance();
        this.refreshBase = ph.getPullView();
        this.refreshBase.setOnRefreshListener(this);
        this.refreshBase.setOnLastItemVisibleListener(this);//底部到底

        // Mode 0 allows pulling from both ends, mode 1 only from the start, and mode 2 pulls from
        // the start and loads more through a list footer.
        switch (mMode) {
            case 0:
                this.refreshBase.setMode(Mode.BOTH);
                break;
            case 1:
                this.refreshBase.setMode(Mode.PULL_FROM_START);
                break;
            case 2:
                this.refreshBase.setMode(Mode.PULL_FROM_START);
                // Other AbsListView types get no footer; every footer call below is guarded by a
                // null check.
                if (refreshBase.getRefreshableView() instanceof ListView) {
                    footViewHolder = new FooterViewHolder(mContext,
                            (ListView) refreshBase.getRefreshableView());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取当次数据长度
     *
     * @return 返回为-1，则提示服务端返回数据异常
     */
    public abstract int curDataSize(T response, int mFirstPage, int mCurrentPage, int mPageSize);

    /**
     * 是否是第一页
     */
    public boolean isFirstPage() {
        // For example, start page 1 and current page 1 gives true.
        return mPageProtocol.getPage() == mPageProtocol
                .getStartPage();
    }

    /**
     * 更新空白数据状态和刷新模式
     */
    public final void updateRefreshMode(boolean isDataEmpty, Mode withMoreMode,
                                   Mode withoutMoreMode, boolean pageOtherThanFirst) {
        // Success is set first so the empty state set below can override it.
        setStateSuccess();
        // Example with page size 20: 20 items keeps withMoreMode; 12 items switches to
        // withoutMoreMode.
        if (currHasMoreData == true) {// 有更多数据
            refreshBase.setMode(withMoreMode);
        } else  //如果没有更多数据，进行如下判断
        {
            refreshBase.setMode(withoutMoreMode);

            // Only an empty first page shows the empty view; an empty later page keeps the items
            // already listed.
            if (isDataEmpty && isFirstPage())
                setStateEmpty(); // 如果没有数据，则显示空白页
        }

        // The flag chooses which loading layout gets the refresh-time label.
        updateLastUpdatedLabel(pageOtherThanFirst);
    }

    /**
     * 更新尾部状态
     */
    public final void updateFooterState(boolean isDataEmpty) {
        // The label is updated with the first-page flag before any state changes.
        updateLastUpdatedLabel(isFirstPage());
        setStateSuccess();

        // With more data the footer shows progress, so the list bottom signals that another page
        // will load on scroll.
        if (currHasMoreData) { //如果有更多
            if (footViewHolder != null) {
                footViewHolder.showLoading();
            }
        } else { //如果没有更多
            // 如果为空，则显示footer
            if (isDataEmpty && isFirstPage()) {
                if (footViewHolder != null) {
                    footViewHolder.showFooter(true);
                }

                setStateEmpty();
            } else if (currHasMoreData == false) {
                if (footViewHolder != null) {
                    footViewHolder.detachFooter();
                }
            }
        }
    }

    /**
     * 更新刷新时间
     */
    public final void updateLastUpdatedLabel(boolean pageOtherThanFirst) {
        if (refreshBase == null)
            return;

        // The label is a string resource followed by the current month, day and time.
        String lastDate = TimeUtils.currentMonthDayTime();
        refreshBase
                .getLoadingLayoutProxy(pageOtherThanFirst, !pageOtherThanFirst)
                .setLastUpdatedLabel(AppHelper.getStringById(R.string.my_main_pull_lastloaddesc)
                        + lastDate);
    }

    /*--------------------网络请求响应回调--------------------*/

    @Override
    public void onErrorResponse(String error) {
        super.onErrorResponse(error);
        updateLastUpdatedLabel(isFirstPage());
        // A failure on the first page replaces the page with an error or no-network view depending
        // on connectivity; a later page failure only shows the footer error, so loaded items stay
        // visible.
        if (mPageProtocol.getPage() == mPageProtocol
                .getStartPage()) {
            if (AppHelper.isNetworkConnected())
                setStateError(error);
            else
                setStateNoNetwork();

            // showFooter(true) attaches the footer but keeps its container GONE.
            if (mMode == 2 && footViewHolder != null) { // 底部到底更多
                footViewHolder.showFooter(true);
            }
        } else {
            if (mMode == 2 && footViewHolder != null) { // 底部到底更多
                footViewHolder.showError();
            }
        }

        // Called after the first-page check, which reads the page as it stood when the request
        // failed.
        mPageProtocol.restorePage();
    }

    @Override
    public void onRequestAfter() {
        super.onRequestAfter();
        if (refreshBase != null) {
            // Ends the pull animation whatever the outcome.
            refreshBase.onRefreshComplete();
        }
        // Clearing this lets onLastItemVisible start the next page.
        currIsReqIng = false;
    }

    @Override
    public void onRequestCancel() {
        super.onRequestCancel();
    }

    @Override
    public void onRequestPre() {
        super.onRequestPre();
        // setStateLoading shows the holder's loading view only if the protocol is null or reports
        // isShowLoading.
        setStateLoading();
        currIsReqIng = true;
    }

    /**
     * 响应回调，子类按需重写
     */
    public void onResponse(T response, int mFirstPage, int mCurrentPage,
                           int mPageSize) {
    }

    @Override
    public final void onResponseClass(T response) {
        // Final, so subclasses handle data in onResponse and report the count through curDataSize.
        super.onResponseClass(response);
        onResponseZ(response, mPageProtocol.getStartPage(),
                mPageProtocol.getPage(),
                mPageProtocol.getPageSize());
    }

    public final void onResponseZ(T response, int mFirstPage,
                                  int mCurrentPage, int mPageSize) {
        // The subclass hook runs before the count is taken and any UI changes.
        this.onResponse(response, mFirstPage, mCurrentPage, mPageSize);

        int size = curDataSize(response, mFirstPage, mCurrentPage,
                mPageSize);

        // Example with page size 20: 20 items gives true even though the next page may be empty;
        // 19 gives false.
        currHasMoreData = size >= mPageSize;//当相等的时候依旧加载
        boolean dataEmpty = size == 0;

        if (refreshBase == null)
            return;

        // -1 is the subclass's signal for malformed data: the error view is shown and the pull
        // mode and footer are left as they were.
        if (size == -1) {
            setStateError(ResourceUtils
                    .getString(R.string.my_main_data_exception));
            return;
        }

        switch (mMode) {
            case 0:
                // Mode 0: BOTH while more data exists, otherwise pull-up is turned off; mode 1
                // passes the opposite first-page flag for the label and disables pulling when
                // nothing more exists.
                updateRefreshMode(dataEmpty, Mode.BOTH, Mode.PULL_FROM_START,
                        isFirstPage());

                break;
            case 1:
                updateRefreshMode(dataEmpty, Mode.PULL_FROM_START,
                        Mode.DISABLED, isFirstPage() == false);

                break;
            case 2:
                updateFooterState(dataEmpty);

                break;
            default:
                break;

        }

    }

    /*--------------------下拉刷新回调---------------*/

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The listener gets 1 for pull-down and may take over the event.
        if (iPerformPull != null) {
            boolean isHandle = iPerformPull.onPull(1);
            if (isHandle) {
                return;
            }
        }
        // Modes 0 and 2 restart from the first page; mode 1 steps back one page.
        switch (mMode) {
            case 0:
                mPageProtocol
                        .firstPage();
                break;
            case 1:
                mPageProtocol
                        .previousPage();
                break;
            case 2:
                mPageProtocol
                        .firstPage();
                break;
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (iPerformPull != null) {
            boolean isHandle = iPerformPull.onPull(2);
            if (isHandle) {
                return;
            }
        }
        // Modes 0 and 2 advance a page; mode 1 jumps back to the first page.
        switch (mMode) {
            case 0:
                mPageProtocol
                        .nextPage();
                break;
            case 1:
                mPageProtocol.firstPage();
                break;
            case 2:
                mPageProtocol
                        .nextPage();
                break;
        }
    }

    /*--------------------下拉刷新到底回调---------------*/
    @Override
    public void onLastItemVisible() {
        // Only mode 2 loads on reaching the bottom, and only when the last response filled a page
        // and no request is running.
        if (currHasMoreData) {
            if (!currIsReqIng) {
                switch (mMode) {
                    case 2:
                        if (footViewHolder != null) {
                            // The footer shows progress before the listener is asked, so it does
                            // so even when the listener handles the event.
                            footViewHolder.showLoading();
                        }
                        if (iPerformPull != null) {
                            boolean isHandle = iPerformPull.onPull(2);
                            if (isHandle) {
                                return;
                            }
                        }
                        mPageProtocol.nextPage();
                        break;
                    default:
                        break;
                }

            }
        }
    }
    /*--------------------get/set---------------*/

    public void setCurrHasMoreData(boolean currHasMoreData) {
        // Overrides the value derived from the last response until the next response arrives.
        this.currHasMoreData = currHasMoreData;

    }

    public void setProtPageAble(DataProtocol pageAble) {
        mPageProtocol = pageAble;
    }

    /**
     * Changes the footer root, separate from the inner container that the show methods toggle.
     */
    public void setFooterViewVisibility(int visibility) {
        if (footViewHolder != null) {
            footViewHolder.getRootView().setVisibility(visibility);
        }
    }

    /**
     * 尾布局内部类，细分数据解析错误和网络错误提示
     */
    public class FooterViewHolder extends BoxBaseHolder {
        /**
         * Inner container whose visibility the show methods change while the root stays in the
         * list.
         */
        public View footerContainer;
        public ImageView searchLogo;
        public TextView labelText;
        public View loadingView;
        public ProgressBar progressBar;
        /**
         * Tracks whether the root is in listView, so repeated attach or detach calls do nothing.
         */
        public boolean footAdded = false; // 尾部是否已经被加入

        public ListView listView;
        /**
         * CIRCLE_PROGRESS uses the progress bar; any other style uses the animated drawable.
         */
        public LoadingViewStyle loadingStyle = LoadingViewStyle.DEFAULT;

        public FooterViewHolder(Context context, ListView listView) {
            super(context);
            this.listView = listView;
            // Clears any footers already on the list; listView must be assigned first.
            removeAllFooters(); // 移除所有尾布局
        }

        @Override
        public View initView() {
            // Inflated with the outer class's mContext.
            final View footerView = ResourceUtils.inflate(
                    mContext, R.layout.my_main_pull_footview);
            footerContainer = footerView.findViewById(R.id.container);
            loadingView = footerView.findViewById(R.id.pb_load);
            labelText = (TextView) footerView.findViewById(R.id.tv_label);
            searchLogo = (ImageView) footerView.findViewById(R.id.search_logo);
            progressBar = (ProgressBar) footerView.findViewById(R.id.new_pb_progress);
            if (showSearchLogo) {
                searchLogo.setVisibility(View.VISIBLE);
            }
            return footerView;
        }

        /**
         * 显示加载动画
         */
        public void showLoading() {
            attachFooter();
            footerContainer.setVisibility(View.VISIBLE);
            // Each branch shows one indicator and hides the other, so switching styles leaves no
            // stale spinner.
            if (loadingStyle == LoadingViewStyle.CIRCLE_PROGRESS) {
                labelText.setText(AppHelper
                        .getStringById(R.string.str_pull_loading));
                labelText.setTextColor(Color.parseColor("#666666"));
                progressBar.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else {
                labelText.setText(AppHelper
                        .getStringById(R.string.my_main_pull_loading));
                labelText.setTextColor(Color.parseColor("#879cb9"));
                // The cast assumes loadingView's background is an AnimationDrawable.
                AnimationDrawable drawable = (AnimationDrawable) loadingView
                        .getBackground();
                drawable.start();
                loadingView.setWillNotDraw(false);
                loadingView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * 显示没有更多信息
         */
        public void showFinish() {
            attachFooter();
            footerContainer.setVisibility(View.VISIBLE);
            labelText.setText(AppHelper
                    .getStringById(R.string.my_main_pull_finish));
            // Both indicators are hidden so only the finish text remains.
            loadingView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

        /**
         * 显示错误信息
         */
        public void showError() {
            attachFooter();
            footerContainer.setVisibility(View.VISIBLE);
            searchLogo.setVisibility(View.GONE);

            // With a network available the failure is reported as a data parse error, otherwise as
            // a network error.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                labelText.setText(AppHelper
                        .getStringById(R.string.my_main_data_parse_exception));
            } else
                labelText.setText(AppHelper
                        .getStringById(R.string.my_main_pull_error));
            // INVISIBLE keeps the spinner's space so the text does not shift.
            loadingView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        /**
         * 显示footer
         *
         * @param isError 为true时内容为GONE，否则为INVISIBLE
         */
        public void showFooter(boolean isError) {
            attachFooter();
            // true gives GONE and takes no space; false gives INVISIBLE and keeps the footer
            // height.
            footerContainer.setVisibility(isError ? View.GONE
                    : View.INVISIBLE);
        }

        /**
         * 加入footer
         */
        public void attachFooter() {
            // The first attach adds the root and hides the container; the calling show method then
            // sets the visibility it needs.
            if (footAdded == false) { // 如果是还没添加，则添加进ListView中，并先隐藏
                listView.addFooterView(getRootView());
                footerContainer.setVisibility(View.INVISIBLE);
            }
            footAdded = true;
        }

        /**
         * 移除footer
         */
        public void detachFooter() {
            // Removes the root only if it was added.
            if (footAdded == true)
                listView.removeFooterView(getRootView());
            footAdded = false;
        }

        //设置搜索小图标是否显示
        public void setSearchLogoVisible(boolean visible) {
            // searchLogo is null until initView has run.
            if (searchLogo != null) {
                searchLogo.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        public void setLoadingViewStyle(LoadingViewStyle loadingViewStyle) {
            loadingStyle = loadingViewStyle;
        }

        /**
         * 移除ListView中所有尾布局，通过反射读取mFooterViewInfos
         */
        public void removeAllFooters() {
            // Reads ListView's private mFooterViewInfos field by reflection; any failure is logged
            // and leaves the list null, so nothing is removed.
            ArrayList<ListView.FixedViewInfo> footViewInfos = null;
            try {
                footViewInfos = (ArrayList<ListView.FixedViewInfo>) ReflectUtil.getFieldValue(listView,
                        "mFooterViewInfos");
            } catch (Throwable e) {
                Logger2.error(TAG, "---removeAllFootView Exception---" + e.getMessage());
            }

            if (footViewInfos == null || footViewInfos.isEmpty())
                return;

            int count = footViewInfos.size();
            // Iterates backwards because removeFooterView can shrink the same list; a forward
            // index would skip entries.
            for (int i = count - 1; i >= 0; i--) {
                listView.removeFooterView(footViewInfos.get(i).view);
            }
        }
    }

    /**
     * Returns this so setters can be chained after construction.
     */
    public PullRefreshAdapterCallback setIPerformPull(PerformPullListener iPerformPull) {
        this.iPerformPull = iPerformPull;
        return this;
    }

    /**
     * Has no effect when no footer exists.
     */
    public PullRefreshAdapterCallback setLoadingViewStyle(LoadingViewStyle loadingStyle) {
        if (footViewHolder != null) {
            footViewHolder.setLoadingViewStyle(loadingStyle);
        }
        return this;
    }

    public void setNoMoreData() {
        if (footViewHolder != null) {
            // Shows the finish label on the footer; nothing else in this class calls this method.
            footViewHolder.showFinish();
        }
    }

    public void setStateEmpty() {
        if (mHolder != null && mAutoControlAnimation)
            mHolder.setStateEmpty();

        // The search logo is hidden on the empty view and shown again by setStateLoading.
        if (footViewHolder != null && showSearchLogo) {
            footViewHolder.setSearchLogoVisible(false);
        }
    }

    public void setStateError(String errorStr) {
        if (mHolder != null && mAutoControlAnimation)
            mHolder.setStateError(errorStr);
    }

    public void setStateLoading() {
        // Loading is shown only when the protocol is missing or allows it.
        if (mHolder != null && mAutoControlAnimation && (mPageProtocol == null || mPageProtocol.isShowLoading()))
            mHolder.setStateLoading();

        if (footViewHolder != null && showSearchLogo) {
            footViewHolder.setSearchLogoVisible(true);
        }
    }

    public void setStateNoNetwork() {
        if (mHolder != null && mAutoControlAnimation)
            mHolder.setStateNoNetwork();
    }

    public void setStateSuccess() {
        // Like the other state setters, this forwards only when a holder exists and automatic
        // control is on.
        if (mHolder != null && mAutoControlAnimation)
            mHolder.setStateSuccess();
    }

}
