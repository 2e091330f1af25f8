package com.huawei.it.xinsheng.app.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.it.xinsheng.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A report the server turns down (a visitor's) is shown as failed. */
@RunWith(RobolectricTestRunner.class)
public class InformActivityTest {

    @Test
    public void aRefusedReportIsShownAsFailed() throws Exception {
        AppServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformActivity.class).putExtra("infoId", "9001");
        InformActivity screen = Robolectric.buildActivity(InformActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edt_inform_content)).setText("Wrong category");
        screen.findViewById(R.id.btn_inform).performClick();
        AppServer.await(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals(screen.getString(R.string.inform_failed), ShadowToast.getTextOfLatestToast());
    }
}
