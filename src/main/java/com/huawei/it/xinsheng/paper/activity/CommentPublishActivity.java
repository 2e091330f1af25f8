/*
 * Screen for writing a new comment or a reply on an item, sending it to the server, and keeping
 * unsent text as a local draft. onCreate reads the launch extras, picks the day or night theme,
 * loads the user id and opens the nickname adapter, all before calling super.onCreate. initContent
 * picks the layout, binds the views and creates the progress dialog; initLayout then fills the
 * title, author line and draft text. The confirm button validates the text and sends it through
 * RequestManager with a DialogButtonListener. The outcome comes back through onCommentSuccess or
 * onCommentFailed. Drafts are read from and written to the shared XsDBManager database, and a
 * draft opened from the drafts box is deleted after a successful send.
 */
package com.huawei.it.xinsheng.paper.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.RequestManager;
import com.huawei.it.xinsheng.app.mine.setting.NickListActivity;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.ui.HintEditText;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.paper.database.DraftSQL;
import com.huawei.it.xinsheng.paper.database.bean.PaperDraftResult;
import com.huawei.it.xinsheng.ui.MessageDialog;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.data.XSPreferences;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * 纸媒评论
 */
public class CommentPublishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the item being commented on, sent with every request and stored in drafts; -1 when the
     * extra is missing.
     */
    private int infoId;
    /**
     * 评论者用户名
     */
    private String commentUser;
    /**
     * Passed unchanged from the launch intent into both the comment and the reply request
     * parameters.
     */
    private String orders;
    private TextView userView;
    /**
     * 终端类型，1为Android
     */
    private int device;
    private LinearLayout rootLayout;
    private TextView cancelView;
    private TextView confirmView;
    private TextView titleView;
    HintEditText commentInput;
    private SlipButton hideCommentButton;
    private SlipButton hideIdentityButton;
    /**
     * Default title chosen in initLayout (publish or reply wording); a draft stores this value,
     * not the title shown on screen.
     */
    private String title = "";
    private int uid;
    private int sortId;
    private TNickListAdapter nickListAdapter;
    private TNickListResult nickResult;
    private TextView nickNameView;
    /**
     * "1" selects the night layouts and dialogs; any other value uses the day resources.
     */
    private String theme = "0";
    /**
     * Value 1 makes cancel and back open the exit dialog; any other value closes the screen at
     * once.
     */
    private int userType = -1;
    private boolean enabled = true;
    private int skinType;
    private int draftFrom;
    private int cateId;
    private String userId = "";
    private int pageId;
    private int unionId;
    /**
     * Value 2 means the screen was opened from the drafts box, which turns on draft loading,
     * updating and deletion.
     */
    private int fromWhere;
    private int draftId;
    private boolean adduction;
    private XsDBManager dbManager;
    /**
     * 原评论ID
     */
    int commentId;
    private ImageView nicknameImage;
    /**
     * Set in onCreate when a skin type was passed, and cleared after the first updateOverlay call
     * so the skin is applied only once.
     */
    private boolean pendingSkin; // 是否需要切换皮肤
    /**
     * True only for skin types 3 and 4, the only ones that change backgrounds; types 1 and 2 just
     * pick the theme.
     */
    private boolean skinChanged;
    int hwaToken;
    UploadProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sortId = getIntent().getIntExtra("sortId", -1);
        orders = getIntent().getStringExtra("orders");
        // Analytics token used by every tracking event in submitComment; falls back to a fixed
        // resource id when the extra is absent.
        hwaToken = getIntent().getIntExtra("hwa_paper_comment_token", R.id.paperid_n_tok);
        adduction =  getIntent().getBooleanExtra("isAdduction", false);

        skinType = getIntent().getIntExtra("skinType", -1);
        // Skin types 1, 3 and 4 force the day theme and type 2 the night theme; any other value,
        // including a missing extra (-1), uses the mode stored in the app.
        if (skinType == 4 || skinType == 3) {
            theme = "0";
            skinChanged = true;
            pendingSkin = true;
        } else if (skinType == 1) {
            theme = "0";
            pendingSkin = true;
        } else if (skinType == 2) {
            theme = "1";
            pendingSkin = true;
        } else {
            theme = ToastUtil.getSkinMode(getApplicationContext());
        }

        // A uid of 0 is treated as a guest throughout: the hide toggles are hidden and a
        // successful send shows a review notice instead of returning RESULT_OK.
        uid = XSPreferences.read(this, "com.huawei.user", "uid", 0);
        userType = getSharedPreferences("com.huawei.user", MODE_APPEND).getInt("userType", 1);

        // 初始化数据库
        initDatabase();

        nickListAdapter = new TNickListAdapter(this);
        // Opened here and closed in onDestroy; initLayout reads the active nickname through it.
        nickListAdapter.open();

        // Called last so that theme, sortId, uid and the adapter are already set when the base
        // class starts its own setup.
        super.onCreate(savedInstanceState);
    }
    @Override
    protected boolean shouldUseEnglish() {
        // sortId 4 forces English; every other sort defers to the base class.
        if (sortId == 4) {
            return true;
        } else {
            return super.shouldUseEnglish();
        }
    }
    /** 
     * 初始化数据库
     */
 	private void initDatabase() {
 	    dbManager = XsDBManager.create(getApplicationContext(), "huawei_xinsheng.db", false, 20, null);
 	}

    @Override
    protected void updateOverlay(boolean show) {
        
        // For example, skinType 4 sets both flags, so the first call paints the root and the input
        // with the clear-skin colour, and later calls do nothing.
        if (pendingSkin) {
            pendingSkin = false;
            if (skinChanged) {
                setSkinBackground(skinType);
                commentInput.setSkinBackground(skinType);
            }
        }
    }
 
    /*
     * 设置皮肤
     */
    private void setSkinBackground(int skinType) {
		int resId = R.color.comment_border_scrollview;
		// Case 3 falls through to the empty default, so 3 still keeps its colour; any other type
		// keeps the scroll-view border colour.
		switch(skinType) {
			case 4:
				resId = R.color.skin_clear_color;
				break;
			case 3:
				resId = R.color.skin_save_ear_color;
			default:
			    break;
		}
		rootLayout.setBackgroundResource(resId);
    }
    
    @Override
    protected void initContent(Bundle savedInstanceState) {
        if ("1".equals(theme)) {
            setContentView(R.layout.paper_publish_comment_layout_night);
        } else {
            setContentView(R.layout.paper_publish_comment_layout);
        }
        rootLayout = (LinearLayout) super.findViewById(R.id.root);
        cancelView = (TextView) super.findViewById(R.id.cancel_publish_comment);
        confirmView = (TextView) super.findViewById(R.id.confirm_publish_comment);
        titleView = (TextView) super.findViewById(R.id.title_comment);
        commentInput = (HintEditText) super.findViewById(R.id.editText_input_comment_content);
        userView = (TextView) super.findViewById(R.id.tvw_comment_user);
        hideIdentityButton = (SlipButton) super.findViewById(R.id.check_hide_identity);
        hideCommentButton = (SlipButton) super.findViewById(R.id.check_hide_comment);
        hideIdentityButton.loadBitmaps(R.drawable.board_setting_on_post, R.drawable.board_setting_off_post,R.drawable.board_setting_head);
        hideCommentButton.loadBitmaps(R.drawable.board_setting_on_post, R.drawable.board_setting_off_post,R.drawable.board_setting_head);

        if (UserSession.isFeatureEnabled(this)) {
            findViewById(R.id.who_send_video_ll).setVisibility(View.GONE);
        }

        // The progress dialog must exist before initLayout runs, because initLayout sets its
        // loading text.
        if (theme.equals("1")){
            progressDialog = UploadProgressDialog.createNightDialog(this);
        }else{
            progressDialog = UploadProgressDialog.createDialog(this);
        }
    
        progressDialog.setCanceledOnTouchOutside(false);
        commentInput.applyThemeMode(theme.equals("1") ? 1 : 0);

        // A guest sees neither hide toggle; sortId 4 hides only the hide-comment toggle and its
        // label.
        if (uid == 0) {//未登录时，不显示隐藏评论、隐藏身份
            hideIdentityButton.setVisibility(View.GONE);
            hideCommentButton.setVisibility(View.GONE);
            super.findViewById(R.id.text_hide_identity).setVisibility(View.GONE);
            super.findViewById(R.id.text_hide_content).setVisibility(View.GONE);
        } else if (sortId == 4) {
            super.findViewById(R.id.text_hide_content).setVisibility(View.GONE);
            hideCommentButton.setVisibility(View.GONE);
        }

        nickNameView = (TextView) findViewById(R.id.nickNameBlockvideo);
        nickNameView.setText(UserSession.getNickName(this));
    }



    @Override
    protected void initLayout() {
        device = 1;//默认Android:1
        // Uses the stored "cell" value, or the visitor string when none is stored; an empty stored
        // value falls back to the guest string instead.
        commentUser = XSPreferences.read(this, "com.huawei.user", "cell",  getString(R.string.nickname_visitor));
        if (StringUtils.isEmptyOrNull(commentUser)) commentUser = getString(R.string.paper_guest);
        infoId = getIntent().getIntExtra("infoId", -1);
        commentId = getIntent().getIntExtra("comment_id", 0);
        fromWhere = getIntent().getIntExtra("fromWhere", 0);
        draftFrom = getIntent().getIntExtra("draftFrom", 0);
        cateId = getIntent().getIntExtra("cateId", 0);
        userId = getIntent().getStringExtra("userId");
        pageId = getIntent().getIntExtra("pageId", 0);
        // A missing or non-numeric unionId extra throws and is ignored, leaving unionId at 0 for
        // the draft.
        try {
            unionId = Integer.valueOf(getIntent().getStringExtra("unionId"));
        } catch (Exception e) {
        }
        // commentId -1 means a new comment; any other value, including the default 0, gets the
        // reply title and loading text.
        if (commentId == -1) {
            title = getString(R.string.paper_publish_comment);
            progressDialog.setLoadingText(getString(R.string.paper_commenting));
        } else {
            title = getString(R.string.paper_reply_comment);
            progressDialog.setLoadingText(getString(R.string.paper_reply_commenting));
        }
        
        // Looks up the nickname whose status is 1. When it has a mask id, its face image and name
        // are shown; otherwise the plain commentUser text is used.
        nickResult = nickListAdapter.findNickByStatus(1);
        nicknameImage =  (ImageView) findViewById(R.id.nickname_iv);
        ImageView textView = (ImageView) findViewById(R.id.block_truename_mark);
        if (null != nickResult && !TextUtils.isEmpty(nickResult.getMaskId())) {
            
            ImageLoader.getInstance().loadImage(this, nicknameImage, nickResult.getFaceurl(), R.anim.mjet_dialog_spiner_processing, R.drawable.forum_loading_fail, 10L);
            // A non-empty true name shows the switch-mask text with the authentication badge;
            // otherwise the mask name is shown, with the publisher badge only when isPubUser is
            // "1".
            if (nickResult.getTrueName() != null&& !StringUtils.isEmptyOrNull(nickResult.getTrueName())) {
                userView.setText(nickResult.getSwitchMaskBtn());
                textView.setImageResource(R.drawable.authentication);
                textView.setVisibility(View.VISIBLE);
            } else {
                userView.setText(nickResult.getMaskName().toString().trim());
                if ("1".equals(nickResult.getIsPubUser())) {
                    textView.setImageResource(R.drawable.authentication_publish);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        } else {
            
            userView.setText(commentUser);
        }
        
        setTitleFromDraft();

    }

    private void setTitleFromDraft() {
        // Draft content replaces the defaults only when both fromWhere is 2 and a record with
        // draftId exists; in every other case the default title is shown.
        if (fromWhere == 2) {//从草稿箱进入时,设置草稿箱中保存的标题
            draftId = getIntent().getIntExtra("draftId", -1);
            PaperDraftResult putMap = dbManager.findById(draftId, PaperDraftResult.class);
            if (null != putMap) {
                commentInput.setText(putMap.getComment());
                // Stored flags map back to the toggles: 1 means checked, any other value
                // unchecked.
                hideCommentButton.setCheckedAndRefresh(putMap.getIsHideContent() == 1 ? true : false);
                hideIdentityButton.setCheckedAndRefresh(putMap.getIsHideDegree() == 1 ? true : false);
                titleView.setText(putMap.getDraftTitle());
            } else {
                titleView.setText(title);
            }
        } else {
            titleView.setText(title);
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.who_send_video_ll).setOnClickListener(this);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // Listener objects receive the activity so their callbacks can act on this screen.
        hideIdentityButton.setOnChangedListener(new PhotoClickListener(this));
        hideCommentButton.setOnChangedListener(new PostRunnable(this));
    }
    

    @Override
    protected int getTitleBarLayout() {
        return 0;
    }
    
   @Override
   protected boolean hasTitleBar() {
       return false;
   }

    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.cancel_publish_comment: {
                // Same rule as onBackPressed: user type 1 gets the exit dialog, which itself
                // closes at once when the input is blank.
                if (userType == 1) {
                    showExitDialog();
                } else {
                    finish();
                }
                break;
            }
            case R.id.confirm_publish_comment: {
                // Nothing is sent when validation fails; the user only gets a toast.
                if (validateContent()) {
                    submitComment();
                }
                
                break;
            }
            case R.id.who_send_video_ll: {
                
                // Request code 4 is the one onActivityResult handles to replace the nickname.
                startActivityForResult(new Intent(this, NickListActivity.class).putExtra("returnValue", true), 4);
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Cancelled results are ignored, so the earlier nickResult stays in use.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择匿名称呼
                case 4: {
                    // Replaces the nickname used by the next send, and updates only the nickname
                    // label, not userView or its badge.
                    nickResult = (TNickListResult) data.getSerializableExtra("TNickListResult");
                    nickNameView.setText(nickResult.getMaskName());
                    break; 
                }

                default:
                    break;
            }
        }
        
    }
    
    @Override
    public void onBackPressed() {

        if (userType == 1) {
            this.showExitDialog();
        } else {
            super.onBackPressed();
        }

    }
    
    /**
     * 验证评论内容是否为空
     */
    private boolean validateContent() {
        // Line breaks are removed before trimming, so text made only of newlines and spaces, such
        // as "\n \n", becomes empty and is rejected.
        String content = commentInput.getText().toString().replace("\n", "").trim();
        if (StringUtils.isEmptyOrNull(content)){
            ToastUtil.showToast(getString(R.string.comment_content_not_null));
            return false;
        }
        return true;
    }
    
    /**
     * The reply branch passes sortId as replyTo. Tracking runs right after the request starts,
     * without waiting for the result.
     */
    private void submitComment() {
        int infoId = this.infoId;
        String commentUser = this.commentUser;
        String comment = commentInput.getText().toString();
        int isHideContent = hideCommentButton.isChecked() ? 1 : 0;
        int isHideDegree = hideIdentityButton.isChecked() ? 1 : 0;
        int device = this.device;
        if (commentId == -1) { // 评论
            this.sendComment(commentUser, infoId, isHideContent, isHideDegree, device, comment);
        } else { // 回复
          
            this.sendReply(commentUser, infoId, isHideContent, isHideDegree, device, commentId, sortId, comment);
        }
        // Tracking events are sent only when commentId is non-zero, and then they also carry the
        // comment id; commentId 0, the default when the extra is missing, sends the item id alone.
        if (adduction) {
            if (commentId == 0) {
                HwaTracker.getInstance().onEvent(hwaToken, R.string.paper_cquote, "" + infoId);
            } else {
                HwaTracker.getInstance().onEvent(hwaToken, R.string.paper_cquote, "" + infoId, getString(R.string.paper_commentid), "" + commentId);
            }
            
        } else {
            if (commentId == 0) {
                HwaTracker.getInstance().onEvent(hwaToken, R.string.paper_ccomment, "" + infoId);
            } else {
                HwaTracker.getInstance().onEvent(hwaToken, R.string.paper_ccomment, "" + infoId, getString(R.string.paper_commentid), "" + commentId);
            }
            
        }
    }
    
    /**
     * Builds the request from the current nickResult mask id, name and face URL; the comment text
     * goes as a separate encoded "comment=" body.
     */
    public void sendComment(String commentUser, 
            int infoId, 
            int isHideContent, 
            int isHideDegree, 
            int device, 
            String comment) {
        // The dialog shown here is dismissed only by onCommentSuccess or onCommentFailed.
        showProgress();
        RequestManager.getInstance().sendRequest(HttpParams.buildCommentParams(this,
                commentUser, 
                infoId, 
                isHideContent, 
                isHideDegree, 
                device,
                orders,
                sortId,
                nickResult.getMaskId(),
                nickResult.getMaskName(),
                nickResult.getFaceurl()
             ),
             new DialogButtonListener(this),
             "comment=" + HttpParams.encodeContent(comment));
    }
    
    /**
     * Same flow as sendComment, but adds the target commentId and replyTo to the parameters.
     */
    public void sendReply(String commentUser,
            int infoId,
            int isHideContent,
            int isHideDegree,
            int device,
            int commentId,
            int replyTo,
            String comment) {
        showProgress();
        RequestManager.getInstance().sendRequest(HttpParams.buildReplyParams(this,
                commentUser,
                infoId,
                isHideContent,
                isHideDegree,
                device,
                commentId,
                replyTo,
                orders,
                nickResult.getMaskId(),
                nickResult.getMaskName(),
                nickResult.getFaceurl()),
                new DialogButtonListener(this),
                "comment=" + HttpParams.encodeContent(comment));
    }

    public void showProgress() {
        progressDialog.show();
    }


    /**
     * Dismisses the progress dialog. With no network it shows the generic no-connection toast
     * instead of the server message.
     */
    public void onCommentFailed(String msg) {

        progressDialog.dismiss();
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            ToastUtil.showResToast(R.string.no_connection_prompt);
        } else {
            ToastUtil.showToast(msg);
        }
    }

    public void onCommentSuccess() {
        progressDialog.dismiss();

        // Only a logged-in user sets RESULT_OK, so a guest's caller sees the default result even
        // though the request succeeded.
        if (uid == 0) {
            ToastUtil.showToast(getResources().getString(R.string.guest_comment_checking_info));
        } else {
            ToastUtil.showToast(getResources().getString(R.string.paper_comment_sucess));
            setResult(RESULT_OK);
        }

        
        // finish does not stop this method, so the draft cleanup below still runs.
        this.finish();
        if (fromWhere == 2) {//草稿箱发布成功后删除该草稿
            draftId = getIntent().getIntExtra("draftId", -1);
            // Re-reads draftId from the intent, so the deletion works even if setTitleFromDraft
            // was never run.
            dbManager.deleteById(PaperDraftResult.class, draftId);
        }
    }

    private void showExitDialog() {
        // Blank or whitespace-only input closes the screen without asking.
        if (commentInput.getText() == null || commentInput.getText().toString().trim().equals("")) {
            finish();
            return;
        }

        Dialog dialog = new Dialog(this, R.style.MyBackDialog);
        if ("1".equals(theme)) {
            dialog.setContentView(R.layout.dialog_back_night);
        } else {
            dialog.setContentView(R.layout.dialog_back);
        }
        // Layout is set after setContentView, and the buttons are bound after show.
        setDialogLayout(dialog);
        dialog.show();
        bindDialogButtons(dialog);
    }

    private void setDialogLayout(Dialog dialog) {
        Window window = dialog.getWindow();
        // Pins the dialog to the bottom edge at the full screen width in pixels.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        layoutParams.width = width;
        window.setAttributes(layoutParams);
    }

    private void bindDialogButtons(Dialog dialog) {
        Button button1 = (Button) dialog.findViewById(R.id.btn1);
        Button button2 = (Button) dialog.findViewById(R.id.btn2);
        Button button3 = (Button) dialog.findViewById(R.id.btn3);
        // One listener serves all three buttons and holds the dialog so it can act on it.
        InnerClickListener2 buttonClickListener = new InnerClickListener2(this, dialog);
        button1.setOnClickListener(buttonClickListener);
        button2.setOnClickListener(buttonClickListener);
        button3.setOnClickListener(buttonClickListener);
    }

    private void showHintDialog(String message) {
        // theme must be a numeric string here, because parseInt throws on any other value.
        MessageDialog messageDialog = new MessageDialog(this, Integer.parseInt(theme));
        messageDialog.show();
        messageDialog.setMessage(message);
    }
    
    /**
     * 获取隐藏评论、隐藏身份的状态
     */
    private int getSwitchState(SlipButton mSlipBtn) {
        // A missing button counts as unchecked, giving 0.
        if (mSlipBtn == null) return 0;
        return mSlipBtn.isChecked() ? 1 : 0;
    }
    
    /**
     * 创建草稿
     */
    private PaperDraftResult buildDraft() {
        // Copies the launch extras and the current input into a new record. The create time is the
        // current epoch milliseconds as a string.
        PaperDraftResult obj = new PaperDraftResult();
        obj.setInfoId(infoId);
        obj.setSortId(sortId);
        obj.setDevice(device);
        obj.setCommentId(commentId);
        obj.setCateId(cateId);
        obj.setUserId(userId);
        obj.setUnionId(unionId);
        obj.setPageId(pageId);
        obj.setComment(commentInput.getText().toString());
        obj.setCommentUser(commentUser);
        obj.setDraftFrom(draftFrom);
        obj.setDraftTitle(title);
        obj.setIsHideContent(getSwitchState(hideCommentButton));
        obj.setIsHideDegree(getSwitchState(hideIdentityButton));
        obj.setUid(uid);
        obj.setCreateDate(String.valueOf(new Date().getTime()));
        return obj;
    }
    
    /**
     * Not called from within this class, and it builds the draft from whatever the screen holds at
     * the moment of the call.
     */
    final void saveDraft() {
        PaperDraftResult draftInfo = buildDraft();
        // Only a draft opened from the drafts box can be updated in place. If its row is gone, or
        // the screen came from anywhere else, a new row is inserted.
        if (fromWhere == 2) {//从草稿箱进入,判断草稿箱是否有该草稿，如果有，直接更新,无则添加一条
            List<PaperDraftResult> list = dbManager.findAllByWhere(PaperDraftResult.class, DraftSQL.getDraftIdSelection(draftId));
            if (null == list || list.size() == 0) {
                persistDraft(draftInfo);
            } else {
                dbManager.update(draftInfo, DraftSQL.getDraftIdSelection(draftId));
            }
        } else {
            persistDraft(draftInfo);
        }
    }
    
    private void persistDraft(PaperDraftResult draftInfo) {
        // 草稿超过50条时，按用户和分类删除草稿
        List<PaperDraftResult> list = dbManager.findAllByWhere(PaperDraftResult.class, DraftSQL.getDraftByUid(uid));
        // Cleanup runs only when the user has more than 50 drafts, e.g. 51; deletion uses the uid
        // and sortId selection, then the new draft is always saved.
        if (null != list && list.size() > 50) {
            dbManager.deleteByWhere(PaperDraftResult.class, DraftSQL.getPaperDraftCount(uid, sortId));
        }
        dbManager.save(draftInfo);
    }

    @Override
    protected void onDestroy() {
        // Closes the adapter opened in onCreate and drops view references before the base
        // teardown.
        nickListAdapter.close();
        nickListAdapter = null;
        nicknameImage = null;
        commentInput = null;
        super.onDestroy();
    }
    

}
