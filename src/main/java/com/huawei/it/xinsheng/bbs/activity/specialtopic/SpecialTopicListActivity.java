/*
 * Shows a special-topics screen that hosts a single SpecialTopicFragment in R.id.fl_contain and
 * passes it the "domain" string from the launching intent. The screen is started through start or
 * createIntent, and both exits (back press or swipe) log a tracking event.
 */
package com.huawei.it.xinsheng.bbs.activity.specialtopic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;

/**
 * Class Description: 专题列表
 */
public class SpecialTopicListActivity extends BaseActivity {

    /* 启动页面 */
    public static void start(Activity activity, String domain) {
        // The intent comes from createIntent, so the "domain" extra is always set here, even when
        // domain is null.
        activity.startActivity(createIntent(activity, domain));
    }

    /* 构造启动页面响应的Intent */
    public static Intent createIntent(Context context, String domain) {
        Intent intent = new Intent(context, SpecialTopicListActivity.class);
        // The key "domain" must match the one read in initLayout, or the fragment gets a null
        // domain.
        intent.putExtra("domain", domain);
        return intent;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_special);
    }

    @Override
    protected void updateOverlay(boolean isSkinOn) {
    }

    @Override
    protected void initLayout() {
        // After the activity is recreated, the fragment manager restores the existing fragment
        // into this container. Returning early here avoids adding a second copy on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_contain) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SpecialTopicFragment specialFragment = new SpecialTopicFragment();
        Bundle bundle = new Bundle();
        // Copies the intent extra into the fragment's arguments, so the fragment receives it again
        // when it is restored.
        bundle.putString("domain", getIntent().getStringExtra("domain"));
        specialFragment.setArguments(bundle);
        transaction.add(R.id.fl_contain, specialFragment);
        transaction.show(specialFragment);
        transaction.commit();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void applyTitleBarTheme(boolean isSkinOn) {
        super.applyTitleBarTheme(isSkinOn);
        setLeftClickListener((View.OnClickListener) null);
        setTitleText("专题");
        rightButton.setBackgroundResource(R.drawable.share_special_topic_icon);
    }

    @Override
    protected void onBackPressedAfter() {
        super.onBackPressedAfter();
        // Uses the same tracking id as onBeforeSwipeFinish, with a different string resource, so
        // back-press exits and swipe exits are logged as separate events.
        HwaTracker.getInstance().onEvent(R.id.specialtop_f_tok, R.string.cfinish_eve, "1", new String[0]);
    }

    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();
        HwaTracker.getInstance().onEvent(R.id.specialtop_f_tok, R.string.sfinish_eve, "1", new String[0]);
    }
}
