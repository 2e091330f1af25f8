package com.huawei.mjet.request.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.mjet.request.download.database.DownloadDao;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The records that resumable downloads rest on: DownloadDao keeps a download and its blocks in the
 * mjet_download database (MPDbManager), finds them by URL and parameters, updates their progress
 * and deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {

    @Test
    public void downloadRecordsAreKeptFoundUpdatedAndDeleted() throws Exception {
        DownloadDao dao = DownloadDao.getInstance(RuntimeEnvironment.getApplication());
        LoadInfo load = new LoadInfo();
        load.setId("load-1");
        load.setUrlstring("http://server/file.apk");
        load.setParams("v=2");
        load.setType("upgrade");
        load.setFileSize(1000);
        load.setIsBreakPoints(0);
        dao.saveLoadInfo(load);

        List<DownloadInfo> blocks = new ArrayList<DownloadInfo>();
        for (int i = 0; i < 2; i++) {
            DownloadInfo block = new DownloadInfo();
            block.setId("block-" + i);
            block.setThreadId(i);
            block.setStartPos(i * 500);
            block.setEndPos(i * 500 + 499);
            block.setUrl("http://server/file.apk");
            block.setParams("v=2");
            blocks.add(block);
        }
        dao.saveInfos(blocks);

        LoadInfo found = dao.getLoadInfo("http://server/file.apk", "v=2");
        assertEquals(1000, found.getFileSize());
        assertNull(dao.getLoadInfo("http://server/file.apk", "v=3"));
        assertEquals(1, dao.getAllLoadInfosByType("upgrade").size());
        assertEquals(0, dao.getAllLoadInfosByType("other").size());

        dao.updateDownloadInfo(blocks.get(1), 250, 1, 0);
        List<DownloadInfo> stored = dao.getInfos("http://server/file.apk", "v=2");
        assertEquals(2, stored.size());
        long done = 0;
        for (DownloadInfo block : stored) {
            done += block.getCompleteSize();
        }
        assertEquals(250, done);

        dao.deleteDownloadInfo("http://server/file.apk", "v=2");
        dao.deleteLoadInfo("http://server/file.apk", "v=2");
        assertFalse(dao.isHasInfos("http://server/file.apk", "v=2"));
        assertFalse(dao.isHasLoadInfors("http://server/file.apk", "v=2"));
        assertTrue(dao.getAllLoadInfosByType(null).isEmpty());
    }
}
