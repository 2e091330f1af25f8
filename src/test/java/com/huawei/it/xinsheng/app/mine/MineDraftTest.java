package com.huawei.it.xinsheng.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.bbs.BBSReplyCardActivity;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.mine.draft.MineForumDraftFragment;
import com.huawei.it.xinsheng.app.mine.draft.MineDraftActivity;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A reply kept in the draft box when its editor closes is listed in the mine tab's drafts. */
@RunWith(RobolectricTestRunner.class)
public class MineDraftTest {

    private static View tappable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aReplyKeptAsADraftIsListedInTheDrafts() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        // the login's user data keeps the mask in use (the drafts are the mask's)
        AutoLoginManager.reqUserInfo("", RuntimeEnvironment.getApplication());
        AppServer.await(() -> "20001".equals(NickInfo.getMaskId()), 10000);

        Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(RuntimeEnvironment.getApplication(), "5002",
                "The new canteen menu", "102", "", false, null);
        BBSReplyCardActivity editor = Robolectric.buildActivity(BBSReplyCardActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) editor.findViewById(R.id.input_content_send_post_bbs)).setText("Spare tubes for the ride");
        editor.onBackPressed();
        Dialog keep = ShadowDialog.getLatestDialog();
        ListView options = keep.findViewById(editor.getResources().getIdentifier("items", "id", editor.getPackageName()));
        assertEquals(editor.getString(R.string.save_in_draftbox), options.getAdapter().getItem(1));
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        AppServer.await(editor::isFinishing, 5000);

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        BoardListTest.find(root, "Me").performClick();
        AppServer.await(() -> BoardListTest.find(root, "Drafts") != null, 10000);
        tappable(BoardListTest.find(root, "Drafts")).performClick();
        MineDraftActivity drafts = Robolectric.buildActivity(MineDraftActivity.class,
                AppServer.awaitStarted(MineDraftActivity.class, 2000)).setup().get();
        AppServer.await(() -> {
            for (Fragment page : drafts.getSupportFragmentManager().getFragments()) {
                if (page instanceof MineForumDraftFragment && page.getView() != null
                        && SearchMainActivityTest.texts(page.getView()).contains("The new canteen menu")) {
                    return true;
                }
            }
            return false;
        }, 10000);
    }

    /** A reply draft in Chinese that is opened again and changed asks once more whether to keep it. */
    @Test
    public void aChangedChineseDraftAsksAgainToBeKept() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        AutoLoginManager.reqUserInfo("", RuntimeEnvironment.getApplication());
        AppServer.await(() -> "20001".equals(NickInfo.getMaskId()), 10000);

        Intent intent = ActivitySkipUtils.getBBSReplyCardIntent(RuntimeEnvironment.getApplication(), "5002",
                "The new canteen menu", "102", "", false, null);
        BBSReplyCardActivity editor = Robolectric.buildActivity(BBSReplyCardActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) editor.findViewById(R.id.input_content_send_post_bbs)).setText("明天见");
        editor.onBackPressed();
        Dialog keep = ShadowDialog.getLatestDialog();
        ListView options = keep.findViewById(editor.getResources().getIdentifier("items", "id", editor.getPackageName()));
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        AppServer.await(editor::isFinishing, 5000);

        MineDraftActivity drafts = Robolectric.buildActivity(MineDraftActivity.class).setup().get();
        ListView[] list = new ListView[1];
        AppServer.await(() -> {
            for (Fragment page : drafts.getSupportFragmentManager().getFragments()) {
                if (page instanceof MineForumDraftFragment && page.getView() != null
                        && SearchMainActivityTest.texts(page.getView()).contains("The new canteen menu")) {
                    list[0] = ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_lv)).getRefreshableView();
                    return true;
                }
            }
            return false;
        }, 10000);
        // the list counts its pull header as row 0
        list[0].performItemClick(list[0].getAdapter().getView(0, null, list[0]), 1, 1);
        BBSReplyCardActivity again = Robolectric.buildActivity(BBSReplyCardActivity.class,
                AppServer.awaitStarted(BBSReplyCardActivity.class, 2000)).setup().get();
        EditText content = again.findViewById(R.id.input_content_send_post_bbs);
        AppServer.await(() -> {
            ShadowLooper.idleMainLooper();
            return "明天见".equals(content.getText().toString());
        }, 10000);
        content.setText("后天见");
        again.onBackPressed();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertNotSame(keep, asked);
        assertTrue(asked.isShowing());
    }

    /** Before any nickname is marked as in use (the login's user data not yet in), the draft box opens empty. */
    @Test
    public void theDraftsOpenEmptyBeforeANicknameIsInUse() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        DBService.get().deleteAll(Nick.class);

        MineDraftActivity drafts = Robolectric.buildActivity(MineDraftActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View page = drafts.forumDraftFragment.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_no_data).getVisibility());
    }
}
