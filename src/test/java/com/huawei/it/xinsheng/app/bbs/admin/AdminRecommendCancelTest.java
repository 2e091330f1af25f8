package com.huawei.it.xinsheng.app.bbs.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardJobsTest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An administrator cancels a card's recommendation to a channel from the card's "recommend" screen (more-menu). */
@RunWith(RobolectricTestRunner.class)
public class AdminRecommendCancelTest {

    @Test
    public void theRecommendationPickedIsCancelled() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("carol", "carol-pw");
        UserInfo.setAdmin(true);
        UserInfo.putOpenAdminSwitch(true);
        List<JsonObject> kept = app.server.forum().channelRecommends;
        JsonObject card5004 = app.server.forum().posts.stream().filter(p -> p.get("id").getAsString().equals("5004")).findFirst().get();
        try {
            // the card is recommended to a channel node (what the recommend screen sends)
            app.call("xsrecommend/app/user/v1/channels/recommend", "{\"targetId\":\"5004\",\"targetTitle\":\"Weekend hiking group\","
                    + "\"channelId\":\"31\",\"columnId\":\"311\",\"nodeId\":\"3111\"}", token);
            assertEquals(1, kept.size());
            assertTrue(card5004.get("recommended").getAsBoolean());

            NewCardDetailActivity card = CardJobsTest.open("5004", "");
            card.findViewById(R.id.iv_more).performClick();
            GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.wgv_menu);
            String recommend = card.getString(R.string.card_menu_admin_recommend);
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if (recommend.equals(((ICardMenuItem) menu.getAdapter().getItem(i)).getName())) {
                    menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                }
            }
            RecommendArticleActivity form = Robolectric.buildActivity(RecommendArticleActivity.class,
                    AppServer.awaitStarted(RecommendArticleActivity.class, 5000)).setup().get();

            // "cancel the recommendation" offers where the card is recommended; the one picked is cancelled
            form.findViewById(R.id.recommend_cancel_ll).performClick();
            AppServer.await(() -> form.getSupportFragmentManager().findFragmentByTag("cancel") != null, 10000);
            ((DataPickerDialog) form.getSupportFragmentManager().findFragmentByTag("cancel")).getDialog()
                    .findViewById(R.id.tv_sure).performClick();
            AppServer.await(form::isFinishing, 10000);
            assertTrue(kept.isEmpty());
            assertFalse(card5004.get("recommended").getAsBoolean());
        } finally {
            kept.clear();
            card5004.addProperty("recommended", false);
            UserInfo.setAdmin(false);
            UserInfo.putOpenAdminSwitch(false);
            CardJobsTest.closeOpened();
        }
    }

    @Test
    public void aNodeAskingForASummaryWithoutLengthRulesShowsTheSummary() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("carol", "carol-pw");
        UserInfo.setAdmin(true);
        UserInfo.putOpenAdminSwitch(true);
        try {
            NewCardDetailActivity card = CardJobsTest.open("5004", "");
            card.findViewById(R.id.iv_more).performClick();
            GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.wgv_menu);
            String recommend = card.getString(R.string.card_menu_admin_recommend);
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if (recommend.equals(((ICardMenuItem) menu.getAdapter().getItem(i)).getName())) {
                    menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                }
            }
            RecommendArticleActivity form = Robolectric.buildActivity(RecommendArticleActivity.class,
                    AppServer.awaitStarted(RecommendArticleActivity.class, 5000)).setup().get();
            AppServer.await(() -> form.channels != null, 10000);
            // the node asks for a summary ("desc") but gives no length rules
            form.channels.get(0).getColumn().get(0).getNode().get(0).getMustField().fieldsSize = null;

            form.findViewById(R.id.recommend_goto_ll).performClick();
            AppServer.await(() -> form.getSupportFragmentManager().findFragmentByTag("where") != null, 10000);
            ((DataPickerDialog) form.getSupportFragmentManager().findFragmentByTag("where")).getDialog()
                    .findViewById(R.id.tv_sure).performClick();
            assertEquals("3111", form.nodeId);
            assertEquals(View.VISIBLE, form.findViewById(R.id.recommend_target_desc_ll).getVisibility());
        } finally {
            UserInfo.setAdmin(false);
            UserInfo.putOpenAdminSwitch(false);
            CardJobsTest.closeOpened();
        }
    }
}
