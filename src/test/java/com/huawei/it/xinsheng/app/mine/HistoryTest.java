package com.huawei.it.xinsheng.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.mine.activity.HistoryActivity;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A card whose page tells the app it was read (the page's addHistory call) is listed in the mine tab's history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void aCardReadIsListedInTheHistory() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        AutoLoginManager.reqUserInfo("", RuntimeEnvironment.getApplication());
        AppServer.await(() -> "20001".equals(NickInfo.getMaskId()), 10000);
        ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication()).execute();
        AppServer.await(() -> ConfigInfoManager.Companion.getAccessibleUrlRegexList().get(0).contains("127"), 10000);

        String url = app.server.baseUrl() + "cn/index.php?app=forum&mod=Index&act=gopost&tid=5003";
        ShowWebActivity page = Robolectric.buildActivity(ShowWebActivity.class,
                ShowWebActivity.getIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
        ShowWebFragment[] web = new ShowWebFragment[1];
        AppServer.await(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof ShowWebFragment && ((ShowWebFragment) f).getWebView() != null
                        && ((ShowWebFragment) f).getWebView().getUrl() != null) {
                    web[0] = (ShowWebFragment) f;
                }
            }
            return web[0] != null;
        }, 10000);
        WebView view = web[0].getWebView();
        ShowWebFragment.JsCallApp bridge = (ShowWebFragment.JsCallApp) shadowOf(view).getJavascriptInterface("XsJsCallApp");
        bridge.doSomeOpenInXsApp("{\"type\":3,\"doSomeType\":37,\"data\":"
                + "\"{\\\"type\\\":\\\"forum\\\",\\\"forumData\\\":{\\\"tid\\\":\\\"5003\\\",\\\"fid\\\":\\\"101\\\","
                + "\\\"title\\\":\\\"Notes from the cloud meetup\\\"}}\"}");

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        BoardListTest.find(root, "Me").performClick();
        AppServer.await(() -> BoardListTest.find(root, "Browsing history") != null, 10000);
        View entry = BoardListTest.find(root, "Browsing history");
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                AppServer.awaitStarted(HistoryActivity.class, 2000)).setup().get();
        AppServer.await(() -> SearchMainActivityTest.texts(history.getWindow().getDecorView()).contains("Notes from the cloud meetup"), 10000);
        assertTrue(history.forumFragment.isAdded());
    }

    /** Back on a page reached by a link inside the web page goes back to the page before, and the screen stays open. */
    @Test
    public void backAfterALinkInThePageGoesBackInIt() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        String url = app.server.baseUrl() + "cn/index.php?app=forum&mod=Index&act=gopost&tid=5003";
        ShowWebActivity page = Robolectric.buildActivity(ShowWebActivity.class,
                ShowWebActivity.getIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
        ShowWebFragment[] web = new ShowWebFragment[1];
        AppServer.await(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof ShowWebFragment && ((ShowWebFragment) f).getWebView() != null
                        && ((ShowWebFragment) f).getWebView().getUrl() != null) {
                    web[0] = (ShowWebFragment) f;
                }
            }
            return web[0] != null;
        }, 10000);
        WebView view = web[0].getWebView();
        shadowOf(view).pushEntryToHistory(url);
        shadowOf(view).pushEntryToHistory(app.server.baseUrl() + "cn/index.php?app=forum&mod=Index&act=gopost&tid=5004");

        page.onBackPressed();

        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }
}
