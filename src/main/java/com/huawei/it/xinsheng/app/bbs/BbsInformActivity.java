/*
 * Screen for reporting a forum post or reply. It reads the topic, forum, page, floor and mask
 * identifiers from the launching Intent. When the user submits, it validates the typed reason and
 * sends it to the Notify/addDenounce endpoint. The submission goes through an InformHandler
 * message: message 0 checks the network and sends the request, and message 2 shows the
 * no-connection prompt. The submit button is disabled while a request is in flight and re-enabled
 * on every failure path.
 */
package com.huawei.it.xinsheng.app.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import android.annotation.SuppressLint;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.param.InformEnlegalityBbsUrlParam;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.NetworkUtils;
import toast.ToastUtils;

import org.json.JSONObject;

/**
 * Description: 举报帖子和回复
 *
 */
public class BbsInformActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * 举报帖子回复内容编辑框
     */
    public EditText contentEdit;
    /**
     * 提交举报的按钮控件
     */
    public Button informButton;
    public String forumId;
    public String pageParam;
    public String floor;
    public String forumMaskId;
    public String maskId;
    public String topicId = "";
    /**
     * Created with the activity, so it is bound to the thread that constructs the activity,
     * normally the main thread. Messages 0 and 2 therefore run their UI work there.
     */
    public InformHandler handler = new InformHandler();

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_user_inform;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(R.string.inform);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        initViews();
    }

    public final void initViews() {
        LinearLayout rootView = (LinearLayout) findViewById(R.id.inform_root);

        contentEdit = (EditText) findViewById(R.id.edt_inform_content);
        informButton = (Button) findViewById(R.id.btn_inform);
        informButton.setBackgroundResource(R.drawable.login_button_selector_orange);

        Intent intent = this.getIntent();
        topicId = intent.getStringExtra("tid");
        forumId = intent.getStringExtra("fid");
        pageParam = intent.getStringExtra("p");
        // The floor extra is only read when it is non-empty, and every "楼" character is removed.
        // For example "12楼" becomes "12". Otherwise floor stays null.
        if (!TextUtils.isEmpty(intent.getStringExtra("floor"))) {
            floor = intent.getStringExtra("floor").replace("楼", "");
        }
        maskId = intent.getStringExtra("maskId");
        forumMaskId = intent.getStringExtra("fmaskId");

    }

    @Override
    public void initDayOrNight(boolean isCurrentModeDay) {
        super.initDayOrNight(isCurrentModeDay);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initViewListener() {
        listenBackBtn(this);
        /*
         * 设置举报按钮点击事件
         */
        informButton.setOnClickListener(this);

        /*
         * 拦截回车键，手动追加换行符
         */
        contentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consume;
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Handles only the key-down half of Enter. The whole key-down is consumed, so
                    // the default handling does not also insert a newline. The separator is always
                    // appended at the end of the text, whatever the cursor position, and the
                    // cursor is then moved to the end.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        contentEdit.setText(contentEdit.getText().toString() + System.lineSeparator());
                        contentEdit.setSelection(contentEdit.getText().length());
                        consume = true;
                    } else {
                        consume = false;
                    }
                } else {
                    consume = false;
                }

                return consume;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.btn_left) {
            finish();
        } else if (resId == R.id.btn_inform) {
            submitInform();
        }
    }


    /**
     * 提交举报内容
     */
    public final void submitInform() {
        // The trimmed length must be between 1 and 499. Empty input and input of 500 or more
        // characters each show their own toast and leave the button clickable.
        int contentLength = contentEdit.getText().toString().trim().length();
        if (0 == contentLength) {
            ToastUtils.showToast(R.string.inform_content_text);
        } else if (contentLength < 500) {
            informButton.setClickable(false);
            handler.startSubmit();
        } else {
            ToastUtils.showToast(R.string.content_too_long);
        }
    }


    @SuppressLint("HandlerLeak")
    public class InformHandler extends Handler {
        public void startSubmit() {
            this.sendEmptyMessage(0);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (NetworkUtils.isNetworkAvailable(BbsInformActivity.this)) {
                        // Only "\n" characters are stripped, so the line breaks typed through the
                        // Enter key listener are not sent.
                        final String content = contentEdit.getText().toString().trim().replace("\n", "");
                        InformEnlegalityBbsUrlParam param = new InformEnlegalityBbsUrlParam();
                        param.setTid(topicId);
                        param.setFid(forumId);
                        param.setP(pageParam);
                        param.setFloor(floor);
                        param.setMaskId(maskId);
                        param.setFmaskId(forumMaskId);
                        param.setContent(content);

                        // The parameters are appended to the endpoint URL as the string form of
                        // the post map, not sent as a request body.
                        String url = UrlManager.phpUrlMobile("Notify", "addDenounce") + param.getPostMap().toString();
                        Requester.reqJson(BbsInformActivity.this, url, new HttpResponseCallback<JSONObject>() {

                            @Override
                            public void onErrorResponse(int code, String desc) {
                                super.onErrorResponse(code, desc);
                                informButton.setClickable(true);
                                ToastUtils.showToast(R.string.inform_failed);
                            }

                            @Override
                            public void onResponseClass(JSONObject jsonObject) {
                                super.onResponseClass(jsonObject);
                                int code = jsonObject.optInt("code", 0);
                                // Only code 1 counts as success. When the response has no code,
                                // optInt falls back to 0, which is treated as failure and shows
                                // the server's desc or the default failure text.
                                if (code == 1) {
                                    ToastUtils.showToast(R.string.inform_success);
                                    ToastUtils.showToast(jsonObject.optString("desc", getString(R.string.inform_success)));
                                    finish();
                                } else {
                                    informButton.setClickable(true);
                                    ToastUtils.showToast(jsonObject.optString("desc", getString(R.string.inform_failed)));
                                }

                            }
                        });
                    } else {
                        // Posting message 2 instead of calling the UI code directly keeps both the
                        // prompt and the button reset on the handler's thread.
                        handler.sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    informButton.setClickable(true);
                    ToastUtils.showToast(R.string.no_connection_prompt);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void gestureFinishActivity() {
        super.gestureFinishActivity();

    }

    @Override
    public void normalFinishActivity() {
        super.normalFinishActivity();
    }
}
