package com.huawei.hae.mcloud.bundle.base.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadInfo;
import com.huawei.hae.testsupport.RawHttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The download job: Lark.download fetches a file from a server into the given folder and tells
 * progress and success on the main thread; a missing file is reported as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private RawHttpServer server;
    private final byte[] payload = new byte[64 * 1024];
    private File saveDir;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(payload);
        // the emulated device has a mounted SD card with 400 MB free (the SDK asks with a trailing slash)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getPath() + File.separator, 100000, 100000, 100000);
        Lark.init(RuntimeEnvironment.getApplication());
        saveDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads");
        saveDir.mkdirs();
        server = new RawHttpServer()
                .route("/files/report.bin", (method, query, body) -> new RawHttpServer.Reply(200, "application/octet-stream", payload))
                .route("/files/missing.bin", (method, query, body) -> RawHttpServer.Reply.text(404, "no such file"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object[] download(String path, String fileName) throws InterruptedException {
        final Object[] outcome = new Object[3];
        Map<String, Object> params = new HashMap<>();
        params.put(DownloadConstants.KEY_PATH, saveDir.getPath());
        params.put(DownloadConstants.KEY_FILE_NAME, fileName);
        params.put(DownloadConstants.KEY_NEED_COOKIE, "false");
        Lark.download(server.url(path), params, new DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                outcome[2] = progress;
            }

            @Override
            public void onSuccess(DownloadInfo result) {
                outcome[0] = result;
            }

            @Override
            public void onFailure(int code, String message) {
                outcome[1] = code;
            }
        });
        long end = System.currentTimeMillis() + 15000;
        while (outcome[0] == null && outcome[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return outcome;
    }

    @Test
    public void fileIsDownloadedIntoTheFolder() throws Exception {
        Object[] outcome = download("/files/report.bin", "report.bin");
        assertNotNull("download did not finish: failure " + outcome[1], outcome[0]);
        assertEquals(100, outcome[2]);
        File file = new File(saveDir, "report.bin");
        assertTrue(file.isFile());
        assertArrayEquals(payload, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void missingFileIsReportedAsFailure() throws Exception {
        Object[] outcome = download("/files/missing.bin", "missing.bin");
        assertEquals(404, outcome[1]);
    }
}
