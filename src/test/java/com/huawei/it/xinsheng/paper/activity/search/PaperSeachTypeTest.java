package com.huawei.it.xinsheng.paper.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.TableInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The paper's advanced search: its conditions (here a publishing period) find the articles that meet them, listed by title. */
@RunWith(RobolectricTestRunner.class)
public class PaperSeachTypeTest {

    @Test
    public void aPeriodFindsTheArticlesPublishedInIt() throws Exception {
        // Each test gets a new database file, while the tables seen by an earlier test's screens stay cached.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(TableInfo.class, "TABLES")).clear();
        AppServer.start().signIn("alice", "alice-pw");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PaperSearchActivity.class).putExtra("sortId", 1);
        PaperSearchActivity search = Robolectric.buildActivity(PaperSearchActivity.class, start).setup().get();
        ((TextView) search.findViewById(R.id.edit_search)).setText("campus");
        search.findViewById(R.id.btn_search_high).performClick();
        Intent advanced = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(PaperSeachTypeActivity.class.getName(), advanced.getComponent().getClassName());

        PaperSeachTypeActivity types = Robolectric.buildActivity(PaperSeachTypeActivity.class, advanced).setup().get();
        // Published from 2025-12-10 on: the wheels show year, month and day.
        types.findViewById(R.id.publishdate_layout).performClick();
        types.yearFromWheel.setCurrentItem(2025 - 1987);
        types.monthFromWheel.setCurrentItem(11);
        types.dateFromWheel.setCurrentItem(9);
        types.findViewById(R.id.btn_time_confirm).performClick();
        types.findViewById(R.id.confim_button).performClick();
        shadowOf(search).receiveResult(advanced, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());

        ListView results = search.findViewById(R.id.pullToRefreshListview1);
        AppServer.await(() -> SearchMainActivityTest.texts(results).contains("A year of the new campus"), 10000);
        assertFalse(SearchMainActivityTest.texts(results).contains("Our first winter on the new campus"));
    }
}
