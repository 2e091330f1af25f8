/*
 * Plays a video file handed to the screen as the intent's data URI, in landscape. It offers play
 * and pause, a seek bar, a volume bar, sideways drags to seek and upright drags to change volume,
 * and it records watch history when the screen closes. initLayout binds views and listeners and
 * stores the file URI. Once the surface exists, surfaceCreated calls startPlayback, which builds
 * and prepares a DmpPlayer through createPlayer; onPrepared then starts it together with a
 * one-second progress task. Timer threads and the comment callbacks reach the UI only by posting
 * numbered messages to MainHandler. The flags paused, completed, errorShown and readyToPrepare are
 * shared by these paths and decide whether the next play press resumes the current player or
 * builds a new one.
 */
package com.huawei.it.xinsheng.video.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.bbs.util.BbsManager;
import com.huawei.it.xinsheng.main.api.CommentApi;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.db.THistoryistAdapter;
import com.huawei.it.xinsheng.main.reciver.ScreenObserver;
import app.util.DeviceUtils2;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.LoginUtils;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.util.StringUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.CopyNoSpaceEditText;
import com.huawei.it.xinsheng.video.bean.VideoGradeResult;
import com.huawei.it.xinsheng.app.video.view.VerticalSeekBar;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.MediaFactory;
import com.huawei.playerinterface.parameter.HASetParam;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 * 本程序实现视频播放功能,提供了播放,暂停 ,前进 ,后退,停止功能,添加了SeekBar
 */
public class VideoPlayLocal extends BaseActivity implements
		SurfaceHolder.Callback, View.OnClickListener, DmpPlayer.OnBufferingUpdateListener,
		DmpPlayer.OnCompletionListener, DmpPlayer.OnErrorListener, DmpPlayer.OnInfoListener,
		DmpPlayer.OnPreparedListener, DmpPlayer.OnSeekListener, DmpPlayer.OnVideoSizeChangedListener {

	private ImageView backButton;
	private Button focusButton, lockButton, specialButton;
	private ImageView fullScreenButton;
	RelativeLayout flingLayout;
	private LinearLayout topLinearLayout;
	private RelativeLayout topLayout;
	RelativeLayout soundLayout;
	RelativeLayout progressLayout;
	private RelativeLayout bufferLayout;
	private RelativeLayout playLayout;
	private TextView flingTimeText;
	private SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	private ImageView playImage;
	private CopyNoSpaceEditText commentEdit;
	private CustomPagerSlidingTabScrip tabStrip;
	private VideoGradeResult gradeResult;

	PopupWindow commentPopup;

	float touchDownX;
	float touchDownY;
	float touchMoveX;
	float touchMoveY;
	float touchLastX;
	float touchLastY;
	float touchDistanceX;
	float touchDistanceY;

	int screenWidth;
	int screenHeight;

	/**
	 * Kept across recreation through onSaveInstanceState and onRestoreInstanceState.
	 */
	private int currentColor = 0xff666666;

	private String videoUrl = "";
	private String videoTitle = "";
	private String videoLink = "";
	private String maskId = "";
	private String cell = "";
	private String replyName = "";
	private String language = "zh_CN";
	private String uid = "";
	/** 备用链接 */
	private String fallbackUrl = "";
	/**
	 * Next to the fallback link, read by message cases -8009 and -8010, which restart playback
	 * from fallbackUrl.
	 */
	private int pendingPosition = 0;
	/** 播放器类型 */
	private int playerType = 0;
	/**
	 * Created by createPlayer and released by releasePlayer. Readers test it for null because
	 * releasePlayer, onPrepareFailed and onCompletion paths can leave it empty.
	 */
	DmpPlayer player = null;
	/** 进度条 */
	SeekBar progressBar;
	/** 音量条 */
	VerticalSeekBar volumeBar;
	/** 当前播放点 */
	private int currentPosition = 0;
	/** 视屏类型，点播值为0 ,直播值为1 */
	int videoType = -1;
	/** 全屏播放 */
	private static int localMode = -1;
	/** 播放时间 */
	TextView playingTimeText;
	/** 总时间 */
	private TextView allTimeText;
	/** 点播视频id */
	private String videoId = "";
	/** 直播视频id */
	private String liveId = "";
	int duration = 0;
	private int savedPosition = 0;
	/**
	 * True when the next startPlayback must build and prepare a new player; false while a player
	 * exists, so startPlayback resumes it instead.
	 */
	public boolean readyToPrepare = true;
	private boolean subtitlesOff = false;

	// 播放和暂停
	ImageView playVideoImage;
	/**
	 * True while playback is stopped by the user, by completion or by the surface going away.
	 * ScreenStateListener reads it to decide whether to restart.
	 */
	boolean paused = true;
	/**
	 * Set only for local playback in initLayout; without it surfaceCreated does nothing.
	 */
	private boolean resumeAfterSurface = false;
	/**
	 * Whether playback should run once the surface comes back. surfaceDestroyed sets it from
	 * paused; it starts true, so the first surface starts playback.
	 */
	private boolean resumeOnSurface = true;

	/**
	 * Created on the main thread, so its messages run there; timer and executor threads post to it
	 * rather than touching views.
	 */
	VideoPlayLocal.MainHandler handler = new VideoPlayLocal.MainHandler();
	/**
	 * Set by onCompletion and cleared by togglePlayPause, which then prepares the file again from
	 * the start.
	 */
	boolean completed = false;

	private THistoryistAdapter historyAdapter = null;
	private PersonalResult personalResult = null;
	boolean controlsVisible = false;
	boolean seeking = false;
	/**
	 * Set when preparing fails or the player reports an error, so the next play press rebuilds the
	 * player instead of calling start.
	 */
	private boolean errorShown = false;
	boolean lockedOrientation = false;

	View.OnClickListener videoClickListener = new VideoClickListener(this);

	private ScreenObserver screenObserver;
	/**
	 * One builder and formatter shared by every instance; formatTime clears the builder before
	 * each use.
	 */
	private static StringBuilder sFormatBuilder = new StringBuilder();
	private static Formatter sFormatter = new Formatter(sFormatBuilder,
			Locale.getDefault());

	/** The max volume. */
	int maxVolume;
	/** The current volume. */
	int currentVolume = -1;

	/**
	 * The current music-stream volume is read fresh on each call, then moved by the given step and
	 * clamped to 0..maxVolume. For example, with a maximum of 15, a current of 14 and a step of
	 * +2, the result is clamped to 15. The bar is then set to match.
	 */
	private void adjustVolume(int volume) {

		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (currentVolume < 0)
			currentVolume = 0;

		int adjustVolume = currentVolume + volume;
		if (adjustVolume > maxVolume)
			adjustVolume = maxVolume;

		else if (adjustVolume < 0)
			adjustVolume = 0;

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, adjustVolume, 0);
		volumeBar.setProgress(adjustVolume);
	}

	/**
	 * The target is the current position plus the offset, capped at duration and floored at 0
	 * before seeking. For example, with a current position of 60000 and an offset of -80000, the
	 * target is -20000, which becomes 0. Message -1006 then refreshes the position and progress
	 * display.
	 */
	private void seekBy(int seekTime) {
		int targetTime = seekTime + currentPosition;
		if (targetTime > duration) {
			targetTime = duration;
		}

		if (player != null) {
			if (player.isPlaying()) {
			}
			player.seekTo(targetTime > 0 ? targetTime : 0, -1);

			handler.sendEmptyMessage(-1006);
		}
	}

	/** 触摸快进跟随时间变化 */
	private void updateFlingTime(int timeValue) {
		// Only the preview text changes here; the real seek happens on release, in seekBy. Live
		// streams (videoType 1) are skipped. The shown time is clamped the same way as seekBy's
		// target.
		if (player != null && videoType != 1) {
			int flingTime = (currentPosition + timeValue);
			if (flingTime > duration)
				flingTime = duration;

			if (flingTime < 0)
				flingTime = 0;

			flingTimeText.setText(formatTime(flingTime) + "/"
					+ formatTime(duration));
		}
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.videoplay_main);
		// The receiver registered here and the screen observer are both unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.media.VOLUME_CHANGED_ACTION");
		volumeReceiver = new VolumeChangeReceiver();
		registerReceiver(volumeReceiver, filter);

		screenObserver = new ScreenObserver(this);
		screenObserver.register(new ScreenStateListener(), false);
	}

	private BroadcastReceiver volumeReceiver;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		SharedPreferences info = getSharedPreferences(
				"com.huawei.user", Context.MODE_APPEND);

		info.getString("cell", "");

		super.onCreate(savedInstanceState);
	}

	class VerticalSeekBarProgress implements
			VerticalSeekBar.OnVolumeChangeListener {

		@Override
		public void onVolumeChanged(VerticalSeekBar verticalSeekBar,
				int progress, boolean fromUser) {
			try {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (progressTimer != null) {
				progressTimer.cancel();
			}

			progressTimer = new Timer();
			progressTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(-2007);
				}
			}, 5000);
		}
	}

	/**
	 * Keeps the volume bar in step when the system reports a volume change, for example from the
	 * hardware keys.
	 */
	class VolumeChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The bar follows only the music stream. If the extra is missing, the music stream is
			// assumed.
			int streamType = intent.getIntExtra(
					"android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC);
			if (streamType == AudioManager.STREAM_MUSIC) {
				int streamVolume = audioManager.getStreamVolume(streamType);
				volumeBar.setProgress(streamVolume);
			}
		}
	}

	/**
	 * Binds all views. This must run before setupListeners, which attaches listeners
	 * to these fields.
	 */
	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.fullscreen_back);
		focusButton = (Button) findViewById(R.id.video_focus);
		lockButton = (Button) findViewById(R.id.video_lock);
		specialButton = (Button) findViewById(R.id.video_special);
		fullScreenButton = (ImageView) findViewById(R.id.full_screen);
		fullScreenButton.setVisibility(View.INVISIBLE);

		playImage = (ImageView) findViewById(R.id.play_img);
		focusButton.setVisibility(View.GONE);
		lockButton.setVisibility(View.GONE);
		specialButton.setVisibility(View.GONE);
		topLinearLayout = (LinearLayout) findViewById(R.id.linearlayout);
		topLayout = (RelativeLayout) findViewById(R.id.fullscreen_top);
		soundLayout = (RelativeLayout) findViewById(R.id.rlt_video_sound);
		flingLayout = (RelativeLayout) findViewById(R.id.rlt_fling_layout);
		playLayout = (RelativeLayout) findViewById(R.id.rlt_play_layout);
		flingTimeText = (TextView) findViewById(R.id.tvw_currenttime_fling);

		// Local mode shows the full-screen top bar in place of the normal top row.
		if (localMode == 1) {
			topLayout.setVisibility(View.VISIBLE);
			topLinearLayout.setVisibility(View.GONE);
		}

		progressLayout = (RelativeLayout) findViewById(R.id.video_progress);
		tabStrip = (CustomPagerSlidingTabScrip) findViewById(R.id.tabs);
		bufferLayout = (RelativeLayout) findViewById(R.id.buffer_layout);
		playingTimeText = (TextView) findViewById(R.id.text_playing);
		allTimeText = (TextView) findViewById(R.id.text_alltime);
		playVideoImage = (ImageView) findViewById(R.id.play_video);
		playVideoImage
				.setImageResource(R.drawable.xinsheng_new_video_portrait_play);
		progressBar = (SeekBar) findViewById(R.id.playing_progress);
		progressBar.setFocusable(false);
		volumeBar = (VerticalSeekBar) findViewById(R.id.voice_progress);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		surfaceView.setLongClickable(true);
		surfaceHolder = surfaceView.getHolder();
		// Outside local mode the video type and, for on-demand, its id come from the intent
		// extras.
		if (localMode != 1) {
			Bundle extras = getIntent().getExtras();

			videoType = extras.getInt("video_type");
			if (videoType == 0) {
				videoId = extras.getString("id");
			}
		} 

		// Registers this activity for surfaceCreated and surfaceDestroyed, which start, suspend
		// and resume playback.
		surfaceHolder.addCallback(this);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// The bar's range is the music stream's own range, so a progress value is a volume index.
		volumeBar.setMax(maxVolume);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeBar.setProgress(currentVolume);

		historyAdapter = new THistoryistAdapter(this);
		personalResult = new PersonalResult();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		soundLayout.setVisibility(View.VISIBLE);

		setSwipeBackEnabled(false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Every field used here is set by bindViews, which must run first.
	 */
	private void setupListeners() {
		fullScreenButton.setOnClickListener(this);
		playImage.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(seekBarListener);
		volumeBar.setOnVolumeChangeListener(volumeBarListener);
		playVideoImage.setOnClickListener(this);
		backButton.setOnClickListener(this);
		surfaceView.setOnTouchListener(new SurfaceTouchListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("currentColor", currentColor);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		currentColor = savedInstanceState.getInt("currentColor");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Both play controls go through togglePlayPause, so they share one state machine.
		case R.id.play_video:
		case R.id.play_img:
			this.togglePlayPause();
			break;

		// finish saves watch history for on-demand videos before the screen closes.
		case R.id.fullscreen_back:
			// 关闭当前activity返回到后台主页
			finish();
			break;

		default:
			break;

		}
	}

	/**
	 * Empty text shows a toast; anything else goes to submitComment. Both branches act the same
	 * way for each video type.
	 */
	final void onSendComment() {
		String commentContent = commentEdit.getText().toString();
		if (videoType == 0) {
			if (StringUtils2.isEmpty(commentContent)) {
				ToastUtil.showToastRes(R.string.no_comment_content);
			} else {
				submitComment();
			}
		} else {
			if (StringUtils2.isEmpty(commentContent)) {
				ToastUtil.showToastRes(R.string.no_comment_content);
			} else {
				submitComment();
			}
		}
	}

	/**
	 * Without a network connection, message 500 shows a toast and nothing is sent. On-demand
	 * comments use videoId and live comments use liveId. Results come back as messages 0 or 1,
	 * which show a toast and dismiss commentPopup. Any other videoType sends nothing.
	 */
	private void submitComment() {

		// 点播
		if (videoType == 0) {
			String commentContent = commentEdit.getText().toString();
			if (NetworkUtils2.isNetworkAvailable(this)) {
				CommentApi.postComment(this, "doEditorComment",
						LoginUtils.getUserId(this), maskId, cell, replyName,
						videoId, "1", commentContent, uid, language, 5,
						new CommentCallback(this));
			} else {
				handler.sendEmptyMessage(500);
			}

			// 直播
		} else if (videoType == 1) {
			String commentContent = commentEdit.getText().toString();
			if (NetworkUtils2.isNetworkAvailable(this)) {
				CommentApi.postLiveComment(this, "doEditorLiveComment",
						LoginUtils.getUserId(this), maskId, cell, replyName,
						liveId, commentContent, new LiveCommentCallback(this));
			} else {
				handler.sendEmptyMessage(500);
			}
		}
	}

	/**
	 * The first call clears readyToPrepare before preparing, so a repeated call while a player
	 * exists resumes it rather than building another. A prepare failure resets the flag through
	 * onPrepareFailed.
	 */
	private void startPlayback(int type, String iUrl) {
		if (readyToPrepare) {
			Logger.debug("VideoPlay", "the url=" + iUrl + " the mVideoType="
					+ type);
			surfaceView.setVisibility(View.VISIBLE);
			readyToPrepare = false;
			try {
				prepareMedia(type, 1000 * 60 * 120, iUrl);
			} catch (IllegalArgumentException e) {
				onPrepareFailed(e);
			} catch (SecurityException e) {
				onPrepareFailed(e);
			} catch (IllegalStateException e) {
				onPrepareFailed(e);
			} catch (IOException e) {
				onPrepareFailed(e);
			}
		} else if (player != null) {
            player.resume(-1);  
		}
	}

	/**
	 * Resets state so that the next play press builds a new player: releasePlayer drops the
	 * player, and errorShown sends togglePlayPause down the rebuild branch.
	 */
	private void onPrepareFailed(Exception e) {
		e.printStackTrace();
		releasePlayer();
		readyToPrepare = true;
		errorShown = true;
	}

	/**
	 * Builds the player, sets its options, then prepares it. Playback itself starts in onPrepared.
	 * HISTORY_PLAY_POINT passes currentPosition, which is 0 after completion.
	 */
	private void prepareMedia(int type, int absoluteSeek, String iUrl)
			throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {
		bufferLayout.setVisibility(View.GONE);
		createPlayer(type, absoluteSeek, iUrl);

		if (player != null) {
			// Set CC state according to said flag
			if (subtitlesOff) {
				player.setProperties(HASetParam.SET_CC_ONOFF, 0);
			} else {
				player.setProperties(HASetParam.SET_CC_ONOFF, 1);
			}

			player.setProperties(HASetParam.HISTORY_PLAY_POINT, currentPosition);
			// 开启性能优化模式
			player.setProperties(HASetParam.PERFORMANCE_ADAPTIVE, 1);

		}
		if (player != null) {
			player.prepare();
		}
	}

	/**
	 * Any existing player is released first, so at most one exists. All listeners are this
	 * activity. If MediaFactory returns null, player stays null and prepareMedia skips its setup.
	 */
	private void createPlayer(int type, int absoluteSeek,
            String uriString) throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {

		if (player != null) {
			player.release();
			player = null;
		}
		player = MediaFactory.create(this, playerType, uriString);
		if (player != null) {// 实例化播放器后设置监听
			player.setOnPreparedListener(this);
			player.setOnBufferingUpdateListener(this);
			player.setOnCompletionListener(this);
			player.setOnInfoListener(this);
			player.setOnErrorListener(this);
			player.setOnSeekListener(this);
			player.setOnVideoSizeChangedListener(this);
			player.setDataSource(uriString);
			player.setDisplay(surfaceView);
			player.setProperties(HASetParam.VIDEO_TYPE, type);
		}
	}

	/**
	 * Rounds milliseconds to the nearest second and formats the result as HH:MM:SS. For example,
	 * 3725600 ms gives 3725 s with a remainder of 600; since that is at least 500, it rounds up to
	 * 3726 s, shown as 01:02:06. Hours are not wrapped at 24.
	 */
	private String formatTime(int elapsedMs) {
		int totalSeconds = elapsedMs / 1000;
		if (elapsedMs % 1000 >= 500) {
			totalSeconds++;
		}
		int seconds = totalSeconds % 60;
		int minutes = totalSeconds / 60 % 60;
		int hours = totalSeconds / 3600;
		String timeStr;
		sFormatBuilder.setLength(0);
		timeStr = sFormatter.format("%02d:%02d:%02d", hours, minutes, seconds)
				.toString();
		return timeStr;
	}

	@SuppressLint("SimpleDateFormat")
	private void updateProgress() {
		// Percent of the position within the duration, rounded. For example, 45000 of 180000 gives
		// 25 + 0.5 = 25.5, which truncates to 25. A duration of exactly 1 is forced to 100.
		int i = (int) (((float) currentPosition / duration) * 100 + 0.5);
		i = duration == 1 ? 100 : i;
		progressBar.setProgress(i);

		if (videoType == 0) {
			playingTimeText.setText(formatTime(currentPosition));
		} else {
			// For live streams the two labels show wall-clock times: now minus duration, and now.
			SimpleDateFormat simpleFormat = new SimpleDateFormat("HH:mm:ss");
			Date date = new Date(System.currentTimeMillis() - duration);
			playingTimeText.setText(simpleFormat.format(date));
			date = new Date(System.currentTimeMillis());
			allTimeText.setText(simpleFormat.format(date));
		}
	}

	/**
	 * The scheduler and the hide timer are stopped first so that no message refreshes a released
	 * player. The field is nulled before release, so other code sees no player. readyToPrepare is
	 * reset so the next startPlayback prepares again.
	 */
	final void releasePlayer() {
		stopProgressTimer();
		if (progressTimer != null) {
			Timer timer = progressTimer;
			progressTimer = null;
			timer.cancel();
		}

		if (player != null) {
			DmpPlayer mediaPlayer = player;
			player = null;
			readyToPrepare = true;
			mediaPlayer.release();
		}
	}

	/**
	 * The play image is disabled while state changes and re-enabled once the press is handled.
	 * Live streams cannot be paused: pausePlayer returns -1 and the state is left as it
	 * was.
	 */
	final void togglePlayPause() {

		playVideoImage.setEnabled(false);
		if (playLayout.getVisibility() == View.VISIBLE) {
			playLayout.setVisibility(View.GONE);
		}
		surfaceView.setVisibility(View.VISIBLE);
		progressBar.setEnabled(true);
		focusButton.setEnabled(true);
		// While playing, a pause that pausePlayer refuses (live or no player) only re-enables the
		// button.
		if (!paused) {
			if (pausePlayer() == 0) {
				paused = true;
				playVideoImage.setEnabled(true);
				stopProgressTimer();
				playVideoImage.setImageResource(R.drawable.xinsheng_new_video_portrait_play);
			} else {
				playVideoImage.setEnabled(true);
			}
		} else if (paused) {
			// A normal pause resumes the existing player. After completion or an error, the flags
			// are cleared and the player is rebuilt from videoUrl. Either way the state becomes
			// playing.
			if (!completed && !errorShown) {
				if (player == null) {
					playVideoImage.setEnabled(true);
					return;
				}
				startProgressTimer();
				player.start();
			} else {
				errorShown = false;
				completed = false;
				startPlayback(videoType, videoUrl);
			}
			paused = false;
			playVideoImage.setEnabled(true);
			playVideoImage.setImageResource(R.drawable.xinsheng_new_video_landscape_pause);
		}
	}

	/**
	 * Live streams never get a usable progress bar, whatever is passed.
	 */
	private void setControlsEnabled(boolean enabled) {
		if (videoType == 1) {
			progressBar.setEnabled(false);
		} else {
			progressBar.setEnabled(enabled);
		}
		progressBar.setFocusable(enabled);
		progressBar.setClickable(enabled);
		playVideoImage.setEnabled(enabled);
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int w,
			int h) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		Logger.debug("VideoPlay", "surfaceCreated");
		// When the surface returns, a player that was playing is restarted; startPlayback resumes
		// it because readyToPrepare is false. A paused player is resumed and paused at once so it
		// stays paused. The first surface has resumeOnSurface true, so it starts playback.
		if (resumeAfterSurface) {
			if (resumeOnSurface) {
				startPlayback(videoType, videoUrl);
			} else if (player != null && !readyToPrepare) {
				player.resume(-1);
				player.pause();
			}
		}
		paused = !resumeOnSurface;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// Remembers whether playback was running so surfaceCreated can restore it, then marks it
		// paused while there is no surface.
		if (player != null) {
			player.suspend();
		}
		resumeOnSurface = !paused;
		paused = true;
	}

	/*
	 * 保存观看历史
	 */
	private void saveWatchHistory() {
		// The adapter is opened and closed around every query. Entries of mark "5" are capped at
		// 50: at 50 or more the oldest is replaced and its key leaves the BbsManager cache. A
		// count of 0 inserts, -1 does nothing, and any other count updates the existing row.
		historyAdapter.open();
		long haveHistory = historyAdapter.countByVideoId(videoId, uid, maskId);
		fillPersonalResult();

		if (haveHistory == 0) {// 没有找到
			if (historyAdapter.countByMark(uid, maskId, "5") >= 50L) {// 找到数量大于50
				String key = historyAdapter.replaceOldest(personalResult, "5");
				// 同时 cache 更新
				BbsManager.getInstance().getHistoryMap().remove(key);
				BbsManager.getInstance().getHistoryMap().put(videoId, personalResult);
			} else {// 没有大于
				historyAdapter.insertHistory(personalResult, "5");
				// 同时 cache 更新
				BbsManager.getInstance().getHistoryMap().put(videoId, personalResult);
			}
		} else if (haveHistory != -1) {
			historyAdapter.updateVideoHistory(personalResult.getrTime(),
					personalResult.gettTime(), personalResult.getTitle(),
					personalResult.getUrl(), personalResult.getVideoId(),
					personalResult.getUid());// 找到了，更新
		}
		historyAdapter.close();
	}

	/**
	 * Positions are stored as formatted HH:MM:SS strings, not milliseconds.
	 */
	private void fillPersonalResult() {
		if (personalResult == null) {
			personalResult = new PersonalResult();
		}
		personalResult.setVideoId(videoId);
		personalResult.setTitle(videoTitle);
		personalResult.setrTime(formatTime(currentPosition));
		personalResult.settTime(formatTime(duration));
		personalResult.setUrl(videoLink);
		personalResult.setUid(uid);
		personalResult.setMaskId(maskId);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug("VideoPlay", "onResume");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.debug("VideoPlay", "onStop");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.debug("VideoPlay", "onpause");
	}

	@Override
	public void finish() {
		super.finish();
		Logger.debug("VideoPlay", "finish");
		// Only on-demand videos (videoType 0) record history, and this happens on every finish,
		// including from the error dialog.
		if (videoType == 0) {
			saveWatchHistory();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registrations in initContent; releasing the player also stops both
		// progress timers.
		unregisterReceiver(volumeReceiver);
		Logger.debug("VideoPlay", "onDestroy");
		releasePlayer();
		if (screenObserver != null)
			screenObserver.unregister();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In local mode the back key finishes here, so watch history is saved.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && localMode == 1) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getTitleBarLayout() {
		return 0;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	protected void applyTitleBarTheme(boolean isFromIndex) {
	}

	@Override
	protected void initLayout() {
		Intent intent = getIntent();
		Uri uri = intent.getData();
		if (uri != null) {
			localMode = 1;// 本地播放默认为横屏
			bindViews();
			setupListeners();

			String localPath = "file://" + uri.getPath();

			Logger.debug("VideoPlay", "视频地址：" + localPath);
			screenWidth = DeviceUtils2.getScreenWidth(this);
			screenHeight = DeviceUtils2.getScreenHeight(this);

			try {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 设置视频为横屏
				videoType = 0;
				videoUrl = localPath;
				videoTitle = "";
				videoLink = "";
				resumeAfterSurface = true;
				setTitleFromPath();

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}

	}

	private void setTitleFromPath() {
		TextView titleView = (TextView) super.findViewById(R.id.video_title);
		if (titleView != null) {
			titleView.setText(videoUrl.subSequence(
					videoUrl.lastIndexOf("/") + 1, videoUrl.length()));
		}
	}

	@SuppressLint("HandlerLeak")
	class MainHandler extends Handler {

		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 500 offline toast, -8002 toggle controls, -8009 and -8010 restart
			// from fallbackUrl, -1006 refresh position, -2007 hide controls, 0 and 1 comment
			// result. Unknown codes are ignored.
			switch (msg.what) {

			case 500:
				ToastUtil.showToastRes(R.string.no_connection_prompt);
				break;

			case -8100:
				if (gradeResult.getGrade() != null) {
					if (gradeResult.getGrade().equals("")) {

					}
				}
				break;

			case -8002:
				// The progress, sound and top layouts are always shown or hidden together, judged
				// by the progress layout.
				if (progressLayout.getVisibility() == View.VISIBLE) {
					progressLayout.setVisibility(View.GONE);
					soundLayout.setVisibility(View.GONE);
					topLayout.setVisibility(View.GONE);
				} else {
					progressLayout.setVisibility(View.VISIBLE);
					soundLayout.setVisibility(View.VISIBLE);
					topLayout.setVisibility(View.VISIBLE);
				}
				break;

			case -8009:
				releasePlayer();
				startPlayback(videoType, fallbackUrl);
				break;

			case -8010:
				releasePlayer();
				startPlayback(videoType, fallbackUrl);
				break;

			// 更新播放UI
			case -1006:
				if (player != null) {
					// Duration is read only once, while it is still 0, and never for live streams.
					currentPosition = player.getCurrentPosition();
					if (duration == 0 && videoType != 1) {
						duration = player.getDuration();

						allTimeText.setText(formatTime(duration));
					}
				}
				updateProgress();
				break;

			// 隐藏播放进度
			case -2007:
				progressLayout.setVisibility(View.GONE);
				soundLayout.setVisibility(View.GONE);
				topLayout.setVisibility(View.GONE);
				break;
			case 0:
				ToastUtil.showToastRes(R.string.comment_sucess);
				commentPopup.dismiss();
				break;
			case 1:
				ToastUtil.showToastRes(R.string.comment_fail);
				commentPopup.dismiss();
				break;
			default:
				break;
			}
		}
	}

	private ScheduledExecutorService progressScheduler = null;

	/**
	 * Does nothing while a scheduler already runs, so repeated calls don't stack tasks. It posts
	 * -1006 at once and then every second.
	 */
	private void startProgressTimer() {
		if (progressScheduler == null) {
			progressScheduler = Executors.newSingleThreadScheduledExecutor();
			if (progressScheduler == null)
				return;
			progressScheduler.scheduleAtFixedRate(new ProgressTask(), 0, 1,
					TimeUnit.SECONDS);
		}
	}

	/**
	 * The field is nulled before shutdown so that a later start creates a fresh executor. shutdown
	 * stops the periodic task from running again.
	 */
	private void stopProgressTimer() {
		if (progressScheduler != null) {
			ScheduledExecutorService timer = progressScheduler;
			progressScheduler = null;

			timer.shutdown();
		}

	}

	private class ProgressTask implements Runnable {

		@Override
		public void run() {

                handler.sendEmptyMessage(-1006);
		}
	}

	int seekTarget;

	/**
	 * Controls disabled during the seek come back when the player reports it finished.
	 */
	@Override
	public void onSeekComplete(DmpPlayer mp) {
		setControlsEnabled(true);
	}

	@Override
	public void onSeekStart(DmpPlayer mp) {
	}

	private final VerticalSeekBar.OnVolumeChangeListener volumeBarListener = new VerticalSeekBarProgress();
	AudioManager audioManager;

	private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

	@Override
	public void onVideoSizeChanged(DmpPlayer mp, int width, int height) {
		Logger.info("VideoPlay", "onVideoSizeChanged width= " + width);
		Logger.info("VideoPlay", "onVideoSizeChanged height = " + height);
	}

	@Override
	public boolean onInfo(DmpPlayer player, int what, int extra, Object obj) {
		String alert = "";
		// Listed info codes become toast text; any other code shows nothing. No toast appears once
		// the screen is finishing.
		switch (what) {
		case 1:
			alert = "info unknown";
			break;
		case 700:
			alert = "info track";
			break;
		case 800:
			alert = "info bad interleaving";
			break;
		case 801:
			alert = "info not seekable";
			break;
		case 802:
			alert = "info metadata update";
			break;
		case 2:
			alert = "info low download speed";
			Logger.debug("VideoPlay", "SharkPlayer: " + "onInfo low download speed!");
			break;
		}
		if (alert != "" && !this.isFinishing()) {
			ToastUtil.showToast((CharSequence) alert);
		}

		return true; // always reported as handled
	}

	AlertDialog errorDialog;

	@Override
	public boolean onError(DmpPlayer player, int what, int extra, Object obj) {
		String alert;
		// Codes 101 to 109 map to resource strings; any other code shows its raw what and extra
		// values.
		switch (what) {
		case 101:
			alert = this.getResources().getString(
					R.string.media_error_unsupported_codec);
			break;
		case 102:
			alert = this.getResources().getString(
					R.string.media_error_unsupported_format);
			break;
		case 103:
			alert = this.getResources()
					.getString(R.string.media_error_io_failed);
			break;
		case 104:
			alert = this.getResources().getString(
					R.string.media_error_io_timeout);
			break;
		case 105:
			alert = this.getResources().getString(
					R.string.media_error_protocol_spec);
			break;
		case 106:
			alert = this.getResources().getString(
					R.string.media_error_parse_failed);
			break;
		case 107:
			alert = this.getResources()
					.getString(R.string.media_error_drm_failed);
			break;
		case 108:
			alert = this.getResources()
					.getString(R.string.media_error_internal);
			break;
		case 109:
			alert = this.getResources()
					.getString(R.string.media_error_external);
			break;
		default:
			alert = "unknown error what:" + what + " extra:" + extra;
			break;
		}

		// errorShown makes the next play press rebuild the player. The dialog's OK closes the
		// screen.
		if (!this.isFinishing()) {
			errorShown = true;
			errorDialog = new AlertDialog.Builder(this).setTitle("Play Error")
					.setMessage(alert)
					.setPositiveButton("OK", new ErrorDialogListener(this))
					.show();
		}
		return false;
	}

	@Override
	public void onBufferingUpdate(DmpPlayer mp, int percent) {
		// Only a full buffer hides the buffering view and re-enables the controls. The pause icon
		// appears only if playback isn't paused.
		if (percent >= 100) {
			if (!paused) {
				playVideoImage
						.setImageResource(R.drawable.xinsheng_new_video_landscape_pause);
			}
			bufferLayout.setVisibility(View.GONE);
			setControlsEnabled(true);
		}

	}

	@Override
	public void onStartPlaying(DmpPlayer mp) {
	}

	@Override
	public void onCompletion(DmpPlayer mp) {
		Logger.info("VideoPlay", "SharkPlayer: " + "onCompletion()");
		playVideoImage
				.setImageResource(R.drawable.xinsheng_new_video_portrait_play);
		// Marks playback done: readyToPrepare and completed make the next play press prepare the
		// file again from position 0. The progress task stops and the play overlay is shown.
		paused = true;
		completed = true;
		readyToPrepare = true;
		currentPosition = 0;
		surfaceView.setVisibility(View.INVISIBLE);
		progressBar.setProgress(0);
		playingTimeText.setText(formatTime(0));
		progressBar.setEnabled(false);
		focusButton.setEnabled(false);
		playImage.setImageResource(R.drawable.xinsheng_new_video_landscape_play);
		playLayout.setVisibility(View.VISIBLE);
		stopProgressTimer();

	}

	private int pausePlayer() {

		// Returns 0 after pausing, or -1 for live streams or when there is no player.
		if (videoType == 1 || player == null) {
			return -1;
		}
		player.pause();
		return 0;
	}

	private Timer progressTimer;

	@Override
	public void onPrepared(DmpPlayer mp) {

		if (player != null) {
			handler.sendEmptyMessage(-1001);
			// Duration is taken here if it is still unknown, for on-demand only. The progress task
			// starts before the player so the first refresh comes at once.
			if (duration == 0 && videoType != 1) {
				duration = player.getDuration();
			}
			if (duration > 0) {
				allTimeText.setText(formatTime(duration));
			}
			startProgressTimer();
			if (player != null)
				player.start();

			setControlsEnabled(true);
			playVideoImage
					.setImageResource(R.drawable.xinsheng_new_video_landscape_pause);
			paused = false;
		}
	}

	private class ScreenStateListener implements
            ScreenObserver.ScreenStateListener {
		@Override
		public void onScreenOff() {
			// Screen off pauses without touching paused, so onUserPresent resumes only if the user
			// hadn't paused.
			Logger.debug("VideoPlay", "onScreenOff");
			if (player != null)
				player.pause();
			stopProgressTimer();
		}

		@Override
		public void onUserPresent() {
			Logger.debug("VideoPlay", "onUserPresent");
			if (player != null && !paused) {
				player.start();
				startProgressTimer();
			}
		}

		@Override
		public void onScreenOn() {
			Logger.debug("VideoPlay", "onScreenOn");
		}

		public void onReceive(int event) {
		}
	}

	/** A comment's answer: message 0 (sent) or 1 (failed) to the screen's handler. */
	static class CommentCallback extends ProtocolCallback<JSONObject> {
		private final VideoPlayLocal activity;

		CommentCallback(VideoPlayLocal activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			activity.handler.sendEmptyMessage(0);
		}

		@Override
		public void onFailure(int code, String errMsg) {
			activity.handler.sendEmptyMessage(1);
		}
	}

	/** A live comment's answer, handed on as a comment's. */
	static class LiveCommentCallback extends CommentCallback {
		LiveCommentCallback(VideoPlayLocal activity) {
			super(activity);
		}
	}
	/** The picture's own clicks: the play image plays or pauses, elsewhere the controls show or hide. */
	static class VideoClickListener implements View.OnClickListener {
		private final VideoPlayLocal activity;

		VideoClickListener(VideoPlayLocal activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Only the play image toggles playback; any other view toggles the controls.
			if (v.getId() == R.id.play_img) {
				activity.togglePlayPause();
			} else {
				activity.handler.sendEmptyMessage(-8002);
			}
		}
	}

	/**
	 * The picture: a tap shows or hides the controls; a sideways drag seeks (the target time shown
	 * while dragging), an upright drag on the right half sets the volume.
	 */
	static class SurfaceTouchListener implements View.OnTouchListener {
		private final VideoPlayLocal activity;

		private float startX;

		private float startY;

		private float lastY;

		SurfaceTouchListener(VideoPlayLocal activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Move and up are measured from the down point, except volume, which steps from lastY.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startX = event.getX();
					startY = lastY = event.getY();
					return true;
				case MotionEvent.ACTION_MOVE:
					float dx = event.getX() - startX;
					// A mostly sideways drag previews a seek of 100 ms per pixel; for example, 300
					// px to the right previews +30000 ms, shown as 30 seconds ahead.
					if (Math.abs(dx) > Math.abs(event.getY() - startY)) {
						activity.updateFlingTime((int) (dx * 100));
					} else if (startX > v.getWidth() / 2 && Math.abs(event.getY() - lastY) > v.getHeight() / 15f) {
						activity.adjustVolume(event.getY() < lastY ? 1 : -1);
						lastY = event.getY();
					}
					return true;
				case MotionEvent.ACTION_UP:
					float moveX = event.getX() - startX;
					float moveY = event.getY() - startY;
					// Under 10 px on both axes counts as a tap, which toggles the controls. A
					// longer, mostly sideways release seeks by the same 100 ms per pixel, except
					// for live streams.
					if (Math.abs(moveX) < 10 && Math.abs(moveY) < 10) {
						activity.handler.sendEmptyMessage(-8002);
					} else if (Math.abs(moveX) > Math.abs(moveY) && activity.videoType != 1) {
						activity.seekBy((int) (moveX * 100));
					}
					return true;
				default:
					return false;
			}
		}
	}

	/** The progress bar: the place let go of is played from. */
	static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		private final VideoPlayLocal activity;

		SeekBarListener(VideoPlayLocal activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			activity.seeking = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			activity.seeking = false;
			// Progress is a percent of the duration. For example, 40 with a duration of 200000
			// seeks to 80000. Without a player or a known duration, nothing happens.
			if (activity.player != null && activity.duration > 0) {
				activity.player.seekTo(seekBar.getProgress() * activity.duration / 100, -1);
				activity.handler.sendEmptyMessage(-1006);
			}
		}
	}

	/** The playing error's OK: the local file can't be played, the screen closes. */
	static class ErrorDialogListener implements DialogInterface.OnClickListener {
		private final VideoPlayLocal activity;

		ErrorDialogListener(VideoPlayLocal activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.finish();
		}
	}
}
