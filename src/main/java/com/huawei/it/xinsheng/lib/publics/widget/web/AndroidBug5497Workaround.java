/*
 * Resizes the activity's content child to the visible window height whenever that height changes,
 * so the content shrinks above an on-screen keyboard. A single static instance holds the content
 * child, its layout params and one global-layout listener. Call assistActivity to create the
 * instance, addListener to capture the params and start listening, then removeListener or
 * onDestroy to stop. removeListener restores full height and keeps the instance, while onDestroy
 * only detaches the listener and drops the instance.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 当输入法弹出或回收时，layout的适配问题，解决键盘挡住输入框或者布局错位问题
 */
class AndroidBug5497Workaround {
    @SuppressLint("StaticFieldLeak")
    private static volatile AndroidBug5497Workaround instance;
    /**
     * The first child of the android.R.id.content frame, which is the activity's own layout root.
     */
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass after addListener always resizes.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        };
    }

    public static void addListener() {
        if (instance != null && instance.mChildOfContent != null) {
            // The params are captured here, not in the constructor, and
            // possiblyResizeChildOfContent writes heights through them; the child's params must be
            // FrameLayout params.
            instance.frameLayoutParams = (FrameLayout.LayoutParams)instance.mChildOfContent.getLayoutParams();
            instance.mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(instance.globalLayoutListener);
        }
    }

    public static void assistActivity(Activity activity) {
        instance = new AndroidBug5497Workaround(activity);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible frame excludes screen area covered by the keyboard, so this height drops
        // while the keyboard is open.
        return r.bottom - r.top;
    }

    public static void onDestroy() {
        if (instance != null && instance.mChildOfContent != null) {
            instance.mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(instance.globalLayoutListener);
            instance = null;
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Skips passes where the visible height is unchanged, which avoids requesting a layout on
        // every pass.
        if (usableHeightNow != usableHeightPrevious) {

            //计算视图可见高度
            int rootHeight = mChildOfContent.getRootView().getHeight();
            int heightDifference = rootHeight - usableHeightNow;
            //更新视图的可见高度
            if (heightDifference > (rootHeight / 4)) {
                frameLayoutParams.height = rootHeight - heightDifference;
            } else {
                frameLayoutParams.height = rootHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    public static void removeListener() {
        if (instance != null && instance.mChildOfContent != null) {
            instance.mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(instance.globalLayoutListener);
            // -1 is the value of MATCH_PARENT, which undoes any keyboard-sized height.
            instance.frameLayoutParams.height = -1;
            instance.mChildOfContent.requestLayout();
        }
    }
}
