package com.huawei.it.xinsheng.lib.publics.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.BbsPostDataManger;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyValueView;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.SelectCityDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.SelectAudioActivity;
import static org.robolectric.Shadows.shadowOf;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteSubjectBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteImageOptionItemView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionItem;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import java.util.ArrayList;
import java.util.List;

/** The pickers of a section template's fields (section 105 "Neighbours"), from the post editor as ThreadActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class PostPickersTest {

    /** The editor of section 105's template, as a board page opens it (see PostThreadTest). */
    static LinearLayout openEditor() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Context context = RuntimeEnvironment.getApplication();
        BbsPostDataManger.requestBBsPostData(context);
        BbsPostDataManger.reqMyNickList(context);
        AppServer.await(() -> BbsPostDataManger.getSectionById(context, 105) != null && BbsPostDataManger.getsRealNick() != null, 10000);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.setFidClassId("SECTION", "105", "");
        ThreadActivity.post(home, "", "105", "SECTION");
        Intent intent = AppServer.awaitStarted(ThreadActivity.class, 2000);
        ThreadActivity screen = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
        AppServer.await(() -> screen.findViewById(R.id.linearlayout) != null, 2000);
        return screen.findViewById(R.id.linearlayout);
    }

    @Test
    public void theCityFieldTakesACityFoundInTheServersList() throws Exception {
        LinearLayout form = openEditor();
        KeyValueView city = (KeyValueView) form.getChildAt(1);
        city.performClick();
        SelectCityDialog dialog = (SelectCityDialog) ShadowDialog.getLatestDialog();
        ListView results = dialog.findViewById(R.id.listview_search_result);
        AppServer.await(() -> ((ListView) dialog.findViewById(R.id.listview_all_city)).getAdapter() != null, 10000);
        ((EditText) dialog.findViewById(R.id.et_search)).setText("d");
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        assertEquals("Dongguan", city.getValue());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void theRoomsFieldTakesTheValuePickedOnTheWheel() throws Exception {
        LinearLayout form = openEditor();
        KeyValueView rooms = (KeyValueView) form.getChildAt(2);
        rooms.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DataPickerDialog picker = (DataPickerDialog) ((AppBaseActivity) form.getContext())
                .getSupportFragmentManager().findFragmentByTag("housemodel");
        picker.getDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An unset field's wheel opens past its options (getCurrentShowPosition), held at the last.
        assertEquals("Two rooms", rooms.getValue());
        assertTrue(picker.getDialog() == null || !picker.getDialog().isShowing());
    }

    @Test
    public void anAudioVoteOptionOpensTheAudioPicker() throws Exception {
        LinearLayout form = openEditor();
        View vote = form.getChildAt(3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        ((RadioButton) vote.findViewById(R.id.rb_type_audio)).setChecked(true);
        vote.findViewById(R.id.iv_vote_audio).performClick();
        Intent picker = AppServer.awaitStarted(SelectAudioActivity.class, 2000);
        assertTrue(Robolectric.buildActivity(SelectAudioActivity.class, picker).setup().get().findViewById(android.R.id.content) != null);
    }

    @Test
    public void aRestoredImageVoteOfThreeOptionsLosesOneOnDelete() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VoteOptionView vote = new VoteOptionView(host);
        vote.init("IMAGE", new OnEditListener() {
            public void onPreviewPicture(VoteImageOptionItemView item) {}
            public void onSelectAudio(VoteOptionItem item, String audioPath) {}
            public void onSelectPicture(VoteOptionItem item) {}
            public void onSendBtnUpdate() {}
            public void onWordNumberShow(int currentNum, int totalNum) {}
        });
        List<VoteItemBean> options = new ArrayList<>();
        for (String place : new String[] {"Lake", "Hill", "Park"}) {
            options.add(VoteItemBean.createImgOption(place, "/sdcard/DCIM/" + place + ".jpg"));
        }
        // A draft's image vote of three options comes back, and its first option is deleted.
        vote.setValue(new VoteSubjectBean("IMAGE", "Best view?", 1, options));
        LinearLayout container = vote.findViewById(R.id.option_container);
        container.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertEquals(2, container.getChildCount());
        assertTrue(container.getChildAt(1) instanceof VoteImageOptionItemView);
    }
}
