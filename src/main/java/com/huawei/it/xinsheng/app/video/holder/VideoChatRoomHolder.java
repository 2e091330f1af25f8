/*
 * Shows a live video chat room as a pull-to-refresh list that mixes chat rows (holder type 0) and
 * time-bar rows (type 1), all kept in one list that is pushed whole to the list view on every
 * change through notifyData. A chat controller, attached by setXsVideoChatDataController, calls
 * back appendChatData and the three connect-state methods. Pulling from the start fetches older
 * messages over HTTP and puts them at the front. Scroll callbacks track whether the bottom is in
 * view, which decides whether new messages are animated in and followed, or appended silently with
 * a tip view shown. initView must run before the other methods, since they dereference the list
 * holder and tip view it creates.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.bean.VideoLiveCommentBean;
import com.huawei.it.xinsheng.app.video.bean.VideoLiveCommentBean.VideoLiveCommentWapperBean;
import com.huawei.it.xinsheng.app.video.controller.interfaces.IVideoChatData;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder.IListHolderable;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase.Mode;

import core.sdk.client.module.video.live.chat.controller.IVideoChatView;
import core.sdk.client.module.video.live.chat.controller.VideoChatController;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase.LoadingLayoutProxy;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import app.android.ThreadUtils;
import toast.ToastUtils;
import protocol.ProtocolFactory;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.JsonUtils;
import app.utils.ResourceUtils;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BoxBaseHolder;

/**
 * [视频聊天室]
 * 
 */
public class VideoChatRoomHolder extends BoxBaseHolder implements IVideoChatView, OnScrollListener, OnClickListener
{

    /**
     * Wraps the pull-to-refresh ListView; it is null until initView creates it.
     */
    private PullListViewHolder<IListHolderable> pullListViewHolder;

    /**
     * Tip shown when new messages arrive while the user is scrolled away from the bottom; clicking
     * it jumps to the newest row.
     */
    private View tv_video_chatroom_msgtip;

    /**
     * Backing rows of both types, ordered oldest first: older pages are inserted at index 0 and
     * new messages appended at the end.
     */
    private List<IListHolderable> iVideoChatRoomItemableList = new LinkedList<IListHolderable>();

    /**
     * Wall-clock time of the last time bar added; starting at 0 means the first appendChatData
     * always adds one.
     */
    private long lastShowTiemItemTime = 0;

    private VideoChatController iVideoChatController;

    /**
     * True while the last rows are on screen, as computed in onScroll; it starts true so the first
     * messages are followed.
     */
    private boolean mIsLastItemVisible = true;

    /**
     * Main-looper handler that runs the staggered inserts; reInit drops its pending callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private String chanId;

    /**
     * Player view whose only added behaviour is on destroy: it stops the current controller and
     * detaches this holder so the controller stops calling back into it.
     */
    public class ChatRoomPlayerView extends ISimpleVideoPlayerView
    {
        private ChatRoomPlayerView()
        {
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();
            if (iVideoChatController != null)
            {
                iVideoChatController.stop();
                iVideoChatController.removeChatView(VideoChatRoomHolder.this);
            }
        }
    }

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     */
    public VideoChatRoomHolder(Context context)
    {
        super(context);
    }

    /**
     * 判断是否需要增加时间栏
     * 
     * @param cTime
     *            消息时间
     */
    private void addTimeItem(long cTime)
    {
        boolean isAdd = false;

        // The gap is measured from the current time, not from cTime: a bar is added when more than
        // 180000 ms have passed since the last one. Example: last bar at 10:00:00, a batch at
        // 10:02:59 adds none, one at 10:03:01 adds one.
        if (System.currentTimeMillis() - lastShowTiemItemTime > 3 * 60 * 1000)
        {
            lastShowTiemItemTime = System.currentTimeMillis();

            isAdd = true;
        }

        if (isAdd)
        {// 添加时间标识栏
            // The label, however, is cTime formatted as HH:mm, shown by
            // VideoChatRoomTimeItemHolder.
            iVideoChatRoomItemableList.add(ListHolder.createIListHoderable(
                    1,
                    new SimpleDateFormat("HH:mm").format(new Date(cTime))));
        }
    }

    /**
     * 控制聊天室数据长度
     */
    private void controllListSize()
    {
        // Trimming only while at the bottom keeps rows from shifting under a user reading history,
        // so the list can grow past 133 until they return.
        if (mIsLastItemVisible)
        {// 底部处于可视状态时才删除最早的消息
            if (iVideoChatRoomItemableList.size() > 133)
            {
                // Example: with 140 rows, 7 of the oldest are removed from the front, leaving 133;
                // time bars count toward the limit.
                int removeCount = iVideoChatRoomItemableList.size() - 133;
                for (int i = 0; i < removeCount; i++)
                {
                    iVideoChatRoomItemableList.remove(0);
                }
            }
        }
    }

    /**
     * 获取第一个聊天消息的Id
     *
     * @return 聊天Id
     */
    private String getFirstChatMsgId()
    {
        // Scans from the oldest row for the first type 0 row with a non-empty UUID, skipping time
        // bars; it returns "" for an empty list. Any type 0 row's data must implement
        // IVideoChatData or the cast throws.
        for (int i = 0; i < iVideoChatRoomItemableList.size(); i++)
        {
            IListHolderable listHolderable = iVideoChatRoomItemableList.get(i);
            if (listHolderable.getHolderType() == 0)
            {
                IVideoChatData videoChatData = (IVideoChatData) listHolderable.getHolderData();
                String UUID = videoChatData.getUUID();
                if (!TextUtils.isEmpty(UUID))
                {
                    return UUID;
                }
            }
        }

        return "";
    }

    /**
     * 加载协议数据
     */
    private void loadMoreChatData()
    {

        // Asks for up to 30 messages before the oldest shown one; the callback parameter makes the
        // reply arrive wrapped as XsAppCallBack(...).
        ProtocolFactory.getInstance().createProtocol(mContext).setUrl(UrlManager.videoUrl("getLiveMoreMessage", "chanId", chanId,
                "chatId", getFirstChatMsgId(), "callback", "XsAppCallBack", "chatSize", "30")).setListener(
                new HttpResponseCallback<String>() {

                    @Override
                    public void onErrorResponse(int errorType, String errorMessage)
                    {
                        super.onErrorResponse(errorType, errorMessage);
                        ToastUtils.showToast(errorMessage);
                    }

                    @Override
                    public void onRequestAfter()
                    {
                        super.onRequestAfter();
                        // Ends the pull indicator that the pull gesture started.
                        pullListViewHolder.getViewHolderIntance().getPullView().onRefreshComplete();
                    }

                    @Override
                    public void onResponseClass(String response)
                    {
                        super.onResponseClass(response);
                        if (response.startsWith("XsAppCallBack"))
                        {
                            // Drops the "XsAppCallBack(" prefix and the last two characters, e.g.
                            // "XsAppCallBack({...});" becomes "{...}".
                            final String commnetjson = response.substring("XsAppCallBack(".length(), response.length() - 2);
                            VideoLiveCommentWapperBean videoLiveCommentWapperBean = JsonUtils.parseObject(commnetjson, VideoLiveCommentWapperBean.class);
                            final List<IListHolderable> tarList = new ArrayList<ListHolder.IListHolderable>();
                            for (VideoLiveCommentBean bean : videoLiveCommentWapperBean.commentList)
                            {
                                tarList.add(ListHolder.createIListHoderable(0, bean));
                            }
                            if (!tarList.isEmpty())
                            {
                                // Older messages go to the front in server order; no time bar is
                                // added for them.
                                iVideoChatRoomItemableList.addAll(0, tarList);
                                notifyData();
                                ThreadUtils.runDelayed(new Runnable() {

                                    @Override
                                    public void run()
                                    {
                                        // Position tarList.size() is the row that was first before
                                        // the insert, so the view stays on the same message
                                        // instead of jumping to the top of the new page.
                                        pullListViewHolder.setSelection(tarList.size());
                                    }
                                }, 33);
                            }
                            else
                            {
                                // An empty page means there are no older messages.
                                ToastUtils.showToast(R.string.load_data_over);
                            }
                        }
                        else
                        {
                            // A reply without the wrapper is treated as a parse failure.
                            ToastUtils.showToast(R.string.my_main_data_parse_exception);
                        }
                    }
                }).execute();
    }

    /**
     * 刷新数据
     */
    synchronized private void notifyData()
    {
        // Synchronized on this, the same monitor appendChatData holds.
        pullListViewHolder.setData(iVideoChatRoomItemableList);
    }

    @Override
    synchronized public void appendChatData(long curTime, List<IVideoChatData> list)
    {
        // Trimming runs before anything is added, so this batch and its time bar are never removed
        // by it; the message rows themselves are added afterwards.
        controllListSize();
        addTimeItem(curTime);
        notifyData();
        // At the bottom, each message is added by its own main-thread runnable, i*100 ms apart:
        // three messages land at 0, 100 and 200 ms, each followed by a refresh and a jump to the
        // end.
        if (mIsLastItemVisible)
        {// 当前处于底部才进行动画加载 保证当前位置跟踪最新消息
            tv_video_chatroom_msgtip.setVisibility(View.INVISIBLE);
            for (int i = 0; i < list.size(); i++)
            {
                final IVideoChatData iVideoChatData = list.get(i);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run()
                    {
                        iVideoChatRoomItemableList.add(ListHolder.createIListHoderable(0,
                                iVideoChatData));
                        notifyData();
                        // Re-checked because the user may scroll away during the delays.
                        if (mIsLastItemVisible)
                        {
                            pullListViewHolder.setSelection(iVideoChatRoomItemableList.size());
                        }
                    }
                }, i * 100);
            }
        }
        else
        {// 当前未处于底部 则弹出提示
            // The tip appears only when more than 15 rows exist.
            if (iVideoChatRoomItemableList.size() > 15)
            {
                tv_video_chatroom_msgtip.setVisibility(View.VISIBLE);
            }
            List<IListHolderable> addList = new ArrayList<IListHolderable>();
            for (IVideoChatData iVideoChatData : list)
            {
                addList.add(ListHolder.createIListHoderable(0, iVideoChatData));
            }
            // Added in one step with no animation or scrolling.
            iVideoChatRoomItemableList.addAll(addList);
            notifyData();
        }
    }

    @Override
    public void connectServerError()
    {
        // Status rows are type 0 rows built from a string resource and the current time; the three
        // connect methods differ only in that resource.
        VideoLiveCommentBean bean = new VideoLiveCommentBean(System.currentTimeMillis(), "", 2, "", "", ResourceUtils.getString(R.string.str_video_chat_connecterror));

        iVideoChatRoomItemableList.add(ListHolder.createIListHoderable(
                0, bean));

        notifyData();
    }

    @Override
    public void connectServerSuccess()
    {
        VideoLiveCommentBean bean = new VideoLiveCommentBean(System.currentTimeMillis(), "", 2, "", "", ResourceUtils.getString(R.string.str_video_chat_connectsuccess));

        iVideoChatRoomItemableList.add(ListHolder.createIListHoderable(
                0, bean));

        notifyData();
    }

    @Override
    public void connectServering()
    {
        VideoLiveCommentBean bean = new VideoLiveCommentBean(System.currentTimeMillis(), "", 2, "", "", ResourceUtils.getString(R.string.str_video_chat_connecting));

        iVideoChatRoomItemableList.add(ListHolder.createIListHoderable(
                0, bean));

        notifyData();
    }

    @Override
    public void initListener()
    {
        super.initListener();
        pullListViewHolder.getAbsListView().setOnScrollListener(this);
        tv_video_chatroom_msgtip.setOnClickListener(this);
        // A pull from the start loads the previous page.
        pullListViewHolder.getViewHolderIntance().getPullView().setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {// 刷新加载数据
                loadMoreChatData();
            }
        });
    }

    @Override
    public View initView()
    {
        View initView = inflateByLayoutId(R.layout.holder_video_chatroom);
        tv_video_chatroom_msgtip = initView.findViewById(R.id.tv_video_chatroom_msgtip);
        // Two row types: getHolder wraps a time-bar holder for type 1 and a chat-item holder for
        // every other type in a ListHolder.
        pullListViewHolder = new PullListViewHolder<IListHolderable>(mContext) {

            @Override
            public int getHolderTypeCount()
            {
                return 2;
            }

            @Override
            public int getHolderType(int position)
            {
                // The type comes from the row itself, so row types must stay within the count of 2
                // returned above.
                return getData().get(position).getHolderType();
            }

            @Override
            public BaseHolder<IListHolderable> getHolder(int position)
            {
                int holderType = getHolderType(position);
                // 类型1为时间栏, 其余为聊天消息
                if (holderType == 1)
                {
                    return new ListHolder(mContext, new VideoChatRoomTimeItemHolder(mContext));
                }
                else
                {
                    return new ListHolder(mContext, new VideoChatRoomItemHolder(
                            mContext));
                }
            }
        };
        pullListViewHolder.getAbsListView().setSelector(R.color.transparent);
        pullListViewHolder.getAbsListView().setFastScrollEnabled(false);
        pullListViewHolder.setIsZShow(true);
        pullListViewHolder.getAbsListView().setVerticalScrollBarEnabled(false);

        // The loading layout's labels are set to pull-to-load-more texts.
        LoadingLayoutProxy footerLoadingLayoutProxy = pullListViewHolder.getViewHolderIntance().getPullView().getLoadingLayoutProxy();
        footerLoadingLayoutProxy.setPullLabel(ResourceUtils.getString(R.string.str_vide_livechat_pullloadmore));
        footerLoadingLayoutProxy.setReleaseLabel(ResourceUtils.getString(R.string.refresh_footer_release_tip));
        footerLoadingLayoutProxy.setRefreshingLabel(ResourceUtils.getString(R.string.my_main_pull_loading));

        FrameLayout fl_contain = (FrameLayout) initView.findViewById(R.id.fl_contain);
        // Puts the list holder's view inside fl_contain of the inflated layout.
        pullListViewHolder.addSelf2View(fl_contain);
        return initView;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.tv_video_chatroom_msgtip)
        {
            tv_video_chatroom_msgtip.setVisibility(View.INVISIBLE);
            // Selecting index size, one past the last row, scrolls to the end; the flag is set at
            // once rather than waiting for onScroll.
            pullListViewHolder.setSelection(iVideoChatRoomItemableList.size());
            mIsLastItemVisible = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // The bottom counts as in view within two rows of the end. Example: 50 rows, first visible
        // 40 and 8 visible gives 48 >= 48, so true; with 7 visible it is false.
        if (visibleItemCount + firstVisibleItem >= totalItemCount - 2)
        {
            tv_video_chatroom_msgtip.setVisibility(View.INVISIBLE);
            mIsLastItemVisible = true;
        }
        else
        {
            mIsLastItemVisible = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    /**
     * 重新初始化
     */
    public void reInit()
    {
        // Stops the controller but keeps it attached; pending staggered inserts are dropped so no
        // old message lands in the cleared list.
        if (iVideoChatController != null)
        {
            iVideoChatController.stop();
        }
        handler.removeCallbacksAndMessages(null);
        iVideoChatRoomItemableList.clear();
        notifyData();
        tv_video_chatroom_msgtip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void refreshView()
    {
        super.refreshView();
        pullListViewHolder.setEmptyDesString(ResourceUtils.getString(R.string.str_video_visitpower));
        notifyData();
    }

    /**
     * 注册Player
     *
     * @param iVideoPlayerOperate
     *            Player委托对象
     */
    public void regeditVideoPlayerView(IVideoPlayerOperate iVideoPlayerOperate)
    {

        // Each call registers a new player view.
        iVideoPlayerOperate.addVideoPlayerView(new ChatRoomPlayerView());
    }

    /**
     * 设置视频的聊天室的Id
     *
     * @param chanId
     *            聊天室的Id
     */
    public void setChanId(String chanId)
    {
        this.chanId = chanId;
    }

    /**
     * 视频直播还没开始的时候被调用
     */
    public void setChatRoomLiveNoStart()
    {
        // Shows the empty state and disables pulling.
        pullListViewHolder.setStateEmpty();
        pullListViewHolder.getViewHolderIntance().getPullView().setMode(Mode.DISABLED);
    }

    /**
     * 设置聊天数据控制对象
     * 
     * @param iVideoChatController
     *            聊天数据对象
     */
    public void setXsVideoChatDataController(VideoChatController iVideoChatController)
    {
        // The previous controller is stopped and detached before switching; the argument must not
        // be null, since addChatView is called on it.
        if (this.iVideoChatController != null)
        {
            this.iVideoChatController.stop();
            this.iVideoChatController.removeChatView(this);
        }
        this.iVideoChatController = iVideoChatController;
        this.iVideoChatController.addChatView(this);
        this.iVideoChatController.start();
        pullListViewHolder.setStateSuccess();
        // Shows the list and enables pulling from the start for older messages.
        pullListViewHolder.getViewHolderIntance().getPullView().setMode(Mode.PULL_FROM_START);
        notifyData();
    }

    /**
     * 视频停止时是否关闭聊天室
     *
     * @param isClose
     *            是否关闭
     *
     * @param closeStr
     *            关闭界面显示的字符串
     */
    public void toggleCloseChatRoom(boolean isClose, String closeStr)
    {
        if (isClose)
        {
            if (!TextUtils.isEmpty(closeStr))
            {
                pullListViewHolder.setEmptyDesString(closeStr);
            }
            else
            {
                // Without a given string, the empty view uses the visit-permission text.
                pullListViewHolder.setEmptyDesString(ResourceUtils.getString(R.string.str_video_visitpower));
            }
            setChatRoomLiveNoStart();
        }
        else
        {
            // Reopening leaves the controller as it is.
            pullListViewHolder.setStateSuccess();
            pullListViewHolder.getViewHolderIntance().getPullView().setMode(Mode.PULL_FROM_START);
        }
    }
}
