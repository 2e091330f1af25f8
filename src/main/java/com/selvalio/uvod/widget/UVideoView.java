package com.selvalio.uvod.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.selvalio.ucommon.xlog.LoggerManager;
import com.selvalio.uvod.UMediaPlayer;
import com.selvalio.uvod.UMediaProfile;
import com.selvalio.uvod.UPlayerStateListener;

/**
 * A FrameLayout that shows a UMediaPlayer on a SurfaceView (render 1) or TextureView (render 2).
 * The player is made on setVideoPath from the current profile and released on onDestroy.
 */
public class UVideoView extends FrameLayout {
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    /** Aspect ratios by the WeLive RATIO order: fit, fill, wrap content, match parent, 16:9, 4:3. */
    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    private UMediaProfile profile = new UMediaProfile();
    private UMediaPlayer player;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private View renderView;
    private int render = RENDER_SURFACE_VIEW;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    private int bufferPercentage;
    private int videoWidth;
    private int videoHeight;
    private float speed = 1.0f;
    private String path;
    private boolean paused;
    private boolean pausedOnPause;

    private UPlayerStateListener stateListener;
    private UMediaPlayer.OnPreparedListener preparedListener;
    private UMediaPlayer.OnInfoListener infoListener;
    private UMediaPlayer.OnCompletionListener completionListener;
    private UMediaPlayer.OnErrorListener errorListener;

    public UVideoView(Context context) {
        super(context);
        setRender(render);
    }

    public UMediaProfile getMediaProfile() {
        return profile;
    }

    public void setMediaPorfile(UMediaProfile profile) {
        this.profile = profile;
    }

    public void setLogProfile(String logPath) {
        LoggerManager.setCacheLogPath(logPath);
    }

    public void setOnPlayerStateListener(UPlayerStateListener listener) {
        stateListener = listener;
        if (player != null) {
            player.setOnPlayerStateListener(listener);
        }
    }

    public void setOnPreparedListener(UMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnInfoListener(UMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnCompletionListener(UMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(UMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public UMediaPlayer getInternalMediaPlayer() {
        return player;
    }

    public void setVideoPath(String path) {
        setVideoPath(path, 0);
    }

    /**
     * Makes a new player for the path and starts preparing it; a position above 0 is sought once
     * prepared.
     */
    public void setVideoPath(String path, final int position) {
        this.path = path;
        releasePlayer();
        bufferPercentage = 0;
        player = new UMediaPlayer(getContext(), profile);
        player.setOnPlayerStateListener(stateListener);
        player.setOnPreparedListener(mp -> {
            if (position > 0) {
                mp.seekTo(position);
            }
            if (speed != 1.0f) {
                mp.setSpeed(speed);
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> infoListener != null && infoListener.onInfo(mp, what, extra));
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> errorListener != null && errorListener.onError(mp, what, extra));
        player.setOnBufferingUpdateListener(new UMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(UMediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }

            @Override
            public void onBufferingPercent(UMediaPlayer mp, int percent) {
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            videoWidth = width;
            videoHeight = height;
            layoutRenderView();
        });
        attachDisplay();
        player.setDataSource(path);
        player.prepareAsync();
    }

    private void attachDisplay() {
        if (player == null) {
            return;
        }
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        } else if (surface != null) {
            player.setSurface(surface);
        }
    }

    public void start() {
        paused = false;
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        paused = true;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void seekTo(int millis) {
        if (player != null) {
            player.seekTo(millis);
        }
    }

    public int getDuration() {
        return player == null ? 0 : (int) player.getDuration();
    }

    public int getCurrentPosition() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public float getSpeed() {
        return player == null ? speed : player.getSpeed();
    }

    public int getSelectedTrack(int trackType) {
        return player == null ? -1 : player.getSelectedTrack(trackType);
    }

    public void selectTrack(int track) {
        if (player != null) {
            player.selectTrack(track);
        }
    }

    public void deselectTrack(int track) {
        if (player != null) {
            player.deselectTrack(track);
        }
    }

    public void applyAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        layoutRenderView();
    }

    /**
     * Switches between the SurfaceView and the TextureView and returns the render now in use.
     */
    public int toggleRender() {
        setRender(render == RENDER_SURFACE_VIEW ? RENDER_TEXTURE_VIEW : RENDER_SURFACE_VIEW);
        return render;
    }

    private void setRender(int render) {
        this.render = render;
        if (renderView != null) {
            removeView(renderView);
        }
        surface = null;
        surfaceHolder = null;
        if (render == RENDER_TEXTURE_VIEW) {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    surface = new Surface(texture);
                    attachDisplay();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    if (player != null) {
                        player.setSurface(null);
                    }
                    if (surface != null) {
                        surface.release();
                    }
                    surface = null;
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = textureView;
        } else {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    surfaceHolder = holder;
                    attachDisplay();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    surfaceHolder = null;
                    if (player != null) {
                        player.setDisplay(null);
                    }
                }
            });
            renderView = surfaceView;
        }
        addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        layoutRenderView();
    }

    private void layoutRenderView() {
        if (renderView == null) {
            return;
        }
        int width = LayoutParams.MATCH_PARENT;
        int height = LayoutParams.MATCH_PARENT;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float ratio = videoHeight > 0 ? (float) videoWidth / videoHeight : 0;
        if (aspectRatio == AR_16_9_FIT_PARENT) {
            ratio = 16f / 9f;
        } else if (aspectRatio == AR_4_3_FIT_PARENT) {
            ratio = 4f / 3f;
        }
        if (aspectRatio == AR_ASPECT_WRAP_CONTENT && videoWidth > 0) {
            width = videoWidth;
            height = videoHeight;
        } else if (aspectRatio != AR_MATCH_PARENT && ratio > 0 && viewWidth > 0 && viewHeight > 0) {
            boolean wider = ratio > (float) viewWidth / viewHeight;
            boolean fill = aspectRatio == AR_ASPECT_FILL_PARENT;
            if (wider != fill) {
                width = viewWidth;
                height = (int) (viewWidth / ratio);
            } else {
                height = viewHeight;
                width = (int) (viewHeight * ratio);
            }
        }
        renderView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    public void onPause() {
        if (profile.getInteger("enable-background-play", 0) == 0 && isPlaying()) {
            pause();
            pausedOnPause = true;
        }
    }

    public void onResume() {
        if (pausedOnPause && player != null && profile.getInteger("start-on-prepared", 1) == 1) {
            start();
        }
        pausedOnPause = false;
    }

    public void onDestroy() {
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
