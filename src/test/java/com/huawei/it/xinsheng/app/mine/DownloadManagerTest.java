package com.huawei.it.xinsheng.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.mine.activity.DownLoadManagerActivity;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.video.download.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The mine tab's download manager: a video download that finishes moves to the completed list; a paused one resumed fetches the video. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private static TAttachResult row(String name, String infoId, int state) {
        TAttachResult row = new TAttachResult();
        row.setName(name);
        row.setExtension("mp4");
        row.setSize("2048");
        row.setDownloadsize(state == 1 ? "2048" : "0");
        row.setPath(RuntimeEnvironment.getApplication().getCacheDir() + "/" + infoId + ".mp4");
        row.setPic("");
        row.setState(state);
        row.setDownloadpath("");
        row.setType(1);
        row.setNickID(NickInfo.getMaskId());
        row.setUid(UserInfo.getUserId());
        row.setInfoID(infoId);
        return row;
    }

    @Test
    public void aFinishedDownloadShowsInTheCompletedList() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        AutoLoginManager.reqUserInfo("", RuntimeEnvironment.getApplication());
        AppServer.await(() -> "20001".equals(NickInfo.getMaskId()), 10000);
        TAttachAdapter.insert(row("Trail walk on Saturday", "9002", 1));
        TAttachAdapter.insert(row("Cloud meetup in two minutes", "9001", 0));

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        String entry = main.getString(R.string.download_manage);
        BoardListTest.find(root, "Me").performClick();
        AppServer.await(() -> BoardListTest.find(root, entry) != null, 10000);
        View row = BoardListTest.find(root, entry);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        DownLoadManagerActivity downloads = Robolectric.buildActivity(DownLoadManagerActivity.class,
                AppServer.awaitStarted(DownLoadManagerActivity.class, 2000)).setup().get();
        assertTrue(downloads.completedList.size() == 1 && downloads.downloadingList.size() == 1);

        // the download service writes the row done and says so (DownloadService.finish)
        TAttachResult done = row("Cloud meetup in two minutes", "9001", 1);
        TAttachAdapter.updateTAttachByInfoID(done);
        Intent finished = new Intent(DownloadService.ACTION_DOWNLOAD).setPackage(downloads.getPackageName())
                .putExtra("type", 1).putExtra("info_id", "9001").putExtra("video_type", 0)
                .putExtra("downloadsize", 2048L).putExtra("size", 2048L).putExtra("state", 1);
        downloads.sendBroadcast(finished);
        ShadowLooper.idleMainLooper();
        String shown = SearchMainActivityTest.texts(downloads.completedListView);
        assertTrue(shown, shown.contains("Cloud meetup in two minutes.mp4") && shown.contains("Trail walk on Saturday.mp4"));
        assertTrue(downloads.downloadingList.isEmpty());
    }

    @Test
    public void aDownloadThatFinishedWhileTheListWasOpenCanBeCheckedAndDeleted() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        AutoLoginManager.reqUserInfo("", RuntimeEnvironment.getApplication());
        AppServer.await(() -> "20001".equals(NickInfo.getMaskId()), 10000);
        TAttachAdapter.deleteAllData();
        try {
            TAttachAdapter.insert(row("Trail walk on Saturday", "9002", 1));
            TAttachAdapter.insert(row("Cloud meetup in two minutes", "9001", 0));
            DownLoadManagerActivity downloads = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
            TAttachAdapter.updateTAttachByInfoID(row("Cloud meetup in two minutes", "9001", 1));
            downloads.sendBroadcast(new Intent(DownloadService.ACTION_DOWNLOAD).setPackage(downloads.getPackageName())
                    .putExtra("type", 1).putExtra("info_id", "9001").putExtra("video_type", 0)
                    .putExtra("downloadsize", 2048L).putExtra("size", 2048L).putExtra("state", 1));
            ShadowLooper.idleMainLooper();

            // the completed list now holds two rows: edit, check the one just finished, delete it
            downloads.findViewById(R.id.tv_right_text).performClick();
            int meetup = ((TAttachResult) downloads.completedList.get(0)).getInfoID().equals("9001") ? 0 : 1;
            downloads.completedListView.performItemClick(null, meetup, 0);
            downloads.deleteButton.performClick();
            assertEquals(1, downloads.completedList.size());
            assertEquals("9002", ((TAttachResult) downloads.completedList.get(0)).getInfoID());
        } finally {
            TAttachAdapter.deleteAllData();
        }
    }

    @Test
    public void aPausedVideoResumedIsFetchedIntoTheCompletedList() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        AutoLoginManager.reqUserInfo("", RuntimeEnvironment.getApplication());
        AppServer.await(() -> "20001".equals(NickInfo.getMaskId()), 10000);
        // the download table outlives a test's device (one database in the JVM): this test begins and ends with it empty
        TAttachAdapter.deleteAllData();
        try {
            // paused after its first bytes, in the attachment folder that the download service writes to
            TAttachResult paused = row("Cloud meetup in two minutes", "9001", 2);
            java.io.File part = new java.io.File(FilePath.getAttachPath("9001.mp4"), "9001.mp4");
            part.getParentFile().mkdirs();
            java.nio.file.Files.write(part.toPath(), "Two".getBytes("UTF-8"));
            paused.setPath(part.getPath());
            TAttachAdapter.insert(paused);
            DownLoadManagerActivity downloads = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
            downloads.viewPager.setCurrentItem(1);
            downloads.downloadingListView.performItemClick(null, 0, 0);
            Intent resume;   // the download service's start (the app may have started others before it)
            do {
                resume = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (resume != null && (resume.getComponent() == null
                    || !DownloadService.class.getName().equals(resume.getComponent().getClassName())));
            Robolectric.buildService(DownloadService.class, resume).create().startCommand(0, 1);
            AppServer.await(() -> downloads.completedList.size() == 1, 15000);

            assertEquals(part.getPath(), ((TAttachResult) downloads.completedList.get(0)).getPath());
            assertEquals("Two minutes of slides from the cloud meetup.",
                    new String(java.nio.file.Files.readAllBytes(part.toPath()), "UTF-8"));
            assertTrue(downloads.downloadingList.isEmpty());
        } finally {
            TAttachAdapter.deleteAllData();
        }
    }
}
