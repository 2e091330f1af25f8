package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BBSReplyCardActivity;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Replying to a card (BBSReplyCardActivity, BBSReplyCardFragment): the reply is a new floor of the card. */
@RunWith(RobolectricTestRunner.class)
public class ReplyCardTest {

    @org.junit.After
    public void closeCards() {
        com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardJobsTest.closeOpened();
    }

    @Test
    public void aReplyIsShownAmongTheCardsFloors() throws Exception {
        AppServer.start().signIn("carol", "carol-pw");
        Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(RuntimeEnvironment.getApplication(), "5002",
                "The new canteen menu", "102", "", false, null);
        ActivityController<BBSReplyCardActivity> controller = Robolectric.buildActivity(BBSReplyCardActivity.class, intent).setup();
        BBSReplyCardActivity screen = controller.get();
        // the user sends once the screen shows whom the reply is sent as (the user's masks, loaded after the screen opens)
        AppServer.await(() -> !android.text.TextUtils.isEmpty(
                ((com.huawei.it.xinsheng.lib.publics.bbs.view.SendByView) screen.findViewById(R.id.send_by)).getMaskId()), 10000);
        ((EditText) screen.findViewById(R.id.input_content_send_post_bbs)).setText("Soup on Wednesday would be nice.");
        screen.findViewById(R.id.right).performClick();
        AppServer.await(screen::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        NewCardDetailActivity card = CardDetailTest.open("5002");
        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        AppServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2, 15000);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = CardDetailTest.listTexts(list);
        assertTrue(shown, shown.contains("Soup on Wednesday would be nice."));
        // The card's remaining answers land here (after the test they reached the next test's app).
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
