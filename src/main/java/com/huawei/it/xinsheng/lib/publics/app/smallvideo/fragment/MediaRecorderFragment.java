/*
 * Runs press-and-hold short video capture. Holding the record button appends a segment to a
 * MediaObject through a MediaRecorderNative, and releasing it pauses. Next encodes the segments
 * and passes the resulting mp4 and thumbnail to the video play fragment. Recording settings arrive
 * in the arguments Bundle as a MediaRecorderConfig, which init copies into static
 * MediaRecorderBase fields during onCreate, so they are in place before onResume builds and
 * prepares the recorder. While the button is held, a Handler loop redraws the ProgressView every
 * 30 ms and presses Next automatically at maxRecordTime. Deleting takes two taps: the first marks
 * every segment, the second discards them all.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.ShowViewHelper;
import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.JianXiCamera;
import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.MediaRecorderBase;
import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.MediaRecorderNative;
import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.ProgressView;
import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.config.MediaRecorderConfig;
import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.model.MediaObject;
import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.utils.DeviceUtils;
import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.utils.FileUtils;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import toast.ToastUtils;
import org.apache.commons.io.IOUtils;
import app.utils.FileUtil;
import app.utils.ResourceUtils;

public class MediaRecorderFragment extends BaseFragment implements MediaRecorderBase.OnErrorListener, View.OnClickListener,
        MediaRecorderBase.OnPreparedListener, MediaRecorderBase.OnEncodeListener {


    public static final String TAG = MediaRecorderFragment.class.getSimpleName();

    public static final String MEDIA_RECORDER_CONFIG_KEY = "media_recorder_config_key";

    /**
     * Set after the first press so the Next and delete buttons fade in only once per fragment
     * instance.
     */
    private boolean mButtonFadeIn;

    /**
     * Created lazily in the first onResume and reused afterwards; onDestroy and onStop call it
     * without a null check, so they rely on onResume having run.
     */
    private MediaRecorderBase mMediaRecorder;

    /**
     * Static, so the values written by init from one fragment's config are seen by every instance
     * and by newMediaRecorderFragment; both are milliseconds of accumulated recording.
     */
    private static int minRecordTime = 1500;
    private static int maxRecordTime = 20000;

    /**
     * Returned by the recorder's setOutputDirectory; holds the recorded parts and their total
     * duration, which drives every time-limit check here.
     */
    private MediaObject mMediaObject;

    /**
     * True while the record button is held; the Handler loop reschedules itself only while this
     * stays true, so setStopUI ends the loop on the next tick.
     */
    private volatile boolean mPressedStatus;

    private SurfaceView mSurfaceView;

    /**
     * False until the first press calls startRecord; later presses only add a new media part to
     * the running recording.
     */
    private boolean mStartState;

    private ProgressView mProgressView;
    private TextView mRecordController;

    private CheckBox mCameraSwitch;

    private ImageView mRecordLed;

    private ImageView mTitleNext;

    private CheckedTextView mRecordDelete;

    private ShowViewHelper mShowViewHelper;
    private TextView mMessageView;

    /**
     * Local codes for the flash cycle, mapped to Camera.Parameters flash modes in setFlashMode.
     */
    private static final int FLASH_MODE_ON = 0;
    private static final int FLASH_MODE_OFF = 1;
    private static final int FLASH_MODE_AUTO = 2;

    private int mFlashMode = FLASH_MODE_OFF;

    /**
     * Combined with the user id in SharedPreferences, so each account sees the first-recording
     * hints separately.
     */
    private static final String KEY_FIRST_RECORD_VIDEO = "is_first_record_video";
    /**
     * Read once in init; gates every hint message and the mHasValidRecord bookkeeping.
     */
    private boolean mNeedShowHint;

    private RelativeLayout mBottomLayout;
    private boolean mNeedFullScreen = false;

    /**
     * Guards initSurfaceView, because onPrepared fires again on every later prepare call from
     * onResume.
     */
    private boolean mHasInitSurfaceView = false;
    /**
     * Tracks whether the hint was already hidden by the Handler loop after reaching minRecordTime,
     * so hideView runs once per shown hint.
     */
    private boolean mHasHideView;
    /**
     * Set only when hints are active and a release happens at or past minRecordTime; onPause then
     * stores that the user no longer needs hints.
     */
    private boolean mHasValidRecord;
    private View mTimeLimitBubble;
    private RelativeLayout title_layout;

    /**
     * Touch handler on the record button: down starts or resumes capture, up or cancel pauses it.
     * It always consumes the event once a recorder exists, so no click fires on this view.
     */
    private View.OnTouchListener mOnVideoControllerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mMediaRecorder == null) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (actionDown()) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ationCancel();
                    break;
            }
            return true;
        }
    };

    /**
     * Starts or resumes capture for one press. It returns true only when the duration has already
     * reached maxRecordTime, in which case nothing is recorded.
     */
    private boolean actionDown() {
        if (mMediaObject.getDuration() >= maxRecordTime) {
            return true;
        }

        playButtonFadeInAnimation();

        // A press while segments are marked for deletion cancels the mark instead of deleting.
        cancelDelete();
        mRecordDelete.setChecked(false);
        // The camera cannot be switched once a segment exists; clickRecordDelete re-enables it
        // after all parts are removed.
        mCameraSwitch.setEnabled(false);
        mRecordDelete.setEnabled(true);
        mTitleNext.setEnabled(true);
        if (mNeedShowHint) {
            int messageResId;
            // The wording differs between the very first press and a resumed one; no message
            // appears once the total reaches minRecordTime.
            if (mMediaObject.getDuration() == 0) {
                messageResId = R.string.keep_pressing;
            } else {
                messageResId = R.string.keep_pressing_to_shoot;
            }

            if (mMediaObject.getDuration() < minRecordTime) {
                mHasHideView = false;
                if (mShowViewHelper.isShowing()) {
                    mMessageView.setText(messageResId);
                    // If the helper is already showing something, the text is swapped and its
                    // display time reset to 3000 ms rather than showing the view again.
                    mShowViewHelper.resetShowTime(3000);
                } else {
                    mMessageView.setText(messageResId);
                    mShowViewHelper.showFixedView(mMessageView);
                }
            }
        }
        if (!mStartState) {
            mStartState = true;
            startRecord();
        } else {
            // Each later press opens a new part tagged with the current camera id, so the progress
            // bar can draw the segments separately.
            mMediaObject.buildMediaPart(mMediaRecorder.mCameraId);
            mProgressView.setData(mMediaObject);
            setStartUI();
            mMediaRecorder.setRecordState(true);
        }
        return false;
    }


    /**
     * Pauses capture when the finger lifts or the touch is cancelled. Past maxRecordTime it
     * finishes by simulating a Next click, which encodes the recording.
     */
    private void ationCancel() {
        if (mNeedShowHint) {
            // A release below minRecordTime, for example at 900 ms against 1500, shows the hint
            // for 3 s; a longer release counts as a valid first recording.
            if (mMediaObject.getDuration() < minRecordTime) {
                mMessageView.setText(R.string.keep_pressing_to_shoot);
                if (mShowViewHelper.isShowing()) {
                    mShowViewHelper.resetShowTime(3000);
                } else {
                    mShowViewHelper.showView(mMessageView, 3000);
                }
                mHasHideView = false;
            } else {
                mHasValidRecord = true;
            }
        }
        mMediaRecorder.setRecordState(false);
        if (mMediaObject.getDuration() >= maxRecordTime) {
            mTitleNext.performClick();
        } else {
            // setStopDate is skipped on the max-time path because stopRecord takes over from
            // there.
            mMediaRecorder.setStopDate();
            setStopUI();
        }
    }

    /**
     * Clears a pending deletion mark on every part and redraws the progress bar. It returns true
     * only if a mark was actually cleared.
     */
    private boolean cancelDelete() {
        if (mMediaObject != null) {
            MediaObject.MediaPart part = mMediaObject.getCurrentPart();
            if (part != null && part.remove) {
                for (MediaObject.MediaPart p : mMediaObject.getMedaParts()) {
                    p.remove = false;
                }
                if (mProgressView != null) {
                    mProgressView.invalidate();
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the fragment with a fixed config: square 480x480 video, current static time limits
     * (20000 and 1500 ms by default), at most 20 fps, and a video bitrate of 768 * 1024 = 786432.
     */
    public static MediaRecorderFragment newMediaRecorderFragment() {
        Bundle bundle = new Bundle();
        MediaRecorderConfig config = new MediaRecorderConfig.Builder()
                .fullScreen(false)
                .smallVideoWidth(480)
                .smallVideoHeight(480)
                .recordTimeMax(maxRecordTime)
                .recordTimeMin(minRecordTime)
                .maxFrameRate(20)
                .videoBitrate(768 * 1024)
                .captureThumbnailsTime(1)
                .build();

        bundle.putParcelable(MEDIA_RECORDER_CONFIG_KEY, config);
        MediaRecorderFragment mediaRecorderFragment = new MediaRecorderFragment();
        mediaRecorderFragment.setArguments(bundle);
        return mediaRecorderFragment;
    }

    /**
     * Shows the Next button when a MediaObject exists and the host activity is not finishing; the
     * return value is always 0 and callers ignore it.
     */
    private int checkStatus() {
        if (!isFinishing()) {
            if (mMediaObject != null) {
                mTitleNext.setVisibility(View.VISIBLE);
            }
        }
        return 0;
    }

    /**
     * Second step of the two-tap delete. If the current part is already marked, it removes every
     * part and empties the raw stream files; otherwise it marks all parts so the progress bar can
     * show them as pending removal.
     */
    private void clickRecordDelete() {
        MediaObject.MediaPart part = mMediaObject.getCurrentPart();
        if (part != null) {
            if (part.remove) {
                if (mNeedShowHint) {
                    showHint();
                }
                mCameraSwitch.setEnabled(true);
                mTitleNext.setEnabled(false);
                mRecordDelete.setEnabled(false);
                // 将视频片段删除，首先删除缓存中的记录
                List<MediaObject.MediaPart> parts = new ArrayList<>(mMediaObject.getMedaParts());
                for (MediaObject.MediaPart mediaPart : parts) {
                    mediaPart.remove = false;
                    mMediaObject.removePart(mediaPart, true);
                }
                FileWriter fwriter = null;
                FileWriter fwriterAudio = null;
                try {
                    // 清空视频和音频文件
                    fwriter =
                            new FileWriter(new File(mMediaObject.getOutputDirectory() + "/" + mMediaObject.getBaseName() + ".h264"));
                    fwriter.write("");
                    fwriterAudio =
                            new FileWriter(new File(mMediaObject.getOutputDirectory() + "/" + mMediaObject.getBaseName() + ".aac"));
                    fwriterAudio.write("");
                } catch (Exception e) {
                    DiskLogUtils.write(e);
                } finally {
                    IOUtils.closeQuietly(fwriter);
                    IOUtils.closeQuietly(fwriterAudio);
                }
                mRecordDelete.setChecked(false);
            } else {
                for (MediaObject.MediaPart p : mMediaObject.getMedaParts()) {
                    p.remove = true;
                }
                mRecordDelete.setChecked(true);
            }
        }
        if (mProgressView != null) {
            mProgressView.invalidate();
        }
        // 底部按钮操作
        checkStatus();
    }

    /**
     * Must run before initMediaRecorder: it pushes the config into static MediaRecorderBase fields
     * that the recorder reads, and overwrites the shared time limits. It assumes the arguments
     * Bundle is set, as newMediaRecorderFragment does.
     */
    private void init() {
        Bundle args = getArguments();
        MediaRecorderConfig config = args.getParcelable(MEDIA_RECORDER_CONFIG_KEY);
        if (config != null) {
            mNeedFullScreen = config.getFullScreen();
            maxRecordTime = config.getRecordTimeMax();
            minRecordTime = config.getRecordTimeMin();
            MediaRecorderBase.maxFrameRate = config.getMaxFrameRate();
            MediaRecorderBase.needFullScreen = mNeedFullScreen;
            MediaRecorderBase.minFrameRate = config.getMinFrameRate();
            MediaRecorderBase.smallVideoHeight = config.getSmallVideoHeight();
            MediaRecorderBase.smallVideoWidth = config.getSmallVideoWidth();
            MediaRecorderBase.mVideoBitrate = config.getVideoBitrate();
            MediaRecorderBase.captureThumbnailsTime = config.getCaptureThumbnailsTime();
        }
        mNeedShowHint = isFirstRecordMedia();
    }


    /**
     * Creates the native recorder, registers this fragment for error, encode and prepared
     * callbacks, and makes sure the cache directory exists.
     */
    private void initMediaRecorder() {
        mMediaRecorder = new MediaRecorderNative();

        boolean isFrontCamera = getArguments().getBoolean("key_is_front_camera", false);
        if (isFrontCamera) {
            mMediaRecorder.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.setOnEncodeListener(this);
        mMediaRecorder.setOnPreparedListener(this);
        File mediaPath = new File(JianXiCamera.getVideoCachePath());
        if (!FileUtils.checkFile(mediaPath)) {
            mediaPath.mkdirs();
        }
        // A millisecond timestamp such as video_20240101120000123 names both the working directory
        // and the MediaObject base name.
        String key = "video_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String path = JianXiCamera.getVideoCachePath() + key;
        mMediaObject = mMediaRecorder.setOutputDirectory(key, path);
        // The preview surface is attached before prepare so the camera has a target when it opens.
        mMediaRecorder.setSurfaceHolder(mSurfaceView.getHolder());
        mMediaRecorder.prepare();
    }

    @Override
    public void onAudioError(int what, String message) {
    }

    /**
     * A recording longer than 1 ms asks for confirmation before its files are deleted and the
     * activity closed; with nothing recorded it deletes and closes at once.
     */
    public void onBackPressed() {
        if (mMediaObject != null && mMediaObject.getDuration() > 1) {
            QueryDialog.Companion.show(mContext, R.string.record_camera_exit_dialog_message,
                    R.string.video_saved, new QueryDialog.OnQueryListener() {
                        @Override
                        public void onConfirm() {
                            mMediaObject.delete();
                            onFinished();
                        }
                    });
        } else {
            if (mMediaObject != null) {
                mMediaObject.delete();
            }
            onFinished();
        }
    }

    /**
     * Moves the encoded mp4 and its thumbnail out of the per-recording directory into the cache
     * root under the same base name, deletes that directory, then opens the play fragment with the
     * two files, the bottom bar height and the camera facing.
     */
    @Override
    public void onEncodeComplete() {
        hideProgress();

        String newOutputPath = JianXiCamera.getVideoCachePath() + mMediaObject.getBaseName() + ".mp4";
        FileUtil.copyFileWithOverwrite(mMediaObject.getOutputVideoPath(), newOutputPath, true);

        String newCaptureFilePath = JianXiCamera.getVideoCachePath() + mMediaObject.getBaseName() + ".jpg";
        FileUtil.copyFileWithOverwrite(mMediaObject.getOutputVideoThumbPath(), newCaptureFilePath, true);

        FileUtil.deleteDirectory(mMediaObject.getOutputDirectory());
        try {
            new File(mMediaObject.getOutputDirectory()).delete();
        } catch (Exception e) {
        }
        Bundle arg = new Bundle();
        arg.putSerializable("key_video_file_path", new File(newOutputPath));
        arg.putSerializable("key_video_capture_file_path", new File(newCaptureFilePath));
        arg.putInt("key_bottom_layout_height", mBottomLayout.getMeasuredHeight());
        arg.putBoolean("key_is_front_camera", mMediaRecorder.isFrontCamera());
        startFragment(VideoPlayFragmentKt.getTAG(), arg);
    }

    @Override
    public void onEncodeError() {
        hideProgress();
        ToastUtils.showToast(R.string.record_video_transcoding_faild);
    }

    @Override
    public void onEncodeProgress(int progress) {

    }

    @Override
    public void onEncodeStart() {
        showProgress();
    }

    @Override
    public void onVideoError(int what, int extra) {
    }

    /**
     * Preview layout depends on the supported preview size, which is known only once the recorder
     * is prepared.
     */
    @Override
    public void onPrepared() {
        initSurfaceView();
    }

    /**
     * Sizes the preview once. In full screen the surface fills the frame with transparent bars
     * over it; otherwise it sizes the surface and the bottom bar from the screen width.
     */
    private void initSurfaceView() {
        if (mHasInitSurfaceView) {
            return;
        }
        if (mNeedFullScreen) {
            mBottomLayout.setBackgroundColor(Color.TRANSPARENT);
            title_layout.setBackgroundColor(ResourceUtils.getColor(R.color.full_title_color));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            mSurfaceView.setLayoutParams(params);
            mProgressView.setBackgroundColor(ResourceUtils.getColor(R.color.full_progress_color));
        } else {
            int width = DeviceUtils.getScreenWidth(mContext);
            int height = width;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBottomLayout.getLayoutParams();
            // The bottom bar takes the space below a square crop. With a 1920 px tall surface, a
            // 1080 px screen width and a 480x480 video, the ratio is 1.0, so the bar height is
            // 1920 - 1080 = 840.
            int bottomHeight = (int) ((mSurfaceView.getBottom() - mSurfaceView.getTop()) - height
                    / (MediaRecorderBase.smallVideoHeight / (MediaRecorderBase.smallVideoWidth * 1.0f)));
            params.height = bottomHeight;

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            layoutParams.width = width;
            // The surface keeps the preview aspect. For example, a supported preview width of 640
            // with a video height of 480 gives 1080 * 640 / 480 = 1440 px.
            layoutParams.height =
                    (int) (width * (MediaRecorderBase.mSupportedPreviewWidth * 1.0f / MediaRecorderBase.smallVideoHeight));
            mSurfaceView.setLayoutParams(layoutParams);
        }
        mHasInitSurfaceView = true;
    }

    /**
     * Defaults to true, so a user with no stored flag gets the hints.
     */
    private boolean isFirstRecordMedia() {
        return SettingInfo.getSettingSp().getBoolean(KEY_FIRST_RECORD_VIDEO + "_" + UserInfo.getUserId(), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    @Override
    public View initContentView(Bundle savedInstanceState) {
        View contentView = inflate(R.layout.activity_media_recorder);
        // 短视频预览
        mSurfaceView = contentView.findViewById(R.id.record_preview);

        title_layout = contentView.findViewById(R.id.title_layout);
        // 摄像头切换
        mCameraSwitch = contentView.findViewById(R.id.record_camera_switcher);
        // 下一步
        mTitleNext = contentView.findViewById(R.id.title_next);
        mProgressView = contentView.findViewById(R.id.record_progress);
        mMessageView = contentView.findViewById(R.id.record_hint);
        mTimeLimitBubble = contentView.findViewById(R.id.record_time_limit_hint_bubble);
        mRecordDelete = contentView.findViewById(R.id.record_delete);
        mRecordController = contentView.findViewById(R.id.record_controller);
        mBottomLayout = contentView.findViewById(R.id.bottom_layout);
        mRecordLed = contentView.findViewById(R.id.record_camera_led);

        mTitleNext.setOnClickListener(this);
        contentView.findViewById(R.id.tv_left_text).setOnClickListener(this);
        mRecordController.setOnTouchListener(mOnVideoControllerTouchListener);

        // Devices without a front camera keep an invisible switch that still occupies its layout
        // space.
        if (MediaRecorderBase.isSupportFrontCamera()) {
            mCameraSwitch.setOnClickListener(this);
        } else {
            mCameraSwitch.setVisibility(View.INVISIBLE);
        }

        if (DeviceUtils.isSupportCameraLedFlash(mContext.getPackageManager())) {
            mRecordLed.setOnClickListener(this);
        } else {
            mRecordLed.setVisibility(View.GONE);
        }

        mRecordDelete.setOnClickListener(this);
        // The progress bar uses the same limits as the touch and Next checks, so its min-time
        // marker matches where the Next button starts to work.
        mProgressView.setMaxDuration(maxRecordTime);
        mProgressView.setMinTime(minRecordTime);
        return contentView;
    }

    /**
     * Fades Next and delete from transparent to opaque over 300 ms on the first press only.
     */
    private void playButtonFadeInAnimation() {
        if (mButtonFadeIn) {
            return;
        }
        mTitleNext.setVisibility(View.VISIBLE);
        mTitleNext.setAlpha(0.0f);
        mTitleNext.animate().alphaBy(1.0f).setDuration(300).start();
        mRecordDelete.setVisibility(View.VISIBLE);
        mRecordDelete.setAlpha(0.0f);
        mRecordDelete.animate().alphaBy(1.0f).setDuration(300).start();
        mButtonFadeIn = true;
    }


    /**
     * Every click cancels message 1 and, for anything but the delete button, clears a pending
     * deletion mark before handling the click itself.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (mHandler.hasMessages(1)) {
            mHandler.removeMessages(1);
        }
        if (i != R.id.record_delete) {
            if (mMediaObject != null) {
                MediaObject.MediaPart part = mMediaObject.getCurrentPart();
                if (part != null && part.remove) {
                    for (MediaObject.MediaPart p : mMediaObject.getMedaParts()) {
                        p.remove = false;
                    }
                    if (mProgressView != null) {
                        mProgressView.invalidate();
                    }
                }
            }
        }
        if (i == R.id.tv_left_text) {
            onBackPressed();
        } else if (i == R.id.record_camera_switcher) {
            // Flash is turned off before switching, so the new camera starts with the off state
            // this fragment tracks.
            if (mFlashMode != FLASH_MODE_OFF) {
                this.setFlashMode(FLASH_MODE_OFF);
            }
            if (mMediaRecorder != null) {
                mMediaRecorder.switchCamera();
            }
        } else if (i == R.id.record_camera_led) {
            // Flash clicks are ignored on the front camera.
            if (mMediaRecorder != null && mMediaRecorder.isFrontCamera()) {
                return;
            }
            if (mMediaRecorder != null) {
                switchFlashMode();
            }
        } else if (i == R.id.title_next) {
            // Next below minRecordTime only shows the time-limit bubble; at or above it, recording
            // stops and encoding begins through the encode callbacks.
            if (mMediaObject.getDuration() < minRecordTime) {
                showTimeLimitHintBubble();
                return;
            }
            stopRecord();
        } else if (i == R.id.record_delete) {
            if (mMediaObject != null) {
                clickRecordDelete();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mMediaRecorder.release();
    }

    /**
     * Created on first use and reused for each encode.
     */
    private AppBaseDialog progressDialog;

    public boolean isFinishing() {
        return mContext.isFinishing();
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.create(mContext, R.string.on_handling);
        }
        progressDialog.showSafe(mContext);
    }

    public void hideProgress() {
        DialogUtil.closeDialogSafe(progressDialog);
    }

    public void onFinished() {
        mContext.finish();
    }

    /**
     * Message 0 drives the recording loop. At maxRecordTime it triggers Next; once past
     * minRecordTime it hides the hint a single time; each tick redraws the progress bar and
     * reschedules in 30 ms while the button is held, about 33 redraws per second.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && mMediaRecorder != null && !isFinishing()) {
                if (mMediaObject != null && mMediaObject.getMedaParts() != null && mMediaObject.getDuration() >= maxRecordTime) {
                    mTitleNext.performClick();
                    return;
                }

                if (mMediaObject != null && mMediaObject.getMedaParts() != null && mMediaObject.getDuration() >= minRecordTime && !mHasHideView) {
                    mShowViewHelper.hideView();
                    mHasHideView = true;
                }

                if (mProgressView != null) {
                    mProgressView.invalidate();
                }
                if (mPressedStatus) {
                    sendEmptyMessageDelayed(0, 30L);
                }
            }
        }
    };


    /**
     * The ShowViewHelper is rebuilt on each resume because onPause calls quit on the previous one.
     */
    @Override
    public void onResume() {
        super.onResume();
        mShowViewHelper = new ShowViewHelper();
        mCameraSwitch.setEnabled(true);
        if (mMediaRecorder == null) {
            initMediaRecorder();
        } else {
            // Later resumes only prepare again, since onStop stopped the preview, and rebind the
            // progress bar to the existing MediaObject.
            mMediaRecorder.prepare();
            mProgressView.setData(mMediaObject);
        }

        if (mMediaRecorder instanceof MediaRecorderNative) {
            ((MediaRecorderNative) mMediaRecorder).activityResume();
        }
        // Each resume shows the first-time hint again for users who still need it.
        if (mNeedShowHint) {
            mMessageView.setText(R.string.first_record_hint);
            mShowViewHelper.showFixedView(mMessageView);
            mHasHideView = false;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMediaRecorder instanceof MediaRecorderNative) {
            ((MediaRecorderNative) mMediaRecorder).activityStop();
        }
        mMediaRecorder.stopPreview();
    }

    /**
     * A null return from startRecord means capture did not start, so the progress bar and
     * recording UI are left unchanged.
     */
    private void startRecord() {
        if (mMediaRecorder != null) {
            if (mMediaRecorder.startRecord() == null) {
                return;
            }
            mProgressView.setData(mMediaObject);
        }
        setStartUI();
    }

    /**
     * Finalises capture; the recorder's encode callbacks then show progress and call
     * onEncodeComplete or onEncodeError.
     */
    private void stopRecord() {
        if (mMediaRecorder != null) {
            mMediaRecorder.stopRecord();
        }
        setStopUI();
    }

    /**
     * Sets mPressedStatus before posting message 0 so the first tick already reschedules. Removing
     * pending 0 messages first keeps a single loop running. Message 1 is timed to the remaining
     * budget, e.g. 20000 - 6000 = 14000 ms.
     */
    private void setStartUI() {
        mPressedStatus = true;
        mRecordController.setBackgroundResource(R.drawable.small_video_shoot);
        mRecordController.animate().scaleX(1.1233f).scaleY(1.1233f).setDuration(300).start();
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessage(0);
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, maxRecordTime - mMediaObject.getDuration());
        }
    }

    /**
     * Clearing mPressedStatus lets the Handler loop stop after its next tick; it also refreshes
     * the Next button through checkStatus.
     */
    private void setStopUI() {
        mPressedStatus = false;
        mRecordController.setBackgroundResource(R.drawable.small_video_shoot_def);
        mRecordController.animate().scaleX(1).scaleY(1).setDuration(300).start();
        mHandler.removeMessages(1);
        checkStatus();
    }

    /**
     * Cycles OFF to ON to AUTO and back to OFF.
     */
    private void switchFlashMode() {
        switch (mFlashMode) {
            case FLASH_MODE_ON:
                setFlashMode(FLASH_MODE_AUTO);
                break;
            case FLASH_MODE_OFF:
                setFlashMode(FLASH_MODE_ON);
                break;
            case FLASH_MODE_AUTO:
                setFlashMode(FLASH_MODE_OFF);
                break;
        }
    }

    /**
     * The stored mode and icon change only when the recorder accepts the setting, so a refused
     * mode leaves the previous state. ON uses torch mode, which keeps the light lit during video.
     */
    private void setFlashMode(int value) {
        if (mMediaRecorder == null) {
            return;
        }

        ModeInfo.isDay();
        switch (value) {
            case FLASH_MODE_ON:
                if (mMediaRecorder.setFlashMode(Parameters.FLASH_MODE_TORCH)) {
                    mFlashMode = FLASH_MODE_ON;
                    mRecordLed.setImageResource(R.drawable.ic_flash_mode_on);
                }
                break;
            case FLASH_MODE_OFF:
                if (mMediaRecorder.setFlashMode(Parameters.FLASH_MODE_OFF)) {
                    mFlashMode = FLASH_MODE_OFF;
                    mRecordLed.setImageResource(R.drawable.ic_flash_mode_off);
                }
                break;
            case FLASH_MODE_AUTO:
                if (mMediaRecorder.setFlashMode(Parameters.FLASH_MODE_AUTO)) {
                    mFlashMode = FLASH_MODE_AUTO;
                    mRecordLed.setImageResource(R.drawable.ic_flash_mode_auto);
                }
                break;
        }
    }

    /**
     * Stored per user id with apply, so the write is asynchronous.
     */
    private void setNotFirstRecordMedia() {
        SettingInfo.getSettingSp().edit().putBoolean(KEY_FIRST_RECORD_VIDEO + "_" + UserInfo.getUserId(), false).apply();
    }

    @Override
    public void setCustomAnimations(FragmentTransaction ft) {
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Restores the first-time hint after a delete. If the time-limit bubble is up it is replaced;
     * if another view shows, the text is swapped and -1 passed to resetShowTime; otherwise the
     * hint is shown fixed.
     */
    private void showHint() {
        View currentView = mShowViewHelper.getCurrentView();
        if (currentView != null && currentView == mTimeLimitBubble) {
            mShowViewHelper.hideView();
            mMessageView.setText(R.string.first_record_hint);
            mShowViewHelper.showFixedView(mMessageView);
        } else if (mShowViewHelper.isShowing()) {
            mMessageView.setText(R.string.first_record_hint);
            mShowViewHelper.resetShowTime(-1);
        } else {
            mMessageView.setText(R.string.first_record_hint);
            mShowViewHelper.showFixedView(mMessageView);
        }
    }

    /**
     * Places the bubble over the progress bar's minimum-time line, e.g. line x 300 and bubble left
     * 20 gives a translation of 280. A bubble already shown is extended by 2000 ms; otherwise it
     * replaces what is showing for 3000 ms.
     */
    private void showTimeLimitHintBubble() {
        int bubbleX = (int) (mProgressView.getMinRecordTimeLineX());
        mTimeLimitBubble.setTranslationX(bubbleX - mTimeLimitBubble.getLeft());
        if (mShowViewHelper.isShowing()) {
            if (mShowViewHelper.getCurrentView() == mTimeLimitBubble) {
                mShowViewHelper.resetShowTime(2000);
            } else {
                mShowViewHelper.hideView();
                mShowViewHelper.showView(mTimeLimitBubble, 3000);
            }
        } else {
            mShowViewHelper.showView(mTimeLimitBubble, 3000);
        }
        mHasHideView = false;
    }

    /**
     * Turns the flash off and stops the view helper when the screen leaves, and saves the
     * first-recording flag only after a valid recording.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mFlashMode != FLASH_MODE_OFF) {
            setFlashMode(FLASH_MODE_OFF);
        }
        mShowViewHelper.quit();
        if (mHasValidRecord) {
            setNotFirstRecordMedia();
        }
    }

    /**
     * The bubble background is set the same way whatever the day or night mode.
     */
    @Override
    public void initDayOrNight(boolean isDay, boolean isSystemCloseNightMode) {
        mTimeLimitBubble.setBackgroundResource(R.drawable.ic_media_record_time_limit_bubble);
    }

    /**
     * Returns true so the host treats back as handled, whether the confirmation dialog appears or
     * the activity finishes.
     */
    @Override
    public boolean handleBackPressed() {
        onBackPressed();
        return true;
    }
}
