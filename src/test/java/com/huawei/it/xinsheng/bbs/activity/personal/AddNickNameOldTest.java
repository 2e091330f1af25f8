package com.huawei.it.xinsheng.bbs.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.huawei.it.xinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older new-nickname screen: a name with a space is refused, a valid one (cut to the allowed length) is handed back. */
@RunWith(RobolectricTestRunner.class)
public class AddNickNameOldTest {

    @Test
    public void aValidNameIsHandedBack() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddNickNameActivity.class).putExtra("nickCharNum", 6);
        AddNickNameActivity screen = Robolectric.buildActivity(AddNickNameActivity.class, open).setup().get();
        EditText name = screen.findViewById(R.id.et);

        name.setText("a b");
        screen.findViewById(R.id.btn_right_two).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(screen).getResultIntent());

        name.setText("Alice1234");
        screen.findViewById(R.id.btn_right_two).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Alice1", shadowOf(screen).getResultIntent().getStringExtra("newNickName"));
    }
}
