package com.huawei.it.xinsheng.app.bbs;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.DetailCacheUtil;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Cards opened from a board's list: a store box (a card of template 16) opens as a board of its cards, the pinned ones
 * first; a card of an offline-capable template opens with its detail, which the list fetched ahead (posts/list).
 */
@RunWith(RobolectricTestRunner.class)
public class BoardOpeningTest {

    /** The headline's "Life" tab, as a signed-in user opens it, once its list shows the title. */
    private static ListView life(String title) throws Exception {
        // the tabs as the login step loads them (AppInfoManager)
        HotspotInfoManager.reqHeadHomeData2(RuntimeEnvironment.getApplication()).execute();
        AppServer.await(() -> HotspotInfoManager.getSelectedItems().stream().anyMatch(m -> "Life".equals(m.getTitle())), 10000);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        AppServer.await(() -> BoardListTest.find(root, "头条") != null, 15000);
        View strip = (View) BoardListTest.find(root, "头条").getParent().getParent();   // the module tabs' strip
        BoardListTest.find(strip, "Life").performClick();
        ShadowLooper.idleMainLooper();
        AppServer.await(() -> BoardListTest.board(main) != null
                && SearchMainActivityTest.texts(BoardListTest.board(main).getView()).contains(title), 15000);
        return listView(BoardListTest.board(main).getView());
    }

    /** A tap on the card of the title in the list. */
    private static void tap(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (SearchMainActivityTest.texts(list.getAdapter().getView(i, null, list)).contains(title)) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
            }
        }
    }

    @Test
    public void aStoreBoxListsItsCards() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        tap(life("Box: Life picks"), "Box: Life picks");
        AppFragmentContentActivity box = Robolectric.buildActivity(AppFragmentContentActivity.class,
                AppServer.awaitStarted(AppFragmentContentActivity.class, 5000)).setup().get();
        View shown = box.getWindow().getDecorView();
        AppServer.await(() -> SearchMainActivityTest.texts(shown).contains("Weekend hiking group"), 15000);
        String texts = SearchMainActivityTest.texts(shown);
        assertTrue(texts, texts.indexOf("The new canteen menu") < texts.indexOf("Weekend hiking group"));
    }

    @Test
    public void anOfflineCardOpensWithTheDetailFetchedByTheList() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        // a card of an offline-capable template (1, a card with pictures) in Life
        JsonObject card = app.server.forum().posts.stream().filter(p -> p.get("id").getAsString().equals("5004")).findFirst().get().deepCopy();
        card.addProperty("id", "5992");
        card.addProperty("title", "Lakeside photo walk");
        card.addProperty("templateType", "1");
        card.remove("attach");
        app.server.forum().posts.add(card);
        try {
            ListView list = life("Lakeside photo walk");
            // the list fetches the details of its offline-capable cards ahead
            AppServer.await(() -> DetailCacheUtil.getCacheById("5992") != null, 10000);
            tap(list, "Lakeside photo walk");
            Intent page = AppServer.awaitStarted(ShowWebActivity.class, 5000);
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("tid=5992"));
            // the card page is handed the list's detail of the card (ShowWebActivity.getIntent keeps it for its fragment)
            String detail = ReflectionHelpers.getStaticField(ShowWebFragment.class, "largeContent");
            assertTrue(detail, detail != null && detail.contains("\"uuid\":\"5992\"") && detail.contains("Lakeside photo walk"));
        } finally {
            app.server.forum().posts.remove(card);
        }
    }

    /** The list that shows: the older board page's list, in the frame that the current page hides, is passed over. */
    private static ListView listView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
