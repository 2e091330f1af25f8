package com.huawei.it.xinsheng.xscomponent.widget.pl.tajchert.sample;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Waiting dots: shows "", ".", "..", "..." in turn while playing.
 */
public class DotsTextView extends TextView {

    private static final long FRAME_MS = 300;

    private int dots;
    private boolean playing;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            dots = (dots + 1) % 4;
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < dots; i++) {
                text.append('.');
            }
            setText(text);
            postDelayed(this, FRAME_MS);
        }
    };

    public DotsTextView(Context context) {
        super(context);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAndPlay() {
        setVisibility(VISIBLE);
        if (!playing) {
            playing = true;
            post(frame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        playing = false;
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
