package com.huawei.it.xinsheng.app.circle;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.circle.activity.CircleThreadActivity;
import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A new circle post (CircleThreadActivity hosting the circle post editor, as a circle's page opens it) is listed in the circle. */
@RunWith(RobolectricTestRunner.class)
public class CirclePostTest {

    @Test
    public void aPostWrittenInACircleIsListedInIt() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Intent intent = ActivitySkipUtils.getCirclePostThreadIntent(RuntimeEnvironment.getApplication(), 0)
                .putExtra("gid", "301").putExtra("gName", "Cycling club");
        CircleThreadActivity editor = Robolectric.buildActivity(CircleThreadActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = editor.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.input_title_send_post_bbs)).setText("Night ride on Friday");
        ((EditText) root.findViewById(R.id.input_content_send_post_bbs)).setText("Lights on, we start at nine.");
        View send = BoardListTest.find(root, editor.getString(R.string.confirm_publish));
        while (!send.hasOnClickListeners()) {
            send = (View) send.getParent();
        }
        send.performClick();
        AppServer.await(editor::isFinishing, 10000);

        ActivitySkipUtils.circleHomeSkip(editor, "301", "Cycling club", "");
        CircleContentActivity circle = Robolectric.buildActivity(CircleContentActivity.class,
                AppServer.awaitStarted(CircleContentActivity.class, 2000)).setup().get();
        View list = circle.getWindow().getDecorView();
        AppServer.await(() -> SearchMainActivityTest.texts(list).contains("Night ride on Friday"), 10000);
        assertTrue(SearchMainActivityTest.texts(list).contains("Saturday ride: 60 km by the lake"));
    }
}
