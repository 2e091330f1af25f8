package com.huawei.it.xinsheng.main.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The number stepper: its plus and minus buttons step the number in the field. */
@RunWith(RobolectricTestRunner.class)
public class NumberEditTextTest {

    @Test
    public void plusOnAClearedFieldGivesOne() {
        NumberEditText stepper = new NumberEditText(RuntimeEnvironment.getApplication());
        EditText field = (EditText) stepper.getChildAt(1);
        field.setText("");
        stepper.getChildAt(2).performClick();
        assertEquals("1", field.getText().toString());
    }
}
