/*
 * Shows the details of one forbid record: the record arrives as a serialized extra, its user name
 * becomes the title, and a ForbidDetailFragment built from that record is placed into the
 * fl_contain container of the shared layout. The record has to be read in onCreate, before the
 * action bar and fragment hooks use it.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.ForbidRecordBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import app.feature.mine.base.ui.page.fragment.ForbidDetailFragment;

public class ForbidDetailActivity extends AppBaseActivity {

    public ForbidRecordBean forbidRecord;

    public View rootView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_forbid_manage_content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Assigned before super.onCreate so the field is already set if the base class runs the
        // init hooks from there; initActionBarView reads the user name from it.
        forbidRecord = (ForbidRecordBean) intent.getSerializableExtra("ForbidRecordBean");

        super.onCreate(savedInstanceState);
    }
    @Override
    public void initActionBarView(boolean isDayMode) {
        super.initActionBarView(isDayMode);
        super.setTitle(forbidRecord.getUname());
        setTitleTextColor(isDayMode);
        listenBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.root_view);

    }

    @Override
    public void initViewListener() {

    }

    @Override
    public void initDayOrNight(boolean isDayMode) {
        super.initDayOrNight(isDayMode);

        // The background is white in both day and night mode; rootView comes from initContentView,
        // which must have run first.
        rootView.setBackgroundResource(R.color.white);
    }

    @Override
    public void initViewData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        ForbidDetailFragment fragment = ForbidDetailFragment.newInstance(forbidRecord);

        transaction.replace(R.id.fl_contain, fragment);
        transaction.show(fragment);
        // This commit is allowed even after state has been saved, so in that case the replacement
        // can be lost when the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

}
