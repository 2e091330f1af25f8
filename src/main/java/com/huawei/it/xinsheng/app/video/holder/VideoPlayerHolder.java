/*
 * Shows a video on a SurfaceView and starts playback through VideoPlayerController only once both
 * the data and the surface are ready. refreshView re-initializes the controller with new data and
 * clears playerStarted, while the surface callbacks set surfaceReady, pause on destroy and resume
 * on re-create. Both paths end in startPlayerIfReady, so playback starts from whichever of the two
 * arrives last.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.controller.VideoPlayerController;
import com.huawei.it.xinsheng.app.video.controller.interfaces.VideoPlayerControllable;
import com.huawei.it.xinsheng.app.video.interfaces.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleFrameLayout;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

/**
 * 视频播放holder
 */
public class VideoPlayerHolder extends BaseHolder<IVideoPlayerInfoable> implements SurfaceHolder.Callback {

    private final String logTag = "VideoPlayerHolder";

    private VideoPlayerController playerController;
    private Activity activity;
    private boolean playerStarted = false;
    private boolean surfaceReady = false;

    private ScaleFrameLayout containerLayout;
    private SurfaceView surfaceView;

    public VideoPlayerHolder(Activity activity, Context context) {
        super(context);
        this.activity = activity;
        playerController = new VideoPlayerController();
    }

    /**
     * activity stays null when the context is not an Activity, and that null is later passed to
     * the controller's init.
     */
    public VideoPlayerHolder(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        playerController = new VideoPlayerController();
    }

    @Override
    public void refreshView() {
        IVideoPlayerInfoable playerInfoable = getData();
        // Cleared before init so that new data can be started again even if the previous data had
        // already started playing.
        playerStarted = false;
        playerController.init(activity, playerInfoable);
        startPlayerIfReady();
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.holder_video_videoplayer, null);

        containerLayout = (ScaleFrameLayout) view.findViewById(R.id.sfl_contain);

        surfaceView = (SurfaceView) view.findViewById(R.id.sfv_player_content);

        return view;
    }

    @Override
    public void initListener() {
        super.initListener();
        // Relies on surfaceView having been assigned in initView, so initView must run before
        // initListener.
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * 获取播放控制器接口
     */
    public VideoPlayerControllable getController() {
        return playerController;
    }

    /**
     * playerStarted becomes true only when startPlay reports success, so a failed start is retried
     * on the next refreshView or surfaceCreated.
     */
    private void startPlayerIfReady() {
        if (!playerStarted && surfaceReady) {
            if (playerController.startPlay(surfaceView)) {
                playerStarted = true;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Logger2.debug(logTag, "--- surfaceCreated ");
        // A player that was set up before the surface was destroyed is resumed here; this runs
        // before surfaceReady is set, so startPlayerIfReady will not start it a second time once
        // playerStarted is already true.
        if (playerController.isPlayerReady()) {
            playerController.resumePlay(-1);
        }
        surfaceReady = true;
        startPlayerIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Logger2.debug(logTag, ("--- surfaceChanged " + format + " --- " + width + " --- " + height));
        // The display area always starts at the origin and spans the surface's new width and
        // height.
        Rect area = new Rect(0, 0, width, height);
        playerController.setDisplayArea(area);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Logger2.debug(logTag, "--- surfaceDestroyed ");
        // Cleared first so that no start is attempted while the surface is gone; playback is only
        // paused, which allows surfaceCreated to resume it.
        surfaceReady = false;
        if (playerController.isPlayerReady()) {
            playerController.pausePlay();
        }
    }
}
