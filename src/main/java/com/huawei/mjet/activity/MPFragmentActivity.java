/*
 * Base fragment activity that, while isNavigationBarVisiable is true, wraps each content view in a
 * base layout and applies default images and actions to the navigation bar inside it. onCreate
 * removes the title bar, builds the HTTP error handler and adds the activity to the application's
 * activity stack, and onDestroy removes it. The dialog factory and the cookie-timeout flag are
 * static, so every instance shares them. Visibility must be chosen before setContentView, and the
 * bar accessors return null until setContentView has built the bar. Barcode scan results are
 * passed to overridable hooks that do nothing here.
 */
package com.huawei.mjet.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.mjet.app.IApplication;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.widget.MPImageButton;
import com.huawei.mjet.widget.MPNavigationBar;
import com.huawei.mjet.widget.dialog.IDialogContext;
import com.huawei.mjet.widget.dialog.MPDialogFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base FragmentActivity that wraps the content in a layout with a navigation bar
 * and registers itself with the application's activity stack.
 */
public class MPFragmentActivity extends FragmentActivity implements IDialogContext {
    /**
     * Shared by every instance and created on first use in getDialogFactory.
     */
    public static MPDialogFactory dialogFactory;

    /**
     * Set when the cookie timed out; triggers loginSucceed() on the next resume.
     */
    public static boolean isCookieTimeOut;

    /**
     * Whether the content is wrapped in the base layout with a navigation bar.
     */
    public boolean isNavigationBarVisiable = true;
    /**
     * Stays null until setContentView runs with the bar visible, and stays null if the bar is
     * hidden.
     */
    private MPNavigationBar navigationBar;
    /**
     * Assigned in onCreate from initHttpErrorHandler, so it is null before onCreate.
     */
    private IHttpErrorHandler httpErrorHandler = null;

    public MPDialogFactory getDialogFactory() {
        if (dialogFactory == null) {
            dialogFactory = new MPDialogFactory();
        }
        return dialogFactory;
    }

    public IHttpErrorHandler getHttpErrorHandler() {
        return this.httpErrorHandler;
    }

    public MPImageButton getLeftBarButton() {
        if (navigationBar != null) {
            return navigationBar.getLeftNaviButton();
        }
        return null;
    }

    public TextView getMiddleTextView() {
        if (navigationBar != null) {
            return navigationBar.getMiddleTextView();
        }
        return null;
    }

    public MPNavigationBar getNavigationBar() {
        return navigationBar;
    }

    public MPImageButton getRightBarButton() {
        if (navigationBar != null) {
            return navigationBar.getRightNaviButton();
        }
        return null;
    }

    /**
     * Called once from onCreate; a subclass overrides this to supply a different handler.
     */
    public IHttpErrorHandler initHttpErrorHandler() {
        return new MPHttpErrorHandler(this);
    }

    /**
     * Applies the default backgrounds to the navigation bar; the left button finishes the activity.
     */
    public void initNavigationResource(MPNavigationBar navigationBar) {
        navigationBar.setBackgroundResource(CR.getDrawableId(this,
                "mjet_header_background"));
        navigationBar.getLeftNaviButton().setBackgroundResource(
                CR.getDrawableId(this, "mjet_nav_back_button_selector"));
        // This acts on the navigationBar field rather than the parameter; setContentView assigns
        // the field first, so both are the same bar there.
        showLeftBarButton(true);
        navigationBar.getLeftNaviButton().setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                });
        navigationBar.getRightNaviButton().setBackgroundResource(
                CR.getDrawableId(this, "mjet_nav_refresh_button_selector"));
    }

    public boolean isNavigationBarVisiable() {
        return isNavigationBarVisiable;
    }

    /**
     * Delivers barcode scan results (single and multiple) to mpBarcodeSucceed.
     */
    @Override
    public void onActivityResult(int p_requestCode, int p_resultCode,
                                    Intent p_data) {
        // Each case acts only on RESULT_OK; other codes fall through to super untouched.
        switch (p_requestCode) {
            // single barcode scan
            case MPUtils.REQUEST_BARCODE: {
                if (p_resultCode == Activity.RESULT_OK) {
                    // Stays null when no Intent came back, and the hook is still called with null.
                    String resultStrings = null;
                    if (p_data != null) {
                        resultStrings = p_data.getStringExtra("result");
                    }

                    mpBarcodeSucceed(resultStrings);
                }
            }
            break;

            // multiple barcode scan
            case MPUtils.REQEUST_BARCODE_IN_BULK_MODE: {
                if (p_resultCode == Activity.RESULT_OK) {
                    // Starts as an empty list so a missing Intent yields an empty list;
                    // getStringArrayListExtra returns null if the extra is absent, so the hook can
                    // still receive null.
                    ArrayList<String> resultStrings = new ArrayList<String>();
                    if (p_data != null) {
                        resultStrings = p_data
                                .getStringArrayListExtra("result");
                    }

                    mpBarcodeSucceed(resultStrings);
                    break;
                }
            }
            break;

            default:
                break;
        }

        // Runs for every request code after local handling, so FragmentActivity still does its own
        // processing of the result.
        super.onActivityResult(p_requestCode, p_resultCode, p_data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any content is set, as the window requires; a subclass that calls
        // super.onCreate first and then setContentView keeps that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        httpErrorHandler = initHttpErrorHandler();

        Application app = getApplication();
        // Applications that do not implement IApplication are skipped, so no stack is kept for
        // them.
        if (app instanceof IApplication) {
            ((IApplication) app).addActivityToStack(this);
        }
    }

    @Override
    public void onDestroy() {
        Application app = getApplication();
        if (app instanceof IApplication) {
            ((IApplication) app).removeActivityFromStack(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the flag is static, only the first activity to resume after a timeout calls
        // loginSucceed. The flag is cleared before the call, so if loginSucceed sets it again, it
        // fires on the next resume.
        if (isCookieTimeOut) {
            isCookieTimeOut = false;
            loginSucceed();
        }
    }

    /**
     * Returns false when there is no bar, either because it is hidden or because setContentView
     * has not run yet.
     */
    public boolean setBarTitleText(String pstrText) {
        TextView tvTitle = getMiddleTextView();
        if (tvTitle != null) {
            tvTitle.setText(pstrText);
            return true;
        }
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        // With a null root, the layout's own root layout parameters are dropped, and fill-parent
        // parameters are applied instead below.
        View layoutView = mLayoutInflater.inflate(layoutResID, null);

        // Read at call time, so setNavigationBarVisiable must come before this call.
        if (isNavigationBarVisiable) {
            View rootView = mLayoutInflater.inflate(
                    CR.getLayoutId(this, "mjet_base_activity"), null);
            super.setContentView(rootView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

            ((LinearLayout) findViewById(CR.getIdId(this, "mjet_panel"))).addView(layoutView,
                    new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

            // Looked up only after the base layout is installed, because findViewById searches the
            // window's current content.
            navigationBar = (MPNavigationBar) findViewById(CR.getIdId(this,
                    "mjet_navigationbar"));
            initNavigationResource(navigationBar);

        } else {
            // Without the bar, the content fills the window directly, and navigationBar stays as
            // it was.
            super.setContentView(layoutView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
    }

    /**
     * Writes the static flag, so the change is visible to every instance.
     */
    public void setCookieTimeOut(boolean p_isCookieTimeOut) {
        isCookieTimeOut = p_isCookieTimeOut;
    }

    /**
     * Affects only later setContentView calls; content already installed is not rebuilt.
     */
    public void setNavigationBarVisiable(boolean p_isNavigationBarVisiable) {
        isNavigationBarVisiable = p_isNavigationBarVisiable;
    }

    public void showLeftBarButton(boolean p_isShown) {
        MPImageButton button = getLeftBarButton();
        if (button != null) {
            if (p_isShown) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    public void showRightBarButton(boolean p_isShown) {
        MPImageButton button = getRightBarButton();
        if (button != null) {
            if (p_isShown) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs an existing bar, so call it after setContentView with the bar visible. It replaces the
     * back icon and the finish() listener set by initNavigationResource.
     */
    public void showW3HomeButton() {
        showLeftBarButton(true);
        MPImageButton button = getLeftBarButton();
        button.setImageResource(CR.getDrawableId(this, "mjet_home"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPUtils.openW3m(MPFragmentActivity.this);
            }
        });
    }

    @Override
    public void setContentView(View view) {
        if (isNavigationBarVisiable) {
            View rootView = LayoutInflater.from(this).inflate(
                    CR.getLayoutId(this, "mjet_base_activity"), null);
            super.setContentView(rootView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

            ((LinearLayout) findViewById(CR.getIdId(this, "mjet_panel"))).addView(view,
                    new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

            navigationBar = (MPNavigationBar) findViewById(CR.getIdId(this,
                    "mjet_navigationbar"));
            initNavigationResource(navigationBar);

        } else {
            // Unlike the layout-ID variant, the view keeps whatever layout parameters it already
            // has.
            super.setContentView(view);
        }
    }

    /**
     * Called when a location was obtained.
     *
     * @param p_points location data
     **/
    public void geoLocationSucceed(HashMap<String, Object> p_points) {
    }

    /**
     * Called on resume after the cookie had timed out.
     */
    public void loginSucceed() {
    }

    /**
     * Called with the result of a single barcode scan.
     */
    public void mpBarcodeSucceed(String p_resultBarCode) {
    }

    /**
     * Receives the bulk scan list, which may be empty, or null when the extra was missing.
     */
    public void mpBarcodeSucceed(ArrayList<String> p_resultMPBarCodes) {
    }

    /**
     * Called when obtaining the location failed.
     */
    public void geoLocationFail() {
    }

}
