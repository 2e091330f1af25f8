package com.huawei.it.xinsheng.lib.publics.app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BBSReplyCardActivity;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data loaded after login downloads the user's emoji packages; the reply screen's emoji keyboard
 * then shows the package's page, and an emoticon tapped there goes into the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiKeyboardTest {

    private static GridView grid(View view) {
        if (view instanceof GridView && view.isShown()) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aDownloadedEmoticonTappedInTheKeyboardGoesIntoTheReply() throws Exception {
        AppServer.start().signIn("carol", "carol-pw");
        AppInfoManager.initAllData(RuntimeEnvironment.getApplication(), null);
        AppServer.await(() -> EmojiCache.isDownloaded(1), 15000);
        assertEquals(2, EmojiCache.getEmotions(1).size());
        assertTrue(new File(EmojiCache.getEmotions(1).get(0).getPath()).length() > 0);

        BBSReplyCardActivity screen = Robolectric.buildActivity(BBSReplyCardActivity.class,
                ActivitySkipUtils.getBBSReplyCardIntent(RuntimeEnvironment.getApplication(), "5002",
                        "The new canteen menu", "102", "", false, null)).setup().get();
        EditText input = screen.findViewById(R.id.input_content_send_post_bbs);
        input.setText("Good ");
        input.setSelection(input.length());
        screen.findViewById(R.id.iv_motion).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GridView emoticons = grid(screen.getWindow().getDecorView());
        assertNotNull(emoticons);
        assertEquals(2, emoticons.getAdapter().getCount());
        emoticons.getAdapter().getView(0, null, emoticons).performClick();
        assertEquals("Good [emoji:1]", input.getText().toString());
    }

    private static Emoticon emoticon(int emojiId) {
        Emoticon emoticon = new Emoticon();
        emoticon.setEmojiId(emojiId);
        emoticon.setAid(emojiId);
        emoticon.setName("e" + emojiId);
        return emoticon;
    }

    @Test
    public void aPackagesNewEmoticonListReplacesItsStoredRows() throws Exception {
        AppServer.start();
        int packId = 9001;
        // as EmojiInfoManager keeps the server's list in memory, then downloads it
        List<Emoticon> listed = Arrays.asList(emoticon(901), emoticon(902));
        EmojiCache.saveEmotions(packId, listed);
        EmoticonPkg pkg = new EmoticonPkg(null, packId, "pack", "", 0);
        try {
            EmojiCache.addDownloadedPackage(pkg, new ArrayList<>(listed));
            // the package's list as the server sends it later
            EmojiCache.saveEmotions(packId, Arrays.asList(emoticon(903)));

            int rows = 0;
            for (Emoticon stored : DBService.get().queryList(Emoticon.class)) {
                if (stored.getPackId() != null && stored.getPackId() == packId) {
                    rows++;
                }
            }
            assertEquals(1, rows);
            assertEquals(1, EmojiCache.getEmotions(packId).size());
        } finally {
            EmojiCache.deleteDownloadPackage(pkg);
        }
    }
}
