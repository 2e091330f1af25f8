/*
 * Shows the user's circles by placing a MyCircleFragment into the fl_contain view, under a title
 * bar with a back button and an add button. The add button opens the H5 circle square in a web
 * page when ConfigInfoManager reports that option on. Otherwise it opens the circle recommendation
 * screen. The root background stays white whatever the day or night skin.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;

import app.module.feature.business.base.mine.fragment.MyCircleFragment;

import app.utils.ResourceUtils;

/**
 * 我的圈子页面
 */
public class MyCircleActivity extends AppBaseActivity {
    /**
     * Each of these three static helpers returns the activity's mContext, and the add-button
     * listener uses them as the context for building and starting intents.
     */
    public static Activity getActivityForSkip(MyCircleActivity activity) {
        return activity.mContext;
    }

    public static Activity getActivityForWeb(MyCircleActivity activity) {
        return activity.mContext;
    }

    public static Activity getActivityForCircle(MyCircleActivity activity) {
        return activity.mContext;
    }

    /**
     * Stays null until initContentView looks it up, and initDayOrNight dereferences it, so the
     * view must exist before the skin is applied.
     */
    public View rootView;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_forbid_manage_content;
    }

    @Override
    public void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    public void initContentView(Bundle bundle) {
        rootView = findViewById(R.id.root_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        // The title text comes from ResourceUtils rather than the activity's own getString.
        super.setTitle(ResourceUtils.getString(R.string.tag_main_my_circle));
        // The day flag is passed on, so the title colour can follow the skin even though the page
        // background does not.
        setTitleTextColor(day);
        listenBackBtn(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The add icon is drawn at a fixed 70 by 70 size.
        setRightBtnBg(R.drawable.other_add);
        setRightBtnSize(70, 70);
        listenRightBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 新增加圈子按钮, 如果H5圈子广场的灰度开启则跳转
                if (ConfigInfoManager.Companion.isOpenCircleSquareH5()) {
                    String url = UrlManager.getMAPPUrl("/m/circleSquare");
                    // The intent targets the public SHOW_WEB screen, and the page address travels
                    // in the "url" extra, which that screen is expected to read.
                    Intent intent = ActivitySkipUtils.getIntent(getActivityForSkip(MyCircleActivity.this), XsIntent.Public.SHOW_WEB);
                    intent.putExtra("url", url);
                    getActivityForWeb(MyCircleActivity.this).startActivity(intent);
                } else {
                    // 否则跳转到圈子推荐页
                    ActivitySkipUtils.circleRecommendFragmentSkip(getActivityForCircle(MyCircleActivity.this));
                }
            }
        });
    }

    @Override
    public void initViewListener() {

    }

    @Override
    public void initViewData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MyCircleFragment fragment = MyCircleFragment.newInstance();
        // replace, rather than add, removes any fragment already in fl_contain, so running this
        // again leaves a single MyCircleFragment.
        transaction.replace(R.id.fl_contain, fragment);
        transaction.show(fragment);
        // The commit still goes through after the state has been saved, but the change can then be
        // lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initDayOrNight(boolean day) {
        //不根据皮肤日夜间设置变化
        rootView.setBackgroundResource(R.color.white);
    }
}
