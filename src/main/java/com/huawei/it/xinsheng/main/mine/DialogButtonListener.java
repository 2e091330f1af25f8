package com.huawei.it.xinsheng.main.mine;

import android.view.View;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.news.util.UserSession;

/**
 * The settings screen's account dialog: btn1 logs out (the session is cleared and the login
 * screen opens), btn3 quits the app (every screen closes).
 */
class DialogButtonListener implements View.OnClickListener {
    private final MineSettingActivity activity;

    DialogButtonListener(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn1) {
            UserSession.clearUserSession(activity);
            LoginNavigator.navigateToLogin(activity);
        }
        XinshengApp.getInstance().finishAllActivities();
        activity.finish();
    }
}
