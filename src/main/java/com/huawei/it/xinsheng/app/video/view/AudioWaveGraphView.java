/*
 * Shows a wave image, whose background is a frame animation, and a play-video text, both inflated
 * into this frame layout. Both constructors inflate the layout and cache the views. After that,
 * hide, show, startAnimation and stopAnimation change the visibility and start or stop that
 * animation. A click on the text is passed on to the listener that was given.
 */
package com.huawei.it.xinsheng.app.video.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;

import app.utils.ResourceUtils;

public class AudioWaveGraphView extends FrameLayout {
    public TextView playVideoText;
    public ImageView waveImage;
    public AnimationDrawable waveAnimation;
    public AudioWaveGraphView(Context context) {
        super(context);
        initView(context);
    }
    public AudioWaveGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void hide(){
        setVisibility(View.GONE);
        waveAnimation.stop();
    }
    public void initView(Context context){
        ResourceUtils.inflate(context, R.layout.audio_wave_graph, this);
        playVideoText = findViewById(R.id.tv_play_video);
        waveImage = findViewById(R.id.iv_wave_graph);
        // The image's background in the layout must be an AnimationDrawable, or this cast throws
        // ClassCastException. Every other method uses waveAnimation, so initView must have run
        // first.
        waveAnimation = (AnimationDrawable) waveImage.getBackground();
    }

    public void show(){
        setVisibility(View.VISIBLE);
        waveAnimation.stop();
    }

    public void startAnimation(){
        setVisibility(View.VISIBLE);
        waveAnimation.start();
    }

    public void stopAnimation(){
        waveAnimation.stop();
    }

    public void setOnPlayVideoListener(final OnClickListener listener){
        playVideoText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
