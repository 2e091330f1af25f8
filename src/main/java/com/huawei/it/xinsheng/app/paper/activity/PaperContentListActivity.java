/*
 * Screen that reads a paper-list parameter bean and a latest-papers result from the launching
 * intent, then hosts one content-list fragment built from both. Extras are read before
 * super.onCreate, so the fields are already set before any base-class setup that runs inside that
 * call. The action bar shows a scaled logo for sort ids 1, 2 and 4, and the sort name as text for
 * any other id. The back button is the only click that closes the screen.
 */
package com.huawei.it.xinsheng.app.paper.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.app.paper.fragment.PaperContentListFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPapersResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;

import z.td.component.utils.Logger2;

public class PaperContentListActivity extends AppBaseActivity implements View.OnClickListener{

    /**
     * Comes from the "paperSkipParam" extra; initActionBarView reads it with no null check, so the
     * launching intent must carry that extra.
     */
    public PaperListIntentBean paperListIntent;
    public LastNewsPapersResult lastNewsPapers;
    public View rootView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_paper_content;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        rootView  = findViewById(R.id.root_view);
    }

    @Override
    public boolean isPaddingLR() {
        return false;
    }

    @Override
    public void initDayOrNight(boolean day) {
        super.initDayOrNight(day);
        rootView.setBackgroundResource(R.color.white);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        paperListIntent  = (PaperListIntentBean) intent.getSerializableExtra("paperSkipParam");
        lastNewsPapers = (LastNewsPapersResult) intent.getSerializableExtra("newsPaper");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewData() {
        FragmentTransaction sa_fg = getSupportFragmentManager().beginTransaction();
        PaperContentListFragment fragment = PaperContentListFragment.newInstance(paperListIntent, lastNewsPapers);
        // replace removes whatever fragment is in fl_contain before adding this one.
        // commitAllowingStateLoss lets the commit run even after the activity state has been
        // saved, but such a commit can be lost if the activity is later restored.
        sa_fg.replace(R.id.fl_contain, fragment).show(fragment).commitAllowingStateLoss();
    }

    @Override
    public void initViewListener() {

    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        // Sort ids 1 and 4 share one scaling path and differ only in the drawable. Id 2 uses
        // another drawable and scale. Any other id, including null, falls through to the text
        // title.
        if ("1".equals(paperListIntent.getSortId()) || "4".equals(paperListIntent.getSortId())) {
            int res = "1".equals(paperListIntent.getSortId())
                    ? R.drawable.icon_huaweirenlogo_red_normal
                    : R.drawable.icon_huaweipeoplelogo_red_normal;
            Drawable logo = getResources().getDrawable(res);
            int wRatio = 3;
            int hRatio = 3;
            // Bounds are two thirds of the drawable's minimum size, using integer division: a
            // 90x60 minimum gives 60x40.
            logo.setBounds(0, 0, logo.getMinimumWidth() * 2 / wRatio, logo.getMinimumHeight() * 2 / hRatio);
            setTitleIcon(logo);
        } else if ("2".equals(paperListIntent.getSortId())) {
            Drawable logo = getResources().getDrawable(R.drawable.icon_guanliyouhua);
            int wRatio = 4;
            int hRatio = 4;
            // Bounds are three quarters of the minimum size here: an 80x40 minimum gives 60x30.
            logo.setBounds(0, 0, logo.getMinimumWidth() * 3 / wRatio, logo.getMinimumHeight() * 3 / hRatio);
            setTitleIcon(logo);
        } else {
            // A null or empty sort name gives an empty title rather than null.
            super.setTitle(TextUtils.isEmpty(paperListIntent.getSortName()) ? "" : paperListIntent.getSortName());
        }
        // Registers this activity as the back-button listener, which routes back clicks to onClick
        // below.
        super.listenBackBtn(this);
        showRightBtn2(false);
        setTitleTextColor(day);
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        // Only btn_left closes the screen; every click is tracked, but other views otherwise do
        // nothing here.
        if (v.getId() == R.id.btn_left) {
            Logger2.debug(TAG, "View onClick: " + "btn_left");
            finish();
        }
    }
}
