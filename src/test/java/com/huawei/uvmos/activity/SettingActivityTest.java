package com.huawei.uvmos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.huawei.uvmos.client.R;
import com.huawei.uvmos.manage.UvmosManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The UvMOS settings screen: it shows the saved server address and screen size, saves a new
 * screen size, and on OK saves the address and links to that server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void savesScreenSizeAndServerAddress() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
            EditText screen = activity.findViewById(R.id.screen_size_et);
            assertEquals("42", screen.getText().toString());
            screen.setText("55");
            activity.findViewById(R.id.screen_size_btn).performClick();
            SharedPreferences prefs = activity.getSharedPreferences("SETTING", 0);
            assertEquals(55, prefs.getInt("screen_size", 0));

            ((EditText) activity.findViewById(R.id.ip_et)).setText("127.0.0.1");
            ((EditText) activity.findViewById(R.id.port_et)).setText(String.valueOf(server.getLocalPort()));
            activity.findViewById(R.id.ok_btn).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(server.getLocalPort(), UvmosManager.getInstance().getUvMOSPort(activity));
            server.setSoTimeout(10000);
            Socket link = server.accept();
            link.close();
            UvmosManager.getInstance().release();
        }
    }
}
