package com.huawei.it.xinsheng.lib.publics.app.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BBSReplyCardActivity;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Typing '#' in a reply opens the topic search; the topic picked goes into the text as #name#. */
@RunWith(RobolectricTestRunner.class)
public class TopicInputTest {

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            SubjectContentTest.texts(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    @Test
    public void aTopicPickedAfterHashGoesIntoTheReply() throws Exception {
        AppServer.start().signIn("carol", "carol-pw");
        ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication()).execute();
        AppServer.await(ConfigInfoManager.Companion::isOpenSubject, 15000);
        Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(RuntimeEnvironment.getApplication(), "5002",
                "The new canteen menu", "102", "", false, null);
        BBSReplyCardActivity screen = Robolectric.buildActivity(BBSReplyCardActivity.class, intent).setup().get();
        EditText input = screen.findViewById(R.id.input_content_send_post_bbs);
        input.setText("Soup ");
        input.getText().append("#");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof SubjectSearchDialog);
        ListView topics = list(dialog.getWindow().getDecorView());
        AppServer.await(() -> rows(topics).contains("Canteen"), 15000);
        List<String> shown = rows(topics);
        assertTrue(shown.toString(), shown.contains("Kotlin"));

        int canteen = -1;
        for (int i = 0; i < topics.getAdapter().getCount(); i++) {
            List<String> row = new ArrayList<>();
            SubjectContentTest.texts(topics.getAdapter().getView(i, null, topics), row);
            canteen = row.contains("Canteen") ? i : canteen;
        }
        topics.performItemClick(null, canteen + topics.getHeaderViewsCount(), canteen);
        assertEquals("Soup #Canteen#", input.getText().toString());
    }
}
