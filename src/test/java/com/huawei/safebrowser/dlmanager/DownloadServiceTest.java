package com.huawei.safebrowser.dlmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.mobile.idesk.SDK;
import com.huawei.mobile.idesk.SDKInitParams;
import com.huawei.mobile.idesk.Workspace;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Safe-browser downloads in the set-up workspace: a download is stored and handed to
 * DownloadService, which fetches the file and keeps it encrypted in the download cache; it is then
 * listed among the finished documents.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void downloadsTheFileAndListsItAsADocument() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Workspace.init(app);
        SDKInitParams params = new SDKInitParams();
        params.setContext(app);
        SDK.initWeBrowser(params, false);
        byte[] pdf = "%PDF-1.4 quarterly report".getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/report.pdf", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/pdf");
            exchange.sendResponseHeaders(200, pdf.length);
            exchange.getResponseBody().write(pdf);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.pdf";
            DownloadManager.addDownload(url, "attachment; filename=\"report.pdf\"", "application/pdf", pdf.length);
            Intent start = shadowOf(app).getNextStartedService();
            ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start);
            service.create().startCommand(0, 1);
            List<DownloadFileInfo> done = null;
            for (int i = 0; i < 200; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                // the download task reports to the service with startService, as the system delivers it
                Intent report = shadowOf(app).getNextStartedService();
                if (report != null) {
                    service.withIntent(report).startCommand(0, i + 2);
                }
                done = DownloadManager.getDocumentFileList();
                if (!done.isEmpty() && done.get(0).getStatus() == 2) {
                    break;
                }
            }
            assertEquals(1, done.size());
            assertEquals(2, done.get(0).getStatus());
            assertEquals("report.pdf", done.get(0).getFileName());
            // kept encrypted in the sandbox, read back plain through its streams
            String path = done.get(0).getFilePath();
            assertFalse(Arrays.equals(pdf, Files.readAllBytes(new File(path).toPath())));
            IFileInputStream in = IDeskService.iDeskInputStream(path);
            byte[] read = new byte[64];
            int n = in.read(read);
            in.close();
            assertArrayEquals(pdf, Arrays.copyOf(read, n));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void resumeFromAServerThatIgnoresTheRangeIsNotStoredAsFinished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Workspace.init(app);
        SDKInitParams params = new SDKInitParams();
        params.setContext(app);
        SDK.initWeBrowser(params, false);
        byte[] pdf = "%PDF-1.4 annual report".getBytes("UTF-8");
        // like many servers, this one ignores the Range header and always sends the whole file
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/annual.pdf", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/pdf");
            exchange.sendResponseHeaders(200, pdf.length);
            exchange.getResponseBody().write(pdf);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/annual.pdf";
            long id = DownloadManager.addDownload(url, "attachment; filename=\"annual.pdf\"", "application/pdf", pdf.length);
            // the download was paused after its first 10 bytes
            new DBManager(app).insertThread(new DownloadThreadInfo(0, id, 0, pdf.length, 10));
            Intent start = shadowOf(app).getNextStartedService();
            ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start);
            service.create().startCommand(0, 1);
            int status = 1;
            for (int i = 0; i < 200 && status == 1; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                Intent report = shadowOf(app).getNextStartedService();
                if (report != null) {
                    service.withIntent(report).startCommand(0, i + 2);
                }
                for (DownloadFileInfo info : DownloadManager.getRecentDownloadList()) {
                    if (info.getId() == id) {
                        status = info.getStatus();
                    }
                }
            }
            // the whole body written after the first 10 bytes would be a broken file
            assertEquals(-1, status);
        } finally {
            server.stop(0);
        }
    }
}
