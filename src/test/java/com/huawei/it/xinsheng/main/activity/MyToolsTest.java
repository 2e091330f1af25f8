package com.huawei.it.xinsheng.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My tools: the tools are listed (lock post first, then anonymous post), and buying one shows what it cost. */
@RunWith(RobolectricTestRunner.class)
public class MyToolsTest {

    @Test
    public void buyingAToolShowsItsCost() {
        MyToolsActivity screen = Robolectric.buildActivity(MyToolsActivity.class).setup().get();
        ListView tools = screen.findViewById(R.id.my_tools_lv);
        assertEquals(5, tools.getAdapter().getCount());
        android.view.View lock = tools.getAdapter().getView(0, null, tools);
        assertEquals("锁帖", ((TextView) lock.findViewById(R.id.tool_name_tv)).getText().toString());
        assertEquals("匿名发帖", tools.getAdapter().getItem(1));

        lock.findViewById(R.id.tool_buy_tv).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.my_tools_dialog_tool_buy_btn).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing() && result != buy);
        assertTrue(((TextView) result.findViewById(R.id.my_tools_result_dialog_money_desc_tvs)).getText().toString().contains("5"));
    }
}
