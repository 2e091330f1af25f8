package com.huawei.it.xinsheng.news.activity;

import android.content.Intent;
import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older service accounts: an account found among all of them and followed from its details is among the user's. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAccountTest {

    @Test
    public void anAccountFollowedFromItsDetailsIsAmongTheUsers() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        try {
            AddServiceActivity all = Robolectric.buildActivity(AddServiceActivity.class).setup().get();
            AppServer.await(() -> SearchMainActivityTest.texts(all.getWindow().getDecorView()).contains("Canteen"), 10000);
            ServiceNumBean.ServiceNumResult canteen = null;
            for (ServiceNumBean.ServiceNumResult account : all.serviceList) {
                canteen = "Canteen".equals(account.nodeName) ? account : canteen;
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class).putExtra("serviceInfos", canteen);
            ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
            detail.findViewById(R.id.bt_news_follow).performClick();
            AppServer.await(() -> app.server.forum().oldService.subscriptions.contains("10001|602"), 10000);

            ServiceListActivity mine = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
            View root = mine.getWindow().getDecorView();
            AppServer.await(() -> SearchMainActivityTest.texts(root).contains("Canteen") && SearchMainActivityTest.texts(root).contains("IT Help Desk"), 10000);
        } finally {
            app.server.forum().oldService.subscriptions.clear();
        }
    }
}
