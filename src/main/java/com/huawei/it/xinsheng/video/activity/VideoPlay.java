/*
 * Plays one video or live stream in a single activity, or a local file opened by URI. The portrait
 * layout has detail, comment and related tabs, and the full-screen landscape layout adds gesture
 * seeking and volume control. initContent builds the views and the pager, and playback waits for
 * bindVideoInfo or bindLiveInfo, either of which ContentWatcher can reach for a forum video.
 * startPlayback, prepareAndPlay and initPlayer then create the player, which reports back through
 * onPrepared, onBufferingUpdate, onCompletion and onError. A once-a-second ProgressTask and the
 * comment and praise callbacks post codes to playerHandler, which updates the views on the main
 * thread. The fields firstPlay, paused, replayFlag and resumeFlag decide whether a play tap
 * prepares a new player or resumes the old one, and the lock button's text doubles as the
 * orientation-lock state.
 */
package com.huawei.it.xinsheng.video.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.dmpbase.DmpBase;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.util.BbsManager;
import app.util.DeviceUtils2;
import com.huawei.it.xinsheng.dynamic.ui.NewsNotifyView;
import com.huawei.it.xinsheng.main.UvmosSdk.UvmosSdkWrapper;
import com.huawei.it.xinsheng.main.api.CommentApi;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.XinshengShareDataModel;
import com.huawei.it.xinsheng.main.db.TAttachAdapter;
import com.huawei.it.xinsheng.main.db.THistoryistAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.feed.FeedManager;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.FileTypeChecker;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.main.util.LoginUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.util.StringUtils2;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.reciver.ScreenObserver;
import com.huawei.it.xinsheng.main.share.ShareDataProvider;
import com.huawei.it.xinsheng.main.widget.ShareMenuDialog;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.news.protocol.ProtocolRequest;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.CopyNoSpaceEditText;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.video.Fragment.VideoCommentFragment;
import com.huawei.it.xinsheng.video.Fragment.VideoCorrFragment;
import com.huawei.it.xinsheng.video.Fragment.VideoDetailFragment;
import com.huawei.it.xinsheng.video.Fragment.VoteFragment;
import com.huawei.it.xinsheng.video.adapter.CorrelaAdapter;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCorrelaResult;
import com.huawei.it.xinsheng.video.bean.VideoGradeResult;
import com.huawei.it.xinsheng.video.bean.VideoUrlResult;
import com.huawei.it.xinsheng.app.video.view.VerticalSeekBar;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.XSBottomView;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.BottomControlListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.MoreOptionListener;
import com.huawei.it.xinsheng.app.mine.activity.NickListActivity2;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.MediaFactory;
import com.huawei.playerinterface.parameter.HASetParam;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

import app.utils.ResourceUtils;

/**
 * The activity is itself every player listener, the surface callback, the pager listener and the
 * share data source, so initPlayer registers this for all of them and the callbacks work directly
 * on the fields below.
 */
public class VideoPlay extends BaseActivity implements ViewPager.OnPageChangeListener, SurfaceHolder.Callback,
        View.OnClickListener, ShareDataProvider, DmpPlayer.OnBufferingUpdateListener,
        DmpPlayer.OnCompletionListener, DmpPlayer.OnErrorListener, DmpPlayer.OnInfoListener,
        DmpPlayer.OnPreparedListener, DmpPlayer.OnSeekListener, DmpPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "VideoPlay";
    /**
     * Shared by all instances and cleared by formatTime before each use, so two threads formatting
     * at once would mix their output.
     */
    private static StringBuilder sFormatBuilder = new StringBuilder();
    private static Formatter sFormatter = new Formatter(sFormatBuilder, Locale.getDefault());
    // 1: opened from a file uri
    private static int externalLaunch = -1;
    /**
     * 0 is the portrait layout and 1 is full screen. It is static, and initContent resets it for
     * each new page; surface sizing, the fling preview, volume dragging and the controller toggle
     * all branch on it.
     */
    static int screenMode = 0;
    static int savedOrientation = -1;
    // 1:竖屏，2:横屏
    private static int orientationMode = 1;
    /**
     * The handler's own codes are negative, so they cannot clash with the codes 0 to 3 and 500
     * that the comment, praise and network paths send to the same handler.
     */
    private final static int CHANGED_BQ = -8009;
    private final static int CHANGED_GQ = -8010;
    private final static int TOGGLE_BOTH = -2007;
    private final static int TOGGLE_CONTROLLER = -8002;
    private final static int UPDATE_PROGRESS = -1006;
    private final static int UPDATE_GRADE = -8100;
    RelativeLayout videoProgressLayout;
    RelativeLayout bufferLayout;
    private TextView bufferText;
    private TextView flingTimeText;
    RelativeLayout videoProgressLayout_fling;
    private RelativeLayout playLayout;
    TextView playingTimeText;
    private TextView allTimeText;
    private ImageView playVideoButton;
    SeekBar playingProgress;
    VerticalSeekBar voiceProgress;
    private ImageView fullscreenBackButton;
    Button focusButton;
    Button lockButton;
    Button specialButton;
    private TextView fluencyText;
    private TextView clearText;
    CustomPagerSlidingTabScrip tabStrip;
    ViewPager viewPager;
    VideoPagerAdapter pagerAdapter;
    SurfaceView surfaceView;
    PopupWindow focusPopup;
    private SurfaceHolder surfaceHolder;
    int lastPosition;
    private Timer progressTimer;
    AudioManager audioManager;
    int maxVolume;
    /**
     * Set once the surface exists. attachDisplay needs both this and a player, so whichever of
     * initPlayer and surfaceCreated runs second attaches the display.
     */
    private boolean surfaceReady;
    /**
     * surfaceDestroyed records here whether playback was running. surfaceCreated uses it to resume
     * or re-prepare, then sets paused to its opposite.
     */
    private boolean resumeOnSurface = true;
    /**
     * True once setDisplay has been called for the current player. startPlayback's first-play
     * branch clears it, so each new player gets the surface exactly once.
     */
    private boolean displayAttached;
    private GestureDetector gestureDetector7;
    /**
     * Refreshed from the display metrics on every layout switch. The portrait picture height is
     * derived from screenWidth in PortraitLayoutRunnable and surfaceCreated.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Filled by CommentGradeCallback. A non-empty grade makes praiseVideo refuse a second praise,
     * and UPDATE_GRADE marks the praise icon.
     */
    VideoGradeResult gradeResult;
    private TextView titleText;
    private TextView nickNameText;
    private TextView headerBackText;
    private TextView headerConfirmText;
    private CopyNoSpaceEditText commentInput;
    private TNickListAdapter nickListAdapter;
    PopupWindow sortPopup;
    private LinearLayout rootLayout;
    XSBottomView bottomView;
    View alphaView1;
    View alphaView2;
    private ScreenObserver screenObserver;
    NewsNotifyView newsNotifyView;
    private BroadcastReceiver volumeReceiver;
    UploadProgressDialog uploadDialog;
    /**
     * Never empty after readIntentExtras or setCorrelaList: a single entry with an empty info id
     * stands for no data, and SpecialItemClickListener ignores taps on it.
     */
    ArrayList<VideoCorrelaResult> correlaList;
    private BbsManager cacheManager;
    private UvmosSdkWrapper uvmosSdk;
    ViewGroup waitFlyLayout;
    private ImageView waitImage;
    /**
     * applyTheme clears it for a live, and bindLiveInfo sets it once a live id is known. Other
     * code reads it through isCommentEnabled.
     */
    boolean commentEnabled;
    /**
     * These are shared between SurfaceTouchListener's down, move and up events. touchStart is
     * fixed at the down event, lastTouchY moves with each volume step, and the flingDelta fields
     * hold the latest move's offsets.
     */
    float touchStartX;
    float touchEndX;
    float touchStartY;
    float touchEndY;
    float lastTouchX;
    float lastTouchY;
    float flingDeltaX;
    float flingDeltaY;
    /**
     * The value "1" selects the night resources everywhere. It is read once in initContent.
     */
    String themeMode;
    PopupWindow commentPopup;
    TNickListResult nickResult;
    SensorManager sensorManager;
    private ImageView fullscreenButton;
    private ImageView playImage;
    private LinearLayout menuLayout;
    private RelativeLayout fullscreenTop;
    RelativeLayout soundLayout;
    private int currentColor = -10066330;
    /**
     * Replays after completion or an error, and restarts when the surface returns, begin from this
     * address. bindVideoInfo and bindLiveInfo both set it, while playUrl is set only for videos
     * and is what quality switches restart from.
     */
    private String currentUrl = "";
    String videoTitle = "";
    String videoUrl = "";
    /**
     * This is the identity used for praise, the grade query and history. The reply fields are the
     * identity a comment is posted under: loadNickInfo copies them from this one, and the nick
     * list's result changes only them.
     */
    String maskId = "";
    private String maskName = "";
    private String faceUrl = "";
    private String replyMaskId = "";
    private String replyMaskName = "";
    private String replyFaceUrl = "";
    private String language = "zh_CN";
    private String uid = "";
    private String cell = "";
    private String commentType = "1";
    /**
     * Half the screen width in pixels, set in readIntentExtras. The file path skips that method
     * and leaves it at 0.
     */
    private int flingThreshold = 0;
    VideoUrlResult videoUrlResult = null;
    /**
     * The format and source address that ContentWatcher stores for a live; both conversion
     * requests send them.
     */
    String conversionParam1 = "";
    String conversionParam2 = "";
    String playUrl = "";
    /**
     * Set in onPrepared to the address just prepared, so the end report in releasePlayer and
     * onCompletion names what was actually played.
     */
    private String oldPlayUrl = "";
    private int pageIndex = 0;
    private int displayWidth = 0;
    /**
     * Passed to MediaFactory.create. Nothing in this class changes it from 0.
     */
    private int playerType = 0;
    DmpPlayer player = null;
    /**
     * The last position in milliseconds, read by UPDATE_PROGRESS. Seeks, the fling preview,
     * history times and the next prepare's history point are all computed from it rather than from
     * the player.
     */
    private int playPosition = 0;
    /**
     * 1 is a live. 0 is the type that carries a video id, history and grades. The value is -1
     * until the intent's video_type extra is read.
     */
    int videoType = -1;
    String videoId = "";
    String liveId = "";
    int currentVolume = -1;
    private int savedOrientationUnused = 0;
    /**
     * True when the next startPlayback must build and prepare a new player. startPlayback clears
     * it, and releasePlayer and onCompletion set it again.
     */
    public boolean firstPlay = true;
    /**
     * In milliseconds. It is read from the player only while it is 0 and only for non-live types,
     * so a live keeps 0.
     */
    int duration = 0;
    private boolean ccEnabled = false;
    /**
     * This is the controller's view of playback, not the player's. togglePlay, onPrepared,
     * onError, onCompletion and both surface callbacks keep it in step.
     */
    boolean paused = true;
    PlayerHandler playerHandler = new PlayerHandler();
    private boolean initialized = false;
    boolean collected = false;
    String shareTitle = "";
    String shareLink = "";
    private THistoryistAdapter historyAdapter = null;
    private PersonalResult personalResult = null;
    /**
     * onCompletion sets this and onError sets resumeFlag. Either one makes the next play tap
     * prepare afresh from currentUrl instead of calling start on the old player.
     */
    boolean replayFlag = false;
    String cellPhone = "";
    boolean pendingUpdate = false;
    boolean unusedFlag = false;
    int pendingCount = 0;
    private String channelId = "";
    private String shareSummary = "";
    private String shareImageUrl = "";
    private int bbsVideoType = 0;
    private boolean resumeFlag = false;
    /**
     * Cleared for ten seconds after a comment succeeds. Only the live branch of showCommentPopup
     * checks it.
     */
    boolean commentAllowed = true;
    private ShareMenuDialog shareDialog = null;
    boolean collected_net = false;
    /**
     * Only "0" lets onShareClick open the share dialog. updateLikeView shows the unshare icon for
     * "1" or an empty value.
     */
    private String shareFlag = "1";
    /**
     * The bottom bar's download button asks only while this is true.
     */
    boolean downloadable = false;
    /**
     * True when UserSession.isFeatureEnabled returned false. Praise and comments go ahead only
     * while it is true; otherwise the user is sent to login.
     */
    private boolean loggedOut = false;
    // 1: dragging, 2: idle
    private int pageScrollState = 2;
    TAttachAdapter attachAdapter = new TAttachAdapter(this);
    /**
     * One instance is kept, so the unregisterListener calls in onPause, onStop and the lock button
     * remove exactly what onResume or unlocking registered.
     */
    private SensorEventListener sensorListener = new OrientationSensorListener(this);
    protected String startTime = "";
    protected String endTime = "";
    View.OnClickListener focusClickListener = new QualityClickListener(this);
    View.OnClickListener menuClickListener = new MenuClickListener(this);
    View.OnClickListener commentClickListener = new CommentHeaderClickListener(this);
    /**
     * Non-null exactly while the progress ticks run. startProgressTimer makes a scheduler only
     * when this is null, so repeated starts never stack tickers.
     */
    private ScheduledExecutorService scheduler = null;
    private final SeekBar.OnSeekBarChangeListener seekListener = new ProgressSeekListener(this);
    private final VerticalSeekBar.OnVolumeChangeListener volumeListener = new VolumeSeekListener(this);

    /**
     * 加载视频信息
     */
    @Override
    @SuppressLint("DefaultLocale")
    protected void initContent(Bundle savedInstanceState) {
        // Order matters here. The player library is opened before any player exists,
        // readIntentExtras runs before findViews so videoType is known, and findViews runs before
        // initPager binds listeners. A file URI skips the extras and plays at once; otherwise
        // playback waits for bindVideoInfo or bindLiveInfo.
        cacheManager = BbsManager.getInstance();
        // onDestroy repeats this exact test, so it only unregisters and releases what is set up
        // after this early return.
        String abi = TextUtils.isEmpty(Build.CPU_ABI) ? "" : Build.CPU_ABI.toLowerCase();
        if (Build.VERSION.SDK_INT >= 100 || "x86".contains(abi)) {// x86架构平台不支持
            ToastUtil.showToastById(R.string.video_version_notmate);// 版本不支持
            finish();
            return;
        }
        themeMode = ToastUtil.getThemeMode(this);
        loggedOut = !UserSession.isFeatureEnabled(getApplicationContext());
        setContentView(R.layout.videoplay_main);
        DmpBase.open(this.getApplicationContext(), 0, null);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        screenMode = 0;
        Uri uri = getIntent().getData();
        if (uri != null) {
            externalLaunch = 1;
            findViews();
            initPager();
            String mVideoPath = "file://" + uri.getPath();
            try {
                // prepareAndPlay is called directly, not through startPlayback, so firstPlay stays
                // true and initialized stays false. surfaceCreated therefore only attaches the
                // display.
                prepareAndPlay(0, 7200000, mVideoPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            externalLaunch = -1;
            readIntentExtras();
            setWindowFlags();
            findViews();
            applyTheme();
            initPager();
        }
        // onCompletion's autoplay broadcast carries these extras. A non-empty launch state reopens
        // the page in landscape full screen. A non-empty lock state locks the screen again by
        // running the lock button's own click, which toggles according to the button's text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("launch_activity_state"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Configuration config = new Configuration();
            config.orientation = Configuration.ORIENTATION_LANDSCAPE;
            onOrientationChanged(config);
            if (!TextUtils.isEmpty(getIntent().getStringExtra("LOCK_activity_state"))) {
                onClick(lockButton);
            }
        }
        // 注册系统音量改变事件
        IntentFilter volumeFilter = new IntentFilter();
        volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // onDestroy unregisters this receiver only under the same platform test as the early
        // return above, which exits before this registration.
        volumeReceiver = new VolumeChangeReceiver(this);
        registerReceiver(volumeReceiver, volumeFilter);
        // ScreenStateCallback pauses a playing video when the screen turns off. It does not resume
        // it when the screen turns on.
        screenObserver = new ScreenObserver(this);
        screenObserver.register(new ScreenStateCallback(this), false);
        // 初始化播放统计
        uvmosSdk = new UvmosSdkWrapper();
        uvmosSdk.init(getApplicationContext());
        // 横屏
        if (ResourceUtils.getScreenWidth(this) > ResourceUtils.getScreenHeight(this)) {
            enterFullScreen();
        }
    }
    
    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
    
    /**
     * 调节音量
     */
    void adjustVolume(int delta) {
        // delta is counted in volume steps, and the result is clamped to the range 0 to maxVolume.
        // For example, 14 of 15 with delta +3 gives 17, which is set as 15, and the volume bar
        // shows 15.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume < 0) {
            currentVolume = 0;
        }
        int volume = currentVolume + delta;
        if (volume > maxVolume) {
            volume = maxVolume;
        } else if (volume < 0) {
            volume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        voiceProgress.setProgress(volume);
    }
    
    /**
     * 按偏移量跳转播放位置
     */
    void seekBy(int delta) {
        // The last read position is used, not the player's live one. The sum is clamped to
        // duration here and to 0 at the seek. For example, position 90,000 with delta -120,000
        // gives -30,000, so the seek goes to 0.
        int position = playPosition + delta;
        if (position > duration) {
            position = duration;
        }
        if (player != null) {
            if (player.isPlaying()) {
                // The buffering overlay appears only while playing. onBufferingUpdate hides it
                // again at 100 percent.
                bufferLayout.setVisibility(View.VISIBLE);
            }
            player.seekTo(position <= 0 ? 0 : position, -1);
            // The labels are refreshed now instead of at the next one-second tick. playPosition
            // catches up with the seek once the player reports the new position.
            playerHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }
    
    /**
     * 全屏拖动时显示目标时间
     */
    void showFlingTime(int delta) {
        // This only previews the target; it does not seek, and it prints only in full screen for a
        // non-live with a player. For example, position 60,000 plus 5,000 with duration 120,000
        // shows 00:01:05/00:02:00.
        if (screenMode == 1 && player != null && videoType != 1) {
            int position = playPosition + delta;
            if (position > duration) {
                position = duration;
            }
            int time = position < 0 ? 0 : position;
            flingTimeText.setText(formatTime(time) + "/" + formatTime(duration));
        }
    }
    
    protected void onStateChanged(boolean state) {}
    
    /**
     * Marks the praise item as already praised. Only type 0 has a praise state.
     */
    private void updateGradeState() {
        if (videoType == 0) {
            bottomView.getPoputWindow().setShareStateLeft(R.drawable.xinsheng_new_icon_praise_focuse);
        }
    }
    
    /**
     * The page starts with the title bar shown and keeps the screen on for as long as it is open.
     */
    private void setWindowFlags() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    /**
     * The intent must carry extras, or the first line fails. The user id and phone come from
     * shared preferences, with uid "-2" and cell "guest" when absent. The related list is seeded
     * with its no-data entry before any data arrives.
     */
    private void readIntentExtras() {
        videoType = getIntent().getExtras().getInt("video_type");
        SharedPreferences sharedPreferences = getSharedPreferences("com.huawei.user", MODE_APPEND);
        uid = String.valueOf(sharedPreferences.getInt("uid", -2));
        cell = sharedPreferences.getString("cell", "guest");
        int userType = sharedPreferences.getInt("userType", 0);
        bbsVideoType = getIntent().getExtras().getInt("bbs_videotype");
        // For example, a 1080-pixel-wide screen gives 540. FlingGestureListener only takes
        // rightward flings at least that long.
        flingThreshold = getResources().getDisplayMetrics().widthPixels / 2;
        correlaList = new ArrayList<VideoCorrelaResult>();
        VideoCorrelaResult correlaResult = new VideoCorrelaResult();
        correlaResult.setInfoId("");
        if (videoType == 1) {
            correlaResult.setTitle("暂无直播频道数据");
        } else {
            correlaResult.setTitle("暂无相关专辑数据");
        }
        correlaList.add(correlaResult);
        // A userType of 1 takes the active nick from the local nick table. Any other value acts as
        // a guest.
        loadNickInfo(userType);
        cellPhone = getSharedPreferences("com.huawei.user", MODE_APPEND).getString("cell", "");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
    
    /**
     * The nick with status 1 supplies both the acting identity and the default comment identity.
     * With no such row, or a userType other than 1, the id becomes "0" and the name "guest", and
     * the reply fields keep their previous values.
     */
    void loadNickInfo(int userType) {
        if (nickListAdapter == null)
            nickListAdapter = new TNickListAdapter(this);
        nickListAdapter.open();
        nickResult = nickListAdapter.findNickByStatus(1);
        nickListAdapter.close();
        if (nickResult != null && userType == 1) {
            maskId = nickResult.getMaskId();
            maskName = nickResult.getMaskName();
            faceUrl = nickResult.getFaceurl();
            replyMaskId = maskId;
            replyMaskName = maskName;
            replyFaceUrl = faceUrl;
        } else {
            maskId = "0";
            maskName = "guest";
        }
    }
    
    /**
     * 加载视频信息
     */
    private void loadVideoData() {
        // The progress dialog is made once and ContentWatcher dismisses it on either answer. The
        // id comes from the intent's id extra.
        if (uploadDialog == null) {
            uploadDialog = ToastUtil.createProgressDialog(this, 0);
        }
        ProtocolRequest.execute(this, HttpParams.buildDetailParams(this, getIntent().getStringExtra("id")),
                new ContentWatcher(this, this, null));
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onOrientationChanged(newConfig);
    }
    
    /**
     * 屏幕方向改变的时候调用
     * 
     * @param newConfig
     */
    private void onOrientationChanged(Configuration newConfig) {
        // Any other orientation value leaves the layout unchanged.
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {// 竖屏
            exitFullScreen();
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {// 横屏
            enterFullScreen();
        }
    }
    
    /**
     * 进入全屏，初始化信息
     */
    private void enterFullScreen() {
        // Shows the top bar, volume and progress, hides the menu and records screenMode 1 and
        // orientationMode 2. initContent also calls it, so findViews must have run first.
        if (commentPopup != null && commentPopup.isShowing()) {
            commentPopup.dismiss();
        }
        menuLayout.setVisibility(RelativeLayout.GONE);
        fullscreenTop.setVisibility(RelativeLayout.VISIBLE);
        soundLayout.setVisibility(RelativeLayout.VISIBLE);
        videoProgressLayout.setVisibility(RelativeLayout.VISIBLE);
        screenMode = 1;
        fullscreenButton.setImageResource(R.drawable.xinsheng_new_icon_bg_full_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏标题栏
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        orientationMode = 2;
        // With a player, LandscapeLayoutRunnable resizes the picture 233 ms later, using the
        // screen size at the moment it runs. Without a player nothing is resized here, and
        // surfaceCreated sizes the picture by screenMode.
        if (player != null && surfaceView != null) {
            player.seekTo(player.getCurrentPosition(), -1);
            rootLayout.postDelayed(new LandscapeLayoutRunnable(this), 233L);
        }
    }
    
    /**
     * 退出全屏
     */
    private void exitFullScreen() {
        // The reverse of enterFullScreen. It also closes the quality and related popups, whose
        // buttons sit in the full-screen top bar.
        menuLayout.setVisibility(RelativeLayout.VISIBLE);
        fullscreenTop.setVisibility(RelativeLayout.GONE);
        soundLayout.setVisibility(RelativeLayout.GONE);
        videoProgressLayout.setVisibility(RelativeLayout.VISIBLE);
        screenMode = 0;
        fullscreenButton.setImageResource(R.drawable.xinsheng_new_icon_sm_full_screen);
        if (focusPopup != null && focusPopup.isShowing()) {
            focusPopup.dismiss();
        }
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 出现标题栏
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        orientationMode = 1;
        // PortraitLayoutRunnable later makes the picture 16:10 of screenWidth; for example, a
        // width of 1080 gives a height of 675.
        if (player != null && surfaceView != null) {
            player.seekTo(player.getCurrentPosition(), -1);
            rootLayout.postDelayed(new PortraitLayoutRunnable(this), 233L);
        }
    }
    
    /**
     * Looks up every view and reads the music stream's volume range. The live check just below
     * relies on readIntentExtras having set videoType; on the file path it is still -1 at that
     * point.
     */
    private void findViews() {
        bottomView = (XSBottomView) findViewById(R.id.linearlayout_bottom);
        rootLayout = (LinearLayout) findViewById(R.id.video_play_main_root);
        fullscreenBackButton = (ImageView) findViewById(R.id.fullscreen_back);
        if (videoType == 1) { // 直播频道
            bottomView.setMoreDefaultListenerSign(false);
        }
        alphaView1 = findViewById(R.id.alpha_view1);
        alphaView2 = findViewById(R.id.alpha_view2);
        focusButton = (Button) findViewById(R.id.video_focus);
        lockButton = (Button) findViewById(R.id.video_lock);
        specialButton = (Button) findViewById(R.id.video_special);
        fullscreenButton = (ImageView) findViewById(R.id.full_screen);
        playImage = (ImageView) findViewById(R.id.play_img);
        titleText = (TextView) findViewById(R.id.video_title);
        menuLayout = (LinearLayout) findViewById(R.id.linearlayout);
        fullscreenTop = (RelativeLayout) findViewById(R.id.fullscreen_top);
        soundLayout = (RelativeLayout) findViewById(R.id.rlt_video_sound);
        videoProgressLayout_fling = (RelativeLayout) findViewById(R.id.rlt_fling_layout);
        playLayout = (RelativeLayout) findViewById(R.id.rlt_play_layout);// 播放器层
        flingTimeText = (TextView) findViewById(R.id.tvw_currenttime_fling);
        videoProgressLayout = (RelativeLayout) findViewById(R.id.video_progress);
        tabStrip = (CustomPagerSlidingTabScrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);
        viewPager.setOffscreenPageLimit(3);
        bufferLayout = (RelativeLayout) findViewById(R.id.buffer_layout);
        bufferText = (TextView) findViewById(R.id.video_process_buffer);
        playingTimeText = (TextView) findViewById(R.id.text_playing);
        allTimeText = (TextView) findViewById(R.id.text_alltime);
        playVideoButton = (ImageView) findViewById(R.id.play_video);
        playVideoButton.setImageResource(R.drawable.xinsheng_new_video_portrait_play);
        playingProgress = (SeekBar) findViewById(R.id.playing_progress);
        playingProgress.setFocusable(false);
        voiceProgress = (VerticalSeekBar) findViewById(R.id.voice_progress);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        // A local file has no detail page, so its full-screen top bar is hidden.
        if (externalLaunch == 1) {
            fullscreenTop.setVisibility(View.GONE);
        }
        surfaceView.setLongClickable(true);
        
        // The activity's surfaceCreated and surfaceDestroyed drive attachDisplay and the
        // suspend-and-resume of playback.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // 获取视频路径
        Bundle bundle = getIntent().getExtras();
        // Only a type 0 video takes its id here. A live's id arrives through bindLiveInfo.
        if (bundle != null) {
            videoType = bundle.getInt("video_type");
            if (videoType == 0) {
                videoId = bundle.getString("id");
            }
        }
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // The volume bar uses the stream's own step count as its range, so adjustVolume and
        // VolumeChangeReceiver can set it in steps directly.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        voiceProgress.setMax(maxVolume);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        voiceProgress.setProgress(currentVolume);
        // Used only by dispatchTouchEvent, which feeds it every touch before any view sees it.
        gestureDetector7 = new GestureDetector(this, new FlingGestureListener());
        gestureDetector7.setIsLongpressEnabled(true);
        historyAdapter = new THistoryistAdapter(this);
        personalResult = new PersonalResult();
        
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width at creation, which setTabWidth splits among the tabs. It is not refreshed on
        // rotation.
        displayWidth = dm.widthPixels;
        newsNotifyView = (NewsNotifyView) findViewById(R.id.title_video);
        newsNotifyView.setBackgroundResource(R.color.front_focus_color);
        waitFlyLayout = (ViewGroup) findViewById(R.id.wait_fly);
        waitImage = (ImageView) findViewById(R.id.wait_img);
    }
    
    /**
     * 获取网络信息，弹出提示框
     */
    private void updateNetworkNotice() {
        // Runs once, from bindListeners. The notice shows only for a connected mobile network
        // while background data is allowed. Wi-Fi, other network types, no network or background
        // data turned off all hide it.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);// 获取可用网络
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && cm.getBackgroundDataSetting()) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) { // 当前为移动网络
                if (info.isConnected()) {
                    newsNotifyView.setNewsText(getString(R.string.title_wifi_or3g_video));
                    newsNotifyView.setVisibility(View.VISIBLE);
                    newsNotifyView.setHeadIconShown(true);
                } else {
                    newsNotifyView.setVisibility(View.GONE);
                    newsNotifyView.setHeadIconShown(false);
                }
            } else if (type == ConnectivityManager.TYPE_WIFI) { // 当前为WIFI
                newsNotifyView.setVisibility(View.GONE);
                newsNotifyView.setHeadIconShown(false);
            } else { // 其他网络类型
                newsNotifyView.setVisibility(View.GONE);
                newsNotifyView.setHeadIconShown(false);
            }
        } else {
            newsNotifyView.setVisibility(View.GONE);
        }
    }
    
    /**
     * initPager calls this, so the listeners are attached on both the file path and the normal
     * path. findViews must have run first.
     */
    private void bindListeners() {
        bottomView.setDismissListener(new BottomDismissListener(this));
        newsNotifyView.setCallback(new NotifyCallback(this));
        updateNetworkNotice();
        bottomView.setControlListener(new BottomControlListener(this));
        bottomView.setMoreOptionListener(new VideoMoreOptionListener(this));
        fullscreenBackButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        playImage.setOnClickListener(this);
        playingProgress.setOnSeekBarChangeListener(seekListener);
        voiceProgress.setOnVolumeChangeListener(volumeListener);// 为自定义的音量控制SeekBar(竖直方向的)设置监听器
        playVideoButton.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        specialButton.setOnClickListener(this);
        surfaceView.setOnTouchListener(new SurfaceTouchListener(this));
    }
    
    /**
     * 分享视频
     **/
    final void onShareClick() {
        // Only the exact value "0" allows sharing. The default "1", an empty value or anything
        // else shows the not-allowed toast.
        if (!TextUtils.isEmpty(shareFlag) && shareFlag.equals("0")) {
            showShareDialog();
        } else {
            ToastUtil.showToastById(R.string.video_not_allowed_share);
        }
    }
    
    /**
     * Offline shows a toast, and a live does nothing. Otherwise the user is sent to login while
     * loggedOut is false, and praiseVideo runs while it is true.
     */
    final void onLikeClick() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            ToastUtil.showToastById(R.string.no_connection_prompt);
        } else if (videoType != 1) {
            if (!loggedOut) {
                LoginNavigator.navigate(this);
            } else {
                praiseVideo();
            }
        }
    }
    
    /**
     * A new popup is built on every call. A live is refused during the ten seconds after its last
     * comment, and type 0 asks for the user's grade each time. content prefills the box, and focus
     * and the keyboard follow 100 ms later through CommentFocusRunnable.
     */
    public void showCommentPopup(View anchor, String content) {
        if (loggedOut) {
            if (videoType == 1 && !commentAllowed) {
                ToastUtil.showToastById(R.string.comment_alternation_ten);
            } else {
                createCommentPopup();
                if (videoType == 0) {
                    queryCommentGrade();
                }
                if (commentPopup.isShowing()) {
                    commentPopup.dismiss();
                } else {
                    ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.white));
                    commentPopup.setBackgroundDrawable(cd);
                    int location[] = new int[2];
                    bottomView.getLocationOnScreen(location);
                    commentPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                if (commentInput != null) {
                    commentInput.setText(content);
                    commentInput.postDelayed(new CommentFocusRunnable(this), 100L);
                }
            }
        } else {
            LoginNavigator.navigate(this);
        }
    }
    
    /**
     * When the load answers, CommentsCallback switches the pager to the comments tab.
     */
    final void onCommentsClick() {
        CommentApi.loadComments(this, videoId, maskName, maskId, new CommentsCallback(this));
    }
    
    /**
     * UncollectCallback reads isCollect from the answer and sets the collect icon from it.
     */
    final void onUncollectClick() {
        CommentApi.loadCommentCount(this, videoId, maskId, new UncollectCallback(this));
    }
    
    /**
     * 显示分享对话框
     */
    protected void showShareDialog() {
        // The dialog is made once and reused. The night mode is applied after each show.
        if (shareDialog == null) {
            shareDialog = new ShareMenuDialog(this, R.style.ShareMenuDialog, R.id.videoid_v_tok);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setShareDataProvider(this);
        }
        shareDialog.show();
        shareDialog.setNightMode(themeMode);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        
        // The detector sees every touch before any view. Only a true from FlingGestureListener's
        // onFling makes it return true, and then this event is not delivered to the views at all.
        if (gestureDetector7 != null) {
            if (gestureDetector7.onTouchEvent(event)) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }
    
    /**
     * Forum videos of type 273 skip the tabs and fetch their details instead. Every other launch
     * builds the three-tab pager.
     */
    private void initPager() {
        bindListeners();
        if (bbsVideoType == 273) {
            loadVideoData();
        } else {
            pagerAdapter = new VideoPagerAdapter(this.getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Every page's fragment is instantiated now and committed by finishUpdate, so all of
            // them exist before the tab strip binds and before onPageSelected or the handler reach
            // for one.
            for (int index = 0; index < pagerAdapter.getCount(); index++) {
                pagerAdapter.instantiateItem(viewPager, index);
            }
            pagerAdapter.finishUpdate(viewPager);
            tabStrip.setViewPager(viewPager);
            initTabs();
            tabStrip.setOnPageChangeListener(this);
        }
    }
    
    /**
     * Styles the strip, splits the width into three tabs and marks the current one.
     */
    final void initTabs() {
        tabStrip.setShouldExpand(true);
        tabStrip.setUnderlineHeight(2);
        tabStrip.setIndicatorHeight(2);
        int textSize = (int) getResources().getDimension(R.dimen.textsize_18);
        tabStrip.setTextSize(textSize);
        tabStrip.setIndicatorColorResource(R.color.text_orange_color);
        setTabWidth(3);
        updateTabColor();
    }
    
    /**
     * The tabs are the children of the strip's first child. For example, 1080 pixels over 3 tabs
     * gives 360 each, and over 4 gives 270.
     */
    private void setTabWidth(int i) {
        LinearLayout linearLayout = (LinearLayout) tabStrip.getChildAt(0);
        int count = linearLayout.getChildCount();
        for (int j = 0; j < count; j++) {
            TextView textView = (TextView) linearLayout.getChildAt(j);
            textView.setGravity(Gravity.CENTER);
            textView.setWidth(displayWidth / i);
        }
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
    
    /**
     * The full-screen, back and lock buttons only request an orientation and set the window flags
     * here. The controls switch when onOrientationChanged runs enterFullScreen or exitFullScreen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_img:
                togglePlay();
                HwaTracker.getInstance().onEvent(R.id.videoid_v_tok, R.string.cplay_eve, "1");
                break;
            case R.id.fullscreen_back:
                // A file launch has no portrait page to return to, so this button closes it.
                if (externalLaunch == 1) {
                    finish();
                } else {
                    screenMode = 0;
                    if (player != null) {
                        player.setProperties(HASetParam.SCALE_MODE, 0);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    orientationMode = 1;
                    savedOrientation = 1;
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                break;
            case R.id.video_lock:
                // The button's text is the lock state: screen_lock means unlocked, so a tap locks,
                // and any other text means locked. onBackPressed, onResume and onCompletion read
                // the same text.
                String lockText = ((Button) v).getText().toString();
                if (getString(R.string.screen_lock).equals(lockText)) {
                    if (sensorManager != null) {
                        sensorManager.unregisterListener(sensorListener);
                    }
                    // While locked, the sensor is off, the orientation is fixed, and the back and
                    // full-screen buttons are disabled so the layout cannot be left.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    fullscreenBackButton.setEnabled(false);
                    fullscreenButton.setEnabled(false);
                    ((Button) v).setText(getString(R.string.screen_unlock));
                    ((Button) v).setTextColor(getResources().getColor(R.color.tab_text_color_selected));
                    HwaTracker.getInstance().onEvent(R.id.videoid_v_tok, R.string.clock_eve, "1");
                } else {
                    if (sensorManager != null) {
                        sensorManager.registerListener(sensorListener,
                                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                                SensorManager.SENSOR_DELAY_UI);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    fullscreenBackButton.setEnabled(true);
                    fullscreenButton.setEnabled(true);
                    ((Button) v).setText(getString(R.string.screen_lock));
                    ((Button) v).setTextColor(getResources().getColor(R.color.white));
                    HwaTracker.getInstance().onEvent(R.id.videoid_v_tok, R.string.clock_eve, "1");
                }
                break;
            case R.id.video_focus:
                // A new quality popup is built on each tap. It is placed directly below the
                // button, and the option that matches the button's current label is highlighted.
                showFocusPopup();
                ColorDrawable cd = new ColorDrawable(0);
                focusPopup.setBackgroundDrawable(cd);
                if (focusPopup.isShowing()) {
                    focusPopup.dismiss();
                } else {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int width = v.getMeasuredWidth();
                    int height = v.getMeasuredHeight();
                    Rect rect = new Rect(location[0], location[1], location[0] + width, location[1] + height);
                    // For example, a button at (40, 20) measuring 120 by 60 puts the popup's
                    // top-left corner at (40, 80).
                    focusPopup.showAtLocation(v, Gravity.NO_GRAVITY, rect.left, location[1] + height);
                    focusButton.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
                    if (focusButton.getText().toString().equals(getString(R.string.fluency))) {
                        ((TextView) focusPopup.getContentView().findViewById(R.id.btv))
                                .setTextColor(getResources().getColor(R.color.tab_text_color_selected));
                    } else if (focusButton.getText().toString().equals(getString(R.string.clear))) {
                        ((TextView) focusPopup.getContentView().findViewById(R.id.gtv))
                                .setTextColor(getResources().getColor(R.color.tab_text_color_selected));
                    }
                }
                break;
            case R.id.video_special:
                showSpecialPopup();
                sortPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.video_bottom));
                if (sortPopup.isShowing()) {
                    sortPopup.dismiss();
                } else {
                    int[] location = new int[2];
                    // The list opens three quarters of the way across the top bar and just below
                    // it. For a bar 1920 wide and 120 high, that is x 1440, y 120, and
                    // showSpecialPopup makes the list 480 wide.
                    int width = 3 * (fullscreenTop.getMeasuredWidth()) / 4;
                    fullscreenTop.getLocationOnScreen(location);
                    int height = fullscreenTop.getMeasuredHeight();
                    sortPopup.showAtLocation(v, Gravity.NO_GRAVITY, width, height);
                    specialButton.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
                }
                break;
            case R.id.play_video:
                // A playing live cannot be paused, so the tap is ignored. A paused live, or any
                // state of another type, toggles.
                if (paused || videoType != 1) { // 直播播放中禁止暂停
                    togglePlay();
                    HwaTracker.getInstance().onEvent(R.id.videoid_v_tok, R.string.cplay_eve, "1");
                }
                break;
            case R.id.full_screen:
                if (externalLaunch != 1) {
                    // Full screen is left only when both screenMode and orientationMode say so.
                    // Any mixed state goes to full screen.
                    if((screenMode == 1) && (orientationMode == 2)){
                        screenMode = 0;
                        if (player != null) {
                            player.setProperties(HASetParam.SCALE_MODE, 0);
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        orientationMode = 1;
                        savedOrientation = 1;
                        HwaTracker.getInstance().onEvent(R.id.videoid_v_tok, R.string.cfullscreen_eve, "1");
                    }else {// to go fullscreen
                        screenMode = 1;
                        if (player != null) {
                            player.setProperties(HASetParam.SCALE_MODE, 1);
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏标题栏
                        orientationMode = 2;
                        savedOrientation = 0;
                        HwaTracker.getInstance().onEvent(R.id.videoid_v_tok, R.string.cfullscreen_eve, "1");
                    }
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * 在点击返回键时的操作
     */
    @Override
    public void onBackPressed() {
        // A file launch always leaves. Otherwise back is ignored in locked full screen, returns to
        // portrait in unlocked full screen, and leaves the page only from portrait.
        if (externalLaunch == 1) {
            super.onBackPressed();
        } else {
            String lockText = lockButton.getText().toString();
            // 全屏锁定时忽略返回键
            if (!getString(R.string.screen_unlock).equals(lockText) || screenMode != 1) {
                if (screenMode == 1) {
                    screenMode = 0;
                    if (player != null) {
                        player.setProperties(HASetParam.SCALE_MODE, 0);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    orientationMode = 1;
                    savedOrientation = 1;
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }
    
    /**
     * Reuses the clear-cache dialog layout with the download question. Confirm hands the title and
     * type to DownloadConfirmListener, which starts the download.
     */
    void showClearCacheDialog(String title, String videoType) {
        Dialog dialog = new Dialog(this, R.style.setting_dialog_style);
        dialog.setContentView(R.layout.clear_cache_dialog_layout);
        TextView contentText = (TextView) dialog.findViewById(R.id.clear_cache_content);
        contentText.setText(getResources().getString(R.string.download_content));
        Button confirmButton = (Button) dialog.findViewById(R.id.clear_cache_confirm);
        confirmButton.setOnClickListener(new DownloadConfirmListener(this, title, videoType, dialog));
        
        Button cancelButton = (Button) dialog.findViewById(R.id.clear_cache_cancel);
        cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));
        dialog.show();
    }
    
    /**
     * A new related-items list is built each time. It fills the screen below the top bar and above
     * the progress bar: on a 1080-high screen with a 120-pixel top bar and a 100-pixel progress
     * bar, its height is 860.
     */
    private void showSpecialPopup() {
        ListView listView = new ListView(this);
        listView.setDivider(getResources().getDrawable(R.color.item_subline_bg_color));
        listView.setCacheColorHint(getResources().getColor(R.color.black));
        listView.setScrollingCacheEnabled(false);
        listView.setFadingEdgeLength(0);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels - (fullscreenTop.getMeasuredHeight()) - (videoProgressLayout.getMeasuredHeight());
        int width = (fullscreenTop.getMeasuredWidth()) / 4;
        sortPopup = new PopupWindow(listView, width, height);
        listView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        listView.measure(width, height);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setFocusable(true);
        sortPopup.setAnimationStyle(R.style.video_right_cor_style);
        sortPopup.setOnDismissListener(new SpecialDismissListener(this));
        // The adapter gets the video id for type 0, the live id for type 1, and an empty string
        // otherwise.
        String type = "";
        if (videoType == 0) {
            type = videoId;
        } else if (videoType == 1) {
            type = liveId;
        }
        CorrelaAdapter adapter = new CorrelaAdapter(VideoPlay.this, correlaList, themeMode, videoTitle, type);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SpecialItemClickListener(this));
    }
    
    /**
     * The popup is as wide as the quality button. Both options share focusClickListener, which
     * tells them apart by view id.
     */
    private void showFocusPopup() {
        int width = focusButton.getMeasuredWidth();
        View bottomListView = View.inflate(this, R.layout.video_fouces, null);
        focusPopup = new PopupWindow(bottomListView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomListView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomListView.measure(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        focusPopup.setOutsideTouchable(true);
        fluencyText = (TextView) bottomListView.findViewById(R.id.btv);
        fluencyText.setOnClickListener(focusClickListener);
        clearText = (TextView) bottomListView.findViewById(R.id.gtv);
        clearText.setOnClickListener(focusClickListener);
        focusPopup.setOnDismissListener(new FocusDismissListener(this));
    }
    
    /**
     * The name shown and used for the comment is replyMaskName. Tapping it opens the nick list,
     * and its answer in onActivityResult updates the name.
     */
    private void createCommentPopup() {
        View view = View.inflate(this, R.layout.video_menu, null);
        commentPopup = new CommentPopup(this, view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentPopup.setOutsideTouchable(true);
        View popup_nickName_ll = view.findViewById(R.id.who_send_video_ll);
        nickNameText = (TextView) view.findViewById(R.id.nickNameBlockvideo);
        headerBackText = (TextView) view.findViewById(R.id.header_backvideo);
        headerConfirmText = (TextView) view.findViewById(R.id.header_confirmvideo);
        headerBackText.setOnClickListener(commentClickListener);
        headerConfirmText.setOnClickListener(commentClickListener);
        commentInput = (CopyNoSpaceEditText) view.findViewById(R.id.editText_input_content_video);
        if ("1".equals(themeMode)) {
            view.setBackgroundResource(R.color.night_comment_bg);
            commentInput.setBackgroundResource(R.drawable.border_scrollview_night);
            commentInput.setTextColor(getResources().getColor(R.color.night_dark_black));
            headerBackText.setTextColor(getResources().getColor(R.color.night_ldark_black));
            ((TextView) view.findViewById(R.id.text_post_desc)).setTextColor(getResources().getColor(
                    R.color.night_ldark_black));
            ((TextView) view.findViewById(R.id.title_comment)).setTextColor(getResources().getColor(
                    R.color.night_ldark_black));
            ((TextView) view.findViewById(R.id.nickNameBlockvideo)).setTextColor(getResources().getColor(
                    R.color.night_ldark_black));
        }
        commentPopup.setFocusable(true);
        // The keyboard is requested together with the popup, and the window resizes around it, so
        // the box stays above the keyboard.
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 获取焦点
        commentInput.requestFocus();
        nickNameText.setText(replyMaskName);
        popup_nickName_ll.setOnClickListener(new NickNameClickListener(this));
        commentPopup.setOnDismissListener(new CommentDismissListener(this));
    }
    
    /**
     * For type 0 only, a comment made of spaces counts as empty. The confirm button is re-enabled
     * right after the request is sent, not when it answers.
     */
    final void onSendComment() {
        String title = commentInput.getText().toString();
        headerConfirmText.setClickable(false);
        if (videoType == 0) {
            if (StringUtils2.isBlank(title.trim())) {
                ToastUtil.showToastById(R.string.no_comment_content);
            } else {
                sendComment();
            }
        } else {
            if (StringUtils2.isBlank(title)) {
                ToastUtil.showToastById(R.string.no_comment_content);
            } else {
                sendComment();
            }
        }
        headerConfirmText.setClickable(true);
    }
    
    /**
     * The callback closes the progress dialog on either answer. When offline, it is closed at once
     * and code 500 shows the no-connection toast. Only types 0 and 1 send anything.
     */
    private void sendComment() {
        HwaTracker.getInstance().onEvent(R.id.videoid_v_tok, R.string.cpraise_eve, "1");
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.commenting));
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        
        if (videoType == 0) {
            String commentBody = commentInput.getText().toString();
            if (NetworkUtils2.isNetworkConnected(this)) {
                // Type 0 comments go out under the reply identity, with commentType "1", the
                // user's uid and language. A live comment carries only the live id and the text.
                CommentApi.submitComment(this, "doEditorComment", LoginUtils.getUserKey(this), replyMaskId, replyMaskName,
                        replyFaceUrl, videoId, commentType, commentBody, uid, language, 5,
                        new CommentSubmitCallback(this, progress));
            } else {
                progress.dismiss();
                playerHandler.sendEmptyMessage(500);
            }
            
        } else if (videoType == 1) {
            String commentBody = commentInput.getText().toString();
            if (NetworkUtils2.isNetworkConnected(this)) {
                CommentApi.submitLiveComment(this, "doEditorLiveComment", LoginUtils.getUserKey(this), replyMaskId,
                        replyMaskName, replyFaceUrl, liveId, commentBody, new LiveCommentSubmitCallback(this, progress));
            } else {
                progress.dismiss();
                playerHandler.sendEmptyMessage(500);
            }
        }
    }
    
    /**
     * Sends only when online. The answer lands in gradeResult and triggers UPDATE_GRADE.
     */
    private void queryCommentGrade() {
        if (NetworkUtils2.isNetworkConnected(this)) {
            CommentApi.queryGrade(this, "doQueryCommentGrade", maskId, videoId, cellPhone,
                    new CommentGradeCallback(this));
        }
    }
    
    /**
     * This and requestConvertedUrlRetry send the same request. Their callbacks behave alike, since
     * LiveConversionCallback adds nothing.
     */
    final void requestConvertedUrl() {
        if (NetworkUtils2.isNetworkConnected(this)) {
            CommentApi.requestConversion(this, "doConversionURL", LoginUtils.getUserKey(this), conversionParam1,
                    conversionParam2, cellPhone, new VideoConversionCallback(this));
        }
    }
    
    final void requestConvertedUrlRetry() {
        if (NetworkUtils2.isNetworkConnected(this)) {
            CommentApi.requestConversion(this, "doConversionURL", LoginUtils.getUserKey(this), conversionParam1,
                    conversionParam2, cellPhone, new LiveConversionCallback(this));
        }
    }
    
    /**
     * The entry point for a video's data. It needs findViews and applyTheme to have run, because
     * it updates the bottom bar and the quality button. It sets initialized so later surface
     * recreations restart playback, then plays, asks for the feed detail and, for type 0, the
     * user's grade.
     */
    public void bindVideoInfo(int videoType, String isavaliable, String playUrl, String videoTitle, String videoUrl,
            String shareTitle_, String shareLink_, String title_, String cropId_, String shareSummary_, String shareImgUrl_, String shareFlag_,
            boolean downloadable, boolean collected) {
        this.playUrl = playUrl;
        this.videoType = videoType;
        this.currentUrl = playUrl;
        this.videoTitle = videoTitle;
        this.videoUrl = videoUrl;
        this.shareTitle = shareTitle_;
        this.shareLink = shareLink_;
        this.channelId = cropId_;
        this.shareSummary = shareSummary_;
        this.shareImageUrl = shareImgUrl_;
        shareFlag = shareFlag_;
        this.downloadable = downloadable;
        this.collected = collected;
        initialized = true;
        // "1" labels the quality button fluent; anything else labels it clear. The label later
        // decides which option the quality popup highlights.
        if (isavaliable.equals("1")) {
            focusButton.setText(getResources().getString(R.string.fluency));
        } else {
            focusButton.setText(getResources().getString(R.string.clear));
        }
        updateLikeView();
        if (!downloadable) {
            bottomView.setPageNumViewResource(R.drawable.xinsheng_new_night_icon_nodownload);
        }
        // A collected video shows the focused icon. Otherwise the default icon is used in its
        // night or day variant.
        bottomView.getPoputWindow().setCollectStateLeft(
                collected ? R.drawable.xinsheng_new_icon_collection_focuse
                        : themeMode.equals("1") ? R.drawable.xinsheng_new_icon_collection_night_default
                                : R.drawable.xinsheng_new_icon_collection_default);
        titleText.setText(videoTitle);
        startPlayback(videoType, playUrl);
        queryVideoDetail();
        if (videoType == 0) {
            queryCommentGrade();
        }
    }
    
    /**
     * The like slot reflects the share state. It shows a share selector when shareFlag is
     * non-empty and not "1", and the unshare icon otherwise, each in a day or night variant.
     */
    public void updateLikeView() {
        if (!TextUtils.isEmpty(shareFlag) && !shareFlag.equals("1")) {
            if (themeMode.equals("1")) {
                bottomView.setLikeViewResource(R.drawable.btn_share_detail_night_selector);
            } else {
                bottomView.setLikeViewResource(R.drawable.btn_share_detail_selector);
            }
        } else if (themeMode.equals("1")) {
            
            bottomView.setLikeViewResource(R.drawable.xinsheng_new_icon_unshare_night);
        } else {
            bottomView.setLikeViewResource(R.drawable.xinsheng_new_icon_unshare);
        }
    }
    
    private void queryVideoDetail() {
        FeedManager.requestFeed(this, videoId, videoTitle, channelId, "doQueryVideoDetail", "Android", "");
    }
    
    /**
     * Sets currentUrl but not playUrl, so the end report and any quality switch still use the
     * earlier playUrl. Comments are enabled only when a live id is given.
     */
    public void bindLiveInfo(int videoType, String playUrl, String liveId_, String title) {
        videoProgressLayout.setVisibility(RelativeLayout.VISIBLE);
        this.videoType = videoType;
        this.currentUrl = playUrl;
        this.liveId = liveId_;
        this.videoTitle = title;
        if (!TextUtils.isEmpty(liveId)) {
            bottomView.setCommentViewResource(themeMode.equals("1") ? R.drawable.btn_write_card_detail_night_selector
                    : R.drawable.btn_write_card_detail_selector);
            commentEnabled = true;
        }
        initialized = true;
        startPlayback(videoType, playUrl);
        queryLiveDetail();
    }
    
    /**
     * Replaces the progress bar with the waiting picture loaded from url. A tap asks for the
     * converted address again.
     */
    public void showLiveWaiting(String url) {
        videoProgressLayout.setVisibility(RelativeLayout.GONE);
        waitFlyLayout.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImage(VideoPlay.this, waitImage, url,
                R.drawable.big_pic_loading, R.drawable.video_live_waiting);
        waitImage.setOnClickListener(new WaitingClickListener(this));
    }
    
    /**
     * Also shows the waiting layout, but with the bundled picture decoded to the screen width and
     * 1.5/4 of the screen height; a height of 1920 gives 720. VideoConversionCallback calls it
     * when no address comes back.
     */
    public void hideLiveWaiting() {
        videoProgressLayout.setVisibility(RelativeLayout.GONE);
        waitFlyLayout.setVisibility(View.VISIBLE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        int height = (int) (h * 1.5 / 4);
        waitImage.setImageBitmap(FileTypeChecker.decodeScaledBitmap(getResources(),
                R.drawable.video_live_waiting, w, height));
        waitImage.setOnClickListener(new DefaultWaitingClickListener(this));
    }
    
    /**
     * Needs the pager adapter, which initPager makes for every launch except type 273.
     */
    public void addVotePage(String url) {
        pagerAdapter.addVoteFragment(url);
    }
    
    /**
     * Fills the same list object in place. A null or empty input leaves the single no-data entry,
     * labelled for a live or a video.
     */
    public void setCorrelaList(ArrayList<VideoCorrelaResult> correlaList_) {
        correlaList.clear();
        if (correlaList_ == null || correlaList_.size() == 0) {
            VideoCorrelaResult correlaResult = new VideoCorrelaResult();
            correlaResult.setInfoId("");
            if (videoType == 1) {
                correlaResult.setTitle("暂无直播频道数据");
            } else {
                correlaResult.setTitle("暂无相关专辑数据");
            }
            correlaList.add(correlaResult);
        } else {
            correlaList.addAll(correlaList_);
        }
    }
    
    private void queryLiveDetail() {
        FeedManager.requestFeed(this, liveId, videoTitle, channelId, "/video/video/videoChannelLive.do?method=toVideoLive&chanId="
                + liveId, "videoChannel", "Android");
    }
    
    /**
     * firstPlay chooses between preparing a new player and resuming the existing one. A failure
     * while preparing clears the buffering overlay and shows the cannot-play toast. With firstPlay
     * false and no player, nothing happens.
     */
    private void startPlayback(int videoType, String url) {
        if (firstPlay) {
            // Cleared so that attachDisplay gives the new player the surface.
            displayAttached = false;
            firstPlay = false;
            try {
                prepareAndPlay(videoType, 7200000, url);
            } catch (Exception ex) {
                ex.printStackTrace();
                bufferLayout.setVisibility(View.GONE);
                ToastUtil.showToastById(R.string.media_info_not_play);
            }
        } else if (player != null) {
            player.resume(-1);
        }
    }
    
    /**
     * Shows an empty buffering overlay, builds the player and sets its options before prepare. The
     * player answers prepare in onPrepared.
     */
    private void prepareAndPlay(int videoType, int duration, String url) throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {
        bufferLayout.setVisibility(View.VISIBLE);
        bufferText.setVisibility(View.VISIBLE);
        bufferText.setText("");
        initPlayer(videoType, duration, url);
        if (player != null) {
            if (ccEnabled) {// 字幕
                player.setProperties(HASetParam.SET_CC_ONOFF, 0);
            } else {
                player.setProperties(HASetParam.SET_CC_ONOFF, 1);
            }
            // The last read position becomes the new player's history point, so a quality switch
            // continues near where it was. onCompletion zeroes playPosition, so a replay starts
            // from 0.
            player.setProperties(HASetParam.HISTORY_PLAY_POINT, playPosition);
            player.setProperties(HASetParam.PERFORMANCE_ADAPTIVE, 1);// 性能自适应配置
        }
        if (player != null) {
            player.prepare();
        }
    }
    
    private void initPlayer(int videoType, int duration, String url) throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {
        // Any previous player is released first, so at most one exists. A null url leaves player
        // null, and the caller's checks then skip prepare.
        if (player != null) {
            player.release();
            player = null;
        }
        if (url != null) {
            player = MediaFactory.create(this, playerType, url);// create mediaPlayer
            if (player != null) {
                player.setOnPreparedListener(this);
                player.setOnBufferingUpdateListener(this);
                player.setOnCompletionListener(this);
                player.setOnInfoListener(this);
                player.setOnErrorListener(this);
                player.setOnSeekListener(this);
                player.setOnVideoSizeChangedListener(this);
                player.setDataSource(url);
                player.setProperties(HASetParam.VIDEO_TYPE, videoType);
                // This attaches at once only if the surface already exists; otherwise
                // surfaceCreated attaches it.
                attachDisplay();
                ToastUtil.logInfo(TAG, "in playInit, url=" + url);
            }
        }
    }
    
    /**
     * Rounds milliseconds to the nearest second: 61,500 gives 62 seconds, shown as 00:01:02, and
     * 3,725,400 gives 3725, shown as 01:02:05. Hours do not wrap, so 100 hours shows as 100:00:00.
     */
    final String formatTime(int param) {
        int totalSeconds;
        if (param % 1000 >= 500) {
            totalSeconds = (param / 1000) + 1;
        } else {
            totalSeconds = (param / 1000);
        }
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        sFormatBuilder.setLength(0);
        return sFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }
    
    @SuppressLint("SimpleDateFormat")
    private void updateProgressUI() {
        // The bar is in percent, rounded to the nearest whole number. For example, 30,600 of
        // 120,000 is 25.5 percent and is stored as 26.
        int progress = (int) (((float) playPosition / (float) duration) * 100 + 0.5);
        // A duration of 1 is shown as a full bar.
        if (duration == 1) {
            progress = 100;
        }
        playingProgress.setProgress(progress);
        if (videoType == 0) {
            playingTimeText.setText(formatTime(playPosition));
        } else {
            // Non-zero types show clock times: the current time minus duration as the position,
            // and the current time as the total. With duration 0, which a live keeps, both labels
            // read the same time.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
            Date curDev = new Date(System.currentTimeMillis() - duration);
            playingTimeText.setText(df.format(curDev));
            allTimeText.setText(df.format(new Date(System.currentTimeMillis())));
        }
    }
    
    /** The menu popup closed: the more button shows its normal picture again. */
    public void resetImageResource() {
        bottomView.setMoreOptViewResource("1".equals(themeMode) ? R.drawable.xinsheng_new_night_icon_function_default
                : R.drawable.xinsheng_new_icon_function_default);
    }

    /** The display mode that the tabs take their colours from ("1" night). */
    public String getDisMode() {
        return themeMode;
    }

    /**
     * Reports the end of the last prepared address, stops the progress ticks and drops the player.
     * The field is nulled before release so later code sees no player, and firstPlay is set so the
     * next startPlayback prepares a new one.
     */
    public void releasePlayer() {
        ToastUtil.logInfo(TAG, "playbackRelease, playUrl=" + playUrl + ", url=" + currentUrl + ", oldPlayUrl=" + oldPlayUrl);
        uvmosSdk.reportEnd(getApplicationContext(), oldPlayUrl, videoTitle);
        stopProgressTimer();
        if (progressTimer != null) {
            Timer timer = progressTimer;
            progressTimer = null;
            timer.cancel();
        }
        if (this.player != null) {
            DmpPlayer tmpplayer = this.player;
            this.player = null;
            this.firstPlay = true; // set this to true for the first prepare
            tmpplayer.release();
        }
    }
    
    /************* player operations ********************/
    final void togglePlay() {
        // The button is disabled while the toggle runs and is re-enabled only by a successful
        // pause or start. The toggle also hides the replay overlay and re-enables the seek bar and
        // quality button that onCompletion disabled.
        playVideoButton.setEnabled(false);
        if (playLayout.getVisibility() == RelativeLayout.VISIBLE) {
            playLayout.setVisibility(RelativeLayout.GONE);
        }
        surfaceView.setVisibility(View.VISIBLE);
        playingProgress.setEnabled(true);
        focusButton.setEnabled(true);
        // A pause takes effect only for a non-live with a player. Otherwise paused stays false and
        // the button stays disabled until setControlsEnabled runs.
        if (!paused) {
            int pausemedia = pausePlayback();
            if (pausemedia == 0) {
                paused = true;
                playVideoButton.setEnabled(true);
                stopProgressTimer();
                playVideoButton.setImageResource(R.drawable.xinsheng_new_video_portrait_play);
            }
        } else {
            if (paused) {
                // After a completion or an error, playback is prepared again from currentUrl.
                // onCompletion or releasePlayer has already set firstPlay, so startPlayback builds
                // a new player.
                if (replayFlag || resumeFlag) {
                    resumeFlag = false;
                    replayFlag = false;
                    startPlayback(videoType, currentUrl);
                } else {
                    // Otherwise the existing player is started. With no player, the method returns
                    // with paused still true.
                    startProgressTimer();
                    if (player == null) {
                        return;
                    }
                    player.start();
                }
                paused = false;
                playVideoButton.setEnabled(true);
                playVideoButton.setImageResource(R.drawable.xinsheng_new_video_portrait_pause);
            }
        }
    }
    
    @Override
    public void onSeekComplete(DmpPlayer dmpPlayer) {
        setControlsEnabled(true);
    }
    
    @Override
    public void onSeekStart(DmpPlayer player) {}
    
    @Override
    public void onVideoSizeChanged(DmpPlayer player, int width, int height) {
        Logger.info(TAG, "onVideoSizeChanged width= " + width);
        Logger.info(TAG, "onVideoSizeChanged height = " + height);
        uvmosSdk.setVideoSize(width, height);
    }
    
    @Override
    public boolean onInfo(DmpPlayer dmpPlayer, int what, int extra, Object obj) {
        // Only code 2 (low download speed) and 801 (not seekable) show a toast. The other listed
        // codes and any unlisted code are silent, and nothing is shown once the page is finishing.
        String str = "";
        switch (what) {
            case 1:
                str = "";
                break;
            case 2:
                Logger.debug(TAG, "SharkPlayer: onInfo low download speed!");
                str = getResources().getString(R.string.media_info_low_download_speed);
                break;
            case 700:
                str = "";
                break;
            case 800:
                str = "";
                break;
            case 801:
                str = getResources().getString(R.string.media_info_not_seekable);// 无法seek
                break;
            case 802:
                str = "";
                break;
            default:
                break;
        }
        if (!str.equals("") && !isFinishing()) {
            ToastUtil.showToast(str);
        }
        return true;
    }
    
    @Override
    public void onStartPlaying(DmpPlayer dmpPlayer) {}
    
    @Override
    public void onBufferingUpdate(DmpPlayer dmpPlayer, int percent) {
        Logger.info(TAG, "SharkPlayer -> onBufferingUpdate(),percent = " + percent);
        // Below 100, the overlay shows the percent. At 100 it hides, the controls are enabled and,
        // if playing, the pause icon returns.
        if (percent < 100) {
            bufferLayout.setVisibility(View.VISIBLE);
            bufferText.setText(percent + "%");
        } else {
            if (!paused) {
                playVideoButton.setImageResource(R.drawable.xinsheng_new_video_portrait_pause);
            }
            bufferLayout.setVisibility(View.GONE);
            setControlsEnabled(true);
        }
        uvmosSdk.reportBuffering();
    }
    
    @Override
    public boolean onError(DmpPlayer player, int framework_err, int impl_err, Object obj) {
        String msg;
        // No network overrides the player's code. Otherwise 103 picks the live-closed message, 105
        // the server error, and anything else the cannot-play message.
        if (!NetworkUtils2.isNetworkConnected(getApplicationContext())) {
            msg = ToastUtil.getResString(R.string.my_main_network_exception);
        } else {
            switch (impl_err) {
                case 103:
                    msg = ToastUtil.getResString(R.string.media_info_live_close);
                    break;
                case 105:
                    msg = ToastUtil.getResString(R.string.media_info_servererrot);
                    break;
                default:
                    msg = ToastUtil.getResString(R.string.media_info_not_play);
                    break;
            }
        }
        if (!isFinishing()) {
            // resumeFlag and paused make the next play tap prepare afresh from currentUrl, because
            // releasePlayer drops the failed player just below.
            resumeFlag = true;
            paused = true;
            playVideoButton.setEnabled(true);
            playVideoButton.setImageResource(R.drawable.xinsheng_new_video_portrait_play);
            releasePlayer();
            new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
                    .setPositiveButton("OK", new ErrorDialogListener(this)).show();
        }
        return false;
    }
    
    @Override
    public void onCompletion(DmpPlayer player) {
        // Resets the position and labels, and sets replayFlag and firstPlay so the next tap
        // prepares again. It also disables seeking and quality, shows the replay overlay in the
        // current layout's style and stops the ticks.
        ToastUtil.logInfo(TAG, "onCompletion, playUrl=" + playUrl + ", oldPlayUrl=" + oldPlayUrl);
        uvmosSdk.reportEnd(getApplicationContext(), oldPlayUrl, videoTitle);
        Logger.info(TAG, "SharkPlayer: onCompletion()");
        playVideoButton.setImageResource(R.drawable.xinsheng_new_video_portrait_play);
        paused = true;
        replayFlag = true;
        firstPlay = true;
        playPosition = 0;
        playingProgress.setProgress(0);
        playingTimeText.setText(formatTime(0));
        playingProgress.setEnabled(false);
        focusButton.setEnabled(false);
        if (screenMode == 0) {
            playImage.setImageResource(R.drawable.xinsheng_new_video_portrait_play);
        } else {
            playImage.setImageResource(R.drawable.xinsheng_new_video_landscape_play);
        }
        playLayout.setVisibility(RelativeLayout.VISIBLE);
        stopProgressTimer();
        // For non-live types, a local autoplay broadcast carries the state that initContent reads
        // back. Landscape gives launch "1", with lock "1" only while locked, and portrait leaves
        // both empty.
        if (videoType != 1) {// 直播频道不发送自动播放广播
            Intent aplay = new Intent("VideoCorrFragment.autoplay");
            int requestedOrientation = getRequestedOrientation();
            if ((requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    || (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)) {
                aplay.putExtra("launch_activity_state", "1");
                if (getString(R.string.screen_lock).equals(lockButton.getText().toString())) {
                    aplay.putExtra("LOCK_activity_state", "");
                } else {
                    aplay.putExtra("LOCK_activity_state", "1");
                }
            } else {
                aplay.putExtra("LOCK_activity_state", "");
                aplay.putExtra("launch_activity_state", "");
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(aplay);
        }
    }
    
    /**
     * Returns 0 when the player was paused, and -1 for a live or when there is no player.
     * togglePlay changes state only on 0.
     */
    private int pausePlayback() {
        if (videoType == 1) {// 如果是直播，仍然继续
            return -1;
        }
        if (this.player != null) {
            player.pause();
            return 0;
        }
        return -1;
    }
    
    @Override
    public void onPrepared(DmpPlayer mediaplayer) {
        playerHandler.sendEmptyMessage(-1001);
        // The duration is read once, here or in UPDATE_PROGRESS, and never for a live.
        if (duration == 0 && videoType != 1) {
            duration = player.getDuration();
        }
        if (duration > 0) {
            allTimeText.setText(formatTime(duration));
        }
        startProgressTimer();
        if (this.player != null) {
            player.start();
            // The prepared address is recorded for the end report, and reporting starts with
            // whether this is a type 0 video.
            oldPlayUrl = playUrl;
            ToastUtil.logInfo("devlog", "1 setPrepared, playUrl=" + playUrl + ", url=" + currentUrl);
            uvmosSdk.startReport(player, playUrl, videoType == 0);
        }
        setControlsEnabled(true);
        playVideoButton.setImageResource(R.drawable.xinsheng_new_video_portrait_pause);
        paused = false;
    }
    
    /************* timers ****************/
    private void startProgressTimer() {
        // Ticks once per second, starting now, on a background thread. ProgressTask only posts
        // UPDATE_PROGRESS, so the views are updated on the main thread.
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(new ProgressTask(this), 0L, 1L, TimeUnit.SECONDS);
        }
    }
    
    private void stopProgressTimer() {
        // The field is cleared first, so a later start makes a fresh scheduler. shutdown lets no
        // further ticks begin.
        if (scheduler != null) {
            ScheduledExecutorService tmpScheduler = scheduler;
            scheduler = null;
            tmpScheduler.shutdown();
        }
    }
    
    /**
     * A live's seek bar stays disabled in every case. Focus, clickability and the play button
     * follow enabled.
     */
    private void setControlsEnabled(boolean enabled) {
        if (videoType == 1) {
            playingProgress.setEnabled(false);
        } else {
            playingProgress.setEnabled(enabled);
        }
        playingProgress.setFocusable(enabled);
        playingProgress.setClickable(enabled);
        playVideoButton.setEnabled(enabled);
    }
    
    public boolean isCommentEnabled() {
        return commentEnabled;
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is suspended together with the surface. Whether it was playing is stored in
        // resumeOnSurface before paused is forced to true.
        if (player != null) {
            player.suspend();
        }
        resumeOnSurface = !paused;
        paused = true;
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debug(TAG, "surfaceCreated");
        // Before any video data arrives, initialized is false and only the display is attached.
        // After that, a playing video resumes (or re-prepares if firstPlay is set), a paused one
        // is resumed and paused again, and the picture is sized by screenMode.
        if (initialized) {
            if (resumeOnSurface) {
                startPlayback(videoType, currentUrl);
            } else if (player != null && !firstPlay) {
                player.resume(-1);
                player.pause();
            }
            if (player == null) {
                // Paused after an error released the player: the play button prepares it again.
            } else if (screenMode == 1) {
                // Full screen uses the larger dimension as the width, so a 1080 by 1920 report
                // gives a 1920 by 1080 picture.
                int maxWidth = DeviceUtils2.getScreenWidth(VideoPlay.this);
                int maxHeight = DeviceUtils2.getScreenHeight(VideoPlay.this);
                player.setSurfaceSize(surfaceView.getHolder().getSurface(),
                        new Rect(0, 0, Math.max(maxWidth, maxHeight), Math.min(maxWidth, maxHeight)));
            }else{
                // Portrait is 16:10 of the width, so 1080 gives a height of 675.
                int maxWidth = DeviceUtils2.getScreenWidth(VideoPlay.this);
                player.setSurfaceSize(surfaceView.getHolder().getSurface(),
                        new Rect(0, 0, maxWidth, (int) (screenWidth * 0.625)));
            }
        }
        surfaceReady = true;
        attachDisplay();
        // paused ends as the opposite of resumeOnSurface, which stays true until a surface has
        // been destroyed.
        paused = !resumeOnSurface;
    }
    
    /**
     * Needs a player, a ready surface and no display yet for this player. Because of these checks,
     * the order in which initPlayer and surfaceCreated call it does not matter.
     */
    private void attachDisplay() {
        if (player != null && surfaceReady && !displayAttached) {
            displayAttached = true;
            player.setDisplay(surfaceView);
        }
    }
    
    /**
     * 保存历史记录至本地
     **/
    private void saveHistory() {
        // Only titled videos are saved, under the user and mask ids. A count of 0 inserts a
        // record, replacing the oldest once 50 of mark "5" exist. A count other than 0 or -1
        // updates the existing row, and -1 writes nothing. The in-memory history map is kept in
        // step with the row inserted or replaced.
        if ((!TextUtils.isEmpty(videoTitle))) {
            historyAdapter.open();
            long hadCount = historyAdapter.countByVideoId(videoId, uid, maskId);
            fillHistory();
            if (hadCount == 0) {// 之前没有记录,则插入
                if (historyAdapter.countByMark(uid, maskId, "5") >= 50L) {// 查看是否已达50条
                    // The local videoId is the evicted record's id, which is dropped from the
                    // cache; this.videoId is the current video's id.
                    String videoId = historyAdapter.replaceOldest(personalResult, "5");
                    cacheManager.getHistoryMap().remove(videoId);
                    cacheManager.getHistoryMap().put(this.videoId, personalResult);// 替换history缓存
                } else {
                    historyAdapter.insertHistory(personalResult, "5");
                    cacheManager.getHistoryMap().put(this.videoId, personalResult);
                }
            } else if (hadCount != -1L) {
                historyAdapter.updateVideoHistory(personalResult.getrTime(), personalResult.gettTime(),
                        personalResult.getTitle(), personalResult.getUrl(), personalResult.getVideoId(),
                        personalResult.getUid());
            }
            historyAdapter.close();
        }
    }
    
    /**
     * Times are stored formatted. For example, stopping at 65,000 of 3,600,000 ms saves "00:01:05"
     * and "01:00:00".
     */
    private void fillHistory() {
        if (personalResult == null) {
            personalResult = new PersonalResult();
        }
        personalResult.setVideoId(videoId);
        personalResult.setTitle(videoTitle);
        personalResult.setrTime(formatTime(playPosition));
        personalResult.settTime(formatTime(duration));
        personalResult.setUrl(videoUrl);
        personalResult.setUid(uid);
        personalResult.setMaskId(maskId);
    }
    
    /**
     * Every tab is reset to the normal colour, then pageIndex's tab is set orange. It is called on
     * every scroll step, so the mark follows the current item.
     */
    public void updateTabColor() {
        View tabView = ((LinearLayout) tabStrip.getChildAt(0)).getChildAt(pageIndex);
        tabStrip.setTextColorResource(R.color.tab_text_color);
        if (tabView instanceof TextView) {
            TextView textView = (TextView) tabView;
            textView.setTextColor(getResources().getColor(R.color.text_orange_color));
        }
    }
    
    @Override
    @SuppressLint("DefaultLocale")
    protected void onDestroy() {
        // The same test as initContent's early return. Only a page that got past that return
        // registered the volume receiver and opened the player library, so only then are they
        // undone; the observer and reporter are checked separately.
        String abi = TextUtils.isEmpty(Build.CPU_ABI) ? "" : Build.CPU_ABI.toLowerCase();
        if((Build.VERSION.SDK_INT < 100) && !("x86".contains(abi))){
            unregisterReceiver(volumeReceiver);
            releasePlayer();
            DmpBase.close();
            XinshengApp.instance.initExceptionHandler();
        }
        if (screenObserver != null) {
            screenObserver.unregister();
        }
        if (uvmosSdk != null) {
            uvmosSdk.release();
        }
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The sensor is turned back on only when neither the launch extras nor the lock button say
        // the screen is locked. After a locked launch, only unlocking with the button restarts it.
        if ((Build.VERSION.SDK_INT < 100)) {
            if (TextUtils.isEmpty(getIntent() != null ? getIntent().getStringExtra("LOCK_activity_state") : "")
                    && !getString(R.string.screen_unlock).equals(lockButton.getText().toString())) {
                sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_UI);
            }
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        if ((Build.VERSION.SDK_INT < 100)) {
            sensorManager.unregisterListener(sensorListener);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if ((Build.VERSION.SDK_INT < 100)) {
            // The sensor is off whenever the page is not in the foreground.
            sensorManager.unregisterListener(sensorListener);
        }
    }
    
    @Override
    public void finish() {
        // super.finish runs first, but the page's fields are still readable, so each finish of a
        // type 0 page saves its history with the last read position.
        super.finish();
        if ((Build.VERSION.SDK_INT < 100)) {
            Logger.debug(TAG, "finish");
            if (videoType == 0) {
                saveHistory();
            }
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the dragging state is recorded; onPageSelected resets it.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            pageScrollState = 1;
        }
    }
    
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        pageIndex = viewPager.getCurrentItem();
        updateTabColor();
    }
    
    @Override
    public void onPageSelected(int page) {
        // Landing on page 1 reloads the comments for the current video or live.
        if (viewPager.getCurrentItem() == 1) {
            String infoId = (videoType == 0) ? videoId : liveId;
            ((VideoCommentFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).refreshData(videoType, infoId);
        }
        // A page reached by dragging is tracked as a swipe; any other change is tracked as a tab
        // change.
        if (pageScrollState == 1) {
            HwaTracker.getInstance().onEvent(R.id.videoid_v_tok, R.string.schange_eve, "1");
        } else {
            HwaTracker.getInstance().onEvent(R.id.videoid_v_tok, R.string.change_eve, "1");
        }
        pageScrollState = 2;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && externalLaunch == 1) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Applies the day or night resources, then the live overrides. A live gets greyed icons,
     * comments off until bindLiveInfo, the related button relabelled as channels and the quality
     * button hidden. findViews must have run first.
     */
    private void applyTheme() {
        if (themeMode.equals("1")) {
            rootLayout.setBackgroundResource(R.color.night);
            bottomView.setBackgroundResource(R.drawable.videoplay_bottom_bg_night);
            bottomView.getPoputWindow().setModeNightOrDay(1);
            viewPager.setBackgroundResource(R.color.night);
            tabStrip.setBackgroundResource(R.color.night);
            tabStrip.setTextColorResource(R.color.night_dark_black);
            tabStrip.setDividerColorResource(R.color.night_tab_subline);
            tabStrip.setUnderlineColorResource(R.color.night_tab_subline);
            fullscreenBackButton.setImageResource(R.drawable.btn_video_main_landscape_night_back);
            bottomView.setCommentViewResource(R.drawable.btn_write_card_detail_night_selector);
            bottomView.setBackViewResource(R.drawable.xinsheng_new_night_icon_back2);
            bottomView.getPoputWindow().setShareStateLeft(R.drawable.xinsheng_new_night_icon_praise);
            bottomView.setPageNumViewResource(R.drawable.video_download_btn_night_selector);
            bottomView.setMoreOptViewResource(R.drawable.btn_more_menu_detail_night_selector);
            bottomView.getPoputWindow().setLookAuthorStateLeft(R.drawable.xinsheng_new_icon_night_report);
            bottomView.getPoputWindow().setCollectStateLeft(R.drawable.xinsheng_new_icon_collection_night_default);
            bottomView.setBackgroundResource(R.drawable.xinsheng_new_share_night_bg);
        } else {
            bottomView.setCommentViewResource(R.drawable.btn_write_card_detail_selector);
            bottomView.setBackViewResource(R.drawable.xinsheng_new_icon_back2);
            bottomView.getPoputWindow().setShareStateLeft(R.drawable.xinsheng_new_icon_praise);
            bottomView.setPageNumViewResource(R.drawable.video_download_btn_selector);
            bottomView.setMoreOptViewResource(R.drawable.btn_more_menu_detail_selector);
            bottomView.getPoputWindow().setLookAuthorStateLeft(R.drawable.xinsheng_new_icon_report);
            fullscreenBackButton.setImageResource(R.drawable.btn_video_main_landscape_back);
            bottomView.getPoputWindow().setCollectStateLeft(R.drawable.xinsheng_new_icon_collection_default);
            bottomView.setBackgroundResource(R.drawable.card_bottom_s_bg);
        }
        /**
         * 设置type,区分直播与普通视频
         */
        bottomView.getPoputWindow().setViewType((videoType == 1 ? 38 : 34));
        bottomView.getPoputWindow().setLookAuthorText(getString(R.string.video_reprot));
        bottomView.getPoputWindow().setShareText(getString(R.string.xinsheng_dialog_more_praise));
        if (videoType == 1) {
            bottomView.setMoreOptViewResource(R.drawable.xinsheng_new_icon_function__undo);
            bottomView.setPageNumViewResource(R.drawable.xinsheng_new_icon_download_undo);
            bottomView.getPoputWindow().setShareStateLeft(R.drawable.xinsheng_new_icon_praise_undo);
            if (themeMode.equals("1")) {
                bottomView.setCommentViewResource(R.drawable.xinsheng_new_icon_comment_undo_night);
            } else {
                bottomView.setCommentViewResource(R.drawable.xinsheng_new_icon_comment_undo);
            }
            
            commentEnabled = false;
            specialButton.setText(getString(R.string.video_chanel));
            bottomView.setMoreDefaultListenerSign(false);
            focusButton.setVisibility(View.GONE);
        }
        updateLikeView();
        
    }
    
    /**
     * A non-empty grade means the user has already praised. Otherwise the praise is sent under the
     * acting mask with mark "5", and PraiseCallback posts 2 or 3.
     */
    private void praiseVideo() {
        if (gradeResult != null && gradeResult.getGrade() != null && !StringUtils.isEmptyOrNull(gradeResult.getGrade())) {
            ToastUtil.showToastById(R.string.already_ding);
        } else {
            HwaTracker.getInstance().onEvent(R.id.videoid_v_tok, R.string.cpraise_eve, "1");
            CommentApi.submitPraise(this,
                    HttpParams.buildPraiseParams(this, cellPhone, maskId, maskName, faceUrl, videoId, "5"),
                    new PraiseCallback(this));
        }
    }
    
    /**
     * 普通视频分享
     * 
     * @return
     */
    @Override
    public int getShareType() {
        return 18;
    }
    
    /**
     * 统一处理分享内容
     * 
     * @return
     */
    @Override
    public XinshengShareDataModel getShareData() {
        // The share model and the in-app share message carry the same web link. It is built from
        // the server address, the user's video key and the video id.
        XinshengShareDataModel shareDataModel = new XinshengShareDataModel();
        shareDataModel.setShareInfoId(videoId);
        shareDataModel.setShareImgUrl(shareImageUrl);
        shareDataModel.setShareSummary(shareSummary);
        StringBuffer untokShareUrl = new StringBuffer(AppConfig.serverUrl);
        untokShareUrl.append("IntegrationVideoServlet?").append("method=get3gPageForShare").append("&key=")
                .append(UserInfo.getVideoKey()).append("&conType=1&lang=zh_CN&infoId=").append(videoId);
        shareDataModel.setShareWebUrl(untokShareUrl.toString());
        shareDataModel.setShareTitle(videoTitle);
        
        ChatMsgBean.XsShare xsShare = new ChatMsgBean.XsShare();
        xsShare.xsShareType = "video";
        xsShare.title = videoTitle;
        xsShare.content = shareSummary;
        xsShare.url = untokShareUrl.toString();
        xsShare.imageUrl = shareImageUrl;
        xsShare.infoId = videoId;
        xsShare.videoType = String.valueOf(videoType);
        
        shareDataModel.setShareXsData(xsShare.toString());
        
        return shareDataModel;
    }
    
    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();
        HwaTracker.getInstance().onEvent(R.id.videoid_v_tok, R.string.sfinish_eve, "1");
    }
    
    @Override
    protected void onBackPressedAfter() {
        super.onBackPressedAfter();
        HwaTracker.getInstance().onEvent(R.id.videoid_v_tok, R.string.cfinish_eve, "1");
    }
    
    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
    }
    
    @Override
    protected void initLayout() {}
    
    @Override
    protected void initListeners() {}
    
    @Override
    protected boolean hasTitleBar() {
        return false;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 256 is the nick list opened by NickNameClickListener. Its choice changes only
        // the comment identity; maskId, used by praise and history, stays the same.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256:
                    TNickListResult nickListResult = (TNickListResult) data.getSerializableExtra("TNickListResult");
                    if (nickListResult != null) {
                        replyMaskId = nickListResult.getMaskId();
                        replyMaskName = nickListResult.getMaskName();
                        replyFaceUrl = nickListResult.getFaceurl();
                        nickNameText.setText(replyMaskName);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off, so the page is left only through back or the buttons.
        setSwipeBackEnabled(false);
    }
    
    /**
     * getCount reads titles and getItem reads fragments, so the two lists must stay the same
     * length. The titles are chosen from videoType when the adapter is constructed.
     */
    public class VideoPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
    {
        private ArrayList<Fragment> fragments = null;
        private List<String> titles;
        
        public VideoPagerAdapter(FragmentManager fm)
        {
            super(fm);
            fragments = new ArrayList<Fragment>();
            if (videoType == 1) { // 直播
                titles = Arrays.asList(getResources().getStringArray(R.array.video_live_play_type));
            } else {
                titles = Arrays.asList(getResources().getStringArray(R.array.video_play_type));
            }
            initFragments();
        }
        
        private void initFragments()
        {
            // All three pages share one bundle. The id is read from the intent again, and live
            // pages also get the light index (default -1) and the "live_from " value.
            String videoId = getIntent().getStringExtra("id");
            int lightIndex = getIntent().getIntExtra("light_index", -1);
            Bundle bundle = new Bundle();
            bundle.putString("cell", cell);
            bundle.putInt("video_type", videoType);
            bundle.putString("id", videoId);
            bundle.putString("dis_mode", themeMode);
            bundle.putString("startTime", startTime);
            bundle.putString("endTime", endTime);
            bundle.putString("infoId", videoId);
            if (videoType == 1) {
                bundle.putInt("light_index", lightIndex);
                bundle.putInt("live_from ", getIntent().getExtras().getInt("live_from "));
            }
            Fragment fragment;
            
            fragment = new VideoDetailFragment(VideoPlay.this);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            fragment = new VideoCommentFragment(VideoPlay.this);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            fragment = new VideoCorrFragment(VideoPlay.this);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            
        }
        
        /**
         * Adds a fourth page and switches to the vote titles, then widens the tabs to quarters and
         * refreshes the strip.
         */
        public void addVoteFragment(String url)
        {
            Fragment fragment = new VoteFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles = Arrays.asList(getResources().getStringArray(R.array.video_live_play_type_vote));
            notifyDataSetChanged();
            setTabWidth(4);
            tabStrip.notifyDataSetChanged();
        }
        
        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles.get(position);
        }
        
        @Override
        public int getCount()
        {
            return titles.size();
        }
        
        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // After the base class detaches the page, the first child of its view is recycled. Any
            // failure there is ignored.
            super.destroyItem(container, position, object);
            try
            {
                Fragment f = (Fragment) object;
                if (f != null && f.getView() != null)
                {
                    View view = ((ViewGroup) f.getView()).getChildAt(0);
                    ToastUtil.recycleView(view);
                }
            }
            catch (Exception e)
            {}
        }
    }
    
    /**
     * Created as a field while the activity is constructed, so it runs on the main thread. The
     * timer, the seek paths and the network callbacks all hand their results to it.
     */
    @SuppressLint("HandlerLeak")
    class PlayerHandler extends Handler
    {
        @Override
        @SuppressLint("SimpleDateFormat")
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case UPDATE_GRADE:
                    if (gradeResult != null && gradeResult.getGrade() != null
                            && !gradeResult.getGrade().equals(""))
                    {
                        updateGradeState();
                    }
                    break;
                // Both quality changes restart the same way: the player is dropped and prepared
                // again from playUrl, at the last position through the history point.
                case CHANGED_GQ: // 切换高清视频播放
                    releasePlayer();
                    ToastUtil.logInfo(TAG, "PLAYER_CHANGED_GQ, playUrl=" + playUrl);
                    startPlayback(videoType, playUrl);
                    break;
                case CHANGED_BQ: // 切换标清视频播放
                    releasePlayer();
                    ToastUtil.logInfo(TAG, "PLAYER_CHANGED_BQ, playUrl=" + playUrl);
                    startPlayback(videoType, playUrl);
                    break;
                case TOGGLE_CONTROLLER:
                    // A tap hides the controls if they are shown. Otherwise the progress bar
                    // returns, and the top bar and volume return only in full screen.
                    if (videoProgressLayout.getVisibility() == RelativeLayout.VISIBLE) {
                        videoProgressLayout.setVisibility(RelativeLayout.GONE);
                        soundLayout.setVisibility(RelativeLayout.GONE);
                        fullscreenTop.setVisibility(RelativeLayout.GONE);
                    } else {
                        videoProgressLayout.setVisibility(RelativeLayout.VISIBLE);
                        
                        if (screenMode == 0) {
                            Logger.debug(TAG, "the screenShowType0");
                            fullscreenTop.setVisibility(RelativeLayout.GONE);
                            soundLayout.setVisibility(RelativeLayout.GONE);
                        } else if (screenMode == 1) {
                            Logger.debug(TAG, "the screenShowType1");
                            fullscreenTop.setVisibility(RelativeLayout.VISIBLE);
                            soundLayout.setVisibility(RelativeLayout.VISIBLE);
                        }
                    }
                    break;
                case TOGGLE_BOTH:
                    videoProgressLayout.setVisibility(RelativeLayout.GONE);
                    soundLayout.setVisibility(RelativeLayout.GONE);
                    fullscreenTop.setVisibility(RelativeLayout.GONE);
                    break;
                case UPDATE_PROGRESS:
                    // Reads the current position, plus the duration if it is still 0 for a
                    // non-live, before drawing.
                    if (player != null) {
                        playPosition = player.getCurrentPosition();
                        if (duration == 0 && videoType != 1) {
                            duration = player.getDuration();
                            allTimeText.setText(formatTime(duration));
                        }
                    }
                    updateProgressUI();
                    break;
                // After a successful comment, the popup closes and a live waits ten seconds before
                // the next one. The comment tab is refreshed, or selected, which refreshes it
                // through onPageSelected. The detail page is told as well.
                case 0: // 评论成功
                    ToastUtil.showToastById(R.string.comment_sucess);
                    commentPopup.dismiss();
                    commentAllowed = false;
                    postDelayed(new CommentUnlockRunnable(this), 10000L);
                    if (viewPager.getCurrentItem() == 1) {
                        String infoId = (videoType == 0) ? videoId : liveId;
                        ((VideoCommentFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).refreshData(videoType,
                                infoId);
                    } else {
                        viewPager.setCurrentItem(1);
                    }
                    if (pagerAdapter != null && pagerAdapter.getCount() != 0) {
                        Fragment fragment = pagerAdapter.getItem(0);
                        if (fragment instanceof VideoDetailFragment) {
                            ((VideoDetailFragment) fragment).onCommentPosted();
                        }
                    }
                    break;
                // Shows the answer's message after the standard failure text, then closes the
                // popup.
                case 1:// 评论失败
                    String result = (String) msg.obj;
                    ToastUtil.showToast(ToastUtil.getResString(R.string.comment_fail) + result);
                    commentPopup.dismiss();
                    break;
                case 2:// ding成功
                    ToastUtil.showToastById(R.string.ding_success);
                    updateGradeState();
                    if (pagerAdapter != null && pagerAdapter.getCount() != 0) {
                        // instantiateItem returns the fragment that initPager already added,
                        // rather than making a new one.
                        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
                        if (fragment instanceof VideoDetailFragment) {
                            ((VideoDetailFragment) fragment).onPraised();
                        }
                    }
                    break;
                case 3:// ding失败
                    ToastUtil.showToastById(R.string.ding_fail);
                    break;
                case 500:
                    ToastUtil.showToastById(R.string.no_connection_prompt);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Outside full screen and on the first tab, a fling that is more horizontal than vertical and
     * moves right by at least flingThreshold returns true. With width 1080 the threshold is 540,
     * so a fling from x 100 to x 700 counts. With a file launch's threshold of 0, any rightward
     * horizontal fling counts.
     */
    private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (screenMode != 1) {
                if (e1 != null) {
                    if (pageIndex == 0) {
                        if (Math.abs((e1.getX() - e2.getX())) > Math.abs((e1.getY() - e2.getY()))) {
                            if ((e1.getX() - e2.getX() <= -flingThreshold)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /** A comment's answer: the progress closes and the handler gets 0 (sent) or 1 with the error. */
    static class CommentSubmitCallback extends ProtocolCallback<JSONObject> {
        private final VideoPlay activity;
        private final ProgressDialog progress;

        CommentSubmitCallback(VideoPlay activity, ProgressDialog progress) {
            this.activity = activity;
            this.progress = progress;
        }

        @Override
        public void onSuccess(JSONObject json) {
            progress.dismiss();
            activity.playerHandler.sendEmptyMessage(0);
        }

        @Override
        public void onFailure(int code, String errMsg) {
            progress.dismiss();
            // A null message becomes empty, so case 1's toast never prints "null".
            activity.playerHandler.obtainMessage(1, errMsg == null ? "" : errMsg).sendToTarget();
        }
    }

    /** A live comment's answer, handed on as a comment's. */
    static class LiveCommentSubmitCallback extends CommentSubmitCallback {
        LiveCommentSubmitCallback(VideoPlay activity, ProgressDialog progress) {
            super(activity, progress);
        }
    }

    /** A praise's answer: the handler gets 2 (praised) or 3 (failed). */
    static class PraiseCallback extends ProtocolCallback<JSONObject> {
        private final VideoPlay activity;

        PraiseCallback(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            activity.playerHandler.sendEmptyMessage(2);
        }

        @Override
        public void onFailure(int code, String errMsg) {
            activity.playerHandler.sendEmptyMessage(3);
        }
    }

    /** The user's grade of the video (the answer's result, or the answer itself): shown when it has one. */
    static class CommentGradeCallback extends ProtocolCallback<JSONObject> {
        private final VideoPlay activity;

        CommentGradeCallback(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            JSONObject result = json.optJSONObject("result");
            // Missing fields read as empty strings, which count as no grade.
            JSONObject grade = result != null ? result : json;
            VideoGradeResult gradeResult = new VideoGradeResult();
            gradeResult.setInfoId(grade.optString("infoId"));
            gradeResult.setNickId(grade.optString("nickId"));
            gradeResult.setGrade(grade.optString("grade"));
            activity.gradeResult = gradeResult;
            activity.playerHandler.sendEmptyMessage(UPDATE_GRADE);
        }
    }
    /** The accelerometer turns the screen with the phone while the screen is not locked. */
    static class OrientationSensorListener implements SensorEventListener {
        private final VideoPlay activity;

        OrientationSensorListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Readings are in m/s². Upright gives y near 9.8 and portrait, and on its side gives x
            // near 9.8 and landscape. Lying flat, both stay under 5 and the orientation is left as
            // it is.
            float x = event.values[0];
            float y = event.values[1];
            if (Math.abs(x) > Math.abs(y) && Math.abs(x) > 5) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (Math.abs(y) > 5) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /** The quality popup: fluent (btv) or clear (gtv) plays the video again at that quality. */
    static class QualityClickListener implements View.OnClickListener {
        private final VideoPlay activity;

        QualityClickListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Any view other than btv counts as the clear option.
            boolean fluent = v.getId() == R.id.btv;
            activity.focusButton.setText(activity.getString(fluent ? R.string.fluency : R.string.clear));
            if (activity.focusPopup != null) {
                activity.focusPopup.dismiss();
            }
            activity.playerHandler.sendEmptyMessage(fluent ? CHANGED_BQ : CHANGED_GQ);
        }
    }

    /** The player's menu: share, or report the video (InformActivity). */
    static class MenuClickListener implements View.OnClickListener {
        private final VideoPlay activity;

        MenuClickListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.sendto) {
                activity.onShareClick();
            } else if (v.getId() == R.id.report) {
                activity.startActivity(new Intent(activity, InformActivity.class).putExtra("infoId", activity.videoId));
            }
        }
    }

    /** The comment popup's header: back closes it, confirm sends the comment. */
    static class CommentHeaderClickListener implements View.OnClickListener {
        private final VideoPlay activity;

        CommentHeaderClickListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Any other header view, the back text, closes the popup.
            if (v.getId() == R.id.header_confirmvideo) {
                activity.onSendComment();
            } else if (activity.commentPopup != null) {
                activity.commentPopup.dismiss();
            }
        }
    }

    /** The progress bar: the place let go of is played from. */
    static class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
        private final VideoPlay activity;

        ProgressSeekListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The bar's value is taken as a percent of duration: 40 on a 300,000 ms video targets
            // 120,000. The difference from the last read position is passed, and seekBy adds it
            // back. Nothing happens before the duration is known.
            if (activity.player != null && activity.duration > 0) {
                activity.seekBy(seekBar.getProgress() * activity.duration / 100 - activity.playPosition);
            }
        }
    }

    /** The system volume changed (keys, other apps): the volume bar follows it. */
    static class VolumeChangeReceiver extends BroadcastReceiver {
        private final VideoPlay activity;

        VolumeChangeReceiver(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.currentVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            activity.voiceProgress.setProgress(activity.currentVolume);
        }
    }

    /** The screen going off pauses the video; it is played on again by the user. */
    static class ScreenStateCallback implements ScreenObserver.ScreenStateListener {
        private final VideoPlay activity;

        ScreenStateCallback(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onScreenOn() {
        }

        @Override
        public void onScreenOff() {
            // togglePlay pauses only a non-live; for a live it changes nothing.
            if (!activity.paused) {
                activity.togglePlay();
            }
        }

        @Override
        public void onUserPresent() {
        }
    }

    /**
     * A forum card's video (bbsVideoType 273): its details (the answer's result) play at once; a
     * live's source address is first converted for this device.
     */
    static class ContentWatcher extends ProtocolCallback<JSONObject> {
        private final VideoPlay activity;

        ContentWatcher(VideoPlay activity, Context context, Object tag) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            if (activity.uploadDialog != null) {
                activity.uploadDialog.dismiss();
            }
            // The details are the answer's result object when it is present, and the answer itself
            // otherwise.
            JSONObject detail = json.optJSONObject("result") != null ? json.optJSONObject("result") : json;
            String title = detail.optString("title");
            // A live's TS address is converted first. VideoConversionCallback then calls
            // bindLiveInfo.
            if (activity.videoType == 1) {
                activity.videoTitle = title;
                activity.conversionParam1 = "TS";
                activity.conversionParam2 = detail.optString("btvUrl");
                activity.requestConvertedUrl();
                return;
            }
            String url = detail.optString("defaultUrl");
            // The default address serves as the play address, page address and share link. Sharing
            // is allowed ("0"), download and collect are off, and definition defaults to "1", the
            // fluent label.
            activity.bindVideoInfo(0, detail.optString("definition", "1"), url, title, url, title, url, title,
                detail.optString("smallImgId"), detail.optString("introduction"), "", "0", false, false);
        }

        @Override
        public void onFailure(int code, String errMsg) {
            if (activity.uploadDialog != null) {
                activity.uploadDialog.dismiss();
            }
            // A failure shows the no-connection toast through code 500.
            activity.playerHandler.sendEmptyMessage(500);
        }
    }

    /** After the screen turned: the picture fills the landscape screen. */
    static class LandscapeLayoutRunnable implements Runnable {
        private final VideoPlay activity;

        LandscapeLayoutRunnable(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The player may be gone by the time this posted runnable runs, so it is checked here.
            if (activity.player != null) {
                int w = DeviceUtils2.getScreenWidth(activity);
                int h = DeviceUtils2.getScreenHeight(activity);
                activity.player.setSurfaceSize(activity.surfaceView.getHolder().getSurface(),
                    new Rect(0, 0, Math.max(w, h), Math.min(w, h)));
            }
        }
    }

    /** After the screen turned back: the picture is the width of the screen, 16:10. */
    static class PortraitLayoutRunnable implements Runnable {
        private final VideoPlay activity;

        PortraitLayoutRunnable(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Uses the screenWidth that exitFullScreen read just before posting this runnable.
            if (activity.player != null) {
                activity.player.setSurfaceSize(activity.surfaceView.getHolder().getSurface(),
                    new Rect(0, 0, activity.screenWidth, (int) (activity.screenWidth * 0.625)));
            }
        }
    }

    /** The bottom bar's more popup closed: the dimming goes. */
    static class BottomDismissListener implements PopupWindow.OnDismissListener {
        private final VideoPlay activity;

        BottomDismissListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            // Hides the dimming views that onMoreOptListener showed.
            activity.alphaView1.setVisibility(View.GONE);
            activity.alphaView2.setVisibility(View.GONE);
        }
    }

    /** The mobile-network notice: closing hides it. */
    static class NotifyCallback implements NewsNotifyView.Callback {
        private final VideoPlay activity;

        NotifyCallback(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onClose() {
            activity.newsNotifyView.setVisibility(View.GONE);
        }

        @Override
        public void onNewsClick() {
            activity.newsNotifyView.setVisibility(View.GONE);
        }
    }

    /** The bottom bar: back, download (page button), comment, praise, more. */
    static class BottomControlListener implements
        com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.BottomControlListener {
        private final VideoPlay activity;

        BottomControlListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onBackListener(View v) {
            activity.onBackPressed();
        }

        @Override
        public void onSetPageListener(View v) {
            // Only downloadable videos ask. bindVideoInfo sets the flag, and ContentWatcher passes
            // false.
            if (activity.downloadable) {
                activity.showClearCacheDialog(activity.videoTitle, String.valueOf(activity.videoType));
            }
        }

        @Override
        public void onCommentListener(View v) {
            activity.showCommentPopup(v, "");
        }

        @Override
        public void onLikeListener(View v) {
            activity.onLikeClick();
        }

        @Override
        public void onMoreOptListener(View v) {
            activity.alphaView1.setVisibility(View.VISIBLE);
            activity.alphaView2.setVisibility(View.VISIBLE);
        }
    }

    /** The more popup: share, collect (the comments' count and the user's state first). */
    static class VideoMoreOptionListener implements MoreOptionListener {
        private final VideoPlay activity;

        VideoMoreOptionListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onLookAuthorListener() {
            activity.onCommentsClick();
        }

        @Override
        public void onShareListener() {
            activity.onShareClick();
        }

        @Override
        public void onCollectListener() {
            activity.onUncollectClick();
        }

        @Override
        public void onDisModeListener(int state) {
        }
    }

    /**
     * The picture: a tap shows or hides the controls; in full screen a sideways drag seeks (the
     * target time shown while dragging), an upright drag on the right half sets the volume.
     */
    static class SurfaceTouchListener implements View.OnTouchListener {
        private final VideoPlay activity;

        SurfaceTouchListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            VideoPlay a = activity;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Both the start and the last position are set. Sideways moves are measured
                    // from the start, and volume steps from the last step.
                    a.touchStartX = a.lastTouchX = event.getX();
                    a.touchStartY = a.lastTouchY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    a.flingDeltaX = event.getX() - a.touchStartX;
                    a.flingDeltaY = event.getY() - a.lastTouchY;
                    // A sideways move wins when its offset from the start exceeds the vertical
                    // one. The preview then counts each pixel as 100 ms, so 50 pixels is 5
                    // seconds.
                    if (Math.abs(a.flingDeltaX) > Math.abs(event.getY() - a.touchStartY)) {
                        a.videoProgressLayout_fling.setVisibility(View.VISIBLE);
                        a.showFlingTime((int) (a.flingDeltaX * 100));
                    } else if (screenMode == 1 && a.touchStartX > v.getWidth() / 2
                        && Math.abs(a.flingDeltaY) > v.getHeight() / 15f) {
                        // Volume needs full screen, a start in the right half, and a vertical move
                        // since the last step of more than a fifteenth of the view height; 1080
                        // high gives 72 pixels per step. Moving up raises the volume. lastTouchY
                        // then moves, so a long drag steps several times.
                        a.adjustVolume(a.flingDeltaY < 0 ? 1 : -1);
                        a.lastTouchY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    a.touchEndX = event.getX();
                    a.touchEndY = event.getY();
                    a.videoProgressLayout_fling.setVisibility(View.GONE);
                    float dx = a.touchEndX - a.touchStartX;
                    // Less than 10 pixels each way counts as a tap and toggles the controls. A
                    // longer, mostly sideways drag seeks by 100 ms per pixel for any non-live, in
                    // either layout.
                    if (Math.abs(dx) < 10 && Math.abs(a.touchEndY - a.touchStartY) < 10) {
                        a.playerHandler.sendEmptyMessage(TOGGLE_CONTROLLER);
                    } else if (Math.abs(dx) > Math.abs(a.touchEndY - a.touchStartY) && a.videoType != 1) {
                        a.seekBy((int) (dx * 100));
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    /** The comment box takes the focus and the keyboard. */
    static class CommentFocusRunnable implements Runnable {
        private final VideoPlay activity;

        CommentFocusRunnable(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs after the popup has been shown, so the box can take focus and the keyboard
            // opens for it.
            activity.commentInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(activity.commentInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The video's comments: the comment tab is shown, loaded afresh. */
    static class CommentsCallback extends ProtocolCallback<JSONObject> {
        private final VideoPlay activity;

        CommentsCallback(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            // The answer's content is not read; only the tab switch happens.
            activity.viewPager.setCurrentItem(1);
        }
    }

    /** The user's state of the video: collected or not, on the more popup's collect item. */
    static class UncollectCallback extends ProtocolCallback<JSONObject> {
        private final VideoPlay activity;

        UncollectCallback(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            JSONObject result = json.optJSONObject("result") != null ? json.optJSONObject("result") : json;
            // The icon shows collected only for isCollect "1". The day icons are used in both
            // modes.
            activity.collected_net = "1".equals(result.optString("isCollect"));
            activity.bottomView.getPoputWindow().setCollectStateLeft(activity.collected_net
                ? R.drawable.xinsheng_new_icon_collection_focuse : R.drawable.xinsheng_new_icon_collection_default);
        }
    }

    /** The download question: yes starts the video's download (video/download/DownloadService). */
    static class DownloadConfirmListener implements View.OnClickListener {
        private final VideoPlay activity;

        private final String title;

        private final String videoType;

        private final Dialog dialog;

        DownloadConfirmListener(VideoPlay activity, String title, String videoType, Dialog dialog) {
            this.activity = activity;
            this.title = title;
            this.videoType = videoType;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            Intent intent = new Intent(activity, com.huawei.it.xinsheng.video.download.DownloadService.class);
            String prefix = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_";
            intent.putExtra(prefix + "TITLE", title);
            intent.putExtra(prefix + "PIC_URL", activity.shareImageUrl);
            intent.putExtra(prefix + "FILENAME", activity.videoId + ".mp4");
            intent.putExtra(prefix + "NICKID", activity.maskId);
            intent.putExtra(prefix + "UID", activity.uid);
            intent.putExtra(prefix + "INFO_ID", activity.videoId);
            // The type string comes from String.valueOf in the bottom bar, so it parses back to
            // the same int.
            intent.putExtra(prefix + "PALY_TYPE", Integer.parseInt(videoType));
            activity.startService(intent);
            ToastUtil.showToastById(R.string.downloading);
        }
    }

    /** A dialog's no: it closes. */
    static class DialogCancelListener implements View.OnClickListener {
        private final Dialog dialog;

        DialogCancelListener(VideoPlay activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /** The related list closed: its button is no longer marked. */
    static class SpecialDismissListener implements PopupWindow.OnDismissListener {
        private final VideoPlay activity;

        SpecialDismissListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            activity.specialButton.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }

    /** A related video or live channel: it is played in a new player screen. */
    static class SpecialItemClickListener implements AdapterView.OnItemClickListener {
        private final VideoPlay activity;

        SpecialItemClickListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The no-data entry has an empty id, so tapping it does nothing. Otherwise a new
            // player page opens for the item with this page's type, this player is released and
            // the page finishes, which saves history for type 0.
            VideoCorrelaResult item = activity.correlaList.get(position);
            String itemId = activity.videoType == 1 ? item.getChanId() : item.getInfoId();
            if (TextUtils.isEmpty(itemId)) {
                return;
            }
            activity.sortPopup.dismiss();
            Intent intent = new Intent(activity, VideoPlay.class);
            intent.putExtra("id", itemId);
            intent.putExtra("video_type", activity.videoType);
            activity.startActivity(intent);
            activity.releasePlayer();
            activity.finish();
        }
    }

    /** The quality popup closed: its button is no longer marked. */
    static class FocusDismissListener implements PopupWindow.OnDismissListener {
        private final VideoPlay activity;

        FocusDismissListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            activity.focusButton.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }

    /** The comment popup. */
    static class CommentPopup extends PopupWindow {
        CommentPopup(VideoPlay activity, View view, int width, int height) {
            super(view, width, height);
        }
    }

    /** The name a comment is written under: the masks' list, answered in onActivityResult (256). */
    static class NickNameClickListener implements View.OnClickListener {
        private final VideoPlay activity;

        NickNameClickListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivityForResult(new Intent(activity, NickListActivity2.class).putExtra("returnValue", true),
                256);
        }
    }

    /** The comment popup closed: the keyboard goes. */
    static class CommentDismissListener implements PopupWindow.OnDismissListener {
        private final VideoPlay activity;

        CommentDismissListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
        }
    }

    /** The converted play address (the answer's converUrl): the live plays from it. */
    static class VideoConversionCallback extends ProtocolCallback<JSONObject> {
        final VideoPlay activity;

        VideoConversionCallback(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            JSONObject result = json.optJSONObject("result") != null ? json.optJSONObject("result") : json;
            // An empty or missing converUrl means there is nothing to play yet. The default
            // waiting picture is shown, and a tap on it asks again.
            String url = result.optString("converUrl");
            if (TextUtils.isEmpty(url)) {
                activity.hideLiveWaiting();
                return;
            }
            activity.waitFlyLayout.setVisibility(View.GONE);
            // The waiting layout goes away, and the live plays from the converted address with the
            // stored live id and title.
            activity.bindLiveInfo(1, url, activity.liveId, activity.videoTitle);
        }

        @Override
        public void onFailure(int code, String errMsg) {
            activity.hideLiveWaiting();
        }
    }

    /** The converted address asked for again: handled as the first. */
    static class LiveConversionCallback extends VideoConversionCallback {
        LiveConversionCallback(VideoPlay activity) {
            super(activity);
        }
    }

    /** The live's waiting picture: a tap asks for the play address again. */
    static class WaitingClickListener implements View.OnClickListener {
        private final VideoPlay activity;

        WaitingClickListener(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.requestConvertedUrlRetry();
        }
    }

    /** The default waiting picture (no live yet): a tap asks again too. */
    static class DefaultWaitingClickListener extends WaitingClickListener {
        DefaultWaitingClickListener(VideoPlay activity) {
            super(activity);
        }
    }

    /** The playing error's OK: the dialog closes; the play button plays again. */
    static class ErrorDialogListener implements DialogInterface.OnClickListener {
        ErrorDialogListener(VideoPlay activity) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The error left resumeFlag set, so the next play tap prepares again; the dialog
            // itself just closes.
            dialog.dismiss();
        }
    }

    /** Once a second while playing: the progress is brought up to date. */
    static class ProgressTask implements Runnable {
        private final VideoPlay activity;

        ProgressTask(VideoPlay activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs on the scheduler's thread, so it only posts to the handler.
            activity.playerHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    /** Ten seconds after a live comment: the next may be written. */
    class CommentUnlockRunnable implements Runnable {
        CommentUnlockRunnable(Handler handler) {
        }

        @Override
        public void run() {
            // This is an inner class, so it sets the enclosing page's flag. PlayerHandler posts it
            // ten seconds after a comment succeeds.
            commentAllowed = true;
        }
    }
}
