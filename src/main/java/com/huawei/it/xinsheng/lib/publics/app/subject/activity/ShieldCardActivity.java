/*
 * Hosts the shield-card screen: skipHere packs a SkipSubjectSettingParam into the intent, and
 * initContentView reads it back and hands it to a new ShieldCardFragment placed in contentFrame.
 * The keyboard stays hidden and the window does not resize for it.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.fragment.ShieldCardFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ActivityUtils;

/**
 * 屏蔽卡片
 *
 */

public class ShieldCardActivity extends AppBaseActivity {

    private static final String PARAMKEY = "key";

    public static void skipHere(Activity activity, SkipSubjectSettingParam param){
        Intent intent = new Intent(activity, ShieldCardActivity.class);
        // The param travels as a Serializable extra under PARAMKEY and is cast back in
        // initContentView.
        intent.putExtra(PARAMKEY, param);
        activity.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_card_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that views inflated during creation use it.
        setTheme(R.style.CardDayTheme);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void initActionBarView(boolean isChangeTheme) {
        super.initActionBarView(isChangeTheme);
        listenBackBtn(null);
        setTitle(R.string.subject_shield_card);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        SkipSubjectSettingParam param = (SkipSubjectSettingParam) getIntent().getSerializableExtra(PARAMKEY);

        // After a recreation the fragment manager restores the earlier fragment into contentFrame,
        // so a new one is added only when none is found; adding every time would stack duplicates.
        if (fragment == null) {
            //创建Fragment
            fragment = ShieldCardFragment.newInstance(param);

            //给Activity添加fragment
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
    }
}
