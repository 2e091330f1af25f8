package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.fragment.SubjectSettingFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ActivityUtils;

import toast.ToastUtils;
import app.utils.ResourceUtils;

public class SubjectSettingActivity extends AppBaseActivity {

    private static final String PARAMKEY = "key";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_card_detail;
    }

    public static void skipHere(Activity activity, SkipSubjectSettingParam param){
        Intent intent = new Intent(activity, SubjectSettingActivity.class);
        intent.putExtra(PARAMKEY, param);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.CardDayTheme);
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry, and the layout is not resized when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void initActionBarView(boolean isChangeTheme) {
        super.initActionBarView(isChangeTheme);
        listenBackBtn(null);
        setTitle(ResourceUtils.getString(R.string.common_setting));
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        SkipSubjectSettingParam param = (SkipSubjectSettingParam) getIntent().getSerializableExtra(PARAMKEY);
        // This page requires the param. Without it, a toast reports the missing parameter and the
        // activity finishes with no fragment added.
        if (param == null) {
            ToastUtils.showToast("必要参数没传");
            finish();
        }else {
            Fragment fragment = getSupportFragmentManager().d(R.id.contentFrame);

            // The fragment is created only when null, so recreation keeps a single fragment.
            if (fragment == null) {
                //创建Fragment
                fragment = SubjectSettingFragment.newInstance(param);

                //给Activity添加fragment
                ActivityUtils.addFragmentToActivity(
                        getSupportFragmentManager(), fragment, R.id.contentFrame);
            }
        }
    }
}
