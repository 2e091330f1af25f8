package com.huawei.it.xinsheng.bbs.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older better-translation screen (nothing links to it): a floor's translation, edited, takes the old one's place. */
@RunWith(RobolectricTestRunner.class)
public class BetterTranslateTest {

    @Test
    public void aBetterTranslationOfAFloorIsSent() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        JsonObject floor = app.server.forum().floors.stream().filter(f -> f.get("pid").getAsString().equals("7002"))
                .findFirst().get();
        String seeded = floor.get("translation").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BetterTranslateActivity.class)
                .putExtra("type", "2").putExtra("tid", "5001").putExtra("pid", "7002")
                .putExtra("content", "An old one and a new one, to catch both.").putExtra("en_content", seeded);
        BetterTranslateActivity screen = Robolectric.buildActivity(BetterTranslateActivity.class, intent).setup().get();
        ViewGroup edit = screen.findViewById(R.id.etpc_translate);
        for (int i = 0; i < edit.getChildCount(); i++) {
            if (edit.getChildAt(i) instanceof EditText) {
                ((EditText) edit.getChildAt(i)).setText("一部旧手机和一部新手机，两种都能测到。");
            }
        }
        screen.findViewById(R.id.tv_submit).performClick();
        AppServer.await(screen::isFinishing, 10000);
        try {
            assertEquals("一部旧手机和一部新手机，两种都能测到。", floor.get("translation").getAsString());
        } finally {
            floor.addProperty("translation", seeded);
            floor.remove("translatedBy");
        }
    }
}
