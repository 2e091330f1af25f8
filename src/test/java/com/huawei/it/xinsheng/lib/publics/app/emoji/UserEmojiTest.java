package com.huawei.it.xinsheng.lib.publics.app.emoji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiProcessor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user adds a picture as a sticker (the crop screen's add) and deletes it again (the sticker manager's delete). */
@RunWith(RobolectricTestRunner.class)
public class UserEmojiTest {

    @Test
    public void pictureBecomesAStickerAndIsDeleted() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "smile.png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});

        // as the sticker manager opens the crop screen for a picture from the gallery
        Intent crop = new Intent(RuntimeEnvironment.getApplication(), EmojiCropActivity.class);
        crop.putExtra("url", picture.getPath());
        crop.putExtra("from", "file");
        EmojiCropActivity screen = Robolectric.buildActivity(EmojiCropActivity.class, crop).setup().get();
        screen.findViewById(R.id.tv_right_text).performClick();
        AppServer.await(screen::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonArray stored = app.server.forum().features.emoticons("10001");
        assertEquals(1, stored.size());
        AppServer.await(() -> EmojiProcessor.getUserEmotions().size() == 1, 15000);
        // the sticker is fetched to its local place
        File local = new File(EmojiProcessor.getUserEmotions().get(0).getPath());
        AppServer.await(local::exists, 15000);
        org.junit.Assert.assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(local.toPath()));

        UserEmojiActivity manager = Robolectric.buildActivity(UserEmojiActivity.class).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.emoji_my_added, 1), manager.getTitle().toString());
        List<String> done = new ArrayList<>();
        EmojiProcessor.getInstance(manager).deleteEmoticons(new ArrayList<>(EmojiProcessor.getUserEmotions()),
                new EmojiProcessor.ProcessorCallBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(int state, String message) {
                        done.add(state + " " + message);
                    }
                });
        AppServer.await(() -> !done.isEmpty(), 15000);
        assertEquals(0, app.server.forum().features.emoticons("10001").size());
        assertEquals(0, EmojiProcessor.getUserEmotions().size());
    }
}
