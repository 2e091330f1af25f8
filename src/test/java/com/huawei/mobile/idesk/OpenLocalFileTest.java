package com.huawei.mobile.idesk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.huawei.anyoffice.sdk.doc.ui.RarViewer;
import com.huawei.mobile.idesk.appstore.ApkDownloadActivity;
import com.huawei.mobile.idesk.mediaplay.PlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Opening a file of the sandbox by its type (SDK.openLocalFile): media play from a decrypted copy
 * (PlayActivity, through the app's file provider), archives in the archive viewer, documents ask
 * to install the WPS reader from the app store.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenLocalFileTest {
    private Activity app;

    @Before
    public void setUp() {
        Workspace.init(RuntimeEnvironment.getApplication());
        app = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void mediaPlaysFromADecryptedCopy() throws Exception {
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        SDK.openLocalFile(app, Workspace.sandboxFile("clip.mp4", video), null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(video, Files.readAllBytes(Paths.get(started.getStringExtra("path"))));

        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, started).setup().get();
        VideoView view = player.findViewById(R.id.videoView);
        String uri = shadowOf(view).getVideoURIString();
        assertTrue(uri, uri.startsWith("content://" + app.getPackageName() + ".mdm_provider/"));
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }

    @Test
    public void archiveOpensInTheViewerWithItsEntries() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String name : new String[] {"report.txt", "photo.jpg"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        SDK.openLocalFile(app, Workspace.sandboxFile("pack.zip", zip.toByteArray()), null);
        // the reader opens it on a worker thread
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(RarViewer.class.getName(), started.getComponent().getClassName());

        RarViewer viewer = Robolectric.buildActivity(RarViewer.class, started).setup().get();
        ListView list = findList(viewer.getWindow().getDecorView());
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void documentAsksToInstallTheReaderFromTheAppStore() {
        SDK.openLocalFile(app, Workspace.sandboxFile("plan.docx", new byte[] {1, 2, 3}), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        findText(dialog.getWindow().getDecorView(), app.getString(R.string.idesk_apk_install_gono)).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ApkDownloadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("wpspro", started.getStringExtra("alias"));
    }

    @Test
    public void appStoreCheckThatCannotRunTellsTheUser() throws Exception {
        SDK.openLocalFile(app, Workspace.sandboxFile("plan.docx", new byte[] {1, 2, 3}), null);
        Dialog ask = ShadowDialog.getLatestDialog();
        findText(ask.getWindow().getDecorView(), app.getString(R.string.idesk_apk_install_gono)).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // no w3 sign-in, so no cookie for the app store check
        ApkDownloadActivity store = Robolectric.buildActivity(ApkDownloadActivity.class, started).setup().get();
        // the check runs on a worker thread
        Dialog fail = null;
        for (int i = 0; i < 200 && fail == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != ask && latest != null && latest.isShowing()) {
                fail = latest;
            }
        }
        assertNotNull("no failure shown", fail);
        assertNotNull(findText(fail.getWindow().getDecorView(), store.getString(R.string.idesk_app_check_fail)));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
