package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.KeyboardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A user's space (FriendSpaceActivity, OrganizeAccountSpaceFragment): following it, writing on its board. */
@RunWith(RobolectricTestRunner.class)
public class FollowSpaceTest {

    @Test
    public void aFollowedSpaceShowsAsFollowedWhenOpenedAgain() throws Exception {
        AppServer.start().signIn("dave", "dave-pw");
        String followed = RuntimeEnvironment.getApplication().getString(R.string.news_friend_followed);
        TextView follow = followButton(open("20003"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.news_servicedetail_follow), follow.getText().toString());
        follow.performClick();
        AppServer.await(() -> followed.equals(follow.getText().toString()), 10000);

        assertEquals(followed, followButton(open("20003")).getText().toString());
    }

    @Test
    public void aMessageWrittenOnTheBoardIsCountedWhenTheSpaceOpensAgain() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        FriendSpaceActivity space = open("20002");
        // the space answers whether one may write on its board first
        AppServer.await(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(space.fragment, "canWriteMessage"), 10000);
        space.fragment.getView().findViewById(R.id.ll_write_message).performClick();
        Dialog keyboard = ShadowDialog.getLatestDialog();
        AppServer.await(keyboard::isShowing, 10000);
        // the masks to write under come from the server
        AppServer.await(() -> ((KeyboardDialog) keyboard).getFaceView().getNick() != null, 10000);
        ((EditText) keyboard.findViewById(R.id.et_input)).setText("See you at the board games");
        keyboard.findViewById(R.id.bt_send).performClick();
        AppServer.await(() -> !keyboard.isShowing(), 10000);

        // opened on its board, as a board message's notice opens it
        FriendSpaceActivity again = open("20002", "messageBoard");
        TextView count = again.fragment.getView().findViewById(R.id.tv_comment_num);
        AppServer.await(() -> "1".equals(count.getText().toString()), 10000);
        AppServer.await(() -> shows(again.fragment.getView(), "See you at the board games"), 10000);
    }

    private static FriendSpaceActivity open(String maskId) {
        return open(maskId, null);
    }

    private static FriendSpaceActivity open(String maskId, String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class)
                .putExtra("maskId", maskId).putExtra("tab", tab);
        FriendSpaceActivity space = Robolectric.buildActivity(FriendSpaceActivity.class, intent).setup().get();
        AppServer.await(() -> space.fragment != null && space.fragment.getView() != null, 10000);
        return space;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static TextView followButton(FriendSpaceActivity space) {
        return space.fragment.getView().findViewById(R.id.tv_organize_follow);
    }
}
