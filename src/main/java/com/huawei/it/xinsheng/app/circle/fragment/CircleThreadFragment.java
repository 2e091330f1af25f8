package com.huawei.it.xinsheng.app.circle.fragment;

import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

/**
 * Thread tab of a circle.
 */
public class CircleThreadFragment extends AppBaseFragment {


    /**
     * Returns null, so this fragment gives no content view.
     */
    @Override
    public View initContentView(Bundle savedInstanceState) {
        return null;
    }
}
