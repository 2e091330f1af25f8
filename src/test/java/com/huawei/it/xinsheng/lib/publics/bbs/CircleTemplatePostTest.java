package com.huawei.it.xinsheng.lib.publics.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.BbsPostDataManger;
import com.huawei.it.xinsheng.lib.publics.widget.richeditor.RichEditor;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A member posts in a circle from the template editor (ThreadActivity with the circle's page: groups/posts/page). */
@RunWith(RobolectricTestRunner.class)
public class CircleTemplatePostTest {

    @Test
    public void aMembersPostInTheCircleIsListedInIt() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        Context context = RuntimeEnvironment.getApplication();
        BbsPostDataManger.reqMyNickList(context);
        AppServer.await(() -> BbsPostDataManger.getsRealNick() != null, 10000);

        // as the circle's page asks through the web bridge (openNativePage "post" with the circle as resource)
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.post(home, "", "301", "GROUP");
        ThreadActivity screen = Robolectric.buildActivity(ThreadActivity.class, AppServer.awaitStarted(ThreadActivity.class, 10000))
                .setup().get();
        AppServer.await(() -> screen.findViewById(R.id.linearlayout) != null, 2000);
        LinearLayout form = screen.findViewById(R.id.linearlayout);
        ((EditText) form.getChildAt(0)).setText("Night ride on Thursday");
        ((RichEditor) form.getChildAt(1)).getLastFocusEdit().setText("Lights and a reflective vest, please.");
        screen.findViewById(R.id.right).performClick();
        String url = AppServer.awaitStarted(ShowWebActivity.class, 10000).getStringExtra("url");
        String tid = url.substring(url.indexOf("tid=") + 4);
        try {
            JsonObject posted = app.server.forum().posts.stream().filter(p -> p.get("id").getAsString().equals(tid)).findFirst().get();
            assertEquals("301", posted.get("gid").getAsString());
            assertEquals("Lights and a reflective vest, please.", posted.get("content").getAsString());
            // the circle's card list (CircleForumFragment's groups/posts/list/get) lists it
            JSONArray listed = app.call("xsgw/app/user/v1/groups/posts/list/get", "{\"groupId\":\"301\",\"orderBy\":\"LAST_POST\"}", token)
                    .getJSONArray("data");
            assertTrue(listed.toString(), listed.toString().contains("Night ride on Thursday"));
        } finally {
            app.server.forum().posts.removeIf(post -> post.get("id").getAsString().equals(tid));
        }
    }
}
