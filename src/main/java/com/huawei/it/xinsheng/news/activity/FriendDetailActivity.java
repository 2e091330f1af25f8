/*
 * Shows one contact's profile from a ContactBean.ContactData passed in the launching Intent, and
 * lets the user follow or unfollow that contact, open their space or start a chat. initContent
 * inflates the layout and finds the views, initLayout checks the extra and fills the views, and
 * initListeners routes every click to onClick; onDisplayModeChanged reruns all three in that
 * order. The status field holds the follow state and is shared with FriendFollowCallback, which
 * flips it after a successful request and writes it back into contactData. Pressing back hands
 * maskId and status to the caller as one string.
 */
package com.huawei.it.xinsheng.news.activity;

import com.huawei.it.xinsheng.news.listener.DialogResultListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import z.td.component.protocol.net.callback.base.ProtocolCallback;
import org.json.JSONObject;
import android.content.Context;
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
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.news.bean.ContactBean;
import com.huawei.it.xinsheng.news.popup.FriendDetailPopu;
import com.huawei.it.xinsheng.news.protocol.FollowProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

/**
 * 用户简介页面
 */
public class FriendDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private CircleImageView avatarView;
    private TextView nameText;
    private View remarkLayout;
    private TextView remarkText;
    private View watchSpaceLayout;
    private Button followButton;
    private Button sendMessageButton;
    /**
     * Follow state copied from contactData. It is package-private so FriendFollowCallback can flip
     * it, and every decision here compares it with ContactBean.STATUS_FOLLOW.
     */
    String status;
    private String maskId;
    private String maskName;
    private String faceUrl;
    /**
     * toggleFollow shows it only when it is non-null, and both callback outcomes dismiss it
     * through ToastUtil.dismissDialog.
     */
    UploadProgressDialog progressDialog;
    private ContactBean.ContactData contactData;

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        // 进入界面统计
        HwaTracker.getInstance().onPageShow(R.id.personal_udd_tok);
    }

    @Override
    protected void applyTitleBarTheme(boolean nightMode) {
        super.applyTitleBarTheme(nightMode);
        setTitleText("个人资料");
    }

    @Override
    protected void initListeners() {
        setLeftClickListener(this);
        remarkLayout.setOnClickListener(this);
        watchSpaceLayout.setOnClickListener(this);
        followButton.setOnClickListener(this);
        sendMessageButton.setOnClickListener(this);
        // The send-message button gets a listener but is hidden on every pass, including the one a
        // display-mode change triggers.
        sendMessageButton.setVisibility(View.GONE);
    }

    @Override
    protected void initLayout() {
        // Runs after initContent, so the views it fills already exist. A missing Intent, a missing
        // contactData, an empty status or an empty maskId ends the screen through finish, because
        // later steps need them. An empty maskName or faceUrl only raises a debug toast, and the
        // page still shows.
        Intent intent = getIntent();
        if (intent == null
                || ((contactData = (ContactBean.ContactData) intent
                .getSerializableExtra("contactData")) == null)) {
            ToastUtil.showDebugToast("FriendDetailActivity  intent.getSerializableExtra(contactData) 错误!");
            ToastUtil.reportParamError();
            finish();
            return;
        }
        status = contactData.status;
        if (TextUtils.isEmpty(status)) {
            ToastUtil.showDebugToast("FriendDetailActivity  status 参数异常!");
            ToastUtil.reportParamError();
            finish();
            return;
        }
        maskId = contactData.maskId;
        if (TextUtils.isEmpty(maskId)) {
            ToastUtil.showDebugToast("FriendSpaceActivity  maskId==null  ");
            ToastUtil.reportParamError();
            finish();
            return;
        }
        maskName = contactData.maskName;
        if (TextUtils.isEmpty(maskName)) {
            ToastUtil.showDebugToast("FriendSpaceActivity  maskName==null  ");
        }
        faceUrl = contactData.faceurl;
        if (TextUtils.isEmpty(faceUrl)) {
            ToastUtil.showDebugToast("FriendSpaceActivity  faceurl==null  ");
        }

        // Needs status and contactData from the steps above and followButton from initContent.
        updateFollowButton();
        nameText.setText(maskName);
        ImageLoader.getInstance().loadImage(FriendDetailActivity.this, avatarView, faceUrl, 10L);
    }

    /**
     * Hides the follow button when the contact is already followed or the contact's uid equals the
     * signed-in user's uid, and shows it otherwise. FriendFollowCallback calls it again after each
     * successful request, so the button tracks the flipped status.
     */
    final void updateFollowButton() {
        if (ContactBean.STATUS_FOLLOW.equals(status)
                || contactData.uid == UserSession.getUid(this)) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(ToastUtil.isDayMode(getApplicationContext()) ? R.layout.my_news_addfriend_userdetail
                : R.layout.my_news_addfriend_userdetail_night);

        avatarView = (CircleImageView) findViewById(R.id.iv_news_icon);
        nameText = (TextView) findViewById(R.id.tv_news_title_name);
        remarkLayout = findViewById(R.id.ll_news_remark);
        remarkText = (TextView) findViewById(R.id.tv_news_reamrkname);
        watchSpaceLayout = findViewById(R.id.ll_news_watchspace);
        followButton = (Button) findViewById(R.id.bt_news_follow);
        sendMessageButton = (Button) findViewById(R.id.bt_news_sendmsg);
    }

    @Override
    public void onBackPressed() {
        // Joins maskId and status with five underscores, so maskId "m7" and status "s" give
        // "m7_____s". The caller can read back a follow state that changed on this page.
        String info = maskId + "_____" + status;
        Intent intent = new Intent();
        intent.putExtra("info", info);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // The title bar's back button returns the same result as the system back key.
                onBackPressed();
                break;
            case R.id.ll_news_remark:
                ToastUtil.showDebugToast("备注");
                break;
            case R.id.ll_news_watchspace:
                // 查看Ta的空间
                LoginNavigator.openUserSpace(this, contactData.maskId);
                // 统计（个人资料页）
                HwaTracker.getInstance().onEvent(R.id.personal_udd_tok, R.string.click_eve,
                        contactData.maskId);
                break;
            case R.id.bt_news_follow:
                ToastUtil.showDebugToast("关注他");
                toggleFollow();
                break;
            case R.id.bt_news_sendmsg:
                ToastUtil.showDebugToast("发送消息");
                // The chat screen gets the contact's maskId, userName, maskName, faceurl and
                // isTrueName as key and value pairs built by ToastUtil.createBundle.
                Intent intent = new Intent(FriendDetailActivity.this,
                        ChatActivity.class);
                Bundle bundle = ToastUtil.createBundle("targetMaskId", contactData.maskId, "targetW3Cell",
                        contactData.userName, "maskName", contactData.maskName,
                        "faceUrl", contactData.faceurl, "targetNameType", contactData.isTrueName);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_right_two:
                ToastUtil.showDebugToast("弹出Popu");
                FriendDetailPopu popup = new FriendDetailPopu(this);
                // The menu entry reads as unfollow when the contact is already followed and as
                // follow for any other status. Picking it gives result 2, which runs toggleFollow.
                popup.setDeleteText(ContactBean.STATUS_FOLLOW.equals(status) ? "取消关注"
                        : "加关注");
                // On the user's own profile, the view that setupWindow returns is hidden.
                if (contactData.uid == UserSession.getUid(this)) {
                    popup.setupWindow().setVisibility(View.GONE);
                }
                popup.show();
                popup.setListener(new FriendDetailPopuClickListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDisplayModeChanged(boolean nightMode) {
        // A display-mode switch inflates the other layout, so the views are found again, refilled
        // from the same Intent and rewired, in the same order as on first creation.
        initContent(null);
        initTitleBar();
        initLayout();
        initListeners();
        updateOverlay(isNightMode());
    }

    /**
     * 关注他
     */
    final void toggleFollow() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Sends the opposite of the current state: unfollow when status equals STATUS_FOLLOW, and
        // follow for any other value. Only FriendFollowCallback.onSuccess changes status, so a
        // failed request leaves the page as it was.
        final String type = ContactBean.STATUS_FOLLOW.equals(status) ? FollowProtocol.TYPE_UNFOLLOW
                : FollowProtocol.TYPE_FOLLOW;
        FollowProtocol.requestFollow(this, maskId, type,
                new FriendFollowCallback(this, this, null));
    }

    /** The follow request's answer: the contact's follow state flips, and the follow button follows it. */
    static class FriendFollowCallback extends ProtocolCallback<JSONObject> {
        private final FriendDetailActivity activity;

        FriendFollowCallback(Context context, FriendDetailActivity activity, Object holder) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            ToastUtil.dismissDialog(activity, activity.progressDialog);
            // Any status other than STATUS_FOLLOW becomes STATUS_FOLLOW, and STATUS_FOLLOW becomes
            // STATUS_NO_FOLLOW. The new value is mirrored into contactData so onBackPressed, the
            // popup and later updates all see it.
            activity.status = ContactBean.STATUS_FOLLOW.equals(activity.status)
                    ? ContactBean.STATUS_NO_FOLLOW : ContactBean.STATUS_FOLLOW;
            activity.contactData.status = activity.status;
            activity.updateFollowButton();
        }

        @Override
        public void onFailure(int code, String errMsg) {
            ToastUtil.dismissDialog(activity, activity.progressDialog);
            // The server's message is shown as it is, and status keeps its old value.
            ToastUtil.showToast(errMsg);
        }
    }

    /**
     * The contact menu's choices (FriendDetailPopu's codes): 1 the contact's privacy settings,
     * 2 follow or unfollow, 3 the home screen.
     */
    static class FriendDetailPopuClickListener implements DialogResultListener {
        private final FriendDetailActivity activity;

        FriendDetailPopuClickListener(FriendDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(int result) {
            // Result codes other than 1, 2 and 3 do nothing.
            if (result == 1) {
                activity.startActivity(new Intent(activity, FriendSpacePowerSettingActivity.class));
            } else if (result == 2) {
                activity.toggleFollow();
            } else if (result == 3) {
                ActivitySkipUtils.appHomeSkip(activity);
            }
        }
    }
}
