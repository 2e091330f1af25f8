package com.huawei.anyoffice.sdk.mdm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import com.huawei.idesk.mdm.IMDMCheck;
import com.huawei.idesk.sdk.IDeskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Device compliance checks: ADB counts as on only while USB is connected and the setting is on; the
 * iDesk MDM check finds no root on this host and bans screenshots of a window.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    @Test
    public void adbRootAndScreenshotChecks() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceManager.registerUsbConnected(app);
        Settings.Secure.putInt(app.getContentResolver(), "adb_enabled", 1);
        app.sendBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DeviceManager.getEnableAdb(app));
        Settings.Secure.putInt(app.getContentResolver(), "adb_enabled", 0);
        assertFalse(DeviceManager.getEnableAdb(app));
        app.sendBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", false));
        shadowOf(Looper.getMainLooper()).idle();
        Settings.Secure.putInt(app.getContentResolver(), "adb_enabled", 1);
        assertFalse(DeviceManager.getEnableAdb(app));

        IMDMCheck check = IDeskService.iDeskMDMCheck();
        assertFalse(check.isDeviceRoot());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(check.disableScreenShot(activity));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
