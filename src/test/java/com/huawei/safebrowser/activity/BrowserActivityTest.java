package com.huawei.safebrowser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.mobile.idesk.SDK;
import com.huawei.mobile.idesk.SDKInitParams;
import com.huawei.mobile.idesk.Workspace;
import com.huawei.safebrowser.Dao.HistoryDao;
import com.huawei.safebrowser.R;
import com.huawei.safebrowser.api.BrowserSDK;
import com.huawei.safebrowser.dlmanager.DownloadFileInfo;
import com.huawei.safebrowser.dlmanager.DownloadManager;
import com.huawei.safebrowser.dlmanager.DownloadService;
import com.huawei.safebrowser.entity.HistoryEntity;
import com.huawei.safebrowser.view.SafeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The safe browser as SDK.initWeBrowser sets it up: a page opened in BrowserActivity goes into the
 * history that BrowserHistoryActivity lists; the settings screen's switch keeps whether
 * cookies are cleared; the downloaded documents' list counts what Edit and select-all select.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SDKInitParams params = new SDKInitParams();
        params.setContext(app);
        SDK.initWeBrowser(params, false);
    }

    @Test
    public void visitedPagesAreListedInTheHistory() {
        String url = "http://127.0.0.1:1/news/today.html";
        Intent open = new Intent(app, BrowserActivity.class).putExtra("url", url);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = browser.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Today");

        // what BrowserHistoryActivity lists (its support-library base can't start here: README)
        List<HistoryEntity> visits = new HistoryDao(app).inquireData("");
        assertEquals(1, visits.size());
        assertEquals("Today", visits.get(0).getName());
        assertEquals(url, visits.get(0).getUrl());
    }

    @Test
    public void eventListenerParametersReachThePageAsStrings() {
        Intent open = new Intent(app, BrowserActivity.class).putExtra("url", "http://127.0.0.1:1/news/today.html");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        SafeWebView webView = browser.findViewById(R.id.webview);
        webView.callBackJsEventListener("share", null, "Today's news");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.HWH5.eventListener.share(\"Today's news\")",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void securePagesLoadNoPlainHttpContent() {
        Intent open = new Intent(app, BrowserActivity.class).putExtra("url", "http://127.0.0.1:1/news/today.html");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        WebView webView = browser.findViewById(R.id.webview);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void settingsSwitchKeepsCookieClearing() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int before = BrowserSDK.getSettingAPI().getSettingSwitch(settings, "auto_clear_cookie");
        android.view.View slider = settings.findViewById(R.id.item_cookie).findViewById(R.id.item_switch);
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        int after = BrowserSDK.getSettingAPI().getSettingSwitch(settings, "auto_clear_cookie");
        assertNotEquals(before == -1, after == -1);
    }

    @Test
    public void downloadedDocumentsCountWhatEditAndSelectAllSelect() {
        Workspace.init(app);
        // the workspace's downloads are the process's: this test's two are the only ones, then go
        deleteDownloads();
        try {
            for (String name : new String[] {"a.pdf", "b.pdf"}) {
                DownloadManager.addDownload("http://127.0.0.1:1/files/" + name,
                        "attachment; filename=\"" + name + "\"", "application/pdf", 10);
            }
            for (DownloadFileInfo file : DownloadManager.getRecentDownloadList()) {
                DownloadManager.setDownloadSuccess(file);
            }
            // the list binds the download service, as the system hands it over
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                    service.onBind(null));
            DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
            downloads.findViewById(R.id.menu_document).performClick();
            Intent documents = shadowOf(downloads).getNextStartedActivity();
            CommonFileActivity files = Robolectric.buildActivity(CommonFileActivity.class, documents).setup().get();
            TextView title = files.findViewById(R.id.tv_title);
            files.findViewById(R.id.tv_right_button).performClick();
            assertEquals("Selected 0", title.getText().toString());
            files.findViewById(R.id.select_all_rb).performClick();
            assertEquals("Selected 2", title.getText().toString());
        } finally {
            deleteDownloads();
        }
    }

    @Test
    public void selectAllAfterCancellingASelectionSelectsEveryDocument() {
        Workspace.init(app);
        deleteDownloads();
        try {
            for (String name : new String[] {"a.pdf", "b.pdf"}) {
                DownloadManager.addDownload("http://127.0.0.1:1/files/" + name,
                        "attachment; filename=\"" + name + "\"", "application/pdf", 10);
            }
            for (DownloadFileInfo file : DownloadManager.getRecentDownloadList()) {
                DownloadManager.setDownloadSuccess(file);
            }
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                    service.onBind(null));
            DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
            downloads.findViewById(R.id.menu_document).performClick();
            Intent documents = shadowOf(downloads).getNextStartedActivity();
            CommonFileActivity files = Robolectric.buildActivity(CommonFileActivity.class, documents).setup().get();
            TextView title = files.findViewById(R.id.tv_title);
            // Edit, select all, Cancel; then Edit and select all again
            files.findViewById(R.id.tv_right_button).performClick();
            files.findViewById(R.id.select_all_rb).performClick();
            files.findViewById(R.id.tv_left_button).performClick();
            files.findViewById(R.id.tv_right_button).performClick();
            assertEquals("Selected 0", title.getText().toString());
            files.findViewById(R.id.select_all_rb).performClick();
            assertEquals("Selected 2", title.getText().toString());
        } finally {
            deleteDownloads();
        }
    }

    private static void deleteDownloads() {
        for (DownloadFileInfo file : DownloadManager.getRecentDownloadList()) {
            DownloadManager.deleteDownload(file);
        }
    }
}
