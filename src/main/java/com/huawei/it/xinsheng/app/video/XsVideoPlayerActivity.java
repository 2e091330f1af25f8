/*
 * Hosts a single video player fragment that fills the window. initContentView reads videoType and
 * zdata from the launching intent, or parses zdata from the intent URI for a VIEW intent, then
 * builds the player fragment with them as arguments and adds it to fl_contain. The fragment is
 * kept in currentFragment so that back presses and activity destruction can be passed to it when
 * it implements IFragmentBackable. The window's fullscreen flag follows the orientation: it is set
 * once at start and again on each configuration change.
 */
package com.huawei.it.xinsheng.app.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.IFragmentBackable;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;

import com.huawei.it.xinsheng.lib.publics.publics.base.ComponentInitializer;
import xsapp.module.video.core.ui.fragment.XsVideoPlayerFragment;
import app.utils.ResourceUtils;
import app.utils.UriUtils;

public class XsVideoPlayerActivity extends AppBaseActivity {

    public Fragment currentFragment;

    /**
     * Portrait clears the fullscreen flag and passes true to setIsFinishLeft, and landscape sets
     * the flag and passes false. Any other orientation value, such as undefined, leaves both
     * untouched.
     */
    public final void doSetFullFlag(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setIsFinishLeft(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setIsFinishLeft(false);
        }
    }

    @Override
    public void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.common_xs_emptylayout_framelayout;
    }


    @Override
    public void initContentView(Bundle savedInstanceState) {
        // Without an intent the method returns before any fragment is added, leaving the empty
        // frame layout.
        if (getIntent() == null) {
            return;
        }
        //先根据当前方向，设置全屏标志
        doSetFullFlag(getResources().getConfiguration());
        // An intent without videoType reads as 3333 here, which locks the screen to landscape. Any
        // other type lets the sensor choose the orientation.
        if (getIntent().getIntExtra("videoType", 3333) != 3333) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // The fallback types differ. A VIEW intent without videoType gets 3333 and takes zdata
        // from the intent URI. Any other launch falls back to 3329 and reads zdata from the extra.
        // So a plain launch with no videoType is locked to landscape above (3333), yet its
        // fragment receives type 3329.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            currentFragment = createFragment(this, getIntent().getIntExtra("videoType", 3333), UriUtils.parseData(this, getIntent().getData()));
        } else {
            currentFragment = createFragment(this, getIntent().getIntExtra("videoType", 3329), getIntent().getStringExtra("zdata"));
        }
        transaction.add(R.id.fl_contain, currentFragment);
        transaction.show(currentFragment);
        transaction.commit();
    }


    @Override
    public boolean initSysStatusBar(boolean isSetTransparent) {
        // Paints the status bar black and returns true whatever isSetTransparent is.
        StatusBarUtil.setColor(mContext, ResourceUtils.getColor(R.color.black), false);
        return true;
    }

    @Override
    public void normalFinishActivity() {
        super.normalFinishActivity();
    }

    @Override
    public boolean isPaddingLR() {
        return false;
    }

    @Override
    public boolean isChangeSysStatusBar() {
        return false;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    /**
     * context is not used. The fragment receives only type and zdata, through its arguments
     * bundle, under the same keys the intent uses.
     */
    public Fragment createFragment(Context context, int type, String zdata) {

        Bundle args = new Bundle();
        args.putInt("videoType", type);
        args.putString("zdata", zdata);
        Fragment fragment = new XsVideoPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance at a back press, and if its onBackPressed returns
        // true the press is consumed. Otherwise, or when currentFragment is null and fails the
        // instanceof check, the default back handling runs.
        if (currentFragment instanceof IFragmentBackable) {
            if (((IFragmentBackable) currentFragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Keeps the fullscreen flag in step with rotation while the activity stays alive.
        doSetFullFlag(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentInitializer.init(this);
    }

    @Override
    public void onDestroyPre() {
        super.onDestroyPre();
        // Tells the fragment that the activity is being destroyed, but only when it implements
        // IFragmentBackable.
        if (currentFragment instanceof IFragmentBackable) {
            ((IFragmentBackable) currentFragment).onActivityDestroy();
        }
    }

}
