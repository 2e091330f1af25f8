package com.huawei.anyoffice.sdk.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.keyspace.KeySpace;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture lock screen: a 3x3 grid of dots to draw a pattern through (at least four dots).
 * Setting asks for the pattern twice; unlocking compares it with the saved one and, when it
 * matches, starts the idle time anew and closes. Back is not allowed while locked.
 */
public class GesturePasswordActivity extends Activity {
    private static final int MIN_DOTS = 4;
    private TextView hint;
    private boolean setMode;
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMode = getIntent().getBooleanExtra(GestureManager.EXTRA_SET, !GestureManager.hasPattern());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.rgb(36, 38, 47));
        hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(18);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, 120, 0, 60);
        root.addView(hint);
        root.addView(new PatternView(this), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        hint.setText(setMode ? "Draw a new unlock pattern" : "Draw your unlock pattern");
    }

    void onPattern(String pattern, int dots) {
        if (dots < MIN_DOTS) {
            hint.setText("Connect at least " + MIN_DOTS + " dots");
            return;
        }
        if (setMode) {
            if (firstPattern == null) {
                firstPattern = pattern;
                hint.setText("Draw the pattern again to confirm");
            } else if (firstPattern.equals(pattern)) {
                GestureManager.savePattern(pattern);
                unlock();
            } else {
                firstPattern = null;
                hint.setText("The patterns differ. Draw a new unlock pattern");
            }
        } else if (GestureManager.checkPattern(pattern)) {
            unlock();
        } else {
            hint.setText("Wrong pattern, try again");
        }
    }

    private void unlock() {
        KeySpace.setGroupItemPrivate(GestureManager.GROUP, "lockstart", String.valueOf(System.currentTimeMillis()));
        GestureManager.setIsOpenTask(false);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (setMode && GestureManager.hasPattern()) {
            super.onBackPressed();
        }
    }

    private final class PatternView extends View {
        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<Integer> selected = new ArrayList<>();
        private float touchX;
        private float touchY;

        PatternView(Context context) {
            super(context);
            dotPaint.setColor(Color.WHITE);
            linePaint.setColor(Color.rgb(30, 136, 229));
            linePaint.setStrokeWidth(8);
        }

        private float cell() {
            return Math.min(getWidth(), getHeight()) / 3f;
        }

        private float cx(int dot) {
            return (getWidth() - cell() * 3) / 2 + cell() * (dot % 3 + 0.5f);
        }

        private float cy(int dot) {
            return cell() * (dot / 3 + 0.5f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radius = cell() / 8;
            for (int i = 1; i < selected.size(); i++) {
                canvas.drawLine(cx(selected.get(i - 1)), cy(selected.get(i - 1)), cx(selected.get(i)),
                        cy(selected.get(i)), linePaint);
            }
            if (!selected.isEmpty()) {
                int last = selected.get(selected.size() - 1);
                canvas.drawLine(cx(last), cy(last), touchX, touchY, linePaint);
            }
            for (int dot = 0; dot < 9; dot++) {
                dotPaint.setColor(selected.contains(dot) ? Color.rgb(30, 136, 229) : Color.WHITE);
                canvas.drawCircle(cx(dot), cy(dot), radius, dotPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            touchX = event.getX();
            touchY = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                selected.clear();
            }
            for (int dot = 0; dot < 9; dot++) {
                if (!selected.contains(dot) && Math.hypot(touchX - cx(dot), touchY - cy(dot)) < cell() / 3) {
                    selected.add(dot);
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                StringBuilder pattern = new StringBuilder();
                for (int dot : selected) {
                    pattern.append(dot);
                }
                int dots = selected.size();
                selected.clear();
                onPattern(pattern.toString(), dots);
            }
            invalidate();
            return true;
        }
    }
}
