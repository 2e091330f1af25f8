/*
 * Wraps one MediaPlayer to play audio items from a list, tracking a Status, the playback position
 * and audio focus. openAudio sets the data source and prepares it. onPrepared asks for focus and
 * starts playback. While the status is STARTED, a handler polls the position once a second and
 * pushes it to the progress listeners. When an item completes, playback moves to the next list
 * entry. If an error occurs while the network is down, the position is saved so that rePlay can
 * rebuild the player and seek back to it. Status listeners sit in a static list shared by every
 * instance; progress listeners belong to one instance.
 */
package com.huawei.it.xinsheng.lib.publics.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import app.utils.AndroidUtils;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import toast.ToastUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.notification.AudioNotificationHelper;
import z.td.component.utils.Logger2;

public class AudioPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener,
        AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "--AudioPlayer--";
    private static final int REFRESH = 101;
    /**
     * Static, so registrations outlive a released player and reach any new instance.
     */
    private static List<OnStatusChangedListener> statusListeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private AudioHandler audioHandler;
    private AudioManager audioManager;
    /**
     * Weak reference, so the player does not keep an activity alive. It is null until setContext
     * and again after release; while it is null, notification calls are skipped.
     */
    private WeakReference<Context> context;
    private AudioBean curAudio;
    /**
     * A brand-new MediaPlayer is already idle, so the stop/reset before the first setDataSource is
     * skipped.
     */
    private boolean isFirstPlay = true;
    private List<AudioBean> audioList = new ArrayList<>();
    /**
     * Position of curAudio in audioList; playNext advances it.
     */
    private int index = 0;
    /**
     * Both values are in milliseconds: position is refreshed by AudioHandler, and duration is read
     * once the player is prepared.
     */
    private int position = 0, duration = 0;
    /**
     * Set by a failed prepare or by an error while offline. While it is set, toggle goes through
     * rePlay instead of a plain start.
     */
    private boolean netError = false;
    private int errorPosition = 0;
    private Status status = Status.PREPARED;
    /**
     * Result of the most recent focus request. onPrepared and toggle read it to decide whether
     * playback really began.
     */
    private boolean playGranted = false;
    /**
     * Set when a transient focus loss interrupts playback, so that the next focus gain resumes it.
     */
    private boolean resumeOnFocusGain = false;
    private List<OnProgressListener> progressListeners = new ArrayList<>();

    public AudioPlayer() {
        init();
    }

    /**
     * Also run by rePlay after the old player is released, so the MediaPlayer, the handler and the
     * AudioManager are all replaced there.
     */
    private void init() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        AudioAttributes mAudioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        mediaPlayer.setAudioAttributes(mAudioAttributes);
        audioHandler = new AudioHandler();
        audioManager = (AudioManager) AppUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Without a current item there is no title to report, so nothing is sent.
     */
    private void onInit() {
        if (curAudio != null) {
            for (OnProgressListener listener : progressListeners) {
                listener.onInit(curAudio.title, duration);
            }
        }
    }

    private void onProgress() {
        for (OnProgressListener listener : progressListeners) {
            listener.onProgress(position, duration);
        }
    }

    /**
     * Passes the URL so listeners can tell which item the status belongs to.
     */
    private void onStatusChanged() {
        if (curAudio != null) {
            for (OnStatusChangedListener listener : statusListeners) {
                listener.onStatusChanged(status, curAudio.voiceUrl);
            }
        }
    }

    /**
     * pause() leaves status untouched, so STARTED is switched to PAUSED here and reported; any
     * other status is kept as it is.
     */
    private void pauseForFocusLoss() {
        pause();
        if (status == Status.STARTED) {
            status = Status.PAUSED;
            onStatusChanged();
        }
    }

    /**
     * Asks for focus on every start. If focus is refused, a toast is shown and the player is not
     * started. Refresh is queued before start; each tick only polls while status is STARTED.
     */
    private void play() {
        int ok = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        playGranted = ok == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (ok != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            ToastUtils.showToast(AppUtils.getContext().getString(R.string.str_play_fail_tip));
            return;
        }
        startRefresh();
        mediaPlayer.start();
        SensorsHelper.Companion.audioPlayStart();
        if (context != null)
            AudioNotificationHelper.start(context.get());
    }

    private void playNext() {
        // Stops at the last entry or on an empty list. For example, with size 3 and index 2, 2 >=
        // 2 returns; with an empty list, 0 >= -1 returns.
        if (index >= audioList.size() - 1) return;
        AudioBean audio = audioList.get(++index);
        openAudio(audio);
    }

    private void prepare() {
        try {
            mediaPlayer.prepare();
        } catch (IOException | IllegalStateException e) {
            mediaPlayer.reset();
            netError = true;
            status = Status.STOPPED;
            onStatusChanged();
            DiskLogUtils.write(TAG, "Exception:" + e);
        }
    }

    private void setDataSource(String url) {
        try {
            // setDataSource is only valid on an idle player, so a player that has been used is
            // stopped and reset first. If this fails, the reset leaves no source, and the next
            // prepare fails into the netError path.
            if (!isFirstPlay) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(url);
            isFirstPlay = false;
        } catch (IOException e) {
            mediaPlayer.reset();
            DiskLogUtils.write(TAG, "Exception:" + e);
        }
    }

    private void startRefresh() {
        audioHandler.sendEmptyMessage(REFRESH);
    }

    private void stopRefresh() {
        audioHandler.removeMessages(REFRESH);
    }

    /**
     * A new listener gets the current progress, title and duration at once, without waiting for
     * the next tick. Progress is skipped after release, when mediaPlayer is null.
     */
    public void addOnProgressListener(OnProgressListener listener) {
        progressListeners.add(listener);
        if (mediaPlayer != null)
            onProgress();
        onInit();
    }

    public void addOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListeners.add(listener);
    }

    public String getPlayUrl() {
        return curAudio == null ? "" : curAudio.voiceUrl;
    }

    public Status getPlayerStatus() {
        return status;
    }

    public boolean hasAudio() {
        return curAudio != null;
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // After release there is no player, so focus events are ignored.
        if (mediaPlayer == null) return;

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Resumes only if a transient loss interrupted playback; a gain with no earlier
                // interruption does nothing.
                if (resumeOnFocusGain && !mediaPlayer.isPlaying()) toggle();
                resumeOnFocusGain = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                resumeOnFocusGain = false;
                pauseForFocusLoss();
                break;
            // A duck request is handled as a full pause. The OR keeps the flag set across repeated
            // transient losses.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                resumeOnFocusGain = resumeOnFocusGain || status == Status.STARTED;
                pauseForFocusLoss();
                break;
            default:
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) { }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reports position 0 before moving on. After the last item the status stays COMPLETED.
        status = Status.COMPLETED;
        position = 0;
        onStatusChanged();
        onProgress();
        playNext();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger2.error(TAG, "onError what: " + what);
        // netErr is true only when a context is set and the network is reported connected.
        boolean netErr = context != null && context.get()!= null && AndroidUtils.isNetworkConnected(context.get().getApplicationContext());
        DiskLogUtils.write("MediaPlayer err = " + what + ",extra = " + extra + ",NetworkConnected = " + netErr);
        if (!netErr) {
            // 网络异常
            netError = true;
            errorPosition = mp.getCurrentPosition();
            Logger2.warn(TAG, "onError ---netError--getCurrentPosition: " + errorPosition);
            stopRefresh();
            status = Status.PAUSED;
            onStatusChanged();
        }
        // Offline, true is returned, marking the error as handled, so MediaPlayer does not call
        // onCompletion. Online, false is returned, so onCompletion runs and playback advances to
        // the next item.
        return !netErr;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        play();
        // STARTED only when focus was granted; otherwise the item stays prepared but silent.
        status = playGranted ? Status.STARTED : Status.PREPARED;
        duration = mediaPlayer.getDuration();
        onInit();
        onStatusChanged();
        SensorsHelper.Companion.audioContentPlay(curAudio.title);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    public void openArticle(Context context) {
        ShowWebActivity.start(context, curAudio.articleUrl);
    }

    /**
     * audio must be non-null. Opening the item that is already current toggles it instead of
     * reloading it.
     */
    public void openAudio(AudioBean audio) {
        if (audio.equals(curAudio)) {
            toggle();
            return;
        }
        curAudio = audio;
        // With an empty URL, curAudio changes but the player is left as it was.
        if (TextUtils.isEmpty(audio.voiceUrl)) return;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.stop();
        setDataSource(audio.voiceUrl);
        prepare();

        // update index
        if (audioList.isEmpty()) {
        	audioList.add(audio);
            index = 0;
			return;
        }
        for (int i = 0; i < audioList.size(); i++) {
            if (audio.equals(audioList.get(i))) {
                index = i;
                break;
            }
        }
    }

    /**
     * Does not change status; toggle and pauseForFocusLoss set it. Positions are reported to
     * analytics and the notification in whole seconds.
     */
    public void pause() {
        stopRefresh();
        mediaPlayer.pause();
        SensorsHelper.Companion.audioPlayEnd(position / 1000);
        if (context != null)
            AudioNotificationHelper.pause(context.get(), position / 1000);
    }

    public void rePlay() {

        DiskLogUtils.write("MediaPlayer rePlay netError = " + netError);
        // Acts only after a network error while nothing is playing. The old player is released and
        // rebuilt from scratch.
        if (netError && !mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            init();
            Logger2.debug(TAG, "---curAudio = " + curAudio);
            if (curAudio == null || TextUtils.isEmpty(curAudio.voiceUrl)) {
                DiskLogUtils.write("AudioPlayer rePlay 音频地址为空！");
                return;
            }
            netError = false;
            setDataSource(curAudio.voiceUrl);
            prepare();
            // If prepare fails again, netError is set once more and no seek is made.
            if (netError) return;
            Logger2.debug(TAG, "---position = " + errorPosition);
            // Seeks back one second before the error point when possible. For example, 45300
            // becomes 44300, while 800 stays 800.
            errorPosition = errorPosition > 1000 ? errorPosition - 1000 : errorPosition;
            mediaPlayer.seekTo(errorPosition);
            errorPosition = 0;
        }
    }

    /**
     * Afterwards mediaPlayer is null, and the other methods must not be called; AudioPlayerManager
     * drops the instance and builds a new one.
     */
    public void release() {
        stopRefresh();
        audioManager.abandonAudioFocus(this);
        mediaPlayer.release();
        mediaPlayer = null;
        context = null;
    }

    public void removeOnProgressListener(OnProgressListener listener) {
        progressListeners.remove(listener);
    }

    public void removeOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListeners.remove(listener);
    }

    public void seekTo(int msec) {
        mediaPlayer.seekTo(msec);
    }

    public void setAudioList(List<AudioBean> list) {
        audioList.clear();
        if (list != null)
            audioList.addAll(list);
    }

    public void setContext(Context context) {
        this.context = new WeakReference<>(context);
        // Holds a partial wake lock during playback so the CPU keeps running with the screen off.
        mediaPlayer.setWakeMode(AppUtils.getContext(), PowerManager.PARTIAL_WAKE_LOCK);
    }

    public void setSpeed(float speed) {
        mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    /**
     * Unlike pause, this also sets status and notifies the listeners.
     */
    public void stop() {
        stopRefresh();
        mediaPlayer.stop();
        status = Status.STOPPED;
        onStatusChanged();
        SensorsHelper.Companion.audioPlayEnd(position / 1000);
        if (context != null)
            AudioNotificationHelper.stop(context.get(), position / 1000);
    }

    /**
     * Pauses when playing. Otherwise it recovers through rePlay after a network error, or starts
     * plainly. It returns without changing status if recovery fails or focus is refused. The new
     * status is the opposite of the earlier isPlaying.
     */
    public void toggle() {
        boolean isPlaying = mediaPlayer.isPlaying();
        if (isPlaying) pause();
        else {
            if (netError) {
                rePlay();
                if (netError) return;
            } else {
                play();
                if (!playGranted) return;
            }
        }
        status = isPlaying ? Status.PAUSED : Status.STARTED;
        onStatusChanged();
    }

    /**
     * Re-posts REFRESH every second while status is STARTED. Any other status ends the chain, and
     * stopRefresh removes a pending tick.
     */
    public class AudioHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH && mediaPlayer != null && status == Status.STARTED) {
                position = mediaPlayer.getCurrentPosition();
                onProgress();
                audioHandler.sendEmptyMessageDelayed(REFRESH, 1000);
            }
        }
    }

    public interface OnProgressListener {
        void onInit(String title, int duration);

        void onProgress(int position, int duration);
    }

    public interface OnStatusChangedListener {
        void onStatusChanged(Status status, String playUrl);
    }


    /**
     * Each constant carries a numeric code in its status field, 0 to 4 in declaration order.
     */
    public enum Status {
        PREPARED(0),
        STARTED(1),
        PAUSED(2),
        STOPPED(3),
        COMPLETED(4);

        public int status;

        Status(int status) {
            this.status = status;
        }
    }
}
