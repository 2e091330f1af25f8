/*
 * Lets the user share an item by email: recipients are gathered in a bubble input, either typed or
 * returned from FriendEmailAddressActivity, and a short message body is entered. Pressing send
 * validates the input, joins the recipients into the comma-separated email field and asks
 * ShareHandler to start sending. The handler maps share_type to a message code and calls
 * processMsg or processVideoMsg. Those methods post the request and report SUCCESS or FAILED back
 * to the same handler. The fields infoId, title, weburl, content and email are filled by
 * initViewData and shareToEmail, and the request methods read them afterwards. On success each
 * recipient is saved to address history and the screen closes.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity;

import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.EmailAddressHIstoryDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble.DefaultCreateBubbleWigetListener;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble.ZBubbleViewHolder;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.ShareRequest;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param.ShareToEmailPostDefalutUrlParam;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param.ShareToEmailPostParam;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;
import app.utils.NetworkUtils;
import appkit.core.base.util.EmailUtils;
import app.listener.OnChangeListener;

import org.json.JSONObject;

public class ShareActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Request code for the address picker. Result code 235 brings back one "email" extra, and 234
     * brings back an "emaildatas" list.
     */
    public static final int REQUEST_CODE = 233;
    public static final int RESULT_DBDATA_CODE = 234;
    public static final int RESULT_ISERACH_CODE = 235;
    private static final String TAG = "ShareActivity";
    /**
     * Result codes returned by isAddressLegality and tested in checkInputIsLegality.
     */
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_EMAIL_LENGTH_ERROR = 2;
    private static final int CODE_EMAIL_ERROR = 3;
    private static final int CODE_EMAIL_REPEAT = 4;
    private EditText edt_content;
    private ImageView img_btn;
    private SlipButton sbt_useremail;
    private ShareHandler handler;
    /**
     * Recipient list captured at send time and written to address history only after a successful
     * send.
     */
    private List<String> disqualificationemail;
    /**
     * Comma-joined recipient list placed in the request parameters.
     */
    private String email = "";
    private String content = "";
    private String title = "";
    private String infoId = "";
    private String tid;
    private String weburl;
    private ZBubbleViewHolder holder;
    private ShareType share_type;
    /**
     * Maximum length of the trimmed message body, in characters.
     */
    private static final int LIMIT_LENGTH = 300;
    private EmailAddressHIstoryDao mEDao;

    public ShareActivity() {
        // A Handler built with no arguments binds to the Looper of the thread that constructs the
        // activity.
        handler = new ShareHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mEDao = new EmailAddressHIstoryDao(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_share;
    }

    @Override
    public void initActionBarView(boolean isDayStatus) {
        super.initActionBarView(isDayStatus);
        setTitle(getString(R.string.email_share));
        listenRightTv(this);
        listenLeftTv(this);
        setRightText(R.string.chatSend);
        setLeftText(R.string.btn_cancle);
    }

    @Override
    public void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
    }


    @Override
    public void initContentView(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        edt_content = (EditText) findViewById(R.id.share_content);
        img_btn = (ImageView) findViewById(R.id.miv);
        sbt_useremail = (SlipButton) findViewById(R.id.sbt_useremail);
        FrameLayout fl_contain = (FrameLayout) findViewById(R.id.fl_contain);
        holder = new ZBubbleViewHolder(this, new DefaultCreateBubbleWigetListener(this));
        fl_contain.addView(holder.getRootView());
    }

    @Override
    public void initViewData() {
        Intent intent = getIntent();
        try {
            infoId = intent.getStringExtra("infoId");
            title = intent.getStringExtra("title");
            tid = intent.getStringExtra("tid");
            weburl = intent.getStringExtra("weburl");
            // A missing "share_type" extra falls back to 0. getStringExtra returns null for
            // missing keys, which replaces the "" defaults. If anything throws, the error is only
            // logged and the later fields keep their previous values.
            share_type = ShareType.valueOf(intent.getIntExtra("share_type", 0));
        } catch (Exception e) {
            Logger2.error(TAG, "exception:" + e.getMessage());
        }
    }

    @Override
    public void initViewListener() {
        img_btn.setOnClickListener(this);
        sbt_useremail.setOnChangedListener(new OnChangeListener() {

            @Override
            public void onChanged(boolean CheckState) {
            }
        });
    }

    public void initStartActivity() {
        Intent intent = new Intent(this, FriendEmailAddressActivity.class);
        // The picked addresses come back through onActivityResult with REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_ISERACH_CODE) {
                // Appends the single searched address to the bubbles.
                holder.appenStr(data.getStringExtra("email"));
            } else if (resultCode == RESULT_DBDATA_CODE) {
                ArrayList<String> emails = data.getStringArrayListExtra("emaildatas");
                // Appends every address chosen from the stored list.
                holder.appenStrList(emails);
            }
        }
    }

    /**
     * Checks every entered address for a valid format and for duplicates.
     */
    private int isAddressLegality() {
        // Reads the bubble contents into an array.
        String[] emails = holder.getAllStr().toArray(new String[holder.getAllStr().size()]);
        for (String bean : emails) {
            if (!EmailUtils.isEmail(bean)) {
                return CODE_EMAIL_ERROR;
            }
        }
        if (emails.length >= 2) {
            for (int i = 0; i < emails.length - 1; i++) {
                for (int j = i + 1; j < emails.length; j++) {
                    if (emails[i].equals(emails[j])) {
                        return CODE_EMAIL_REPEAT;
                    }
                }
            }
        }
        return CODE_SUCCESS;
    }

    /**
     * Runs the checks in this order: recipients present, trimmed body non-empty, body length, then
     * address codes. The first failure shows its toast and returns false. Each address branch
     * calls isAddressLegality again and rescans the list.
     */
    private boolean checkInputIsLegality() {
        List<String> legalListEmails = holder.getAllStr();
        String emailContent = edt_content.getText().toString().trim();
        if (legalListEmails == null || legalListEmails.isEmpty()) {
            ToastUtils.showToast(getString(R.string.share_emptry_email));
            return false;
        } else if (TextUtils.isEmpty(emailContent)) {
            ToastUtils.showToast(getString(R.string.share_error_content));
            return false;
        } else if (emailContent.length() > LIMIT_LENGTH) {
            ToastUtils.showToast(getString(R.string.content_too_long));
            return false;
        } else if (CODE_EMAIL_LENGTH_ERROR == isAddressLegality()) {
            ToastUtils.showToast(getString(R.string.share_error_email_num));
            return false;
        } else if (CODE_EMAIL_ERROR == isAddressLegality()) {
            ToastUtils.showToast(getString(R.string.share_error_email));
            return false;
        } else if (CODE_EMAIL_REPEAT == isAddressLegality()) {
            ToastUtils.showToast(getString(R.string.share_error_email_repeat));
            return false;
        }
        return true;
    }


    private void afterSendEmail() {
        for (String bean : disqualificationemail) {
            // Each recipient is stored under the current user id parsed as an int.
            mEDao.addData(bean, ParseUtils.parseInt(UserInfo.getUserId()));
        }
        IntegralManager.toast(R.string.share_success);
        // Closing the screen on success means the disabled send button is never re-enabled here.
        finish();
    }

    /**
     * The video path sends infoId and does not send the send-to-self switch state or a tid.
     */
    private void processVideoMsg(final ShareHandler handler) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Loading starts only when a request is actually made. Both callbacks end it.
            startLoading();
            ShareRequest.reqShareToEmailPost(this,
                    new ShareToEmailPostParam(infoId, title, content, email),
                    new HttpResponseCallback<JSONObject>() {
                        @Override
                        public void onErrorResponse(int errorCode, String errorMsg) {
                            super.onErrorResponse(errorCode, errorMsg);
                            // Callbacks post to the handler instead of updating the UI directly.
                            // FAILED carries the server error text as msg.obj.
                            handler.sendMessage(handler.obtainMessage(handler.FAILED, errorMsg));
                            endLoading();
                        }

                        @Override
                        public void onResponseClass(JSONObject bean) {
                            super.onResponseClass(bean);
                            handler.sendEmptyMessage(handler.SUCCESS);
                            endLoading();
                        }
                    });
        } else {
            // With no network, no request is made and the handler shows a toast and re-enables
            // send.
            handler.sendEmptyMessage(handler.NETWORK_ERROR);
        }
    }

    /**
     * The tid argument is whatever the caller passes. handleMessage passes weburl here, and the
     * slip button state is sent along with the request.
     */
    private void processMsg(final ShareHandler handler,String tid) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            startLoading();
            ShareRequest.reqShareToEmailPostDefalutUrl(this,
                    new ShareToEmailPostDefalutUrlParam(title, content, email, sbt_useremail.getChangeState(),tid),
                    new HttpResponseCallback<JSONObject>() {
                        @Override
                        public void onErrorResponse(int errorCode, String errorMsg) {
                            super.onErrorResponse(errorCode, errorMsg);
                            handler.sendMessage(handler.obtainMessage(handler.FAILED, errorMsg));
                            endLoading();
                        }

                        @Override
                        public void onResponseClass(JSONObject bean) {
                            super.onResponseClass(bean);
                            handler.sendEmptyMessage(handler.SUCCESS);
                            endLoading();
                        }
                    });
        } else {
            handler.sendEmptyMessage(handler.NETWORK_ERROR);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left and right action-bar texts act as cancel and send, and the image button opens
        // the address picker.
        if (id == R.id.tv_left_text) {
            finish();
        } else if (id == R.id.tv_right_text) {
            shareToEmail();
        } else if (id == R.id.miv) {
            initStartActivity();
        }
    }

    private void shareToEmail() {
        if (checkInputIsLegality()) {
            // Disabled to stop repeated sends while a request is in flight. Network error and
            // failure turn it back on.
            setRightBtnClickable(false);
            // Re-reads the body with the same trim used during validation.
            content = edt_content.getText().toString().trim();
            disqualificationemail = holder.getAllStr();
            StringBuffer emailbuffer = new StringBuffer();
            int size = 0;
            for (String bueffr : disqualificationemail) {
                emailbuffer.append(bueffr);
                if (size < disqualificationemail.size() - 1) {
                    emailbuffer.append(",");
                }
                size++;
            }
            email = emailbuffer.toString();
            // share only posts a message, so the request starts on a later pass of the handler's
            // loop.
            handler.share();
        }
    }

    @SuppressLint("HandlerLeak")
    public class ShareHandler extends Handler {
        private final int FORUM_INIT = 0;
        private final int CIRCLE_INIT = 1;
        private final int VIDEO_INIT = 2;
        private final int SUCCESS = 3;
        private final int FAILED = 4;
        private final int NETWORK_ERROR = 5;
        private final int SPECIAL_INIT = 6;
        private final int WEB_INIT = 7;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Forum, circle, special and web shares all use the default-URL request.
                case FORUM_INIT:
                case CIRCLE_INIT:
                case SPECIAL_INIT:
                case WEB_INIT:
                    processMsg(this,weburl);
                    break;
                case VIDEO_INIT:
                    processVideoMsg(this);
                    break;
                case SUCCESS:
                    afterSendEmail();
                    break;
                case NETWORK_ERROR:
                    ToastUtils.showToast(getString(R.string.no_connection_prompt));
                    setRightBtnClickable(true);
                    break;
                case FAILED:
                    // Shows the error text from onErrorResponse and allows another attempt.
                    ToastUtils.showToast((String) msg.obj);
                    setRightBtnClickable(true);
                    break;
                default:
                    break;
            }
        }

        private void share() {
            // Maps each ShareType to its message code. Unlisted types post nothing.
            switch (share_type) {
                case SPECIAL:
                    this.sendEmptyMessage(this.SPECIAL_INIT);
                    break;
                case FORUM:
                    this.sendEmptyMessage(this.FORUM_INIT);
                    break;
                case CIRCLE:
                    this.sendEmptyMessage(this.CIRCLE_INIT);
                    break;
                case VIDEO:
                    this.sendEmptyMessage(this.VIDEO_INIT);
                    break;
                case WEB_URL:
                    this.sendEmptyMessage(this.WEB_INIT);
                    break;
                default:
                    break;
            }
        }

    }

}
