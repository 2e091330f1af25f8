package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.more.attachment.activity.OnlineAccessoriesActivity;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AttachPartDefinition;
import com.huawei.it.xinsheng.stub.XsUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A company document attached to a card that is hidden from outside (its attachments need encrypting), once
 * downloaded, is kept encrypted in the secure workspace's sandbox and opens in the workspace's
 * viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class CardAttachmentWorkspaceTest {

    private static final String TEXT = "Bus 40, lunch 60, maps 12: 112 in all";

    @After
    public void closeCards() {
        CardJobsTest.closeOpened();
        // the workspace viewer's web view pointed the process's proxy settings at the SVN proxy (SvnWebViewProxy);
        // the next test's app is a new process without them
        for (String key : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void aDownloadedCompanyDocumentLiesEncryptedInTheSandboxAndOpensInTheWorkspaceViewer() throws Exception {
        CardJobsTest jobs = new CardJobsTest();
        jobs.startServer();
        jobs.loginAlice();
        com.huawei.mobile.idesk.Workspace.newProcess();
        // the workspace as the app sets it up at its start
        XsUtils.initMDM(RuntimeEnvironment.getApplication(), false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        NewCardDetailActivity card = CardJobsTest.open("5201", "");
        View attach = CardJobsTest.holder(card, AttachPartDefinition.class, 0).itemView;
        assertEquals("fares", ((android.widget.TextView) attach.findViewById(R.id.tv_attach)).getText().toString());
        attach.findViewById(R.id.iv_download_status).performClick();

        Intent online = AppServer.awaitStarted(OnlineAccessoriesActivity.class, 5000);
        Robolectric.buildActivity(OnlineAccessoriesActivity.class, online).setup();
        // the download goes into the sandbox: encrypted there, no plain copy left
        File plain = new File(FilePath.getAttachPath("txt"), "fares.txt");
        String sandboxed = SDKContext.getInstance().getTrueSandBoxPath() + plain.getAbsolutePath();
        Intent[] viewer = new Intent[1];
        AppServer.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && "com.huawei.anyoffice.sdk.doc.ui.SDKDocViewer".equals(next.getComponent().getClassName())) {
                viewer[0] = next;
            }
            return viewer[0] != null;
        }, 10000);
        assertFalse(plain.exists());
        byte[] stored = Files.readAllBytes(new File(sandboxed).toPath());
        assertEquals(TEXT.length(), stored.length);
        assertFalse(TEXT.equals(new String(stored, StandardCharsets.UTF_8)));
        assertEquals(TEXT, read(sandboxed));
        // the workspace's viewer gets the sandbox's file
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".mdm_provider", viewer[0].getData().getAuthority());
        assertTrue(viewer[0].getData().getPath(), viewer[0].getData().getPath().endsWith(plain.getAbsolutePath()));
    }

    /** The document as the workspace reads it (decrypted by its file stream). */
    private static String read(String path) {
        IFileInputStream in = IDeskService.iDeskInputStream(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
