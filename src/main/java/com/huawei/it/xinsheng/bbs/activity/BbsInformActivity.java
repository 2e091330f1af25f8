/*
 * Lets a user report a forum post: the text is checked here, then sent through a handler that also
 * receives the server's answer. bindViews reads the topic, forum, post and mask ids from the
 * launching intent. submitInform checks the trimmed text, locks the submit button and posts a
 * submit message. The handler checks the network and sends the text with InformCallback, which
 * posts success or failure back to the same handler. Success closes the screen; failure or no
 * network unlocks the button so the user can try again.
 */
package com.huawei.it.xinsheng.bbs.activity;

import android.view.KeyEvent;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.request.PostSender;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 * 投诉上报
 */
public class BbsInformActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Trimmed text must be shorter than this: 499 characters are sent, while 500 are refused in
     * submitInform.
     */
    private static final int MAX_LENGTH = 500;

    EditText contentEditText;

    private LinearLayout rootLayout;

    /**
     * topicId starts empty, but bindViews replaces it with the tid extra, which is null when the
     * caller gave none; all five ids go into the report unchanged.
     */
    private String forumId, topicId = "", postId, maskId, fmaskId;

    /**
     * Created with the activity, so it runs its messages on the thread that built the screen, and
     * handleMessage may touch the views.
     */
    private InformHandler handler = new InformHandler();

    Intent intent;

    private Button submitButton;

    private int maxLength = MAX_LENGTH;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.layout_user_inform);
        bindViews();
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.inform_root);
        contentEditText = (EditText) findViewById(R.id.edt_inform_content);
        submitButton = (Button) findViewById(R.id.btn_inform);
        submitButton.setBackgroundResource(skinManager.getSkinDrawableId("login_button_selector_orange"));

        intent = getIntent();
        topicId = intent.getStringExtra("tid");
        forumId = intent.getStringExtra("fid");
        postId = intent.getStringExtra("p");
        maskId = intent.getStringExtra("maskId");
        fmaskId = intent.getStringExtra("fmaskId");
    }

    @Override
    protected void initLayout() {
        // do nothing
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();

        HwaTracker.getInstance().trackPageTags(R.id.inform_f_tok, fmaskId, new String[0]);
        HwaTracker.getInstance().onPageShow(R.id.inform_f_tok, new String[0]);
    }

    @Override
    protected void initListeners() {
        setLeftClickListener(this);
        // 提交投訴
        submitButton.setOnClickListener(this);
        // Enter is swallowed by this listener, so typed text holds no line breaks; any break that
        // still gets in is stripped when the text is sent.
        contentEditText.setOnKeyListener(new InformKeyListener(this));
    }

    @Override
    protected void applyTitleBarTheme(boolean isNightMode) {
        super.applyTitleBarTheme(isNightMode);
        setTitleRes(R.string.inform);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;
        case R.id.btn_inform:
            submitInform();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onBackPressedAfter() {
        super.onBackPressedAfter();

        HwaTracker.getInstance().onEvent(R.id.inform_f_tok, R.string.cfinish_eve, "", new String[0]);
    }

    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();

        HwaTracker.getInstance().onEvent(R.id.inform_f_tok, R.string.sfinish_eve, "", new String[0]);
    }

    private void submitInform() {
        // Length is counted after trimming, so text of only spaces counts as empty and gets the
        // empty-content toast.
        int contentLen = contentEditText.getText().toString().trim().length();
        if (contentLen == 0) {
            ToastUtil.showToast(R.string.inform_content_text);
        } else if (contentLen < maxLength) {
            HwaTracker.getInstance().onEvent(
                    R.id.inform_f_tok,
                    R.string.cinform_eve,
                    maskId,
                    new String[] { ToastUtil.getString(R.string.module_f_tag), this.forumId,
                            ToastUtil.getString(R.string.carddeta_f_tag), this.topicId });

            // The button stays locked until the handler reports failure or no network, so repeated
            // taps do not send the report again while it is in flight; on success the screen
            // closes instead.
            submitButton.setClickable(false);
            handler.requestInform();
        } else {
            ToastUtil.showToast(R.string.content_too_long);
        }
    }

    @Override
    protected void updateOverlay(boolean isNightMode) {
        super.updateOverlay(isNightMode);
        if (!isNightMode) {
            rootLayout.setBackgroundResource(R.color.night);
            contentEditText.setBackgroundResource(R.drawable.bg_share_edittext_night);
            this.contentEditText.setHintTextColor(getResources().getColor(R.color.night_ldark_black));
            this.contentEditText.setTextColor(getResources().getColor(R.color.night_dark_black));
            this.submitButton.setTextColor(getResources().getColor(R.color.white));
            submitButton.setBackgroundResource(R.drawable.xinsheng_new_night_red_show_list_bg);
        }
    }

    @SuppressLint("HandlerLeak")
    class InformHandler extends Handler {
        /**
         * MSG_SUCCESS and MSG_FAILED must stay 1 and -1, because InformCallback posts those raw
         * numbers rather than these constants.
         */
        private final int MSG_SUBMIT = 0x00;

        private final int MSG_SUCCESS = 0x01;

        private final int MSG_FAILED = -1;

        private final int MSG_NO_NETWORK = 0x02;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_SUBMIT:
                if (NetworkUtils2.isNetworkAvailable(BbsInformActivity.this)) {
                    // The text is trimmed and every newline is removed, so a trimmed text of 10
                    // characters holding one break goes out as 9.
                    String content = contentEditText.getText().toString().trim().replace("\n", "");
                    PostSender.sendInform(BbsInformActivity.this, topicId, forumId, postId, maskId, fmaskId, content,
                            new InformCallback(this));
                } else {
                    // No request is made; the no-network message unlocks the button again and
                    // shows the prompt.
                    handler.sendEmptyMessage(MSG_NO_NETWORK);
                }
                break;
            case MSG_SUCCESS:
                ToastUtil.showToast(R.string.inform_success);
                finish();
                break;
            case MSG_FAILED:
                // Unlocking the button lets the same text be sent again.
                submitButton.setClickable(true);
                ToastUtil.showToast(R.string.inform_failed);
                break;
            case MSG_NO_NETWORK:
                submitButton.setClickable(true);
                ToastUtil.showToast(R.string.no_connection_prompt);
                break;
            }
        }

        public void requestInform() {
            sendEmptyMessage(MSG_SUBMIT);
        }
    }

    /** The report's answer: message 1 (reported) or -1 (failed) to the screen's handler. */
    static class InformCallback extends ProtocolCallback<JSONObject> {
        /**
         * The activity's InformHandler, so the answer is handled where the submit began.
         */
        private final Handler handler;

        InformCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onSuccess(JSONObject json) {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onFailure(int code, String errMsg) {
            handler.sendEmptyMessage(-1);
        }
    }

    /** The report is one paragraph: the enter key adds no line break. */
    static class InformKeyListener implements View.OnKeyListener {
        /**
         * The activity argument is not kept; the listener holds no state.
         */
        InformKeyListener(BbsInformActivity activity) {
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_ENTER;
        }
    }
}
