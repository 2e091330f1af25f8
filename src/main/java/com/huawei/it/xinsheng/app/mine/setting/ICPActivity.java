package com.huawei.it.xinsheng.app.mine.setting;

import android.os.Bundle;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

/**
 * The app's ICP filing page, opened from "About us".
 */
public class ICPActivity extends AppBaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.icp_layout;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        listenBackBtn(null);
        setTitle(R.string.icp_title);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
    }
}
