/*
 * onCreate reads the section's PaperListIntentBean from the intent before handing over to the base
 * activity. The setup hooks then build the action bar around a scaled logo, find the root view and
 * place a PaperContentMainFragment in fl_contain. The back and search buttons both report to
 * onClick. Back finishes the activity, and search opens a paper search for the section's sort id
 * only when the network is available.
 */
package com.huawei.it.xinsheng.app.paper.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.paper.fragment.PaperContentMainFragment;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import app.utils.NetworkUtils;
import toast.ToastUtils;

/**
 * Hosts PaperContentMainFragment for the paper section in skipParam and offers a search button scoped to
 * that section's sort id.
 */
public class HuaWeiPeopleAllActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Read from the "paperSkipParam" extra in onCreate. The fragment and the search action both
     * read it, so the extra has to be present.
     */
    public PaperListIntentBean skipParam;
    public View rootView;

    @Override
    public void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_paper_content;
    }


    @Override
    public void initActionBarView(boolean dayOrNight) {
        super.initActionBarView(dayOrNight);
        Drawable left = getResources().getDrawable(R.drawable.icon_huaweipeoplelogo_red_normal);
        // Scales the logo to three quarters of its minimum size, so 120 by 80 becomes 90 by 60.
        left.setBounds(0, 0, left.getMinimumWidth() * 3 / 4, left.getMinimumHeight() * 3 / 4);
        setTitleIcon(left);
        super.listenBackBtn(this);
        super.listenRightBtn2(this);
        setTitleTextColor(dayOrNight);
        setRightBtn2Bg(R.drawable.icon_common_search_132x132_gray);
    }


    @Override
    public void initContentView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.root_view);
    }

    @Override
    public void initDayOrNight(boolean dayOrNight) {
        super.initDayOrNight(dayOrNight);
        // Runs after the base day/night styling, so the root stays white in either mode.
        rootView.setBackgroundResource(R.color.white);
    }

    @Override
    public void initViewData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PaperContentMainFragment fragment = PaperContentMainFragment.newInstance(skipParam);
        transaction.replace(R.id.fl_contain, fragment);
        transaction.show(fragment);
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved. In that case the change is not kept in the saved state.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void initViewListener() {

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
            ActivitySkipUtils.searchSkip(this, "paper", skipParam.getSortId(), "");

        } else if (i == R.id.btn_left) {
            finish();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so skipParam is already set if the base onCreate calls
        // any of the setup hooks.
        skipParam = (PaperListIntentBean) getIntent().getSerializableExtra("paperSkipParam");

        super.onCreate(savedInstanceState);
    }
}
