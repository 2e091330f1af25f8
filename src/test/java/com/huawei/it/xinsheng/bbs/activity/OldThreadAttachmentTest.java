package com.huawei.it.xinsheng.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.download.DownloadAccessoryService;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The older thread screen: a floor's attachment, tapped, is downloaded by the attachment service, then opened. */
@RunWith(RobolectricTestRunner.class)
public class OldThreadAttachmentTest {

    @Test
    public void aFloorsAttachmentDownloadsAndOpens() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        String name = "minutes-" + System.nanoTime() + ".txt";
        String minutes = "Ship the beta on Friday; the lab keeps two old phones.";
        // a card of its own, and a floor on it with an uploaded file (the older composer's upload, then its reply)
        String tid = app.call("index.php?app=mobile&mod=forum&act=add",
                "fid=101&tclass=11&maskId=20001&title=Minutes+of+the+test+meeting&content=See+the+floor.", token).getString("tid");
        HttpURLConnection upload = (HttpURLConnection) new URL(app.server.baseUrl()
                + "index.php?app=mobile&mod=attach&act=uploadAttach&attach_type=forum_101").openConnection();
        upload.setRequestProperty("Cookie", "hwsso_login=" + token);
        upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=part");
        upload.setDoOutput(true);
        upload.getOutputStream().write(("--part\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\n\r\n" + minutes + "\r\n--part--\r\n").getBytes(StandardCharsets.UTF_8));
        String attachId = new JSONObject(new String(upload.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getString("attachId");
        app.call("index.php?app=mobile&mod=forum&act=reply", "tid=" + tid + "&content=Minutes+attached.&attachId=" + attachId, token);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class).putExtra("card_tid", tid);
        CardDetailActivity screen = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        AppServer.await(() -> BoardListTest.find(root, name) != null, 10000);
        BoardListTest.find(root, name).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.clear_cache_confirm).performClick();
        Intent download;
        do {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!DownloadAccessoryService.class.getName().equals(download.getComponent().getClassName()));
        assertEquals(attachId, download.getStringExtra("attachid"));
        Robolectric.buildService(DownloadAccessoryService.class, download).create().startCommand(0, 1);
        String address = download.getStringExtra("downloadpath");
        AppServer.await(() -> screen.queryAttachResult(address) != null && screen.queryAttachResult(address).getState() == 1, 10000);
        TAttachResult done = screen.queryAttachResult(address);
        assertEquals(minutes, new String(Files.readAllBytes(new File(done.getPath()).toPath()), StandardCharsets.UTF_8));

        // tapped again, the downloaded file opens
        BoardListTest.find(root, name).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // the file provider's address of the downloaded file
        String path = open.getData().getPath();
        assertTrue(path, path.endsWith(done.getPath().substring(done.getPath().indexOf("/xinsheng/download/"))));
    }
}
