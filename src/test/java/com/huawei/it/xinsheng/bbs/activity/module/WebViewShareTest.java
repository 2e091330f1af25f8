package com.huawei.it.xinsheng.bbs.activity.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.db.TNickListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sending a web page's link by mail: the mail app gets the address, the link and the reason, signed with the nickname in use. */
@RunWith(RobolectricTestRunner.class)
public class WebViewShareTest {

    @Test
    public void theLinkGoesToTheMailApp() {
        // the user's nickname in use, as the older login keeps it
        TNickListResult nick = new TNickListResult();
        nick.setMaskId("20001");
        nick.setMaskName("alice-nick");
        nick.setStatus("1");
        nick.setCredit_score("0");
        nick.setIsTrueName("0");
        nick.setIsPubUser("0");
        TNickListAdapter nicks = new TNickListAdapter(RuntimeEnvironment.getApplication());
        nicks.open();
        nicks.insert(nick);
        nicks.close();

        String link = "http://127.0.0.1/attach/9103.txt";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewShareActivity.class).putExtra("url", link);
        WebViewShareActivity screen = Robolectric.buildActivity(WebViewShareActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.webview_share_email_address)).setText("bob@example.com");
        ((EditText) screen.findViewById(R.id.webview_share_content)).setText("worth a look");
        screen.findViewById(R.id.webview_share_submit).performClick();

        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"bob@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("alice-nick") && text.contains(link) && text.endsWith("worth a look"));
    }
}
