package z.td.component.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.huawei.it.xinsheng.app.mine.setting.AboutUsActivity;
import com.huawei.it.xinsheng.stub.AppConfigs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Ten quick taps on the about screen's signature turn developer mode on; then logAndReport writes
 * to the day's exception log file as well as to logcat.
 */
@RunWith(RobolectricTestRunner.class)
public class Logger2Test {
    @After
    public void developerModeOff() {
        AppConfigPlugTmp.Companion.setDeveloper(false);
        AppConfigs.isSysLog = false;
    }

    @Test
    public void developerModeReportsToTheExceptionLog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // a phone has been up for a while before the taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int i = 0; i < 9; i++) {
            about.signatureView.performClick();
        }
        assertFalse(AppConfigPlugTmp.Companion.getDeveloper());
        about.signatureView.performClick();
        assertTrue(AppConfigPlugTmp.Companion.getDeveloper());

        Logger2.logAndReport("Upload", "part 3 failed");
        File log = new File(Environment.getExternalStorageDirectory(),
                "HuaweiSystem/xinsheng/cn/ExceptionLog/Exception_" + TimeFormat.yyyy_MM_dd + "_0_log.doc");
        assertEquals("Upload:part 3 failed\n", new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
    }
}
