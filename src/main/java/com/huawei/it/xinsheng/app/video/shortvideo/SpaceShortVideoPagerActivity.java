/*
 * Full-screen host for the space video pager. It reads the video list, start position and
 * portrait-back flag from the launching Intent, adds a SpaceShortVideoPagerFragment built from
 * them into R.id.container, and routes the back key to that fragment. The status bar is set to
 * black on every resume.
 */
package com.huawei.it.xinsheng.app.video.shortvideo;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.bean.VideoListResultJsonObject;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;

import z.td.component.utils.Logger2;

public class SpaceShortVideoPagerActivity extends AppBaseActivity {
    public SpaceShortVideoPagerFragment pagerFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_short_video_pager;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        VideoListResultJsonObject videos = (VideoListResultJsonObject) getIntent().getSerializableExtra("videos");
        // The start position defaults to 0 and the portrait-back flag to false when the Intent
        // lacks them.
        int position = getIntent().getIntExtra("position", 0);
        boolean showPortraitBack = getIntent().getBooleanExtra("showPortraitBack", false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        pagerFragment = SpaceShortVideoPagerFragment.newInstance(videos, position, showPortraitBack);
        // Tagged with the fragment's simple class name, so it can be found by that tag.
        fragmentTransaction.add(R.id.container, pagerFragment, pagerFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
        Logger2.info("onPageSelected", "--position = " + position);
    }

    @Override
    public void onBackPressed() {
        // The super call is skipped, so the activity does not finish by itself; the fragment's
        // backPressed decides what happens.
        if (pagerFragment != null) {
            pagerFragment.backPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setColor(this, Color.BLACK);
    }
}
