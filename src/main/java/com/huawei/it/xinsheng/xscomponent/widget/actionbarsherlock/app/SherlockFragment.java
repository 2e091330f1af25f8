package com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app;

import android.support.v4.app.Fragment;

/** A fragment hosted by a {@link SherlockFragmentActivity}. */
public class SherlockFragment extends Fragment {
    public SherlockFragmentActivity getSherlockActivity() {
        return (SherlockFragmentActivity) getActivity();
    }
}
