package com.huawei.mobile.idesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.WindowManager;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.keyspace.DeviceIdInfo;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.sandbox.SDKClipboard;
import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;
import com.huawei.idesk.sdk.fsm.IFileViewUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The secure workspace as the app sets it up (Workspace), over the AnyOffice stand-in library, the
 * screenshot switch, and the jobs that rest on it: the encrypted sandbox files, buffer encryption, the private clipboard, the
 * device ID, the SDK log and the shared account storage.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKTest {
    private Context context;
    private String workPath;

    @Before
    public void initWorkspace() {
        context = RuntimeEnvironment.getApplication();
        workPath = Workspace.init(context);
    }

    @Test
    public void initSetsUpTheSandboxAndTheDeviceId() {
        assertTrue(new File(workPath, "sandbox").isDirectory());
        assertEquals(workPath, SDKContext.getInstance().workPath);
        assertEquals("device-42", IDeskService.iDeskDeviceInfo(context).getDeviceId());
    }

    @Test
    public void deviceIdOfTheOldPreferencesIsKeptWhenTheStoreIsEmpty() throws Exception {
        SDKContext.getInstance().getOption().deviceID = null;
        new File(workPath, ".deviceid").delete();
        context.getSharedPreferences("DeviceId", Context.MODE_PRIVATE).edit().putString("DeviceId", "3f2a9c41d7e8").commit();
        File legacy = new File(context.getFilesDir().getParentFile(), "shared_prefs/DeviceId.xml");
        legacy.getParentFile().mkdirs();
        legacy.createNewFile();
        assertEquals("3f2a9c41d7e8", DeviceIdInfo.getDeviceId());
    }

    @Test
    public void screenshotsAreBlockedAndAllowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDK.setScreenShot(activity, true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        SDK.setScreenShot(activity, false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void sandboxFilesAreStoredEncryptedAndReadBack() throws Exception {
        String path = Workspace.sandboxFile("note.txt", "secret ".getBytes(StandardCharsets.UTF_8));
        IFileOutputStream out = IDeskService.iDeskOutputStream(path, true);
        out.write("text".getBytes(StandardCharsets.UTF_8));
        out.close();

        byte[] onDisk = Files.readAllBytes(new File(path).toPath());
        assertEquals(11, onDisk.length);
        assertNotEquals("secret text", new String(onDisk, StandardCharsets.UTF_8));

        IFile file = IDeskService.iDeskFile(path);
        assertTrue(file.exists());
        assertEquals(11, file.length());
        IFileInputStream in = IDeskService.iDeskInputStream(file);
        byte[] read = new byte[32];
        int n = in.read(read);
        in.close();
        assertEquals("secret text", new String(read, 0, n, StandardCharsets.UTF_8));

        assertTrue(file.delete());
        assertFalse(new File(path).exists());
    }

    @Test
    public void buffersAndStringsAreEncryptedAndDecrypted() throws Exception {
        String enc = EncryptTool.encryption("rms-password");
        assertNotEquals("rms-password", enc);
        assertEquals("rms-password", EncryptTool.decryption(enc));
        // text that was never encrypted comes back as it is
        assertEquals("plain", EncryptTool.decryption("plain"));

        IFileViewUtil util = IDeskService.iDeskFileViewUtil();
        byte[] data = util.encryptString("stored");
        assertEquals("stored", util.decryptString(data));

        String shared = EncryptTool.encryptAndEncodeWeChat("share me");
        assertEquals("share me", EncryptTool.decodeAndDecryptWeChat(shared));
    }

    @Test
    public void sha256DigestWritesEveryByteAsTwoHexDigits() {
        // the digest of "d" holds the byte 0x0f
        assertEquals("18ac3e7343f016890c510e93f935261169d9e3f565436429830faf0934f4f8e4", EncryptTool.digestSHA256("d"));
    }

    @Test
    public void clipboardIsClearedInTheBackgroundAndRestored() {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText("copied in the app");
        IFileViewUtil util = IDeskService.iDeskFileViewUtil();
        util.clearClipboard(context);
        assertEquals(" ", clip.getText().toString());
        util.restoreClipboard(context);
        assertEquals("copied in the app", clip.getText().toString());

        SDKClipboard.getInstance().setText("private");
        assertTrue(SDKClipboard.getInstance().hasText());
        assertEquals("private", SDKClipboard.getInstance().getNativeText().toString());
    }

    @Test
    public void sdkLogIsWrittenToTheLogPath() throws Exception {
        Log.e("SDKTest", "something failed");
        String log = new String(Files.readAllBytes(new File(Log.getLogPath(), "sdk.log").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log.contains("[SDKTest] something failed"));
    }

    @Test
    public void remoteWipeDeletesTheWorkPathAndSandbox() throws Exception {
        String path = Workspace.sandboxFile("wipe-me.txt", new byte[] {1});
        File work = new File(workPath, "cache.dat");
        Files.write(work.toPath(), new byte[] {2});
        SDKContext.parseImCommandAnddeleteData("{}");
        assertTrue(new File(path).exists());
        SDKContext.parseImCommandAnddeleteData("{\"MDMCommand\":\"wipe\"}");
        assertFalse(new File(path).exists());
        assertFalse(work.exists());
        // the workspace stays set up for the rest of the run
        assertTrue(new File(workPath, "sandbox").mkdirs());
    }

    @Test
    public void mdmUserIsKeptInSharedStorage() {
        SDK.setMDMUser("zhang3", "pw");
        assertEquals("zhang3", SDK.getMDMUser());
        assertEquals("pw", SDK.getPwd());
        assertEquals("zhang3", IDeskService.iDeskVpnApi(context).getAccountName());
    }
}
