package com.huawei.it.xinsheng.lib.publics.bbs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.BbsPostDataManger;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.richeditor.RichEditor;
import http.MediaTypes;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Posting a new thread from a section's template (ThreadActivity, ThreadFragmentNew, PostFragment). */
@RunWith(RobolectricTestRunner.class)
public class PostThreadTest {

    @Test
    public void aThreadPostedFromTheSectionTemplateIsListedInTheSection() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Context context = RuntimeEnvironment.getApplication();
        // What the app loads after login (AppInfoManager): the sections' templates and the user's masks.
        BbsPostDataManger.requestBBsPostData(context);
        BbsPostDataManger.reqMyNickList(context);
        AppServer.await(() -> BbsPostDataManger.getSectionById(context, 102) != null && BbsPostDataManger.getsRealNick() != null, 10000);

        // As a board page asks through the web bridge: its section (setForumSectionClass), then the post page (WebUtil).
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.setFidClassId("SECTION", "102", "");
        ThreadActivity.post(home, "", "102", "SECTION");
        Intent intent = AppServer.awaitStarted(ThreadActivity.class, 2000);
        ThreadActivity screen = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
        AppServer.await(() -> screen.findViewById(R.id.linearlayout) != null, 2000);
        LinearLayout form = screen.findViewById(R.id.linearlayout);
        ((EditText) form.getChildAt(0)).setText("Board games on Friday");
        ((RichEditor) form.getChildAt(1)).getLastFocusEdit().setText("Bring your own, the canteen has tables.");
        screen.findViewById(R.id.right).performClick();
        AppServer.awaitStarted(ShowWebActivity.class, 10000);

        String listed = listSection(context, "102");
        assertTrue(listed, listed.contains("Board games on Friday"));
    }

    /** The section's newest cards, as the board page (HuaweiFamilyContentFragment) asks for them. */
    static String listSection(Context context, String sectionId) throws Exception {
        JSONObject params = new JSONObject().put("sectionId", sectionId).put("categoryId", "")
                .put("orderBy", "LAST_POST").put("limit", 20).put("lastPostId", "");
        String[] answer = new String[1];
        Requester.reqJson(context, UrlManager.sectionsListDataUrl(), MediaTypes.JSON, params.toString(),
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onResponseClass(JSONObject json) {
                        answer[0] = json.toString();
                    }
                });
        AppServer.await(() -> answer[0] != null, 10000);
        return answer[0];
    }
}
