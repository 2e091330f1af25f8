package com.huawei.it.xinsheng.lib.publics.app.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.mark.ui.MarkManageActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An administrator puts labels on a card (the card page's "set label" menu). */
@RunWith(RobolectricTestRunner.class)
public class MarkManageTest {

    private static void collect(View view, StringBuilder texts, EditText[] edit) {
        if (view instanceof EditText) {
            edit[0] = (EditText) view;
        } else if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, edit);
            }
        }
    }

    @Test
    public void cardLabelsAreShownAndANewOneIsAdded() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("carol", "carol-pw");
        // As the card page opens it for forum card 5001 (source "1").
        Intent intent = ActivitySkipUtils.getIntent(RuntimeEnvironment.getApplication(), XsIntent.Public.MARK_MANAGE_ACTIVITY);
        intent.putExtra("extra_tid", "5001");
        intent.putExtra("extra_source", "1");
        intent.putExtra("extra_pid", "");
        intent.putExtra("extra_cid", "");
        MarkManageActivity screen = Robolectric.buildActivity(MarkManageActivity.class, intent).setup().get();
        RecyclerView all = screen.findViewById(R.id.rv_all_label_list);
        AppServer.await(() -> all.getAdapter().getItemCount() == 5, 15000);
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder onCard = new StringBuilder();
        EditText[] edit = new EditText[1];
        collect(screen.findViewById(R.id.rv_mark_edit_list), onCard, edit);
        assertTrue(onCard.toString(), onCard.toString().contains("Android"));

        edit[0].setText("Devices");
        screen.findViewById(R.id.done).performClick();
        AppServer.await(screen::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Arrays.asList(301, 900), app.server.forum().features.labelsOn.get("1|5001||"));
    }
}
