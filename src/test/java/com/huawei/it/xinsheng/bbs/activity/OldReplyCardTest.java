package com.huawei.it.xinsheng.bbs.activity;


import android.content.Intent;
import android.widget.EditText;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The older thread's comment button opens the reply composer, whose reply becomes a floor of the card. */
@RunWith(RobolectricTestRunner.class)
public class OldReplyCardTest {

    @Test
    public void aReplyBecomesAFloorOfTheCard() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class)
                .putExtra("card_tid", "5001");
        CardDetailActivity card = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        AppServer.await(() -> {
            ShadowLooper.idleMainLooper();
            return SearchMainActivityTest.texts(card.getWindow().getDecorView()).contains("An old one and a new one");
        }, 10000);
        card.findViewById(R.id.image_comment).performClick();
        Intent reply = AppServer.awaitStarted(ReplyCard.class, 5000);

        ReplyCard screen = Robolectric.buildActivity(ReplyCard.class, reply).setup().get();
        ((EditText) screen.findViewById(R.id.input_content_send_post_bbs)).setText("The lab has both kinds now.");
        screen.findViewById(R.id.send_post_right_btn).performClick();
        try {
            // the server keeps the floor before the screen has its answer and closes
            AppServer.await(() -> app.server.forum().floors.toString().contains("The lab has both kinds now.") && screen.isFinishing(), 10000);
        } finally {
            app.server.forum().floors.removeIf(f -> f.toString().contains("The lab has both kinds now."));
        }
    }
}
