/*
 * A simplified home screen that shows one recommended-forum fragment, a banner the user can close
 * for good, and a menu for switching to full mode. onCreateAfter loads the fragment through
 * ARouterHelper into fl_contain, then requests config and version data. Whether the banner
 * (open_relative and view_tag) is shown is read from AppConfigs in initViewListener and written
 * back when the user closes it. Both open_btn and the popup's only item call privacyActivitySkip
 * with "baseMode" and then finish this activity. The back key is consumed in onKeyDown, which
 * finishes the activity only on a fast second press.
 */
package com.huawei.it.xinsheng.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.lib.publics.app.appupdate.AppUpdateControl;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ARouterHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

/**
 * 功能描述：基础模式类
 */
public class BaseModeActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Rebuilt on every showMenuPopup call; the item listener dismisses the popup through this
     * field.
     */
    public ListPopupWindow menuPopup;

    @Override
    public int getContentLayoutId() {
        return com.huawei.it.xinsheng.app.main.R.layout.activity_base_home;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
    }

    @Override
    public boolean initSysStatusBar(boolean darkText) {
        StatusBarUtil.setWindowMode(this, 3);
        StatusBarUtil.setColor(mContext, ResourceUtils.getColor(com.huawei.it.xinsheng.app.main.R.color.titlebar_color), false);
        // Returning true tells the base class that the status bar has been set up here.
        return true;
    }

    @Override
    public boolean isUseFinishLeft() {
        return false;
    }

    @Override
    public void initViewData() {
        super.initViewData();
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        findViewById(com.huawei.it.xinsheng.app.main.R.id.close_full).setOnClickListener(this);
        findViewById(com.huawei.it.xinsheng.app.main.R.id.open_btn).setOnClickListener(this);
        findViewById(com.huawei.it.xinsheng.app.main.R.id.tv_menu).setOnClickListener(this);
        // A user who closed the banner before (close_full stores false) never sees it again on
        // later launches.
        if (!AppConfigs.getShowPop(this)) {
            findViewById(com.huawei.it.xinsheng.app.main.R.id.open_relative).setVisibility(View.GONE);
            findViewById(com.huawei.it.xinsheng.app.main.R.id.view_tag).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isChangeSysStatusBar() {
        return true;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Starting the launcher's home intent sends the task to the background instead of
        // finishing this activity.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        if (v.getId() == com.huawei.it.xinsheng.app.main.R.id.close_full) {
            Logger2.debug(TAG, "View onClick: close_full");
            findViewById(com.huawei.it.xinsheng.app.main.R.id.open_relative).setVisibility(View.GONE);
            findViewById(com.huawei.it.xinsheng.app.main.R.id.view_tag).setVisibility(View.GONE);
            // Persisting false makes the check in initViewListener hide the banner on every later
            // start.
            AppConfigs.setShowPop(this, false);
        } else if (v.getId() == com.huawei.it.xinsheng.app.main.R.id.open_btn) {
            Logger2.debug(TAG, "View onClick: open_btn");
            ActivitySkipUtils.privacyActivitySkip(this, 1, "baseMode", null);
            // Finishing after the skip keeps base mode from staying below the new screen.
            finish();
        } else if (v.getId() == com.huawei.it.xinsheng.app.main.R.id.tv_menu) {
            Logger2.debug(TAG, "View onClick: tv_menu");
            showMenuPopup(v);
        }
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The cast assumes the router returns an AppBaseFragment; its simple class name becomes
        // the fragment tag.
        AppBaseFragment fragment = (AppBaseFragment) ARouterHelper.getFragment(this, "publics", "ForumCommendFragment", "", null);
        ft.add(com.huawei.it.xinsheng.app.main.R.id.fl_contain, fragment, fragment.getClass().getSimpleName());
        ft.commit();
        ConfigInfoManager.Companion.reqConfigInfo(this).execute();
        AppUpdateControl.requestVersionData(this, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //刷新头条信息流
            Broadcast.REFRESH_HEADLINE.send();
            // First press shows the toast; a second press within 2000 ms finishes. The headline
            // refresh broadcast goes out on every press.
            if (!XsViewUtil.isFastDoubleClick(2000L)) {
                ToastUtils.showToast(getString(com.huawei.it.xinsheng.app.main.R.string.click_again_exit_app));
            } else {
                finish();
            }

            // Returning true consumes the key, so the base class does no default back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 功能描述：显示全屏菜单
     *
     * @param v 必传参数
     */
    public final void showMenuPopup(View v) {
        menuPopup = new ListPopupWindow(this);
        // The list has one entry, so any click position means "full mode".
        List<String> data = new ArrayList<>();
        data.add(getString(com.huawei.it.xinsheng.app.main.R.string.full_mode));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, com.huawei.it.xinsheng.app.main.R.layout.menu_base_mode, data);
        menuPopup.setAdapter(adapter);
        menuPopup.setAnchorView(v);
        menuPopup.setWidth(ResourceUtils.dpToPx(145.0F));
        menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setDropDownGravity(Gravity.END);
        // Widths and offsets are given in dp and converted to pixels for the current screen
        // density.
        menuPopup.setHorizontalOffset(ResourceUtils.dpToPx(9.0F));
        menuPopup.setVerticalOffset(ResourceUtils.dpToPx(5.0F));
        menuPopup.setModal(true);
        menuPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                UemTracker.trackEvent(parent, view, position);
                Logger2.debug(TAG, "onItemClick positon:" + position);
                menuPopup.dismiss();
                ActivitySkipUtils.privacyActivitySkip(BaseModeActivity.this, 1, "baseMode", null);
                // Result code 1 goes to a caller that started this activity for a result, before
                // finishing.
                setResult(1);
                finish();
            }
        });
        // Nothing is shown once the activity is being destroyed, because showing a popup then
        // would target a dead window.
        if (isPerformOnDestroy() || menuPopup.isShowing()) {
            return;
        }

        menuPopup.show();
    }
}
