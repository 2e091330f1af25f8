package com.huawei.it.xinsheng.lib.publics.app.subject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.fragment.SubjectGuidanceFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ActivityUtils;

import app.utils.ResourceUtils;

/**
 * 征文投稿指导页
 */
public class SubjectGuidanceActivity extends AppBaseActivity {

    private static final String PARAMKEY = "key";
    /**
     * 0x100 is 256. The starting fragment's onActivityResult gets this code back.
     */
    public static final int REQUEST_CODE = 0x100;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_card_detail;
    }

    /**
     * The activity is started from a Fragment so the result is delivered to that fragment.
     */
    public static void skipHere(Fragment fragment, SkipSubjectSettingParam param){
        Intent intent = new Intent(fragment.getActivity(), SubjectGuidanceActivity.class);
        intent.putExtra(PARAMKEY, param);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate() so it applies to the views built there.
        setTheme(R.style.CardDayTheme);
        super.onCreate(savedInstanceState);
        // The keyboard is shown on entry, and the layout resizes above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void initActionBarView(boolean isChangeTheme) {
        super.initActionBarView(isChangeTheme);
        listenBackBtn(null);
        setTitle(ResourceUtils.getString(R.string.subject_write_guidance));
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        Fragment fragment = getSupportFragmentManager().d(R.id.contentFrame);
        SkipSubjectSettingParam param = (SkipSubjectSettingParam) getIntent().getSerializableExtra(PARAMKEY);

        // The fragment is created only when null, so recreation keeps the existing one and does
        // not add another.
        if (fragment == null) {
            //创建Fragment
            fragment = SubjectGuidanceFragment.newInstance(param);

            //给Activity添加fragment
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
    }
}
