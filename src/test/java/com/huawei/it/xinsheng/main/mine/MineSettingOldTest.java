package com.huawei.it.xinsheng.main.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.login.LoginActivity;
import com.huawei.it.xinsheng.bbs.activity.setting.AboutUsActivity;
import com.huawei.it.xinsheng.bbs.activity.welcomepage.GuideActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older settings screen: its text size and picture dialogs, the guide, about and device origin rows. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingOldTest {

    private static String text(MineSettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String next(MineSettingActivity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theSettingsRowsOpenTheirDialogsAndScreens() throws Exception {
        AppServer.start();
        MineSettingActivity screen = Robolectric.buildActivity(MineSettingActivity.class).setup().get();

        screen.findViewById(R.id.mine_word).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        sizes.findViewById(R.id.front_large_wrapper).performClick();
        assertEquals("大", text(screen, R.id.mine_word_size));
        assertEquals("2", ToastUtil.getTextSizeLevel(screen));

        screen.findViewById(R.id.mine_picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.front_middle_wrapper).performClick();
        assertEquals(screen.getString(R.string.never_load), text(screen, R.id.mine_picture_mode));
        assertEquals("0", ToastUtil.getPictureLoadMode(screen));

        screen.findViewById(R.id.mine_guide).performClick();
        assertEquals(GuideActivity.class.getName(), next(screen));
        screen.findViewById(R.id.mine_about).performClick();
        assertEquals(AboutUsActivity.class.getName(), next(screen));
        // A visitor has no devices of their own: the device origin row asks them to log in first.
        screen.findViewById(R.id.mine_device_manager).performClick();
        assertEquals(LoginActivity.class.getName(), next(screen));
    }
}
