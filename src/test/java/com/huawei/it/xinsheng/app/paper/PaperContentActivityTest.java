package com.huawei.it.xinsheng.app.paper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.paper.activity.PaperContentActivity;
import com.huawei.it.xinsheng.app.paper.fragment.PaperContentMainFragment;
import com.huawei.it.xinsheng.app.paper.fragment.PaperLastCateFragment;
import com.huawei.it.xinsheng.app.paper.fragment.PaperMainLatestListFragment;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A paper's screen, opened as the home screen's paper module opens it (ModuleManager "paper_list"). */
@RunWith(RobolectricTestRunner.class)
public class PaperContentActivityTest {
    @Before
    public void startServer() throws Exception {
        AppServer.start();
    }

    @Test
    public void thePaperShowsItsLatestArticles() {
        Intent intent = ActivitySkipUtils.getPaperIntent(RuntimeEnvironment.getApplication());
        PaperListIntentBean paper = new PaperListIntentBean();
        paper.setSortName("Huaweier");
        paper.setSortId("1");
        intent.putExtra("paperSkipParam", paper);
        intent.putExtra("isOpenMiniAppSkip", false);
        PaperContentActivity screen = Robolectric.buildActivity(PaperContentActivity.class, intent).setup().get();

        View root = screen.getWindow().getDecorView();
        AppServer.await(() -> SearchMainActivityTest.texts(root).contains("Letters from the field"), 10000);
        String shown = SearchMainActivityTest.texts(root);
        assertFalse(shown.contains("Portraits of the night shift"));
    }

    @Test
    public void aPaperOfAnotherSortShowsItsTwoTabs() {
        Intent intent = ActivitySkipUtils.getPaperIntent(RuntimeEnvironment.getApplication());
        PaperListIntentBean paper = new PaperListIntentBean();
        paper.setSortName("Lanjun");
        paper.setSortId("6");
        intent.putExtra("paperSkipParam", paper);
        intent.putExtra("isOpenMiniAppSkip", false);
        PaperContentActivity screen = Robolectric.buildActivity(PaperContentActivity.class, intent).setup().get();

        Fragment main = screen.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
        assertTrue(main instanceof PaperContentMainFragment);
        // the latest list and, kept beside it, the past issues
        AppServer.await(() -> main.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaperMainLatestListFragment)
                && main.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaperLastCateFragment), 10000);
    }
}
