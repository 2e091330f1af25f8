/*
 * Shows one service account's details, passed in as a serialized ServiceNumResult under
 * "serviceInfos", and lets the user follow or unfollow it, switch its message notifications, open
 * its history or clear its stored messages. The subscribe flag is the shared state. It starts from
 * the account data, showFollowState shows the followed-only parts when the flag is "1",
 * toggleSubscription sends the change, and SubscribeCallback flips the flag on success. Back
 * returns the node ID and the final flag to the caller, joined into one string, which
 * ServiceListActivity uses to drop accounts that were unfollowed.
 */
package com.huawei.it.xinsheng.news.activity;

import z.td.component.protocol.net.callback.base.ProtocolCallback;
import org.json.JSONObject;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.news.engine.impl.ServiceMsgEngineImpl;
import com.huawei.it.xinsheng.news.dialog.PromptDialog;
import com.huawei.it.xinsheng.news.bean.ServiceStatus_DBBean;
import com.huawei.it.xinsheng.main.listener.OnToggleChangeListener;
import android.content.Context;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;
import com.huawei.it.xinsheng.news.engine.ServiceStatusEngine;
import com.huawei.it.xinsheng.news.engine.impl.ServiceStatusEngineImpl;
import com.huawei.it.xinsheng.news.protocol.SubscribeProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.util.ArrayList;

public class ServiceDetailActivity extends BaseActivity implements View.OnClickListener {
    private View watchSpaceLayout;
    private View watchHistoryLayout;
    private View hiddenLayout;
    private View msgNotifyLayout;
    private SlipButton msgNotifySwitch;
    private View cleanAllLayout;
    private Button followButton, unfollowButton;
    private CircleImageView iconView;
    private TextView nameView, describeView;
    /**
     * Package-private so the nested listener, dialog and callback can read it. initLayout sets it
     * from the intent and finishes the screen when it is missing.
     */
    ServiceNumBean.ServiceNumResult serviceInfo;
    /**
     * "1" means followed, and any other value counts as not followed. After a successful toggle it
     * holds one of ServiceNumBean's follow states.
     */
    String subscribeFlag;
    ServiceStatusEngine statusEngine;
    /**
     * Created in initContent and shown while a follow request is pending. SubscribeCallback
     * dismisses it on both success and failure.
     */
    UploadProgressDialog progressDialog;
    /**
     * Holds the "fromflag" extra. When it is set, the follow button on a followed account closes
     * this screen instead of opening the history.
     */
    private String fromFlag;


    @Override
    protected void applyTitleBarTheme(boolean isNightMode) {
        super.applyTitleBarTheme(isNightMode);
        setLeftClickListener(null);
    }

    @Override
    public void onDisplayModeChanged(boolean isNightMode) {
        initContent(null);
        initTitleBar();
        initLayout();
        initListeners();
        updateOverlay(isNightMode());
    }

    final void showFollowState() {
        // For a followed account, the follow button turns into a view-now button and the hidden
        // section, history row, unfollow button and notify switch appear. Any other flag hides all
        // of these and restores the follow text.
        if ("1".equals(subscribeFlag)) {
            hiddenLayout.setVisibility(View.VISIBLE);
            followButton.setText("立即查看");
            watchHistoryLayout.setVisibility(View.VISIBLE);
            unfollowButton.setVisibility(View.VISIBLE);
            msgNotifySwitch.setVisibility(View.VISIBLE);
        } else {
            hiddenLayout.setVisibility(View.GONE);
            followButton.setText("关注");
            watchHistoryLayout.setVisibility(View.GONE);
            unfollowButton.setVisibility(View.GONE);
            msgNotifySwitch.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Example: node "42" with flag "0" becomes "42_____0". ServiceListActivity splits this
        // string on the five underscores and removes the accounts whose flag is "0".
        String str = serviceInfo.nodeID + "_____" + subscribeFlag;
        ArrayList<String> infos = new ArrayList<String>();
        infos.add(str);
        data.putStringArrayListExtra("infos", infos);
        // The result must be set before finish for it to reach the caller's onActivityResult.
        setResult(RESULT_OK, data);
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //点击关注
            case R.id.bt_news_follow:
                ToastUtil.debugToast("关注or立即查看");
                // The same button does two jobs: for a followed account it opens the history, or
                // just finishes when launched with fromflag; otherwise it sends a follow request.
                if ("1".equals(subscribeFlag)) {
                    if (TextUtils.isEmpty(fromFlag)) {
                        Intent intent = new Intent(this, ServiceHistoryMsgActivity.class);
                        intent.putExtra("serviceInfos", serviceInfo);
                        startActivity(intent);
                    } else finish();
                } else {
                    toggleSubscription();
                }
                break;
            case R.id.ll_news_watchspace:
                ToastUtil.debugToast("查看空间 ");
                break;
            case R.id.ll_news_watchhistory:
                ToastUtil.debugToast("查看历史消息 ");
                Intent intent = new Intent(this, ServiceHistoryMsgActivity.class);
                intent.putExtra("serviceInfos", serviceInfo);
                startActivity(intent);
                break;
            case R.id.ll_news_msgnotify:
                ToastUtil.debugToast("消息通知 ");
                // The whole row is the tap target, and it flips the switch from its current state.
                msgNotifySwitch.setCheckedAndRefresh(!msgNotifySwitch.isChecked());
                HwaTracker.getInstance().onEvent(R.id.set_umf_tok, R.string.click_eve, msgNotifySwitch.isChecked() ? false + "" : true + "", new String[0]);
                break;
            case R.id.ll_news_cleanallmsg:
                ToastUtil.debugToast("清空所有消息 ");
                String nodeId = serviceInfo.nodeID;
                // Nothing is deleted until the user confirms in the dialog.
                new ClearMessagesDialog(this, this, nodeId).show();
                break;
            case R.id.bt_news_unfollow:
                // This button is only visible while the account is followed, so the toggle here
                // sends an unfollow.
                toggleSubscription();
                break;
            default:
                break;
        }
    }

    private void toggleSubscription() {
        // The dialog stays up until the callback answers. The protocol receives the current
        // followed state, which is true when the flag is "1", together with the node ID.
        progressDialog.show();
        SubscribeProtocol.changeSubscription(this, "1".equals(subscribeFlag), serviceInfo.nodeID, new SubscribeCallback(this, this, null));
    }

    @Override
    protected void initLayout() {
        Intent intent = getIntent();
        // The assignment inside the condition reads serviceInfo from the extra; a missing intent
        // or extra goes to the error branch.
        if (intent != null && (serviceInfo = (ServiceNumBean.ServiceNumResult) intent.getSerializableExtra("serviceInfos")) != null) {

            statusEngine = new ServiceStatusEngineImpl(this);
            // The switch starts from this node's notify setting as stored through the status
            // engine.
            msgNotifySwitch.setCheckedQuiet(statusEngine.isNotifyEnabled(serviceInfo.nodeID));

            setTitleText(serviceInfo.nodeName);
            nameView.setText(serviceInfo.nodeName);
            ImageLoader.getInstance().loadImage(this, iconView, serviceInfo.nodeIcon);
            // An empty or null description falls back to placeholder text.
            describeView.setText(TextUtils.isEmpty(serviceInfo.description) ? "这个服务号还没有简介唉..." : serviceInfo.description);

            subscribeFlag = serviceInfo.isSubscribe;
            fromFlag = intent.getStringExtra("fromflag");
            // This must run after subscribeFlag is set, since the visibility is derived from it.
            showFollowState();
        } else {
            ToastUtil.debugToast("ServiceDetailActivity  intent.getSerializableExtra(ServiceNumResult) 错误!");
            ToastUtil.showErrorToast();
            finish();
        }
    }

    @Override
    protected void initListeners() {
        watchSpaceLayout.setOnClickListener(this);
        watchHistoryLayout.setOnClickListener(this);
        msgNotifyLayout.setOnClickListener(this);
        cleanAllLayout.setOnClickListener(this);
        followButton.setOnClickListener(this);
        unfollowButton.setOnClickListener(this);
        // Every change to the switch is saved through NotifySwitchListener.
        msgNotifySwitch.setOnChangedListener(new NotifySwitchListener(this));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // onDisplayModeChanged calls this again, so a new dialog and new views replace the old
        // ones, and the listeners must then be reattached.
        progressDialog = ToastUtil.createProgressDialog(this, 2);
        // The day or night layout is chosen from the application's current display mode.
        setContentView((ToastUtil.isDayMode(getApplicationContext())) ? R.layout.my_news_addservice_servicedetail : R.layout.my_news_addservice_servicedetail_night);

        iconView = (CircleImageView) findViewById(R.id.iv_news_icon);
        nameView = (TextView) findViewById(R.id.tv_news_name);
        describeView = (TextView) findViewById(R.id.tv_news_describe);
        watchSpaceLayout = findViewById(R.id.ll_news_watchspace);
        watchHistoryLayout = findViewById(R.id.ll_news_watchhistory);
        hiddenLayout = findViewById(R.id.ll_news_servicedetail_hidden);
        msgNotifyLayout = findViewById(R.id.ll_news_msgnotify);
        msgNotifySwitch = (SlipButton) findViewById(R.id.sbt_msgnotify);
        // Supplies the switch's on, off and knob images.
        msgNotifySwitch.loadBitmaps(R.drawable.board_setting_on_post,
                R.drawable.board_setting_off_post, R.drawable.board_setting_head);
        cleanAllLayout = findViewById(R.id.ll_news_cleanallmsg);
        followButton = (Button) findViewById(R.id.bt_news_follow);
        unfollowButton = (Button) findViewById(R.id.bt_news_unfollow);
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        HwaTracker.getInstance().onPageShow(R.id.set_umf_tok, new String[0]);
    }

    /** The notify switch keeps the current user's choice for this service account. */
    static class NotifySwitchListener implements OnToggleChangeListener {
        private final ServiceDetailActivity activity;

        NotifySwitchListener(ServiceDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onToggleChanged(boolean checked) {
            // Each change writes a status record keyed by this node's ID and the current user's
            // mask ID, with OPEN for checked and CLOSE otherwise.
            ServiceStatus_DBBean status = new ServiceStatus_DBBean();
            status.items_node = activity.serviceInfo.nodeID;
            status.maskId = UserSession.getMaskId(activity);
            status.msgnotifyFlag = checked ? ServiceStatus_DBBean.MSGNOTIFYFLAG.OPEN
                    : ServiceStatus_DBBean.MSGNOTIFYFLAG.CLOSE;
            activity.statusEngine.saveStatus(status);
        }
    }

    /** Asks, then deletes the stored messages of this service account. */
    static class ClearMessagesDialog extends PromptDialog {
        private final ServiceDetailActivity activity;
        private final String nodeId;

        ClearMessagesDialog(Context context, ServiceDetailActivity activity, String nodeId) {
            super(context);
            this.activity = activity;
            this.nodeId = nodeId;
        }

        @Override
        protected CharSequence getMessageText() {
            return "确定清空历史消息？";
        }

        @Override
        protected void onOkClick() {
            // Removes every stored message for this node, then closes the dialog.
            new ServiceMsgEngineImpl(activity).removeNode(nodeId);
            dismiss();
        }
    }

    /** The follow request's answer: the follow flag flips, and the page shows the followed parts or not. */
    static class SubscribeCallback extends ProtocolCallback<JSONObject> {
        private final ServiceDetailActivity activity;

        SubscribeCallback(ServiceDetailActivity activity, Context context, Object tag) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            ToastUtil.dismissDialog(activity, activity.progressDialog);
            // Flips the flag relative to its current value: "1" becomes STATE_UNFOLLOW and
            // anything else becomes STATE_FOLLOW. The page is then redrawn from the new flag.
            activity.subscribeFlag = "1".equals(activity.subscribeFlag) ? ServiceNumBean.STATE_UNFOLLOW
                    : ServiceNumBean.STATE_FOLLOW;
            activity.showFollowState();
        }

        @Override
        public void onFailure(int code, String errMsg) {
            ToastUtil.dismissDialog(activity, activity.progressDialog);
            // A failure leaves the flag unchanged, so the page stays as it was and shows the
            // returned error message.
            ToastUtil.showToast(errMsg);
        }
    }
}
