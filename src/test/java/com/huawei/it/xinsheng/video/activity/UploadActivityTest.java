package com.huawei.it.xinsheng.video.activity;

import static com.huawei.it.xinsheng.app.search.SearchMainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.video.upload.UploadService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older video upload form: a clip chosen, described and put in a category is sent from the form, then listed. */
@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {

    @Test
    public void theFormSendsTheClip() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        // The nick in use, as the older login keeps it on the device.
        TNickListAdapter nicks = new TNickListAdapter(RuntimeEnvironment.getApplication());
        nicks.open();
        nicks.deleteAllData();
        TNickListResult mask = new TNickListResult();
        mask.setMaskId("20001");
        mask.setMaskName("Alice");
        mask.setStatus("1");
        mask.setCredit_score("0");
        mask.setIsTrueName("0");
        mask.setIsPubUser("0");
        ArrayList<TNickListResult> list = new ArrayList<>();
        list.add(mask);
        nicks.insertTNickResult(list);
        nicks.close();
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "harbour.mp4");
        Files.write(clip.toPath(), "frames of the harbour".getBytes(StandardCharsets.UTF_8));
        Intent chosen = new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class)
                .putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL", clip.getPath())
                .putExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL", "");
        UploadActivity form = Robolectric.buildActivity(UploadActivity.class, chosen).setup().get();
        // The categories and labels for the wheels come first.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppServer.await(() -> !loading.isShowing(), 10000);
        ((EditText) form.findViewById(R.id.upload_title)).setText("The harbour at dawn");
        ((EditText) form.findViewById(R.id.upload_introduction)).setText("Boats going out.");
        form.findViewById(R.id.rlt_category).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        form.findViewById(R.id.lly_label).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ((CheckBox) form.findViewById(R.id.cb_upload_protocol)).setChecked(true);
        form.findViewById(R.id.btn_upload).performClick();

        // The form hands the clip to the upload service, which sends it; once the server has checked it,
        // the form gives way to the list of uploads.
        // (the older app's own services may have started before it)
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!UploadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        try {
            Robolectric.buildService(UploadService.class, service).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            AppServer.await(() -> form.isFinishing()
                    && app.server.forum().videoUploads.values().stream().anyMatch(u -> u.has("infoId")), 20000);
            Intent listed = shadowOf(form).getNextStartedActivity();
            assertEquals(UploadVideoActivity.class.getName(), listed.getComponent().getClassName());
            JsonObject upload = app.server.forum().videoUploads.values().iterator().next();
            // The list is the nick's, and dates the finished upload.
            UploadVideoActivity uploads = Robolectric.buildActivity(UploadVideoActivity.class, listed).setup().get();
            View root = uploads.getWindow().getDecorView();
            assertEquals("Alice's uploads", ((TextView) uploads.getSupportActionBar().getCustomView().findViewById(R.id.tvw_title_personal)).getText().toString());
            String row = "\nUploaded " + upload.get("uploadDate").getAsString() + "\n";
            AppServer.await(() -> texts(root).contains(row), 10000);
            assertEquals("The harbour at dawn", upload.get("title").getAsString());
            assertEquals("Boats going out.", upload.get("introduction").getAsString());
            assertEquals("20001", upload.get("nickId").getAsString());
            assertEquals("311", upload.get("categoryId").getAsString());
            assertFalse(upload.get("labelId").getAsString().isEmpty());
        } finally {
            app.server.forum().videoUploads.clear();
            app.server.forum().videoUploadBytes.clear();
        }
    }
}
