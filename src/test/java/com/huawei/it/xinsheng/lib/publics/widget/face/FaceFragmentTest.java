package com.huawei.it.xinsheng.lib.publics.widget.face;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;
import android.widget.GridView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The face panel's grid (FaceFragment) writing into the text being typed. */
@RunWith(RobolectricTestRunner.class)
public class FaceFragmentTest {

    @Test
    public void aBlankCellPaddingAPageLeavesTheTextAsItIs() {
        Context context = RuntimeEnvironment.getApplication();
        // A page of five faces, padded with blank cells up to the delete key.
        List<Expression> page = ExpressionManager.initGridViewData(ExpressionManager.getExpressionList().subList(0, 5)).get(0);
        GridView grid = new GridView(context);
        grid.setAdapter(new ExpressionImageAdapter(context, page, false));
        EditText text = new EditText(context);
        text.setText("Hello");
        text.setSelection(5);
        FaceFragment faces = new FaceFragment();
        faces.setmEditText(text);

        faces.new OnChatItemClickListener(grid).onItemClick(grid, null, 5, 5);
        assertEquals("Hello", text.getText().toString());
    }
}
