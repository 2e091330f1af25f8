package com.huawei.it.xinsheng.lib.publics.app.smallvideo.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.File;
import java.io.IOException;

import z.td.component.utils.Logger2;

/**
 * Plays a local video file on a TextureView, optionally keeping its aspect ratio, looped or not,
 * muted or not. It tells its listeners when the texture is there or gone and when playing ends.
 */
public class TexturePlayer extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "TexturePlayer";

    /** Told when the texture that the video is drawn on appears and goes. */
    public interface OnTexturePlayerListener {
        void onTexturePlayerCreated();

        void onTexturePlayerDestroyed();
    }

    /** Told when the video has played to its end. */
    public interface OnVideoPlayListener {
        void onCompletion();
    }

    private MediaPlayer mMediaPlayer;

    private Surface mSurface;

    private File mVideoFile;

    private boolean mLooping;

    private boolean mMute;

    private boolean mKeepVideoAspectRatio;

    private boolean mPrepared;

    private boolean mPlayWhenPrepared;

    private OnTexturePlayerListener mOnTexturePlayerListener;

    private OnVideoPlayListener mOnVideoPlayListener;

    public TexturePlayer(Context context) {
        this(context, null);
    }

    public TexturePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoFilePath(File videoFile) {
        mVideoFile = videoFile;
        releasePlayer();
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setKeepVideoAspectRatio(boolean keep) {
        mKeepVideoAspectRatio = keep;
    }

    public void setMute(boolean mute) {
        mMute = mute;
        if (mMediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isMute() {
        return mMute;
    }

    public void setOnTexturePlayerListener(OnTexturePlayerListener listener) {
        mOnTexturePlayerListener = listener;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener listener) {
        mOnVideoPlayListener = listener;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    /** Milliseconds played. */
    public int getVideoCurrentPosition() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /** Length of the video in milliseconds; 0 before it is opened. */
    public int getVideoDuration() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    /** Plays from where it stands; the video is opened first when needed. */
    public void play() {
        if (mMediaPlayer == null) {
            mPlayWhenPrepared = true;
            openVideo();
        } else if (mPrepared) {
            mMediaPlayer.start();
        } else {
            mPlayWhenPrepared = true;
        }
    }

    public void pause() {
        mPlayWhenPrepared = false;
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void release() {
        releasePlayer();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    private void openVideo() {
        if (mVideoFile == null || mSurface == null) {
            return;
        }
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mVideoFile.getAbsolutePath());
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setLooping(mLooping);
            float volume = mMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    fitVideo(mp.getVideoWidth(), mp.getVideoHeight());
                    if (mPlayWhenPrepared) {
                        mp.start();
                    }
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mOnVideoPlayListener != null) {
                        mOnVideoPlayListener.onCompletion();
                    }
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Logger2.error(TAG, "cannot play " + mVideoFile + ": " + e);
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    /** Scales the texture so the video keeps its shape inside the view (letterboxed). */
    private void fitVideo(int videoWidth, int videoHeight) {
        if (!mKeepVideoAspectRatio || videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float scale = Math.min(viewWidth / videoWidth, viewHeight / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight, viewWidth / 2, viewHeight / 2);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        openVideo();
        if (mOnTexturePlayerListener != null) {
            mOnTexturePlayerListener.onTexturePlayerCreated();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (mMediaPlayer != null && mPrepared) {
            fitVideo(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mOnTexturePlayerListener != null) {
            mOnTexturePlayerListener.onTexturePlayerDestroyed();
        }
        releasePlayer();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
