/*
 * Runs a camera preview in a TextureView and decodes scanned codes through a CaptureHandler. A
 * decoded URL is opened as a page, and any other text is returned to the caller as the "result"
 * extra. When the surface already exists, onResume opens the camera at once; otherwise it
 * registers surfaceListener, which opens the camera when the surface arrives and scales the
 * preview with configureTransform. onPause and the back button call stopScanning, which quits the
 * handler and closes the camera driver, so every resume reopens both. The hasSurface flag is
 * shared by these paths, and onDestroy releases the beep player, the inactivity timer and the
 * camera.
 */
package com.huawei.it.xinsheng.app.mine.decoding;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import camera.CameraManager;
import camera.CameraUtils;

import com.google.zxing.Result;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.ui.ViewfinderView;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;

import decode.CaptureHandler;
import decode.InactivityTimer;

import app.utils.StringUtils2;

import toast.ToastUtils;

import java.io.IOException;
import java.util.Vector;

import z.td.component.utils.Logger2;

public class QrCodeCaptureActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * True while a preview surface exists. It is set from isAvailable in initContentView, set to
     * true when the surface arrives and cleared when the surface is destroyed.
     */
    public boolean hasSurface;
    public InactivityTimer inactivityTimer;
    public MediaPlayer beepPlayer;
    public boolean playBeep;
    /**
     * Starts false and no method in this class changes it, so playBeepAndVibrate vibrates only if
     * another class sets it.
     */
    public boolean vibrate = false;
    /**
     * decodeFormats and characterSet are reset to null in onResume after initCamera has already
     * run in that call. Nothing here assigns them otherwise, so CaptureHandler receives null for
     * both.
     */
    public Vector decodeFormats;
    public String characterSet;
    /**
     * 自定义扫描框
     */
    public ViewfinderView viewfinderView;
    /**
     * 我的二维码按钮
     */
    public Button myQrCodeButton;
    /**
     * 处理扫描结果
     */
    public CaptureHandler captureHandler;

    public TextureView previewView;

    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Only the first arrival of a surface opens the camera, but the transform is applied
            // on every call while a manager exists.
            if (!hasSurface) {
                hasSurface = true;
                initCamera(surface);
            }
            CameraManager manager = CameraManager.get();
            if (manager != null) configureTransform(manager, width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            CameraManager manager = CameraManager.get();
            if (manager != null) {
                // A size change can come from rotation, so the display angle is reapplied before
                // the preview is rescaled to the new size.
                setCameraDisplayOrientation(manager);
                configureTransform(manager, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Clearing the flag makes the next onResume register the listener instead of passing a
            // dead texture to initCamera.
            hasSurface = false;
            // Returning true lets the TextureView release the SurfaceTexture.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    @Override
    public boolean isPaddingLR() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.my_news_zxing_activity_capture;
    }

    @Override
    public void initActionBarView(boolean isDayMode) {
        super.initActionBarView(isDayMode);
        setTitle(getString(R.string.news_qr_code));
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        this.previewView = findViewById(R.id.preview_view);
        // 初始化 CameraManager
        CameraManager.init(this);
        viewfinderView = findViewById(R.id.viewfinder_view);
        myQrCodeButton = findViewById(R.id.bt_news_myqrcode);
        // This is set here as well, because onDisModeChange calls this method again.
        hasSurface = previewView.isAvailable();
        // onDisModeChange calls this method again, so the old timer is shut down before it is
        // replaced and only one timer runs.
        if (inactivityTimer != null) inactivityTimer.shutdown();
        inactivityTimer = new InactivityTimer(this);
        if (UserInfo.isVisitor()) {
            //访客模式隐藏我的二维码
            myQrCodeButton.setVisibility(View.GONE);
        }
        // The viewfinder gets the button even when it is GONE for visitors.
        viewfinderView.setButton(myQrCodeButton);
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void initViewListener() {
        listenBackBtn(this);
        myQrCodeButton.setOnClickListener(this);
    }

    @Override
    public void onDisModeChange(boolean isDayMode) {
        initContentView(null);
        initActionBar();
        initViewData();
        initDayOrNight(getDayOrNight());
        initViewListener();
    }

    @Override
    public void onClick(View view) {
        UemTracker.trackEvent(view);
        int id = view.getId();
        if (id == R.id.btn_left) {
            Logger2.info(TAG, "View onClick: btn_left");
            //程序返回时停止相机扫描
            stopScanning();
            finish();
        } else if (id == R.id.bt_news_myqrcode) {
            Logger2.info(TAG, "View onClick: bt_news_myqrcode");
            Intent intent = new Intent(this, MyQrCodeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Relies on initContentView having created the timer.
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        if (CameraManager.get() != null) {
            CameraManager.get().release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        //程序返回时停止相机扫描
        stopScanning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This may be null when no surface exists yet; it is used only in the hasSurface branch.
        SurfaceTexture surfaceTexture = previewView.getSurfaceTexture();
        //告诉相机开始打开并预览图像
        if (hasSurface) initCamera(surfaceTexture);
        else previewView.setSurfaceTextureListener(surfaceListener);

        decodeFormats = null;
        characterSet = null;
        //对打开完相机后是否响铃的判断
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is allowed only in normal ringer mode; silent and vibrate modes turn it off for
        // this resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // initBeepSound does nothing when playBeep is false or a player already exists, so a
        // player built on an earlier resume is reused.
        initBeepSound();
    }

    /**
     * @param camera CameraManager
     */
    public final void setCameraDisplayOrientation(CameraManager camera) {
        int rotation = CameraUtils.getDisplayOrientation(mContext, 0);
        camera.setDisplayOrientation(rotation);
    }

    /**
     * @param manager CameraManager
     * @param width   int
     * @param height  int
     */
    public final void configureTransform(CameraManager manager, int width, int height) {
        // The resolution's y is treated as the camera width and x as the height, which matches a
        // portrait view; a landscape view swaps them back below.
        Point size = manager.getCameraResolution();
        float camera_w = size.y;
        float camera_h = size.x;
        float scaleX, scaleY, maxScale;
        // 新建一个变换矩阵
        Matrix matrix = new Matrix();
        if (width > height) {
            // 横向预览时交换相机宽高
            float temp = camera_w;
            camera_w = camera_h;
            camera_h = temp;
        }
        float preview_w = width;
        float preview_h = height;
        // 取两个比例中的较大值, 使预览铺满视图
        maxScale = Math.max(preview_w / camera_w, preview_h / camera_h);
        scaleX = camera_w * maxScale / preview_w;
        scaleY = camera_h * maxScale / preview_h;

        // If either factor is below 1, both are multiplied by the larger reciprocal, which lifts
        // the smaller one to 1 and keeps their ratio.
        if (scaleX < 1 || scaleY < 1) {
            maxScale = Math.max(1 / scaleX, 1 / scaleY);
            scaleX *= maxScale;
            scaleY *= maxScale;
        }

        // 以视图中心设置缩放比例
        matrix.setScale(scaleX, scaleY, preview_w / 2f, preview_h / 2f);
        previewView.setTransform(matrix);
    }

    /**
     * @param surfaceTexture SurfaceTexture
     */
    public final void initCamera(SurfaceTexture surfaceTexture) {
        try {
            // On either exception the method returns before creating captureHandler, so no
            // decoding runs. Only a RuntimeException tells the user, through a toast.
            CameraManager.get().openDriver(surfaceTexture);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            // 打开相机失败时提示用户
            ToastUtils.showToast(getString(R.string.news_open_camera));
            return;
        }
        // stopScanning sets this to null, so each resume after a pause builds a fresh handler,
        // while repeated calls without stopping reuse the existing one.
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * 停止相机扫描
     */
    public final void stopScanning() {
        // 停止扫描
        if (captureHandler != null) {
            // The handler is quit before the preview stops and the driver closes.
            captureHandler.quit();
            captureHandler = null;
        }
        if (CameraManager.get() != null) {
            CameraManager.get().stopPreview();
            CameraManager.get().closeDriver();
        }
    }

    /**
     * 扫码成功，拿到结果后的处理方法
     *
     * @param rawResult Result
     * @param bitmap    Bitmap
     */
    public void handleDecode(Result rawResult, Bitmap bitmap) {
        // The inactivity timer is notified first, then the beep plays, for every decode whether or
        // not its text is empty.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = rawResult.getText();
        // Empty text shows a toast and sets no result, but the camera is still stopped and the
        // activity finished.
        if (TextUtils.isEmpty(resultString)) {
            ToastUtils.showToast(getString(R.string.news_scanning_error));
        } else {
            // A URL opens through XsPage and returns early, which skips stopScanning and the
            // delayed finish, so this activity stays open.
            if (StringUtils2.isUrl(resultString)) {
                XsPage.Companion.skip(mContext, resultString);
                return;
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", resultString);
                intent.putExtras(bundle);
                // The caller receives RESULT_OK with the decoded text under the "result" key.
                this.setResult(RESULT_OK, intent);
            }
        }
        stopScanning();
        // The finish is posted 150 ms after the camera is stopped rather than called directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 150L);
    }

    /**
     * 设置扫描信息
     */
    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    /**
     * 初始化蜂鸣
     */
    public final void initBeepSound() {
        // The player is built only when beeping is allowed and none exists yet. Any exception
        // leaves it null, and playBeepAndVibrate then skips the sound.
        if (playBeep && beepPlayer == null) {
            // While this screen is shown, the volume keys adjust the music stream that the beep
            // plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            try {
                AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Both channels are set to a tenth of full volume.
                beepPlayer.setVolume(0.1F, 0.1F);
                beepPlayer.prepare();
            } catch (Exception e) {
                beepPlayer = null;
            }
        }
    }

    /**
     * 播放音效
     */
    public final void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * 播放完成后回到开头
     */
    public final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding to the start lets the next start call play the whole beep again.
            mediaPlayer.seekTo(0);
        }
    };

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Exposes the CaptureHandler as a plain Handler; it is null whenever scanning is stopped or
     * the camera failed to open.
     */
    public Handler getHandler() {
        return captureHandler;
    }

}
