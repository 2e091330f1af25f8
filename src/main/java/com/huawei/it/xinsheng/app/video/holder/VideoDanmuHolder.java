/*
 * Overlays scrolling chat comments on a video player and keeps them in step with playback, user
 * settings and a chat feed. initView must run first, since most other methods use the danmaku view
 * it looks up. refreshView then loads the saved barrage settings into a DanmakuContext, and
 * initListener hooks the engine callbacks and a receiver that rewrites that context whenever a
 * settings broadcast arrives. A controller set through setXsVideoChatDataController pushes chat
 * batches into appendChatData, which spreads them out on the main thread. Once
 * DanmaVideoPlayerView is registered with a player, it pauses, resumes and tears down the comments
 * along with the player.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.controller.interfaces.IVideoChatData;
import com.huawei.it.xinsheng.app.video.holder.VideoBarrageSetItemHolder.BarrageSetData;
import com.huawei.it.xinsheng.app.video.holder.widget.XsDanmakuParser;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.stub.AppConfigs;

import d.e.c.b.b.j.f.e.IVideoChatListener;
import d.e.c.b.b.j.f.e.IVideoChatController;

import g.a.a.a.IDanmakuEngine;
import g.a.a.a.IDanmakuView;
import g.a.a.b.a.IDanmaku;
import g.a.a.b.a.IDanmakuTimer;
import g.a.a.b.a.s.IDanmakuFilter;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BoxBaseHolder;

public class VideoDanmuHolder extends BoxBaseHolder implements IVideoChatListener, IDanmakuEngine.Callback, LiveVideoPlayerBottomOperateHolder.VideoPlayerLiveBottomOperateListener {

    /**
     * The user's on/off choice from the bottom bar; the switch broadcast can show the barrage only
     * while this is true.
     */
    private boolean isDanmaShowOpen = LiveVideoPlayerBottomOperateHolder.defalut_isDanmaShowOpen;

    /**
     * Set in initView and used without a null check in refreshView, initListener, the tasks posted
     * by appendChatData and onDestroy, so those need initView to have run first.
     */
    private IDanmakuView danmakuview_video;

    /**
     * Current chat source; setXsVideoChatDataController and onDestroy stop it and detach this
     * holder from it.
     */
    private IVideoChatController iVideoChatController;
    /**
     * Created in initListener and reset to null on destroy, so the receiver is unregistered at
     * most once.
     */
    private DanmaBroadcastReceiver danmaBroadcastReceiver;
    /**
     * Bound to the main looper, so chat items posted from any thread reach the view on the UI
     * thread.
     */
    private Handler handler;

    public VideoDanmuHolder(Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View initView() {
        View view = inflateByLayoutId(R.layout.holder_video_danmu);
        danmakuview_video = (IDanmakuView) view.findViewById(R.id.danmakuview_video);
        // A SurfaceView normally draws behind its window; putting it on top keeps the comments
        // visible over the video.
        if (danmakuview_video instanceof DanmakuSurfaceView) {
            ((DanmakuSurfaceView)danmakuview_video).setZOrderOnTop(true);
        }
        return view;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        danmakuview_video.d(AppConfigs.isSysLog);
        danmakuview_video.i(true);
        // Each refresh rebuilds the view's configuration, and getDanmakuContext reads all five
        // stored settings again to do it.
        danmakuview_video.e(new XsDanmakuParser(), getDanmakuContext());

    }

    /**
     * 注册视频播放器View
     * @param videoPlayerOperate
     */
    public void regeditVideoPlayerView(IVideoPlayerOperate videoPlayerOperate){
        // The player then drives the danmaku view's pause, resume and release through this
        // adapter, so comment playback follows video playback.
        videoPlayerOperate.addVideoPlayerView(new DanmaVideoPlayerView());
    }

    public class DanmaVideoPlayerView extends ISimpleVideoPlayerView {

        private DanmaVideoPlayerView() {
        }

        @Override
        public void onPause() {
            super.onPause();
            // Pausing is skipped until the view is prepared.
            if (danmakuview_video != null && danmakuview_video.isPrepared()) {
                danmakuview_video.pause();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // Resumes only a prepared view for which g() also holds, so a start before preparation
            // does nothing.
            if (danmakuview_video != null && danmakuview_video.isPrepared() && danmakuview_video.g()) {
                danmakuview_video.c();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Stopping and detaching the controller first keeps it from feeding chat into a
            // released view.
            if (iVideoChatController != null) {
                iVideoChatController.stop();
                iVideoChatController.removeChatListener(VideoDanmuHolder.this);
            }
            if (danmaBroadcastReceiver != null) {
                Broadcast.unregisterReceiver(danmaBroadcastReceiver);
                // Cleared so that a second destroy does not unregister the same receiver again.
                danmaBroadcastReceiver = null;
            }
            danmakuview_video.release();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Lets the engine call back into this holder, including prepared(), which starts the view.
        danmakuview_video.setCallback(this);
        // 注册弹幕设置广播
        danmaBroadcastReceiver = new DanmaBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // DanmaBroadcastReceiver handles both actions: one carries a single changed setting, the
        // other the show/hide switch.
        intentFilter.addAction("action_video_barrage_setting");
        intentFilter.addAction("action_video_barrage_switch");
        Broadcast.registerReceiver(danmaBroadcastReceiver, intentFilter);
    }

    /**
     * The drawing, timer and server-connection callbacks below are required by the implemented
     * interfaces but need no action here.
     */
    @Override
    public void drawingFinished() {
    }

    @Override
    public void danmakuShown(IDanmaku iDanmaku) {
    }

    @Override
    public void updateTimer(IDanmakuTimer iDanmakuTimer) {
    }

    @Override
    public void connectServering() {
    }

    @Override
    public void connectServerError() {
    }

    @Override
    public void connectServerSuccess() {
    }

    @Override
    public void appendChatData(final long standardTime, List<IVideoChatData> list) {
        // Items are spaced 55 ms apart rather than added at once: a batch of three reaches the
        // view after 0, 55 and 110 ms.
        for(int i=0;i<list.size();i++){
            final IVideoChatData chatData = list.get(i);
            final int finalI = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the task runs, not when it is posted; an item whose turn comes
                    // while the view is not prepared is dropped.
                    if (danmakuview_video.isPrepared()) {
                        // Every item in the batch is built with the same standardTime passed to
                        // appendChatData.
                        danmakuview_video.a(chatData.createDanmaku(mContext, danmakuview_video, standardTime));
                    }
                }
            }, finalI * 55);
        }
    }


    /**
     * 配置弹幕控件
     * @return
     */
    private DanmakuContext getDanmakuContext() {
        DanmakuContext danmakuContext  = DanmakuContext.a();

        // Each setting below follows the same steps: create its data holder with defaults,
        // overwrite it with the saved value, then apply it to this context.
        BarrageSetData<Integer> cBarrageNumberData = VideoBarrageSetHolder.cBarrageNumberData();
        VideoBarrageSetHolder.readBarrageSetData(cBarrageNumberData);
        setDanmaKuBarrageNumber(danmakuContext, cBarrageNumberData);

        // 设置弹幕滚动速度
        BarrageSetData<Float> cBarrageSpeedData = VideoBarrageSetHolder.cBarrageSpeedData();
        VideoBarrageSetHolder.readBarrageSetData(cBarrageSpeedData);
        setDanmaKuBarrageSpeed(danmakuContext, cBarrageSpeedData);

        // 设置弹幕透明度
        BarrageSetData<Float> cBarrageTransparentData = VideoBarrageSetHolder.cBarrageTransparentData();
        VideoBarrageSetHolder.readBarrageSetData(cBarrageTransparentData);
        setDanmaKuBarrageTransparent(danmakuContext, cBarrageTransparentData);

        // 设置弹幕字号大小
        BarrageSetData<Float> cBarrageFontsizeData = VideoBarrageSetHolder.cBarrageFontsizeData();
        VideoBarrageSetHolder.readBarrageSetData(cBarrageFontsizeData);
        setDanmaKuBarrageFontsize(danmakuContext, cBarrageFontsizeData);

        // 设置弹幕描边
        BarrageSetData<Float> cBarrageShadowData = VideoBarrageSetHolder.cBarrageShadowData();
        VideoBarrageSetHolder.readBarrageSetData(cBarrageShadowData);
        setDanmaKuBarrageShadow(danmakuContext, cBarrageShadowData);

        IDanmakuFilter danmakuFilter = new IDanmakuFilter();
        danmakuContext.j(danmakuFilter, null);

        return danmakuContext;
    }

    /**
     * These setters are shared by the initial build and by DanmaBroadcastReceiver, so a change to
     * one affects both the startup and the live-update paths.
     */
    private void setDanmaKuBarrageFontsize(DanmakuContext danmakuContext, BarrageSetData<Float> cBarrageFontsizeData) {
        danmakuContext.q(cBarrageFontsizeData.getRealValue());
    }

    private void setDanmaKuBarrageShadow(DanmakuContext danmakuContext, BarrageSetData<Float> cBarrageShadowData) {
        danmakuContext.k(2, cBarrageShadowData.getRealValue());
    }

    private void setDanmaKuBarrageTransparent(DanmakuContext danmakuContext, BarrageSetData<Float> cBarrageTransparentData) {
        danmakuContext.l(cBarrageTransparentData.getRealValue());
    }

    private void setDanmaKuBarrageNumber(DanmakuContext danmakuContext, BarrageSetData<Integer> cBarrageNumberData) {
        // 设置弹幕最大行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();

        int maxlines;

        // 最大行数 = 最多条数 / 10 向下取整，限制在1到8之间；条数为1时1行，为0时8行
        if (cBarrageNumberData.getRealValue() == 1) {
            maxlines = 1;
        } else if (cBarrageNumberData.getRealValue() == 0) {
            maxlines = 8;
        } else {
            // For example, 35 gives 3 lines, 5 is raised to 1 by the lower bound and 120 is capped
            // at 8 by the upper bound.
            maxlines = Math.min(8, Math.max(cBarrageNumberData.getRealValue() / 10, 1));
        }

        maxLinesPair.put(1, maxlines);

        // The raw count is passed on unchanged; only the line limit is derived from it.
        danmakuContext.p(cBarrageNumberData.getRealValue());

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // True only when the count is 0, the same case that allows the full 8 lines.
        overlappingEnablePair.put(1, cBarrageNumberData.getRealValue() == 0 ? true : false);

        danmakuContext.o(maxLinesPair);
        danmakuContext.h(overlappingEnablePair);
    }

    private void setDanmaKuBarrageSpeed(DanmakuContext danmakuContext, BarrageSetData<Float> cBarrageSpeedData) {
        danmakuContext.r(cBarrageSpeedData.getRealValue());
    }

    /**
     * 设置ChatData控制器
     * @param iVideoChatController
     */
    public void setXsVideoChatDataController(IVideoChatController iVideoChatController) {
        // An earlier controller is stopped and detached so that only the new one feeds this
        // holder.
        if (this.iVideoChatController != null) {
            this.iVideoChatController.stop();
            this.iVideoChatController.removeChatListener(this);
        }
        this.iVideoChatController = iVideoChatController;
        // A null argument fails here. The listener is attached before start so that nothing the
        // controller delivers on starting is missed.
        iVideoChatController.addChatListener(this);
        iVideoChatController.start();
    }

    @Override
    public void prepared() {
        // Starts the danmaku view once it reports being prepared.
        danmakuview_video.start();
    }

    public void reInit() {
        // Stops the chat feed but leaves this holder registered as its listener.
        if (iVideoChatController != null) {
            iVideoChatController.stop();
        }
        danmakuview_video.b(true);
        danmakuview_video.c();
    }

    @Override
    public void onToggleBarrage(boolean isDanmaShowOpen) {
        // A toggle that arrives before the view is prepared is ignored and does not change the
        // stored flag.
        if (danmakuview_video != null && danmakuview_video.isPrepared()) {
            this.isDanmaShowOpen = isDanmaShowOpen;
            if (isDanmaShowOpen) {
                danmakuview_video.show();
            } else {
                danmakuview_video.hide();
            }
        }
    }


    public class DanmaBroadcastReceiver extends BroadcastReceiver {

        private DanmaBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Guards the string switch below, which would throw on a null action.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_video_barrage_setting":
                    // Changes go into the view's live config, so they take effect without
                    // rebuilding it.
                    DanmakuContext danmakuContext = danmakuview_video.getConfig();
                    BarrageSetData<?> cBarrageSetData = (BarrageSetData<?>)intent.getSerializableExtra("zdata");
                    // The casts rely on type alone: barrage_number must carry an Integer value and
                    // the other types a Float. An unknown type is ignored.
                    if (cBarrageSetData != null && !TextUtils.isEmpty(cBarrageSetData.type) && null != danmakuContext) {
                        switch (cBarrageSetData.type) {
                            case "barrage_speed":
                                setDanmaKuBarrageSpeed(danmakuContext, (BarrageSetData<Float>)cBarrageSetData);
                                break;
                            case "barrage_transparent":
                                setDanmaKuBarrageTransparent(danmakuContext, (BarrageSetData<Float>)cBarrageSetData);
                                break;
                            case "barrage_number":
                                setDanmaKuBarrageNumber(danmakuContext, (BarrageSetData<Integer>)cBarrageSetData);
                                break;
                            case "barrage_shadow":
                                setDanmaKuBarrageShadow(danmakuContext, (BarrageSetData<Float>)cBarrageSetData);
                                break;
                            case "barrage_fontsize":
                                setDanmaKuBarrageFontsize(danmakuContext, (BarrageSetData<Float>)cBarrageSetData);
                                break;
                            default:
                                break;
                        }
                    }
                    break;

                case "action_video_barrage_switch":
                    // A missing extra reads as false and hides the barrage.
                    boolean isShowBarrage = intent.getBooleanExtra("isShowBarrage", false);
                    // Both must agree: a broadcast asking to show still hides the barrage if the
                    // user has turned it off.
                    if (isShowBarrage && isDanmaShowOpen) {
                        danmakuview_video.show();
                    } else {
                        danmakuview_video.hide();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
