package com.huawei.it.xinsheng.paper.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.activity.ArticleDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paper search: a word finds the paper's articles that hold it, and a result opens its article. */
@RunWith(RobolectricTestRunner.class)
public class PaperSearchTest {

    @Test
    public void aWordFindsItsArticle() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PaperSearchActivity.class).putExtra("sortId", 1);
        PaperSearchActivity search = Robolectric.buildActivity(PaperSearchActivity.class, start).setup().get();
        TextView word = search.findViewById(R.id.edit_search);
        // The user types in the search field, which has the focus.
        shadowOf(search).setCurrentFocus(word);
        word.setText("campus");
        search.findViewById(R.id.btn_search).performClick();
        ListView results = search.findViewById(R.id.pullToRefreshListview1);
        AppServer.await(() -> results.getAdapter() != null && results.getAdapter().getCount() > 1, 10000);

        // The list's first row is its header: the result is row 1.
        results.performItemClick(null, 1, 1);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9001, opened.getIntExtra("infoId", -1));
    }
}
