package com.huawei.it.xinsheng.paper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;
import com.huawei.it.xinsheng.paper.bean.BookResult;
import com.huawei.it.xinsheng.xscomponent.download.DownloadService;
import com.huawei.it.xinsheng.xscomponent.download.NewsDownloadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** A paper's past issues: one downloaded goes onto the paper's bookshelf. */
@RunWith(RobolectricTestRunner.class)
public class LastNewsPapersTest {

    private static BookResult paper(String id, String name) {
        BookResult paper = new BookResult();
        paper.setThemeId(id);
        paper.setThemeName(name);
        return paper;
    }

    private static ListAdapter grid(Fragment page) {
        return page instanceof com.huawei.it.xinsheng.paper.activity.fragment.LastNewsPaperFragment
                ? ((GridView) ((PullToRefreshGridView) page.getView()).getRefreshableView()).getAdapter()
                : ((GridView) page.getView().findViewById(R.id.last_newspaper_fra_gv)).getAdapter();
    }

    @Test
    public void anIssueDownloadedIsOnTheShelf() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        ArrayList<BookResult> papers = new ArrayList<>();
        papers.add(paper("1", "Huaweier"));
        papers.add(paper("4", "Huawei People"));
        papers.add(paper("7", "A magazine"));
        // The paper category screen lists the newspapers; one tapped opens its past issues.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class)
                .putExtra("sortId", 1).putExtra("sortName", "Huaweier").putExtra("bookInfos", papers);
        ArticleListActivity category = Robolectric.buildActivity(ArticleListActivity.class, start).setup().get();
        ((android.widget.ListView) category.getSupportFragmentManager().findFragmentByTag("newsPaper").getView())
                .performItemClick(null, 0, 0);
        Intent opened = shadowOf(category).getNextStartedActivity();
        assertEquals(LastNewsPapersActivity.class.getName(), opened.getComponent().getClassName());

        LastNewsPapersActivity issues = Robolectric.buildActivity(LastNewsPapersActivity.class, opened).setup().get();
        Fragment page = issues.getSupportFragmentManager().getFragments().get(0);
        AppServer.await(() -> grid(page) != null && grid(page).getCount() > 0, 10000);
        android.view.View tile = grid(page).getView(0, null, null);
        assertTrue(SearchMainActivityTest.texts(tile).contains("2025-12-13"));

        // The tile's download button hands the issue to the download service and opens the shelf.
        tile.findViewById(R.id.action_btn).performClick();
        Intent download;
        while ((download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && download.getIntExtra("type", -1) != 2) {
            // the service's start without a task
        }
        Intent shelf = shadowOf(issues).getNextStartedActivity();
        assertEquals(MyBookShelfActivity.class.getName(), shelf.getComponent().getClassName());
        // The device has room for it.
        ShadowStatFs.registerStats(new File(RuntimeEnvironment.getApplication().getFilesDir(), "xinsheng_newspaper"),
                100000, 100000, 100000);
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);

        MyBookShelfActivity books = Robolectric.buildActivity(MyBookShelfActivity.class, shelf).setup().get();
        Fragment onShelf = books.getSupportFragmentManager().getFragments().get(0);
        AppServer.await(() -> grid(onShelf).getCount() == 1
                && "1".equals(((NewsDownloadResult) grid(onShelf).getItem(0)).getStatus()), 15000);
        NewsDownloadResult result = (NewsDownloadResult) grid(onShelf).getItem(0);
        assertTrue(SearchMainActivityTest.texts(grid(onShelf).getView(0, null, null)).contains("Huaweier"));
        try (ZipFile zip = new ZipFile(new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "xinsheng_newspaper/" + result.getFileName()))) {
            assertTrue(zip.getEntry("data.json") != null);
        }
    }

    @Test
    public void theSearchIsForThePaperOnThePageShown() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        ArrayList<BookResult> papers = new ArrayList<>();
        papers.add(paper("1", "Huaweier"));
        papers.add(paper("4", "Huawei People"));
        // sortId 4 opens on the second page, Huawei People.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LastNewsPapersActivity.class)
                .putExtra("sortId", 4).putExtra("bookInfos", papers);
        LastNewsPapersActivity issues = Robolectric.buildActivity(LastNewsPapersActivity.class, start).setup().get();
        issues.rightTwoButton.performClick();
        Intent search = shadowOf(issues).getNextStartedActivity();
        assertEquals("4", search.getStringExtra("sortId"));
    }
}
