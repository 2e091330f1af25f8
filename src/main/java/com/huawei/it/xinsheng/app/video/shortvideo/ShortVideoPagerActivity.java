/*
 * Hosts a single ShortVideoPagerFragment in an activity with no action bar. onCreateAfter reads
 * the video list, start position, page and portrait-back flag from the intent and adds the
 * fragment under its simple class name. After recreation it instead picks up the fragment the
 * system restored under that tag. Back presses are passed to the fragment, and the status and
 * navigation bars are painted black on every resume.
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

public class ShortVideoPagerActivity extends AppBaseActivity {

    public ShortVideoPagerFragment currentFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_short_video_pager;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        // 获取传来的详情内容
        VideoListResultJsonObject jsonBean = (VideoListResultJsonObject) getIntent().getSerializableExtra(
                "videos");
        // Missing extras default to position 0, page 0 and no portrait back button. A missing
        // videos extra is passed on as null.
        int position = getIntent().getIntExtra("position", 0);
        int page = getIntent().getIntExtra("page", 0);
        boolean showPortraitBack = getIntent().getBooleanExtra("showPortraitBack", false);

        if (savedInstanceState != null) {
            currentFragment = (ShortVideoPagerFragment) getSupportFragmentManager().findFragmentByTag(
                    ShortVideoPagerFragment.class.getSimpleName());
            // Reusing the restored fragment avoids adding a second copy on top of it.
            if (currentFragment != null) {
                return;
            }
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Logger2.info("ShortVideoPagerActivity", "--position = " + position + "--page = " + page);
        currentFragment = ShortVideoPagerFragment.newInstance(jsonBean, position, page,
                showPortraitBack);
        // The tag is the fragment's simple class name, which is what the restore lookup above
        // searches for.
        ft.add(R.id.container, currentFragment, currentFragment.getClass().getSimpleName());
        ft.commit();
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) {
            // super.onBackPressed is not called, so leaving the activity is up to backPressed.
            // With no fragment, back does nothing.
            currentFragment.backPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, so the bar colors are set again each time the activity comes
        // back to the foreground.
        StatusBarUtil.setColor(this, Color.BLACK, false);
        StatusBarUtil.setNavigationColor(mContext,Color.BLACK);
    }
}
