package com.huawei.it.xinsheng.app.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An administrator's mine tab, with the admin switch on, lists what waits for the administrators, counted by the server. */
@RunWith(RobolectricTestRunner.class)
public class AdminTodoTest {

    @Test
    public void theToDoRowsCountTheRequestsToDeleteBoardMessages() throws Exception {
        AppServer app = AppServer.start();
        // Dave asks for the deletion of his message on Carol's board (ApplyDeleteActivity sends this)
        String dave = app.signIn("dave", "dave-pw");
        JSONObject asked = app.call("xsapi/app/user/v1/messageboard/comment/apply/delete",
                "{\"messageBoardId\":\"761\",\"reason\":\"I wrote the wrong day.\"}", dave);
        try {
            assertEquals("0", asked.getString("status"));
            app.signIn("carol", "carol-pw");
            UserInfo.putOpenAdminSwitch(true);   // as the admin settings' switch leaves it
            MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
            View root = main.getWindow().getDecorView();
            BoardListTest.find(root, "Me").performClick();
            String row = "Requests to delete board messages";
            AppServer.await(() -> BoardListTest.find(root, row) != null, 10000);
            View item = BoardListTest.find(root, row);
            while (item.findViewById(R.id.tv_simpleholder_msg_count) == null) {
                item = (View) item.getParent();
            }
            assertEquals("1", ((TextView) item.findViewById(R.id.tv_simpleholder_msg_count)).getText().toString());
        } finally {
            UserInfo.putOpenAdminSwitch(false);
            app.server.forum().deleteRequests.clear();
        }
    }
}
