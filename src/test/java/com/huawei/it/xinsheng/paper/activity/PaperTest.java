package com.huawei.it.xinsheng.paper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.OldMainTabsTest;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.TableInfo;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Today's paper lists its issue's articles; a tap opens the article, whose page shows it, and its visit is counted. */
@RunWith(RobolectricTestRunner.class)
public class PaperTest {

    private static ListView articles(View view) {
        if (view instanceof ListView && SearchMainActivityTest.texts(view).contains("Letters from the field")) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = articles(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anIssueListsItsArticlesAndOpensOne() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        String cateId = app.call("paper/NewspaperMobileServlet?method=getNewsCateList&sortId=1", null, token)
                .getJSONArray("cates").getJSONObject(0).getString("cateId");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperActivity.class)
                .putExtra("type", "online").putExtra("sortId", 1).putExtra("cateId", cateId);
        PaperActivity screen = Robolectric.buildActivity(PaperActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        AppServer.await(() -> articles(root) != null
                && SearchMainActivityTest.texts(articles(root)).contains("A year of the new campus"), 10000);

        ListView list = articles(root);
        int row = SearchMainActivityTest.texts(list).startsWith("Letters from the field") ? 0 : 1;
        list.performItemClick(null, row, row);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9002, opened.getIntExtra("infoId", -1));

        // The article page loads the article from the server the settings name (and keeps its reading: each test
        // gets a new database file, while the tables seen by an earlier test's screens stay cached).
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(TableInfo.class, "TABLES")).clear();
        int visits = OldMainTabsTest.visits(app, "paper/showNewsInfo/9002");
        ArticleDetailsActivity article = Robolectric.buildActivity(ArticleDetailsActivity.class, opened).setup().get();
        String url = shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("<h1>Letters from the field</h1>") && page.contains("Engineers write home."));
        }
        // the article's visit is counted (VideoStat insertRecord)
        AppServer.await(() -> OldMainTabsTest.visits(app, "paper/showNewsInfo/9002") > visits, 10000);
    }

    private static ArticleDetailsActivity openArticle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsActivity.class)
                .putExtra("sortId", 1).putExtra("cateId", 1).putExtra("infoId", 9002);
        return Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
    }

    /** With no server setting, the article page comes from the portal over https. */
    @Test
    public void theArticlePageComesOverHttps() {
        ArticleDetailsActivity article = openArticle();
        String url = shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://portal.example/cn/index.php?"));
    }

    /** A comment with an apostrophe reaches the page's paperActions as one string. */
    @Test
    public void aCommentWithAnApostropheIsPassedWhole() {
        ArticleDetailsActivity article = openArticle();
        article.sendComment("It's a fine letter", 0);
        assertEquals("javascript:paperActions(2,\"It's a fine letter\",0)",
                shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
