/*
 * Base sliding-menu activity that runs a fixed startup sequence for its subclasses. onCreate
 * builds the response handler, applies any language choice and sets up the action bar with its
 * custom title view. It then calls the subclass hooks for the menu, data and listeners, and
 * finally applies day or night mode. Night mode is a partly transparent overlay view added
 * straight to the WindowManager, and it is removed again for day mode and in onDestroy. finish
 * hides the soft keyboard before closing.
 */
package com.huawei.it.xinsheng.xscomponent.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.huawei.it.xinsheng.xscomponent.activity.impl.IChangLanguage;
import com.huawei.it.xinsheng.xscomponent.request.handle.IXSResponHandleImpl;
import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;
import com.huawei.it.xinsheng.xscomponent.widget.slidingmenu.app.SlidingFragmentActivity;
import com.huawei.xinsheng.xscomponent.R;

import java.util.Locale;

public abstract class XSSlidingMenuActivity extends SlidingFragmentActivity {
    private final String LOG_TAG = getClass().getSimpleName();
 
    protected final String FRAGMENT_TAG = "fragment_tag";
    
    public final static int MODE_DAY = 0;
   
    public final static int MODE_NIGHT = 1;

    private IXSResponseHandle responseHandler = null;
    
    private IChangLanguage oIChangLanguage = null;
    
    private View actionView = null;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_Sherlock);
        // Must be set before initDisDayNightmode runs, since setNightView and setDayView both use
        // it.
        mWindowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        // Created before the init hooks, so subclasses can already reach it through
        // getResponseHandler while they set up.
        this.responseHandler = initResponseHandler();
        this.changeLanguage();
        // initActionBar installs the custom title view before initActionBarView runs, so the
        // subclass hook finds that view in place.
        initActionBar();
        initActionBarView();
        initSlidingMenu();
        initViewData();
        initViewListener();
        initDisDayNightmode();
    }

    protected abstract boolean isDisplayShowCustomEnabled();
    
    protected abstract boolean isDisplayShowHomeEnabled();
    
    protected abstract boolean isDisplayShowTitleEnabled();
    
    protected abstract int getActionViewId();
    
    /**
     * Reads the three display flags from the subclass, inflates the layout from getActionViewId
     * with no parent, and makes it the action bar's custom view, which getActionView later
     * returns.
     */
    protected void initActionBar(){
        getSupportActionBar().setDisplayShowCustomEnabled(isDisplayShowCustomEnabled());
        getSupportActionBar().setDisplayShowHomeEnabled(isDisplayShowHomeEnabled());
        getSupportActionBar().setDisplayShowTitleEnabled(isDisplayShowTitleEnabled());
        //设置自定义的标题  
        LayoutInflater inflate = getLayoutInflater();
        View view = inflate.inflate(getActionViewId(), null);
        getSupportActionBar().setCustomView(view);
    }
    
    
    protected abstract void initActionBarView();
    
    protected void initSlidingMenu(){
    };
    
    protected abstract void initViewData();
    
    protected void initSQLData(){};
    
    protected abstract void initViewListener();
    
    protected abstract int getDayOrNight();
    
    protected void initDayOrNight(){};
    
    protected IXSResponseHandle initResponseHandler() {
        return new IXSResponHandleImpl(this);
    }
    
    /**
     * The handler from initResponseHandler must be an IXSResponHandleImpl; if an override returns
     * another type, this cast throws ClassCastException.
     */
    protected void setLoginClassName(String loginName){
        ((IXSResponHandleImpl)responseHandler).setLoginName(loginName);
    }
    
    private WindowManager mWindowManager = null;
    
    private TextView mNightView = null;
    
    /**
     * Only MODE_NIGHT turns the overlay on, and any other value from getDayOrNight takes the day
     * branch. initDayOrNight is called afterwards in both cases.
     */
    protected void initDisDayNightmode() {
        if (MODE_NIGHT == getDayOrNight()) {
            setNightView();
        } else {
            setDayView();
        }
        initDayOrNight();
    }
    
    /**
     * Does nothing while no IChangLanguage is set. Otherwise it maps the CHANISE code to
     * Locale.CHINA and ENGLISH to Locale.ENGLISH, and leaves any other code alone.
     */
    private void changeLanguage(){
        if(oIChangLanguage!=null){
            if(oIChangLanguage.getLanguage().equals(IChangLanguage.CHANISE)){
                oIChangLanguage.changeLanguage(Locale.CHINA);
            }else if(oIChangLanguage.getLanguage().equals(IChangLanguage.ENGLISH)){
                oIChangLanguage.changeLanguage(Locale.ENGLISH);
            }
        }
    }
        
    /**
     * Lays a full-screen view over the activity in its own application window. The two flags stop
     * it from taking focus or touches, so input still reaches the screen underneath.
     */
    protected void setNightView() {
        WindowManager.LayoutParams lp = 
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.FILL_PARENT,
                        WindowManager.LayoutParams.FILL_PARENT, 
                        WindowManager.LayoutParams.TYPE_APPLICATION, 
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM; 
        lp.y = 10;
        // The same TextView is reused on later calls, so there is at most one overlay view.
        if (mNightView == null) {
            mNightView = new TextView(this); 
            // Partly transparent black, which dims the content below without hiding it.
            mNightView.setBackgroundColor(0x55000000);
        }
        try {
            // Adding a view that is already attached throws, and the empty catch turns a repeated
            // call into a no-op.
            mWindowManager.addView(mNightView, lp);
        } catch (Exception e) {
        }
    }
    
    /**
     * Removal throws when the overlay was never created or is not attached. The exception is
     * swallowed, so calling this while already in day mode does nothing.
     */
    protected void setDayView(){
        try {
            mWindowManager.removeView(mNightView);
        } catch (Exception e) {
        }
    }
    

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
         super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Takes the overlay down before the activity is destroyed, so it is not left attached to
        // the window manager.
        setDayView();
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Hides the keyboard first, while getCurrentFocus still returns a view with a usable
        // window token.
        closeSoftInputWindow();
        super.finish();
    }
    
    private void closeSoftInputWindow() {
        InputMethodManager oIMM = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (null != oIMM && null != getCurrentFocus()) {
            oIMM.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);

        }
    }
    
    public IChangLanguage getoIChangLanguage() {
        return oIChangLanguage;
    }

    public void setoIChangLanguage(IChangLanguage oIChangLanguage) {
        this.oIChangLanguage = oIChangLanguage;
    }
    

    public IXSResponseHandle getResponseHandler() {
        return responseHandler;
    }

    /**
     * Reads the view live from the action bar, so it reflects both initActionBar and
     * setActionView.
     */
    public View getActionView() {
        return getSupportActionBar().getCustomView();
    }

    public void setActionView(View actionView) {
        getSupportActionBar().setCustomView(actionView);
    }
}
