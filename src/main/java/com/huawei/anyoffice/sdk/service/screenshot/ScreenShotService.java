/*
 * Captures the app's screen when the user holds a two- or three-finger touch still, and hands the
 * bitmap to a registered callback. The setup order is: init stores the callback and registers a
 * local-broadcast receiver; setMyViewGroupForActivity registers activity lifecycle callbacks;
 * addMyViewGroupToDecorView moves the current activity's content into a tagged MyViewGroup that
 * reports touches to onTouch. A steady hold of 1600 ms sends a start broadcast. doScreenShot draws
 * the view tree, overlays TextureView content straight away, and copies SurfaceView content
 * asynchronously. When every surface is accounted for, a video broadcast is sent and
 * doScreenShotForGLSurfaceView merges the surface bitmaps and delivers the result.
 */
package com.huawei.anyoffice.sdk.service.screenshot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.huawei.anyoffice.sdk.log.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 打开截屏功能 第一步 init 初始化，传入application的context，回调 第二步 addMyViewGroupToDecorView 添加监听布局，为触摸监听做准备
 */
public class ScreenShotService {
    /**
     * Serves two purposes: it tags the injected MyViewGroup so it can be found again, and it is
     * the broadcast action sent on an activity switch.
     */
    private static final String MY_VIERW_GROUP_TAG = ScreenShotService.class.getName();

    private static final String SCREEN_SHOT_START_TAG = ScreenShotService.class.getName() + ".start";

    private static final String SCREEN_SHOT_VIDEO_TAG = ScreenShotService.class.getName() + ".glsurfaceview";

    /**
     * Holds the TextureViews found by the latest prepareSurfaceView; it is cleared at the start of
     * each shot.
     */
    List<TextureView> listTextureView = new ArrayList<TextureView>();

    /**
     * Holds the surface bitmaps and their screen positions, waiting to be merged by
     * doScreenShotForGLSurfaceView.
     */
    List<MyBitmapInfo> listMyBitmapInfo = new ArrayList<MyBitmapInfo>();

    /**
     * Holds the view-tree capture between doScreenShot and doScreenShotForGLSurfaceView; it is set
     * back to null once merged.
     */
    Bitmap bgBitmap = null;

    private static final String MONITOR_SERVICE_TAG = "ScreenShotService";

    /**
     * Static, so it is shared by every instance. Entries are compared against Activity.toString(),
     * which identifies one activity instance rather than a class.
     */
    private static ArrayList<String> whiteList = new ArrayList<>();

    /**
     * Compared against the activity's simple class name, so an entry excludes every instance of
     * that class.
     */
    private static ArrayList<String> blackList = new ArrayList<>();

    private static ScreenShotService serviceInstance = null;

    /**
     * Makes init(callback, context) run only once until stopMDMScreenShot resets it.
     */
    private Boolean bIsInit = false;

    /**
     * Set by stopMDMScreenShot so that onTouch ignores events; setMyViewGroupForActivity clears
     * it.
     */
    private Boolean bIsStop = false;

    private Activity activityCurrent;

    /**
     * Number of fingers that must be held for a screenshot; setMonitorMultiPointer accepts only 2
     * or 3.
     */
    private Integer montiorMultiPointer = 2;

    private ActivitySwitchReceiver activitySwitchReceiver;

    private IScreenShotCallBack iScreenShotCallBack = null;

    /**
     * Pending 1600 ms gesture timer. It is non-null from the first qualifying touch until a
     * non-qualifying touch cancels it.
     */
    private Timer timer = null;

    private Application mApp = null;

    /**
     * Starts true. It becomes false when a gesture fires, or at once in ChatActivity.
     * getScreenShotFlag exposes it and setScreenShotFlag resets it.
     */
    private boolean isFinish = true;
    private List<SurfaceView> listSurfaceView = new ArrayList<>();
    /**
     * Counts surfaces that have finished, either copied or skipped; comparing it with
     * listSurfaceView.size() decides when the video broadcast is sent.
     */
    private int iCountOfSurfaceView = 0;
    /**
     * A value of zero means no reference finger distance has been recorded yet for the current
     * gesture.
     */
    private double lastDistance = 0.0;
    private Application.ActivityLifecycleCallbacks myGrupViewActivityLifecycel
            = new Application.ActivityLifecycleCallbacks()
    {
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}
        public void onActivityStarted(@NonNull Activity activity) {}
        // Every resumed activity becomes the capture target, but the switch broadcast is sent only
        // when the instance is whitelisted and its class is not blacklisted.
        public void onActivityResumed(@NonNull Activity activity) {
            activityCurrent = activity;
            Log.i(MONITOR_SERVICE_TAG, "onActivityResumed");
            if (whiteList.contains(activity.toString()) && !blackList.contains(activity.getClass().getSimpleName())) {
                sendActivitySwitchEvent();
            }
        }
        public void onActivityPaused(@NonNull Activity activity) {}
        public void onActivityStopped(@NonNull Activity activity) {}
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
        // Drops the destroyed instance's toString entry, so a new instance of the same class must
        // be whitelisted again.
        public void onActivityDestroyed(@NonNull Activity activity) { whiteList.remove(activity.toString());}
    };

    /**
     * 初始化
     *
     * @param iScreenShotCallBack iScreenShotCallBack
     * @param appContext application context
     */
    public void init(IScreenShotCallBack iScreenShotCallBack, Context appContext) {
        // A null context leaves the service uninitialised; a second call is ignored until
        // stopMDMScreenShot clears bIsInit.
        if (!bIsInit && appContext != null) {
            bIsInit = true;
            this.iScreenShotCallBack = iScreenShotCallBack;
            // The cast requires getApplicationContext to return an Application.
            mApp = (Application) appContext.getApplicationContext();
            this.setActivitySwitchEventReceiver();
        }
    }

    /**
     * 初始化application的监听类
     */
    private void init() {
        Log.i(MONITOR_SERVICE_TAG, "init");
        // This is what makes onActivityResumed track activityCurrent; without it, activityCurrent
        // is only set through getRunningActivity.
        mApp.registerActivityLifecycleCallbacks(myGrupViewActivityLifecycel);
    }

    private ScreenShotService() {
    }

    /**
     * surfaceview截屏回调处理
     */
    private void callbackForSurfaceView(Bitmap snapshotBitmap, SurfaceView surface){
        // Runs on the surface's handler once PixelCopy finishes, and records the bitmap at the
        // surface's screen position for the later merge.
        MyBitmapInfo myBitmapInfo = new MyBitmapInfo();
        myBitmapInfo.setBitmap(snapshotBitmap);
        int[] location = new int[2];
        surface.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        myBitmapInfo.setX(x);
        myBitmapInfo.setY(y);
        listMyBitmapInfo.add(myBitmapInfo);
        iCountOfSurfaceView++;
        // The video broadcast is sent only when the last outstanding surface reports. For example,
        // with 2 surfaces, the first callback brings the count to 1 and logs; the second brings it
        // to 2 and broadcasts.
        if (iCountOfSurfaceView >= listSurfaceView.size()) {
            Intent glsurfaceviewIntent = new Intent();
            glsurfaceviewIntent.setAction(SCREEN_SHOT_VIDEO_TAG);
            LocalBroadcastManager.getInstance(mApp.getApplicationContext()).sendBroadcast(glsurfaceviewIntent);
        }else{
            Log.e("MonitorScreenService", "snapshotBitmap is null, for GLSurfaceView tack screen shot failed.");
        }
    }

    /**
     * 获取textureview的截屏Bitmap
     * @param textureView textureView
     */
    private Bitmap captureBitmapForTextureView(TextureView textureView)
    {
        if (textureView == null)
        {
            return null;
        }
        // The view must already be laid out. A zero width or height yields no bitmap.
        if (textureView.getWidth() <= 0 || textureView.getHeight() <= 0)
        {
            return null;
        }
        // The bitmap has the view's current pixel size, and getBitmap fills it with the texture's
        // current content.
        Bitmap backgroundImage = Bitmap.createBitmap(textureView.getWidth(), textureView.getHeight(),
                Bitmap.Config.ARGB_8888);
        textureView.getBitmap(backgroundImage);
        return backgroundImage;
    }

    /**
     * 寻找 app 中的 surfaceview
     * @param llRoot group
     */
    private void findSurfaceView(ViewGroup llRoot)
    {
        // Walks the view tree depth first. SurfaceView and TextureView are leaves and are not
        // descended into; any other ViewGroup is recursed.
        if (llRoot == null)
        {
            Log.e(MONITOR_SERVICE_TAG, "findSurfaceView(): llRoot is null.");
            return;
        }
        int childCount = llRoot.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            if (llRoot.getChildAt(i) instanceof SurfaceView)
            {
                // Surfaces without a valid backing surface are left out, so they take no part in
                // the completion count.
                if (((SurfaceView) llRoot.getChildAt(i)).getHolder().getSurface().isValid()) {
                    listSurfaceView.add((SurfaceView)llRoot.getChildAt(i));
                }
            }
            else if (llRoot.getChildAt(i) instanceof TextureView)
            {
                listTextureView.add((TextureView) llRoot.getChildAt(i));
            }
            else if (llRoot.getChildAt(i) instanceof ViewGroup)
            {
                findSurfaceView((ViewGroup) llRoot.getChildAt(i));
            }
        }
    }


    /**
     * 获取服务实例
     *
     * @return ScreenShotService
     */
    public synchronized static ScreenShotService getInstance() {
        // Synchronized so that concurrent first calls create only one instance; the constructor is
        // private.
        if (null == serviceInstance) {
            serviceInstance = new ScreenShotService();
        }
        return serviceInstance;
    }

    private Bitmap mergeBitmap(Bitmap background, MyBitmapInfo backbp)
    {
        if (background == null)
        {
            Log.e("MonitorScreenService", "background is null.");
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        // The result has the background's size. Overlays drawn at screen coordinates beyond it are
        // clipped by the canvas.
        Bitmap bmResult = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmResult);
        canvas.drawBitmap(background, 0, 0, null);
        if (backbp != null) {
            // Overlay coordinates come from getLocationOnScreen, so they line up with the
            // background when the root view starts at the screen origin.
            canvas.drawBitmap(backbp.getBitmap(), backbp.getX(), backbp.getY(), null);
        }
        canvas.save();
        canvas.restore();
        return bmResult;
    }

    /**
     * 准备GLSurfaceView截图所需的bitmap及其大小和位置信息
     *
     * @param activity activity
     */
    private void prepareSurfaceView(Activity activity)
    {
        if (activity == null)
        {
            Log.e(MONITOR_SERVICE_TAG, "prepareGLSurfaceView(): activity is null.");
            return;
        }

        // The parameter is only null-checked; the views are always taken from activityCurrent.
        Activity topActivity = activityCurrent;
        // Resets all per-shot state so that counts and bitmaps from an earlier shot cannot leak
        // into this one.
        listSurfaceView.clear();
        listMyBitmapInfo.clear();
        listTextureView.clear();
        iCountOfSurfaceView = 0;

        ViewGroup decorView = (ViewGroup) topActivity.getWindow().getDecorView();
        View ctView = decorView.findViewById(android.R.id.content);
        if (ctView == null)
        {
            return;
        }
        ViewGroup llRoot = (ViewGroup) ctView;
        // The search covers only the injected group. If it was never added, findSurfaceView
        // receives null, logs, and both lists stay empty.
        MyViewGroup myViewGroup = (MyViewGroup) llRoot.findViewWithTag(MY_VIERW_GROUP_TAG);
        findSurfaceView(myViewGroup);
    }

    /**
     * 发送activity监听广播
     */
    private void sendActivitySwitchEvent() {
        try {
            Intent intent = new Intent();
            intent.setAction(MY_VIERW_GROUP_TAG);
            // This local timer shadows the gesture timer field, so scheduling a switch broadcast
            // never cancels a pending gesture. It posts once after 10 ms from its own thread, then
            // cancels itself.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.i(MONITOR_SERVICE_TAG, "sendActivitySwitchEvent");
                    LocalBroadcastManager.getInstance(mApp.getApplicationContext()).sendBroadcast(intent);
                    timer.cancel();
                }
            }, 10);
        } catch (Exception e) {
            Log.e(MONITOR_SERVICE_TAG, e.getMessage());
        }
    }

    /**
     * 发送截屏开始的频幕监听
     */
    private void sendScreenShotStartEvent() {
        try {
            Intent intent = new Intent();
            intent.setAction(SCREEN_SHOT_START_TAG);
            LocalBroadcastManager.getInstance(mApp.getApplicationContext()).sendBroadcast(intent);
        } catch (Exception e) {
            Log.e(MONITOR_SERVICE_TAG, e.getMessage());
        }
    }

    /**
     * One receiver handles all three actions: activity switch, screenshot start and surface
     * completion.
     */
    private void setActivitySwitchEventReceiver() {
        activitySwitchReceiver = new ActivitySwitchReceiver();
        activitySwitchReceiver.setMonitorScreenTouchService(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MY_VIERW_GROUP_TAG);
        intentFilter.addAction(SCREEN_SHOT_START_TAG);
        intentFilter.addAction(SCREEN_SHOT_VIDEO_TAG);
        LocalBroadcastManager.getInstance(mApp.getApplicationContext()).registerReceiver(activitySwitchReceiver, intentFilter);
    }

    /**
     * 添加Viewgroup监听布局到当前activity的decorView中
     */
    public void addMyViewGroupToDecorView() {
        Log.i(MONITOR_SERVICE_TAG, "addMyViewGroupToDecorView");
        try {
            // Falls back to the first non-paused activity found by reflection when no resume has
            // been seen yet.
            if (activityCurrent == null) {
                activityCurrent = getRunningActivity();
            }
            ViewGroup decorView = (ViewGroup) activityCurrent.getWindow().getDecorView();
            View ctView = decorView.findViewById(android.R.id.content);
            ViewGroup oldViewGroup = (ViewGroup) ctView;

            // A tagged group already present means this activity was already wrapped, so the
            // method returns and is idempotent per activity.
            MyViewGroup myViewGroup = (MyViewGroup) oldViewGroup.findViewWithTag(MY_VIERW_GROUP_TAG);
            if (myViewGroup != null) {
                return;
            }
            myViewGroup = new MyViewGroup(oldViewGroup.getContext());
            myViewGroup.setTag(MY_VIERW_GROUP_TAG);
            myViewGroup.setMonitorScreenTouchService(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The group is added last, and the loop then moves every older child from index 0 into
            // it, keeping their order through i. For example, content [A, B] becomes [A, B, M],
            // then [B, M], then [M], and M holds [A, B].
            oldViewGroup.addView(myViewGroup, layoutParams);
            int i = 0;
            while (oldViewGroup.getChildCount() > 1) {
                View view = oldViewGroup.getChildAt(0);
                if (view instanceof MyViewGroup) {
                    continue;
                }
                ViewGroup.LayoutParams childLp = view.getLayoutParams();
                // Each moved child is given FrameLayout params copied from its own params.
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(childLp);
                Class<?> viewGroupStr = Class.forName("android.view.ViewGroup");
                // detachViewFromParent is protected in ViewGroup, so it is reached by reflection
                // and made accessible before use.
                final Method removeView = viewGroupStr.getDeclaredMethod("detachViewFromParent", View.class);
                AccessController.doPrivileged(new PrivilegedAction<Object>() {
                    @Override
                    public Object run() {
                        removeView.setAccessible(true);
                        return null;
                    }
                });
                removeView.invoke(oldViewGroup, view);
                myViewGroup.attachViewToParent(view, i, flp);
                i++;
            }
        } catch (Exception e) {
            Log.e(MONITOR_SERVICE_TAG, e.getMessage());
        }
    }

    /**
     * 添加到黑名单
     *
     * @param activityName activity name
     * @return 添加结果
     */
    public Boolean addToBlackList(String activityName) {
        // An existing entry also reports true, so the result means "present afterwards" and the
        // list gets no duplicates.
        if (blackList.contains(activityName)) {
            return true;
        } else {
            return blackList.add(activityName);
        }
    }

    /**
     * 添加到白名单
     *
     * @param activityName activity name
     * @return 添加结果
     */
    public Boolean addToWhiteList(String activityName) {
        if (whiteList.contains(activityName)) {
            return true;
        }
        return whiteList.add(activityName);
    }

    /**
     * 截屏操作
     */
    public void doScreenShot() {
        //First捕获非GLSurfaceView内容
        bgBitmap = screenShot(activityCurrent);
        //prepareGLSurfaceView并作回调处理
        prepareSurfaceView(activityCurrent);

        //TextureView 相关
        if (listTextureView != null && !listTextureView.isEmpty())
        {
            // Each TextureView is read synchronously and drawn over the running background at its
            // screen position. Views with no size return null and are skipped.
            for (int i=0; i < listTextureView.size(); i++)
            {
                Bitmap bmTemp = captureBitmapForTextureView(listTextureView.get(i));
                if (bmTemp == null)
                {
                    continue;
                }
                MyBitmapInfo mbinfo = new MyBitmapInfo();
                mbinfo.setBitmap(bmTemp);
                int[] location = new int[2];
                listTextureView.get(i).getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                mbinfo.setX(x);
                mbinfo.setY(y);
                bgBitmap = mergeBitmap(bgBitmap, mbinfo);
            }
        }

        //SurfaceView相关
        if (listSurfaceView != null && !listSurfaceView.isEmpty()) {
            // Counts the surfaces still valid at this point. Only those get a copy request.
            int iCount = 0;
            for (int i = 0; i < listSurfaceView.size(); i++) {
                //当前surface还存在时，再接着走，否则，直接回调不带surfaceview的bitmap
                if (listSurfaceView.get(i).getHolder().getSurface().isValid()) {
                    iCount++;
                    drawBitmap(listSurfaceView.get(i));
                }
            }
            // When at least one copy was requested, delivery is deferred to
            // doScreenShotForGLSurfaceView; otherwise the callback gets the view and texture
            // capture right away.
            if (iCount > 0) {
                //等待surfaceview渲染完成。
                return;
            }
        }


        iScreenShotCallBack.getScreenShotBMP(bgBitmap, activityCurrent);
    }

    public void doScreenShotForGLSurfaceView() {
        // Merges each recorded surface bitmap, in completion order, over the stored background. It
        // then clears the shared state so the next shot starts fresh, and delivers the result.
        Bitmap bmTemp = null;
        //截下的Surface信息不为空且Surface数量不为0，拿起Surface数据和背景信息进行合并
        if (bgBitmap == null) {
            Log.i("MonitorScreenSevice", "bgBitmap is null.");
            return;
        }
        bmTemp = bgBitmap;
        //合并各块surface为1个，一并返回给接入层
        for (int i = 0; i < listMyBitmapInfo.size(); i++) {
            bmTemp = mergeBitmap(bmTemp, listMyBitmapInfo.get(i));
        }
        bgBitmap = null;
        listMyBitmapInfo.clear();
        iScreenShotCallBack.getScreenShotBMP(bmTemp, activityCurrent);
    }

    /**
     * PixelCopy.request for a SurfaceView needs API 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void drawBitmap(SurfaceView surface) {
        // A surface with no size is skipped without a copy request; it is only counted, without
        // reporting to callbackForSurfaceView.
        if (surface.getWidth() <= 0 || surface.getHeight() <= 0) {
            countSkippedSurfaceView();
            return;
        }
        Bitmap snapshotBitmap = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The listener passes the bitmap on whatever copyResult reports.
        PixelCopy.OnPixelCopyFinishedListener callback = copyResult ->
        {
            callbackForSurfaceView(snapshotBitmap, surface);
        };
        try {
            // The callback runs on the surface's handler thread. A request that throws is counted
            // as skipped, so completion still arrives.
            PixelCopy.request(surface, snapshotBitmap, callback, surface.getHandler());
        } catch (Exception e) {
            Log.e("MonitorScreenService", e.getMessage());
            countSkippedSurfaceView();
        }
    }

    /**
     * Matches the completion check in callbackForSurfaceView, for surfaces that produce no bitmap.
     * For example, with 3 surfaces of which one has no size, the count reaches 3 after two copies.
     */
    private void countSkippedSurfaceView() {
        iCountOfSurfaceView++;
        if (iCountOfSurfaceView >= listSurfaceView.size()) {
            Intent glsurfaceviewIntent = new Intent();
            glsurfaceviewIntent.setAction(SCREEN_SHOT_VIDEO_TAG);
            LocalBroadcastManager.getInstance(mApp.getApplicationContext()).sendBroadcast(glsurfaceviewIntent);
        }
    }

    /**
     * 获取黑名单
     *
     * @return ArrayList<String> 黑名单集合
     */
    public ArrayList<String> getBlackList() {
        return blackList;
    }

    /**
     * 获取多指截屏手势
     *
     * @return Integer
     */
    public Integer getMonitorMultiPointer() {
        return montiorMultiPointer;
    }

    /**
     * 获取当前运行的activity
     *
     * @return Activity
     */
    public Activity getRunningActivity() {
        try {
            new Activity();

            // Reads ActivityThread.mActivities by reflection and returns the activity of the first
            // record whose paused flag is false. It returns null if none is found or if any
            // reflective step throws.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            final Field myactivitiesField = activitiesField;
            AccessController.doPrivileged(new PrivilegedAction<Object>() {
                @Override
                public Object run() {
                    myactivitiesField.setAccessible(true);
                    return null;
                }
            });
            ArrayMap activities = (ArrayMap) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                final Field mypausedField = pausedField;
                AccessController.doPrivileged(new PrivilegedAction<Object>() {
                    @Override
                    public Object run() {
                        mypausedField.setAccessible(true);
                        return null;
                    }
                });
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    final Field myactivityField = activityField;
                    AccessController.doPrivileged(new PrivilegedAction<Object>() {
                        @Override
                        public Object run() {
                            myactivityField.setAccessible(true);
                            return null;
                        }
                    });
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            Log.e(MONITOR_SERVICE_TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 获取截屏正常标志位
     *
     * @return true:可正常截屏 false：不让截屏
     */
    public Boolean getScreenShotFlag() {
        return isFinish;
    }

    /**
     * 获取白名单
     *
     * @return List<String> 白名单集合
     */
    public List<String> getWhiteList() {
        return whiteList;
    }

    /**
     * 检测是否有双指捏合手势
     *
     * @param event event
     * @return Boolean
     */
    public Boolean isMove2Points(MotionEvent event) {
        // Measures the distance between the first two pointers. The first call of a gesture stores
        // it; later calls report movement when it changes by more than 20. For example, points 300
        // apart on x and 400 apart on y give 500, and a later 530 returns true.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        if (lastDistance < 1e-6f) {
            lastDistance = Math.sqrt(x * x + y * y);
        }
        if (Math.abs(Math.sqrt(x * x + y * y) - lastDistance) > 20) {
            return true;
        }
        return false;
    }

    /**
     * 触摸事件处理回调
     *
     * @param ev 触摸事件
     * @return Boolean 触摸事件是否处理
     */
    public Boolean onTouch(MotionEvent ev) {
        // After stopMDMScreenShot, events are not consumed.
        if (bIsStop) {
            return false;
        }
        // A wrong finger count, or a pinch or spread, ends the gesture: the distance is reset, the
        // flag is restored and the pending timer is cancelled.
        if (!montiorMultiPointer.equals(ev.getPointerCount()) || (montiorMultiPointer.equals(ev.getPointerCount()) && isMove2Points(ev))) {
            lastDistance = 0;
            isFinish = true;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            return true;
        }

        // In an activity whose simple name is ChatActivity, the flag drops at once rather than
        // after the delay.
        if(activityCurrent != null && "ChatActivity".equals(activityCurrent.getClass().getSimpleName())){
            isFinish = false;
        }
        // The timer is created only once per steady hold and is not cleared when it fires. A hold
        // therefore sends one start event until a non-qualifying touch resets it.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isFinish = false;
                    sendScreenShotStartEvent();
                }
            }, 1600);
        }
        return true;
    }

    /**
     * 打开截屏功能
     */
    public void openScreenShot() {
        sendActivitySwitchEvent();
    }

    /**
     * 从黑名单REMOVE
     *
     * @param activityName activity name
     * @return Boolean
     */
    public Boolean removeFromBlackList(String activityName) {
        if (!blackList.contains(activityName)) {
            return true;
        }
        return blackList.remove(activityName);
    }

    /**
     * 从白名单REMOVE
     *
     * @param activityName activity name
     * @return Boolean
     */
    public Boolean removeFromWhiteList(String activityName) {
        if (!whiteList.contains(activityName)) {
            return true;
        }
        return whiteList.remove(activityName);
    }

    /**
     * 执行截屏
     *
     * @param activity activity
     * @return Bitmap
     */
    public Bitmap screenShot(Activity activity) {
        // Captures the whole window's root view through the drawing cache, and copies the bitmap
        // before the cache is destroyed.
        View view = activity.findViewById(android.R.id.content).getRootView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bmp;
    }

    /**
     * 设置黑名单
     *
     * @param blackList blacklist
     */
    public void setBlackList(ArrayList<String> blackList) {
        // Replaces the static list object itself, so later changes the caller makes to that list
        // take effect here.
        ScreenShotService.blackList = blackList;
    }

    /**
     * 设置多指截屏手势
     *
     * @param montiorMultiPointer montiorMultiPointer
     * @return Boolean
     */
    public Boolean setMonitorMultiPointer(Integer montiorMultiPointer) {
        Boolean ret = true;
        // Any count other than 2 or 3 returns false and keeps the previous value.
        switch (montiorMultiPointer) {
            case 2:
            case 3:
                this.montiorMultiPointer = montiorMultiPointer;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    public void setMyViewGroupForActivity() {
        // Re-enables touch handling and registers the lifecycle callbacks. It needs mApp, so
        // init(callback, context) must run first.
        bIsStop = false;
        init();
    }

    /**
     * 设置截屏正常标志位
     *
     * @param flag flag
     */
    public void setScreenShotFlag(boolean flag) {
        isFinish = flag;
    }

    /**
     * 设置白名单
     *
     * @param whiteList whitelist
     */
    public void setWhiteList(ArrayList<String> whiteList) {
        ScreenShotService.whiteList = whiteList;
    }

    /**
     * 停止截屏功能
     *
     */
    public void stopMDMScreenShot() {
        // Without a prior init there is nothing to unregister. Clearing bIsInit lets a later init
        // register the receiver again.
        if (mApp == null) {
            return;
        }
        this.bIsInit = false;
        bIsStop = true;
        LocalBroadcastManager.getInstance(mApp.getApplicationContext()).unregisterReceiver(activitySwitchReceiver);
        mApp.unregisterActivityLifecycleCallbacks(myGrupViewActivityLifecycel);
    }

}
