package app.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.activity.DownLoadManagerActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.web.WebUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * "Download manager" of the mine tab: a picture saved from a card (the web card's download records
 * it) is listed with the completed downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentAdapterTest {
    @Test
    public void savedPictureIsListedAsCompleted() throws Exception {
        AppServer.start();
        Context context = RuntimeEnvironment.getApplication();
        File saved = new File(context.getExternalFilesDir(null), "xinsheng/picture.png");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(new byte[2048]);
        }
        // what the card's download does once the picture is written (ShowWebFragment)
        TAttachAdapter.insert(WebUtil.gettAttachResult("http://pictures.example/picture.png", saved));

        DownLoadManagerActivity downloads = Robolectric.buildActivity(DownLoadManagerActivity.class).setup().get();
        ListAdapter completed = downloads.completedListView.getAdapter();
        assertEquals(1, completed.getCount());
        TextView name = completed.getView(0, null, downloads.completedListView).findViewById(R.id.fileName);
        assertEquals("picture.png", name.getText().toString());
    }
}
