package com.huawei.byod.sdk.webview;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The web view's folder list on the SD card: the first save makes the file, later saves add new paths. */
@RunWith(RobolectricTestRunner.class)
public class XMLManageTest {
    private static FolderInfor folder(String path) {
        FolderInfor info = new FolderInfor();
        info.setFolderPath(path);
        return info;
    }

    @Test
    public void folderPathsAreSavedThenAddedTo() throws Exception {
        Environment.getExternalStorageDirectory().mkdirs();
        XMLManage.writeFolderPathXML(Arrays.asList(folder("/sdcard/a"), folder("/sdcard/b")));
        XMLManage.writeFolderPathXML(Arrays.asList(folder("/sdcard/B"), folder("/sdcard/c")));

        List<String> paths = new ArrayList<>();
        for (FolderInfor info : XMLManage.getFolderInforList()) {
            paths.add(info.getFolderPath());
        }
        assertEquals(Arrays.asList("/sdcard/a", "/sdcard/b", "/sdcard/c"), paths);
    }
}
