/*
 * Hosts FeedBackFragment in fl_contain under the suggestion-feedback title. The static helpers all
 * build the same explicit Intent and differ only in whether a result is expected and whether a
 * "sugId" extra is added.
 */
package com.huawei.it.xinsheng.app.mine.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.fragment.FeedBackFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

public class FeedBackNewActivity extends AppBaseActivity {
    public static Intent getIntent(Context context) {
        return new Intent(context, FeedBackNewActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(getIntent(context));
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    /**
     * Opens the form as a reply to one suggestion: FeedBackFragment reads "sugId" from this
     * activity's Intent.
     */
    public static void startForReply(Activity activity, String sugId, int requestCode) {
        activity.startActivityForResult(getIntent(activity).putExtra("sugId", sugId), requestCode);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.common_xs_emptylayout_framelayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.module_setting_suggest_feedback);
        listenBackBtn(null);
    }

    @Override
    public void initViewData() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FeedBackFragment feedBackFragment = new FeedBackFragment();
        // replace removes any fragment already in fl_contain. commitAllowingStateLoss does not
        // throw if the activity's state was already saved, but this transaction can then be lost
        // when the activity is restored.
        ft.replace(R.id.fl_contain, feedBackFragment).show(feedBackFragment).commitAllowingStateLoss();
    }

}
