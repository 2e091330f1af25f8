package com.huawei.it.xinsheng.bbs.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;

import com.huawei.it.xinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older picture-loading setting: the row chosen is kept when the title bar's back is tapped, and shown again. */
@RunWith(RobolectricTestRunner.class)
public class SetPicLoadTest {

    @Test
    public void theChosenModeIsKept() {
        SetPicLoadActivity screen = Robolectric.buildActivity(SetPicLoadActivity.class).setup().get();
        screen.findViewById(R.id.rl_never_load).performClick();
        screen.getSupportActionBar().getCustomView().findViewById(R.id.btn_left).performClick();
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("com.huawei.setting", Context.MODE_PRIVATE)
                .getInt("picLoadSetting", 1));

        SetPicLoadActivity again = Robolectric.buildActivity(SetPicLoadActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.img_never_load)).isChecked());
    }
}
