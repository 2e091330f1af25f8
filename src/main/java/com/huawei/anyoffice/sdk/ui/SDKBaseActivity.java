/*
 * Base activity that guards an app with a gesture lock screen and applies watermark and screenshot
 * policy. User input is recorded as a millisecond timestamp stored as "lockstart" in KeySpace
 * group "GESTURE", and a LockTask timer shows GesturePasswordActivity once idle time exceeds
 * "lockTime". onCreate registers the activity and keeps a static context and Handler, and onStart
 * adds a watermark when enabled. onResume reads the gesture flags, may start LockTask or open the
 * lock screen at once, records itself as top activity and applies screenshot policy. Touch, key
 * and text input refresh the timestamp through TouchTask or the shared text watcher, and onPause
 * and onDestroy cancel both timers. Static fields are shared by every instance.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.AgentApplication;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.lockscreen.GesturePasswordActivity;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.sandbox.SDKScreenShot;
import com.huawei.shield.WedgeClass;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 窗口切换保护基类
 * 
 */
@WedgeClass("Landroid/app/Activity;")
public class SDKBaseActivity extends Activity {

    private static final String TAG = "GestureManager";

    /**
     * Values held in runningStatus; it starts as BACKGROUND and becomes FOREGROUND in onResume.
     */
    public static final int FOREGROUND = 1;
    public static final int BACKGROUND = 0;

    /**
     * Static: refers to the most recently created activity. It is used by the timer tasks,
     * whichever instance runs them.
     */
    private static Context context;

    private Timer mLockTimer;

    private LockTask mLockTask;

    /**
     * Wall-clock milliseconds of the last touch or key event in any instance; 0 means no input
     * yet, which onDestroy uses to skip persisting it.
     */
    private static long lastTouchTimer = 0;

    private TouchTask mTouchTask;

    private Timer mTouchTimer;

    private int runningStatus = BACKGROUND;

    /**
     * Set at the end of each onResume; checkLockScreen and closeLockActivity test whether it is
     * the gesture screen.
     */
    private static Activity mTopActivity = null;

    /**
     * Created once, by the first onCreate on the main thread, so refreshPolicy's posted work runs
     * on the UI thread.
     */
    private static Handler mHandle = null;

    /**
     * lastTouchTimer as seen by the previous TouchTask run, used to detect new input between runs.
     */
    private long timetmp = 0;

    /**
     * Static, so one setNotStartTimer call affects every activity until it is reset.
     */
    private static boolean notStartTimer = false;

    /**
     * Refreshed on each resume; only the value "1" enables input tracking and locking.
     */
    private String isConfigGestureTp;

    public static final int STOPLOCKTIMER = 1;

    public static final int STOPTOCHTIMER = 2;

    /**
     * Milliseconds, compared against idle time in LockTask; 180000 ms is three minutes, and it is
     * used when the stored value is missing or not all digits.
     */
    public static final String defaultLockTime = "180000";

    /**
     * Set true by a running TouchTask; together with the mTouchTimer null check it stops input
     * events from scheduling a second touch timer.
     */
    private boolean touchTimerStatus = false;

    private LinearLayout mWaterMarkView;
    private WaterMarkView.WatermarkConfig mWaterMarkConfig;

    /**
     * One static watcher is attached to every EditText, so getEditText removes it before adding it
     * to avoid stacking duplicates.
     */
    private static final BaseTextWatcher sTextWatcher = new BaseTextWatcher();
    
    static {
        // Native libraries load once, at class initialisation; a missing one is only logged, so
        // the class still loads.
        try {
            System.loadLibrary("svnapi");
            System.loadLibrary("anyofficesdk");
        } catch (UnsatisfiedLinkError e) {
            Log.e("SDKBaseActivity", "static block: java.lang.UnsatisfiedLinkError");
        }
    }

    /**
     * 获取Activity状态
     * 
     * @return Activity状态
     */
    public int getRunningStatus() {
        return runningStatus;
    }

    /**
     * 设置Activity状态
     * 
     * @param status
     *            Activity状态
     */
    public void setRunningStatus(int status) {
        this.runningStatus = status;
    }

    /**
     * 设置TopActivity
     * 
     * @param activity
     *            TopActivity
     */
    public static void setTopActivity(Activity activity) {
        mTopActivity = activity;
    }

    /**
     * Colours the status bar (a colour such as "#343745") when immerse is true.
     */
    protected void setImmerseStatusBarColor(boolean immerse, String color) {
        // Does nothing when immerse is false; Color.parseColor throws IllegalArgumentException for
        // an unrecognised colour string.
        if (!immerse) {
            return;
        }
        android.view.Window window = getWindow();
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.parseColor(color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 控制Activity队列
        AgentApplication.getInstance().addActivity(this);
        // 传递上下文
        context = this;

        // Only the first created activity supplies the handler; later ones reuse it.
        if (null == mHandle) {
            mHandle = new Handler();
        }
    }

    @Override
    protected void onDestroy() {
        // 控制Activity队列
        AgentApplication.getInstance().removeActivity(this);

        // Clearing the flag lets the next resumed activity start its own LockTask, and persisting
        // lastTouchTimer lets that task measure idle time from the real last input.
        GestureManager.setIsOpenTask(false);
        if (0 != lastTouchTimer) {
            KeySpace.setGroupItemPrivate("GESTURE", "lockstart",
                    String.valueOf(lastTouchTimer));
        }
        stopTimer(STOPLOCKTIMER);
        stopTimer(STOPTOCHTIMER);
        mWaterMarkView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        setRunningStatus(BACKGROUND);

        // Leaving the foreground cancels both timers and frees the LockTask slot for whichever
        // activity resumes next.
        GestureManager.setIsOpenTask(false);
        stopTimer(STOPLOCKTIMER);
        stopTimer(STOPTOCHTIMER);
    }

    /**
     * Synchronized because it runs from lifecycle callbacks on the main thread and from TouchTask
     * and LockTask on timer threads. Nulling both fields lets the next input event or resume
     * schedule a fresh timer; touchTimerStatus is reset only for the touch timer.
     */
    private synchronized void stopTimer(int timerType) {
        if (timerType == STOPLOCKTIMER) {
            if (null != mLockTimer) {
                mLockTimer.cancel();
                mLockTimer = null;
            }
            if (null != mLockTask) {
                mLockTask.cancel();
                mLockTask = null;
            }
        } else if (timerType == STOPTOCHTIMER) {
            if (null != mTouchTimer) {
                mTouchTimer.cancel();
                mTouchTimer = null;
            }
            if (null != mTouchTask) {
                mTouchTask.cancel();
                mTouchTask = null;
            }
            touchTimerStatus = false;
        }
    }

    /**
     * Returns the first child of the content frame, which is the view given to setContentView;
     * getChildAt gives null when there is none.
     */
    private View getRootView() {
        return ((ViewGroup) this
                .findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Runs on every resume, keeping one shared watcher on each EditText found at any depth. A null
     * parent does nothing.
     */
    private void getEditText(ViewGroup parent) {
        int count;
        if (null != parent) {
            count = parent.getChildCount();
            for (int i = 0; i < count; ++i) {
                View child = parent.getChildAt(i);
                if (child instanceof EditText) {
                    ((EditText) child).removeTextChangedListener(sTextWatcher);
                    ((EditText) child).addTextChangedListener(sTextWatcher);
                } else if (child instanceof ViewGroup) {
                    getEditText((ViewGroup) child);
                }
            }
        }

    }

    /**
     * Runs before setmTopActivity(this) in onResume, so mTopActivity still holds the previous top
     * activity. If that was the gesture screen, it is finished and relaunched with "cover" true so
     * it sits above this activity.
     */
    private void checkLockScreen() {
        if (null != mTopActivity && mTopActivity instanceof GesturePasswordActivity) {
            mTopActivity.finish();
            Log.e(TAG, "GestureActivity finished by cover");
            Intent coverIntent = new Intent();
            coverIntent.putExtra("cover", true);
            coverIntent.setClass(this, GesturePasswordActivity.class);
            startActivity(coverIntent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKContextOption option = SDKContext.getInstance().getOption();
        // A watermark is built only when the SDK option enables it; a supplied config is rebound
        // to this activity, and the view is added once per instance because the field is kept
        // until onDestroy.
        if (option != null && option.isEnableWaterMark()) {
            mWaterMarkConfig = option.getWaterMarkConfig();
            if (mWaterMarkConfig == null) {
                mWaterMarkConfig = new WaterMarkView.WatermarkConfig(this);
            } else {
                mWaterMarkConfig.setContext(this);
            }
            if (mWaterMarkView == null) {
                mWaterMarkView = WaterMarkView.addWaterMarkView(mWaterMarkConfig);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WaterMarkView.updateTimestamp(mWaterMarkView);
        setRunningStatus(FOREGROUND);
        // Rescanned on every resume so EditTexts added since the last resume also get the watcher.
        getEditText((ViewGroup) getRootView());

        boolean isLockScreen = false;
        String hasAppOpenLock = KeySpace.getGroupItemPrivate("GESTURE",
                "hasAppOpenLockActivity");
        isConfigGestureTp = KeySpace.getGroupItemPrivate("GESTURE",
                "isConfigGesture");

        Log.e(TAG, "SDKBaseActivity");
        Log.i(TAG, "hasAppOpenLockActivity" + hasAppOpenLock);
        Log.i(TAG, "isConfigGesture" + isConfigGestureTp);
        Log.i(TAG, "This Activity need to Lock Screen or not:" + notStartTimer);
        Log.i(TAG,
                "autologin"
                        + KeySpace.getGroupItemPrivate("GESTURELOGIN",
                                "autologin"));

        // Starts LockTask only when no lock is pending ("0"; a missing value does not qualify) and
        // no task is open. Gesture must be configured, a lock policy enabled, and this activity
        // not exempt. Timer.schedule is fixed-delay, so the task first runs after 10 ms and then
        // 100 ms after each run, including its sleep, ends.
        if ("0".equals(hasAppOpenLock) && !GestureManager.getIsOpenTask()
                && "1".equals(isConfigGestureTp)
                && ("1".equals(KeySpace.getGroupItemPrivate("GESTURE", "isOpenLockScreenPolicy"))
                || "1".equals(KeySpace.getGroupItemPrivate("GESTURE", "AppOpenLockScreen")))
                && !notStartTimer) {

            mLockTimer = new Timer();
            mLockTask = new LockTask();
            mLockTimer.schedule(mLockTask, 10, 100);
            Log.e(TAG, "start Timer");
        }

        // The lock screen opens at once either when a lock is pending ("1") and autologin is
        // anything but "0", including missing, or when the lock policy is on and
        // SDKContext.initLockTime exceeds the stored "unlocktime". A missing or non-digit
        // unlocktime counts as 0. For example, unlocktime "1200" with initLockTime 1500 locks.
        if (!"0".equals(KeySpace.getGroupItemPrivate("GESTURELOGIN",
                "autologin"))
                && !notStartTimer && "1".equals(isConfigGestureTp)
                && "1".equals(hasAppOpenLock)) {
            Log.e(TAG, "startSetGestureActivityby app");
            isLockScreen = true;
        } else if (!notStartTimer
                && "1".equals(isConfigGestureTp)
                && "1".equals(KeySpace.getGroupItemPrivate("GESTURE",
                        "isOpenLockScreenPolicy"))) {
            Log.e(TAG, "go to applock");
            // 需要根据解锁时长判断
            String unlocktimeTp = KeySpace.getGroupItemPrivate("GESTURE",
                    "unlocktime");
            long unlocktime = 0;
            if (null != unlocktimeTp
                    && unlocktimeTp.matches("\\d+")) {
                unlocktime = Long.parseLong(unlocktimeTp);
            }
            if (SDKContext.getInstance().initLockTime > unlocktime) {
                Log.e(TAG, "go to lock init");
                isLockScreen = true;
            }
        }
        if (isLockScreen) {
            GestureManager.startSetGestureActivity(context, false, false);
            Log.e(TAG, "start");
        }
        // Must stay before setmTopActivity, which overwrites the previous top activity it
        // inspects.
        checkLockScreen();
        setmTopActivity(this);
        // Applied after this activity becomes top, so the screenshot flag lands on it.
        shouldDisableScreenShot();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only finger-up or outside events count as input, so a drag is stamped when released; the
        // event always reaches super regardless.
        if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_OUTSIDE)
                && "1".equals(isConfigGestureTp) && !notStartTimer) {
            lastTouchTimer = System.currentTimeMillis();
            if (null == mTouchTimer && !touchTimerStatus) { // NOSONAR
                mTouchTimer = new Timer();
                mTouchTask = new TouchTask();
                mTouchTimer.schedule(mTouchTask, 10, 100);

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Both key down and key up stamp the time, so one key press updates it twice.
        if ((event.getAction() == KeyEvent.ACTION_UP || event.getAction() == KeyEvent.ACTION_DOWN)
                && "1".equals(isConfigGestureTp) && !notStartTimer) {
            lastTouchTimer = System.currentTimeMillis();
            if (null == mTouchTimer && !touchTimerStatus) {
                mTouchTimer = new Timer();
                mTouchTask = new TouchTask();
                mTouchTimer.schedule(mTouchTask, 10, 100);

            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Applies policy to whichever activity is currently top; if the user is not authenticated it
     * only logs, leaving the screenshot setting unchanged.
     */
    private synchronized static void shouldDisableScreenShot() {
        if (null != mTopActivity ) {
            try {
                if (SDKPolicy.getInstance().shouldDisableScreenShot()) {
                    SDKScreenShot.disableScreenShot(mTopActivity);
                } else {
                    SDKScreenShot.ableScreenShot(mTopActivity);
                }
            } catch (UserNotAuthenticatedException e) {
                Log.i("SDK", "shouldDisableScreenShot "+e.getMessage());
            }
        }
    }

    /**
     * Does nothing until some SDKBaseActivity has been created, because mHandle is still null.
     */
    public static void refreshPolicy() {
        Log.i("SDK", "refresh policy");
        if (null != mHandle) {
            mHandle.post(new Runnable() {
                @Override
                public void run() {
                    shouldDisableScreenShot();
                }
            });
        }
    }

    /**
     * 关闭锁屏界面
     */
    public static void closeLockActivity() {
        // mTopActivity is cleared only when the lock screen was on top; otherwise nothing happens.
        if (null != mTopActivity && mTopActivity instanceof GesturePasswordActivity) {
            mTopActivity.finish();
            mTopActivity = null;
        }
    }

    public static Activity getmTopActivity() {
        return mTopActivity;
    }

    /**
     * 当前页面不需要锁屏时调用
     * 
     * @param isNotStart
     *            当前页面不需要锁屏
     */
    public static void setNotStartTimer(boolean isNotStart) {
        notStartTimer = isNotStart;
    }

    /**
     * Each run writes lastTouchTimer to KeySpace if it changed since the previous run, otherwise
     * stops its own timer. It then sleeps 5 s, so runs come about 5.1 s apart. Example: touch at
     * t=1000, first run writes 1000, and with no more input the next run sees 1000 is not greater
     * than 1000 and stops.
     */
    class TouchTask extends TimerTask {

        @Override
        public void run() {
            touchTimerStatus = true;
            if (lastTouchTimer > timetmp) {
                Log.i(TAG, "write TouchEvent to keyspace.");
                KeySpace.setGroupItemPrivate("GESTURE", "lockstart",
                        String.valueOf(lastTouchTimer));
            } else {
                stopTimer(STOPTOCHTIMER);
                touchTimerStatus = false;
            }
            timetmp = lastTouchTimer;
            try {
                Thread.sleep(1000 * 5);
            } catch (InterruptedException e) {
                Log.i(TAG, "sleep. " + e.getMessage());
            }

        }

    }

    /**
     * Idle time is measured from the later of stored "lockstart" and lastTouchTimer; a missing or
     * non-digit lockstart is replaced with now and stored. Example: lockTime 180000 with the last
     * input 10000 ms ago sleeps 170000 ms. The next run, about 100 ms later with no input, sees an
     * idle time over 180000 ms and locks.
     */
    class LockTask extends TimerTask {

        @Override
        public void run() {
            Log.i(TAG, "go on task");
            // Setting this makes other activities' onResume skip starting a second LockTask while
            // this one runs.
            GestureManager.setIsOpenTask(true);

            long lockstart = System.currentTimeMillis();
            String lockstartTp = KeySpace.getGroupItemPrivate("GESTURE", "lockstart");
            if (null != lockstartTp
                    && lockstartTp.matches("\\d+")) {
                try {
                    lockstart = Long.parseLong(lockstartTp);
                } catch (NumberFormatException e) {
                    Log.i(TAG, "parseLong " + e.getMessage());
                }
            } else {
                KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(lockstart));
            }
            if (lockstart < lastTouchTimer) {
                lockstart = lastTouchTimer;
            }
            long diff = System.currentTimeMillis() - lockstart;
            Log.i(TAG, "go compare time" + diff);
            String lockTimeTp = KeySpace.getGroupItemPrivate("GESTURE", "lockTime");
            if (lockTimeTp == null) {

                lockTimeTp = defaultLockTime;
                // Stores the default so later runs and other activities read a value.
                KeySpace.setGroupItemPrivate("GESTURE", "lockTime", "180000");
            }
            Log.i(TAG, "lockTime" + lockTimeTp);
            long default_lockTime = Long.parseLong(defaultLockTime);
            long lockTime = 0;
            if (lockTimeTp.matches("\\d+")) {
                lockTime = Long.parseLong(lockTimeTp);
            } else {
                lockTime = default_lockTime;
            }
            if (diff > lockTime) {
                Log.i(TAG, "go set lock");
                // Marking a lock as pending makes the next onResume take the immediate-lock branch
                // and skip starting a new LockTask.
                KeySpace.setGroupItemPrivate("GESTURE", "hasAppOpenLockActivity", "1");
                // Uses the static context, the most recently created activity, whichever instance
                // owns this task.
                GestureManager.startSetGestureActivity(context, false, false);
                Log.e(TAG, "startSetGestureActivityby timer");
                GestureManager.setIsOpenTask(false);
                stopTimer(STOPLOCKTIMER);
                stopTimer(STOPTOCHTIMER);
            } else {
                try {
                    Thread.sleep(lockTime - diff);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Task sleep failde with NumberFormatException " + e.getMessage());
                } catch (InterruptedException e) {
                    Log.e(TAG, "Task sleep failde with InterruptedException " + e.getMessage());
                }
            }
        }

    }

    /**
     * Every text change writes the current time to "lockstart" directly, so typing postpones the
     * lock even without touch events, because LockTask reads that key.
     */
    static private class BaseTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            KeySpace.setGroupItemPrivate("GESTURE", "lockstart",
                    String.valueOf(System.currentTimeMillis()));
            Log.e("SDKBaseActivity", "foreach" + String.valueOf(System.currentTimeMillis()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Same effect as setTopActivity; onResume uses this one.
     */
    public static void setmTopActivity(Activity mTopActivity) {
        SDKBaseActivity.mTopActivity = mTopActivity;
    }
}
