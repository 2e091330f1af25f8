package com.huawei.it.xinsheng.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.mine.activity.AdminHeadlinesSort;
import com.huawei.it.xinsheng.app.mine.activity.AdministratorActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An administrator reorders the recommended headlines and takes one off, from the mine tab's admin menu. */
@RunWith(RobolectricTestRunner.class)
public class AdminSortTest {

    private static String ids(AdminHeadlinesSort sort) {
        StringBuilder ids = new StringBuilder();
        for (Object item : sort.dataList) {
            ids.append(((AdvForumResult) item).id).append(' ');
        }
        return ids.toString().trim();
    }

    /** The list as the server gives it now. */
    private static String reload(AdminHeadlinesSort sort) {
        sort.dataList.clear();
        sort.lastId = "0";
        sort.loadSortList();
        AppServer.await(() -> !sort.dataList.isEmpty(), 10000);
        return ids(sort);
    }

    @Test
    public void aNewOrderAndACancelAreReadBack() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("carol", "carol-pw");
        assertEquals(true, UserInfo.isAdmin(false));

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        String entry = main.getString(R.string.module_setting_suggest_fucadmin);
        BoardListTest.find(root, "Me").performClick();
        AppServer.await(() -> BoardListTest.find(root, entry) != null, 10000);
        View row = BoardListTest.find(root, entry);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AdministratorActivity admin = Robolectric.buildActivity(AdministratorActivity.class,
                AppServer.awaitStarted(AdministratorActivity.class, 2000)).setup().get();
        admin.findViewById(R.id.ll_stor).performClick();
        AdminHeadlinesSort sort = Robolectric.buildActivity(AdminHeadlinesSort.class,
                AppServer.awaitStarted(AdminHeadlinesSort.class, 2000)).setup().get();
        AppServer.await(() -> sort.dataList.size() >= 2, 10000);
        String[] shown = ids(sort).split(" ");
        String first = shown[0];
        String second = shown[1];

        // a drag swaps the first two; the confirm button sends the order, and the list is loaded again
        sort.adapter.swapItems(0, 1);
        sort.findViewById(R.id.tv_right_text).performClick();
        AppServer.await(() -> sort.getString(R.string.admin_stor_ok).equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppServer.await(() -> sort.dataList.size() == shown.length, 10000);   // loaded again from the server
        assertTrue(String.join(" ", shown) + " then " + ids(sort), ids(sort).startsWith(second + " " + first));

        try {
            sort.adapter.confirmCancel(first);
            Dialog query = ShadowDialog.getLatestDialog();
            query.findViewById(R.id.confirm).performClick();
            AppServer.await(() -> sort.getString(R.string.cancel_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
            String left = reload(sort);
            assertTrue(left, (left + " ").startsWith(second + " ") && !left.contains(first));
        } finally {
            // the home feed of the other tests on this server keeps the seed's recommendations and order
            for (JsonObject post : app.server.forum().posts) {
                post.remove("recommendSort");
                if (post.get("id").getAsString().equals(first)) {
                    post.addProperty("recommended", true);
                }
            }
        }
    }
}
