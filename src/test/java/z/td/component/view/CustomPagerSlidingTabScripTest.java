package z.td.component.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectHallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The topic hall's pager and tab strip: one tab a topic sort type of the server's configuration. */
@RunWith(RobolectricTestRunner.class)
public class CustomPagerSlidingTabScripTest {
    @Test
    public void topicHallShowsATabForEachSortType() throws Exception {
        AppServer.start();
        ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication()).execute();
        AppServer.await(() -> ConfigInfoManager.Companion.getSubjectSortType().size() == 2, 15000);

        SubjectHallActivity hall = Robolectric.buildActivity(SubjectHallActivity.class).setup().get();
        CustomPagerSlidingTabScrip tabs = hall.findViewById(R.id.tab_indicator);
        List<String> titles = new ArrayList<>();
        texts(tabs, titles);
        assertEquals(List.of("Newest", "Hottest"), titles);
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
