package com.huawei.it.xinsheng.bbs.activity.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.db.THistoryistAdapter;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.util.LinkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The older in-app web page: a link outside the forum opens in it, and the visit goes into the history. */
@RunWith(RobolectricTestRunner.class)
public class ShowWebTest {

    @Test
    public void aLinkOpensItsPageAndIsKeptInTheHistory() throws Exception {
        AppServer server = AppServer.start();
        server.signIn("alice", "alice-pw");
        String page = server.server.baseUrl() + "attach/9103.txt";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(-1, LinkUtils.isFromXinsheng(page, from));
        LinkUtils.openWebView(from, page);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), intent.getComponent().getClassName());

        ShowWebActivity screen = Robolectric.buildActivity(ShowWebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.show_web_wv));
        assertEquals(page, web.getLastLoadedUrl());
        assertEquals("xs_android", web.getLastAdditionalHttpHeaders().get("ClientType"));

        THistoryistAdapter history = new THistoryistAdapter(screen);
        history.open();
        long kept = history.countByOtherId(page, String.valueOf(UserSession.getUid(screen)), "0");
        history.close();
        assertTrue(kept == 1);
    }

    @Test
    public void aVideoTipPageLinkIsToldFromAVideoLink() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(3, LinkUtils.isFromXinsheng("https://intranet.example/video/video/videoTipPage.do?method=notesVideo&infoId=9001", from));
        assertEquals(1, LinkUtils.isFromXinsheng("https://intranet.example/video/video/9001", from));
    }
}
