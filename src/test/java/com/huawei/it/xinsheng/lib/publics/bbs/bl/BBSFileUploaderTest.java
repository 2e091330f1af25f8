package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A post's picture and attachment go up one after the other; the uploader reports their ids once both are stored. */
@RunWith(RobolectricTestRunner.class)
public class BBSFileUploaderTest {

    @Test
    public void pictureAndAttachmentAreStored() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "xinShengAttachDir");
        dir.mkdirs();
        File picture = new File(dir, "view.png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', (byte) 0xff};
        Files.write(picture.toPath(), png);
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "meeting notes\r\n--not a boundary\r\n".getBytes(StandardCharsets.UTF_8));

        List<Object> done = new ArrayList<>();
        new BBSFileUploader() {
            @Override
            public void onUploadedSuccessful(List<String> attachIds, List<JSONObject> photos) {
                done.add(attachIds);
                done.add(photos);
            }

            @Override
            public void onUploadedFailed(List<String> attachIds, String msg) {
                done.add("failed " + msg);
            }
        }.upload("", Collections.singletonList(new PhotoBean(picture.getPath())),
                Collections.singletonList(notes.getPath()));
        AppServer.await(() -> !done.isEmpty(), 20000);

        assertTrue(String.valueOf(done.get(0)), done.get(0) instanceof List);
        List<String> ids = (List<String>) done.get(0);
        assertEquals(2, ids.size());
        JsonObject stored = app.server.forum().features.uploads.get(ids.get(0));
        assertEquals("images", stored.get("kind").getAsString());
        assertEquals("bbs", stored.get("channel").getAsString());
        assertEquals(ids.get(0), ((List<JSONObject>) done.get(1)).get(0).getString("id"));
        assertArrayEquals(png, app.server.forum().features.file(ids.get(0) + "_view.png"));
        JsonObject attachment = app.server.forum().features.uploads.get(ids.get(1));
        assertEquals("attachments", attachment.get("kind").getAsString());
        assertArrayEquals(Files.readAllBytes(notes.toPath()),
                app.server.forum().features.file(ids.get(1) + "_" + attachment.get("name").getAsString()));
        // a picture copied into the app's attachment folder is removed once it is up
        assertFalse(picture.exists());
    }
}
