/*
 * Opens a circle page that hosts a CircleFragment and passes it the index given to start. The
 * fragment is swapped into R.id.fl_contain when the content is built, and the page has no title
 * bar and swipe-back turned off.
 */
package com.huawei.it.xinsheng.bbs.activity.writecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.activity.fragment.CircleFragment;
import com.huawei.it.xinsheng.main.base.BaseActivity;

public class CircleActivity extends BaseActivity {

    /**
     * Callers use this to open the page; the index travels in the "index" extra.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, CircleActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.frame_main);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        CircleFragment circleFragment = new CircleFragment();
        Bundle bundle = new Bundle();
        // A missing extra gives index 0.
        bundle.putInt("index", getIntent().getIntExtra("index", 0));
        circleFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fl_contain, circleFragment);
        // commitAllowingStateLoss lets the commit go through even after state is saved, at the
        // cost of that change being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        setSwipeBackEnabled(false);
    }

    @Override
    protected void initListeners() {

    }
}
