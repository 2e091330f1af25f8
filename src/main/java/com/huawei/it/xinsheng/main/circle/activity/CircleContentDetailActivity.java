/*
 * Shows one circle's details and lets the user join or leave it, post a topic, search, or open its
 * album and admin list. initData posts message 0. DetailHandler then loads the user's rights,
 * PopedomsCallback loads the circle details, and GroupInfoCallback passes them through
 * onCircleLoaded and updateJoinState into fillViews, which fills the views and closes the progress
 * dialog. Joining or leaving goes through toggleJoin, JoinCallback and onJoinResult. On success it
 * broadcasts an action that this activity's own receiver also listens for, so rights and details
 * load again. A theme change rebuilds the layout and repeats the same load.
 */
package com.huawei.it.xinsheng.main.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.http.model.CommonGetModel;
import com.huawei.it.xinsheng.bbs.http.model.base.HttpResponseListener;
import com.huawei.it.xinsheng.circle.activity.CreateTopicActivity;
import com.huawei.it.xinsheng.app.circle.bean.CircleMessageResult;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.circle.http.CircleAdminMessageResult;
import com.huawei.it.xinsheng.main.activity.NewSearchActivity;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.repository.AlbumRepository;
import com.huawei.it.xinsheng.main.util.GroupPopedomChecker;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.lib.widget.roundview.RoundImageView;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.util.ArrayList;

import org.json.JSONObject;

import android.os.Message;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResultObject;
import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 * 圈子详情列表
 * 
 */
public class CircleContentDetailActivity extends BaseActivity implements OnClickListener, HttpResponseListener {
    /**
     * Registered in onCreate for the action that onJoinResult broadcasts, and unregistered and
     * nulled in onDestroy.
     */
    private CircleContentDetailActivity.ContentReceiver receiver;

    private TextView circleNameText;

    private TextView typeText;

    private TextView cardNumText;

    private TextView albumNumText;

    private TextView openTimeText;

    private TextView introText;

    private TextView memberCountText;

    private ImageView circleImage;

    private TextView circleNumberText;

    private ViewGroup photoGroup;

    private LinearLayout adminLayout;

    private LinearLayout albumLayout;

    private LinearLayout albumImageLayout;

    private Button quitButton;
    
    /**
     * Null until the first details load succeeds. onClick and updateJoinState check for null,
     * while fillViews assumes it is set.
     */
    private CircleMessageResult circleResult;

    private String themeMode = "0";

    private UploadProgressDialog progressDialog;

    private CommonGetModel httpModel;

    /**
     * Stays -1 until initData reads the stored "userType", which defaults to 1. Only the value 1
     * keeps the quit button and allows posting; any other value hides the button and sends posting
     * to login.
     */
    private int userType = -1;

    /**
     * Parsed from the loaded member string, then raised or lowered by one in onJoinResult, so the
     * count shown updates without a reload.
     */
    private int memberCount;

    private String className;

    /**
     * The user's rights in the circle. It is null until PopedomsCallback sets it and again after
     * the receiver fires. Posting checks it for null, and it is passed as is, possibly null, to
     * the album and create-topic screens.
     */
    ArrayList<CirclePopedomsResult> popedoms;
    
    String groupId;
    
    private String groupName;

    String sourceTag = "";

    private final int modeNormal = 0, modeAlternate = 1;
    
    /**
     * Set only in updateJoinState. Attention states 0 and 2 count as non-member, and any other
     * state counts as member.
     */
    private boolean isMember = false;
    
    Handler handler = new DetailHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        httpModel = new CommonGetModel(getApplicationContext());
        httpModel.setListener(this);
        // The receiver listens for the same action string that onJoinResult sends after a
        // successful join or leave.
        receiver = new ContentReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.it.xinsheng.circle.activity.CircleContentListActivity");
        registerReceiver(receiver, intentFilter);
        // initContent reads themeMode and userType to pick the layout and hide the quit button, so
        // they are read here before super.onCreate.
        initData();
        super.onCreate(savedInstanceState);
    }

    private class ContentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the rights first keeps posting blocked by the null check until the reload
            // fills them again.
            popedoms = null;
            handler.sendEmptyMessage(0);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("gid");
        groupName = intent.getStringExtra("gName");
        className = intent.getStringExtra("className");
        themeMode = ToastUtil.getThemeMode(this);
        SharedPreferences sharedPreferences = getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
        // With no stored value the user is treated as type 1.
        userType = sharedPreferences.getInt("userType", 1);
        if (themeMode.equals("1")) {
            progressDialog = UploadProgressDialog.createNightDialog(this);
        } else {
            progressDialog = UploadProgressDialog.createDialog(this);
        }
        // The dialog cannot be dismissed by touching outside it. Only
        // dismissProgressDialog closes it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setLoadingText(getResources().getString(R.string.loading));
        // Handled later by DetailHandler, which starts the chain that loads rights and then
        // details.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected int getTitleBarLayout() {
        return CResoure.getLayoutId(this, "title_bar");
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void applyTitleBarTheme(boolean isDayTheme) {
        super.applyTitleBarTheme(isDayTheme);
        setTitleText(getString(R.string.circle_details));
        setLeftClickListener((OnClickListener) null);
        // Both right-hand title buttons go to onClick, as btn_right (posting) and btn_right_two
        // (search).
        setRightClickListener(this);
        setRightTwoClickListener(this);
        rightButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_writecard_selector"));
        rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_search_paper_selector"));
    }

    @Override
    protected void initLayout() {
    }

    protected void loadCircleInfo() {
        // This dialog is closed by onCircleLoaded on a null result, by updateJoinState, or by
        // GroupInfoCallback.onFailure.
        showProgressDialog();
        AlbumRepository.loadCircleInfo(this, groupId, new GroupInfoCallback(this));
    }
    
    final void loadPopedoms() {
        AlbumRepository.loadPopedoms(this, groupId, new PopedomsCallback(this));
    }
    
    /**
     * 更新圈子内的信息
     * 
     * @param result
     */
    public void onCircleLoaded(CircleMessageResult result) {
        // A null result only closes the dialog, and the views keep whatever they showed before.
        if (result != null) {
            this.circleResult = result;
            this.memberCount = ToastUtil.parseInt(result.getMembers());
            updateJoinState(result.isAttention());
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * 更新加入状态
     * 
     * @param state
     */
    private void updateJoinState(String state) {
        // An empty attention state ends loading without filling any views.
        if (TextUtils.isEmpty(state)) {
            dismissProgressDialog();
            return;
        }
        int isAttention = ToastUtil.parseInt(state);
        // For example, a state of "0" or "2" hides the quit button and counts as non-member, while
        // "1" or any other number shows it and counts as member. Every branch fills the views only
        // when details have loaded.
        switch (isAttention) {
        case 0:
            if (circleResult != null) {
                quitButton.setVisibility(View.GONE);
                isMember = false;
                fillViews();
            }
            break;
        case 2:
            if (circleResult != null) {
                isMember = false;
                quitButton.setVisibility(View.GONE);
                fillViews();
            }
            break;
        default:
            if (circleResult != null) {
                isMember = true;
                quitButton.setVisibility(View.VISIBLE);
                fillViews();
            }
            break;
        }
        dismissProgressDialog();
    }
    
    /**
     * Needs circleResult set and the views bound by initContent. It calls size on the admin and
     * image lists without a null check.
     */
    private void fillViews() {
        // 类型
        typeText.setText(circleResult.getCircletype());
        // 帖子数
        cardNumText.setText(circleResult.getTopicNum());
        // 照片数
        albumNumText.setText(circleResult.getTotalPhoto() + "张");
        // 创建时间
        openTimeText.setText(circleResult.getcTime());
        // 介绍
        introText.setText(circleResult.getDis());
        // 成员数
        memberCountText.setText(memberCount + "");
        // 管理员数
        circleNumberText.setText(circleResult.getAdminList().size() + "");
        // 圈子名
        circleNameText.setText(groupName);
        // 圈子图片
        ImageLoader.getInstance().loadImage(CircleContentDetailActivity.this, circleImage, circleResult.getLogUrl());
        showAlbumThumbs(albumImageLayout);
        showAdminAvatars(photoGroup);
    }

    private void showAlbumThumbs(LinearLayout layout) {
        layout.removeAllViews();
        // 适配分辨率，算法计算一些宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // The screen width, less 18dp and three 4dp gaps, split into four columns. For example,
        // 1080px at density 3 gives 1080 - 54 - 36 = 990, and 990 / 4 = 247px wide.
        int densityWidth = (int) (width - 18 * dm.density - 3 * 4 * dm.density);
        int imageWidth = densityWidth / 4;
        // Integer division comes before the multiply: 247 / 4 = 61, and 61 * 3 = 183px high, a
        // little under three quarters of the width.
        int imageHeight = imageWidth / 4 * 3;

        // One params object is shared by every thumbnail, so they all end up with the leftMargin
        // set last.
        LayoutParams params = new LayoutParams(imageWidth, imageHeight);
        // At most four thumbnails are shown, 5dp apart when there are four or fewer images and 4dp
        // apart when there are more. Ids 0 to 3 match onClick's cases 0 to 3, which open the
        // album.
        if (circleResult.getImglist().size() <= 4) {
            for (int i = 0; i < circleResult.getImglist().size(); i++) {
                ImageView view = new ImageView(this);
                params.leftMargin = (int) (5 * dm.density);
                view.setLayoutParams(params);
                view.setId(i);
                view.setScaleType(ScaleType.CENTER_CROP);
                ImageLoader.getInstance().loadImage(this, view, circleResult.getImglist().get(i));
                layout.addView(view);
                view.setOnClickListener(this);
            }
        } else if (circleResult.getImglist().size() > 4) {
            for (int i = 0; i < 4; i++) {
                ImageView view = new ImageView(this);
                params.leftMargin = (int) (4 * dm.density);
                view.setLayoutParams(params);
                view.setScaleType(ScaleType.CENTER_CROP);
                ImageLoader.getInstance().loadImage(this, view, circleResult.getImglist().get(i));
                view.setId(i);
                layout.addView(view);
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * 添加管理员头像
     * 
     * @param layout
     */
    private void showAdminAvatars(ViewGroup layout) {
        layout.removeAllViews();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Each avatar is a square a tenth of the screen width, for example 108px on a 1080px
        // screen, with 10px side margins set in raw pixels rather than dp.
        int width = dm.widthPixels / 10;
        LayoutParams params = new LayoutParams(width, width);
        for (int i = 0; i < circleResult.getAdminList().size(); i++) {
            RoundImageView image = new RoundImageView(this);
            params.setMargins(10, 0, 10, 0);
            image.setLayoutParams(params);
            image.setScaleType(ScaleType.CENTER_CROP);
            ImageLoader.getInstance().loadImage(CircleContentDetailActivity.this, image,
                    circleResult.getAdminList().get(i).getAdminFace());
            layout.addView(image);
        }
    }

    @Override
    protected void initListeners() {
        // These views come from initContent, so this must run after it, as updateOverlay's call
        // order keeps.
        adminLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        quitButton.setOnClickListener(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (themeMode.equals("1")) {
            setContentView(R.layout.circle_details_activity_night);
        } else {
            setContentView(R.layout.circle_details_activity);
        }
        photoGroup = (ViewGroup) findViewById(R.id.circle_content_detail_number_photo);
        adminLayout = (LinearLayout) findViewById(R.id.circle_content_detail_admin);
        albumLayout = (LinearLayout) findViewById(R.id.circle_content_detail_ablum);
        quitButton = (Button) findViewById(R.id.out_circle);
        albumImageLayout = (LinearLayout) findViewById(R.id.circle_content_detail_ablum_img);
        circleImage = (ImageView) findViewById(R.id.iv_circle_item_image);
        typeText = (TextView) findViewById(R.id.circle_type_detail);
        circleNameText = (TextView) findViewById(R.id.tv_circle_name);
        cardNumText = (TextView) findViewById(R.id.circle_card_num);
        albumNumText = (TextView) findViewById(R.id.circle_ablum_num);
        openTimeText = (TextView) findViewById(R.id.circle_open_time_num);
        introText = (TextView) findViewById(R.id.circle_introduce_text);
        memberCountText = (TextView) findViewById(R.id.circle_member_num);
        circleNumberText = (TextView) findViewById(R.id.circle_number);
        // Non-type-1 users start with the quit button hidden, but updateJoinState later sets its
        // visibility again from the join state alone.
        if (userType != 1) {
            quitButton.setVisibility(View.GONE);
        }
        if (themeMode.equals("1")) {
            quitButton.setBackgroundResource(skinManager.getSkinDrawableId("login_button_selector_orange"));
        } else {
            quitButton.setBackgroundResource(skinManager.getSkinDrawableId("login_button_selector_orange"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.out_circle:
            if (circleResult != null) {
                toggleJoin();
                // Records "1" when the state that toggleJoin just sent was "0", a join request,
                // and "0" for any other state.
                HwaTracker.getInstance().onEvent(R.id.info_gc_tok, R.string.cjoin_eve, (circleResult.isAttention().equals("0") ? "1":"0"));
            }
            break;
        case R.id.btn_left:
            onBackPressed();
            break;
        case R.id.circle_content_detail_card:
            HwaTracker.getInstance().onEvent(R.id.info_gc_tok, R.string.clist_eve, "1");
            break;
        case R.id.circle_content_detail_ablum:
            Intent albumintent = new Intent(CircleContentDetailActivity.this, CirclePhotoAlbumActivity.class);
            albumintent.putExtra("gName", groupName);
            albumintent.putExtra("gid", groupId);
            albumintent.putExtra("isjoin", isMember);
            albumintent.putExtra("listPopedom", popedoms);
            startActivity(albumintent);
            HwaTracker.getInstance().onEvent(R.id.info_gc_tok, R.string.calbum_eve, "1" );
            break;
        case R.id.btn_right_two:
            Intent searchIntent = new Intent(this, NewSearchActivity.class);
            // 跳转之前先存储当前的搜索类型
            searchIntent.putExtra("typeName", "3");
            startActivity(searchIntent);
            HwaTracker.getInstance().onEvent(R.id.info_gc_tok, R.string.csearch_eve, "1" );
            break;
        case R.id.btn_right:
            // A user who is not type 1 goes to login. A non-member, or a member without the
            // group_bbs_post right, gets a toast. Anyone else opens CreateTopicActivity with the
            // group, rights, details and fromwhere 9.
            if (userType == 1) {
                if (isMember) {
                    if (popedoms != null && GroupPopedomChecker.hasPopedom(popedoms, "group_bbs_post")) {
                        Intent createIntent = new Intent(CircleContentDetailActivity.this, CreateTopicActivity.class);
                        createIntent.putExtra("gName", groupName);
                        createIntent.putExtra("gid", groupId);
                        createIntent.putExtra("listPopedom", popedoms);
                        createIntent.putExtra("className", className);
                        createIntent.putExtra("result", circleResult);
                        createIntent.putExtra("isTrueName", getIntent().getStringExtra("isTrueName"));
                        createIntent.putExtra("fromwhere", 9);
                        startActivity(createIntent);
                        HwaTracker.getInstance().onEvent(R.id.info_gc_tok, R.string.cpost_eve, "1" );
                    } else
                        ToastUtil.showToast("您没有该圈子发帖的权限");
                } else {
                    ToastUtil.showToast((CharSequence) "您没有该圈子发帖的权限");
                }
            } else {
                LoginNavigator.toLogin(CircleContentDetailActivity.this);
            }
            break;
        case R.id.circle_content_detail_admin:
            Intent intent = new Intent(CircleContentDetailActivity.this, CircleContentAdminActivity.class);
            intent.putExtra("gid", groupId);
            startActivity(intent);
            HwaTracker.getInstance().onEvent(R.id.info_gc_tok, R.string.cadmin_eve, "1" );
            break;
        // Ids 0 to 3 are the ones showAlbumThumbs gives the thumbnails, so tapping one opens the
        // album just as the album row does.
        case 0:
        case 1:
        case 2:
        case 3:
            Intent mintent = new Intent(CircleContentDetailActivity.this, CirclePhotoAlbumActivity.class);
            mintent.putExtra("gName", groupName);
            mintent.putExtra("gid", groupId);
            mintent.putExtra("isjoin", isMember);
            mintent.putExtra("listPopedom", popedoms);
            startActivity(mintent);
            HwaTracker.getInstance().onEvent(R.id.info_gc_tok, R.string.calbum_eve, "1" );
            break;
        default:
            break;
        }

    }

    private void toggleJoin() {
        showProgressDialog();
        // Sends the current attention state. onJoinResult later switches on that same, still
        // unchanged, state to decide what changed.
        AlbumRepository.changeJoinState(this, groupId, circleResult.isAttention(), new JoinCallback(this));
    }

    public void showProgressDialog() {
        // Skips showing when the dialog is already up or the activity is flagged finished.
        if (progressDialog != null && !progressDialog.isShowing()&& !isFinishedFlag()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        ToastUtil.dismissDialog(this, progressDialog);
    }

    /**
     * resultCode 1 means success, and any other code only toasts the message. On success the
     * server's desc is not shown; the toast text comes from the state before the change. "0"
     * becomes "1" and the count rises, for example from 12 to 13; "1" becomes "0" and the count
     * falls; "2" stays as it is and says the request awaits review. Any other state leaves the
     * toast text empty.
     */
    public void onJoinResult(int resultCode, String message) {
        String toastString = "";
        if (resultCode != 1) {
            ToastUtil.showToast((CharSequence) message);
        } else {
            switch (circleResult.isAttention()) {
            case "0":
                circleResult.setAttention("1");
                toastString = getString(R.string.xinsheng_join_group_success);
                quitButton.setVisibility(View.VISIBLE);
                memberCount++;
                memberCountText.setText(memberCount + "");
                // The broadcast also reaches this activity's own receiver, which clears the rights
                // and reloads rights and details.
                sendBroadcast(new Intent().setAction("com.huawei.it.xinsheng.circle.activity.CircleContentListActivity"));
                break;
            case "1":
                // 已加入，点击退出圈子
                circleResult.setAttention("0");
                toastString = getString(R.string.xinsheng_exit_group_success);
                quitButton.setVisibility(View.GONE);
                memberCount--;
                memberCountText.setText(memberCount + "");
                sendBroadcast(new Intent().setAction("com.huawei.it.xinsheng.circle.activity.CircleContentListActivity"));
                break;
            case "2":
                // 申请加入
                toastString = getString(R.string.waiting_auditing);
                quitButton.setVisibility(View.GONE);
                break;
            default:
                break;
            }
            ToastUtil.showToast((CharSequence) toastString);
        }
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // 解除广播
        if (receiver != null) {
            unregisterReceiver(receiver);
            // Nulling the field keeps a second onDestroy from unregistering it twice.
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void updateOverlay(boolean isDayTheme) {
        super.updateOverlay(isDayTheme);
        themeMode = (isDayTheme ? "0" : "1");
        // Re-inflates the layout for the new theme, which replaces every view reference. Listeners
        // are then bound again, and message 0 reloads the data into the fresh, empty views.
        initContent(null);
        initLayout();
        initListeners();
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onResponse(final String res, String errorCode, int httpTag) {
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        HwaTracker.getInstance().onPageShow(R.id.info_gc_tok );
    }
    
    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();
        // Appending "" turns a null groupId into the text "null".
        HwaTracker.getInstance().onPageShow(R.id.circle_g_tok, groupId + "");
        HwaTracker.getInstance().onEvent(R.id.info_gc_tok, R.string.sfinish_eve, "1");
    }
    
    @Override
    protected void onBackPressedAfter() {
        super.onBackPressedAfter();
        HwaTracker.getInstance().onEvent(R.id.info_gc_tok, R.string.cfinish_eve, "1");
    }

    /** Message 0 loads the user's rights in the circle, then its details. */
    static class DetailHandler extends Handler {
        private final CircleContentDetailActivity activity;

        DetailHandler(CircleContentDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity starts finishing are dropped, so no loads
            // begin for a closing screen.
            if (msg.what == 0 && !activity.isFinishing()) {
                activity.loadPopedoms();
            }
        }
    }

    /** The user's rights in the circle; the details are asked for after them. */
    static class PopedomsCallback extends ProtocolCallback<JSONObject> {
        private final CircleContentDetailActivity activity;

        PopedomsCallback(CircleContentDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            // The details load starts only after the rights are stored, so popedoms is filled
            // before the details reach the screen.
            activity.popedoms = CirclePopedomsResultObject.valueOf(json).getListResult();
            activity.loadCircleInfo();
        }
    }

    /** The circle's details (getGroupInfo). */
    static class GroupInfoCallback extends ProtocolCallback<JSONObject> {
        private final CircleContentDetailActivity activity;

        GroupInfoCallback(CircleContentDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            activity.onCircleLoaded(CircleMessageResult.Companion.valueOf(json));
        }

        @Override
        public void onFailure(int code, String errMsg) {
            // Closes the dialog that loadCircleInfo opened, then shows the error text.
            activity.dismissProgressDialog();
            ToastUtil.showToast(errMsg);
        }
    }

    /** Joining or leaving the circle: 1 with the server's desc, or 0 with the error. */
    static class JoinCallback extends ProtocolCallback<JSONObject> {
        private final CircleContentDetailActivity activity;

        JoinCallback(CircleContentDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            // onJoinResult does not show this desc on success; it picks its own text from the
            // attention state.
            activity.onJoinResult(1, json.optString("desc"));
        }

        @Override
        public void onFailure(int code, String errMsg) {
            activity.onJoinResult(0, errMsg);
        }
    }
}
