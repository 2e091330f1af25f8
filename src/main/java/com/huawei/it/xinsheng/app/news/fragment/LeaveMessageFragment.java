/*
 * Shows one mask's message board as a pull-to-refresh list. It loads 20 entries per request and
 * pages by the creation time and id of the last entry received. initViewData starts from the first
 * page, and later pulls reuse the same callback: onRequestPre picks the URL, and onResponse either
 * replaces or extends the results list, then reports the total count to the CommentListener. Taps
 * on entries or their comments store the tapped index in mClickPosition; the keyboard insets
 * listener then uses it to shift the list up so the item stays above the input box. A
 * delete-message broadcast reloads from the first page, and onDestroy removes the receiver and
 * insets listener that initViewListener registered.
 */
package com.huawei.it.xinsheng.app.news.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import callback.SpaceMessageCallback;

import protocol.ProtocolFactory;

import app.news.holder.SpaceMessageHolder;

import protocol.DataProtocol;

import pull.PerformPullListener;

import toast.ToastUtils;

import app.utils.AndroidUtils;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.constant.LoadingViewStyle;
import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;

/**
 * 评论fragment
 */
public class LeaveMessageFragment extends AppBaseFragment {

    /**
     * Entries currently shown. A refresh replaces this list, and so does any response that arrives
     * while it is empty; otherwise each load-more page is appended. The whole list is then passed
     * to the list holder.
     */
    private List<SpaceMessageBean.SpaceMessageResult> results = new ArrayList<>();
    private String maskId;

    /**
     * True while the next response belongs to a first-page load. initViewData and a mode-1 pull
     * set it, and curDataSize clears it.
     */
    private boolean mIsPullDown = false;
    private boolean canReport = false;
    private boolean mIsMainLeaveMessage = false;
    private boolean canWriteMessage = false;
    /**
     * Paging cursor, taken from the last entry of the latest non-empty page. Zero means no cursor,
     * so onRequestPre asks for the first page.
     */
    private long lastCreatedTime;
    private String lastMessageBoardId;
    private PullNestedlListViewHolder<SpaceMessageBean.SpaceMessageResult> pullListViewHolder;
    private AppBarLayout appbarLayout;

    private BroadcastReceiver broadcastReceiver;

    private CommentListener commentListener;
    /**
     * Total entry count from the latest response that had data. A response without data leaves it
     * unchanged, and it is reported to commentListener after every response.
     */
    public int totalCount;

    public interface CommentListener {
        /**
         * 评论总数改变
         */
        void onTotalCountChanged(int count);

        /**
         * 点击留言下的评论
         */
        void onCommentClicked(String commentId, SpaceMessageBean.SpaceMessageCommentBean bean);

        /**
         * 点击留言条目
         */
        void onResultClicked(SpaceMessageBean.SpaceMessageResult entity);
    }

    /**
     * Kept in a field so that onDestroy removes the same listener instance that was added.
     */
    private StatusBarUtil.OnApplyInsetsListener onApplyInsetsListener;
    /**
     * 输入框高度
     */
    private int mInputHeight = -1;
    /**
     * holder里item点击索引
     */
    private int mClickPosition = -1;

    private View rootView;

    @Override
    public View initContentView(Bundle savedInstanceState) {
        rootView = inflate(R.layout.origanize_leave_message_layout);
        FrameLayout listLayout = rootView.findViewById(R.id.fl_message_container);
        //留言
        pullListViewHolder = new PullNestedlListViewHolder<SpaceMessageBean.SpaceMessageResult>(mContext) {
            @Override
            public BaseHolder getHolder(int viewType) {
                // A new holder is built on each call and receives canReport and canWriteMessage as
                // they stand, so onCreate must set both before the list creates its rows.
                return new SpaceMessageHolder(mContext, canReport, canWriteMessage, new SpaceMessageCallback() {
                    @Override
                    public void onResultClicked(SpaceMessageBean.SpaceMessageResult data, int position) {
                        if (null != commentListener) {
                            // The listener is told first. The position supplied by the holder is
                            // then kept for the next keyboard-shown insets event.
                            commentListener.onResultClicked(data);
                        }
                        //本次holder中的位置
                        mClickPosition = position;
                    }

                    @Override
                    public void onCommentClicked(String commentId, SpaceMessageBean.SpaceMessageCommentBean bean) {
                        //点击回复或者点击评论或者点赞
                        mClickPosition = getPosition(commentId);
                        // mClickPosition has just been set by searching the adapter data for this
                        // comment id; see getPosition for what a missing id gives.
                        if (null != commentListener) {
                            commentListener.onCommentClicked(commentId, bean);
                        }
                    }
                });
            }
        };
        // The list holder attaches its own view inside the container frame, while the inflated
        // layout stays the fragment's root view.
        pullListViewHolder.addSelf2View(listLayout);
        pullListViewHolder.setLoadingViewStyle(LoadingViewStyle.DEFAULT);
        //空布局样式
        pullListViewHolder.setEmptyDesString(ResourceUtils.getString(R.string.str_my_main_p_zzm_empty_des));
        pullListViewHolder.setEmptyImage(R.drawable.new_my_main_zshow_empty);
        pullListViewHolder.setEmptyImageLayoutParams(ResourceUtils.dpToPx(170.0F), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return rootView;
    }

    @Override
    public void initViewData() {
        // Marking a pull-down and clearing the cursor makes this request fetch the first page and
        // replace results instead of appending to them.
        mIsPullDown = true;
        lastCreatedTime = 0;
        DataProtocol dataProtocol = ProtocolFactory.getInstance().createProtocol(mContext);
        dataProtocol.setCacheEnabled(false);
        dataProtocol.setUrl(UrlManager.spaceMessageBoardListUrl("maskId", maskId, "limit", "20"))
                .setListener(new PullRefreshAdapterCallback<SpaceMessageBean>(mContext, dataProtocol, SpaceMessageBean.class, pullListViewHolder, 2) {
                    @Override
                    public int curDataSize(SpaceMessageBean spaceMessageBean, int firstPage, int currentPage, int pageSize) {
                        // On a refresh this reports the size of the whole results list. On a
                        // load-more it reports only the new page's size, or 0 when the bean, its
                        // data or its list is missing. The flag is cleared here, so it only holds
                        // until this size check.
                        int size;
                        if (mIsPullDown) {
                            size = results.size();
                        } else {
                            size = spaceMessageBean != null && spaceMessageBean.data != null && spaceMessageBean.data.list != null ? spaceMessageBean.data.list.size() : 0;
                        }
                        mIsPullDown = false;
                        return size;
                    }

                    @Override
                    public void onRequestPre() {
                        super.onRequestPre();
                        // The cursor is used only for a load-more when one is known. Example:
                        // after a page whose last entry has createTime T and commentId C, the next
                        // load-more sends lastCreatedTime=T and lastMessageBoardId=C. A refresh or
                        // a first load sends only maskId and limit.
                        if (lastCreatedTime > 0 && !mIsPullDown) {
                            dataProtocol.setUrl(UrlManager.spaceMessageBoardListUrl("maskId", maskId, "lastCreatedTime", String.valueOf(lastCreatedTime), "lastMessageBoardId", lastMessageBoardId, "limit", "20"));
                        } else {
                            dataProtocol.setUrl(UrlManager.spaceMessageBoardListUrl("maskId", maskId, "limit", "20"));
                        }
                    }

                    @Override
                    public void onResponse(SpaceMessageBean spaceMessageBean, int firstPage, int currentPage, int pageSize) {
                        super.onResponse(spaceMessageBean, firstPage, currentPage, pageSize);
                        if (spaceMessageBean.data != null) {
                            // A refresh, or a response while the list is empty, makes the new page
                            // the whole list, or an empty list when the page has none; any other
                            // response appends the page.
                            if (results.isEmpty() || mIsPullDown) {
                                results = spaceMessageBean.data.list != null ? spaceMessageBean.data.list : new ArrayList<SpaceMessageBean.SpaceMessageResult>();
                                totalCount = spaceMessageBean.data.totalCount;
                            } else {
                                if (spaceMessageBean.data.list != null) {
                                    results.addAll(spaceMessageBean.data.list);
                                }
                                totalCount = spaceMessageBean.data.totalCount;
                            }

                        }
                        // Runs after every response, even one with no data; in that case the
                        // previous total is reported again.
                        if (commentListener != null) {
                            commentListener.onTotalCountChanged(totalCount);
                        }

                        // Only a non-empty page moves the cursor, so an empty load-more keeps the
                        // old one.
                        if (spaceMessageBean.data != null && spaceMessageBean.data.list != null && spaceMessageBean.data.list.size() > 0) {
                            lastCreatedTime = spaceMessageBean.data.list.get(spaceMessageBean.data.list.size() - 1).createTime;
                            lastMessageBoardId = spaceMessageBean.data.list.get(spaceMessageBean.data.list.size() - 1).commentId;
                        }

                        pullListViewHolder.setIsZShow(true);
                        pullListViewHolder.setData(results);
                        // Posting puts the scroll to the first item after the current main-thread
                        // work, so it runs after setData has been handled. The flag keeps its
                        // value until the next delete broadcast, so later responses check it too.
                        if (mIsMainLeaveMessage) {
                            pullListViewHolder.getPullToRefreshNestedListView().post(new Runnable() {
                                @Override
                                public void run() {
                                    pullListViewHolder.gotFirstItem();
                                }
                            });
                        }
                    }

                    @Override
                    public void onErrorResponse(int code, String message) {
                        super.onErrorResponse(code, message);
                        // The error message is shown as a toast after the base callback's own
                        // error handling.
                        ToastUtils.showToast(message);
                    }
                }.setIPerformPull(new PerformPullListener() {
                    @Override
                    public boolean onPull(int mode) {
                        XLog.d("LeaveMessageFragment", "mode:" + mode);
                        // Mode 1 is a pull-down refresh. Any other mode is treated as a load-more,
                        // which onRequestPre turns into a cursor request when a cursor exists.
                        if (mode == 1) {
                            mIsPullDown = true;
                        } else {
                            mIsPullDown = false;
                        }
                        XLog.d("LeaveMessageFragment", "false:");
                        return false;
                    }
                }).setLoadingViewStyle(LoadingViewStyle.DEFAULT))
                .execute();
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        pullListViewHolder.setOnInterceptEvnetCall(new PullToRefreshBase.OnInterceptEventCall() {
            @Override
            public boolean canInterceptEvent() {
                // The app bar is looked up once and cached. If none is found, the list intercepts,
                // and the lookup is tried again on the next event.
                if (null == appbarLayout) {
                    appbarLayout = findAppbarLayout(getRootView());
                    if (null == appbarLayout) {
                        return true;
                    }
                }
                //appbarLayout未上移时才拦截
                boolean canIntercept = appbarLayout.getTop() >= 0;
                // A top at zero or below means the app bar has not moved up. Over-scroll is
                // enabled only in that same case, so both follow one decision.
                pullListViewHolder.setOverScrollEnable(canIntercept);
                return canIntercept;
            }
        });
        //删除留言广播接收者
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any delete broadcast reloads from the first page through initViewData. The extra
                // only decides whether onResponse then scrolls to the first item.
                pullListViewHolder.setIsZShow(false);
                if (intent != null && intent.getBooleanExtra("isMainLeaveMessage", false)) {
                    mIsMainLeaveMessage = true;
                } else {
                    mIsMainLeaveMessage = false;
                }
                initViewData();
            }
        };
        // Registered here and unregistered in onDestroy.
        Broadcast.DELETE_MESSAGE.registerReceiver(broadcastReceiver);

        //空间归集，避免键盘遮挡输入框
        //键盘弹起 会触发该监听，在此移动下位置
        onApplyInsetsListener = new StatusBarUtil.OnApplyInsetsListener() {
            @Override
            public void applyInsets(Insets keyboard) {
                if (keyboard == null || mContext == null) {
                    return;
                }
                //bottom大于0表示正在弹键盘，bottom为键盘高度
                if (keyboard.bottom > 0) {
                    //键盘弹出
                    //输入框高度
                    mInputHeight = AndroidUtils.dpToPx(mContext, 110.0F);
                    // Acts only after a tap has set mClickPosition. The index is reset to -1
                    // below, so a later keyboard event without a new tap leaves the list where it
                    // is.
                    if (mClickPosition != -1) {
                        //键盘加输入框的高度
                        final int offerHeight = mInputHeight + keyboard.bottom;
                        //返回可用View的第一个子View
                        int firstPosition = pullListViewHolder.getListView().getFirstVisiblePosition();
                        //可用ItemView
                        View itemView = pullListViewHolder.getListView().getChildAt(mClickPosition - firstPosition);
                        // The child index is the tapped index minus the first visible position. An
                        // item scrolled out of view has no child there, so nothing is shifted.
                        if (itemView != null) {
                            Rect itemRect = new Rect();
                            //需要注意RecyclerView和ListView内除了已显示且未被回收的ItemViewholder之外，剩下的内容不在内存中
                            // getGlobalVisibleRect方法取出的值是在内存中才能取到正确的值，若根据索引用ViewHolder取值，若viewholder未被创建在内存中，则会取到默认值0.
                            //获取在当前窗口内的绝对坐标，含现在状态栏高度现在值
                            itemView.getGlobalVisibleRect(itemRect);
                            // The item's bounds are read now, while the window's visible frame is
                            // read later, in a task posted to the root view.
                            rootView.post(new Runnable() {
                                @Override
                                public void run() {
                                    //获取可见区域
                                    Rect dtRect = new Rect();
                                    rootView.getWindowVisibleDisplayFrame(dtRect);
                                    //获取点击的item需要移动的距离
                                    int locationDis = itemRect.bottom - (dtRect.bottom - offerHeight);
                                    // locationDis is how far the item's bottom lies below a line
                                    // offerHeight above the visible frame's bottom. Example with
                                    // mInputHeight 300, keyboard 800 and frame bottom 2000 (line
                                    // at 900): bottom 850 gives -50 and a 250 + 16dp shift; bottom
                                    // 500 gives -400 and no shift; bottom 1000 gives 100 and a 400
                                    // + 16dp shift; bottom 1500 gives 600 and a 900 + 32dp shift.
                                    if (locationDis < 0) {
                                        //距离小于输入框高度时上移
                                        if (Math.abs(locationDis) < mInputHeight) {
                                            pullListViewHolder.getPullToRefreshNestedListView().setTranslationY(-(mInputHeight - Math.abs(locationDis) + AndroidUtils.dpToPx(mContext, 16.0F)));
                                        }
                                    } else if (locationDis < mInputHeight) {
                                        //小于输入框高度，需上移
                                        pullListViewHolder.getPullToRefreshNestedListView().setTranslationY(-(mInputHeight + Math.abs(locationDis) + AndroidUtils.dpToPx(mContext, 16.0F)));
                                    } else {
                                        //遮挡完整的输入框
                                        pullListViewHolder.getPullToRefreshNestedListView().setTranslationY(-(locationDis + mInputHeight + AndroidUtils.dpToPx(mContext, 32.0F)));
                                    }
                                }
                            });
                        }
                        // Cleared whether or not the item view was found, so each tap shifts the
                        // list at most once.
                        mClickPosition = -1;
                    }
                } else {
                    //键盘收起
                    //高度归零
                    pullListViewHolder.getPullToRefreshNestedListView().setTranslationY(0);
                }
            }
        };
        // Removed again in onDestroy, provided mContext is still set there.
        StatusBarUtil.addOnApplyImeInsetsListener(mContext, onApplyInsetsListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to an empty maskId, with reporting and writing both off.
        maskId = getArgumentValues("maskId", "");
        canReport = getArgumentValues("canReport", false);
        canWriteMessage = getArgumentValues("canWriteMessage", false);

    }

    /**
     * The argument keys here must match the ones onCreate reads.
     */
    public static LeaveMessageFragment newInstance(String maskId, boolean canReport, boolean canWriteMessage) {
        LeaveMessageFragment leaveMessageFragment = new LeaveMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("maskId", maskId);
        bundle.putBoolean("canReport", canReport);
        bundle.putBoolean("canWriteMessage", canWriteMessage);
        leaveMessageFragment.setArguments(bundle);
        return leaveMessageFragment;
    }

    /**
     * 查找指定的appbarLayout
     */
    private AppBarLayout findAppbarLayout(View view) {
        // Walks up the parents until it reaches a CoordinatorLayout, then searches that view's
        // subtree for the view tagged AppBarLayout. It returns null when no CoordinatorLayout is
        // above the view or no view carries the tag.
        if (view instanceof CoordinatorLayout) {
            String tag = "AppBarLayout";
            AppBarLayout header = (AppBarLayout) view.findViewWithTag(tag);
            return header;
        } else {
            if (view.getParent() != null && view.getParent() instanceof View) {
                return findAppbarLayout((View) view.getParent());
            }
            return null;
        }
    }

    /**
     * 获取评论索引holder中的位置，用以键盘遮挡
     */
    private int getPosition(String commentId) {
        // Returns the adapter-data index of the first entry whose commentId equals the given id.
        // An empty list or no match gives 0, so the keyboard shift then targets the first entry.
        List<SpaceMessageBean.SpaceMessageResult> entities = pullListViewHolder.getAdapter().getData();
        if (null != entities && !entities.isEmpty()) {
            for (int i = 0; i < entities.size(); i++) {
                SpaceMessageBean.SpaceMessageResult entity = entities.get(i);
                if (entity.commentId.equals(commentId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each cleanup nulls its field, so a second call does not unregister again.
        if (null != broadcastReceiver) {
            Broadcast.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        //移除键盘监听
        if (null != onApplyInsetsListener && null != mContext) {
            StatusBarUtil.removeOnApplyImeInsetsListener(mContext, onApplyInsetsListener);
            onApplyInsetsListener = null;
        }
    }

    public void setCommentListener(CommentListener commentListener) {
        // Clicks and total counts are only reported while a listener is set; events that occur
        // while it is null are dropped.
        this.commentListener = commentListener;
    }

}
