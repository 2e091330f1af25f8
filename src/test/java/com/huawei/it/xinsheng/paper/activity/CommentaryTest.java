package com.huawei.it.xinsheng.paper.activity;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.paper.activity.fragment.CommentaryActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older paper commentary lists the user's comments with their articles. */
@RunWith(RobolectricTestRunner.class)
public class CommentaryTest {

    @Test
    public void aCommentIsListedWithItsArticle() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        List<JsonObject> comments = app.server.forum().paperServletComments;
        int before = comments.size();
        app.call("paper/NewspaperMobileServlet?method=publishComment&infoId=9002&content=Good+letters", null, token);
        try {
            CommentaryActivity screen = Robolectric.buildActivity(CommentaryActivity.class).setup().get();
            AppServer.await(() -> SearchMainActivityTest.texts(screen.getWindow().getDecorView()).contains("Good letters")
                    && SearchMainActivityTest.texts(screen.getWindow().getDecorView()).contains("Letters from the field"), 10000);
        } finally {
            comments.subList(before, comments.size()).clear();
        }
    }
}
