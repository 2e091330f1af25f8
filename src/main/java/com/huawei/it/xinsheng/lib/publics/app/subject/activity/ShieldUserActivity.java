package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.fragment.ShieldUserFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ActivityUtils;

import app.utils.ResourceUtils;

/**
 * 屏蔽用户
 *
 */
public class ShieldUserActivity extends AppBaseActivity implements ShieldUserFragment.OnFragmentInteractionListener{

    private static final String PARAMKEY = "key";

    public static void skipHere(Activity activity, SkipSubjectSettingParam param){
        Intent intent = new Intent(activity, ShieldUserActivity.class);
        intent.putExtra(PARAMKEY, param);
        activity.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_card_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate() so it applies to the views built there.
        setTheme(R.style.CardDayTheme);
        super.onCreate(savedInstanceState);
        // The layout shrinks to make room for the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void initActionBarView(boolean isChangeTheme) {
        super.initActionBarView(isChangeTheme);
        listenBackBtn(null);
        setTitle(ResourceUtils.getString(R.string.subject_shield_user));
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // Whatever the call returns is cast to ShieldUserFragment, so any other fragment type in
        // contentFrame throws ClassCastException.
        ShieldUserFragment fragment = (ShieldUserFragment) getSupportFragmentManager().d(R.id.contentFrame);
        SkipSubjectSettingParam param = (SkipSubjectSettingParam) getIntent().getSerializableExtra(PARAMKEY);

        // The fragment is created and added only when null, so a recreated activity does not get a
        // second one.
        if (fragment == null) {
            //创建Fragment
            fragment = (ShieldUserFragment) ShieldUserFragment.newInstance(param);

            //给Activity添加fragment
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), fragment, R.id.contentFrame);


        }
    }

    /**
     * Called back by the fragment through OnFragmentInteractionListener. GONE also frees the bar's
     * space.
     */
    @Override
    public void setActionBarVisible(boolean visible) {
        getActionBarView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
