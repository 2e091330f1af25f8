/*
 * Base activity that shows one fragment in R.id.fragment_container; subclasses supply the
 * fragment, an optional title and their listeners. The base lifecycle hooks call the abstract
 * methods. Content setup inserts the fragment, data setup applies the title only when it is
 * non-empty, and listener setup defers to initLeftRightListener.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.R;

public abstract class FragmentContainer extends AppBaseActivity {

    public abstract String getActivityTitle();

    public abstract void initLeftRightListener();

    public abstract AppBaseFragment getFragment();


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_container;
    }


    @Override
    public void initContentView(Bundle savedInstanceState) {
        replaceFragment(getFragment());
    }


    @Override
    public void initViewData() {
        String title = getActivityTitle();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    public void initViewListener() {
        initLeftRightListener();
    }


    /**
     * 替换Fragment
     */
    private void replaceFragment(Fragment fragment) {
        // commit() schedules the replace instead of running it at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

}
