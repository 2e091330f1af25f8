/*
 * Shows one small-video card in a RecyclerView: a cover image, a play icon and a remaining-time
 * label over a TexturePlayer that plays a muted local copy of the video. The video is downloaded
 * the first time it is played, then reused from the same directory and name. Playback starts on a
 * tap of the play icon, or on its own when the list stops scrolling with the player wholly inside
 * it. Cards coordinate by local broadcast, so starting one pauses any other that is playing.
 * prepare registers the scroll listener, the receiver and a 200 ms label poll, and unBind undoes
 * each of them and releases the player.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.TexturePlayer;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.DownloadTask;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.XsDownloader;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVideoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SmallVideoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.NetworkUtils;
import app.utils.TimeUtils;

import org.jetbrains.annotations.NotNull;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.ZShowView;

/**
 * 小视频卡片
 */
public class SmallVideoViewHolder extends BaseCardViewHolder<SmallVideoPartDefinition> implements View.OnClickListener {
    private static final String ACTION_ANOTHER_VIDEO_PLAY = "action_another_video_play";
    private static final String KEY_TIMESTAMP = "key_timestamp";
    /**
     * Tap times in milliseconds, used by isDoubleClick; the list is emptied only when a double tap
     * is found.
     */
    private final List<Long> mHitTimes = new ArrayList<>(2);
    private CardVideoBean mVideoBean;
    private final TexturePlayer mPlayer;
    private ImageView mIvPlayIcon, mIvCapture;
    private TextView mTvRemainTime;
    /**
     * Expected local copy of the video, set in onBind to the same directory and name the download
     * task writes to.
     */
    private File mVideoPath;
    private String mVideoSaveDir;
    private final RecyclerView mRecyclerView;
    private final ZShowView mXShowView;
    private ScaleFrameLayout mScaleFrameLayout;
    /**
     * Timestamp of the last pause broadcast this holder sent, used by mReceiver to skip its own
     * broadcast.
     */
    private long mBroadcastTimestamp;
    private final TexturePlayer.OnVideoPlayListener mOnVideoPlayListener = new TexturePlayer.OnVideoPlayListener() {
        @Override
        public void onCompletion() {
            // On completion the label resets to the zero text, and the UI goes back to cover plus
            // play icon.
            mTvRemainTime.setText(getRemainText(0));
            updatePlayStateUI(false);
        }
    };
    /**
     * Loading-state wrapper whose empty and error retries start playVideo again, which downloads
     * again if the file is still absent.
     */
    public class SmallVideoShowView extends ZShowView {
        public SmallVideoShowView(@NotNull Context context, @NotNull View root) {
            super(context, root);
        }

        @Override
        public void onEmptyRetry() {
            playVideo();
        }

        @Override
        public void onErrorRetry() {
            playVideo();
        }
    }

    /**
     * Polls the player every 200 ms and shows the remaining time rounded up to whole seconds; it
     * reposts itself on every run, so only removeUpdateRemainTimeRunnable stops it.
     */
    private final Runnable mUpdateRemainTimeRunnable = new Runnable() {
        @Override
        public void run() {
            int currentPos = mPlayer.getVideoCurrentPosition();
            int duration = mPlayer.getVideoDuration();
            // Before playback starts, or when the player reports no position or duration, the
            // label is left as it is.
            if (currentPos > 0 && duration > 0) {
                int remainTime = duration - currentPos;
                // Rounds up: duration 10000 and position 2500 leave 7500 ms, and 7500 % 1000 is
                // 500, so 7 + 1 = 8 seconds; exactly 7000 ms gives 7.
                if (remainTime % 1000 != 0) {
                    remainTime = remainTime / 1000 + 1;
                } else {
                    remainTime = remainTime / 1000;
                }
                mTvRemainTime.setText(getRemainText(remainTime));
            }
            mTvRemainTime.postDelayed(mUpdateRemainTimeRunnable, 200);
        }
    };
    /**
     * Each card hears every play broadcast, including its own; a missing timestamp reads as -1,
     * and the sender's own value matches mBroadcastTimestamp, so both are ignored.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long timestamp = intent.getLongExtra(KEY_TIMESTAMP, -1L);
            if (timestamp > 0 && timestamp != mBroadcastTimestamp) {
                // Only a card that is actually playing pauses, and it shows the cover again and
                // reloads the cover image over the paused frame.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    updatePlayStateUI(false);
                    ImageLoader
                            .getInstance()
                            .loadImage(context, mIvCapture, mVideoBean.imgUrl);
                }
            }
        }
    };
    /**
     * Auto-play is timed by scroll state: reaching idle restarts the one-second countdown, a drag
     * cancels it, and settling leaves any pending countdown alone.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    removeAutoPlayRunnable();
                    postAutoPlayRunnable();
                    break;

                case RecyclerView.SCROLL_STATE_DRAGGING:
                    removeAutoPlayRunnable();
                    break;

                case RecyclerView.SCROLL_STATE_SETTLING:
                default:
                    //do nothing
                    break;
            }
        }
    };

    /**
     * Runs one second after bind or after scrolling stops, and plays only if the player is fully
     * on screen within the list and a network is available, even when the file is already on disk.
     */
    private final Runnable mAutoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (isVideoPlayerViewFullDisplay()) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    return;
                }
                playVideo();
            }
        }
    };

    /**
     * The parent is cast to RecyclerView, so this holder must be created inside one. The item
     * layout is wrapped by the ZShowView states and starts in the success state, so the content is
     * visible before any download.
     */
    public SmallVideoViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.common_xs_emptylayout_linearlayout);
        mRecyclerView = (RecyclerView) parent;
        View rootView = inflate(R.layout.item_card_small_video);
        mXShowView = new SmallVideoShowView(context, rootView);
        mXShowView.addSelf2View((ViewGroup) convertView);
        mXShowView.setStateSuccess();
        mScaleFrameLayout = retrieveView(R.id.fl_contain);
        mScaleFrameLayout.setScaleValue(1.0f);
        mPlayer = retrieveView(R.id.video_player);
        mPlayer.setOnClickListener(this);
        mPlayer.setLooping(false);
        mPlayer.setOnVideoPlayListener(mOnVideoPlayListener);
        mPlayer.setKeepVideoAspectRatio(true);
        mIvCapture = retrieveView(R.id.iv_video_bg);
        mIvPlayIcon = retrieveView(R.id.iv_video_play);
        mTvRemainTime = retrieveView(R.id.tv_remain_time);
        mIvPlayIcon.setImageResource(R.drawable.ic_small_video_play_icon);
        mIvPlayIcon.setOnClickListener(this);
        mVideoSaveDir = FilePath.IMAGE_PATH;
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void prepare() {
        super.prepare();
        // These registrations and the poll are undone in unBind, in the same set, so a recycled
        // holder does not keep listening or polling.
        registerScrollListener();
        registerLocalBroadcastReceiver();
        postUpdateRemainTimeRunnable();
        showVideoCapture();
    }

    @Override
    public void unBind() {
        super.unBind();
        removeUpdateRemainTimeRunnable();
        removeAutoPlayRunnable();
        unregisterScrollListener();
        unregisterLocalBroadcastReceiver();
        if (mPlayer != null) {
            // Releases the player each time the holder is unbound.
            mPlayer.release();
        }
    }

    @Override
    public void onBind(SmallVideoPartDefinition data) {
        mVideoBean = data.data;
        // The path is built from the bean's name in FilePath.IMAGE_PATH, the same directory used
        // as mVideoSaveDir, so a video downloaded earlier is found here and played without a new
        // download.
        mVideoPath = new File(FilePath.IMAGE_PATH, mVideoBean.name);
        showVideoCapture();
        // Schedules auto-play for this item one second after binding.
        postAutoPlayRunnable();
    }

    @Override
    public void onClick(View v) {
        if (v == mIvPlayIcon) {
            playVideo();
        } else if (v == mPlayer) {
            // A double tap on the playing surface opens the full-screen player, but only when the
            // local file exists, because the activity gets the file rather than the URL.
            if (isDoubleClick()) {
                if (mVideoPath != null && mVideoPath.exists() && mVideoPath.isFile()) {
                    ActivitySkipUtils.startVideoPlayActivity(context, mVideoPath);
                }
            }

        }
    }

    private void showVideoCapture() {
        updatePlayStateUI(false);
        ImageLoader
                .getInstance()
                .loadImage(context, mIvCapture, mVideoBean.imgUrl);
    }

    /**
     * A file already on disk is played at once, muted; otherwise the download path is taken and
     * playback starts when the download finishes.
     */
    private void playVideo() {
        if (isVideoFileExists()) {
            mIvPlayIcon.setVisibility(View.GONE);
            mPlayer.setVideoFilePath(mVideoPath);
            mPlayer.setMute(true);
            mPlayer.play();
            updatePlayStateUI(true);
            // Broadcasts after playback starts, so other cards pause while this one keeps playing.
            notifyOtherPlayerPause();
        } else {
            downloadAndPlay();
        }
    }

    /**
     * 获取未下载的视频文件，先下载，下载成功后执行播放
     */
    private void downloadAndPlay() {
        mIvPlayIcon.setVisibility(View.GONE);
        // Hides the play icon and shows the loading state until the callback sets success or
        // error.
        mXShowView.setStateLoading(true);
        XsDownloader
                .INSTANCE
                .startDownload(
                        context,
                        new DownloadTask(
                                mVideoBean.playUrl,
                                mVideoBean.name,
                                mVideoSaveDir,
                                false,
                                false,
                                new HttpResponseCallback<File>(File.class) {
                                    @Override
                                    public void onErrorResponse(int statusCode, String error_msg) {
                                        super.onErrorResponse(statusCode, error_msg);
                                        mXShowView.setStateError(error_msg);
                                    }

                                    @Override
                                    public void onResponseClass(File xsFile) {
                                        super.onResponseClass(xsFile);
                                        if (xsFile.exists()) {
                                            mPlayer.setVideoFilePath(xsFile);
                                            mPlayer.setMute(true);
                                            mPlayer.play();
                                            mXShowView.setStateSuccess();
                                            updatePlayStateUI(true);
                                            notifyOtherPlayerPause();
                                        } else {
                                            mXShowView.setStateError("error");
                                        }
                                    }
                                }
                        ),
                null);
    }

    /**
     * 发送本地广播，通知列表其他卡片终止播放
     */
    private void notifyOtherPlayerPause() {
        Intent intent = new Intent(ACTION_ANOTHER_VIDEO_PLAY);
        // The current time in milliseconds serves both as the broadcast payload and as this card's
        // own marker, so the receiver can tell its own broadcast from others.
        mBroadcastTimestamp = System.currentTimeMillis();
        intent.putExtra(KEY_TIMESTAMP, mBroadcastTimestamp);
        Broadcast.send2(intent);
    }

    private void registerScrollListener() {
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
        }
    }

    private void unregisterScrollListener() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
    }

    private void registerLocalBroadcastReceiver() {
        Broadcast.registerReceiver(mReceiver, ACTION_ANOTHER_VIDEO_PLAY);
    }

    private void unregisterLocalBroadcastReceiver() {
        Broadcast.unregisterReceiver(mReceiver);
    }

    private void postAutoPlayRunnable() {
        mPlayer.removeCallbacks(mAutoPlayRunnable);
        // Removing before posting keeps at most one pending auto-play per holder, so repeated
        // binds or idle events just restart the one-second delay.
        mPlayer.postDelayed(mAutoPlayRunnable, 1000L);
    }

    private void removeAutoPlayRunnable() {
        mPlayer.removeCallbacks(mAutoPlayRunnable);
    }

    /**
     * Compares screen Y positions: with the list top at 200 and eRecyclerView's measured height at
     * 1000, the bottom edge is 1200, so a player at Y 900 and height 400 ends at 1300 and counts
     * as not fully shown.
     */
    private boolean isVideoPlayerViewFullDisplay() {
        if (mPlayer != null && mRecyclerView != null) {
            int mVideoPlayerViewHeight = mPlayer.getMeasuredHeight();
            int mRecyclerViewHeight = eRecyclerView.getMeasuredHeight();
            int[] position = new int[2];
            mPlayer.getLocationOnScreen(position);
            int mVideoPlayerViewY = position[1];
            mRecyclerView.getLocationOnScreen(position);
            int mRecyclerViewY = position[1];
            return mVideoPlayerViewY >= mRecyclerViewY
                    && mVideoPlayerViewY + mVideoPlayerViewHeight <= mRecyclerViewY + mRecyclerViewHeight;
        }
        return false;
    }

    /**
     * Playing hides the cover and play icon and shows the countdown label; not playing does the
     * reverse.
     */
    private void updatePlayStateUI(boolean isPlaying) {
        if (isPlaying) {
            mIvPlayIcon.setVisibility(View.GONE);
            mIvCapture.setVisibility(View.GONE);
            mTvRemainTime.setVisibility(View.VISIBLE);
        } else {
            mIvCapture.setVisibility(View.VISIBLE);
            mIvPlayIcon.setVisibility(View.VISIBLE);
            mTvRemainTime.setVisibility(View.GONE);
        }
    }

    private void postUpdateRemainTimeRunnable() {
        mTvRemainTime.removeCallbacks(mUpdateRemainTimeRunnable);
        mTvRemainTime.post(mUpdateRemainTimeRunnable);
    }

    private void removeUpdateRemainTimeRunnable() {
        mTvRemainTime.removeCallbacks(mUpdateRemainTimeRunnable);
    }

    private String getRemainText(int remainTime) {
        // Turns whole seconds back into milliseconds for TimeUtils.formatDuration and puts "- " in
        // front to mark time left.
        return "- " + TimeUtils.formatDuration(remainTime * 1000);
    }
    /**
     * A tap counts as double when it comes less than 500 ms after the previous recorded tap: taps
     * at 1000 and 1400 give 400, so it returns true and clears the history; a tap at 1600 would
     * give 600 and return false.
     */
    private boolean isDoubleClick() {
        final int DOUBLE_INTERVAL = 500;
        final int INT_TWO = 2;
        long currentTime = System.currentTimeMillis();
        mHitTimes.add(currentTime);
        int mHitSize = mHitTimes.size();
        if (mHitSize >= INT_TWO) {
            if (currentTime - mHitTimes.get(mHitSize - INT_TWO) < DOUBLE_INTERVAL) {
                mHitTimes.clear();
                return true;
            }
        }
        return false;
    }

    private boolean isVideoFileExists() {
        return mVideoPath != null && mVideoPath.exists() && mVideoPath.isFile();
    }
}
