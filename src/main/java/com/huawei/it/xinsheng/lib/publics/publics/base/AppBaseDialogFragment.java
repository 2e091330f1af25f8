/*
 * DialogFragment base that shows itself through the activity's support fragment manager only when
 * the AppBaseActivity reports isShow. It reports dismissal to ScreenManager, calls
 * ScreenManager.setBottom on each resume, and inflates layouts with its own context.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.utils.ResourceUtils;

public class AppBaseDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void show(Activity activity, String tag) {

        // The cast throws ClassCastException if the activity is not an AppBaseActivity.
        AppBaseActivity appBaseActivity = (AppBaseActivity) activity;
        if (appBaseActivity.isShow()) {

            show(appBaseActivity.getSupportFragmentManager(), tag);
        }
    }

    @Override
    public void dismiss() {

        super.dismiss();
        ScreenManager.onDismiss(this);
    }


    /**
     * 使用dialogFragment的context加载布局
     *
     * @param resource 布局id
     */
    public View inflate(int resource) {
        return ResourceUtils.inflate(getContext(), resource);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenManager.setBottom(this);
    }
}
