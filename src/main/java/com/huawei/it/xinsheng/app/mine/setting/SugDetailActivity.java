/*
 * Shows one feedback item as a thread. The original message becomes a reply-shaped first row ahead
 * of the replies from the feedback object, and SugDetailAdapter renders them all. The send button
 * opens FeedBackNewActivity to write a reply, and the reply it returns is appended to the list and
 * shown. On finish, the first row is removed again and the feedback object is returned to the
 * caller as the "result" extra.
 */
package com.huawei.it.xinsheng.app.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.SugReplyResult;
import com.huawei.it.xinsheng.app.mine.bean.SugResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.CopyNoSpaceEditText;

import com.huawei.it.xinsheng.bbs.adapter.SugDetailAdapter;

import java.util.ArrayList;

/**
 * @className: SugDetailActivity
 * @description: 意见反馈. <br>
 */
public class SugDetailActivity extends AppBaseActivity implements View.OnClickListener  {
    public String sugId;

    public SugDetailAdapter adapter;

    public Button sendButton;

    public ListView listView;

    public ArrayList<SugReplyResult> replies;

    public SugResult sug;

    public int requestCode;

    @Override
    public void finish() {
        // Drops the row that onCreate put at index 0 for the original message, so it is not left
        // among the replies when the feedback object is handed back.
        if (replies.size() > 0) {
            replies.remove(0);
        }
        Intent intent = new Intent();
        Bundle bun = new Bundle();
        bun.putSerializable("result", sug);
        intent.putExtras(bun);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.sug_detail_layout;
    }

    @Override
    public void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(getString(R.string.module_setting_suggest_feedback));
        listenBackBtn(null);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        listView = (ListView) findViewById(R.id.sug_detail_lv);
        LinearLayout root = (LinearLayout) findViewById(R.id.sug_detail_root);
        CopyNoSpaceEditText sugDetailInput = (CopyNoSpaceEditText) findViewById(R.id.sug_details_et);
        sendButton = (Button) findViewById(R.id.sug_details_iv);
    }

    @Override
    public void initViewData() {
        initDivider();
        // The last argument is "0" in day mode and "1" at night.
        adapter = new SugDetailAdapter(this, replies, getDayOrNight() ? "0" : "1");
        listView.setAdapter(adapter);
    }

    @Override
    public void initViewListener() {
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This class never assigns requestCode, so it holds 0; the same value is passed to
        // startForReply, so the check matches replies started from this screen.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // The new reply arrives as the serializable "response" extra and is appended after the
            // existing rows.
            SugReplyResult reply = (SugReplyResult)data.getSerializableExtra("response");
            replies.add(reply);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left button id is also handled: it finishes the screen, which returns the result.
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.sug_details_iv) {
            FeedBackNewActivity.startForReply(this,sugId,requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The reply list is built before super.onCreate is called. The original message becomes a
        // non-admin row (isadmin "0") with its content, time and attachment, placed at index 0
        // ahead of the replies.
        Intent intent = getIntent();
        sug = (SugResult)intent.getSerializableExtra("data");
        this.sugId = sug.getSugId();
        SugReplyResult sugReplyResult = new SugReplyResult();
        sugReplyResult.setContent(sug.getContent());
        sugReplyResult.setcTime(sug.getcTime());
        sugReplyResult.setIsadmin("0");
        sugReplyResult.setAttachInfo(sug.getAttachInfo());
        replies = sug.getReplyResults();
        replies.add(0, sugReplyResult);
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the day-style divider on the list.
     */
    public final void initDivider() {
        listView.setDivider(getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
    }
}
