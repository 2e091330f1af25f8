/*
 * Collects a title, introduction, category, optional label and consent for a video that was picked
 * earlier, then hands everything to UploadService. At start it loads two lists from the server in
 * a chain: the label tree first ("vidhp_init"), then the category tree ("vidhp_disview"). Both
 * responses arrive through onResponse and fill parallel lists of parent pairs and child lists,
 * which the picker dialogs display. A pick comes back through onForumSelected, which stores it and
 * updates the text fields. Uploading shows progressDialog, which stays until
 * handleUploadCheckFailure dismisses it; a local broadcast receiver and an overlay tip view handle
 * loss of network.
 */
package com.huawei.it.xinsheng.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.writecard.picbrowser.ImageManager2;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.bbs.listener.ForumSelectListener;
import com.huawei.it.xinsheng.bbs.http.model.CommonGetModel;
import com.huawei.it.xinsheng.bbs.http.model.base.HttpResponseListener;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.AppInfo;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.util.StringUtils2;
import com.huawei.it.xinsheng.main.http.CircleMessageParser;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.ui.HintEditText;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.lib.publics.video.bean.TagListLabelObj;
import com.huawei.it.xinsheng.video.bean.VideoLabel;
import com.huawei.it.xinsheng.video.bean.VideoLabelObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoTagList;
import com.huawei.it.xinsheng.video.ui.CategoryDialog;
import com.huawei.it.xinsheng.video.ui.LabelDialog;
import com.huawei.it.xinsheng.video.upload.UploadService;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Screen for entering a chosen video's details, loading the label and category choices it needs
 * and starting the upload service with the result.
 */
public class UploadVideoInfoActivity extends BaseActivity implements View.OnClickListener, ForumSelectListener, HttpResponseListener {
    /**
     * Shared HTTP helper; every reply, whatever its request key, comes back to onResponse on this
     * activity.
     */
    private CommonGetModel requestModel;
    /**
     * Dialog shown while the label and category lists load; created only in updateOverlay, so any
     * use before that runs finds it null.
     */
    private UploadProgressDialog loadingDialog;
    private Button uploadButton;
    private Button cancelButton;
    private EditText titleEdit;//标题
    private HintEditText introEdit;//介绍
    private ImageManager2 imageLoader;//图片加载
    /**
     * Phone cell code read from the "cell" preference; it is sent in the category request URL.
     */
    private String userCell = "";
    private int userType = 0;
    private RelativeLayout categoryLayout;//分类
    private RelativeLayout labelLayout;//标签
    private TextView categoryParentText;
    private TextView categoryChildText;
    private TextView labelParentText;
    private TextView labelChildText;
    private ImageView thumbImage; //缩略图
    /**
     * Parsed label groups; null until the "vidhp_init" reply is handled.
     */
    private ArrayList<VideoTagList> tagList = null;
    /**
     * Parsed category groups; null until the "vidhp_disview" reply is handled.
     */
    private ArrayList<VideoLabel> videoLabels = null;
    /**
     * Parent entry of the chosen label; set in onForumSelected even when the child lookup then
     * fails.
     */
    NameValuePair selectedLabelPair;
    /**
     * Chosen label; optional, so upload sends its id only when it is non-null.
     */
    TagListLabelObj selectedLabel;
    NameValuePair selectedCategoryPair;
    /**
     * Chosen category, required by upload; it gets a value only in onForumSelected.
     */
    VideoLabelObj selectedCategory;
    /**
     * Local path of the video file; upload sends it as the client path and reads the file's size
     * from it.
     */
    private String uploadVideoUrl = "";//上传视频的地址
    private ImageView categoryArrow;
    private ImageView labelArrow;
    /**
     * Label parents; index i matches labelChildren index i because handleTagList appends to both
     * in one step.
     */
    private ArrayList<NameValuePair> labelPairs;
    private ArrayList<ArrayList<TagListLabelObj>> labelChildren;
    /**
     * Category parents; kept index-aligned with categoryChildren by parseVideoLabels.
     */
    private ArrayList<NameValuePair> categoryPairs;
    private ArrayList<ArrayList<VideoLabelObj>> categoryChildren;
    /**
     * Thumbnail size in pixels passed to the image loader, 230 by 135.
     */
    private int thumbWidth = 230;//缩略图宽
    private int thumbHeight = 135;//缩略图高
    private TextView protocolText;
    private CheckBox protocolCheck;
    private SlipButton hideSwitch;
    private SlipButton shareSwitch;
    private SlipButton downloadSwitch;
    /**
     * Registered with the context, not locally, for the upload check action;
     * registerUploadReceiver and unregisterUploadReceiver keep at most one registration.
     */
    BroadcastReceiver uploadCheckReceiver;
    /**
     * Dialog shown once the upload service starts; its style depends on night mode, set in
     * bindViews.
     */
    UploadProgressDialog progressDialog = null;
    /**
     * One receiver registered twice with LocalBroadcastManager, once per network action.
     */
    private BroadcastReceiver networkReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Overlay inflated once in bindViews and moved in and out of actionBarLayout by attachTipView
     * and detachTipView.
     */
    private ViewGroup tipView;
    /**
     * Picture URL from the intent, sent as the upload's pic field.
     */
    private String downloadUrl;//原视频的缩略图地址

    /**
     * Fields and intent extras are read before super.onCreate, and requestTags runs after it.
     * requestTags calls loadingDialog.show(), and loadingDialog is assigned only in updateOverlay,
     * so that must have run by this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        HwaTracker.getInstance().onPageShow(R.id.upinfo_vu_tok);
        requestModel = new CommonGetModel(UploadVideoInfoActivity.this);
        requestModel.setListener(this);
        SharedPreferences sp = getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
        userCell = sp.getString("cell", "");
        userType = AppInfo.getInt(UploadVideoInfoActivity.this, AppConfig.KEY_USER_TYPE);
        imageLoader = ImageManager2.from(UploadVideoInfoActivity.this);
        Intent intent = getIntent();
        uploadVideoUrl = intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL");
        downloadUrl = intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL");
        super.onCreate(savedInstanceState);
        // Both lists start null, so a fresh activity always starts the two-step load here.
        if (tagList == null || videoLabels == null) {
            requestTags();
        }
        registerUploadReceiver();
    }

    @Override
    protected void onDestroy() {
        // Each receiver is released here; networkReceiver is nulled so it cannot be unregistered
        // twice.
        unregisterUploadReceiver();
        if (networkReceiver != null) {
            // LocalBroadcastManager drops every filter this receiver holds, so both registrations
            // from initListeners end with this single call.
            localBroadcastManager.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.onDestroy();

    }

    private View scrollView;
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;


    /**
     * 初始化控件
     */
    private void bindViews() {
        // Every view used later by initListeners, updateOverlay and onClick is looked up here, so
        // this must run before them.
        scrollView = findViewById(R.id.fScrollView);
        uploadButton = (Button) findViewById(R.id.btn_upload);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        titleEdit = (EditText) findViewById(R.id.upload_title);
        introEdit = (HintEditText) findViewById(R.id.upload_introduction);
        categoryParentText = (TextView) findViewById(R.id.tvw_category_pater);
        categoryChildText = (TextView) findViewById(R.id.tvw_category_child);
        labelParentText = (TextView) findViewById(R.id.tvw_label_pater);
        labelChildText = (TextView) findViewById(R.id.tvw_label_child);
        categoryArrow = (ImageView) findViewById(R.id.ivw_category_right);
        labelArrow = (ImageView) findViewById(R.id.ivw_label_right);
        protocolCheck = (CheckBox) findViewById(R.id.cb_upload_protocol);
        categoryLayout = (RelativeLayout) findViewById(R.id.rlt_category);
        labelLayout = (RelativeLayout) findViewById(R.id.rlt_label);
        // Style 1 is picked when night mode is off and style 0 when it is on.
        if (!isNightMode()) {
            progressDialog = ToastUtil.createProgressDialog(this, 1);
        } else {
            progressDialog = ToastUtil.createProgressDialog(this, 0);
        }

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setLoadingText(getResources().getString(R.string.file_upload_check_loading));
        protocolText = (TextView) findViewById(R.id.protocol_text);
        // The hide, share and download rows are hidden, yet onClick still reads the three
        // switches' checked states.
        View hide = findView(R.id.rl_vide_upload_hide);
        View share = findView(R.id.rl_vide_upload_share);
        View download = findView(R.id.rl_vide_upload_download);
        hide.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        download.setVisibility(View.GONE);
        hideSwitch = (SlipButton) findView(R.id.slb_vide_upload_hide);
        shareSwitch = (SlipButton) findView(R.id.slb_vide_upload_share);
        downloadSwitch = (SlipButton) findView(R.id.slb_vide_upload_download);
        thumbImage = (ImageView) findViewById(R.id.thumb_image);
        divider1 = findViewById(R.id.line1);
        divider2 = findViewById(R.id.line2);
        divider3 = findViewById(R.id.line3);
        divider4 = findViewById(R.id.line4);
        introEdit.getEditText().setMinLines(3);
        // Concatenating with "" turns a null hint into the text "null" instead of failing.
        String hint = titleEdit.getHint() + "";
        titleEdit.setHint(appendRequiredMark(hint));
        hint = introEdit.getEditText().getHint() + "";
        introEdit.getEditText().setHint(appendRequiredMark(hint));
        hint = categoryParentText.getHint() + "";
        categoryParentText.setHint(appendRequiredMark(hint));
        // Only the text from the marker substring to the end becomes a link; the text before it
        // gets a color only when night mode is off.
        String protocolString = protocolText.getText() + "";
        CharSequence protocolContent = makeProtocolLink(
                protocolString,
                protocolString.indexOf("上述协议"),
                protocolString.length());
        if (!isNightMode()) {
            protocolContent = setTextColorRange(
                    protocolContent,
                    0, protocolString.indexOf("上述协议"));
        }
        protocolText.setText(protocolContent);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        // Inflated without a parent so that attachTipView can add it to the title bar later.
        tipView = (ViewGroup) getLayoutInflater().inflate(R.layout.title_bar_tip, null);
    }

    /**
     * 为字符串添加星号
     */
    private CharSequence appendRequiredMark(String hint) {
        // Example: hint "Title" becomes "Title*", and the span covers indices 5 to 6, coloring
        // only the star.
        SpannableStringBuilder text = new SpannableStringBuilder(hint).append("*");
        try {
            text.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#fa8c00")),
                    text.length() - 1,
                    text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 为视频上传协议添加样式及链接
     */
    private CharSequence makeProtocolLink(String url, int start, int end) {
        // If the marker is not found, start is -1 and setSpan throws; the catch then returns the
        // text with no link.
        SpannableString videoClassSpan = new SpannableString(url);
        try {
            videoClassSpan.setSpan(new ProtocolClickSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoClassSpan;
    }

    /**
     * Colors the range from start to end with a resource color; an end of -1 from a missing marker
     * makes setSpan throw, and the text comes back unstyled.
     */
    private CharSequence setTextColorRange(CharSequence text, int start, int end) {
        SpannableString videoClassSpan = new SpannableString(text);
        try {
            videoClassSpan.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.night_ldark_black)),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoClassSpan;
    }

    /**
     * The null check stops a second registration; registerReceiver would otherwise add the same
     * receiver again.
     */
    private void registerUploadReceiver() {
        if (uploadCheckReceiver == null) {
            uploadCheckReceiver = new UploadCheckReceiver(this);
            IntentFilter uploadCheckFilter = new IntentFilter("com.huwei.it.xinsheng.video.broadcast.UploadCheckBroadcastReceiver");
            registerReceiver(uploadCheckReceiver, uploadCheckFilter);
        }
    }

    /**
     * Nulls the field so a later call does nothing instead of unregistering a receiver that is no
     * longer registered.
     */
    private void unregisterUploadReceiver() {
        if (uploadCheckReceiver != null) {
            unregisterReceiver(uploadCheckReceiver);
            uploadCheckReceiver = null;
        }
    }

    /**
     * Handles the cancel button, the category and label rows, and the upload button. Each dialog
     * gets the current lists and the previous pick, and reports back to onForumSelected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.rlt_category:
                new CategoryDialog(
                        this,
                        R.style.MyDialogStyle,
                        this,
                        categoryPairs,
                        categoryChildren,
                        selectedCategoryPair,
                        isNightMode()).show();
                break;
            case R.id.rlt_label:
                new LabelDialog(
                        this,
                        R.style.MyDialogStyle,
                        this,
                        labelPairs,
                        labelChildren,
                        selectedLabelPair,
                        isNightMode()).show();
                break;
            case R.id.btn_upload:
                // With no network, the tip overlay is shown and nothing is validated or sent.
                if (!NetworkUtils2.isNetworkAvailable(UploadVideoInfoActivity.this)) {
                    attachTipView();
                    break;
                }
                if (validateInput()) {
                    String title = titleEdit.getText().toString();
                    String introduction = introEdit.getText().toString();
                    Intent uploadServiceIntent = new Intent(this.getApplicationContext(), UploadService.class);
                    UploadTrackResult uploadResult = new UploadTrackResult();
                    // Reads the cell again from preferences at click time, not the copy cached in
                    // onCreate.
                    SharedPreferences sp = getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
                    String cellcode = sp.getString("cell", "");
                    uploadResult.setUid(cellcode);
                    // The database is opened and closed around one lookup of the nick whose status
                    // is 1.
                    TNickListAdapter nickDB = new TNickListAdapter(this);
                    nickDB.open();
                    TNickListResult nickObj = nickDB.findNickByStatus(1);
                    nickDB.close();
                    String icon = nickObj.getFaceurl();
                    String nick = nickObj.getMaskName();
                    String nickId = nickObj.getMaskId();
                    uploadResult.setImgUrl(icon);
                    uploadResult.setNickName(nick);
                    uploadResult.setNickId(nickId);
                    uploadResult.setClientpath(uploadVideoUrl);
                    // File.length gives 0 for a missing file; a 5,242,880-byte file is sent as
                    // "5242880".
                    uploadResult.setSize(String.valueOf(new java.io.File(uploadVideoUrl).length()));
                    // validateInput's category check guards this: categoryParentText gets text
                    // only in onForumSelected, right after selectedCategory is assigned.
                    uploadResult.setCategoryId(selectedCategory.getId());
                    if (selectedLabel != null) {
                        uploadResult.setLabelid(selectedLabel.getLableId());
                    }
                    uploadResult.setTitle(title);
                    uploadResult.setPic(downloadUrl);
                    uploadResult.setIntroduction(introduction);
                    // Each switch maps checked to "1" and unchecked to "0".
                    uploadResult.setIsOpen(hideSwitch.isChecked() ? "1" : "0");
                    uploadResult.setIsShare(shareSwitch.isChecked() ? "1" : "0");
                    uploadResult.setIsDown(downloadSwitch.isChecked() ? "1" : "0");
                    uploadServiceIntent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT", uploadResult);
                    startService(uploadServiceIntent);
                    // The progress dialog stays up after the service starts.
                    // handleUploadCheckFailure is the shown path that dismisses it.
                    progressDialog.show();
                    HwaTracker.getInstance().onEvent(R.id.upinfo_vu_tok, R.string.cupload_eve, "1");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and the first failure shows its one toast and returns false. For
     * example, a title of three spaces trims to "" and shows the title message, and the intro is
     * never checked. Title characters are checked with StringUtils.hasSpacialString, and the
     * consent box must be ticked last.
     */
    private boolean validateInput() {
        boolean result = false;
        String title = titleEdit.getText().toString().trim();
        String introduction = introEdit.getText().toString().trim();
        String category = categoryParentText.getText().toString().trim();
        if (title == null || title.equals("")) {
            ToastUtil.showToast((CharSequence) getResources().getString(R.string.upload_errorinfo_title));
        } else if (StringUtils.hasSpacialString(title)) {
            ToastUtil.showToast((CharSequence) getResources().getString(R.string.upload_title_has_spacial));
        } else if (introduction == null || introduction.equals("")) {
            ToastUtil.showToast((CharSequence) getResources().getString(R.string.upload_errorinfo_introduction));
        } else if (category == null || category.equals("")) {
            ToastUtil.showToast((CharSequence) getResources().getString(R.string.upload_errorinfo_category));
        } else if (!protocolCheck.isChecked()) {
            ToastUtil.showToast((CharSequence) getResources().getString(R.string.upload_errorinfo_protocol));
        } else {
            result = true;
        }
        return result;
    }


    /**
     * Expects loadingDialog to exist, as it is used with no null check.
     */
    private void hideLoadingAndShowTip() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        attachTipView();
    }

    /**
     * Posts TipDisplayTask on the decor view to run after 1000 ms on the main thread.
     */
    public void scheduleTipUpdate() {

        getWindow().getDecorView().postDelayed(
                new TipDisplayTask(this), 1000);

    }

    /**
     * Dismisses the upload dialog, stops UploadService if StringUtils2 reports it running, and
     * shows the failure toast.
     */
    public void handleUploadCheckFailure() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (StringUtils2.isServiceRunning(this, UploadService.class.getName())) {
            Intent i = new Intent(this.getApplicationContext(), UploadService.class);
            this.stopService(i);
        }
        ToastUtil.showToastRes(R.string.file_upload_check_fail);
    }

    /**
     * The bundle carries index_type (1 for label, 2 for category), index_pater and index_child.
     * The fields are cleared first, so indexes out of range leave them blank. Example: indexPater
     * 2 with two parents fails the size check, and the label fields stay empty.
     */
    @Override
    public void onForumSelected(Bundle bundle) {
        int indexPater = bundle.getInt("index_pater");
        int indexChild = bundle.getInt("index_child");
        int indexType = bundle.getInt("index_type");
        if (indexType == 1) {
            labelParentText.setText("");
            labelArrow.setVisibility(View.GONE);
            labelChildText.setText("");
            if (labelPairs != null && labelPairs.size() > indexPater) {
                selectedLabelPair = labelPairs.get(indexPater);
                if (labelChildren != null && labelChildren.size() > indexPater) {
                    ArrayList<TagListLabelObj> child = labelChildren.get(indexPater);
                    // Only when both indexes are in range is the pick stored, shown and tracked.
                    if (child != null && child.size() > indexChild) {
                        selectedLabel = child.get(indexChild);
                        String pater = selectedLabelPair.getValue();
                        String cVal = selectedLabel.getName();
                        labelParentText.setText(pater);
                        labelArrow.setVisibility(View.VISIBLE);
                        labelChildText.setText(cVal);
                        HwaTracker.getInstance().onEvent(R.id.upinfo_vu_tok, R.string.clabel_eve, selectedLabel.getLableId() + "");
                    }
                }
            }
        } else if (indexType == 2) {
            // Same steps as the label branch, against the category lists.
            categoryParentText.setText("");
            categoryArrow.setVisibility(View.GONE);
            categoryChildText.setText("");
            if (categoryPairs != null && categoryPairs.size() > indexPater) {
                selectedCategoryPair = categoryPairs.get(indexPater);
                if (categoryChildren != null && categoryChildren.size() > indexPater) {
                    ArrayList<VideoLabelObj> child = categoryChildren.get(indexPater);
                    if (child != null && child.size() > indexChild) {

                        selectedCategory = child.get(indexChild);
                        String pater = selectedCategoryPair.getValue();
                        String cVal = selectedCategory.getName();
                        categoryParentText.setText(pater);
                        categoryArrow.setVisibility(View.VISIBLE);
                        categoryChildText.setText(cVal);
                        HwaTracker.getInstance().onEvent(R.id.upinfo_vu_tok, R.string.ccate_eve, selectedCategory.getId() + "");
                    }
                }
            }
        }
    }

    @Override
    protected int getTitleBarLayout() {

        return R.layout.title_bar;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * Sets the title text and passes a null left click listener.
     */
    @Override
    protected void applyTitleBarTheme(boolean bNightModel) {
        super.applyTitleBarTheme(bNightModel);
        setTitleText(getString(R.string.upload_video_info));
        setLeftClickListener((android.view.View.OnClickListener) null);
    }

    /**
     * Creates the four lists before any reply can append to them; the load started in onCreate
     * fills them later.
     */
    @Override
    protected void initLayout() {
        labelPairs = new ArrayList<NameValuePair>();
        labelChildren = new ArrayList<ArrayList<TagListLabelObj>>();
        categoryPairs = new ArrayList<NameValuePair>();
        categoryChildren = new ArrayList<ArrayList<VideoLabelObj>>();
        loadVideoThumb();//加载缩略图
    }

    /**
     * 加载缩略图
     */
    private void loadVideoThumb() {
        // Reads the video path from the intent again; thumbImage must already be bound by
        // bindViews.
        Intent intent = getIntent();
        String videoPath = intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL");
        imageLoader.displayVideoImage(thumbImage, videoPath, thumbWidth, thumbHeight, R.drawable.forum_loading_default, 1);
    }

    /**
     * tipView and networkReceiver are created here, so onDestroy and attachTipView depend on this
     * having run.
     */
    @Override
    protected void initListeners() {
        uploadButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        labelLayout.setOnClickListener(this);
        tipView.setOnClickListener(new TipClickListener(this));
        networkReceiver = new NetworkStateReceiver(this);
        IntentFilter networkFilter = new IntentFilter("network_state_action");
        IntentFilter unNetworkFilter = new IntentFilter("no_network_state_action");
        // getInstance returns the same manager both times, so one receiver ends up listening for
        // both actions.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, networkFilter);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(networkReceiver, unNetworkFilter);
    }

    /**
     * The view is removed from any current parent first, because addView throws for a view that
     * already has one; this makes repeated calls harmless.
     */
    final void attachTipView() {
        ViewParent parent = tipView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(tipView);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        actionBarLayout.addView(tipView, layoutParams);
    }

    /**
     * Removes the tip from actionBarLayout; nothing happens if it is not attached there.
     */
    final void detachTipView() {
        actionBarLayout.removeView(tipView);
    }


    /**
     * Recreates loadingDialog on every call, then applies colors and backgrounds. The false branch
     * uses the night_ colors and night divider drawable; the true branch uses the light resources.
     */
    @Override
    protected void updateOverlay(boolean nightMode) {
        super.updateOverlay(nightMode);
        // loadingDialog is always made with style 1, unlike progressDialog in bindViews.
        loadingDialog = ToastUtil.createProgressDialog(this, 1);
        loadingDialog = loadingDialog.setLoadingText(getResources().getString(R.string.infos_loading));
        introEdit.applyNightMode(nightMode);
        if (!nightMode) {
            //background
            scrollView.setBackgroundResource(R.color.night);
            //edittext
            titleEdit.setTextColor(getResources().getColor(R.color.night_dark_black));
            titleEdit.setHintTextColor(getResources().getColor(R.color.night_ldark_black));
            //category_pater
            categoryParentText.setTextColor(getResources().getColor(R.color.night_dark_black));
            categoryParentText.setHintTextColor(getResources().getColor(R.color.night_ldark_black));
            //category_child
            categoryChildText.setTextColor(getResources().getColor(R.color.night_dark_black));
            //label
            labelParentText.setTextColor(getResources().getColor(R.color.night_dark_black));
            labelParentText.setHintTextColor(getResources().getColor(R.color.night_ldark_black));
            labelChildText.setTextColor(getResources().getColor(R.color.night_dark_black));
            //button
            uploadButton.setBackgroundResource(R.drawable.xinsheng_new_night_red_show_list_bg);
            uploadButton.setTextColor(getResources().getColor(R.color.night_dark_black));
            cancelButton.setBackgroundResource(R.drawable.xinsheng_new_select_exit1);
            cancelButton.setTextColor(getResources().getColor(R.color.night_dark_black));
            //divider
            divider1.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
            divider2.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
            divider3.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
            divider4.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        } else {
            //background
            scrollView.setBackgroundResource(R.color.center_white);
            //edittext
            titleEdit.setTextColor(getResources().getColor(R.color.recommend_title_color));
            titleEdit.setHintTextColor(getResources().getColor(R.color.upload_text_hint_color));
            //category_pater
            categoryParentText.setTextColor(getResources().getColor(R.color.recommend_title_color));
            categoryParentText.setHintTextColor(getResources().getColor(R.color.upload_text_hint_color));
            //category_child
            categoryChildText.setTextColor(getResources().getColor(R.color.recommend_title_color));
            //label
            labelParentText.setTextColor(getResources().getColor(R.color.recommend_title_color));
            labelParentText.setHintTextColor(getResources().getColor(R.color.upload_text_hint_color));
            labelChildText.setTextColor(getResources().getColor(R.color.recommend_title_color));
            //button
            uploadButton.setBackgroundResource(R.drawable.login_button_selector_orange);
            uploadButton.setTextColor(getResources().getColor(R.color.white));
            cancelButton.setBackgroundResource(R.drawable.login_guest_button_selector);
            cancelButton.setTextColor(getResources().getColor(R.color.upload_text_hint_color));
            //divider
            divider1.setBackgroundResource(R.color.list_subline_color);
            divider2.setBackgroundResource(R.color.list_subline_color);
            divider3.setBackgroundResource(R.color.list_subline_color);
            divider4.setBackgroundResource(R.color.list_subline_color);
        }
    }

    /**
     * Sets the layout and binds the views before any other setup touches them.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.upload_video_info_activity);
        bindViews();
    }

    /**
     * A response is handled only when its "code" is the string "1". A missing code defaults to
     * "-1" and takes the error path, which shows "desc" or the built-in message. Unparsable JSON
     * is caught and shows the built-in message.
     */
    @Override
    public void onResponse(String requestKey, String content, int httpCode) {
        // A reply that is not JSON throws here and takes the catch path.
        try {
            JSONObject mainObj = new JSONObject(content);
            String resultCode = mainObj.optString("code", "-1");
            if (resultCode.equals("1")) {
                // The label reply starts the category request from handleTagList, so the two
                // replies come in that order.
                if ("vidhp_init".equals(requestKey)) {
                    handleTagList(mainObj);
                } else if ("vidhp_disview".equals(requestKey)) {
                    parseVideoLabels(mainObj);
                    // Set true once the category reply has been handled.
                    levelLoaded = true;
                }

            } else {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String errorInfo = mainObj.optString("desc", "请求数据出错了");
                ToastUtil.showToast((CharSequence) errorInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ToastUtil.showToast((CharSequence) "请求数据出错了");
        }
    }

    /**
     * Ids "000000" and "999999" never reach the picker. categoryPairs and categoryChildren are
     * appended in the same step, so index i in one always matches index i in the other;
     * onForumSelected relies on this when it looks up a child list by the parent index.
     */
    private void parseVideoLabels(JSONObject mainObj) {
        // The parser builds the category tree; a null result leaves the lists empty and
        // loadingDialog still open.
        videoLabels = CircleMessageParser.parseVideoLevels(mainObj);
        if (videoLabels != null) {
            int size = videoLabels.size();
            VideoLabel label = null;
            for (int i = 0; i < size; i++) {
                label = videoLabels.get(i);
                String id = label.getId();
                // Example: of ids "000000", "101" and "999999", only "101" reaches the picker, at
                // index 0.
                if ("000000".equals(id) || id.equals("999999")) {
                    continue;
                }
                NameValuePair pair = new BasicNameValuePair(label.getId(), label.getName());
                categoryPairs.add(pair);
                categoryChildren.add(label.getResultList());
            }
            // Closes the loading that requestTags opened; the dialog stays up across both
            // requests.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Appends each label group to labelPairs and labelChildren at the same index, then starts the
     * category request whether or not parsing succeeded.
     */
    private void handleTagList(JSONObject mainObj) {
        tagList = CircleMessageParser.parseTagList(mainObj);
        if (tagList != null) {
            for (VideoTagList tag : tagList) {
                NameValuePair pair = new BasicNameValuePair(tag.getLableId(), tag.getName());
                labelPairs.add(pair);
                labelChildren.add(tag.getTags());
            }
        }

        requestVideoLabels();
    }

    /**
     * Shows the loading dialog, then sends the label request; without network it closes the dialog
     * and shows the tip at once.
     */
    final void requestTags() {
        loadingDialog.show();
        if (NetworkUtils2.isNetworkAvailable(UploadVideoInfoActivity.this)) {
            String url = HttpParams.buildUrlWithLanguage(this, "doQueryTagListInterface", getResources().getString(R.string.language));
            requestModel.requestString("vidhp_init", url, false);
        } else {
            hideLoadingAndShowTip();
        }
    }

    /**
     * fetch the video categories
     */
    private void requestVideoLabels() {
        // The category URL carries userCell and "1"; without network the loading dialog is closed
        // and the tip is shown.
        if (NetworkUtils2.isNetworkAvailable(UploadVideoInfoActivity.this)) {
            String url = HttpParams.buildUrlWithCell(this, "doQueryLevel", userCell, "1");
            requestModel.requestString("vidhp_disview", url, false);
        } else {
            hideLoadingAndShowTip();
        }
    }

    /**
     * Sends a tracking event when the screen is closed by swipe.
     */
    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();
        HwaTracker.getInstance().onEvent(R.id.upinfo_vu_tok, R.string.sfinish_eve, "1");
    }

    /**
     * Sends a different tracking event when the screen is closed with the back key.
     */
    @Override
    protected void onBackPressedAfter() {
        super.onBackPressedAfter();
        HwaTracker.getInstance().onEvent(R.id.upinfo_vu_tok, R.string.cfinish_eve, "1");
    }

    /**
     * Starts false and becomes true only after a successful category reply.
     */
    boolean levelLoaded = false;
}
