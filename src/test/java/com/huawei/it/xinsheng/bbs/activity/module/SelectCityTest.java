package com.huawei.it.xinsheng.bbs.activity.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.huawei.it.xinsheng.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The city picker: the cities it is handed ("area"), one tapped is handed back as select_city. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {

    @Test
    public void aTappedCityIsHandedBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class)
                .putStringArrayListExtra("area", new ArrayList<>(Arrays.asList("Shenzhen", "Xi'an")));
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        GridView grid = picker.findViewById(R.id.grv_city);
        grid.getChildAt(1).findViewById(R.id.btn_city).performClick();

        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals("Xi'an", shadowOf(picker).getResultIntent().getStringExtra("select_city"));
    }
}
