package com.huawei.it.xinsheng.lib.publics.app.headline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.login.CustomerLoginActivity;
import com.huawei.it.xinsheng.app.login.LoginActivity;
import com.huawei.it.xinsheng.app.login.R;
import com.huawei.it.xinsheng.app.main.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's headline tab after a visitor login: its module tabs and the recommended feed. */
@RunWith(RobolectricTestRunner.class)
public class HeadlineTest {

    /** Texts shown on screen, with the rows that lists' adapters make. */
    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof AbsListView) {
            Adapter adapter = ((AbsListView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, (ViewGroup) view);
                row.measure(0, 0);
                textsOf(row, out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void textsOf(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textsOf(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String shown(View root) {
        StringBuilder out = new StringBuilder();
        texts(root, out);
        return out.toString();
    }

    @Test
    public void headlineShowsModuleTabsAndRecommendedCards() throws Exception {
        AppServer.start();
        CustomerLoginActivity login = Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.mjet_guest_submit).performClick();
        Intent loading = AppServer.awaitStarted(LoginActivity.class, 2000);
        Robolectric.buildActivity(LoginActivity.class, loading).setup();
        Intent home = AppServer.awaitStarted(MainActivity2.class, 10000);

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, home).setup().get();
        View root = main.getWindow().getDecorView();
        AppServer.await(() -> shown(root).contains("Notes from the cloud meetup"), 15000);
        String shown = shown(root);
        assertTrue(shown, shown.contains("Tech talk"));
        assertTrue(shown, shown.contains("Which phone do you test on?"));
        assertTrue(shown, shown.contains("The new canteen menu"));
        assertFalse(shown, shown.contains("Weekend hiking group"));          // a card not recommended
    }
}
