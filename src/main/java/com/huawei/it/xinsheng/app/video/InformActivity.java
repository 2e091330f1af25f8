/*
 * Lets the user submit a report reason for the item identified by the infoId intent extra.
 * submitInform checks the trimmed text length, disables the button and posts REQUEST to
 * InformHandler. The handler checks the network and sends the request, and the HTTP callbacks post
 * SUCCESS or REQUEST_ERROR back to the same handler, which updates the UI. On success a toast is
 * shown and the activity finishes; on either failure the button is re-enabled and a matching toast
 * is shown. initViewData and initViewListener use views found by initViews, so they depend on
 * initContentView having run first.
 */
package com.huawei.it.xinsheng.app.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.NetworkUtils;
import app.utils.ResourceUtils;

import module.entry.domain.business.base.video.request.InformRequest;

import org.json.JSONObject;

public class InformActivity extends AppBaseActivity implements View.OnClickListener {

    public EditText contentEdit;
    public Button submitButton;
    public Intent intent;
    /**
     * Overwritten in initViews by the infoId extra, which is null when the extra is missing.
     */
    public String infoId = "";
    /**
     * Built when the activity object is created, so the no-argument Handler binds to that thread's
     * looper and its messages are handled there.
     */
    public InformHandler handler = new InformHandler();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_inform;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(getResources().getString(R.string.inform));
        listenBackBtn(null);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public void initDayOrNight(boolean day) {
        super.initDayOrNight(day);
    }

    @Override
    public void initViewData() {
        contentEdit.setHint(ResourceUtils.getString(R.string.inform_reason));
        submitButton.setText(ResourceUtils.getString(R.string.btn_inform_text));
    }

    @Override
    public void initViewListener() {
        submitButton.setOnClickListener(this);
    }

    public final void initViews() {
        LinearLayout root = (LinearLayout) findViewById(R.id.inform_root);
        contentEdit = (EditText) findViewById(R.id.edt_inform_content);
        submitButton = (Button) findViewById(R.id.btn_inform);
        submitButton.setBackgroundResource(R.drawable.login_button_selector_orange);

        intent = getIntent();
        infoId = intent.getStringExtra("infoId");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_inform) {
            submitInform();
        }
    }

    public final void submitInform() {
        String content = contentEdit.getText().toString().trim();
        int contentLength = content.length();
        // Length is counted after trim, so whitespace-only input counts as empty. The accepted
        // range is 1 to 139 characters, and 140 or more shows the too-long toast.
        if (contentLength == 0) {
            ToastUtils.showToast(R.string.inform_content_text);
        } else if (contentLength < 140) {// 提交
            // The button is disabled before posting so repeated taps cannot queue extra requests;
            // each failure branch turns it back on.
            submitButton.setClickable(false);
            handler.requestSubmit();
        } else {
            ToastUtils.showToast(R.string.content_too_long);
        }
    }

    public void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    @SuppressLint("HandlerLeak")
    public class InformHandler extends Handler {
        public static final int REQUEST_ERROR = -1;
        public static final int REQUEST = 0;
        public static final int SUCCESS = 1;
        public static final int FAIL = 2;

        public void requestSubmit() {
            // Posting instead of submitting directly moves the network check and the request to
            // the handler's next message turn.
            sendEmptyMessage(REQUEST);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST:
                    if (NetworkUtils.isNetworkAvailable(InformActivity.this)) {
                        // The text is read again here rather than passed along; it matches the
                        // checked value unless the field was edited between the tap and this
                        // message.
                        String content = contentEdit.getText().toString().trim();
                        InformRequest.submit(InformActivity.this, infoId, content, new HttpResponseCallback<JSONObject>() {
                            @Override
                            public void onResponseClass(JSONObject response) {
                                super.onResponseClass(response);
                                // Callbacks post back to this handler instead of touching views
                                // directly, so UI changes run on the handler's thread whatever
                                // thread the callback uses.
                                sendEmptyMessage(SUCCESS);
                            }

                            @Override
                            public void onErrorResponse(int res, String errmsg) {
                                super.onErrorResponse(res, errmsg);
                                sendEmptyMessage(REQUEST_ERROR);
                            }
                        });
                    } else {
                        // handler is this same instance, so this has the same effect as
                        // sendEmptyMessage(FAIL).
                        handler.sendEmptyMessage(FAIL);
                    }
                    break;

                case SUCCESS:
                    showToast(R.string.inform_success);
                    // Finishing closes the screen, and the button stays disabled because nothing
                    // on this path re-enables it.
                    InformActivity.this.finish();
                    break;
                case REQUEST_ERROR:
                    submitButton.setClickable(true);
                    showToast(R.string.inform_failed);
                    break;
                case FAIL:
                    submitButton.setClickable(true);
                    showToast(R.string.no_connection_prompt);
                    break;
                default:
                    break;
            }
        }
    }

}
