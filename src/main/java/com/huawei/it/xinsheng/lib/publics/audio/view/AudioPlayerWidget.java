/*
 * Floating mini player that is added to a FrameLayout container and pinned to its bottom-start
 * corner. Between addTo and removeFrom it listens to AudioPlayerManager for status and progress.
 * It also watches the container's layout so it can stay above the soft keyboard. Five seconds
 * after the last interaction it folds down to a single unfold icon. A vertical drag changes its
 * bottom margin, and a tap with little movement opens AudioPlayerActivity. margin and isFolded are
 * static, so a new widget starts where the last one was left and in the same folded state.
 */
package com.huawei.it.xinsheng.lib.publics.audio.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayer;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.audio.activity.AudioPlayerActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;

import app.utils.ResourceUtils;

import z.td.component.utils.TimeFormat;
import z.td.component.utils.Logger2;
import z.td.component.view.FocusedTextView;

/**
 * 音频播放小控件
 */

public class AudioPlayerWidget extends LinearLayout implements View.OnClickListener, AudioPlayer.OnStatusChangedListener, AudioPlayer.OnProgressListener {
    /**
     * TAG
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * 标题
     */
    private FocusedTextView tvTitle;

    /**
     * 时间
     */
    private TextView tvTime;

    /**
     * 暂停/播放按钮
     */
    private ImageView ivToggle;

    /**
     * 关闭播放器按钮
     */
    private ImageView ivClose;

    /**
     * 展开按钮
     */
    private ImageView ivUnfold;

    /**
     * 折叠
     */
    private static final int FOLD = 1;

    /**
     * 移动阈值
     */
    private static final int THRESHOLD = 10;

    /**
     * 屏幕高度
     */
    private final int screenHeight = ScreenManager.getHeight(getContext()) - StatusBarUtil.getStatusBarHeight(getContext()) - ResourceUtils.dpToPx(50);

    /**
     * 播放器布局，用于统一控制子控件的显示和隐藏
     */
    private LinearLayout llPlayWidget;

    /**
     * bottom margin
     */
    private static int margin = 200;

    /**
     * 播放标题
     */
    private String mTitle;

    /**
     * 播放器折叠
     */
    private static boolean isFolded = false;

    /**
     * 折叠消息处理
     */
    private FoldHandler foldHandler = new FoldHandler();

    /**
     * 键盘高度
     */
    private int mKeyboardHeight = 0;

    /**
     * 键盘高度监听
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    public AudioPlayerWidget(Context context) {
        super(context);
        initView(context);
        initViewLister();
    }

    public AudioPlayerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initViewLister();
    }

    public AudioPlayerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initViewLister();
    }

    /**
     * 移除折叠消息
     */
    private void cancelFoldMsg() {
        foldHandler.removeMessages(FOLD);
    }

    /**
     * 折叠
     */
    private void fold() {
        isFolded = true;
        ivUnfold.setVisibility(View.VISIBLE);
        llPlayWidget.setVisibility(View.GONE);
        // Clearing the selection stops the title marquee while it is hidden.
        tvTitle.setSelected(false);
    }

    /**
     * 获取控件LayoutParams
     *
     * @return LayoutParams
     */
    private FrameLayout.LayoutParams getParams() {
        // Returns FrameLayout params, so the container passed to addTo must be a FrameLayout. move
        // casts to this type.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.START;
        params.bottomMargin = margin;
        return params;
    }

    /**
     * 初始化控件
     *
     * @param context Context
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.audio_player_widget, this);

        tvTitle = (FocusedTextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivToggle = (ImageView) findViewById(R.id.iv_toggle);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivUnfold = (ImageView) findViewById(R.id.iv_unfold);
        llPlayWidget = (LinearLayout) findViewById(R.id.play_widget);

        // Brings back the folded state a previous widget left behind. Otherwise the widget starts
        // open and the five-second fold timer begins.
        if (isFolded) {
            fold();
        } else {
            sendFoldMsg();
        }
        onStatusChanged(AudioPlayerManager.getPlayerStatus(), "");
    }

    /**
     * 初始化控件监听器
     */
    private void initViewLister() {
        ivToggle.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivUnfold.setOnClickListener(this);
        setOnTouchListener(new TouchListener());
    }

    /**
     * 处理上下移动控件事件
     *
     * @param deltaX 移动距离
     */
    private void move(int deltaX) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        margin = margin - deltaX;
        if (margin <= 0) {
            margin = 0;
        } else if (margin >= (screenHeight - mKeyboardHeight)) {
            margin = screenHeight - mKeyboardHeight;
        }
        layoutParams.bottomMargin = margin;
        layoutParams.height = ResourceUtils.dpToPx(50);
        setLayoutParams(layoutParams);
    }

    /**
     * 滚动跑马灯
     */
    private void performMarquee() {
        // The title is selected and its text set again after a 100 ms delay, once focus is in
        // place, so the marquee starts scrolling.
        requestFocus();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                tvTitle.setSelected(true);
                tvTitle.setText(mTitle);
            }
        }, 100);
    }

    /**
     * 延迟折叠
     */
    private void sendFoldMsg() {
        // Does not remove a FOLD message that is already pending; cancelFoldMsg does that on touch
        // down.
        foldHandler.sendEmptyMessageDelayed(FOLD, 1000 * 5);
    }

    /**
     * 展开
     */
    private void unfold() {
        // Clearing the static flag means widgets created later start open too.
        isFolded = false;
        ivUnfold.setVisibility(View.GONE);
        llPlayWidget.setVisibility(View.VISIBLE);
        tvTitle.setSelected(true);
        performMarquee();
    }

    /**
     * 小窗口添加到容器中
     *
     * @param container 容器
     */
    public void addTo(final ViewGroup container) {
        // The layout listener below depends on this container. removeFrom must get the same
        // container to unregister it.
        container.addView(this, getParams());
        performMarquee();
        AudioPlayerManager.addOnStatusChangedListener(this);
        AudioPlayerManager.addOnProgressListener(this);
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                container.getWindowVisibleDisplayFrame(r);
                int screenHeight = container.getRootView().getHeight();
                // The keyboard height is the root view height minus the visible frame height. A
                // gap over a quarter of the root counts as a keyboard. Example: root 2000 and
                // visible 1200 give 800, which is over 500. Smaller gaps such as system bars give
                // 0.
                int keyboardHeight = screenHeight - (r.bottom - r.top);
                if (keyboardHeight > screenHeight / 4) {
                    mKeyboardHeight = keyboardHeight;
                } else {
                    mKeyboardHeight = 0;
                }
                // Re-clamps the current margin so a keyboard that just opened cannot cover the
                // widget.
                move(0);
            }
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    public void onClick(View v) {
        String item = "";
        if (v.getId() == R.id.iv_toggle) {
            AudioPlayerManager.togglePlay();
            sendFoldMsg();
            item = "iv_toggle";
        } else if (v.getId() == R.id.iv_close) {
            // Resets the shared flag so the next widget starts open.
            isFolded = false;
            AudioPlayerManager.releasePlayer(AppBaseActivity.valueOf(getContext()));
            item = "iv_close";
        } else if (v.getId() == R.id.iv_unfold) {
            unfold();
            sendFoldMsg();
            item = "iv_unfold";
        }
        Logger2.debug(TAG, "View onClick: " + item);
    }

    @Override
    public void onInit(String title, int length) {
        mTitle = title;
        tvTitle.setText(title);
    }

    @Override
    public void onProgress(int position, int length) {
        // Shows position and duration, each formatted from milliseconds, joined by a slash.
        String time = TimeFormat.formatMillis(position) + "/" + TimeFormat.formatMillis(length);
        tvTime.setText(time);
    }

    @Override
    public void onStatusChanged(AudioPlayer.Status status, String reason) {
        ivToggle.setImageResource(status == AudioPlayer.Status.STARTED ? R.drawable.icon_pause : R.drawable.icon_play);
    }

    /**
     * 暂停
     */
    public void pause() {
        // Changes only the icon; playback itself is left alone.
        ivToggle.setImageResource(R.drawable.icon_play);
    }

    /**
     * 从容器中移除小窗口
     *
     * @param container 容器
     */
    public void removeFrom(ViewGroup container) {
        container.removeView(this);
        // Unregisters the keyboard listener from the observer it was added to in addTo.
        container.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
        mLayoutListener = null;
        AudioPlayerManager.removeOnStatusChangedListener(this);
        AudioPlayerManager.removeOnProgressListener(this);
    }

    /**
     * 折叠消息处理
     */
    public class FoldHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Inner class, so the FOLD message folds the widget that owns this handler.
            if (msg.what == FOLD) {
                fold();
            }
        }
    }

    /**
     * 触摸监听器
     */
    public class TouchListener implements OnTouchListener {

        /**
         * The touch Y at ACTION_DOWN, in the widget's own coordinates. move shifts the widget, so
         * each MOVE measures the finger's distance from its grab point.
         */
        private float y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops a pending fold so the widget cannot collapse in the middle of a drag.
                    cancelFoldMsg();
                    y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves under 10 px are ignored so a shaky tap does not move the widget.
                    if (Math.abs(event.getY() - y) > THRESHOLD) {
                        move((int) (event.getY() - y));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    sendFoldMsg();
                    // Total movement under the threshold counts as a tap and opens the full
                    // player. Whatever happened, the fold timer is restarted first.
                    if (Math.abs(event.getY() - y) < THRESHOLD) {
                        getContext().startActivity(new Intent(getContext(), AudioPlayerActivity.class));
                    }
                    break;
                default:
                    break;
            }
            // Consumes every event so DOWN, MOVE and UP all reach this listener.
            return true;
        }
    }
}
