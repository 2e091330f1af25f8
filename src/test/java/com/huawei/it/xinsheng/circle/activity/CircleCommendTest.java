package com.huawei.it.xinsheng.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The older circle hall: the recommended circles are listed, and a tapped one opens its circle home. */
@RunWith(RobolectricTestRunner.class)
public class CircleCommendTest {

    @Test
    public void theSeededCircleIsListedAndOpensItsHome() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleCommendActivity.class);
        CircleCommendActivity screen = Robolectric.buildActivity(CircleCommendActivity.class, intent).setup().get();
        AppServer.await(() -> {
            ShadowLooper.idleMainLooper();
            return SearchMainActivityTest.texts(screen.getWindow().getDecorView()).contains("Cycling club");
        }, 10000);
        String shown = SearchMainActivityTest.texts(screen.getWindow().getDecorView());
        // its member and card counts (members as other tests leave them)
        assertTrue(shown, shown.matches("(?s).*\u6210\u5458[23]\n\u8bdd\u9898\\d+\n.*"));
        GridView circles = (GridView) ((com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView)
                screen.findViewById(R.id.prlv_more_circle)).getRefreshableView();
        circles.performItemClick(circles.getChildAt(0), 0, circles.getAdapter().getItemId(0));
        Intent home = AppServer.awaitStarted(CircleContentListActivity.class, 10000);
        assertEquals("301", home.getStringExtra("gid"));
        assertEquals("Cycling club", home.getStringExtra("gName"));
    }
}
