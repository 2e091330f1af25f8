/*
 * Shows one view at a time with an alpha fade-in and fade-out, and queues further views until the
 * current one is gone. Public calls become MSG_SHOW_VIEW and MSG_HIDE_VIEW messages on a Handler.
 * The handler callback sets mCurrView and starts the fade-in, and a timed show also posts a
 * delayed hide. When a fade-out ends, the next queued task is sent as a show message, so queued
 * views appear in request order. The callback, the animator listeners and the public methods all
 * share mShowing, mFixedViewShowing, mCurrView and the queue, and quit tears all of it down.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.LinkedList;

public final class ShowViewHelper {
    private static final int MSG_SHOW_VIEW = 0;
    private static final int MSG_HIDE_VIEW = 1;
    private int mAnimationDuration;
    private int mFadeOutVisible;
    /**
     * True from the moment a show message is sent until a fade-out ends or quit runs; showView
     * queues every request made while it is set.
     */
    private volatile boolean mShowing;
    /**
     * Set only while a view shown with a duration of zero or less is up; such a view never hides
     * by itself.
     */
    private volatile boolean mFixedViewShowing;
    private View mCurrView;
    private ValueAnimator mAnimator;
    private Handler mHandler;
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_VIEW:
                    mCurrView = (View) msg.obj;
                    int duration = msg.arg1;
                    // arg1 holds the requested duration, and zero or below means a fixed view that
                    // stays until hidden.
                    if (duration <= 0) {
                        playFadeInAnimation(true);
                    } else {
                        playFadeInAnimation(false);
                    }
                    // The hide timer starts together with the fade-in, so the duration includes
                    // it. With the default 500 ms animation, showView(v, 3000) fades in over the
                    // first 500 ms, starts fading out at 3000 ms, and v is hidden at about 3500
                    // ms.
                    if (duration > 0) {
                        sendHideViewMessageDelayed(mCurrView, msg.arg1);
                    }
                    break;
                case MSG_HIDE_VIEW:
                    playFadeOutAnimation();
                    break;
            }
            return true;
        }
    };
    /**
     * Show requests made while a view is up; one is taken from the head each time a fade-out ends.
     */
    private LinkedList<Task> mQueue;

    public class Task {
        public final View target;
        public final int what;
        public final int duration;

        private Task(View target, int what, int duration) {
            this.target = target;
            this.what = what;
            this.duration = duration;
        }
    }

    public ShowViewHelper() {
        mAnimationDuration = 500;
        mFadeOutVisible = View.INVISIBLE;
        mQueue = new LinkedList<>();
        // Handler(Callback) binds to the calling thread's Looper, so the helper must be built on a
        // Looper thread, and every message runs there.
        mHandler = new Handler(mCallback);
    }

    private void playFadeInAnimation(final boolean isFixedView) {
        mAnimator = ValueAnimator.ofFloat(0, 1f);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // mCurrView can be cleared by quit or by a fade-out ending while this animator
                // still runs.
                if (mCurrView != null) {
                    mCurrView.setAlpha((Float) animation.getAnimatedValue());
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mCurrView != null) {
                    mCurrView.setVisibility(View.VISIBLE);
                    // mShowing is already set when the show message is sent; the fixed-view flag
                    // turns on only when the fade-in actually starts.
                    mShowing = true;
                    if (isFixedView) mFixedViewShowing = true;
                }
            }
        });
        mAnimator.setDuration(mAnimationDuration);
        mAnimator.start();
    }

    private void playFadeOutAnimation() {
        // Fades the current view from fully opaque to transparent over mAnimationDuration.
        mAnimator = ValueAnimator.ofFloat(1f, 0);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mCurrView != null) {
                    mCurrView.setAlpha((Float) animation.getAnimatedValue());
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCurrView != null) {
                    // Uses the visibility chosen through setFadeOutVisible, which is INVISIBLE
                    // unless changed.
                    mCurrView.setVisibility(mFadeOutVisible);
                    mCurrView = null;
                    mShowing = false;
                    mFixedViewShowing = false;
                }
                // quit() cancels the animator after releasing the handler
                if (mHandler != null && mQueue.size() > 0) {
                    Task task = mQueue.removeFirst();
                    Message msg = mHandler.obtainMessage(task.what);
                    msg.arg1 = task.duration;
                    msg.obj = task.target;
                    // Marked showing before the message is handled, so requests that arrive in
                    // between still queue behind this task.
                    mShowing = true;
                    mHandler.sendMessage(msg);
                }
            }
        });
        mAnimator.setDuration(mAnimationDuration);
        mAnimator.start();
    }

    private void sendHideViewMessageDelayed(View child, int duration) {
        // A null view schedules nothing.
        if (child == null) return;
        Message msg = mHandler.obtainMessage(MSG_HIDE_VIEW);
        msg.obj = child;
        mHandler.sendMessageDelayed(msg, duration);
    }

    /**
     * 获取当前显示的View
     */
    public View getCurrentView() {
        return mCurrView;
    }

    /**
     * 隐藏当前显示的View
     */
    public void hideView() {
        if (mHandler == null) return;
        if (mCurrView != null) {
            // Queued requests are dropped and every pending show or hide message is removed, then
            // a hide is posted with no delay. If the show message has not been handled yet,
            // mCurrView is still null and nothing is done.
            mQueue.clear();
            mHandler.removeCallbacksAndMessages(null);
            sendHideViewMessageDelayed(mCurrView, 0);
        }
    }

    /**
     * 是否正在显示View
     */
    public boolean isShowing() {
        return mShowing;
    }

    public void quit() {
        if (mHandler != null) {
            // With the handler gone, showView, showFixedView, hideView and resetShowTime all
            // return at once.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mAnimator != null) {
            if (mAnimator.isRunning()) {
                mAnimator.cancel();
            }
            mAnimator = null;
        }
        if (mCurrView != null) {
            mCurrView.setVisibility(mFadeOutVisible);
            mCurrView = null;
        }
        mQueue.clear();
        mShowing = false;
        mFixedViewShowing = false;
    }

    /**
     * 重置显示时间
     */
    public void resetShowTime(int duration) {
        if (mHandler == null) return;
        mHandler.removeMessages(MSG_HIDE_VIEW);
        // A negative duration only cancels the pending hide, leaving the current view up until
        // hideView runs.
        if (mCurrView != null && duration >= 0) {
            sendHideViewMessageDelayed(mCurrView, duration);
        }
    }

    /**
     * 设置播放动画时间
     */
    public void setAnimationDuration(int duration) {
        // Values of zero or below are ignored; the new value applies only to animations started
        // afterwards.
        if (duration > 0) {
            mAnimationDuration = duration;
        }
    }

    /**
     * 设置渐隐消失时的View可见性
     */
    public void setFadeOutVisible(int visibility) {
        // Any value other than INVISIBLE or GONE is ignored.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            mFadeOutVisible = visibility;
        }
    }

    /**
     * 显示固定的View，一直显示直到被隐藏
     */
    public void showFixedView(View view) {
        if (mHandler == null || view == null) return;
        // A duration of -1 takes the fixed branch in the message callback.
        showView(view, -1);
    }

    /**
     * 显示
     *
     * @param duration 大于0为显示的时间, 小于等于0则一直显示
     */
    public void showView(View target, int duration) {
        if (mHandler == null || target == null) return;
        if (mShowing) {
            // A fixed view would never make room, so it is faded out first. Because hideView
            // empties the queue, the new request becomes the only queued task and shows once that
            // fade-out ends.
            if (mFixedViewShowing) hideView();
            mQueue.add(new Task(target, MSG_SHOW_VIEW, duration));
        } else {
            Message msg = mHandler.obtainMessage(MSG_SHOW_VIEW);
            msg.arg1 = duration;
            msg.obj = target;
            mShowing = true;
            mHandler.sendMessage(msg);
        }
    }

}
