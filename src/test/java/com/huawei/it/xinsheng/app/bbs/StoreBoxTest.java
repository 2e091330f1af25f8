package com.huawei.it.xinsheng.app.bbs;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A store box in a board's list (a card of template 16) opens as a board of its cards, the pinned ones first. */
@RunWith(RobolectricTestRunner.class)
public class StoreBoxTest {

    @Test
    public void aStoreBoxListsItsCards() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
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
                && SearchMainActivityTest.texts(BoardListTest.board(main).getView()).contains("Box: Life picks"), 15000);
        ListView list = listView(BoardListTest.board(main).getView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (SearchMainActivityTest.texts(list.getAdapter().getView(i, null, list)).contains("Box: Life picks")) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
            }
        }

        AppFragmentContentActivity box = Robolectric.buildActivity(AppFragmentContentActivity.class,
                AppServer.awaitStarted(AppFragmentContentActivity.class, 5000)).setup().get();
        View shown = box.getWindow().getDecorView();
        AppServer.await(() -> SearchMainActivityTest.texts(shown).contains("Weekend hiking group"), 15000);
        String texts = SearchMainActivityTest.texts(shown);
        assertTrue(texts, texts.indexOf("The new canteen menu") < texts.indexOf("Weekend hiking group"));
    }

    private static ListView listView(View view) {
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
