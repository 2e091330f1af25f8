package com.huawei.it.xinsheng.lib.publics.app.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.ShieldCardActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.ShieldUserActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectGuidanceActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectSettingActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The admin of a topic (Alice owns #Kotlin#, topic 61) at work on its page: the guidance edited from the settings,
 * a card recommended and filed into a category from its arrow menu, a card hidden and an author blocked, and both
 * let back from the settings' lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectAdminTest {
    private static final String TOPIC = "index.php?app=mobile&mod=Subject&act=";
    private static final String CAROLS = "Notes from the cloud meetup";
    private AppServer app;
    private String token;

    @Before
    public void signIn() throws Exception {
        app = AppServer.start();
        token = app.signIn("alice", "alice-pw");
        UserInfo.putOpenAdminSwitch(true);
    }

    @After
    public void switchOff() {
        UserInfo.putOpenAdminSwitch(false);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, AppServer.awaitStarted(screen, 10000)).setup().get();
    }

    /** The topic's page as the app opens it (SubjectContentActivity.skipThis), once it lists Alice's card. */
    private static SubjectContentActivity topicPage() {
        SubjectContentActivity.skipThis(RuntimeEnvironment.getApplication(), 61L, false);
        SubjectContentActivity page = open(SubjectContentActivity.class);
        AppServer.await(() -> texts(page).contains("Which phone do you test on?"), 15000);
        return page;
    }

    /** The texts of the page's rows, as its list's adapter makes them (the rows off the screen too). */
    private static List<String> texts(SubjectContentActivity page) {
        ListView list = list(page);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            SubjectContentTest.texts(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    private static ListView list(SubjectContentActivity page) {
        List<ListView> lists = new ArrayList<>();
        View content = page.findViewById(R.id.fl_contain_content);
        if (content != null) {
            collect(content, lists);
        }
        return lists.isEmpty() ? null : lists.get(0);
    }

    /** The view showing text under root, or null. */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps item `item` of the arrow menu of the page's row that shows `row` (scrolled to); the page opens again after the change. */
    private static SubjectContentActivity adminMenu(SubjectContentActivity page, String row, String item) {
        ListView list = list(page);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (find(list.getAdapter().getView(i, null, list), row) != null) {
                list.setSelection(i);
            }
        }
        View[] card = new View[1];
        AppServer.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                card[0] = find(list.getChildAt(i), row) != null ? list.getChildAt(i) : card[0];
            }
            return card[0] != null;
        }, 5000);
        card[0].findViewById(R.id.iv_arrow).performClick();
        GridView menu = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(R.id.container);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View entry = menu.getAdapter().getView(i, null, menu);
            if (find(entry, item) != null) {
                menu.performItemClick(entry, i, i);
            }
        }
        return open(SubjectContentActivity.class);
    }

    private static void collect(View view, List<ListView> into) {
        if (view instanceof ListView) {
            into.add((ListView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Whether the topic's page, as the server gives it now, lists Carol's card. */
    private boolean listsCarols() {
        try {
            return app.call(TOPIC + "index&id=61", null, token).toString().contains(CAROLS);
        } catch (java.io.IOException | org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets Carol's card or Carol back (Subject/sheild type 2), as the settings' lists do, when a test left them out. */
    private void letCarolBack(String list, String entry) throws Exception {
        app.call(TOPIC + "sheild&id=61&type=2&data="
            + java.net.URLEncoder.encode("{\"" + list + "\":[" + entry + "]}", "UTF-8"), null, token);
    }

    /** The topic's settings, from the page's gear, and the screen that its row `row` opens. */
    private static <T extends Activity> T settingsRow(SubjectContentActivity page, String row, Class<T> screen) {
        page.findViewById(R.id.fl_contain_title).findViewById(R.id.btn_right_two).performClick();
        SubjectSettingActivity settings = open(SubjectSettingActivity.class);
        View key = find(settings.getWindow().getDecorView(), row);
        while (!key.hasOnClickListeners()) {
            key = (View) key.getParent();
        }
        key.performClick();
        return open(screen);
    }

    /** Taps the shield button of the first row of a settings list once it shows `row`. */
    private static void letBack(Activity list, String row) {
        RecyclerView rows = list.findViewById(R.id.rv_card);
        AppServer.await(() -> rows.getChildCount() > 0 && find(rows.getChildAt(0), row) != null, 10000);
        rows.getChildAt(0).findViewById(R.id.iv_shield).performClick();
    }

    @Test
    public void theGuidanceEditedInTheSettingsShowsOnThePage() throws Exception {
        SubjectGuidanceActivity guidance = settingsRow(topicPage(), "Guidelines", SubjectGuidanceActivity.class);
        ((EditText) guidance.findViewById(R.id.et_guidance)).setText("Kotlin on phones: tips and questions.");
        guidance.findViewById(R.id.btn_post).performClick();
        try {
            AppServer.await(guidance::isFinishing, 10000);
            assertTrue(texts(topicPage()).contains("Kotlin on phones: tips and questions."));
        } finally {
            app.call(TOPIC + "editSubject", "id=61&content=Writing+apps+in+Kotlin.", token);
        }
    }

    @Test
    public void aGuidanceLongerThanTheInputTakesOpensCutToIt() throws Exception {
        String guidance = "Kotlin on phones: " + String.join("", java.util.Collections.nCopies(8, "tips and questions. "));
        try {
            app.call(TOPIC + "editSubject", "id=61&content=" + java.net.URLEncoder.encode(guidance, "UTF-8"), token);
            SubjectGuidanceActivity screen = settingsRow(topicPage(), "Guidelines", SubjectGuidanceActivity.class);
            EditText input = screen.findViewById(R.id.et_guidance);
            // the input takes 140 characters, and the cursor stands after them
            assertEquals(guidance.substring(0, 140), input.getText().toString());
            assertEquals(140, input.getSelectionEnd());
        } finally {
            app.call(TOPIC + "editSubject", "id=61&content=Writing+apps+in+Kotlin.", token);
        }
    }

    @Test
    public void aRecommendedCardAndAFiledOneShowUnderTheirCategories() throws Exception {
        try {
            SubjectContentActivity page = adminMenu(topicPage(), CAROLS, "RecommendedRecommend");
            AppServer.await(() -> texts(page).contains("Recommended . 1"), 15000);
            SubjectContentActivity again = adminMenu(page, CAROLS, "TipsRecommend");
            AppServer.await(() -> texts(again).contains("Tips . 1"), 15000);
            assertTrue(texts(again).contains("Recommended . 1"));
        } finally {
            app.call(TOPIC + "recommend&id=61&type=2&data=" + java.net.URLEncoder.encode(
                "[{\"contentRefId\":\"5003\",\"contentType\":\"forum\"}]", "UTF-8"), null, token);
            app.call(TOPIC + "setSubjectCate&id=61&tid=5003&cateId=1&type=2", null, token);
        }
    }

    @Test
    public void aHiddenCardLeavesThePageTillItIsShownAgain() throws Exception {
        try {
            SubjectContentActivity page = adminMenu(topicPage(), CAROLS, "Hide post");
            AppServer.await(() -> texts(page).contains("Which phone do you test on?"), 15000);
            assertFalse(texts(page).contains(CAROLS));

            letBack(settingsRow(page, "Posts", ShieldCardActivity.class), CAROLS);
            AppServer.await(this::listsCarols, 10000);
        } finally {
            letCarolBack("contentList", "{\"contentRefId\":\"5003\",\"contentType\":\"forum\"}");
        }
    }

    @Test
    public void aBlockedAuthorsCardsLeaveThePageTillTheAuthorIsUnblocked() throws Exception {
        try {
            SubjectContentActivity page = adminMenu(topicPage(), CAROLS, "Block user");
            AppServer.await(() -> texts(page).contains("Which phone do you test on?"), 15000);
            assertFalse(texts(page).contains(CAROLS));

            letBack(settingsRow(page, "Users", ShieldUserActivity.class), "Carol");
            AppServer.await(this::listsCarols, 10000);
        } finally {
            letCarolBack("personList", "{\"nickname\":\"20003\"}");
        }
    }
}
