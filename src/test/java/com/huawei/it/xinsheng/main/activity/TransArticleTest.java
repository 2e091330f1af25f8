package com.huawei.it.xinsheng.main.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older forward screen posts a card again in the board the user picks. */
@RunWith(RobolectricTestRunner.class)
public class TransArticleTest {

    private static ListView boards(View view) {
        if (view instanceof ListView && ((ListView) view).getCount() > 0
                && "Life".equals(((ListView) view).getAdapter().getItem(1))) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = boards(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aCardForwardedToABoardIsListedThere() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransArticleActivity.class)
                .putExtra("card_tid", "5001").putExtra("card_from", "forum");
        TransArticleActivity screen = Robolectric.buildActivity(TransArticleActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        AppServer.await(() -> boards(root) != null, 10000);
        ListView list = boards(root);
        list.performItemClick(list.getChildAt(1), 1, 1);
        screen.findViewById(R.id.btn_confirm).performClick();
        try {
            AppServer.await(screen::isFinishing, 10000);

            assertTrue(app.call("xsgw/app/user/v1/sections/posts/list/get?sectionId=102&orderBy=LAST_POST", null, token)
                    .toString().contains("Which phone do you test on?"));
        } finally {
            // The server is shared by all tests: the forwarded copy goes again (others list board 102's cards).
            synchronized (app.server.forum()) {
                app.server.forum().posts.removeIf(p -> p.has("sectionId") && "102".equals(p.get("sectionId").getAsString())
                        && "Which phone do you test on?".equals(p.get("title").getAsString()));
            }
        }
    }
}
