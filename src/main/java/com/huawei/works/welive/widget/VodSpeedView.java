package com.huawei.works.welive.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The play-speed choices 1 to 4 (1.0x, 1.25x, 1.5x, 2.0x); a click tells the listener the choice. */
public class VodSpeedView extends LinearLayout {
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};

    public interface OnSpeedListener {
        void onSpeedclick(int index);
    }

    private OnSpeedListener onSpeedListener;

    public VodSpeedView(Context context) {
        this(context, null);
    }

    public VodSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < SPEEDS.length; i++) {
            final int index = i + 1;
            TextView item = new TextView(context);
            item.setText(SPEEDS[i] + "x");
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 24, 0, 24);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurSpeed(SPEEDS[index - 1]);
                    if (onSpeedListener != null) {
                        onSpeedListener.onSpeedclick(index);
                    }
                }
            });
            addView(item);
        }
    }

    public void setOnSpeedListener(OnSpeedListener onSpeedListener) {
        this.onSpeedListener = onSpeedListener;
    }

    /** Marks the choice of that speed. */
    public void setCurSpeed(float speed) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(SPEEDS[i] == speed ? Color.rgb(0x00, 0x99, 0xff) : Color.WHITE);
        }
    }
}
