package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebFragment;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.network.HttpClientHolder;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentInputPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FloorHostHandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.GridImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PatrolFooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CommentHelper;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PatrolFooterBean;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The jobs on a native card screen (NewCardDetailActivity) against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    private AppServer app;

    @Before
    public void startServer() throws Exception {
        app = AppServer.start();
        // A tap right after another is ignored (XsViewUtil.isFastDoubleClick); the last one may be an earlier
        // test's, on that test's clock: the taps here come well after one now.
        com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil.isFastDoubleClick(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * Logs in as alice as the app keeps a login: her session cookie from the sign-in service, her
     * user data, and her current mask (AutoLoginManager).
     */
    void loginAlice() throws Exception {
        login("10001", "alice", "20001", "Alice");
    }

    void login(String uid, String account, String maskId, String maskName) throws Exception {
        String token = app.call("signin/login", "account=" + account + "&password=" + account + "-pw", null)
            .getJSONObject("data").getString("hwsso_login");
        XsCookieManager.setCookie("hwsso_login=" + token);
        XsCookieManager.setCookieTime();
        // The session cookie as the app's HTTP client keeps it from a sign-in answer (setCookie clears it first).
        okhttp3.HttpUrl server = okhttp3.HttpUrl.get(app.server.baseUrl());
        HttpClientHolder.getInstance().getClient().cookieJar().saveFromResponse(server,
            Collections.singletonList(okhttp3.Cookie.parse(server, "hwsso_login=" + token + "; Path=/")));
        CardDetailTest.login(uid, account);
        Nick nick = new Nick();
        nick.setMaskId(maskId);
        nick.setMaskName(maskName);
        nick.setRecentlyUsed(true);
        DBService.get().deleteAll(Nick.class);
        DBService.get().insertInTx(Nick.class, Collections.singletonList(nick));
    }

    /** The card screens that tests opened: closed after each test, as a user leaves them (their card broadcast receivers go too). */
    public static final List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @After
    public void closeCards() {
        closeOpened();
    }

    public static void closeOpened() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    public static NewCardDetailActivity open(String tid, String topicType) {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, NewCardDetailActivity.class);
        intent.putExtra("bundle", new ThreadParams(tid).setSyncType("1").setTopicType(topicType));
        ActivityController<NewCardDetailActivity> screen = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup();
        opened.add(screen);
        NewCardDetailActivity card = screen.get();
        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        AppServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2, 15000);
        return card;
    }

    /** The item of the card list that shows the index-th part of the given class, bound as the list binds it. */
    public static RecyclerView.ViewHolder holder(Activity card, Class<?> part, int index) {
        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        List<BasePartDefinition> parts = ((CardDetailAdapter) list.getAdapter()).getData();
        for (int i = 0; i < parts.size(); i++) {
            if (part.isInstance(parts.get(i)) && index-- == 0) {
                RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
                list.getAdapter().bindViewHolder(holder, i);
                // On screen, as the list shows it: a card item takes its taps once attached.
                ((ViewGroup) card.findViewById(android.R.id.content)).addView(holder.itemView);
                return holder;
            }
        }
        throw new AssertionError("no " + part.getSimpleName() + " in the card");
    }

    /** The card as the server gives it to a user (mobile/forum/detail). */
    JSONObject detail(String tid, String uid, String account) throws Exception {
        return app.call("index.php?app=mobile&mod=forum&act=detail&tid=" + tid + "&uid=" + uid
            + "&userKey=" + account + "_1", null, null);
    }

    @Test
    public void praisingAndCollectingTheCardAreStored() throws Exception {
        loginAlice();
        NewCardDetailActivity card = open("5002", "");
        View tools = holder(card, FloorHostHandlePartDefinition.class, 0).itemView;

        // A user looks at the card a moment before tapping (a tap right after another is ignored).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        tools.findViewById(R.id.sv_praise).performClick();
        AppServer.await(() -> "1".equals(call(() -> detail("5002", "10001", "alice").getString("istips"))), 10000);
        tools.findViewById(R.id.sv_collection).performClick();
        try {
            AppServer.await(() -> "1".equals(call(() -> detail("5002", "10001", "alice").getString("haveCollection"))), 10000);
            assertEquals("1", detail("5002", "10001", "alice").getString("ding"));

            // A floor's praise, from its footer.
            View floor = holder(card, FooterPartDefinition.class, 0).itemView;
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            floor.findViewById(R.id.ll_praise).performClick();
            AppServer.await(() -> "1".equals(call(() -> detail("5002", "10001", "alice").getJSONArray("result")
                .getJSONObject(0).getString("istips"))), 10000);
        } finally {
            // The server is shared by all tests: the collection is taken back (MineCollectionTest collects the card).
            app.call("index.php?app=mobile&mod=space&act=deleteCollection", "id=5002", tokenOfAlice());
        }
    }

    @Test
    public void aCommentOnAFloorIsListedAfter() throws Exception {
        loginAlice();
        NewCardDetailActivity card = open("5001", "");
        RecyclerView.ViewHolder footer = holder(card, FooterPartDefinition.class, 1);
        String pid = ((CardFooterBean) ((CardDetailAdapter) ((RecyclerView) card.findViewById(R.id.rcv_card_detail))
            .getAdapter()).getData().get(footer.getLayoutPosition()).data).getPid();

        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        int rows = list.getAdapter().getItemCount();
        footer.itemView.findViewById(R.id.ll_comment).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) card.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.et_content)).setText("Which old one?");
        dialog.getDialog().findViewById(R.id.btn_send).performClick();

        AppServer.await(() -> list.getAdapter().getItemCount() > rows, 10000);
        assertTrue(CardDetailTest.listTexts(list).contains("Which old one?"));
        assertTrue(app.call("index.php?app=mobile&mod=Forum&act=commentList&tid=5001&pid=" + pid, null, null)
            .toString().contains("Which old one?"));
    }

    @Test
    public void aFloorWithMoreCommentsThanItShowsCountsTheRest() throws Exception {
        String token = tokenOfAlice();
        List<String> added = new java.util.ArrayList<>();
        try {
            for (String text : new String[] {"First", "Second", "Third"}) {
                added.add(app.call("index.php?app=mobile&mod=Forum&act=postCommentReply", "tid=5002&pid=7003&content=" + text, token)
                    .getString("cid"));
            }
            loginAlice();
            NewCardDetailActivity card = open("5002", "");
            View more = holder(card, com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition.class, 0)
                .itemView;
            // two of the three are shown
            assertEquals("More comments (1)", ((android.widget.TextView) more.findViewById(R.id.comment_string)).getText().toString());
        } finally {
            for (String cid : added) {
                app.call("index.php?app=mobile&mod=Forum&act=deleteComment", "cid=" + cid, token);
            }
        }
    }

    @Test
    public void aReplyToACommentBeforeAReplyBoxIsListedOnce() throws Exception {
        AppPublicsManager.get().addTempData("view_Speaks_only", false);
        CardHeaderBean header = new CardHeaderBean("debate", "1");
        header.extra = new CardInfoBean("debate", "1");
        CardFooterBean footer = new CardFooterBean("debate", "1");
        footer.extra = header;
        CardCommentBean comment = new CardCommentBean("debate", "1");
        comment.extra = header;
        CardCommentInputBean input = new CardCommentInputBean("debate", "1");
        input.extra = header;
        // A floor's footer, one comment (the one replied to) and the reply box under it.
        List<BasePartDefinition> parts = new java.util.ArrayList<>(java.util.Arrays.asList(
            new HeaderPartDefinition(header),
            new FooterPartDefinition(footer),
            new CardCommentPartDefinition(comment),
            new CommentInputPartDefinition(input)));
        Nick nick = new Nick();
        nick.setMaskId("20001");
        nick.setMaskName("Alice");

        // The reply to the comment at 2 goes in front of the reply box, once.
        int at = new CommentHelper().commentSuccess(RuntimeEnvironment.getApplication(), null, null, parts, comment, 2, "Me too", nick);
        assertEquals(5, parts.size());
        assertEquals("Me too", ((CardCommentBean) parts.get(at).data).content.toString());
        assertEquals(7, parts.get(at + 1).getViewType());
    }

    @Test
    public void aFloorHeaderLeavingTheScreenLeavesTheNameRefreshToTheOthers() throws Exception {
        loginAlice();
        NewCardDetailActivity card = open("5001", "");
        holder(card, HeaderPartDefinition.class, 0);
        View other = holder(card, HeaderPartDefinition.class, 1).itemView;
        ((ViewGroup) other.getParent()).removeView(other);

        // The headers still shown reload the name (their wait shows) when it is renamed.
        Dialog before = ShadowDialog.getLatestDialog();
        z.td.component.constant.Broadcast.WEEKEND_NAME_REFRESH.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
    }

    @Test
    public void aReplyToTheCardIsAFloorListedAfter() throws Exception {
        loginAlice();
        NewCardDetailActivity card = open("5001", "");
        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        card.findViewById(R.id.tv_answer).performClick();
        // The reply screen (part bbs) posts the floor and hands its answer back to the card.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(card).getNextStartedActivityForResult();
        Activity reply = Robolectric.buildActivity(com.huawei.it.xinsheng.app.bbs.BBSReplyCardActivity.class,
            started.intent).setup().get();
        ((EditText) reply.findViewById(R.id.input_content_send_post_bbs)).setText("Two phones and an old tablet.");
        reply.findViewById(R.id.right).performClick();
        AppServer.await(reply::isFinishing, 10000);
        shadowOf(card).receiveResult(started.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());

        AppServer.await(() -> CardDetailTest.listTexts(list).contains("Two phones and an old tablet."), 10000);
        assertTrue(detail("5001", "10001", "alice").toString().contains("Two phones and an old tablet."));
    }

    @Test
    public void aFloorsTranslationIsShownAndABetterOneSent() throws Exception {
        loginAlice();
        NewCardDetailActivity card = open("5001", "");
        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        // Carol's floor (after the hot floor and the first floor).
        holder(card, FooterPartDefinition.class, 2).itemView.findViewById(R.id.ll_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        item(menu, card.getString(R.string.card_menu_show_chinese_content)).performClick();
        AppServer.await(() -> CardDetailTest.listTexts(list).contains("一部旧的，一部新的"), 10000);

        holder(card, com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition.class, 0)
            .itemView.findViewById(R.id.tv_better).performClick();
        BetterTranslateActivity better = Robolectric.buildActivity(BetterTranslateActivity.class,
            AppServer.awaitStarted(BetterTranslateActivity.class, 5000)).setup().get();
        ViewGroup edit = better.findViewById(R.id.etpc_translate);
        for (int i = 0; i < edit.getChildCount(); i++) {
            if (edit.getChildAt(i) instanceof EditText) {
                ((EditText) edit.getChildAt(i)).setText("一部旧手机和一部新手机，两种都能测到。");
            }
        }
        better.findViewById(R.id.tv_submit).performClick();
        AppServer.await(better::isFinishing, 10000);
        assertTrue(app.call("index.php?app=mobile&mod=Forum&act=getTranslate&tid=5001&pid=7002&type=2", null, null)
            .toString().contains("一部旧手机和一部新手机"));
    }

    @Test
    public void aShownFloorTranslationIsHiddenFromTheFloorMenu() throws Exception {
        loginAlice();
        NewCardDetailActivity card = open("5001", "");
        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        holder(card, FooterPartDefinition.class, 2).itemView.findViewById(R.id.ll_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        item(menu, card.getString(R.string.card_menu_show_chinese_content)).performClick();
        AppServer.await(() -> CardDetailTest.listTexts(list).contains("一部旧的，一部新的"), 10000);

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        holder(card, FooterPartDefinition.class, 2).itemView.findViewById(R.id.ll_menu).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        item(menu, card.getString(R.string.card_menu_hide_chinese_content)).performClick();
        assertTrue(!CardDetailTest.listTexts(list).contains("一部旧的，一部新的"));
    }

    @Test
    public void anAttachmentOfTheCardIsDownloaded() throws Exception {
        loginAlice();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        NewCardDetailActivity card = open("5004", "");
        View attach = holder(card, com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AttachPartDefinition.class, 0)
            .itemView;
        assertEquals("route", ((android.widget.TextView) attach.findViewById(R.id.tv_attach)).getText().toString());
        attach.findViewById(R.id.iv_download_status).performClick();

        // The download screen fetches the file from the server into the attachment folder.
        Intent online = AppServer.awaitStarted(com.huawei.it.xinsheng.app.more.attachment.activity.OnlineAccessoriesActivity.class, 5000);
        Robolectric.buildActivity(com.huawei.it.xinsheng.app.more.attachment.activity.OnlineAccessoriesActivity.class, online).setup();
        java.io.File file = new java.io.File(com.huawei.it.xinsheng.lib.publics.publics.config.FilePath.getAttachPath("txt"), "route.txt");
        AppServer.await(() -> file.length() == 62, 10000);
        assertEquals("Meet at the north gate at 8:00. Bring water and a rain jacket.",
            new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8));
    }

    @Test
    public void theAuthorEndsARecruitmentFromTheMenu() throws Exception {
        loginAlice();
        NewCardDetailActivity card = open("5008", "");
        moreMenu(card, card.getString(R.string.finish_job));
        AppServer.await(() -> "2".equals(call(() -> detail("5008", "10001", "alice").getJSONObject("expire_data")
            .getString("expire_status"))), 10000);
    }

    @Test
    public void aModeratorTakesTheCardOutOfThe24HourRanking() throws Exception {
        login("10003", "carol", "20003", "Carol");
        com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo.setAdmin(true);
        com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo.putOpenAdminSwitch(true);
        NewCardDetailActivity card = open("5002", "");
        List<BasePartDefinition> shown = ((CardDetailAdapter) ((RecyclerView) card.findViewById(R.id.rcv_card_detail)).getAdapter()).getData();
        Object top = shown.get(0);
        moreMenu(card, card.getString(R.string.disable_24hour));
        AppServer.await(() -> "1".equals(call(() -> detail("5002", "10003", "carol").getString("disableTop"))), 10000);
        // The screen tells of it and reads the card again (these answers came in the next test's app when the screen was gone).
        AppServer.await(() -> card.getString(R.string.card_handle_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            && !shown.isEmpty() && shown.get(0) != top, 10000);
        com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo.setAdmin(false);
        com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo.putOpenAdminSwitch(false);
    }

    @Test
    public void aModeratorHidesTheCardsHotFloors() throws Exception {
        login("10003", "carol", "20003", "Carol");
        com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo.setAdmin(true);
        com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo.putOpenAdminSwitch(true);
        NewCardDetailActivity card = open("5001", "");
        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        int rows = list.getAdapter().getItemCount();
        moreMenu(card, card.getString(R.string.disable_hot));
        // The card is read again without its hot floor.
        AppServer.await(() -> list.getAdapter().getItemCount() < rows, 10000);
        assertEquals("1", detail("5001", "10003", "carol").getString("nohot"));
        com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo.setAdmin(false);
        com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo.putOpenAdminSwitch(false);
    }

    @Test
    public void aModeratorOnPatrolDeletesAFloorForAReason() throws Exception {
        com.google.gson.JsonObject post = app.server.forum().posts.stream()
            .filter(p -> p.get("id").getAsString().equals("5001")).findFirst().get();
        long updated = post.get("lastUpdateDate").getAsLong();
        String pid = app.call("index.php?app=mobile&mod=forum&act=reply&tid=5001&content=Buy+cheap+phones&uid=10002&userKey=bob_1",
            null, null).getString("pid");
        login("10003", "carol", "20003", "Carol");
        com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo.setAdmin(true);
        com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo.putOpenAdminSwitch(true);
        NewCardDetailActivity card = open("5001", "");
        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        // Patrol mode reads the card again with a delete footer under each floor.
        moreMenu(card, card.getString(R.string.card_menu_view_patrol));
        AppServer.await(() -> ((CardDetailAdapter) list.getAdapter()).getData().stream().anyMatch(
            part -> part instanceof PatrolFooterPartDefinition && pid.equals(((PatrolFooterBean) part.data).getPid())), 10000);
        int index = 0;
        for (BasePartDefinition part : ((CardDetailAdapter) list.getAdapter()).getData()) {
            if (part instanceof PatrolFooterPartDefinition && !pid.equals(((PatrolFooterBean) part.data).getPid())) {
                index++;
            } else if (part instanceof PatrolFooterPartDefinition) {
                break;
            }
        }
        holder(card, PatrolFooterPartDefinition.class, index).itemView.findViewById(R.id.delete).performClick();
        // The moderator picks a reason that the server lists (its message becomes the remark) and submits.
        Dialog reasons = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DeleteDialog).reduce((a, b) -> b).get();
        ListView rows = reasons.findViewById(R.id.listView);
        AppServer.await(() -> rows.getAdapter() != null, 10000);
        rows.getAdapter().getView(0, null, rows).performClick();
        reasons.findViewById(R.id.submit).performClick();
        AppServer.await(() -> !call(() -> detail("5001", "10003", "carol").toString()).contains("Buy cheap phones"), 10000);
        com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo.setAdmin(false);
        com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo.putOpenAdminSwitch(false);
        post.addProperty("lastUpdateDate", updated);
    }

    /**
     * A page of the server replacement in the app's web screen (ShowWebActivity), after the configuration that names the
     * pages whose script the app answers (here, the server replacement's).
     */
    ShowWebActivity webPage(String path) {
        ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication()).execute();
        AppServer.await(() -> ConfigInfoManager.Companion.getAccessibleUrlRegexList().get(0).contains("127"), 10000);
        String url = app.server.baseUrl() + path;
        return Robolectric.buildActivity(ShowWebActivity.class, ShowWebActivity.getIntent(RuntimeEnvironment.getApplication(), url, url, ""))
            .setup().get();
    }

    /** The page's script asks the app for op (window.XsJsCallApp.doSomeOpenInXsApp) with its data. */
    static void askFromPage(ShowWebActivity page, int op, JSONObject data) throws Exception {
        android.webkit.WebView web = ((ShowWebFragment) page.getSupportFragmentManager().findFragmentByTag("ShowWebFragment")).getWebView();
        Object bridge = shadowOf(web).getJavascriptInterface("XsJsCallApp");
        bridge.getClass().getMethod("doSomeOpenInXsApp", String.class)
            .invoke(bridge, new JSONObject().put("type", 3).put("doSomeType", op).put("data", data.toString()).toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aFloorReplyAskedForByTheCardsWebPageIsStored() throws Exception {
        loginAlice();
        ShowWebActivity page = webPage("cn/index.php?app=forum&mod=Index&act=gopost&tid=5001");
        String pid = detail("5001", "10001", "alice").getJSONArray("result").getJSONObject(0).getString("pid");
        askFromPage(page, 31, new JSONObject().put("forumData", new JSONObject().put("tid", "5001").put("fid", "101"))
            .put("floorData", new JSONObject().put("pid", pid).put("maskId", "20001")));
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.et_content)).setText("Is the new one fast?");
        dialog.getDialog().findViewById(R.id.btn_send).performClick();
        AppServer.await(() -> call(() -> app.call("index.php?app=mobile&mod=Forum&act=commentList&tid=5001&pid=" + pid, null, null))
            .toString().contains("Is the new one fast?"), 10000);
    }

    @Test
    public void aCommentOnAPaperArticleAskedForByItsPageIsStored() throws Exception {
        loginAlice();
        ShowWebActivity page = webPage("paper/article?postId=9001");
        askFromPage(page, 30, new JSONObject().put("forumData", new JSONObject().put("infoId", 9001).put("sortId", 1)
            .put("title", "A year of the new campus")));
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("commentDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.et_content)).setText("The new canteen is the best part.");
        dialog.getDialog().findViewById(R.id.btn_send).performClick();
        List<com.google.gson.JsonObject> comments = app.server.forum().paperComments;
        AppServer.await(() -> comments.stream().anyMatch(c -> c.get("content").getAsString().equals("The new canteen is the best part.")
            && c.get("infoId").getAsString().equals("9001")), 10000);
        comments.removeIf(c -> c.get("infoId").getAsString().equals("9001"));
    }

    @Test
    public void theChaptersOfACardItsAuthorGoesOnWith() throws Exception {
        loginAlice();
        app.call("index.php?app=mobile&mod=forum&act=reply&tid=5004&uid=10001&userKey=alice_1",
            "content=Day two: the ridge path to the lake.", null);
        NewCardDetailActivity card = open("5004", "");
        ListView chapters = card.findViewById(R.id.listView);
        AppServer.await(() -> chapters.getAdapter().getCount() == 2, 10000);
        assertEquals(View.VISIBLE, card.findViewById(R.id.catalog).getVisibility());
        android.widget.TextView second = chapters.getAdapter().getView(1, null, chapters).findViewById(R.id.iv_title);
        assertTrue(second.getText().toString(), second.getText().toString().endsWith("Day two: the ridge path to the lake."));

        card.findViewById(R.id.catalog).performClick();
        second.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        int shown = ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(CardDetailTest.listTexts(list), shown > 0);
    }

    @Test
    public void aCardNotToBeCopiedShowsTheWatermark() throws Exception {
        loginAlice();
        NewCardDetailActivity card = open("5008", "");
        assertTrue(watermarked(card.findViewById(android.R.id.content)));
        assertTrue(!watermarked(open("5002", "").findViewById(android.R.id.content)));
    }

    static boolean watermarked(View view) {
        if (view.getBackground() instanceof com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.WatermarkDrawable) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (watermarked(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theFontSizeFromTheMenuZoomsTheCardText() throws Exception {
        loginAlice();
        NewCardDetailActivity card = open("5002", "");
        android.webkit.WebView content = holder(card,
            com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentHostPartDefinition.class, 0)
            .itemView.findViewById(R.id.webview_content);
        moreMenu(card, card.getString(R.string.font_size_1));
        ShadowDialog.getLatestDialog().findViewById(R.id.huge).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(com.huawei.it.xinsheng.lib.publics.publics.config.FontMode.HUGE.getWebViewSize(),
            content.getSettings().getTextZoom());
    }

    @Test
    public void signingUpForAnActivityAndCancellingIt() throws Exception {
        loginAlice();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
            .putExtra("bundle", new ThreadParams("5009").setSyncType("0").setGid("301"));
        NewCardDetailActivity card = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup().get();
        View enroll = card.findViewById(R.id.btn_activity_enroll);
        AppServer.await(() -> enroll.getVisibility() == View.VISIBLE, 15000);
        enroll.performClick();

        // The circle's sign-up form (part circle) is filled in and sent; its answer comes back to the card.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(card).getNextStartedActivityForResult();
        Activity form = Robolectric.buildActivity(com.huawei.it.xinsheng.app.circle.activity.ActivityDetailsActivity.class,
            started.intent).setup().get();
        ViewGroup fields = form.findViewById(R.id.ll_contain);
        AppServer.await(() -> fields.getChildCount() == 1, 10000);
        ((EditText) fields.getChildAt(0).findViewById(R.id.ed_text)).setText("An old tablet");
        form.findViewById(R.id.tv_right_text).performClick();
        AppServer.await(() -> shadowOf(form).getResultCode() == Activity.RESULT_OK, 10000);
        shadowOf(card).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        JSONObject activity = app.call("index.php?app=mobile&mod=Group&act=detail&tid=5009&uid=10001&userKey=alice_1",
            null, null).getJSONObject("activity");
        assertEquals("1", activity.getString("signed"));
        assertEquals("1", activity.getString("num_entry"));

        // Signed up, the same button cancels, once confirmed.
        enroll.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppServer.await(() -> "2".equals(call(() -> app.call("index.php?app=mobile&mod=Group&act=detail&tid=5009&uid=10001"
            + "&userKey=alice_1", null, null).getJSONObject("activity").getString("signed"))), 10000);
    }

    @Test
    public void anAudioAttachmentPlaysInTheFloatingPlayerAndIsDownloaded() throws Exception {
        loginAlice();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // The user lets the app draw over other apps (the overlay operation, 24).
        android.app.AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(android.app.AppOpsManager.class);
        shadowOf(ops).setMode(24, android.os.Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(),
            android.app.AppOpsManager.MODE_ALLOWED);
        // The card carries a second audio for this test.
        com.google.gson.JsonArray attach = app.server.forum().posts.stream().filter(p -> p.get("id").getAsString().equals("5004"))
            .findFirst().get().getAsJsonArray("attach");
        com.google.gson.JsonObject rain = attach.get(1).getAsJsonObject().deepCopy();
        rain.addProperty("attachId", "9105");
        rain.addProperty("name", "rain.mp3");
        attach.add(rain);
        NewCardDetailActivity card;
        View player;
        try {
            card = open("5004", "");
            holder(card, com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AttachPartDefinition.class, 1)
                .itemView.findViewById(R.id.tv_attach).performClick();

            // The floating player shows over the app and lists the card's audio from the server.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            player = com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder.xsAudioPlayerHolder.getRootView();
            assertTrue(player.isAttachedToWindow());
            View list = player.findViewById(R.id.tv_audio_list);
            AppServer.await(() -> list.isEnabled(), 10000);
        } finally {
            attach.remove(rain);
        }
        assertTrue(((android.widget.TextView) player.findViewById(R.id.tv_player_title)).getText().toString().contains("birdsong"));
        assertEquals("Playing 1 of 2", ((android.widget.TextView) player.findViewById(R.id.tv_player_playinfo)).getText().toString());

        // Its download button hands the file to the download service.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // services that other screens started before this one
        }
        player.findViewById(R.id.tv_audio_download).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory.DownloadAccessoryService.class.getName(),
            download.getComponent().getClassName());
        Robolectric.buildService(com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory.DownloadAccessoryService.class, download)
            .create().startCommand(0, 1);
        java.io.File file = new java.io.File(com.huawei.it.xinsheng.lib.publics.publics.config.FilePath.getAttachPath("birdsong.mp3"),
            "birdsong.mp3");
        AppServer.await(() -> file.length() == 4, 10000);
        com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder.hidePlayerView(card);
    }

    @Test
    public void aVoteInAPollIsCounted() throws Exception {
        loginAlice();
        NewCardDetailActivity card = open("5005", "poll");
        ListView options = holder(card, VotePartDefinition.class, 0).itemView.findViewById(R.id.lv_options);
        options.getAdapter().getView(1, null, options).findViewById(R.id.layout_all).performClick();

        card.findViewById(R.id.btn_vote).performClick();
        AppServer.await(() -> "1".equals(call(() -> detail("5005", "10001", "alice").getJSONObject("vote")
            .getJSONArray("vote_data").getJSONObject(0).getJSONArray("opts").getJSONObject(1).getString("num"))), 10000);
        JSONObject vote = detail("5005", "10001", "alice").getJSONObject("vote");
        assertEquals("2", vote.getString("status"));
        assertEquals("2", vote.getString("men"));
    }

    @Test
    public void takingASideInADebateIsCountedOnce() throws Exception {
        loginAlice();
        NewCardDetailActivity card = open("5006", "debate");
        card.findViewById(R.id.fl_pk_yes).performClick();
        // The reply screen (part bbs) opens with the side; it comes back with the reply written.
        Intent reply = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(reply.toString() + reply.getExtras(), "0", reply.getStringExtra("hasChoose"));
        shadowOf(card).receiveResult(reply, Activity.RESULT_OK, new Intent().putExtra("hasChoose", "0"));

        AppServer.await(() -> "1".equals(call(() -> detail("5006", "10001", "alice").getJSONObject("pkInfo")
            .getString("pkYesCount"))), 10000);
        JSONObject again = app.call("index.php?app=mobile&mod=forum&act=pkChoose&tid=5006&choose=2&uid=10001&userKey=alice_1",
            null, null);
        assertEquals(0, again.getInt("code"));
    }

    @Test
    public void theMoreMenuShowsTheAuthorsFloorsOnly() throws Exception {
        loginAlice();
        NewCardDetailActivity card = open("5001", "");
        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        assertTrue(CardDetailTest.listTexts(list).contains("I use the one the customers use most."));

        moreMenu(card, card.getString(R.string.card_menu_view_post));
        AppServer.await(() -> !CardDetailTest.listTexts(list).contains("I use the one the customers use most."), 10000);
        assertTrue(CardDetailTest.listTexts(list).contains("Our team tests on three devices"));
    }

    @Test
    public void aPictureOfTheCardOpensThePictureBrowser() throws Exception {
        loginAlice();
        NewCardDetailActivity card = open("5003", "");
        ViewGroup grid = holder(card, GridImagePartDefinition.class, 0).itemView.findViewById(R.id.fgv_image);
        grid.getChildAt(1).performClick();

        Intent browse = AppServer.awaitStarted(PictureViewActivity.class, 5000);
        PictureViewActivity pictures = Robolectric.buildActivity(PictureViewActivity.class, browse).setup().get();
        ViewPager pager = pictures.findViewById(R.id.pic_view_viewpager);
        AppServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 10000);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theAskerAcceptsAnAnswerInAQuestionCard() throws Exception {
        loginAlice();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, NewCardDetailActivity.class);
        intent.putExtra("bundle", new ThreadParams("5007").setSyncType("0").setGid("301"));
        NewCardDetailActivity card = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup().get();
        RecyclerView list = card.findViewById(R.id.rcv_card_detail);
        AppServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2, 15000);
        assertTrue(CardDetailTest.listTexts(list).contains("Android 8 or older, please."));

        holder(card, FooterPartDefinition.class, 0).itemView.findViewById(R.id.ll_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        item(menu, card.getString(R.string.card_question_accept)).performClick();

        // Accepted, the card opens again (ThreadParams.open: the card page) with the answer marked.
        AppServer.awaitStarted(com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity.class, 10000);
        assertTrue(card.isFinishing());
        JSONObject question = app.call("index.php?app=mobile&mod=Group&act=detail&tid=5007&uid=10001&userKey=alice_1",
            null, null).getJSONObject("questionInfo");
        assertEquals("1", question.getString("status"));
        assertEquals("7004", question.getString("pid"));
    }

    /** Alice's session as the sign-in service gives it, for calls made as her. */
    String tokenOfAlice() throws Exception {
        return app.call("signin/login", "account=alice&password=alice-pw", null).getJSONObject("data").getString("hwsso_login");
    }

    /** A floor of alice's on card tid (mobile/forum/reply), under her mask maskId. */
    String floorOfAlice(String tid, String content, String maskId) throws Exception {
        return app.call("index.php?app=mobile&mod=forum&act=reply", "tid=" + tid + "&maskId=" + maskId + "&content="
            + java.net.URLEncoder.encode(content, "UTF-8"), tokenOfAlice()).getString("pid");
    }

    @Test
    public void aVideoInAFloorPlaysFromItsDetail() throws Exception {
        String pid = floorOfAlice("5001", "[video::::http://localhost/cover.png::::videoId=9001::::]", "20001");
        try {
            loginAlice();
            // The platform player, told the file at the address the detail gives.
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                app.server.baseUrl() + "videofile/9001.mp4"), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
            NewCardDetailActivity card = open("5001", "");
            View video = holder(card, com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VideoPartDefinition.class, 0)
                .itemView;
            video.findViewById(R.id.iv_video_play).performClick();
            // The video's detail comes with the address of its file, and the player takes the cover's place.
            AppServer.await(() -> video.findViewById(R.id.rl_image_container).getVisibility() != View.VISIBLE, 10000);
        } finally {
            app.server.forum().floors.removeIf(floor -> floor.get("pid").getAsString().equals(pid));
        }
    }

    @Test
    public void aFloorUnderAnotherMaskShowsBothOfTheAuthorsMasks() throws Exception {
        com.google.gson.JsonObject alice = app.server.forum().users.get("10001");
        com.google.gson.JsonObject mask = new com.google.gson.JsonObject();
        mask.addProperty("maskId", "29001");
        mask.addProperty("maskName", "Hiker");
        if (!alice.has("otherMasks")) {
            alice.add("otherMasks", new com.google.gson.JsonArray());
        }
        alice.getAsJsonArray("otherMasks").add(mask);
        String pid = null;
        try {
            // Alice wrote floor 7003 of card 5002 as Alice; she answers again as Hiker.
            pid = floorOfAlice("5002", "A second opinion.", "29001");
            loginAlice();
            NewCardDetailActivity card = open("5002", "");
            View row = holder(card, com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.NickexposurePartDefinition.class, 0)
                .itemView;
            assertTrue(((android.widget.TextView) row.findViewById(R.id.nick_exposure)).getText().toString().endsWith("Alice,Hiker"));
        } finally {
            String added = pid;
            app.server.forum().floors.removeIf(floor -> floor.get("pid").getAsString().equals(added));
            alice.getAsJsonArray("otherMasks").remove(mask);
        }
    }

    /** Taps the item of the card's more-menu (MoreMenuPopup) that shows the text. */
    static void moreMenu(Activity card, String text) {
        card.findViewById(R.id.iv_more).performClick();
        GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.wgv_menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (text.equals(((ICardMenuItem) menu.getAdapter().getItem(i)).getName())) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                return;
            }
        }
        throw new AssertionError("no " + text + " in the card's menu");
    }

    /** The item of a floor's menu (StoreyHandlePopup) that shows the text. */
    static View item(View view, String text) {
        if (view.getTag() instanceof Integer && view.findViewById(R.id.tv_name) != null
                && text.equals(((android.widget.TextView) view.findViewById(R.id.tv_name)).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = item(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    interface Check<T> {
        T get() throws Exception;
    }

    static <T> T call(Check<T> check) {
        try {
            return check.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
