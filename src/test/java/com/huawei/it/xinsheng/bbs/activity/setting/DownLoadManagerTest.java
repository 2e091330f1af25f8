package com.huawei.it.xinsheng.bbs.activity.setting;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.bean.DownloadInfo2;
import com.huawei.it.xinsheng.main.db.TAttachAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older download manager lists the finished downloads that the download service recorded. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadManagerTest {

    @Test
    public void aFinishedDownloadIsListed() {
        TAttachAdapter db = new TAttachAdapter(RuntimeEnvironment.getApplication());
        db.open();
        DownloadInfo2 info = new DownloadInfo2();
        info.setName("quarterly-report.pdf");
        info.setSize("2048");
        info.setDownloadSize("2048");
        info.setExtension("pdf");
        info.setPath("http://forum.example/attach/quarterly-report.pdf");
        info.setType(1);
        info.setState(1);
        info.setNickId("0");
        info.setUid("");
        info.setDownloadPath("/sdcard/xinsheng/quarterly-report.pdf");
        db.insertAttach(info);
        db.closeDb();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownLoadManagerActivity.class);
        DownLoadManagerActivity screen = Robolectric.buildActivity(DownLoadManagerActivity.class, intent).setup().get();
        assertTrue(SearchMainActivityTest.texts(screen.getWindow().getDecorView()).contains("quarterly-report.pdf"));
    }
}
