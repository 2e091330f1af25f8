/*
 * Runs a camera barcode scan screen. The preview surface opens the camera driver through the
 * shared CameraManager, and a CaptureHandler is then created to decode frames, while handleDecode
 * receives each decoded Result. onResume opens the camera at once if the surface survived a pause,
 * or else waits for surfaceCreated; onPause, the back button and every decode release it through
 * stopScanning. A non-empty text goes back to the caller as a RESULT_OK intent under the "result"
 * key, a beep plays first when the ringer is in normal mode, and the screen finishes 150 ms later.
 */
package com.huawei.it.xinsheng.news.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import camera.CameraManager;
import com.huawei.it.xinsheng.news.zxing.decoding.CaptureHandler;
import decode.InactivityTimer;
import com.huawei.it.xinsheng.news.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class QrCodeCaptureActivity extends BaseActivity implements
        SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Created by initCamera only after the camera driver opens, and set back to null by
     * stopScanning, so getHandler returns null whenever no scan is running.
     */
    private CaptureHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. onResume reads it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Reset to null on every resume and never given another value in this class, so each
     * CaptureHandler receives null here and in characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on each resume from the ringer mode. It is true only when the ringer is normal,
     * so silent and vibrate modes neither build nor play the beep.
     */
    private boolean playBeep;
    private boolean vibrate = false;
    private Button myQrCodeButton;

    @Override
    protected void applyTitleBarTheme(boolean isNightMode) {
        super.applyTitleBarTheme(isNightMode);
        setTitleText("二维码");
    }

    /**
     * Field initialisers run before initContent, so this listener already exists when
     * initBeepSound attaches it to the player.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initListeners() {
        setLeftClickListener(this);
        myQrCodeButton.setOnClickListener(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // CameraManager.init must run before the CameraManager.get() calls made later in onResume,
        // stopScanning and onDestroy.
        setContentView(R.layout.my_news_zxing_activity_capture_old);
        CameraManager.init(this);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        myQrCodeButton = (Button) findViewById(R.id.bt_news_myqrcode);
        hasSurface = false;
        // initContent runs again on every day/night switch, so any existing timer is shut down
        // before a new one replaces it.
        if (inactivityTimer != null) inactivityTimer.shutdown();
        inactivityTimer = new InactivityTimer(this);
        // When the session feature check returns true, the own-QR-code button is hidden, but it is
        // still handed to the viewfinder as its hint view.
        if (UserSession.isFeatureEnabled(this)) {
            myQrCodeButton.setVisibility(View.GONE);
        }
        viewfinderView.setHintView(myQrCodeButton);
        HwaTracker.getInstance().onPageShow(R.id.scan_u_tok, new String[0]);
    }

    @Override
    public void onDisplayModeChanged(boolean isNightMode) {
        // initContent replaces the viewfinder, the button and the timer, so the title bar and the
        // listeners must be set up again afterwards for the new views.
        initContent(null);
        initTitleBar();
        initLayout();
        initListeners();
        updateOverlay(isNightMode());
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // After a pause without a stop the surface is still alive, so surfaceCreated will not fire
        // again. On a first start, or after the surface is destroyed, the callback opens the
        // camera instead.
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // Push-buffer type is what older Android versions need for a camera preview surface.
            // It is deprecated, hence the suppression on the method.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        // Any ringer mode other than normal turns the beep off for this resume.
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // A player is built only when a beep is wanted and none exists yet, so repeated resumes
        // reuse the prepared player.
        initBeepSound();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera on every pause is what lets onResume open it again.
        stopScanning();
    }

    private void stopScanning() {
        // Dropping the handler makes initCamera build a fresh one the next time the camera opens.
        if (handler != null) {
            handler.stopDecoding();
            handler = null;
        }
        // Preview is stopped before the driver closes. Both calls run even when the handler was
        // already null.
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The timer is created in initContent, so it is set for the whole life of the activity.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (CameraManager.get() != null) {
            CameraManager.get().release();
        }
        super.onDestroy();
    }

    public void handleDecode(Result rawResult,
                             Bitmap barcode) {
        // Activity is recorded and the feedback plays before the text is even checked, so an empty
        // result still beeps.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String result = rawResult.getText();
        // An empty text only shows an error toast and sets no result, so the caller receives the
        // default RESULT_CANCELED when the screen finishes.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToast("扫描出错了,在试试?");
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
        }
        // The camera is released at once, but finish waits 150 ms on a Handler bound to the looper
        // of the calling thread.
        stopScanning();
        new Handler().postDelayed(new DelayedCaptureRunnable(this), 150);
    }

    /**
     * Opening can fail in two ways. An IOException returns silently, and a RuntimeException shows
     * the camera permission toast. Either way no handler is created and no decoding starts until
     * the camera opens again.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            ToastUtil.showToast("请在手机设置中打开心声照相机权限再使用");
            return;
        }
        // Keeps one CaptureHandler per open camera; stopScanning clears it so that a reopened
        // camera gets a new one.
        if (handler == null) {
            handler = new CaptureHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // onResume calls initCamera only when the flag is already true, and this path only when it
        // is false, so the camera opens once per surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the callback and wait for a new
        // surface, instead of opening the camera on one that is gone.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Redrawing the viewfinder here means clearing its preview.
     */
    public void drawViewfinder() {
        viewfinderView.clearPreview();
    }

    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // While this screen is shown, the volume keys adjust the music stream the beep plays
            // on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            // The raw beep resource is passed to the player by file descriptor, offset and length,
            // then played at a tenth of full volume. If setting the source or preparing throws an
            // IOException, the player is set to null, which playBeepAndVibrate treats as no beep.
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        // Both checks are needed: playBeep can be true while the player is null after a failed
        // prepare.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onClick(View view) {
        // Back stops the camera before finishing. The own-code button leaves scanning running
        // beneath the new screen, where onPause then stops it.
        switch (view.getId()) {
            case R.id.btn_left:
                stopScanning();
                finish();
                break;
            case R.id.bt_news_myqrcode:
                startActivity(new Intent(this, MyQrCodeActivity.class));
                break;
            default:
                break;
        }
    }

    /** After a result, the screen closes (its result set) once the beep has started. */
    static class DelayedCaptureRunnable implements Runnable {
        private final QrCodeCaptureActivity activity;

        DelayedCaptureRunnable(QrCodeCaptureActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.finish();
        }
    }

    /** The beep played: it is wound back for the next scan. */
    static class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
        BeepCompletionListener(QrCodeCaptureActivity activity) {
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding after completion lets the next start() on the same prepared player play
            // the whole clip again.
            mediaPlayer.seekTo(0);
        }
    }
}
