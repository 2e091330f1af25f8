package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.stub.AppConfigs;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.GridImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a card links to: the share panel of its picture browser, and the page of a #topic# in its text. */
@RunWith(RobolectricTestRunner.class)
public class CardLinksTest {

    @After
    public void closeCards() {
        CardJobsTest.closeOpened();
    }

    @Test
    public void thePictureBrowserSharesTheCard() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        NewCardDetailActivity card = CardJobsTest.open("5003", "");
        ViewGroup grid = CardJobsTest.holder(card, GridImagePartDefinition.class, 0).itemView.findViewById(R.id.fgv_image);
        grid.getChildAt(0).performClick();
        PictureViewActivity pictures = Robolectric.buildActivity(PictureViewActivity.class,
                AppServer.awaitStarted(PictureViewActivity.class, 5000)).setup().get();
        AppServer.await(() -> pictures.findViewById(R.id.pic_view_viewpager) != null
                && ((androidx.viewpager.widget.ViewPager) pictures.findViewById(R.id.pic_view_viewpager)).getAdapter() != null, 10000);
        Dialog before = ShadowDialog.getLatestDialog();
        pictures.findViewById(R.id.pic_view_share).performClick();
        // the card's share information comes from the server, then the share panel opens with its channels
        AppServer.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_grid_view).isShown());
    }

    @Test
    public void aTopicInAFloorsTextOpensTheTopicsPage() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        AppConfigs.setMode(RuntimeEnvironment.getApplication(), 2);   // the full mode, as the privacy consent leaves it
        String pid = app.call("index.php?app=mobile&mod=forum&act=reply&tid=5004&uid=10001&userKey=alice_1",
                "content=" + java.net.URLEncoder.encode("Mapping the route in #Kotlin# tonight.", "UTF-8"), null).getString("pid");
        try {
            NewCardDetailActivity card = CardJobsTest.open("5004", "");
            RecyclerView list = card.findViewById(R.id.rcv_card_detail);
            AppServer.await(() -> CardDetailTest.listTexts(list).contains("Mapping the route in #Kotlin# tonight."), 10000);
            TextView text = null;
            for (int i = 0; i < list.getAdapter().getItemCount() && text == null; i++) {
                RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
                list.getAdapter().bindViewHolder(holder, i);
                text = textWith(holder.itemView, "#Kotlin#");
            }
            Spanned shown = (Spanned) text.getText();
            ContentHandleManager.XsClickSpan[] topic = shown.getSpans(0, shown.length(), ContentHandleManager.XsClickSpan.class);
            assertEquals(1, topic.length);
            topic[0].onClick(text);

            Intent page = AppServer.awaitStarted(ShowWebActivity.class, 5000);
            ShowWebActivity web = Robolectric.buildActivity(ShowWebActivity.class, page).setup().get();
            String url = shadowOf((WebView) web.findViewById(R.id.show_web_wv)).getLastLoadedUrl();
            assertTrue(url, url.contains("topics/redirect?name=Kotlin"));
            try (InputStream in = new URL(url).openStream()) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(html, html.contains("<h1>#Kotlin#</h1>") && html.contains("Which phone do you test on?"));
            }
        } finally {
            app.server.forum().floors.removeIf(floor -> floor.get("pid").getAsString().equals(pid));
        }
    }

    private static TextView textWith(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textWith(((ViewGroup) view).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
