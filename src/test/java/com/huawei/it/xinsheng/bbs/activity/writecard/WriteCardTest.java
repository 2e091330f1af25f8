package com.huawei.it.xinsheng.bbs.activity.writecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.activity.LoginActivity;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.activity.personal.DraftBox;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DBAdapter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The older composer: a new card posted in a board (with an attachment), one kept in the draft box instead, its nickname switch. */
@RunWith(RobolectricTestRunner.class)
public class WriteCardTest {

    /**
     * Signs alice in as the older start leaves her: the boards and their classes (the app's data),
     * her masks as the login's nick list keeps them, her uid and key in "com.huawei.user".
     */
    public static String signIn(AppServer app) throws Exception {
        // Each test gets a new database file, while the current version's tables stay open on an earlier one.
        ReflectionHelpers.setStaticField(DBAdapter.class, "db", null);
        DBAdapter.init();
        String token = app.signIn("alice", "alice-pw");
        boolean[] loaded = new boolean[1];
        AppInfoManager.initAllData(RuntimeEnvironment.getApplication(), new AppInfoManager.IInitAppDataListener() {
            public void onSuccess() {
                loaded[0] = true;
            }

            public void onError(String msg) {
                throw new AssertionError(msg);
            }
        });
        AppServer.await(() -> loaded[0], 10000);
        TNickListAdapter nicks = new TNickListAdapter(RuntimeEnvironment.getApplication());
        nicks.open();
        nicks.deleteAllData();
        TNickListResult mask = new TNickListResult();
        mask.setMaskId("20001");
        mask.setMaskName("Alice");
        mask.setStatus("1");
        mask.setCredit_score("0");
        mask.setIsTrueName("0");
        mask.setIsPubUser("0");
        ArrayList<TNickListResult> list = new ArrayList<>();
        list.add(mask);
        nicks.insertTNickResult(list);
        nicks.close();
        RuntimeEnvironment.getApplication().getSharedPreferences("com.huawei.user", 0).edit()
                .putInt("uid", 10001).putString("userKey", "alice").commit();
        XinshengApp.getInstance();
        return token;
    }

    private static WriteCardActivity compose(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteCardActivity.class)
                .putExtra("fid", 101).putExtra("tClass", 11);
        WriteCardActivity screen = Robolectric.buildActivity(WriteCardActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.editText_input_title)).setText(title);
        ((EditText) screen.findViewById(R.id.editText_input_content)).setText("Bring the ones you no longer use.");
        return screen;
    }

    @Test
    public void aPostedCardIsListedInItsBoard() throws Exception {
        AppServer app = AppServer.start();
        String token = signIn(app);
        WriteCardActivity screen = compose("Old phones for the lab");
        screen.onClick(screen.getSupportActionBar().getCustomView().findViewById(R.id.btn_right_two));
        try {
            AppServer.await(screen::isFinishing, 10000);
            assertTrue(app.call("xsgw/app/user/v1/sections/posts/list/get?sectionId=101&orderBy=LAST_POST", null,
                    token).toString().contains("Old phones for the lab"));
        } finally {
            app.server.forum().posts.removeIf(p -> p.get("title").getAsString().equals("Old phones for the lab"));
        }
    }

    /**
     * The attachment button asks how much of alice's space is left (attach/checkUseAbleSpace) and opens the file
     * browser with it; the file chosen there is uploaded (attach/uploadAttach) as the card is posted, and the card
     * carries it.
     */
    @Test
    public void aCardPostedWithAnAttachmentCarriesIt() throws Exception {
        AppServer app = AppServer.start();
        String token = signIn(app);
        // the older start keeps the boards' attachment limits (forum/forumClass), which the composer applies
        RuntimeEnvironment.getApplication().getSharedPreferences("com.huawei.setting", 0).edit()
                .putBoolean("isFirstLoginLog", false).commit();
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppServer.awaitStarted(MainActivity.class, 15000);
        // the phone's storage, which the file browser lists
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        WriteCardActivity screen = compose("Phones in the lab");
        screen.onClick(screen.findViewById(R.id.attachment));
        Intent browse = AppServer.awaitStarted(FileManagementActivity.class, 10000);
        // what is left of her 20 MB after the attachments on her cards
        long space = app.call("index.php?app=mobile&mod=attach&act=checkUseAbleSpace", null, token).getLong("result");
        assertEquals(space, browse.getLongExtra("currentRemainerSpace", 0));
        assertTrue(space > 0 && space < 20971520L);
        File list = new File(RuntimeEnvironment.getApplication().getFilesDir(), "phones.txt");
        Files.write(list.toPath(), "Six phones, two tablets.".getBytes(StandardCharsets.UTF_8));
        shadowOf(screen).receiveResult(browse, Activity.RESULT_OK, new Intent().putExtra("path", list.getPath()));
        screen.onClick(screen.getSupportActionBar().getCustomView().findViewById(R.id.btn_right_two));
        try {
            AppServer.await(screen::isFinishing, 15000);
            String tid = null;
            synchronized (app.server.forum()) {
                for (JsonObject post : app.server.forum().posts) {
                    tid = post.get("title").getAsString().equals("Phones in the lab") ? post.get("id").getAsString() : tid;
                }
            }
            JSONObject card = app.call("index.php?app=mobile&mod=forum&act=detail&tid=" + tid, null, token);
            assertEquals("phones.txt", card.getJSONArray("topic").getJSONObject(0).getJSONArray("attach").getJSONObject(0).getString("name"));
        } finally {
            synchronized (app.server.forum()) {
                app.server.forum().posts.removeIf(p -> p.get("title").getAsString().equals("Phones in the lab"));
            }
        }
    }

    /** The composer's nickname switch: another of alice's nicknames becomes the one she writes under (space/setMask). */
    @Test
    public void theNicknameSwitchMakesAnotherNicknameTheOneInUse() throws Exception {
        AppServer app = AppServer.start();
        String token = signIn(app);
        // a second nickname of hers, kept in the nick list as the older login keeps her masks (space/maskList)
        String maskId = app.call("xsperson/app/user/v1/nickname", "maskName=Ally", token).getJSONObject("data").getString("maskId");
        TNickListAdapter nicks = new TNickListAdapter(RuntimeEnvironment.getApplication());
        nicks.open();
        TNickListResult other = new TNickListResult();
        other.setMaskId(maskId);
        other.setMaskName("Ally");
        other.setStatus("0");
        other.setCredit_score("0");
        other.setIsTrueName("0");
        other.setIsPubUser("0");
        ArrayList<TNickListResult> list = new ArrayList<>();
        list.add(other);
        nicks.insertTNickResult(list);
        nicks.close();
        try {
            WriteCardActivity screen = compose("Under another name");
            screen.onClick(screen.findViewById(R.id.nickNameBlock));
            ListView masks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            int row = 0;
            while (!"Ally".equals(((TNickListResult) masks.getAdapter().getItem(row)).getMaskName())) {
                row++;
            }
            masks.performItemClick(null, row, row);
            TextView shown = screen.findViewById(R.id.nickNameBlock).findViewById(R.id.nickname_tv);
            AppServer.await(() -> "Ally".equals(shown.getText().toString()), 10000);
            assertEquals(maskId, app.server.forum().users.get("10001").get("maskId").getAsString());
        } finally {
            // The server is shared by all tests: alice writes as Alice again, and Ally goes.
            app.call("index.php?app=mobile&mod=space&act=setMask&maskid=20001", null, token);
            synchronized (app.server.forum()) {
                app.server.forum().users.get("10001").getAsJsonArray("otherMasks")
                        .remove(app.server.forum().users.get("10001").getAsJsonArray("otherMasks").size() - 1);
            }
        }
    }

    @Test
    public void aCardKeptAsADraftIsInTheDraftBox() throws Exception {
        signIn(AppServer.start());
        WriteCardActivity screen = compose("A draft about old phones");
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        assertTrue(screen.isFinishing());

        DraftBox box = Robolectric.buildActivity(DraftBox.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(SearchMainActivityTest.texts(box.getWindow().getDecorView()).contains("A draft about old phones"));
    }

    /** The draft box, opened while it is empty, lists a card kept as a draft meanwhile once it is shown again. */
    @Test
    public void aDraftKeptWhileTheEmptyBoxIsOpenIsListedOnReturn() throws Exception {
        signIn(AppServer.start());
        ActivityController<DraftBox> box = Robolectric.buildActivity(DraftBox.class).setup();
        box.pause().stop();
        WriteCardActivity screen = compose("A draft kept after the box");
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        box.restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(SearchMainActivityTest.texts(box.get().getWindow().getDecorView()).contains("A draft kept after the box"));
    }
}
