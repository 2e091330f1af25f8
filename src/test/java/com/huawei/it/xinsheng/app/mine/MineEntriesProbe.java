package com.huawei.it.xinsheng.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineEntriesProbe {
    @Test
    public void probe() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("carol", "carol-pw");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        BoardListTest.find(root, "Me").performClick();
        AppServer.await(() -> BoardListTest.find(root, "Common setting") != null, 10000);
        System.out.println("MINE:\n" + SearchMainActivityTest.texts(root));
        for (String entry : new String[] {"Scan history", "Personal draft", "Download manage", "Common setting", "module setting suggest fucadmin %1$s"}) {
            try {
                View v = BoardListTest.find(root, entry);
                while (!v.hasOnClickListeners()) v = (View) v.getParent();
                v.performClick();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                System.out.println("ENTRY " + entry + " -> " + next);
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity a = Robolectric.buildActivity(c, next).setup().get();
                AppServer.await(() -> false || true, 100);
                for (int i = 0; i < 40; i++) { AppServer.await(() -> true, 10); org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50); }
                System.out.println("SCREEN " + entry + ":\n" + SearchMainActivityTest.texts(a.getWindow().getDecorView()));
            } catch (Throwable t) {
                System.out.println("FAIL " + entry + ": " + t);
                t.printStackTrace(System.out);
            }
        }
        View face = root.findViewById(root.getResources().getIdentifier("rv_xsmine_maskface", "id", main.getPackageName()));
        face.performClick();
        System.out.println("FACE -> " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
