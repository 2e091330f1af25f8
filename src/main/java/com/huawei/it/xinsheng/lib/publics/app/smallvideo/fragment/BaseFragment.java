/*
 * Base for fragments hosted by SmallVideoActivity, letting one fragment ask its host to swap in
 * another by tag. The host is injected through setBaseFragmentHost, and subclasses may override
 * setCustomAnimations and handleBackPressed, which do nothing by default.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.Constants;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends AppBaseFragment {
    public IBaseFragmentHost host;

    public void setCustomAnimations(FragmentTransaction fragmentTransaction) {
    }

    public void setBaseFragmentHost(IBaseFragmentHost host) {
        this.host = host;
    }

    public void startFragment(String toTag, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A null bundle is replaced first, then the sender's own tag and the target tag are
        // written in, so the new fragment can read where it came from.
        bundle.putString(Constants.KEY_FROM_FRAGMENT_TAG, getTag());
        bundle.putString(Constants.KEY_TARGET_FRAGMENT_TAG, toTag);
        // setBaseFragmentHost must have run before this call, or host is null and a
        // NullPointerException follows.
        host.startFragment(toTag, bundle);
    }

    public boolean handleBackPressed() {
        return false;
    }

    public interface IBaseFragmentHost {
        void startFragment(String toTag, Bundle bundle);
    }

}
