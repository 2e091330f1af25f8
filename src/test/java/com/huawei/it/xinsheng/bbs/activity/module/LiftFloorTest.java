package com.huawei.it.xinsheng.bbs.activity.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.it.xinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jumping to a page of a thread: a page past the last is refused, one inside is handed back. */
@RunWith(RobolectricTestRunner.class)
public class LiftFloorTest {

    @Test
    public void aPageInsideTheThreadIsHandedBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiftFloorActivity.class)
                .putExtra("floor_total_page", 3).putExtra("floor_current_page", 1).putExtra("floor_mode_type", "0");
        LiftFloorActivity screen = Robolectric.buildActivity(LiftFloorActivity.class, intent).setup().get();
        EditText page = screen.findViewById(R.id.edit_lift_floor);
        page.setText("5");
        screen.findViewById(R.id.tvw_confirm_tip).performClick();
        assertFalse(screen.isFinishing());

        page.setText("2");
        screen.findViewById(R.id.tvw_confirm_tip).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("floor_current_page", -1));
    }
}
