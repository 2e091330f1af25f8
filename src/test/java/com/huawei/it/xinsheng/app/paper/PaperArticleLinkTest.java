package com.huawei.it.xinsheng.app.paper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.LaunchActivity;
import com.huawei.it.xinsheng.app.login.LoginActivity;
import com.huawei.it.xinsheng.app.paper.activity.PaperDetailActivityNew;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A paper article that another app hands to the start (its magnetData) opens on the article page. */
@RunWith(RobolectricTestRunner.class)
public class PaperArticleLinkTest {

    @Test
    public void anArticleLinkFromAnotherAppOpensTheArticle() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        AppConfigs.setAgree(RuntimeEnvironment.getApplication(), true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .putExtra("magnetData", "{\"type\":\"paper\",\"infoId\":\"9002\",\"sortId\":\"1\",\"cateId\":\"1\"}");
        Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        Robolectric.buildActivity(LoginActivity.class, AppServer.awaitStarted(LoginActivity.class, 2000)).setup();
        // the login goes on to the home screen, and hands the link on to the article page
        Intent[] article = new Intent[1];
        AppServer.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && PaperDetailActivityNew.class.getName().equals(next.getComponent().getClassName())) {
                article[0] = next;
            }
            return article[0] != null;
        }, 10000);
        View page = Robolectric.buildActivity(PaperDetailActivityNew.class, article[0]).setup().get().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        AppServer.await(() -> {
            page.findViewsWithText(found, "Letters from the field", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }, 10000);
    }
}
