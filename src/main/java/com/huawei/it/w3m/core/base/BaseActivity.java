/*
 * Base screen class that sends context setup, lifecycle events, activity launches and resource
 * lookups through ActivityInterceptorProxy before or around the platform's own handling.
 * attachBaseContext swaps in the proxy's context. onCreate then hooks the application, locks
 * phones to portrait and adds the activity to the application's stack. Each setContentView variant
 * reapplies the status bar colour. onDestroy undoes the registration. Key dispatch drops arrow and
 * tab keys.
 */
package com.huawei.it.w3m.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.w3m.core.system.SystemUtils;
import com.huawei.it.w3m.core.utility.ResourceUtils;
import com.huawei.it.w3m.core.utility.StatusBarUtils;
import com.huawei.we.base.IApplication;
import com.huawei.zelda.host.proxy.ActivityInterceptorProxy;
import com.huawei.zelda.host.utils.HookActivityApplicationUtil;

/**
 * 应用主基类
 */
public class BaseActivity extends Activity {
    /**
     * Read from the runtime class, so a subclass gets its own simple name rather than
     * BaseActivity.
     */
    protected final String className = getClass().getSimpleName();

    /**
     * Resolved once per instance at construction; a subclass can change it before calling
     * setContentView, and applyStatusBarColor then uses the new value.
     */
    protected int statusBarColor = SystemUtils.getAppContext().getResources()
            .getColor(ResourceUtils.getColorResource("status_bar_color_primary"));

    @Override
    protected void attachBaseContext(Context newBase) {
        // A null from the proxy means no replacement context, so the system-supplied one is
        // attached unchanged.
        Context context = ActivityInterceptorProxy.createActivityContext(this, newBase);
        if (context == null) {
            context = newBase;
        }
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These two calls come before super.onCreate and handleActivityCreated comes after it, so
        // the proxy sees both sides of the framework's creation step.
        HookActivityApplicationUtil.hookApplication(this, getBaseContext());
        ActivityInterceptorProxy.handleActivityOnCreateBefore(this, savedInstanceState);
        // Only non-tablet devices are forced to portrait; tablets keep whatever orientation the
        // activity otherwise has.
        if (!SystemUtils.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        ActivityInterceptorProxy.handleActivityCreated(this, savedInstanceState);

        // Stack tracking only happens when the Application implements IApplication; onDestroy
        // applies the same check, so add and remove stay paired.
        Application app = getApplication();
        if (app instanceof IApplication) {
            ((IApplication) app).addActivityToStack(this);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The colour is applied after the content is in place, so every overload repaints the
        // status bar once the window has its layout.
        super.setContentView(layoutResID);
        applyStatusBarColor();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyStatusBarColor();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyStatusBarColor();
    }

    //将状态栏颜色设置为指定颜色
    protected void applyStatusBarColor() {
        StatusBarUtils.setStatusBarColor3(this, statusBarColor);
    }

    @Override
    public void startActivity(Intent intent) {
        // The intent is started only when the proxy returns false and SystemUtils does not
        // classify it as a system action; otherwise it is dropped without an error.
        if (!ActivityInterceptorProxy.handleStartActivity(this, intent)) {
            if (!SystemUtils.isSystemAction(intent)) {
                super.startActivity(intent);
            }
        }
    }

    @Override
    public void startActivityForResult(@RequiresPermission Intent intent, int requestCode) {
        // Passes null options so both overloads reach one interception point.
        startActivityForResult(intent, requestCode, null);
    }

    @Override
    public void startActivityForResult(@RequiresPermission Intent intent, int requestCode, @Nullable Bundle options) {
        // A true result means the proxy took over the launch, and the platform call is skipped.
        if (!ActivityInterceptorProxy.handleStartActivityForResult(this, intent, requestCode, options)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // The proxy adjusts the same Resources object that is returned, on every call.
        ActivityInterceptorProxy.modifyPluginResource(resources);
        return resources;
    }

    @Override
    protected void onDestroy() {
        // The proxy is told before super.onDestroy; stack removal follows afterwards.
        ActivityInterceptorProxy.handleActivityDestroyed(this);
        super.onDestroy();

        Application app = getApplication();
        if (app instanceof IApplication) {
            ((IApplication) app).removeActivityFromStack(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The four arrow keys and TAB are consumed for both down and up events, so focus movement
        // by these keys never reaches the views; every other key takes the default route.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_TAB) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
