package com.huawei.it.xinsheng.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older version's crash screen (what XsExceptionHandler starts): it shows the log on four taps and uploads it. */
@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {

    private static int id(Dialog dialog, String name) {
        return dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName());
    }

    @Test
    public void theCrashScreenUploadsTheCrashLog() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XsExceptionHandlerActivity.class)
                .putExtra("msg", "java.lang.IllegalStateException: the board list is empty");
        Robolectric.buildActivity(XsExceptionHandlerActivity.class, intent).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(id(dialog, "upload_log_content"));
        for (int i = 0; i < 4; i++) {
            content.performClick();
        }
        assertTrue(content.getText().toString().contains("the board list is empty"));

        int before = app.server.forum().crashLogs.size();
        dialog.findViewById(id(dialog, "upload_log_confirm")).performClick();
        AppServer.await(() -> app.server.forum().crashLogs.size() > before, 10000);
        assertTrue(app.server.forum().crashLogs.get(before).get("content").getAsString()
                .endsWith("java.lang.IllegalStateException: the board list is empty"));
        assertEquals("10001", app.server.forum().crashLogs.get(before).get("uid").getAsString());
    }
}
