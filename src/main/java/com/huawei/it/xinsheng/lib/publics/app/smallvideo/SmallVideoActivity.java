/*
 * Hosts the small-video fragments in a portrait-locked container and switches between them by tag.
 * onCreateAfter adds a recorder fragment first. After that, a fragment calls startFragment on its
 * host with a target tag. createNewFragment builds a fresh fragment for that tag, any incoming
 * extras are merged into its arguments, and the new fragment replaces whatever the container
 * holds. mCurrentFragment always points at the last fragment placed, and back presses are offered
 * to it before the default handling.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment.BaseFragment;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment.MediaRecorderFragment;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment.VideoPlayFragmentKt;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

/**
 * 小视频录制界面-通过Fragment实现
 */
public class SmallVideoActivity extends AppBaseActivity implements BaseFragment.IBaseFragmentHost {
    private FragmentManager mFragmentManager;
    /**
     * Set in both onCreateAfter and startFragment, so it tracks the fragment that should get the
     * first chance at a back press.
     */
    private BaseFragment mCurrentFragment;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_smallvideo;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onBackPressed() {
        // When the current fragment returns true, the activity skips the default back handling
        // entirely.
        if (mCurrentFragment != null && mCurrentFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        BaseFragment fragment = MediaRecorderFragment.newMediaRecorderFragment();
        // The host must be set on every fragment placed here, because BaseFragment.startFragment
        // calls it without a null check.
        fragment.setBaseFragmentHost(this);
        // The first fragment is tagged with its class's simple name, while fragments started later
        // use the requested tag.
        fragmentTransaction.add(R.id.container, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
        mCurrentFragment = fragment;
    }

    @Override
    public void startFragment(String toTag, Bundle bundle) {
        // An unknown tag yields null, and the request is then dropped without any effect.
        BaseFragment fragment = createNewFragment(toTag);
        if (fragment != null) {
            if (bundle != null) {
                Bundle args = fragment.getArguments();
                if (args != null) {
                    // Keys in the incoming bundle overwrite same-named arguments the fragment
                    // already holds.
                    args.putAll(bundle);
                } else {
                    fragment.setArguments(bundle);
                }
            }
            startFragment(fragment, toTag);
        }
    }

    private void startFragment(BaseFragment fragment, String toTag) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // The fragment adds its own animations before replace, because FragmentTransaction applies
        // custom animations only to operations added after setCustomAnimations.
        fragment.setCustomAnimations(fragmentTransaction);
        // No back-stack entry is added, so the fragment manager's back handling does not restore
        // the replaced fragment.
        fragmentTransaction.replace(R.id.container, fragment, toTag);
        fragment.setBaseFragmentHost(this);
        fragmentTransaction.commit();
        mCurrentFragment = fragment;
    }

    private BaseFragment createNewFragment(String toTag) {
        // Each call builds a new instance; TextUtils.equals treats two nulls as equal and a null
        // against a non-null as unequal.
        if (TextUtils.equals(toTag, MediaRecorderFragment.TAG)) {
            return MediaRecorderFragment.newMediaRecorderFragment();
        } else if (TextUtils.equals(toTag, VideoPlayFragmentKt.getTAG())) {
            return new VideoPlayFragmentKt();
        }
        return null;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public boolean isUseFinishLeft() {
        return false;
    }


}
