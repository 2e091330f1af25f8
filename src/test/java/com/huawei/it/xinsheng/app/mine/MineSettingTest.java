package com.huawei.it.xinsheng.app.mine;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.login.CustomerLoginActivity;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.mine.setting.MineSettingActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab's settings: a signed-in user logs out there, confirms, and is taken to the login screen as a visitor. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingTest {

    @Test
    public void loggingOutInTheSettingsLeadsToTheLoginScreen() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        BoardListTest.find(root, "Me").performClick();
        AppServer.await(() -> BoardListTest.find(root, "General settings") != null, 10000);
        View entry = BoardListTest.find(root, "General settings");
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class,
                AppServer.awaitStarted(MineSettingActivity.class, 2000)).setup().get();
        settings.findViewById(R.id.ll_set_dropout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        AppServer.awaitStarted(CustomerLoginActivity.class, 5000);
        assertTrue(UserInfo.isVisitor() || UserInfo.getUserId().isEmpty() || "0".equals(UserInfo.getUserId()));
    }
}
