/*
 * Detail screen for one feedback item: it shows the item's own text as the first row followed by
 * its replies, lets the user open FeedBackNewActivity to reply, and hands the updated SugResult
 * back to its caller. onCreate reads the SugResult from the "data" extra and builds the list, and
 * initLayout wraps that list in a SugDetailAdapter. onActivityResult appends a new reply from the
 * "response" extra, and finish removes the inserted first row and returns the item under "result".
 * The adapter and these methods share one list, so each change to it is followed by
 * notifyDataSetChanged.
 */
package com.huawei.it.xinsheng.bbs.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.SugDetailAdapter;
import com.huawei.it.xinsheng.app.mine.bean.SugReplyResult;
import com.huawei.it.xinsheng.app.mine.bean.SugResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.ui.CopyNoSpaceEditText;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.util.ArrayList;

/**
 * 反馈详情Activity
 */
public class SugDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent it = getIntent();
        // The caller must pass a SugResult under "data"; its id is kept for the reply screen and
        // for tracking.
        sugResult = (SugResult)it.getSerializableExtra("data");
        sugId = sugResult.getSugId();
        // 把反馈本身作为第一条回复显示
        SugReplyResult tmp = new SugReplyResult();
        // The added row copies content, time and attachment from the feedback itself and is
        // flagged with isadmin "0"; it goes in at index 0 so it sits above every reply.
        tmp.setContent(sugResult.getContent());
        tmp.setcTime(sugResult.getcTime());
        tmp.setIsadmin("0");
        tmp.setAttachInfo(sugResult.getAttachInfo());
        replies = sugResult.getReplyResults();
        replies.add(0, tmp);
        // The list is prepared before super.onCreate so any base setup that builds from it, such
        // as the adapter in initLayout, finds it filled.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        // Drops the row added in onCreate before the feedback goes back to the caller; the size
        // check guards against an empty list.
        if (replies.size() > 0) {
            replies.remove(0);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", sugResult);
        intent.putExtras(bundle);
        // RESULT_OK is set on every finish, including the back button, so the caller always
        // receives the feedback under "result".
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.sug_details_iv:
                Intent it = new Intent(this, FeedBackNewActivity.class);
                it.putExtra("sugId", sugId);
                // The request code is the field of the same name, which onActivityResult checks
                // against, so the two stay in step.
                startActivityForResult(it, requestCode);
                // Logs a click event with the feedback id as its argument.
                HwaTracker.getInstance().onEvent(R.id.feeddetails_usff_tok, R.string.click_eve, sugId, new String[0]);
                break;
            default:
                break;
        }
    }

    private void applyThemeColors() {
        if (!isNightMode()) {
            // 夜间模式
            rootLayout.setBackgroundResource(R.color.night);
            replyEdit.setBackgroundResource(R.drawable.dialog_button_background_night);
            int padding = (int)(getResources().getDisplayMetrics().density * 10.0F);
            replyEdit.setPadding(padding, padding, padding, padding);
            replyEdit.setTextColor(getResources().getColor(R.color.night_dark_black));
            Drawable drawable = getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color);
            listView.setDivider(drawable);// 列表的分割线
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color);
            listView.setDivider(drawable);// 列表的分割线
        }
    }

    /** 标题栏布局 */
    @Override
    protected int getTitleBarLayout() {
        return CResoure.getLayoutId(this, "title_bar");
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void applyTitleBarTheme(boolean isDayModel) {
        super.applyTitleBarTheme(isDayModel);
        setTitleText(getString(R.string.module_setting_suggest_feedback));
        setLeftClickListener(null);
    }

    @Override
    protected void initLayout() {
        applyThemeColors();
        // The adapter receives "1" in night mode and "0" otherwise.
        adapter = new SugDetailAdapter(this, replies, isNightMode() ? "1" : "0");
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.sug_detail_old_layout);
        listView = (ListView)findViewById(R.id.sug_detail_lv);
        rootLayout = (LinearLayout)findViewById(R.id.sug_detail_root);
        replyEdit = (CopyNoSpaceEditText)findViewById(R.id.sug_details_et);
        sendButton = (Button)findViewById(R.id.sug_details_iv);
        if (!isNightMode()) {
            progressDialog = UploadProgressDialog.createNightDialog(this);
        } else {
            progressDialog = UploadProgressDialog.createDialog(this);
        }
        // The dialog cannot be dismissed by a touch outside it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setLoadingText(getResources().getString(R.string.sug_detail_network_tip));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return adds a row: the new SugReplyResult from "response" goes at the
        // end, after the original feedback and earlier replies, and the adapter is told to redraw.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            SugReplyResult result = (SugReplyResult)data.getSerializableExtra("response");
            replies.add(result);
            adapter.notifyDataSetChanged();
        }
    }

    /** 列表 */
    private ListView listView;

    /** 背景 */
    private LinearLayout rootLayout;

    /** 评论内容输入框 */
    private CopyNoSpaceEditText replyEdit;

    /** 回复的按钮 */
    private Button sendButton;

    /** 反馈详情列表 */
    private ArrayList<SugReplyResult> replies;

    /** 反馈详情列表的适配器 */
    private SugDetailAdapter adapter;

    private int requestCode;

    private UploadProgressDialog progressDialog;

    private String sugId;

    private SugResult sugResult;

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        // Reports a page view for this screen.
        HwaTracker.getInstance().onPageShow(R.id.feeddetails_usff_tok, new String[0]);
    }
}
