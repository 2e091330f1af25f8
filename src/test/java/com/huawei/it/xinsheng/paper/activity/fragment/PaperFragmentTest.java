package com.huawei.it.xinsheng.paper.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The older home's paper tab: the offline issue it is told to read. */
@RunWith(RobolectricTestRunner.class)
public class PaperFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void openPaperTab() throws Exception {
        AppServer.start();
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        home.findViewById(R.id.rb_mainz_paper).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theIssueReceiverTakesTheAppsOwnBroadcastsOnly() throws Exception {
        openPaperTab();
        ShadowApplication.Wrapper paper = null;
        for (ShadowApplication.Wrapper w : shadowOf((Application) RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            paper = w.broadcastReceiver instanceof PaperFragment.MyReceiver ? w : paper;
        }
        assertNotNull(paper);
        assertTrue((paper.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
    }

    @Test
    public void aDamagedOfflineIssueIsReported() throws Exception {
        openPaperTab();
        File dir = tmp.getRoot();
        File zip = new File(dir, "issue.zip");
        Files.write(zip.toPath(), "cut off".getBytes("UTF-8"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.huawei.it.xinsheng.paper.activity.LastNewsPapersActivity")
                .putExtra("type", "offline").putExtra("action", "update")
                .putExtra("dirName", new File(dir, "issue").getPath() + "/").putExtra("fileName", zip.getPath()));
        ShadowLooper.idleMainLooper();
        assertEquals("读取离线数据失败，文件或许已经损坏，请尝试重新下载", ShadowToast.getTextOfLatestToast());
    }
}
