package com.huawei.it.xinsheng.paper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.main.ui.HintEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The paper's drafts: a comment left unsent and saved is listed in the drafts, and opens again for writing. */
@RunWith(RobolectricTestRunner.class)
public class PaperDraftTest {

    @Test
    public void aSavedCommentIsListedAndOpensAgain() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Intent write = new Intent(RuntimeEnvironment.getApplication(), CommentPublishActivity.class)
                .putExtra("infoId", 9001).putExtra("sortId", 1).putExtra("userId", "alice").putExtra("unionId", "")
                .putExtra("comment_id", -1).putExtra("draftFrom", 1);
        CommentPublishActivity editor = Robolectric.buildActivity(CommentPublishActivity.class, write).setup().get();
        ((HintEditText) editor.findViewById(R.id.editText_input_comment_content)).setText("Half a thought on the campus");
        // Leaving the editor asks what to do with the text: keep it as a draft.
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        assertTrue(editor.isFinishing());

        PaperDraftActivity drafts = Robolectric.buildActivity(PaperDraftActivity.class).setup().get();
        ListView list = drafts.findViewById(R.id.lv_main_surface);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(SearchMainActivityTest.texts(list).contains("Half a tho"));
        // A comment's draft opens the article's comments, which open the editor on it.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(drafts).getNextStartedActivity();
        assertEquals(MoreCommentDetailsActivity.class.getName(), opened.getComponent().getClassName());
        MoreCommentDetailsActivity comments = Robolectric.buildActivity(MoreCommentDetailsActivity.class, opened).setup().get();
        Intent again = shadowOf(comments).getNextStartedActivityForResult().intent;
        CommentPublishActivity reopened = Robolectric.buildActivity(CommentPublishActivity.class, again).setup().get();
        assertEquals("Half a thought on the campus",
                ((HintEditText) reopened.findViewById(R.id.editText_input_comment_content)).getText().toString());
    }
}
