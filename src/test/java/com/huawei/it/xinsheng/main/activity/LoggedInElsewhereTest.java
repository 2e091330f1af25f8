package com.huawei.it.xinsheng.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.login.LoginActivity;
import com.huawei.it.xinsheng.lib.publics.news.im.ImMessenger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The "logged in elsewhere" dialog: quitting signs the chat connection out and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoggedInElsewhereTest {

    @Test
    public void quittingSignsOutAndOpensTheLogin() throws Exception {
        AppServer.start();
        DialogActivity screen = Robolectric.buildActivity(DialogActivity.class).setup().get();
        assertTrue(DialogActivity.isDialogShowing);
        List<Integer> sent = new ArrayList<>();
        ImMessenger.Handler2 chat = cmd -> sent.add(cmd.type);
        ImMessenger.getInstance().register(chat);
        try {
            screen.findViewById(R.id.clear_cache_cancel).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(sent.contains(ImMessenger.CMD_LOGOUT));
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
            assertFalse(DialogActivity.isDialogShowing);
        } finally {
            ImMessenger.getInstance().unregister(chat);
        }
    }
}
