package com.huawei.it.xinsheng.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import framework.core.common.util.PreferenceHelper;

/** The older login-advert screen pages through the start-screen adverts kept for the user. */
@RunWith(RobolectricTestRunner.class)
public class AdvShowTest {

    @Test
    public void theKeptAdvertsArePages() {
        LoginAdvBean adverts = new LoginAdvBean();
        for (String id : new String[]{"31", "32"}) {
            LoginAdvBean.AdvItem item = new LoginAdvBean.AdvItem();
            item.ad_id = id;
            item.img_url = "http://forum.example/adv/" + id + ".png";
            adverts.result.add(item);
        }
        PreferenceHelper.putObject("com.huawei.data", "loginAdvData_" + UserInfo.getUserName("guest"), adverts);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvShowActivity.class);
        AdvShowActivity screen = Robolectric.buildActivity(AdvShowActivity.class, intent).setup().get();
        ViewPager pager = pager(screen.findViewById(R.id.fl_contain));
        assertEquals(2, pager.getAdapter().getCount());
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
