package com.huawei.it.xinsheng.lib.publics.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSVoteFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.TransferFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyValueView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.department.SelectDepartmentDialog;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.SelectCityDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The thread-type editor that ThreadActivity opens for a board and card type (ThreadFragment), posting
 * through forum/add. A service-window post (the configuration's admin board, seed section 104): the thread-type editor
 * (ThreadActivity's ThreadFragment) moved to that board offers its forms, and "goods transfer" posts
 * through forum/add.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadTypeEditorTest {

    private AppServer app;
    private Context context;

    @Before
    public void loadTheDataAfterLogin() throws Exception {
        app = AppServer.start();
        app.signIn("alice", "alice-pw");
        context = RuntimeEnvironment.getApplication();
        List<String> loaded = new ArrayList<>();
        AppInfoManager.initAllData(context, new AppInfoManager.IInitAppDataListener() {
            @Override
            public void onSuccess() {
                loaded.add("ok");
            }

            @Override
            public void onError(String msg) {
                loaded.add(msg);
            }
        });
        AppServer.await(() -> !loaded.isEmpty(), 15000);
        assertEquals("ok", loaded.get(0));
    }

    /** The older plain editor (BBSSendPostFragment), as a topic page's post button opens it (postTopic). */
    @Test
    public void aThreadStartedFromATopicPageIsPostedWithTheTopic() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.postTopic(home, "Cycling");
        Intent intent = AppServer.awaitStarted(ThreadActivity.class, 2000);
        ThreadActivity screen = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
        EditText title = screen.findViewById(R.id.input_title_send_post_bbs);
        assertEquals("#Cycling#", title.getText().toString());
        title.append(" to work & back");
        ((EditText) screen.findViewById(R.id.input_content_send_post_bbs)).setText("Who rides along the river?");
        // The boards' rights (BbsInfoManager) ask for the poster's department.
        screen.findViewById(R.id.department).performClick();
        Dialog departments = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            departments = shown instanceof SelectDepartmentDialog ? shown : departments;
        }
        ListView first = departments.findViewById(R.id.first_class_list);
        AppServer.await(() -> first.getAdapter() != null, 10000);
        first.performItemClick(first.getAdapter().getView(0, null, first), 0, 0);
        ListView second = departments.findViewById(R.id.second_class_list);
        AppServer.await(() -> second.getAdapter() != null && second.getAdapter().getCount() > 0, 10000);
        second.performItemClick(second.getAdapter().getView(0, null, second), 0, 0);
        departments.findViewById(R.id.tv_confirm).performClick();
        int before = app.server.forum().posts.size();
        screen.findViewById(R.id.right).performClick();
        AppServer.await(() -> app.server.forum().posts.size() > before, 10000);

        JsonObject post = app.server.forum().posts.get(before);
        try {
            assertEquals("D11", post.get("deptCode").getAsString());
            assertEquals("#Cycling# to work & back", post.get("title").getAsString());
            assertEquals("Who rides along the river?", post.get("content").getAsString());
            String listed = PostThreadTest.listSection(context, post.get("sectionId").getAsString());
            assertTrue(listed, listed.contains("#Cycling# to work"));
        } finally {
            app.server.forum().posts.remove(post);
        }
    }

    /** Switching the card type keeps the body typed so far (BBSSendPostFragment.initContentViewByDraft). */
    @Test
    public void theBodyStaysWhenTheCardTypeIsSwitched() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.post(BbsThreadType.NORMAL, home, "101", "11");
        Intent intent = AppServer.awaitStarted(ThreadActivity.class, 2000);
        ThreadActivity screen = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.input_title_send_post_bbs)).setText("Lunch poll");
        ((EditText) screen.findViewById(R.id.input_content_send_post_bbs)).setText("Noodles or rice?");
        screen.findViewById(R.id.select_card_type).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list);
        int poll = -1;
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            poll = BbsThreadType.POLL.toString().equals(types.getAdapter().getItem(i)) ? i : poll;
        }
        types.performItemClick(types.getAdapter().getView(poll, null, types), poll, poll);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment editor = screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().get(0);
        assertTrue(editor.toString(), editor instanceof BBSVoteFragment);
        assertEquals("Noodles or rice?", ((EditText) editor.getView().findViewById(R.id.input_content_send_post_bbs))
                .getText().toString());
    }

    @Test
    public void aGoodsTransferPostedInTheServiceWindowIsListedThere() throws Exception {
        // As a "post_card" module of a board opens the editor (ModuleManager.skipPost); the user then
        // picks the service window in the editor's board menu.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.post(BbsThreadType.NORMAL, home, "101", "11");
        Intent intent = AppServer.awaitStarted(ThreadActivity.class, 2000);
        ThreadActivity screen = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
        // The board row takes no tap within 500 ms of the last such tap (XsViewUtil keeps its time across tests,
        // whose clocks start again): the user looks at the editor a moment first.
        XsViewUtil.isFastDoubleClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.send_to).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView boards = menu.findViewById(R.id.sections);
        int serviceWindow = -1;
        for (int i = 0; i < boards.getAdapter().getCount(); i++) {
            View row = boards.getAdapter().getView(i, null, boards);
            if ("Service window".equals(((TextView) row.findViewById(R.id.item)).getText().toString())) {
                serviceWindow = i;
            }
        }
        boards.performItemClick(boards.getAdapter().getView(serviceWindow, null, boards), serviceWindow, serviceWindow);
        menu.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment editor = screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().get(0);
        assertTrue(editor.toString(), editor instanceof TransferFragment);
        View form = editor.getView();

        ((EditKeyValueView) form.findViewById(R.id.title)).setValue("Bike, barely used");
        KeyValueView city = form.findViewById(R.id.city);
        city.performClick();
        SelectCityDialog dialog = (SelectCityDialog) ShadowDialog.getLatestDialog();
        AppServer.await(() -> ((ListView) dialog.findViewById(R.id.listview_all_city)).getAdapter() != null, 10000);
        ((EditText) dialog.findViewById(R.id.et_search)).setText("d");
        ListView results = dialog.findViewById(R.id.listview_search_result);
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        ((RadioButton) form.findViewById(R.id.radio_promise)).setChecked(true);
        int before = app.server.forum().posts.size();
        screen.findViewById(R.id.right).performClick();
        AppServer.await(() -> app.server.forum().posts.size() > before, 10000);

        JsonObject post = app.server.forum().posts.get(before);
        try {
            assertEquals("104", post.get("sectionId").getAsString());
            assertEquals("Bike, barely used", post.get("title").getAsString());
            assertTrue(post.toString(), post.get("content").getAsString().contains("Dongguan"));
            String listed = PostThreadTest.listSection(context, "104");
            assertTrue(listed, listed.contains("Bike, barely used"));
        } finally {
            app.server.forum().posts.remove(post);
        }
    }
}
