package com.huawei.it.xinsheng.app.bbs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.fragment.HuaweiFamilyFragment;
import com.huawei.it.xinsheng.app.login.CustomerLoginActivity;
import com.huawei.it.xinsheng.app.login.LoginActivity;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The headline tab's board tab (HuaweiFamilyFragment): tapping "Life" lists that board's cards from the server. */
@RunWith(RobolectricTestRunner.class)
public class BoardListTest {

    /** The view that reads the text, shown or not (a list row or a drawer's cell before it is laid out). */
    public static View labelled(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = labelled(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The board page in view under the headline tab. */
    public static Fragment board(MainActivity2 main) {
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : home.isAdded() ? home.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (page instanceof HuaweiFamilyFragment && page.getUserVisibleHint()) {
                    return page;
                }
            }
        }
        return null;
    }

    @Test
    public void aBoardTabListsTheBoardsCards() throws Exception {
        AppServer.start();
        CustomerLoginActivity login = Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(com.huawei.it.xinsheng.app.login.R.id.checkBox)).setChecked(true);
        login.findViewById(com.huawei.it.xinsheng.app.login.R.id.mjet_guest_submit).performClick();
        Robolectric.buildActivity(LoginActivity.class, AppServer.awaitStarted(LoginActivity.class, 2000)).setup();
        Intent home = AppServer.awaitStarted(MainActivity2.class, 10000);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, home).setup().get();
        View root = main.getWindow().getDecorView();
        AppServer.await(() -> find(root, "头条") != null, 15000);

        View strip = (View) find(root, "头条").getParent().getParent();   // the module tabs' strip
        find(strip, "Life").performClick();
        ShadowLooper.idleMainLooper();
        AppServer.await(() -> board(main) != null && SearchMainActivityTest.texts(board(main).getView()).contains("Weekend hiking group"), 15000);
        String shown = SearchMainActivityTest.texts(board(main).getView());
        assertTrue(shown, shown.contains("The new canteen menu"));
        assertTrue(shown, shown.contains("Sort: Latest replies"));   // the filter bar names the board's order
        assertFalse(shown, shown.contains("Which phone do you test on?"));   // a card of "Tech talk"
    }
}
