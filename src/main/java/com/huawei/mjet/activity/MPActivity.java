/*
 * Base Activity that wraps a subclass's layout in a shared panel with a title bar when
 * navigationBarVisibility is VISIBLE. It finds the bar's buttons and title text by resource name
 * through CR. onCreate drops the window title and builds the error handler through the overridable
 * initHttpErrorHandler. It also registers the activity with an IApplication, and onDestroy removes
 * it again. The static dialogFactory and isCookieTimeOut are shared by all instances: once the
 * flag is set, the next MPActivity to resume clears it and calls loginSucceed. Visibility must be
 * chosen before setContentView, because the wrapping is decided there.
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

import com.huawei.mjet.app.IApplication;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.widget.MPImageButton;
import com.huawei.mjet.widget.dialog.IDialogContext;
import com.huawei.mjet.widget.dialog.MPDialogFactory;

import java.util.ArrayList;

/**
 * The activity used for mjet and its subsidiary modules.
 */
public class MPActivity extends Activity implements IDialogContext {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    public final String LOG_TAG = this.getClass().getSimpleName();
    /**
     * Only VISIBLE makes setContentView add the bar panel; any other value, INVISIBLE or GONE,
     * sets the layout directly with no bar.
     */
    private int navigationBarVisibility = View.VISIBLE;
    private IHttpErrorHandler httpErrorHandler = null;

    /**
     * Static, so one factory serves every MPActivity; it stays null until the first
     * getDialogFactory call.
     */
    public static MPDialogFactory dialogFactory;
    /**
     * Static flag shared by all instances; onResume checks and clears it.
     */
    public static boolean isCookieTimeOut = false;

    /**
     * Looks the bar views up in the current layout, so it must run only after the panel layout has
     * been set, which the setContentView overloads ensure.
     */
    private void initNavigationResource() {
        if (navigationBarVisibility == View.VISIBLE) {
            this.findViewById(CR.getIdId(this, "mjet_bar_title")).setBackgroundResource(
                    Commons.getThemeResourceId(this, "mjet_nav_bg"));
            this.getLeftBarButton().setImageResource(CR.getDrawableId(this, "mjet_back_icon"));
            this.getLeftBarButton().setBackgroundResource(
                    Commons.getThemeResourceId(this, "mjet_left_button_selector"));
            getLeftBarButton().setTextSize(25);
            this.getRightBarButton().setBackgroundResource(
                    Commons.getThemeResourceId(this, "mjet_right_button_selector"));
            getRightBarButton().setTextSize(25);
        }
    }

    @Override
    public MPDialogFactory getDialogFactory() {
        // Built on first use and then reused by every MPActivity, since the field is static.
        if (dialogFactory == null) {
            dialogFactory = new MPDialogFactory();
        }
        return dialogFactory;
    }

    /**
     * Null until onCreate has called initHttpErrorHandler.
     */
    public IHttpErrorHandler getHttpErrorHandler() {
        return httpErrorHandler;
    }

    /**
     * Get the base activity's left button.
     * 
     * @return The base activity's left button
     */
    public MPImageButton getLeftBarButton() {
        // Looks the button up by resource name in the current layout; MPBaseActivity overrides
        // this to read its own bar widget instead.
        return (MPImageButton)findViewById(CR.getIdId(this, "mjet_bar_button_left"));
    }

    @Deprecated
    public TextView getTextViewMiddle() {
        return getMiddleTextView();
    }

    public TextView getMiddleTextView() {
        return (TextView)findViewById(CR.getIdId(this, "mjet_bar_title_text"));
    }

    /**
     * Returns the stored View visibility constant, which only affects later setContentView calls.
     */
    public int getNavigationBarVisiability() {
        return navigationBarVisibility;
    }

    /**
     * Get the base activity's right button.
     * 
     * @return The base activity's right button
     */
    public MPImageButton getRightBarButton() {
        return (MPImageButton)findViewById(CR.getIdId(this, "mjet_bar_button_right"));
    }

    /**
     * Deprecated,using <code>getNavigationBarVisiability</code> instead
     */
    @Deprecated
    public boolean isNavigationBarVisiable() {
        return navigationBarVisibility == View.VISIBLE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is set, so subclasses should call super.onCreate before
        // their own setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Built in onCreate, so a subclass override takes effect and the handler exists before the
        // subclass's own onCreate code runs.
        httpErrorHandler = initHttpErrorHandler();
        Application application = getApplication();
        // Only an application implementing IApplication keeps an activity stack; other
        // applications are skipped.
        if (application instanceof IApplication) {
            ((IApplication)application).addActivityToStack(this);
        }
    }

    @Override
    public void onDestroy() {
        Application application = getApplication();
        // Mirrors the registration in onCreate and runs before super.onDestroy.
        if (application instanceof IApplication) {
            ((IApplication)application).removeActivityFromStack(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loginSucceed runs; because it is static, only the first
        // MPActivity to resume acts on it.
        if (isCookieTimeOut) {
            isCookieTimeOut = false;
            loginSucceed();
        }
    }

    /**
     * Can override this method to define a new http error handler. For
     * instance:<br/>
     * <br/>
     * xxActivity extends MPActivity{}<br/>
     * xxErrorHandler extends MPHttpErrorHandler{} <br/>
     * In xxActivity:<br/>
     * <code>public IHttpErrorHandler initHttpErrorHandler(){ return new xxErrorHandler(this);}</code>
     * 
     * @return a instance of IHttpErrorHandler,in this impl is MPHttpErrorHandler
     */
    public IHttpErrorHandler initHttpErrorHandler() {
        return new MPHttpErrorHandler(this);
    }

    /**
     * Empty hook that subclasses override to react after a cookie timeout has been flagged.
     */
    public void loginSucceed() {

    }

    public void mpBarcodeSucceed(ArrayList<String> result) {

    }

    public void mpBarcodeSucceed(String result) {

    }

    /**
     * Returns false when the title view is not in the current layout, for example when content was
     * set without the bar.
     */
    public boolean setBarTitleText(String title) {
        TextView textViewTitle = (TextView)findViewById(CR.getIdId(this, "mjet_bar_title_text"));
        if (textViewTitle != null) {
            textViewTitle.setText(title);
            return true;
        } else
            return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Example: with VISIBLE, the panel layout is set, the given layout is inflated into
        // mjet_panel_content, and then the bar is styled; with GONE, the layout is set as it is.
        if (navigationBarVisibility == View.VISIBLE) {
            super.setContentView(CR.getLayoutId(this, "mjet_activity_panel"));
            LinearLayout viewGroup = (LinearLayout)findViewById(CR.getIdId(this, "mjet_panel_content"));
            LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the layout's root parameters, which are replaced
            // here by MATCH_PARENT on both axes.
            viewGroup.addView(inflater.inflate(layoutResID, null), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.initNavigationResource();
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * With false, the bar is skipped even when it is visible; with true, the call goes through the
     * overridable setContentView(int), so a subclass's version runs.
     */
    public void setContentView(int layoutResID, boolean wrapBorderEnabled) {
        if (wrapBorderEnabled) {
            setContentView(layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (navigationBarVisibility == View.VISIBLE) {
            super.setContentView(CR.getLayoutId(this, "mjet_activity_panel"));
            ViewGroup viewGroup = (LinearLayout)findViewById(CR.getIdId(this, "mjet_panel_content"));
            viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            this.initNavigationResource();
        } else {
            super.setContentView(view);
        }
    }

    /**
     * Writes the static flag, so the request reaches whichever MPActivity resumes next, not only
     * this one.
     */
    public void setCookieTimeOut(boolean isTimeOut) {
        MPActivity.isCookieTimeOut = isTimeOut;
    }

    /**
     * Sets the navigation bar visibility.
     * 
     * @param isVisible
     */
    public void setNavigationBarVisiability(int isVisible) {
        // Takes a View visibility constant and only stores it; a layout that is already set is not
        // changed.
        this.navigationBarVisibility = isVisible;
    }

    /**
     * Deprecated, using <code>setNavigationBarVisiability()</code> instead
     * 
     * @param visibility
     *            if visible,MPActivity use the gui and resource in the default
     *            style
     */
    @Deprecated
    public void setNavigationBarVisiable(boolean visibility) {
        if (visibility) {
            this.navigationBarVisibility = View.VISIBLE;
        } else {
            // False maps to INVISIBLE, which setContentView treats like any other non-VISIBLE
            // value, so no bar is added.
            this.navigationBarVisibility = View.INVISIBLE;
        }
    }

    /**
     * Set the base activity's left button visible.
     * 
     * @param visible
     *            Set the left bar button visible if true
     */
    public void showBarButtonLeft(boolean visible) {
        // Null when the button is not in the current layout, in which case nothing happens.
        LinearLayout btnBarButtonLeft = getLeftBarButton();
        if (btnBarButtonLeft != null) {
            if (visible) {
                btnBarButtonLeft.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the button's space in the bar, whereas MPBaseActivity uses GONE.
                btnBarButtonLeft.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Set the base activity's right button visible.
     * 
     * @param visible
     *            Set the right bar button visible if true
     */
    public void showBarButtonRight(boolean visible) {
        LinearLayout btnBarButtonRight = getRightBarButton();
        if (btnBarButtonRight != null) {
            if (visible) {
                btnBarButtonRight.setVisibility(View.VISIBLE);
            } else {
                btnBarButtonRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    /*
     * Show a home button in the left bar button that opens W3M.
     */
    public void showW3HomeButton() {
        // Makes the left button visible, then swaps its icon and replaces its click listener; the
        // listener keeps a reference to this activity.
        this.showBarButtonLeft(true);
        MPImageButton leftBarButton = this.getLeftBarButton();
        leftBarButton.setImageResource(CR.getDrawableId(this, "mjet_home"));
        leftBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPUtils.openW3m(MPActivity.this);
            }
        });
    }
}
