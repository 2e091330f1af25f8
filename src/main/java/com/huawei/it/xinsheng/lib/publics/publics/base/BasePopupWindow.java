/*
 * Wraps PopupWindow so that a show is refused unless its activity reports being shown, or the
 * constructor flag turns that check off. On construction, and on a show when no listener is held,
 * it registers a lifecycle listener with the owning AppBaseActivity. dismiss unregisters the
 * listener and clears the field. The listener dismisses the popup when the activity is about to be
 * destroyed. Every successful show and every dismiss also notify ScreenManager.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

import app.utils.ResourceUtils;

import app.component.base.SimpleLifeCycle;

/**
 * Popup that shows only while its activity is shown (unless told not to check). It dismisses
 * itself when that activity is destroyed.
 */
public class BasePopupWindow extends PopupWindow {

    /**
     * 为true时不检查Activity是否在显示
     */
    private boolean mIsActivityShow = false;
    /**
     * Resolved from the context by AppBaseActivity.valueOf. It is used for the visibility check,
     * lifecycle registration and inflating layouts.
     */
    private AppBaseActivity appBaseActivity;

    protected Context mContext;

    /**
     * Set after construction and after a show when none is held, and cleared by dismiss. A
     * non-null value marks the listener as registered with the activity.
     */
    private SimpleLifeCycle iLifeCycleAble;


    public BasePopupWindow(Context context) {
        super(context);
        init(context);
    }

    public BasePopupWindow(Context context, boolean isActivityShow) {
        super(context);
        mIsActivityShow = isActivityShow;
        init(context);
    }

    /**
     * Makes the popup focusable and outside-touchable, with a fully transparent background. A null
     * context falls back to the content view's context.
     */
    private void init(Context context) {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        if (context == null) {
            context = getContentView().getContext();
        }
        mContext = context;
        appBaseActivity = AppBaseActivity.valueOf(context);
        if (iLifeCycleAble == null) {
            iLifeCycleAble = new MyISimpleLifeCycle(appBaseActivity);
        }
        appBaseActivity.registerLifeCycle(iLifeCycleAble);
    }


    /**
     * Creates and registers a listener only when none is held, so showing an already-showing popup
     * again does not register a second one.
     */
    private void registerLifeCycleIfNeeded() {
        if (appBaseActivity != null && iLifeCycleAble == null) {
            iLifeCycleAble = new MyISimpleLifeCycle(appBaseActivity);
            appBaseActivity.registerLifeCycle(iLifeCycleAble);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ScreenManager.onDismiss(this);
        // The listener is unregistered and nulled on dismiss, so later dismiss calls skip
        // unregistering; showing the popup again registers it again.
        if (appBaseActivity != null && iLifeCycleAble != null) {
            appBaseActivity.unRegisterLifeCycle(iLifeCycleAble);
            iLifeCycleAble = null;
        }
    }

    public View inflate(int layoutId) {
        return ResourceUtils.inflate(appBaseActivity, layoutId);
    }

    /**
     * Replaces the transparent background with black at alpha 0x51 of 0xFF, about 32 percent, to
     * tint the popup's background.
     */
    public void setDim() {
        ColorDrawable children = new ColorDrawable(Color.parseColor("#51000000"));
        setBackgroundDrawable(children);
    }


    /**
     * This override and the other update overrides only forward to PopupWindow and add no
     * behaviour.
     */
    @Override
    public void update(int x, int y, int width, int height) {
        super.update(x, y, width, height);
    }

    @Override
    public void update(int x, int y, int width, int height, boolean force) {
        super.update(x, y, width, height, force);
    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void update(int width, int height) {
        super.update(width, height);
    }

    @Override
    public void update(View anchor, int xoff, int yoff) {
        super.update(anchor, xoff, yoff);
    }

    @Override
    public void update(View anchor, int xoff, int yoff, int width, int height) {
        super.update(anchor, xoff, yoff, width, height);
    }

    /**
     * Each show method does nothing when isActivityShow() is false. Otherwise it shows the popup,
     * re-registers the lifecycle listener if dismiss cleared it, and applies ScreenManager
     * padding.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isActivityShow()) {
            super.showAtLocation(parent, gravity, x, y);
            registerLifeCycleIfNeeded();
            ScreenManager.setPadding(this);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (isActivityShow()) {
            super.showAsDropDown(anchor);
            registerLifeCycleIfNeeded();
            ScreenManager.setPadding(this);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (isActivityShow()) {
            super.showAsDropDown(anchor, xoff, yoff);
            registerLifeCycleIfNeeded();
            ScreenManager.setPadding(this);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (isActivityShow()) {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
            registerLifeCycleIfNeeded();
            ScreenManager.setPadding(this);
        }
    }

    /**
     * Returns true when the constructor flag is set. Otherwise it returns false if no activity was
     * resolved, and the activity's own isShow() answer if one was.
     */
    public boolean isActivityShow() {
        if (mIsActivityShow) {
            return true;
        } else {
            if (appBaseActivity == null) {
                return false;
            }
            return appBaseActivity.isShow();
        }
    }

    /**
     * An inner class, so it can reach the popup it dismisses. The activity is held weakly so the
     * listener does not keep it reachable.
     */
    public class MyISimpleLifeCycle extends SimpleLifeCycle {
        WeakReference<AppBaseActivity> mAppBaseActivity;

        public MyISimpleLifeCycle(AppBaseActivity appBaseActivity) {
            mAppBaseActivity = new WeakReference<>(appBaseActivity);
        }

        @Override
        public void onDestroyPre() {
            super.onDestroyPre();
            // Dismisses whenever the activity goes away, finishing or not (for example on a
            // configuration change), so the window does not stay attached to a destroyed activity.
            if (BasePopupWindow.this.isShowing() && mAppBaseActivity != null && mAppBaseActivity.get() != null) {
                BasePopupWindow.this.dismiss();
            }
        }
    }
}
