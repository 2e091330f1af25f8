package com.huawei.it.xinsheng.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older sign-in screen's visitor entry goes on through the start screen as a login. */
@RunWith(RobolectricTestRunner.class)
public class CustomerLoginTest {

    @Test
    public void theVisitorEntryStartsTheLogin() throws Exception {
        AppServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerLoginActivity.class);
        CustomerLoginActivity screen = Robolectric.buildActivity(CustomerLoginActivity.class, intent).setup().get();
        screen.findViewById(R.id.mjet_guest_submit).performClick();

        Intent next = AppServer.awaitStarted(StartActivity.class, 5000);
        assertEquals("login", next.getStringExtra("loginType"));
        assertTrue(screen.isFinishing());
    }
}
