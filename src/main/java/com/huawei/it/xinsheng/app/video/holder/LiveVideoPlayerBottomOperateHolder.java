/*
 * Builds the bottom control bar of the live video player: a full-screen toggle, a barrage settings
 * button, a barrage on/off toggle and an embedded comment holder. The constructor sets isFull from
 * the orientation, registers an inner player view so full-screen and small-screen callbacks update
 * isFull, the icons, the comment strip and the popup size, and then computes that size. Clicks go
 * to toggleScreen, setBarrage or toggleBarrage, and each is reported to the registered
 * OperateClickListeners with a string tag. While the view is attached, a broadcast receiver shows
 * or hides the two barrage buttons. Lock events enable or disable the screen toggle until the
 * player calls onDestroy.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.PopupWindowUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.SimplePopupWindow;

import shared.common.base.lib.app.video.player.OperateClickListener;
import lib.media.video.player.core.operate.listener.ToggleLockListener;
import lib.media.video.player.core.operate.listener.ToggleLockRegistry;

import java.util.LinkedList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BaseHolder;

/**
 * 直播视频底部
 */
public class LiveVideoPlayerBottomOperateHolder extends BaseHolder<IVideoDetailable> implements View.OnClickListener, ToggleLockListener{
    private final ToggleLockRegistry iVideoToggleLockable;
    private final IVideoPlayerOperate iVideoPlayerOperate;
    private final Activity activity;

    public LiveVideoPlayerBottomOperateHolder(Context context, IVideoPlayerOperate iVideoPlayerOperate,
                                              ToggleLockRegistry iVideoToggleLockable, Activity activity) {
        super(context);
        this.iVideoToggleLockable = iVideoToggleLockable;
        this.iVideoPlayerOperate = iVideoPlayerOperate;
        this.activity = activity;
        // Any orientation other than portrait, including landscape or undefined, is treated as
        // full screen.
        isFull = getOrientiation() != Configuration.ORIENTATION_PORTRAIT;
        iVideoPlayerOperate.addVideoPlayerView(new VideoPlayerBottomPlayerView());
        getWidthAndHeight(isFull);
    }

    /**
     * 默认开启弹幕
     */
    private boolean isDanmaShowOpen = defalut_isDanmaShowOpen;
    public boolean isFull;


    /**
     * This is read once when each holder is built, so changing it affects only holders created
     * afterward.
     */
    public static boolean defalut_isDanmaShowOpen = true;

    private int getOrientiation() { // 手机的朝向
        return activity.getResources().getConfiguration().orientation;
    }


    /**
     * In full screen the popup takes half the width and the full height, so 1920x1080 gives
     * 960x1080. Otherwise it takes the full width and a 0.5625 ratio, so a width of 1080 gives
     * 607.5, truncated to 607.
     */
    private void getWidthAndHeight(boolean isFull) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (isFull) {
            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();
            popWidth = width / 2;
            popHeight = height;
        } else {
            popWidth = windowManager.getDefaultDisplay().getWidth();
            popHeight = (int) (popWidth * 0.5625f);
        }

    }

    private int popWidth;
    private int popHeight;

    /**
     * Listeners are notified in the order they were added; adding one twice notifies it twice, and
     * each remove drops one occurrence.
     */
    private List<OperateClickListener> iOperateClickListenerList = new LinkedList<>();

    public void regeditVideoBottomOperateListener(OperateClickListener videoBottomOperateListener) {
        iOperateClickListenerList.add(videoBottomOperateListener);
    }

    public void unRegeditVideoBottomOperateListener(OperateClickListener videoBottomOperateListener) {
        iOperateClickListenerList.remove(videoBottomOperateListener);
    }

    private SimplePopupWindow videoCommentPopWindow;

    /**
     * Each call builds a new popup and keeps it here, so a later screen switch can dismiss the one
     * shown last.
     */
    private void setBarrage() {
        videoCommentPopWindow = PopupWindowUtil.createSimplePopupWindow(activity);
        VideoBarrageSetHolder videoBarrageSetHolder = new VideoBarrageSetHolder(mContext);
        if(isFull){
            //布局控件测量大小
            videoBarrageSetHolder.getRootView().measure(0,0);
            int  videoHeight = videoBarrageSetHolder.getRootView().getMeasuredWidth();
            if(videoHeight > 0){
                popWidth = videoHeight;
            }
        }
        videoCommentPopWindow.zsetContentView(videoBarrageSetHolder.getRootView()).zsetWidth(popWidth).zsetHeight
                (popHeight).zsetBackgroundDrawableTRANSPARENT();
        // The popup asks for the soft keyboard and resizes for it, and focusable lets it take
        // input.
        videoCommentPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        videoCommentPopWindow.setFocusable(true);

        // In portrait the popup is anchored at the top, and in full screen at the right edge.
        if (!isFull)
            videoCommentPopWindow.showAtLocation(ivPlayerBarrageSet, Gravity.TOP, 0, 0);
        else
            videoCommentPopWindow.showAtLocation(ivPlayerBarrageSet, Gravity.RIGHT, 0, 0);
        for (OperateClickListener listener : iOperateClickListenerList) {
            listener.onOperateClick("setBarrage", false);
        }
    }

    /**
     * This flips the flag and the icon. The callback and the listeners get the negated flag, so
     * they receive true when barrage has just been turned off.
     */
    private void toggleBarrage() {
        if (isDanmaShowOpen) {
            isDanmaShowOpen= false;
            ivPlayerBarrageToggle.setImageResource(R.drawable.icon_video_stoptalk);
        } else {
            isDanmaShowOpen = true;
            ivPlayerBarrageToggle.setImageResource(R.drawable.icon_video_talk);
        }
        if (videoPlayerLiveBottomOperateListener != null)
            videoPlayerLiveBottomOperateListener.onToggleBarrage(!isDanmaShowOpen);

        for (OperateClickListener listener : iOperateClickListenerList) {
            listener.onOperateClick("toggleBarrage", !isDanmaShowOpen);
        }
    }

    private VideoCommentHolder videoCommentHolder;

    private LinearLayout llPlayerBottomComment;

    private ImageView ivPlayerTogglescreen; // 切换屏幕

    private ImageView ivPlayerBarrageSet; // 弹幕设置

    private ImageView ivPlayerBarrageToggle; // 开启关闭弹幕


    /**
     * This returns null until initView has built the comment holder.
     */
    public VideoCommentHolder getInnerVideoCommentHolder() {
        return videoCommentHolder;
    }

    @Override
    public void initListener() {
        super.initListener();
        ivPlayerTogglescreen.setOnClickListener(this);
        // The matching unregister is in VideoPlayerBottomPlayerView.onDestroy.
        iVideoToggleLockable.regeditToggleLockListener(this);
        ivPlayerBarrageSet.setOnClickListener(this);
        ivPlayerBarrageToggle.setOnClickListener(this);
    }

    @Override
    public View initView() {
        View view = inflateByLayoutId(R.layout.holder_video_live_videoplayer_bottomoperate);
        llPlayerBottomComment = (LinearLayout) view.findViewById(R.id.ll_player_bottom_comment);
        ivPlayerTogglescreen = (ImageView) view.findViewById(R.id.iv_player_togglescreen);
        ivPlayerBarrageSet = (ImageView) view.findViewById(R.id.iv_player_barrage_set);
        ivPlayerBarrageToggle = (ImageView) view.findViewById(R.id.iv_player_barrage_toggle);
        // The comment holder is added to the bottom strip, which the screen callbacks show only in
        // full screen.
        videoCommentHolder = new VideoCommentHolder(mContext, true);
        videoCommentHolder.addSelf2View(llPlayerBottomComment);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_player_togglescreen) {
            iVideoPlayerOperate.toggleScreen();
            for (OperateClickListener listener : iOperateClickListenerList) {
                listener.onOperateClick("toggleScreen", false);
            }
            // The size is recomputed from isFull as it stands after toggleScreen and the listeners
            // have run.
            getWidthAndHeight(isFull);
        } else if (id == R.id.iv_player_barrage_set) {
            setBarrage();
        } else if (id == R.id.iv_player_barrage_toggle) {
            toggleBarrage();
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onToggleLock(boolean isLock) {
        // While the player is locked, the screen toggle cannot be tapped.
        ivPlayerTogglescreen.setEnabled(!isLock);
    }


    /**
     * The private constructor means only this holder creates instances; it reacts only to the
     * barrage switch action.
     */
    public class BarageSwitchBroadcast extends BroadcastReceiver {
        private BarageSwitchBroadcast() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            switch (action) {
                case "action_video_barrage_switch":
                    // A missing extra defaults to false, which hides both barrage buttons.
                    boolean isOpen = intent.getBooleanExtra("isShowBarrage", false);
                    toggleShowBarageView(isOpen);
                    break;
            }
        }
    }

    private void toggleShowBarageView(boolean isOpen) {
        if (isOpen) {
            ivPlayerBarrageSet.setVisibility(View.VISIBLE);
            ivPlayerBarrageToggle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the buttons' space, so the bar layout does not shift.
            ivPlayerBarrageSet.setVisibility(View.INVISIBLE);
            ivPlayerBarrageToggle.setVisibility(View.INVISIBLE);
        }
    }

    private BarageSwitchBroadcast barageSwitchBroadcast;

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // A new receiver is registered on each attach and removed on detach.
        barageSwitchBroadcast = new BarageSwitchBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_video_barrage_setting");
        intentFilter.addAction("action_video_barrage_switch");
        Broadcast.registerReceiver(barageSwitchBroadcast, intentFilter);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        // The null check covers a detach with no earlier attach, or a second detach.
        if (barageSwitchBroadcast != null) {
            Broadcast.unregisterReceiver(barageSwitchBroadcast);
            barageSwitchBroadcast = null;
        }
    }


    /**
     * 充当播放器的Listener
     */
    public class VideoPlayerBottomPlayerView extends ISimpleVideoPlayerView {

        private VideoPlayerBottomPlayerView() {
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            iVideoToggleLockable.unRegeditToggleLockListener(LiveVideoPlayerBottomOperateHolder.this);
        }

        @Override
        public void onSmallScreen() {
            super.onSmallScreen();
            // The open popup was sized for the previous mode, so it is dismissed before the size
            // is recomputed.
            PopupWindowUtil.safeDimssPopupWindow(activity, videoCommentPopWindow);
            isFull = false;
            getWidthAndHeight(isFull);
            ivPlayerTogglescreen.setImageResource(R.drawable.icon_video_fullscreen);
            llPlayerBottomComment.setVisibility(View.GONE);
        }

        @Override
        public void onFullScreen() {
            super.onFullScreen();
            PopupWindowUtil.safeDimssPopupWindow(activity, videoCommentPopWindow);
            isFull = true;
            getWidthAndHeight(isFull);
            ivPlayerTogglescreen.setImageResource(R.drawable.icon_video_smallscreen);
            llPlayerBottomComment.setVisibility(View.VISIBLE);
        }
    }


    /**
     * This recomputes the portrait popup size without changing isFull.
     */
    public void setPopSize(){
        getWidthAndHeight(false);
    }

    public interface VideoPlayerLiveBottomOperateListener {
        void onToggleBarrage(boolean isDanmaShowOpen);
    }

    /**
     * This is optional; toggleBarrage skips it while it is null.
     */
    private VideoPlayerLiveBottomOperateListener videoPlayerLiveBottomOperateListener;

    public void setVideoPlayerLiveBottomOperateListener(VideoPlayerLiveBottomOperateListener videoPlayerLiveBottomOperateListener) {
        this.videoPlayerLiveBottomOperateListener = videoPlayerLiveBottomOperateListener;
    }
}
