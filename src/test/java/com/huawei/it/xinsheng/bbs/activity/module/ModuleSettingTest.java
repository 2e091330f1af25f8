package com.huawei.it.xinsheng.bbs.activity.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;
import com.huawei.it.xinsheng.main.db.TSettingModuleAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The forum's module settings: a module switched off is kept so when the choice is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ModuleSettingTest {

    private static TBoardBlockResult module(String fid, String name, int position) {
        TBoardBlockResult block = new TBoardBlockResult();
        block.setFid(fid);
        block.setfName(name);
        block.setnState(1);
        block.setnPosition(position);
        block.setfType("1");
        block.setfTime("0");
        return block;
    }

    @Test
    public void aModuleSwitchedOffIsKept() throws Exception {
        AppServer.start();
        // The forum's modules as the older login keeps them (LoginData.updateBoardBlockDB).
        TSettingModuleAdapter table = new TSettingModuleAdapter(RuntimeEnvironment.getApplication());
        table.open();
        table.deleteAll();
        ArrayList<TBoardBlockResult> modules = new ArrayList<>();
        modules.add(module("101", "Tech talk", 1));
        modules.add(module("102", "Life", 2));
        table.saveAll(modules);
        table.close();

        ModuleSettingActivity screen = Robolectric.buildActivity(ModuleSettingActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lvw_module_setting);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        screen.getActionBarSafe().getCustomView().findViewById(R.id.btn_right_two).performClick();
        assertTrue(screen.isFinishing());

        table.open();
        ArrayList<TBoardBlockResult> kept = table.queryAll();
        table.close();
        assertEquals("101", kept.get(0).getFid());
        assertEquals(0, kept.get(0).getnState());
        assertEquals(1, kept.get(1).getnState());
    }
}
