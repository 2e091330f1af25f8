/*
 * Watches the screen on, screen off and unlock (user present) broadcasts and forwards each one to
 * one ScreenStateListener. startObserver stores the listener and registers the inner receiver on
 * the stored Context; shutdownObserver unregisters it. The receiver is a non-static inner class,
 * so it reads the listener field of its manager each time a broadcast arrives.
 */
package com.huawei.it.xinsheng.lib.publics.publics.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 屏幕状态监听类
 *
 */
public class XsScreenObserverManager {
    /**
     * All registering and unregistering goes through this context, so both calls must use the same
     * instance.
     */
    private Context mContext;
    /**
     * Created once in the constructor, so start and shutdown always refer to the same receiver
     * object.
     */
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    public XsScreenObserverManager(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    /**
     * 开启屏幕状态监听
     */
    public void startObserver(ScreenStateListener listener, boolean isReceiveForUserPresentAction) {
        // The listener is stored before registering, so a broadcast arriving right after
        // registration already has a target.
        mScreenStateListener = listener;
        registerListener();
        // When the flag is true, the listener is told the current on/off state at once instead of
        // waiting for the next change.
        if (isReceiveForUserPresentAction) {
            getFirstScreenState();
        }

    }

    /**
     * 关闭屏幕状态监听,退出时调用
     */
    public void shutdownObserver() {
        // Should be called when the observer is no longer needed, so the context stops holding the
        // receiver.
        unregisterListener();
    }

    /**
     * 获取首次屏幕状态
     */
    private void getFirstScreenState() {
        if (mContext == null) {
            return;
        }

        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // Reports only on or off here; onUserPresent is never sent for the initial state.
        if (pm.isScreenOn()) {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOn();
            }
        } else {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOff();
            }
        }
    }

    /**
     * 注册监听
     */
    private void registerListener() {
        if (mContext != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            // Screen on and off broadcasts reach only receivers registered at runtime like this
            // one, which is why registration happens in code.
            mContext.registerReceiver(mScreenReceiver, filter);
        }
    }

    /**
     * 取消监听
     */
    private void unregisterListener() {
        try {
            if (mContext != null) {
                // Android throws IllegalArgumentException for a receiver that is not registered,
                // for example after a second shutdown. The catch below absorbs it.
                mContext.unregisterReceiver(mScreenReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ScreenStateListener {// 返回给调用者屏幕状态信息
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    /**
     * The private constructor means only the enclosing manager can create this receiver.
     */
    public class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        private ScreenBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action outside the three registered ones falls through every branch and is
            // ignored.
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                if (mScreenStateListener != null) {
                    mScreenStateListener.onScreenOn();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (mScreenStateListener != null) {
                    mScreenStateListener.onScreenOff();
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (mScreenStateListener != null) {
                    mScreenStateListener.onUserPresent();
                }
            }
        }
    }
}
