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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailTest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardJobsTest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PickersTest;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery.XSGalleryActivity;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.SelectCityDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Posting a new thread from a section's template (ThreadActivity, ThreadFragmentNew, PostFragment). */
@RunWith(RobolectricTestRunner.class)
public class PostThreadTest {

    @org.junit.After
    public void closeCards() {
        com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardJobsTest.closeOpened();
    }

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

    /** The card the editor posted (the page the app opens after posting is the card's link), and the card read back. */
    static NewCardDetailActivity posted(AppServer app, Activity editor) {
        editor.findViewById(R.id.right).performClick();
        String url = AppServer.awaitStarted(ShowWebActivity.class, 10000).getStringExtra("url");
        String tid = url.substring(url.indexOf("tid=") + 4);
        NewCardDetailActivity card = CardJobsTest.open(tid, "");
        app.server.forum().posts.removeIf(post -> post.get("id").getAsString().equals(tid));
        return card;
    }

    @Test
    public void anotherSectionPickedInTheEditorBringsItsTemplate() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Context context = RuntimeEnvironment.getApplication();
        BbsPostDataManger.requestBBsPostData(context);
        BbsPostDataManger.reqMyNickList(context);
        AppServer.await(() -> BbsPostDataManger.getSectionById(context, 102) != null && BbsPostDataManger.getsRealNick() != null, 10000);
        ThreadActivity.setFidClassId("SECTION", "102", "");
        ThreadActivity.post(Robolectric.buildActivity(Activity.class).setup().get(), "", "102", "SECTION");
        ThreadActivity screen = Robolectric.buildActivity(ThreadActivity.class, AppServer.awaitStarted(ThreadActivity.class, 2000)).setup().get();
        AppServer.await(() -> screen.findViewById(R.id.linearlayout) != null, 2000);
        // The editor's "send to" opens the sections and their categories (DropDownDoubleMenu); a tap
        // right after another is ignored (the last one may be an earlier test's, on its own clock).
        com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil.isFastDoubleClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        screen.findViewById(R.id.send_to).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView sections = menu.findViewById(R.id.sections);
        for (int i = 0; i < sections.getAdapter().getCount(); i++) {
            if ("Neighbours".equals(((com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean) sections.getAdapter().getItem(i)).name)) {
                sections.performItemClick(sections.getAdapter().getView(i, null, sections), i, i);
            }
        }
        menu.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout form = screen.findViewById(R.id.linearlayout);
        assertTrue(form.getChildAt(1) instanceof com.huawei.it.xinsheng.lib.publics.bbs.view.KeyValueView);
        assertTrue(form.getChildAt(4) instanceof RichEditor);
    }

    @Test
    public void theHomeScreensPostButtonOpensTheEditor() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Context context = RuntimeEnvironment.getApplication();
        BbsPostDataManger.requestBBsPostData(context);
        AppServer.await(() -> BbsPostDataManger.getSectionById(context, 101) != null, 10000);
        com.huawei.it.xinsheng.app.main.MainActivity2 home = Robolectric.buildActivity(com.huawei.it.xinsheng.app.main.MainActivity2.class)
            .setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The bottom bar's button (XsBottomBarHolder) opens the editor once its press animation ends.
        home.findViewById(R.id.iv_mainz_send).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ThreadActivity editor = Robolectric.buildActivity(ThreadActivity.class, AppServer.awaitStarted(ThreadActivity.class, 5000))
            .setup().get();
        AppServer.await(() -> editor.findViewById(R.id.linearlayout) != null, 2000);
        assertTrue(((LinearLayout) editor.findViewById(R.id.linearlayout)).getChildAt(1) instanceof RichEditor);
    }

    @Test
    public void aPictureInsertedInTheBodyShowsOnTheCard() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Context context = RuntimeEnvironment.getApplication();
        BbsPostDataManger.requestBBsPostData(context);
        BbsPostDataManger.reqMyNickList(context);
        AppServer.await(() -> BbsPostDataManger.getSectionById(context, 101) != null && BbsPostDataManger.getsRealNick() != null, 10000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PickersTest.Media.photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/crash.png");
        PickersTest.Media.photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", PickersTest.Media.photo);
        Robolectric.setupContentProvider(PickersTest.Media.class, "media");

        ThreadActivity.setFidClassId("SECTION", "101", "");
        ThreadActivity.post(Robolectric.buildActivity(Activity.class).setup().get(), "", "101", "SECTION");
        ThreadActivity screen = Robolectric.buildActivity(ThreadActivity.class, AppServer.awaitStarted(ThreadActivity.class, 2000)).setup().get();
        AppServer.await(() -> screen.findViewById(R.id.linearlayout) != null, 2000);
        LinearLayout form = screen.findViewById(R.id.linearlayout);
        ((EditText) form.getChildAt(0)).setText("The crash on start");
        ((RichEditor) form.getChildAt(1)).getLastFocusEdit().setText("It stops here:");
        // The keyboard bar's picture button opens the gallery; the picked photo goes into the body.
        screen.findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        XSGalleryActivity picker = Robolectric.buildActivity(XSGalleryActivity.class, gallery.intent).setup().get();
        GridView grid = picker.findViewById(R.id.picsFromSDcard);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        picker.findViewById(R.id.btn_right_three).performClick();
        shadowOf(screen).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        NewCardDetailActivity card = posted(app, screen);
        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        CardImageBean picture = null;
        for (Object part : ((CardDetailAdapter) list.getAdapter()).getData()) {
            picture = part instanceof ImagePartDefinition ? ((ImagePartDefinition) part).data : picture;
        }
        assertTrue(picture.imgUrl, picture.imgUrl.endsWith("crash.png"));
        assertEquals(40, picture.width);
    }

    @Test
    public void aFlatsCityRoomsAndPollShowOnItsCard() throws Exception {
        AppServer app = AppServer.start();
        LinearLayout form = PostPickersTest.openEditor();
        Activity screen = (Activity) form.getContext();
        ((EditText) form.getChildAt(0)).setText("Flat by the lake");
        form.getChildAt(1).performClick();
        SelectCityDialog cities = (SelectCityDialog) ShadowDialog.getLatestDialog();
        AppServer.await(() -> ((ListView) cities.findViewById(R.id.listview_all_city)).getAdapter() != null, 10000);
        ((EditText) cities.findViewById(R.id.et_search)).setText("d");
        ListView found = cities.findViewById(R.id.listview_search_result);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        form.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DataPickerDialog) ((AppBaseActivity) screen).getSupportFragmentManager().findFragmentByTag("housemodel"))
            .getDialog().findViewById(R.id.tv_sure).performClick();
        View vote = form.getChildAt(3);
        ((EditText) vote.findViewById(R.id.subject_name)).setText("Pets allowed?");
        LinearLayout options = vote.findViewById(R.id.option_container);
        ((EditText) options.getChildAt(0).findViewById(R.id.et_option)).setText("Yes");
        ((EditText) options.getChildAt(1).findViewById(R.id.et_option)).setText("No");
        // The poll's question is listed on the card (its options in the poll's own list).
        ((RichEditor) form.getChildAt(4)).getLastFocusEdit().setText("Two rooms, a balcony.");

        String shown = CardDetailTest.listTexts(posted(app, screen).findViewById(R.id.rcv_card_detail));
        for (String text : new String[] {"City: Dongguan", "Rooms: Two rooms", "Pets allowed?", "a balcony"}) {
            assertTrue(shown, shown.contains(text));
        }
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
