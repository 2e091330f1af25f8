/*
 * Static helpers that switch an activity between immersive full screen and normal display, and
 * that read the default display's size. Full screen sets decor-view system-UI flags and the
 * window's FLAG_FULLSCREEN, and normal mode clears both.
 */
package com.huawei.works.welive.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils{

    public static void screenChange(Activity activty,boolean isFullScreen){
         if(isFullScreen){
             fullScreen(activty);
         }else{
             norScreen(activty);
         }
    }

    public static void fullScreen(Activity activty){
        hideSystemUI(activty);
        hideStatusBar(activty);
    }

    public static void norScreen(Activity activty){
        showSystemUI(activty);
        showStatusBar(activty);
    }

    /**
     * Cached after the first getScreenWidth call and never reset, so later calls return the first
     * measurement.
     */
    private static int screenWidth;
    private static int screenHeight;
    public static int getScreenWidth(Context context){
        if(screenWidth==0){
            Point size = getScreenSize(context);
            // Keeps the shorter side, so the result is the same whichever way the device was held
            // at the first call.
            screenWidth = size.x<size.y?size.x:size.y;
            return screenWidth;
        }else{
            return screenWidth;
        }
    }

    public static int getX(Context context){
        Point size = getScreenSize(context);
        return size.x;
    }

    /**
     * Measured fresh on each call; a square display counts as not landscape.
     */
    public static boolean isLand(Context context){
        Point size = getScreenSize(context);
        if(size.x>size.y)
            return true;
        else
            return false;
    }

    private static Point getScreenSize(Context context){
        WindowManager wm = (WindowManager)context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static void hideSystemUI(Activity activty){
        //底部菜单栏隐藏，强制全屏效果
        View decorView = activty.getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    public static boolean isNavShow(Activity activty){
        // the navigation bar is hidden only when one of the full-screen flag sets is active
        View decorView = activty.getWindow().getDecorView();
        int visi = decorView.getSystemUiVisibility();
        // Only these two exact flag values count as hidden, so any other combination, including
        // extra bits, reports the bar as shown.
        if(visi==5894||visi==3846){
            return false;
        }else
            return true;
    }

    private static void showSystemUI(Activity activty){
        View decorView = activty.getWindow().getDecorView();
        // Replaces the whole flag set with zero, clearing every flag set by hideSystemUI.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    private static void hideStatusBar(Activity activty){
        WindowManager.LayoutParams params = activty.getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activty.getWindow().setAttributes(params);
    }

    private static void showStatusBar(Activity activty){
        WindowManager.LayoutParams params = activty.getWindow().getAttributes();
        // Clears only the full-screen bit, leaving the window's other flags as they were.
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activty.getWindow().setAttributes(params);
    }


}
