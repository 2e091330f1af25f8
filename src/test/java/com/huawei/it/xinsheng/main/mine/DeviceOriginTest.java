package com.huawei.it.xinsheng.main.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device-origin screen's own label: typed in the text screen it opens, kept by the server, then listed. */
@RunWith(RobolectricTestRunner.class)
public class DeviceOriginTest {

    @Test
    public void anOwnLabelIsKeptAndListed() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        DeviceOriginActivity screen = Robolectric.buildActivity(DeviceOriginActivity.class).setup().get();
        ListView origins = screen.findViewById(R.id.device_origin_lv);
        origins.performItemClick(null, 0, 0);
        Intent toInput = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(InputTextActivity.class.getName(), toInput.getComponent().getClassName());

        InputTextActivity input = Robolectric.buildActivity(InputTextActivity.class, toInput).setup().get();
        ((EditText) input.findViewById(R.id.input_et)).setText("Lab kit");
        input.getCustomTitleView().findViewById(R.id.btn_right_two).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        try {
            shadowOf(screen).receiveResult(toInput, Activity.RESULT_OK, shadowOf(input).getResultIntent());
            AppServer.await(() -> SearchMainActivityTest.texts(origins).contains("Lab kit"), 10000);
        } finally {
            // The server is shared by all tests: alice's label is taken off again.
            app.call("cn/index.php?app=mobile&mod=Space&act=setMaskModel&mModel=", null, token);
        }
    }
}
