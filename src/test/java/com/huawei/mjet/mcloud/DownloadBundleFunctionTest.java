package com.huawei.mjet.mcloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.hae.testsupport.LocalServer;
import com.huawei.mjet.TestSupport;
import com.huawei.mjet.app.MPApplication;
import com.huawei.mjet.request.download.IDownloadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The bundle download job: DownloadBundleFunction hands the download to the DownloadBundle on the
 * message bus, which fetches the file (resuming what is already on disk) and reports success or
 * the failure to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MPApplication.class)
public class DownloadBundleFunctionTest {
    private static final byte[] CONTENT = new byte[20000];
    private LocalServer server;

    static {
        for (int i = 0; i < CONTENT.length; i++) {
            CONTENT[i] = (byte) (i * 31);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().handler("/files/app.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            exchange.sendResponseHeaders(range == null ? 200 : 206, CONTENT.length - from);
            OutputStream out = exchange.getResponseBody();
            out.write(CONTENT, from, CONTENT.length - from);
            out.close();
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static class Listener implements IDownloadListener {
        final AtomicReference<String> outcome = new AtomicReference<String>();

        @Override
        public void downloadProgress(String url, int progress, long totalLength) {
        }

        @Override
        public void downloadSuccess(String url) {
            outcome.set("success");
        }

        @Override
        public void downloadFailure(String url, int errorCode, String errorMsg) {
            outcome.set("failure " + errorMsg);
        }

        @Override
        public void downloadCanceled(String url) {
            outcome.set("canceled");
        }
    }

    private Listener download(File target, String path) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("url", server.url(path));
        param.put("savePath", target.getAbsolutePath());
        Listener listener = new Listener();
        TestSupport.offMainThread(() -> {
            DownloadBundleFunction.bundleNormalDownload(context, null, param, listener);
            return null;
        });
        assertTrue("no download outcome", TestSupport.await(() -> listener.outcome.get() != null));
        return listener;
    }

    @Test
    public void downloadResumesAPartialFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File target = new File(dir, "app.bin");
        Files.write(target.toPath(), java.util.Arrays.copyOf(CONTENT, 5000));
        Listener listener = download(target, "/files/app.bin");
        assertEquals("success", listener.outcome.get());
        assertArrayEquals(CONTENT, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingFileIsAFailure() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.bin");
        Listener listener = download(target, "/files/none.bin");
        assertTrue(listener.outcome.get(), listener.outcome.get().startsWith("failure"));
    }
}
