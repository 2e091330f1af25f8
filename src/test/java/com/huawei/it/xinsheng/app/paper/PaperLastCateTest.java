package com.huawei.it.xinsheng.app.paper;

import static com.huawei.it.xinsheng.app.bbs.BoardListTest.find;
import static com.huawei.it.xinsheng.app.search.SearchMainActivityTest.texts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.paper.activity.PaperContentListActivity;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paper tab's past issues (PaperLastCateFragment): a tab a year, each listing that year's issues; an issue opens its contents. */
@RunWith(RobolectricTestRunner.class)
public class PaperLastCateTest {

    @Test
    public void theYearTabsListThePaperIssuesOfThatYear() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        app.call("xsapi/app/user/v1/navigation/save", PaperModuleTest.ADDED, token);
        try {
            HotspotInfoManager.reqHeadHomeData2(RuntimeEnvironment.getApplication()).execute();
            AppServer.await(() -> HotspotInfoManager.getSelectedItems().stream().anyMatch(m -> "Huaweier".equals(m.getTitle())), 10000);
            MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
            View root = main.getWindow().getDecorView();
            AppServer.await(() -> find(root, "Huaweier") != null, 10000);
            find(root, "Huaweier").performClick();
            AppServer.await(() -> find(root, "往期") != null, 10000);
            find(root, "往期").performClick();
            // all years first: the paper's issues of 2025 and 2024, newest first
            AppServer.await(() -> find(root, "2024") != null && texts(root).contains("2025 No. 1\n2025-12-13")
                    && texts(root).contains("2024 No. 1\n2024-11-20"), 10000);
            find(root, "2024").performClick();
            AppServer.await(() -> !texts(root).contains("2025 No. 1") && texts(root).contains("2024 No. 1"), 10000);
            // tapping an issue's text opens its contents: the issue and its articles
            ((View) find(root, "2024 No. 1").getParent()).performClick();
            Intent started = AppServer.awaitStarted(PaperContentListActivity.class, 10000);
            View contents = Robolectric.buildActivity(PaperContentListActivity.class, started).setup().get().getWindow().getDecorView();
            AppServer.await(() -> rows(contents).contains("Our first winter on the new campus"), 10000);
            assertTrue(texts(contents).contains("2024 No. 1  2024-11-20"));
            assertFalse(rows(contents).contains("A year of the new campus"));
        } finally {
            app.call("xsapi/app/user/v1/navigation/save", PaperModuleTest.SEEDED, token);
        }
    }

    /** The texts of every row of the first grid under view (the issue's contents), laid out or not. */
    private static String rows(View view) {
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            StringBuilder out = new StringBuilder();
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                out.append(texts(grid.getAdapter().getView(i, null, grid)));
            }
            return out.toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = rows(((ViewGroup) view).getChildAt(i));
            if (!found.isEmpty()) {
                return found;
            }
        }
        return "";
    }
}
