package com.huawei.it.xinsheng.paper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.paper.database.bean.PaperHistoryResult;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.TableInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The paper's history: an article read is listed there, and opens again from it. */
@RunWith(RobolectricTestRunner.class)
public class PaperHistoryTest {

    @Test
    public void anArticleReadIsListedAndOpensAgain() throws Exception {
        // Each test gets a new database file, while the tables seen by an earlier test's screens stay cached.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(TableInfo.class, "TABLES")).clear();
        AppServer.start().signIn("alice", "alice-pw");
        Intent read = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsActivity.class)
                .putExtra("infoId", 9002).putExtra("sortId", 1).putExtra("cateId", 120251213).putExtra("userId", "alice");
        ArticleDetailsActivity article = Robolectric.buildActivity(ArticleDetailsActivity.class, read).setup().get();
        // The article's details (the servlet's showNewsInfo) came, and with them its reading is kept.
        XsDBManager db = XsDBManager.create(RuntimeEnvironment.getApplication(), "huawei_xinsheng.db", false, 20, null);
        AppServer.await(() -> !db.findAllByWhere(PaperHistoryResult.class, "infoId = ?", new String[] {"9002"}).isEmpty(), 10000);

        PaperHistoryActivity history = Robolectric.buildActivity(PaperHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_main_surface);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(SearchMainActivityTest.texts(list).contains("Letters from the field"));
        list.performItemClick(null, 0, 0);
        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(9002, again.getIntExtra("infoId", -1));
    }
}
