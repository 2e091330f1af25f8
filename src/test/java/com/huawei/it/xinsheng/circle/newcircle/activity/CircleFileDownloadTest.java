package com.huawei.it.xinsheng.circle.newcircle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory.DownloadAccessoryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** A circle's file page (its home's "Files" tab): a file tapped and downloaded ends with its row marked done. */
@RunWith(RobolectricTestRunner.class)
public class CircleFileDownloadTest {

    /** The list row that shows the file's name. */
    private static View row(View root, String name) {
        View view = BoardListTest.find(root, name);
        while (view != null && !(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aDownloadedFilesRowIsMarkedDone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppServer.start().signIn("alice", "alice-pw");
        Activity friend = Robolectric.buildActivity(Activity.class).setup().get();
        CircleContentActivity.start(friend, "301", "Cycling club");
        Intent intent = shadowOf(friend).getNextStartedActivity();
        CircleContentActivity circle = Robolectric.buildActivity(CircleContentActivity.class, intent).setup().get();
        View root = circle.getWindow().getDecorView();
        AppServer.await(() -> BoardListTest.find(root, "Files") != null, 10000);
        BoardListTest.find(root, "Files").performClick();
        String name = "Lake loop route.txt";
        AppServer.await(() -> row(root, name) != null, 10000);
        View file = row(root, name);
        ListView list = (ListView) file.getParent();
        int position = list.getPositionForView(file);
        list.performItemClick(file, position, list.getItemIdAtPosition(position));
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_cache_confirm).performClick();
        Intent download;
        do {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!DownloadAccessoryService.class.getName().equals(download.getComponent().getClassName()));
        Robolectric.buildService(DownloadAccessoryService.class, download).create().startCommand(0, 1);

        // (the status shows no picture while the list binds the row anew)
        AppServer.await(() -> ((ImageView) row(root, name).findViewById(R.id.iv_filelist_status)).getDrawable() != null
                && shadowOf(((ImageView) row(root, name).findViewById(R.id.iv_filelist_status)).getDrawable())
                .getCreatedFromResId() == R.drawable.icon_download_success, 10000);
        // the row counts the download
        assertEquals("1", ((TextView) row(root, name).findViewById(R.id.tv_filelist_count)).getText().toString());
    }
}
