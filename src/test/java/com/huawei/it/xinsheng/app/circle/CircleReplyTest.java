package com.huawei.it.xinsheng.app.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.circle.activity.CircleReplyCardActivity;
import com.huawei.it.xinsheng.app.circle.fragment.CircleReplyCardFragment;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Replying to a circle card (CircleReplyCardActivity), with the circles' attachment limit: a member's reply is a new floor of the card. */
@RunWith(RobolectricTestRunner.class)
public class CircleReplyTest {

    @Test
    public void aMembersReplyIsShownAmongTheCircleCardsFloors() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        String reply = "I can bring two old phones.";
        try {
            Intent intent = ActivitySkipUtils.getCircleReplyCardIntent(RuntimeEnvironment.getApplication(), "5009",
                    "Device swap on Friday", "", "", "301", true, null);
            CircleReplyCardActivity screen = Robolectric.buildActivity(CircleReplyCardActivity.class, intent).setup().get();
            // the circles' posting settings (Group/getTypeList, its "global"): at most 5 attachments
            CircleReplyCardFragment form = (CircleReplyCardFragment) screen.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CircleReplyCardFragment).findFirst().get();
            AppServer.await(() -> form.fileContainer.getMaxNum() == 5, 10000);
            ((EditText) screen.findViewById(R.id.input_content_send_post_bbs)).setText(reply);
            screen.findViewById(R.id.right).performClick();
            AppServer.await(screen::isFinishing, 10000);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

            Intent open = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
                    .putExtra("bundle", new ThreadParams("5009").setSyncType("0").setGid("301"));
            NewCardDetailActivity card = Robolectric.buildActivity(NewCardDetailActivity.class, open).setup().get();
            RecyclerView list = card.findViewById(R.id.rcv_card_detail);
            AppServer.await(() -> list.getAdapter() != null && CardDetailTest.listTexts(list).contains(reply), 15000);
        } finally {
            app.server.forum().floors.removeIf(floor -> reply.equals(floor.get("content").getAsString()));
        }
    }
}
