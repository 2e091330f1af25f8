package com.huawei.it.xinsheng.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.activity.NickListActivity2;
import com.huawei.it.xinsheng.app.mine.setting.AddNickNameActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import app.mine.holder.CircleNickHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab's nickname screens: a nickname added (AddNickNameActivity) is among the user's masks (NickListActivity2). */
@RunWith(RobolectricTestRunner.class)
public class NicknameTest {

    @Test
    public void aNicknameAddedOnItsScreenIsListedAmongTheMasks() throws Exception {
        AppServer.start().signIn("dave", "dave-pw");
        AddNickNameActivity add = Robolectric.buildActivity(AddNickNameActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et)).setText("Hiker_7");
        add.findViewById(R.id.tv_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reply).performClick();
        AppServer.await(add::isFinishing, 10000);

        NickListActivity2 list = Robolectric.buildActivity(NickListActivity2.class).setup().get();
        ListView view = list.findViewById(R.id.nickNameCollection);
        AppServer.await(() -> names(view.getAdapter()).contains("Hiker_7"), 10000);
        assertTrue(names(view.getAdapter()).contains("Dave"));
    }

    /** A circle's nickname row (CircleNickList) for a nickname that has joined no circle offers to join. */
    @Test
    public void aNicknameInNoCircleIsOfferedToJoinTheCircle() throws Exception {
        AppServer.start();
        NickListActivity2 screen = Robolectric.buildActivity(NickListActivity2.class).setup().get();
        CircleNickHolder row = new CircleNickHolder(screen, "12");
        row.getRootView();
        Nick nick = new Nick();
        nick.setMaskName("Hiker_7");
        row.setData(nick);
        assertEquals("Y Join", row.buttonView.getText().toString());
    }

    private static String names(ListAdapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Nick) {
                names.append(((Nick) adapter.getItem(i)).getMaskName()).append(',');
            }
        }
        return names.toString();
    }
}
