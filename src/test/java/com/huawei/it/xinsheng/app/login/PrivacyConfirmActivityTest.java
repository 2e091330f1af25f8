package com.huawei.it.xinsheng.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.main.BaseModeActivity;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The privacy page's refusal: the basic-mode dialog's basic mode and close. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConfirmActivityTest {
    private AppServer app;
    private PrivacyConfirmActivity privacy;

    @Before
    public void refuse() throws Exception {
        app = AppServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyConfirmActivity.class).putExtra("from", "launch");
        privacy = Robolectric.buildActivity(PrivacyConfirmActivity.class, intent).setup().get();
        privacy.findViewById(R.id.bt_disagree).performClick();
    }

    @Test
    public void basicModeLogsInAsVisitorToBasicHome() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_baseMode).performClick();
        assertEquals(1, AppConfigs.getMode(privacy));
        assertTrue(privacy.isFinishing());

        Intent login = AppServer.awaitStarted(LoginActivity.class, 2000);
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        AppServer.awaitStarted(BaseModeActivity.class, 10000);
    }

    @Test
    public void closeExitsTheApp() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            dialog.findViewById(R.id.tv_finish).performClick();
            fail("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(privacy.isFinishing());
        assertTrue(!dialog.isShowing());
    }
}
