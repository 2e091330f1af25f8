/*
 * Manages floating views attached through the WindowManager of the application context: adding,
 * dragging, relayout and removal. addViewToAppWindow can first check the overlay app-op via
 * PermissionUtils, and it refuses when the given Activity is finishing. setMoveAble installs a
 * touch listener that drags the view by rewriting its LayoutParams x and y, and it treats a
 * gesture that barely moved as a click. That listener casts the view's params to
 * WindowManager.LayoutParams, so it suits only views added this way. Add, remove and update catch
 * exceptions instead of passing them to the caller.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

/**
 * 在 window 上方展示页面的帮助类
 */
public final class WindowManagerUtil {
    private static final String TAG = "WindowManagerUtil";

    /**
     * @return WindowManager.LayoutParams type for {@link WindowManager.LayoutParams}
     * <p>
     * 默认用于获取悬浮框的参数
     */
    public static int floatWindowType() {
        // Window type for the LayoutParams that callers build for the floating view.
        return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    /**
     * 通过 WindowManager 添加 View 到 App 界面上方 的视图
     *
     * @param context context
     * @param view    要添加的 view
     * @param params  {@link WindowManager.LayoutParams}
     * @return 是否添加成功
     */
    public static boolean addViewToAppWindow(Context context, View view, WindowManager.LayoutParams params) {
        // Delegates with checkPermission false, so the op check is skipped.
        return addViewToAppWindow(context, false, view, params);
    }

    /**
     * 通过 WindowManager 添加 View 到 App 界面上方 的视图
     *
     * @param context         context
     * @param checkPermission 是否添加前检查权限
     * @param view            要添加的 view
     * @param params          {@link WindowManager.LayoutParams}
     * @return 是否添加成功
     */
    public static boolean addViewToAppWindow(Context context, boolean checkPermission, View view, WindowManager.LayoutParams params) {
        // The op check runs only when requested. A denied op, or a failed reflective check, gives
        // false without adding the view.
        if (checkPermission && !PermissionUtils.isFloatWindowOpAllowed(context)) {
            Logger2.warn(TAG, "---addViewToAppWindow no permission---");
            return false;
        }
        // A finishing Activity stops the add, and the WindowManager is never touched.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                Logger2.warn(TAG, "---addViewToAppWindow activity isFinishing---");
                return false;
            }
        }
        try {
            // The application context's WindowManager is used whatever kind of context was passed
            // in.
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                // Any exception thrown by addView is logged and turned into false.
                windowManager.addView(view, params);
                return true;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "---addViewToAppWindow Exception---" + e.getMessage());
        }
        return false;
    }

    /**
     * window 上方的view 设置移动和监听点击事件
     *
     * @param context         context
     * @param view            要设置具体的 view
     * @param movable         是否可移动
     * @param clickListener 点击事件监听
     */
    public static void setMoveAble(final Context context, final View view, boolean movable, final View.OnClickListener clickListener) {
        setMoveAble(context, view, movable, clickListener, null);
    }

    /**
     * window 上方的view 设置移动和监听点击事件
     *
     * @param context        context
     * @param view           要设置具体的 view
     * @param movable        是否可移动
     * @param clickListener  点击事件监听
     * @param touchListener  touch事件监听
     */
    public static void setMoveAble(final Context context, final View view, boolean movable, final View.OnClickListener clickListener, final View.OnTouchListener touchListener) {

        if (movable) {
            view.setOnTouchListener(new View.OnTouchListener() {

                // These fields live in the anonymous listener, so they carry state from
                // ACTION_DOWN through the moves to ACTION_UP of one gesture.
                float downX = 0;
                float downY = 0;//计算手指落点于悬浮按钮的距离用的，悬浮按钮使用右边、下边定位
                boolean hasMove = false;
                int startX = 0;
                int startY = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The optional listener is called first and its result is ignored. This
                    // listener returns true for every event, so the view receives no other touch
                    // handling.
                    if (touchListener != null) {
                        touchListener.onTouch(v, event);
                    }
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) v.getLayoutParams();
                    // x is the gap from the view's right edge to the screen's right edge. y is the
                    // view's top measured below the status bar. For example, screen width 1080,
                    // rawX 900 and downX 50 give x=130.
                    int x = ResourceUtils.getScreenWidth(context) - (int) (event.getRawX() + downX);
                    int y = (int) (event.getRawY() - downY - ScreenManager.getStatusHeight(context));

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            // downX is the finger's distance from the view's right edge. For
                            // example, width 100, left 800 and rawX 850 give 50. Keeping this
                            // distance makes the view follow the finger without jumping.
                            downX = v.getWidth() - (event.getRawX() - location[0]);
                            downY = event.getRawY() - location[1];
                            hasMove = false;
                            // The parameters at touch down are the reference point for measuring
                            // the drag distance.
                            startX = layoutParams.x;
                            startY = layoutParams.y;

                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The gesture counts as a drag once either axis is more than 5 px
                            // away from the position at touch down.
                            if (Math.abs(startX - x) > 5 || Math.abs(startY - y) > 5)
                                hasMove = true;
                            // The new position is applied on every move, even one within the 5 px
                            // threshold.
                            layoutParams.x = x;
                            layoutParams.y = y;
                            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                            windowManager.updateViewLayout(v, layoutParams);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_UP:

                            // A click fires only when the gesture never went past the 5 px drag
                            // threshold and the final point is within 30 px of the last applied
                            // position. For example, a tap that drifts 3 px counts as a click.
                            if (Math.abs(layoutParams.x - x) < 30 && Math.abs(layoutParams.y - y) < 30 && !(hasMove)) {
                                if (clickListener != null) {
                                    clickListener.onClick(v);
                                }
                            }

                            break;
                    }

                    return true;
                }
            });
        } else {
            // Turning movement off removes any touch listener on the view, and the click listener
            // is then not attached.
            view.setOnTouchListener(null);
        }
    }

    /**
     * 从 App window 上移除这个 view，如果没有添加过的话，删除将没有效果
     *
     * @param context context
     * @param view    {@link View}
     * @return 是否删除成功
     */
    public static boolean removeViewFromAppWindow(Context context, View view) {
        try {
            if (context instanceof Activity) {
                // Finishing is only logged here, and removal is still attempted.
                if (((Activity) context).isFinishing()) {
                    Logger2.warn(TAG, "---removeViewFromAppWindow activity isFinishing---");
                }
            }
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                // Any exception from removeView, for example for a view that was never added, is
                // logged and reported as false.
                windowManager.removeView(view);
                return true;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "---removeViewFromAppWindow Exception---" + e.getMessage());
        }
        return false;
    }

    public static void updateViewLayout(Context context, View view) {
        try {
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            // Reapplies the view's current LayoutParams, for example after a caller has changed
            // them. Failures are printed rather than rethrown.
            windowManager.updateViewLayout(view, view.getLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
