package com.huawei.byod.sdk.sandbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.huawei.mobile.idesk.Workspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Sandbox backup: the external sandbox's user files are copied into the work path's backup
 * 5 seconds after the request, and put back when the sandbox has lost them.
 */
@RunWith(RobolectricTestRunner.class)
public class SandboxManagerTest {

    @Test
    public void backsUpTheSandboxAndRestoresIt() throws Exception {
        String workPath = Workspace.init(RuntimeEnvironment.getApplication());
        File sandbox = new File(Environment.getExternalStorageDirectory(), "sandbox/AnyOfficeSDK");
        File note = new File(sandbox, "user/n1.txt");
        assertTrue(note.getParentFile().mkdirs());
        Files.write(note.toPath(), new byte[] {7, 8, 9});

        SandboxManager.backUpSandbox();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("SandboxBackupAsyncTaskQueue".equals(looper.getThread().getName())) {
                shadowOf(looper).idleFor(Duration.ofSeconds(5));
                // the backup ends by quitting its queue: wait for that, as a later call needs a new queue
                looper.getThread().join(5000);
            }
        }
        assertTrue(new File(workPath, "backup/user/n1.txt").exists());

        assertTrue(note.delete());
        new File(sandbox, ".ver").delete();
        SandboxManager.restoreSandbox(RuntimeEnvironment.getApplication(), workPath);
        assertArrayEquals(new byte[] {7, 8, 9}, Files.readAllBytes(note.toPath()));

        SandboxManager.clearSandboxBackupData();
        assertFalse(new File(workPath, "backup/user/n1.txt").exists());
    }
}
