/*
 * Shows one theme in a PaperLastCateFragment. launch packs a BaseThemeResult into the
 * "themeResult" extra, and onCreate reads it back before the base setup runs. The action bar
 * title, the fragment and the search button all read that object. Back finishes the activity, and
 * search opens a paper search for the theme id only when the network is available.
 */
package com.huawei.it.xinsheng.app.paper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.paper.fragment.PaperLastCateFragment;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;

import app.utils.NetworkUtils;
import toast.ToastUtils;

/**
 * Shows PaperLastCateFragment for one theme, with a search button scoped to that theme's id.
 */
public class PaperLastCateActivity extends AppBaseActivity implements View.OnClickListener {
    public BaseThemeResult themeResult;
    public View rootView;

    /**
     * Entry point for this screen. The extra key here has to match the key onCreate reads.
     */
    public static void launch(Activity activity, BaseThemeResult themeResult) {
        Intent intent = new Intent(activity, PaperLastCateActivity.class);
        intent.putExtra("themeResult", themeResult);
        activity.startActivity(intent);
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
    public boolean isPaddingLR() {
        return false;
    }


    @Override
    public void initActionBarView(boolean dayOrNight) {
        super.initActionBarView(dayOrNight);
        super.setTitle(themeResult.getThemeName());
        super.listenBackBtn(this);
        super.listenRightBtn2(this);
        setTitleTextColor(dayOrNight);
        setRightBtn2Bg(R.drawable.icon_common_search_132x132_gray);
    }


    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The root here is the fragment container itself, and it is what receives the white
        // background.
        rootView = findViewById(R.id.fl_contain);
    }

    @Override
    public void initDayOrNight(boolean dayOrNight) {
        super.initDayOrNight(dayOrNight);
        rootView.setBackgroundResource(R.color.white);
    }

    @Override
    public void initViewData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PaperLastCateFragment fragment = PaperLastCateFragment.newInstance(themeResult, 2);
        // replace swaps out whatever the container held. The tag lets the fragment be found again
        // by name.
        transaction.replace(R.id.fl_contain, fragment, "last_cate_list_fragment");
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_right_two) {
            // With no network it shows a toast and opens nothing.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showToast(R.string.no_connection_prompt);
                return;
            }
            ActivitySkipUtils.searchSkip(this, "paper", themeResult.getThemeId(), "");

        } else if (i == R.id.btn_left) {
            finish();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so themeResult is set if the base onCreate calls the setup
        // hooks.
        themeResult = (BaseThemeResult) getIntent().getSerializableExtra("themeResult");

        super.onCreate(savedInstanceState);
    }
}
