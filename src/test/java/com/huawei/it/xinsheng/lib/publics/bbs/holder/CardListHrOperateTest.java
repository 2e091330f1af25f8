package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResultWapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The admin's buttons on a card of the service-window board (the admin board of the configuration): a card not
 * yet expired is posted again, and the new card opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CardListHrOperateTest {

    @Test
    public void anAdminPostsAServiceWindowCardAgain() throws Exception {
        AppServer.start().signIn("carol", "carol-pw");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();   // it asks for the configuration
        AppServer.await(() -> ConfigInfoManager.Companion.isAdmin("104"), 10000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        ModuleResultWapper card = new ModuleResultWapper();
        card.setTid("5201");
        card.setFid("104");
        card.setTclass("41");
        card.setIslock("0");
        card.expire_status = "0";
        CardListHrOperateHolder holder = new CardListHrOperateHolder(main);
        View row = holder.getRootView();   // as the list's row holder adds it, before its data
        holder.setData(card);
        View resend = row.findViewById(R.id.card_resend);
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.card_top).getVisibility());

        resend.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String extras = opened.getExtras().toString();
        assertTrue(extras, extras.contains("tid="));
        assertFalse(extras, extras.contains("tid=5201"));   // the card posted again has its own tid
    }
}
