package com.huawei.it.xinsheng.app.paper;

import static com.huawei.it.xinsheng.app.bbs.BoardListTest.find;
import static com.huawei.it.xinsheng.app.search.SearchMainActivityTest.texts;

import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paper tab's past issues (PaperLastCateFragment): a tab a year, each listing that year's issues. */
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
        } finally {
            app.call("xsapi/app/user/v1/navigation/save", PaperModuleTest.SEEDED, token);
        }
    }
}
