package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Reading a forum card natively (NewCardDetailActivity) against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailTest {
    @Before
    public void startServer() throws Exception {
        AppServer.start();
    }

    /** Logs in as a seeded user the way the app's login keeps it. */
    static void login(String uid, String account) {
        UserInfo.putUserId(uid);
        UserInfo.putUserKey(account);
        UserInfo.putUserType(1);
    }

    /** The texts of every item the card list's adapter binds. */
    public static String listTexts(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts(holder.itemView, out);
        }
        return out.toString();
    }

    static void texts(View view, StringBuilder out) {
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            out.append(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data).append('\n');
        } else if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static NewCardDetailActivity open(String tid) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, NewCardDetailActivity.class);
        intent.putExtra("bundle", new ThreadParams(tid).setSyncType("1"));
        return Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup().get();
    }

    @Test
    public void openingACardShowsItsContentAndFloors() {
        login("10002", "bob");
        NewCardDetailActivity card = open("5001");
        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        AppServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2, 15000);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = listTexts(list);
        assertTrue(shown, shown.contains("Our team tests on three devices"));
        assertTrue(shown, shown.contains("I use the one the customers use most."));
        assertTrue(shown, shown.contains("An old one and a new one, to catch both."));
    }
}
