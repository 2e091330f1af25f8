/*
 * Composes a forum question post. It loads the forums the user may post questions in, with their
 * classes, and either restores a saved draft or takes the forum from the launching intent. The
 * user can attach pictures and files within the limits of the chosen forum's upload config.
 * picPaths and filePaths hold the attachment paths and stay in step with the thumbnail and file
 * rows tagged with those same paths, while forumPairs and classResults are parallel lists indexed
 * by forum position. Sending uploads the attachments, then onUploadResult copies the form into
 * draftInfo and posts it, and onDraftSaved opens the answer detail for the new thread id.
 */
package com.huawei.it.xinsheng.bbs.activity.writecard;

import android.text.TextWatcher;
import android.text.Editable;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.answer.AnswerDetailActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.bbs.bean.ForumPermission;
import com.huawei.it.xinsheng.bbs.bean.PostDraft;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.bean.UploadConfig;
import com.huawei.it.xinsheng.bbs.listener.ForumSelectListener;
import com.huawei.it.xinsheng.main.db.DraftAdapter;
import com.huawei.it.xinsheng.main.db.TClassAdapter;
import com.huawei.it.xinsheng.main.db.TForumClassAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.util.FileTypeChecker;
import com.huawei.it.xinsheng.main.util.StorageUtil;
import com.huawei.it.xinsheng.main.request.PostSender;
import com.huawei.it.xinsheng.main.http.model.PostRequestBuilder;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.post.BaseSendPostActivity;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.post.SendPostLinearLayout;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.ForumPickDialog;
import com.huawei.it.xinsheng.ui.KeyBoradListenerLinearlayout;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.AttachFaceKeyBoardView;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnCallBackKeyboardListener;
import com.huawei.mjet.utility.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 论坛提问页面
 *
 */
public class BBSQuizeActivity extends BaseSendPostActivity implements
        View.OnClickListener, View.OnFocusChangeListener, ForumSelectListener, BaseSendPostActivity.ResultCallback,
        OnAttachCallBackListener, OnCallBackKeyboardListener {

    /**
     * Absolute paths of picture attachments; each one has a thumbnail in picContainer tagged with
     * the same path, which is how applyPostConfig finds the view to remove.
     */
    private ArrayList<String> picPaths;
    /**
     * Paths of non-picture attachments; each one has a row in attachmentLayout tagged with its
     * path, and the list order decides which row gets no left margin.
     */
    private ArrayList<String> filePaths;
    /**
     * Opened and closed around each draft query or write; fetchPostId and saveDraft both close it
     * with closeDb.
     */
    private DraftAdapter questionDraftAdapter;
    /**
     * The form's data holder: filled from a stored draft or from the intent at start, then
     * overwritten by fillDraftFromViews before saving or sending.
     */
    private PostDraft draftInfo;
    LinearLayout attachmentLayout;
    private RelativeLayout guestNoSeeLayout;
    private RelativeLayout guestShareLayout;
    private SlipButton guestNoSeeSwitch;
    private SlipButton guestShareSwitch;
    private KeyBoradListenerLinearlayout rootLayout;
    ScrollView scrollView;
    private RelativeLayout whoSendLayout;
    private TextView maskNameView;
    private ImageView maskMarkView;
    private EditText titleEdit;
    private EditText contentEdit;
    private RelativeLayout whereLayout;
    private TextView forumNameView;
    private TextView classNameView;
    private TClassAdapter classAdapter;
    /**
     * Pairs of (forum id, forum name) for the forums shown in the picker; position i matches
     * position i of classResults.
     */
    private ArrayList<NameValuePair> forumPairs;
    /**
     * Class lists per forum, built in the same loop as forumPairs so the two lists always have the
     * same length and order.
     */
    private ArrayList<ArrayList<TClassResult>> classResults;
    private SendPostLinearLayout picContainer;
    private ImageView addPicView;
    AttachFaceKeyBoardView attachFaceKeyBoard;
    /**
     * Upload limits and flags; starts as the fallback built in initData and is replaced by the
     * stored config of the draft's forum or of a forum picked in the dialog.
     */
    private UploadConfig postConfig;
    /**
     * Forum id from the "fid" intent extra; stays 0 when the extra is missing or empty.
     */
    private int forumId;
    /**
     * Class id from the "tClass" intent extra; stays 0 when the extra is missing or empty.
     */
    private int classId;
    private TForumClassAdapter forumAdapter;
    private StringBuilder mentionBuilder;
    private TNickListAdapter nickListAdapter;
    /**
     * Permission rows loaded in initLayout; null means checkPermission denies every forum, so no
     * forum gets into the picker.
     */
    private ArrayList<ForumPermission> forumPermissions = null;
    private List<Map<String, String>> mentionList = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // initData runs before super.onCreate so the adapters, lists and fallback config already
        // exist when the base class's onCreate runs.
        initData();
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化当前页面
     */
    @Override
    protected void initLayout() {

        // 获取帖子版块信息
        forumAdapter.open();
        // Forums and permissions are read in a single open/close of the adapter; loadForumClasses
        // needs both, because it filters the forums by permission.
        ArrayList<ForumHeadClassResult> allForums = forumAdapter.queryHeads();
        forumPermissions = forumAdapter.queryPermissions();
        forumAdapter.close();

        // 加载版块数据
        loadForumClasses(allForums);

        // 草稿或版块详情
        if (getFromWhere() == 0) {
            // A from-where value of 0 means a draft is being reopened: the draft and its
            // attachment paths load here, and the fields are filled now only when there is no
            // network.
            fetchPostId();
            if (!NetworkUtils.isConnectivityAvailable(getApplicationContext())) {
                initProgressDialog();
            }
        } else {
            applyIntentExtras(allForums);
        }

        // With no forum given (fid "0", which is what applyIntentExtras stores when the "fid"
        // extra is missing) the fallback config from initData stays in use.
        if (!draftInfo.getFid().equals("0")) {
            forumAdapter.open();
            postConfig = forumAdapter.getAttachConfig(draftInfo.getFid() + "");
            forumAdapter.close();
        }
        // Called last, after draftInfo and postConfig have their final values.
        startBackgroundTask();
    }

    @Override
    protected void initViewsExtra() {

        super.initViewsExtra();
        // Reports an event keyed by the post form's view id and a type string, with no extra
        // arguments.
        HwaTracker.getInstance().onEvent(R.id.post_f_tok, ToastUtil.getString(R.string.ttype_answer), new String[0]);
    }

    @Override
    protected void initListeners() {

        // 打开发帖面板
        whoSendLayout.setOnClickListener(this);
        // Each of these views routes to onClick, which dispatches on the view id.
        whereLayout.setOnClickListener(this);
        addPicView.setOnClickListener(this);

        // The face keyboard reports attachment actions back through onOpenExplorer, onSelectePhoto
        // and onOpenCamera, and keyboard actions through hideKeyboardEvent.
        attachFaceKeyBoard.setmOnCallBackKeyboardListener(this);
        attachFaceKeyBoard.setOnAttachListener(this);
        titleEdit.setOnClickListener(this);
        titleEdit.setOnFocusChangeListener(this);
        contentEdit.setOnFocusChangeListener(this);
        picContainer.setOnClickListener(this);
        // 设置插入@信息的回调接口
        setResultCallback(this);
        attachFaceKeyBoard
                .setImageActionListenter(new ImageActionListener2(this));

        // 监听点击的聊天表情
        attachFaceKeyBoard.setOnInnerClickListener(new InnerClickListener2(
                this));
        // rootLayout监听
        rootLayout.setListener(new KeyboardListener(this));
        // 监听文本框的变化
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        // Both watchers recolour the send button after every edit, so its colour follows the title
        // and the chosen forum and class.
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // Theme mode 1 picks the night layouts; the same check chooses the night dialog layouts
        // elsewhere in the class.
        if (1 == super.getThemeMode()) {
            setContentView(R.layout.activity_bbs_quize_night);
        } else {
            setContentView(R.layout.activity_bbs_quize);
        }
        // 获取控件
        rootLayout = (KeyBoradListenerLinearlayout) findViewById(R.id.root_ll);
        whoSendLayout = (RelativeLayout) findViewById(R.id.who_send_post_bbs);
        maskNameView = (TextView) findViewById(R.id.u_name_send_post_bbs);
        maskMarkView = (ImageView) findViewById(R.id.block_truename_mark);
        titleEdit = (EditText) findViewById(R.id.input_title_send_post_bbs);
        forumNameView = (TextView) findViewById(R.id.f_name_send_post_bbs);
        classNameView = (TextView) findViewById(R.id.c_name_send_post_bbs);
        contentEdit = (EditText) findViewById(R.id.input_content_send_post_bbs);
        // Only the title gets input limits here; the second argument is null.
        applyInputLimits(titleEdit, null);
        picContainer = (SendPostLinearLayout) findViewById(R.id.selected_pic_infos1);
        whereLayout = (RelativeLayout) findViewById(R.id.where_send_post_bbs);
        addPicView = (ImageView) findViewById(R.id.add_pic);
        attachmentLayout = (LinearLayout) findViewById(R.id.attachment_wrapper_bbs);
        guestNoSeeLayout = (RelativeLayout) findViewById(R.id.p_guest_no_see_send_post_bbs);
        guestShareLayout = (RelativeLayout) findViewById(R.id.p_guest_share_send_post_bbs);
        guestNoSeeSwitch = (SlipButton) findViewById(R.id.guest_no_see_send_post_bbs);
        guestShareSwitch = (SlipButton) findViewById(R.id.guest_share_send_post_bbs);
        // Both switches share the same on, off and handle images.
        guestNoSeeSwitch.loadBitmaps(R.drawable.board_setting_on_post,
                R.drawable.board_setting_off_post,
                R.drawable.board_setting_head);
        guestShareSwitch.loadBitmaps(R.drawable.board_setting_on_post,
                R.drawable.board_setting_off_post,
                R.drawable.board_setting_head);
        attachFaceKeyBoard = (AttachFaceKeyBoardView) findViewById(R.id.face_layout);
        attachFaceKeyBoard.setFaceKeyOritationToLeft();
        // The saved state is handed on so the face keyboard's fragments can be restored after
        // recreation.
        attachFaceKeyBoard.setmFragmentManager(this.getSupportFragmentManager(),
                savedInstanceState);
        // Faces picked on the keyboard go into the content field, not the title.
        attachFaceKeyBoard.setEditTextView(contentEdit);
        scrollView = (ScrollView) findViewById(R.id.bbs_sv);

    }

    // =========================================private methods====================================================
    /**
     * 初始化数据库适配器和数据成员
     */
    private void initData() {

        // Creates the adapters only; each query opens and closes its adapter around the call.
        classAdapter = new TClassAdapter(this);
        questionDraftAdapter = new DraftAdapter(this);
        forumAdapter = new TForumClassAdapter(this);
        nickListAdapter = new TNickListAdapter(this);
        forumPairs = new ArrayList<NameValuePair>();
        classResults = new ArrayList<ArrayList<TClassResult>>();
        // Fallback upload config, used until a forum's own config is loaded; with it, an upload
        // size of 2048 works out to 2048 × 1024 = 2,097,152 bytes.
        postConfig = new UploadConfig("2048", "5", "jpg,png,doc,docx,rar,zip,mp4,xls,xlsx,pdf,flv,txt,ppt,pptx", "100", "1", "1");
        draftInfo = new PostDraft();
        picPaths = new ArrayList<String>();
        filePaths = new ArrayList<String>();
    }

    /**
     * 根据配置更新界面并校验已添加的附件
     */
    private void applyPostConfig() {

        // A title max length of 0 means no limit; otherwise an over-long title only produces a
        // warning toast and is not cut.
        if (Integer.parseInt(postConfig.getTitleMaxLength()) != 0) {
            if (titleEdit.getText().toString().length() > Integer
                    .parseInt(postConfig.getTitleMaxLength())) {
                ToastUtil.showToast(R.string.title_too_long);
            }
        }
        // 显示或隐藏【游客不可见】设置
        if (ToastUtil.toInt(postConfig.getAttachMode()) == 0) {
            if (guestNoSeeLayout.isShown()) {
                if (guestNoSeeSwitch.isChecked()) {
                    guestNoSeeSwitch.setChecked(false);
                }
                guestNoSeeLayout.setVisibility(View.GONE);
            }
        } else {
            if (!guestNoSeeLayout.isShown()) {
                guestNoSeeLayout.setVisibility(View.VISIBLE);
            }
        }

        // 显示或隐藏【允许游客分享】设置
        if (ToastUtil.toInt(postConfig.allowPostShare) == 0) {
            if (guestShareLayout.isShown()) {
                if (guestShareSwitch.isChecked()) {
                    guestShareSwitch.setChecked(false);
                }
                guestShareLayout.setVisibility(View.GONE);
                findViewById(R.id.line_3).setVisibility(View.GONE);
            }
        } else {
            if (!guestShareLayout.isShown()) {
                guestShareSwitch.setChecked(false);
                guestShareLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.line_3).setVisibility(View.VISIBLE);
            }
        }

        // 校验已添加的附件
        int picAllowedCount = Integer.parseInt(postConfig.getAttachFlag());
        int fileAllowedCount = Integer.parseInt(postConfig.getMaxFileCount());
        // Size is in kilobytes in the config; for example "2048" gives 2,097,152 bytes, and a 3 MB
        // document in filePaths would then be removed.
        long allowedSize = Long.parseLong(postConfig.getMaxFileSize()) * 1L * 1024L;
        int currentCount = picPaths.size() + filePaths.size();

        // 附件数量或大小超出限制
        if (picAllowedCount != 1 || fileAllowedCount < currentCount) {
            initDraft();
        } else {
            List<String> invalidPaths = new ArrayList<String>();
            for (String filePath : filePaths) {
                // Images are skipped in the size check; only non-image files are measured against
                // the size limit.
                if (!FileTypeChecker.isImageFile(filePath)) {
                    if (new File(filePath).length() > allowedSize) {
                        // 删除大小超出的附件
                        invalidPaths.add(filePath);
                        attachmentLayout.removeView(attachmentLayout
                                .findViewWithTag(filePath));
                    }
                }
            }
            filePaths.removeAll(invalidPaths);

            // 校验图片文件
            // 剔除非允许的文件类型的文件
            String allowedTypes = postConfig.getAllowedTypes();
            // Types are compared as exact strings, so case counts: "a.JPG" gives "JPG", which does
            // not match a lowercase "jpg" entry.
            String[] typeArray = allowedTypes.split(",");
            List<String> validTypes = new ArrayList<String>();
            for (int i = 0; i < typeArray.length; i++) {
                validTypes.add(typeArray[i]);
            }
            invalidPaths.clear();
            for (String imagePath : picPaths) {
                // The extension is everything after the last dot; for a path with no dot,
                // lastIndexOf returns -1, so the whole path is compared.
                if (!validTypes.contains(imagePath.substring(imagePath
                        .lastIndexOf(".") + 1))) {
                    invalidPaths.add(imagePath);
                    picContainer.removeView(picContainer.findViewWithTag(imagePath));
                }
            }
            // Paths are collected first and removed after the loop, so the list is never changed
            // while it is being iterated.
            picPaths.removeAll(invalidPaths);

            // 校验非图片文件
            // 剔除非允许的文件类型的文件
            invalidPaths.clear();
            for (String filePath : filePaths) {
                if (!validTypes.contains(filePath.substring(filePath
                        .lastIndexOf(".") + 1))) {
                    invalidPaths.add(filePath);
                    attachmentLayout.removeView(attachmentLayout
                            .findViewWithTag(filePath));
                }
            }
            filePaths.removeAll(invalidPaths);
            invalidPaths.clear();
        }
    }

    /**
     * Drops every attachment path and view, and leaves the add-picture button as the only child of
     * picContainer.
     */
    private void initDraft() {

        picPaths.clear();
        filePaths.clear();
        picContainer.removeAllViews();
        // The add button is re-added because removeAllViews also removed it.
        picContainer.addView(addPicView);
        attachmentLayout.removeAllViews();
    }

    // 更新草稿箱内容
    private void initProgressDialog() {

        if (!TextUtils.isEmpty(draftInfo.getTitle())) {
            titleEdit.setText(draftInfo.getTitle());
        }
        // NOTE 防止出现NULL值
        String contentText = draftInfo.getContent() == null ? ""
                : draftInfo.getContent();
        if (!TextUtils.isEmpty(contentText)) {
            // The content is turned into a spannable first, so that face codes stored in the draft
            // display again.
            contentEdit.setText(ContentHandleManager.buildSpannable(this, contentText));
        }

        // 初始化页面上的版块信息
        String forumText = TextUtils.isEmpty(draftInfo.getForumName()) ? getResources()
                .getString(R.string.hint_type_forum) : draftInfo.getForumName();
        // When the draft has no forum or class name, the hint text is shown instead; submitPost
        // and updateSendButtonColor compare against these same hints to tell whether a choice was
        // made.
        forumNameView.setText(highlightAsterisk(forumText));
        String classText = TextUtils.isEmpty(draftInfo.getClassName()) ? getResources()
                .getString(R.string.hint_type_class) : draftInfo.getClassName();
        classNameView.setText(highlightAsterisk(classText));

        // 初始化页面上的马甲名称
        if (!TextUtils.isEmpty(draftInfo.getMaskId())) {
            // A stored mask id is looked up by id; without one, 1 is passed, which showMaskName
            // resolves by status instead of by id.
            int maskId = Integer.parseInt(draftInfo.getMaskId());
            showMaskName(maskId, null);
        } else {
            showMaskName(1, null);
        }

        // 初始化添加文件ui界面
        if (!TextUtils.isEmpty(draftInfo.getFilePaths())) {
            // Only views are added here; filePaths and picPaths were already filled by
            // fetchPostId, so these paths are not added to the lists a second time.
            List<String> fileList = splitPaths(draftInfo.getFilePaths());
            for (String path : fileList) {
                addAttachmentView(path);
            }
        }

        // 保存的图片附件，在主界面显示
        if (!TextUtils.isEmpty(draftInfo.getPicPaths())) {
            List<String> imageList = splitPaths(draftInfo.getPicPaths());
            for (String path : imageList) {
                showPicture(path);
            }
        }
        // Only the string "1" turns a switch on; null or any other value leaves it off.
        if ("1".equals(draftInfo.getGuestNoSee())) {
            guestNoSeeSwitch.setChecked(true);
        } else {
            guestNoSeeSwitch.setChecked(false);
        }
        if ("1".equals(draftInfo.getGuestShare())) {
            guestShareSwitch.setChecked(true);
        } else {
            guestShareSwitch.setChecked(false);
        }
    }

    /**
     * 在主页面显示图片附件
     * 
     * @param imagePath
     */
    private void showPicture(String imagePath) {

        // Removing the add button first means the new thumbnail goes in before it, and the button
        // is re-added after.
        picContainer.removeView(addPicView);
        final ImageView img = new ImageView(this);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setTag(R.id.BBSQuizeActivity_img_id, imagePath);
        // The plain tag is what findViewWithTag matches when applyPostConfig removes an invalid
        // picture; the keyed tag holds the same path.
        img.setTag(imagePath);
        picContainer.addView(img);

        ImageLoader.getInstance().loadImage(this, img,
                "file://" + imagePath);

        // Room means fewer than 4 pictures and fewer than 5 attachments in total; for example,
        // with 3 pictures and 1 file the button comes back, and with 4 pictures it stays hidden.
        if (picPaths.size() < 4
                && picPaths.size() + filePaths.size() < 5
                && picContainer.findViewById(R.id.add_pic) == null) {
            picContainer.addView(addPicView);
        }
    }

    /**
     * Splits an "&"-joined path string, the inverse of joinPaths; null or empty input gives an
     * empty list, and a stored "a.jpg&b.png" gives two entries.
     */
    private ArrayList<String> splitPaths(String pathStrings) {
        // A&B&C
        ArrayList<String> paths = new ArrayList<String>();
        if (!StringUtils.isEmptyOrNull(pathStrings)) {
            String[] p = pathStrings.split("&");
            for (String s : p) {
                paths.add(s);
            }
        }
        return paths;
    }

    /**
     * 在附件页面显示非图片附件
     * 
     * @param path
     */
    private void addAttachmentView(String path) {

        if (path != null) {
            LinearLayout wrapper = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.layout_attachment_wrapper, null);
            // The extension after the last dot picks the file icon, and the part after the last
            // slash becomes the shown name.
            String typeName = path.substring(path.lastIndexOf(".") + 1);
            TextView textView = (TextView) wrapper.findViewById(R.id.attach_tv1);
            FileIconHelper.setIcon(typeName, ((ImageView) wrapper.findViewById(R.id.file_icon)));
            textView.setText(path.substring(path.lastIndexOf("/") + 1));
            wrapper.setTag(path);
            attachmentLayout.addView(wrapper);

            // 设置控件内边距，两个文件显示在同一行
            DisplayMetrics dm = getResources().getDisplayMetrics();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Two rows fit on one line: with a width of 1080 px and a density of 3, the width is
            // (1080 − 15 × 3) / 2 = 517 px.
            params.width = (int) ((dm.widthPixels - 5f * 3f * dm.density) / 2f);

            // The first path in filePaths gets no left margin; any other position gets 5 dp, and a
            // path missing from the list (index −1) gets it too.
            if (filePaths.indexOf(path) != 0) {
                params.leftMargin = (int) (1f * 5f * dm.density);
            }
            wrapper.setLayoutParams(params);
            // 滑到底部
            scrollView.post(new PostRunnable(this));

        }
    }

    /**
     * 页面上显示选择的马甲名
     * 
     * @param maskId
     */
    private void showMaskName(int maskId, TNickListResult nickResult) {

        // onNickSelected passes −1 with a ready result, so no lookup happens on that path.
        if (maskId >= 0 && nickResult == null) {
            nickListAdapter.open();
            nickResult = maskId == 1 ? nickListAdapter.findNickByStatus(maskId) : nickListAdapter
                    .findNickByMaskId(maskId);
            nickListAdapter.close();
        }
        // If the lookup finds nothing, neither the view nor draftInfo is changed.
        if (nickResult == null) {
            return;
        }

        // 将选择的马甲保存到draftInfo中
        draftInfo.setMaskId(nickResult.getMaskId());
        draftInfo.setMaskName(nickResult.getMaskName());

        // 保存马甲名到页面上
        if (nickResult.getTrueName() != null && !"".equals(nickResult.getTrueName())) {
            maskNameView.setText(nickResult.getSwitchMaskBtn());
            maskMarkView.setImageResource(R.drawable.authentication);
            maskMarkView.setVisibility(View.VISIBLE);
        } else {
            maskNameView.setText(nickResult.getMaskName());
            if ("1".equals(nickResult.getIsPubUser())) {
                maskMarkView.setImageResource(R.drawable.authentication_publish);
                maskMarkView.setVisibility(View.VISIBLE);
            } else {
                maskMarkView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断在指定版块是否有某项权限，forumPermissions表示版块权限数据
     * 
     * @param fid
     * @return
     */
    private boolean checkPermission(String fid, String fpstType) {

        if (forumPermissions != null) {
            for (ForumPermission fp : forumPermissions) {
                if (fp == null || (fp.getFid().equals(fid))) {
                    if (fpstType.equals("allow_post")) {
                        return fp.getAllowPost().equals("1");
                    } else if (fpstType.equals("allow_read")) {
                        return fp.getAllowRead().equals("1");
                    } else if (fpstType.equals("allow_read_image")) {
                        return fp.getAllowReadImage().equals("1");
                    } else if (fpstType.equals("allow_post_question")) {
                        return fp.getAllowPostQuestion().equals("1");
                    }
                }
            }
            return false;// 默认为false,把没有权限数据的版块过滤掉
        } else {
            return false;// 默认为false
        }
    }

    /**
     * Builds forumPairs and classResults in step: only top-level forums (parent id 0) with
     * question permission, and not the service forum, are added, each with its class list.
     */
    private void loadForumClasses(ArrayList<ForumHeadClassResult> allForums) {

        for (ForumHeadClassResult forum : allForums) {
            String fid = forum.getFid();
            String forumName = forum.getName();
            int parentId = forum.getParent_id();
            if (!checkPermission(fid, "allow_post_question")
                    || parentId != 0) {
                continue;
            }
            // 过滤掉服务版块
            if (forumName.trim().equals(
                    getResources().getString(R.string.serve_forum))) {
                continue;
            }

            BasicNameValuePair pair = new BasicNameValuePair(fid, forumName);
            forumPairs.add(pair);
            classAdapter.open();
            // Classes are queried once per kept forum, opening and closing the adapter each time.
            ArrayList<TClassResult> classes = classAdapter.queryByFid(fid);
            classAdapter.close();
            // 该版块去掉指定班级，并调换中间与最后一个班级的位置
            ArrayList<TClassResult> classResult;
            // For this one forum, classes with the given name are left out, and the classes at the
            // middle index and the last index trade places; the exclusion test uses the class
            // originally at each index.
            if ("\u534e\u4e3a\u5bb6\u4e8b".equals(forumName)) {
                // Both classes are read before the loop; for example, with classes A, B, C, D, E
                // (middle index 5 / 2 = 2), the result is A, B, E, D, C.
                TClassResult countTutRst = classes.get(classes.size() - 1);
                TClassResult spaceTutRst = classes.get(classes.size() / 2);
                classResult = new ArrayList<TClassResult>();
                for (int i = 0; i < classes.size(); i++) {
                    if (!classes.get(i).getTclassName().equals("\u516c\u53f8\u6587\u4ef6")) {
                        if (i == classes.size() / 2) {
                            classResult.add(countTutRst);
                        } else if (i == classes.size() - 1) {
                            classResult.add(spaceTutRst);
                        } else {
                            classResult.add(classes.get(i));
                        }
                    }
                }
            } else {
                classResult = classes;
            }
            // Added for every kept forum, so index i here always matches forumPairs index i.
            classResults.add(classResult);
        }
    }
    
    /**
     * Loads the draft whose id came in the "draftId" extra (−1 when absent), and copies its stored
     * attachment paths into picPaths and filePaths.
     */
    private void fetchPostId() {

        // 草稿箱单贴详情
        int draftId = getIntent().getIntExtra("draftId", -1);
        // The draft id is also handed to the base class as the upload index before the query.
        setUploadIndex(draftId);
        questionDraftAdapter.open();
        draftInfo = questionDraftAdapter.queryById(draftId);
        questionDraftAdapter.closeDb();

        // splitPaths returns an empty list for a null or empty stored string, so a draft without
        // attachments adds nothing.
        filePaths.addAll(splitPaths(draftInfo.getFilePaths()));
        picPaths.addAll(splitPaths(draftInfo.getPicPaths()));
    }

    /**
     * 应用新页面传递过来的值
     */
    private void applyIntentExtras(ArrayList<ForumHeadClassResult> allForums) {

        // 从其他版块中跳转过来
        Intent intent = getIntent();
        String fidS = intent.getStringExtra("fid");
        if (!TextUtils.isEmpty(fidS)) {
            forumId = Integer.parseInt(fidS);
        }
        String classS = intent.getStringExtra("tClass");
        if (!TextUtils.isEmpty(classS)) {
            classId = Integer.parseInt(classS);
        }

        // Missing extras leave the ids at 0, so draftInfo gets "0"; initLayout then keeps the
        // fallback upload config.
        draftInfo.setFid(String.valueOf(forumId));
        draftInfo.setTclass(String.valueOf(classId));
        draftInfo.setForumName(intent.getStringExtra("mFName"));

        // For forum 0, for forum 406, and for any forum whose parent is 406, the names from the
        // intent are kept and no class name is looked up.
        if (forumId == 0 || forumId == 406) {
            // 未指定版块或版块ID为406
        } else if (findParentId(forumId, allForums) == 406) {
            // 父版块ID为406
        } else {
            // i ends at the matching forum's position; with no match it ends at forumPairs.size(),
            // which equals classResults.size(), so the empty list below is used.
            int i = 0;
            for (NameValuePair pair : forumPairs) {
                if (forumId == Integer.parseInt(pair.getName())) {
                    draftInfo.setForumName(pair.getValue());
                    break;
                }
                i++;
            }
            // The class name is found by comparing the intent's class id with each class id parsed
            // as an integer.
            ArrayList<TClassResult> classes = i < classResults.size() ? classResults.get(i)
                    : new ArrayList<TClassResult>();
            for (TClassResult cRst : classes) {
                if (classId == Integer.parseInt(cRst.getTclass())) {
                    draftInfo.setClassName(cRst.getTclassName());
                    break;
                }
            }
        }

        nickListAdapter.open();
        // The default mask (the nick with status 1) is read for a new post; if none is stored,
        // draftInfo keeps whatever mask it had.
        TNickListResult nickResult = nickListAdapter.findNickByStatus(1);
        nickListAdapter.close();
        if (nickResult != null) {
            draftInfo.setMaskId(nickResult.getMaskId());
            draftInfo.setMaskName(nickResult.getMaskName());
        }
    }

    // 查询当前选中的版块的父版块的ID
    private int findParentId(int fid,
            ArrayList<ForumHeadClassResult> allForums) {

        // Returns 0 when the fid is not in the list, the same value a top-level forum has.
        int parentId = 0;
        for (ForumHeadClassResult forum : allForums) {
            if (Integer.parseInt(forum.getFid()) == fid) {
                parentId = forum.getParent_id();
                break;
            }
        }
        return parentId;
    }
    
    @Override
    protected void onCameraFileReady(File file) {

        // A camera file is always treated as a picture: its path is added to picPaths before
        // showPicture builds the thumbnail.
        String path = file.getAbsolutePath();
        picPaths.add(path);
        showPicture(path);
    }

    @Override
    protected void onPhotosSelected(ArrayList<PhotoBean> resultPhotos) {

    }

    @Override
    protected void onPathSelected(String uri) {
        // A chosen file goes to filePaths before the view is built, so addAttachmentView finds its
        // index when setting the margin.
        filePaths.add(uri);
        addAttachmentView(uri);
    }

    @Override
    protected void onGalleryPhotosSelected(ArrayList<PhotoBean> resultPhotos) {

    }

    @Override
    protected void onNickSelected(TNickListResult nickResult) {

        // Cleared first so no old name remains if the new nick has no text to show.
        maskNameView.setText("");
        // 显示选择的马甲名
        showMaskName(-1, nickResult);
    }

    @Override
    protected void onTidReceived(String tid) {
        // 展示上传附件的过程
        Dialog statusDialog = new Dialog(this, R.style.MyBackDialog);
        // Shows a bottom dialog with the upload status; a null tid gets a fixed failure message,
        // and otherwise the status label is joined to the tid with ":".
        if (1 == super.getThemeMode()) {
            statusDialog.setContentView(R.layout.upload_status_layout_night);
        } else {
            statusDialog.setContentView(R.layout.upload_status_layout);
        }

        setDialogWindow(statusDialog);
        statusDialog.show();
        // 更改对话框中的内容
        if (tid == null) {
            setupUploadDialog(statusDialog, "\u53d1\u9001\u5931\u8d25");
        } else {
            setupUploadDialog(statusDialog,
                    getResources().getString(R.string.upload_status) + ":"
                            + tid);
        }
    }

    /**
     * Puts the message in the dialog's status text and routes all three buttons to one
     * DialogButtonListener, which gets the dialog.
     */
    private void setupUploadDialog(Dialog uploadDialog, String message) {
        TextView viewById = (TextView) uploadDialog
                .findViewById(R.id.upload_status);
        Button viewById2 = (Button) uploadDialog.findViewById(R.id.btn1);
        Button viewById3 = (Button) uploadDialog.findViewById(R.id.btn2);
        Button viewById4 = (Button) uploadDialog.findViewById(R.id.btn3);
        viewById.setText(message);
        DialogButtonListener listener = new DialogButtonListener(
                this, uploadDialog);
        viewById2.setOnClickListener(listener);
        viewById3.setOnClickListener(listener);
        viewById4.setOnClickListener(listener);
    }

    @Override
    protected void onDraftSaved(String tid) {

        // 获取到主题贴的ID后开启回答详情页
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        // The detail page is started before finish, so the user lands on the new question instead
        // of the previous screen.
        openAnswerDetail(tid);
        finish();
        ToastUtil.showToast(R.string.upload_status_seccessed);
    }

    private void openAnswerDetail(String tid) {

        // The detail page gets the thread id together with the forum id, forum name and class name
        // taken from draftInfo; isPubUser is always "1" here.
        Bundle bundle = new Bundle();
        bundle.putString("card_tid", tid);
        bundle.putString("fid", draftInfo.getFid());
        bundle.putString("board_name", draftInfo.getForumName());
        bundle.putString("class_name", draftInfo.getClassName());
        Intent intent = new Intent(this, AnswerDetailActivity.class);
        intent.putExtra("isPubUser", "1");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        case R.id.selected_pic_infos1:
            hideKeyboardEvent();
            break;
        case R.id.add_pic:
            showAddPicDialog();
            break;
        case R.id.who_send_post_bbs:
            openNickNamePicker();
            attachFaceKeyBoard.setLayoutVisiable(View.GONE);
            break;
        case R.id.input_title_send_post_bbs:
            attachFaceKeyBoard.setLayoutVisiable(View.GONE);
            break;
        case R.id.where_send_post_bbs:
            // The picker opens only when at least one forum passed the filters; the current labels
            // preselect a forum and class, and a hint label finds no pair, so null is passed for
            // the forum.
            if (forumPairs.size() > 0) {
                ToastUtil.hideSoftInput(this, this.getWindow().getDecorView());
                attachFaceKeyBoard.setLayoutVisiable(View.GONE);
                new ForumPickDialog(this, R.style.MyDialogStyle, this,
                        forumPairs, classResults,
                        findForumPair(forumNameView.getText().toString()),
                        classNameView.getText().toString(), super.getThemeMode())
                        .show();
            } else {
                Toast.makeText(this, "\u60a8\u6ca1\u6709\u53d1\u5e16\u6743\u9650", Toast.LENGTH_SHORT).show();
            }
            break;
        // These two ids belong to the title bar's buttons, which setupTitleBarViews routes to this
        // method.
        case R.id.send_post_left_btn:
            // 左上方返回按钮
            confirmLeave();
            break;
        case R.id.send_post_right_btn:
            // 右上方发送前检查完整性
            submitPost();
            break;
        default:
            break;
        }
    }

    /**
     * 打开添加图片页面。打开前需判断可用附件数量
     */
    private void showAddPicDialog() {

        // Checks remaining picture room first and the storage card second, so a full form shows
        // the attachment-full toast even without a card.
        if (remainingPicSlots() > 0) {
            if (StorageUtil.isSdCardMounted()) {
                Dialog backDialog = new Dialog(this, R.style.MyBackDialog);

                // A touch outside the dialog dismisses it.
                backDialog.setCanceledOnTouchOutside(true);
                if (1 == super.getThemeMode()) {
                    backDialog.setContentView(R.layout.dialog_back_night);
                } else {
                    backDialog.setContentView(R.layout.dialog_back);
                }

                setDialogWindow(backDialog);
                bindPicDialogButtons(backDialog);
                backDialog.show();
            } else {
                ToastUtil.showToast(R.string.sdcard_not_mounted);
            }
        } else {
            ToastUtil.showToast(R.string.attachment_full);
        }
    }

    /**
     * Labels the dialog's first button for the camera and the second for the gallery;
     * PhotoClickListener handles all three buttons with the dialog in hand.
     */
    private void bindPicDialogButtons(Dialog backDialog) {

        Button pickPic = (Button) backDialog.findViewById(R.id.btn1);
        Button takePic = (Button) backDialog.findViewById(R.id.btn2);
        Button backCancel = (Button) backDialog.findViewById(R.id.btn3);

        Resources resources = getResources();
        pickPic.setText(resources.getString(R.string.open_camera));
        takePic.setText(resources.getString(R.string.open_gallery));
        PhotoClickListener clickListener = new PhotoClickListener(
                this, backDialog);
        pickPic.setOnClickListener(clickListener);
        takePic.setOnClickListener(clickListener);
        backCancel.setOnClickListener(clickListener);
    }

    /**
     * 计算剩余的可用图片附件个数。 1. 不超过总附件数限制减去现有总附件个数 2. 不超过图片附件个数减去现有图片附件个数 选择文件和拍照添加图片使用
     * 
     * @return
     */
    final int remainingPicSlots() {

        int remainingAll = Integer.parseInt(postConfig.getMaxFileCount())
                - (picPaths.size() + filePaths.size());
        int remainingPic = 4 - picPaths.size();
        return remainingAll <= remainingPic ? remainingAll : remainingPic;
    }

    /**
     * Same rule with a cap of 2 files; for example, with a max count of 5, 1 picture and 2 files,
     * it gives min(2, 0) = 0.
     */
    private int remainingFileSlots() {

        int remainingAll = Integer.parseInt(postConfig.getMaxFileCount())
                - (picPaths.size() + filePaths.size());
        int remainingFile = 2 - filePaths.size();
        return remainingAll <= remainingFile ? remainingAll : remainingFile;
    }

    /**
     * Starts from the value getPostId returns and subtracts the size in bytes of each non-image
     * file already attached; images are not counted.
     */
    private long remainingSize() {

        long remaining = getPostId();

        for (String path : filePaths) {
            File f = new File(path);
            remaining = FileTypeChecker.isImageFile(path) ? remaining : remaining
                    - f.length();
        }
        return remaining;
    }

    /**
     * 校验标题、版块和班级，通过后上传附件并发帖
     */
    final void submitPost() {

        // Checks run in order: empty title, title over the configured max (0 or a missing max
        // means no limit), then forum and class both chosen, so only the first failure is
        // reported.
        if (TextUtils.isEmpty(titleEdit.getText())) {
            ToastUtil.showToast(R.string.title_is_empty);
        } else if (postConfig.getTitleMaxLength() != null
                && Integer.parseInt(postConfig.getTitleMaxLength()) != 0
                && titleEdit.getText().toString().length() > Integer
                        .parseInt(postConfig.getTitleMaxLength())) {
            ToastUtil.showToast(R.string.title_too_long);
        } else if (!TextUtils.isEmpty(forumNameView.getText())
                && !TextUtils.isEmpty(classNameView.getText())
                && !getResources().getString(R.string.hint_type_forum)
                        .equals(forumNameView.getText().toString())
                && !getResources().getString(R.string.hint_type_class)
                        .equals(classNameView.getText().toString())) {

            // Pictures come first, then files, and all are wrapped the same way for upload.
            List<PhotoBean> fileList = new ArrayList<PhotoBean>();
            for (String path : picPaths) {
                fileList.add(new PhotoBean(path));
            }
            for (String path : filePaths) {
                fileList.add(new PhotoBean(path));
            }
            // The upload tag is "forum_" plus the fid of the shown forum; the earlier hint checks
            // make it likely that the label maps to a pair.
            uploadSelectedPhotos(fileList,
                    "forum_" + findForumPair(forumNameView.getText().toString()).getName());
        } else {
            ToastUtil.showToast(R.string.where_is_empty);
        }
    }

    /**
     * Closes the form at once when both title and content are empty; otherwise it asks through a
     * dialog whose buttons BackDialogListener handles.
     */
    private void confirmLeave() {

        // 关闭输入法
        ToastUtil.hideSoftInput(this, titleEdit);
        // 判断是否输入了内容
        if (TextUtils.isEmpty(titleEdit.getText().toString())
                && TextUtils
                        .isEmpty(contentEdit.getText().toString())) {
            // 返回到上个页面
            finish();
        } else {
            // 弹出是否按要求退出对话框
            Dialog backDialog = new Dialog(this, R.style.MyBackDialog);

            if (1 == super.getThemeMode()) {
                backDialog.setContentView(R.layout.dialog_back_night);
            } else {
                backDialog.setContentView(R.layout.dialog_back);
            }
            setDialogWindow(backDialog);
            backDialog.show();
            bindBackDialogButtons(backDialog);
        }
    }

    /**
     * Pins the dialog to the bottom of the screen at full display width; every dialog in this
     * class goes through it.
     */
    private void setDialogWindow(Dialog backDialog) {

        Window dialogWindow = backDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        dialogWindow.setAttributes(lp);
    }

    /**
     * The three buttons are save draft, leave and cancel; one listener holding the dialog serves
     * all of them.
     */
    private void bindBackDialogButtons(Dialog backDialog) {

        Button saveDraft = (Button) backDialog.findViewById(R.id.btn1);
        Button softExit = (Button) backDialog.findViewById(R.id.btn2);
        Button backCancel = (Button) backDialog.findViewById(R.id.btn3);
        BackDialogListener backListener = new BackDialogListener(
                this, backDialog);
        saveDraft.setOnClickListener(backListener);
        softExit.setOnClickListener(backListener);
        backCancel.setOnClickListener(backListener);
    }

    /**
     * 删除非图片的附件，并在需要时恢复添加图片按钮
     * 
     * @param v
     */
    public void cancelAttachment(View v) {

        attachmentLayout.removeView((LinearLayout) v.getParent());
        LinearLayout ll = (LinearLayout) attachmentLayout.getChildAt(0);
        if (ll != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll
                    .getLayoutParams();
            layoutParams.leftMargin = 0;
            ll.setLayoutParams(layoutParams);
        }
        // The row's tag is the path added in addAttachmentView, so this removes the matching
        // filePaths entry.
        filePaths.remove(((LinearLayout) v.getParent()).getTag());

        // Same room rule as showPicture: fewer than 5 attachments and fewer than 4 pictures brings
        // the add button back.
        if ((picPaths.size() + filePaths.size() < 5)
                && (picPaths.size() < 4)
                && picContainer.findViewById(R.id.add_pic) == null) {
            picContainer.addView(addPicView);
        }
    }

    /**
     * 格式化数据并保存草稿
     */
    final void saveDraft() {

        fillDraftFromViews();
        questionDraftAdapter.open();
        // 草稿箱重新编辑
        if (getFromWhere() == 0) {
            questionDraftAdapter.updateDraft(draftInfo, draftInfo.getDraftId());// update
        } else {
            // 根据马甲统计草稿数，超过50条时替换
            long dropCount = questionDraftAdapter
                    .countDrafts(draftInfo.getMaskId(), "0");
            // More than 50 drafts for this mask with status "0" means an existing one is replaced
            // instead of adding another.
            if (dropCount > 50) {
                questionDraftAdapter.replaceDraft(draftInfo.getMaskId(), "0",
                        draftInfo);
            } else {
                questionDraftAdapter.insertDraft(draftInfo);
            }
        }
        questionDraftAdapter.closeDb();
    }

    /**
     * 填充数据到draftInfo中
     */
    private void fillDraftFromViews() {

        // 填充draft数据
        draftInfo.setTitle(titleEdit.getText().toString());
        draftInfo.setContent(contentEdit.getText().toString());
        draftInfo.setPicPaths(joinPaths(picPaths));
        draftInfo.setFilePaths(joinPaths(filePaths));

        // The fid is found by the shown forum name, so a hint label gives an empty fid.
        NameValuePair pair = findForumPair(forumNameView.getText().toString());
        if (pair == null) {
            draftInfo.setFid("");
        } else {
            draftInfo.setFid(pair.getName());
        }
        TClassResult classResult = findClassResult(classNameView.getText().toString());
        if (classResult != null) {
            draftInfo.setTclass(classResult.getTclass());
        } else {
            draftInfo.setTclass("");
        }

        draftInfo.setForumName(forumNameView.getText().toString());
        draftInfo.setClassName(classNameView.getText().toString());

        // Post type "2" is set for every draft or post from this form.
        draftInfo.setPostType("2");

        SharedPreferences userInfo = getSharedPreferences("com.huawei.user", MODE_APPEND);
        // The uid comes from shared preferences, with −2 stored when none is saved.
        int uid = userInfo.getInt("uid", -2);
        draftInfo.setUid(uid + ""); // 获取用户的ID在手机中保存的
        draftInfo.setGuestNoSee(String
                .valueOf(guestNoSeeSwitch
                        .isChecked() ? 1 : 0));
        draftInfo.setGuestShare(guestShareSwitch
                .isChecked() ? "1" : "0");
        // The save time is the current time in milliseconds, stored as a string.
        draftInfo.setSaveTime(new Date().getTime() + "");
        draftInfo.setStatus("0");
    }

    /**
     * Joins paths with "&", for example ["a.jpg", "b.png"] gives "a.jpg&b.png"; an empty or null
     * list gives null rather than an empty string.
     */
    private String joinPaths(List<String> fileList) {

        StringBuilder sb = new StringBuilder();
        if (null != fileList && fileList.size() > 0) {
            for (String path : fileList) {
                sb.append(path).append("&");
            }
            // Removes the "&" left after the last path.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } else {
            return null;
        }
    }

    @Override
    public void onOpenExplorer() {

        // The file picker gets the remaining byte budget, the allowed types, and the per-file
        // limit in bytes (kilobytes × 1024).
        if (remainingFileSlots() > 0) {
            attachFile(remainingSize(), postConfig
                    .getAllowedTypes(),
                    Long.parseLong(postConfig.getMaxFileSize()) * 1L
                            * 1024L);
        } else {
            ToastUtil.showToast(R.string.attachment_full);
        }
    }

    @Override
    public void onSelectePhoto() {

        if (remainingPicSlots() > 0) {
            // Passes the number of free picture slots as the selection cap; the second argument is
            // −1.
            attachPicture(remainingPicSlots(), -1L);
        } else if (remainingPicSlots() <= 0) {
            ToastUtil.showToast(R.string.attachment_full);
        }
    }

    @Override
    public void onOpenCamera() {

        if (remainingPicSlots() > 0) {
            createCameraFile();
        } else if (remainingPicSlots() <= 0) {
            ToastUtil.showToast(R.string.attachment_full);
        }
    }

    @Override
    public void hideKeyboardEvent() {

        // "input_method" is the input method service name, and flag 2 is HIDE_NOT_ALWAYS; the
        // window token comes from the focused view.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        View currentFocus = getCurrentFocus();
        inputMethodManager.hideSoftInputFromWindow(
                currentFocus.getApplicationWindowToken(), 2);
    }

    @Override
    protected void onPostPrepared() {

        finish();
    }

    /**
     * Fills the form from draftInfo again, then re-checks the attachments against the current
     * config before closing the upload dialog.
     */
    @Override
    protected void onSendClicked() {
        initProgressDialog();
        applyPostConfig();
        if (getUploadDialog() != null) {
            getUploadDialog().dismiss();
        }
    }

    /**
     * 版块数据查询 由版块名查询版块数据
     * 
     * @param forumPath
     * @return
     */
    private NameValuePair findForumPair(String forumPath) {

        if (!TextUtils.isEmpty(forumPath)) {
            for (NameValuePair pair : forumPairs) {
                if (pair.getValue().equals(forumPath)) {
                    return pair;
                }
            }
        }
        return null;
    }

    /**
     * 班级数据查询由班级名和版块ID查询班级数据
     * 
     * @param classPath
     * @return
     */
    private TClassResult findClassResult(String classPath) {

        if (!TextUtils.isEmpty(classPath)) {
            String paifa = forumId + "";
            NameValuePair findForumPair = findForumPair(forumNameView.getText().toString());
            String tempPath = "0";
            if (findForumPair != null) {
                tempPath = findForumPair.getName();
            }
            if (!paifa.equals(tempPath)) {
                paifa = tempPath;
            }
            // Every forum's classes are searched, but only a class whose fid matches is returned,
            // so the same class name in another forum does not match.
            for (ArrayList<TClassResult> classResult : classResults) {
                for (TClassResult tClassResult : classResult) {
                    if (tClassResult.getTclassName().equals(classPath)
                            && tClassResult.getFid().equals(paifa)) {
                        return tClassResult;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public void onForumSelected(Bundle bundle) {

        // Both indexes come from the picker and follow the order of forumPairs and classResults.
        int forumIndex = bundle.getInt("index_forums");
        int classIndex = bundle.getInt("index_classes");

        String forumName = forumPairs.get(forumIndex).getValue();

        String classRes = classResults.get(forumIndex) != null ? classResults
                .get(forumIndex).get(classIndex).getTclassName() : "";
        forumNameView.setText(forumName);
        classNameView.setText(classRes);

        // Switching forums loads that forum's upload config and at once drops attachments that
        // break its limits.
        forumAdapter.open();
        postConfig = forumAdapter.getAttachConfig(forumPairs.get(forumIndex).getName());
        forumAdapter.close();
        applyPostConfig();

        updateSendButtonColor();
    }

    /**
     * 根据界面输入的内容改变发送按钮颜色
     */
    final void updateSendButtonColor() {

        String title = titleEdit.getText().toString();
        String forum = forumNameView.getText().toString();
        String classroom = classNameView.getText().toString();
        String hintForum = getResources().getString(R.string.hint_type_forum);
        String hintClass = getResources().getString(R.string.hint_type_class);
        if (TextUtils.isEmpty(title)
                || hintForum.equals(forum)
                || hintClass.equals(classroom)) {
            sendButton.setTextColor(getResources().getColor(
                    R.color.card_send_bt_enable));
        } else {
            if (super.getThemeMode() == 0) {
                sendButton.setTextColor(getResources().getColor(
                        skinManager.getSkinTextId("black")));
            } else {
                sendButton.setTextColor(getResources().getColor(
                        skinManager.getSkinTextId("night_dark_black")));

            }
        }
    }

    @Override
    protected void setupTitleBarViews(TextView titleTv,
            TextView leftTv, TextView rightTv) {

        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        // The send button starts in the same colour that updateSendButtonColor uses for an
        // incomplete form.
        rightTv.setTextColor(getResources().getColor(
                R.color.card_send_bt_enable));

        titleTv.setText("\u63d0\u95ee");
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected void onSoftInputChanged(boolean change) {

        // While the keyboard is up, the mask and guest rows and their dividers are hidden to give
        // room for typing; they are shown again when it goes down.
        if (change) {
            // 隐藏部分界面，增加编写空间
            if (whoSendLayout.getVisibility() != View.GONE) {
                whoSendLayout.setVisibility(View.GONE);
                guestNoSeeLayout.setVisibility(View.GONE);
                findViewById(R.id.who_sen_line).setVisibility(View.GONE);
                findViewById(R.id.gust_visible_line).setVisibility(View.GONE);
            }
        } else if (whoSendLayout.getVisibility() != View.VISIBLE) {
            whoSendLayout.setVisibility(View.VISIBLE);
            guestNoSeeLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.who_sen_line).setVisibility(View.VISIBLE);
            findViewById(R.id.gust_visible_line).setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onFocusChange(View view, boolean change) {

        // Any focus change hides the attachment button and the face panel; only the content field
        // shows the face button.
        attachFaceKeyBoard.setAttachImageVisible(View.GONE);
        attachFaceKeyBoard.setLayoutVisiable(View.GONE);
        if (view.getId() == R.id.input_title_send_post_bbs) {
            attachFaceKeyBoard.setFaceImageVisible(View.GONE);
        } else if (view.getId() == R.id.input_content_send_post_bbs) {
            attachFaceKeyBoard.setFaceImageVisible(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes through the same leave check as the title bar's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmLeave();
        }
        return false;
    }

    @Override
    protected void onSwipeDown() {

        super.onSwipeDown();
        attachFaceKeyBoard.setLayoutVisiable(View.GONE);
    }

    @Override
    public void handleResult(Intent data) {

        // Builds an "@name " mention, records it with its mask id, and appends it to the end of
        // the content field.
        if (null != data) {
            // 得到要插入的ID
            String maskName = data.getStringExtra("maskName");
            String maskId = data.getStringExtra("maskId");
            
            Map<String, String> mentionMap = new HashMap<String, String>();
            maskName = "@" + maskName + " ";
            mentionMap.put("maskName", maskName);
            mentionMap.put("maskId", maskId);
            mentionList.add(mentionMap);

            // mentionBuilder copies the current text; the cursor goes to the end of the text after
            // the append below.
            mentionBuilder = new StringBuilder();
            mentionBuilder.append(contentEdit.getText().toString());
            if (!mentionBuilder.toString().contains(mentionList.get(mentionList.size() - 1).get("maskName"))) {
                mentionBuilder.append(mentionList.get(mentionList.size() - 1).get("maskName"));
            }

            contentEdit.getEditableText().append(maskName);
            contentEdit.setSelection(contentEdit.getText().length());
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public void onUploadResult(String[] fids) {
        // The draft is refreshed from the form before the request is built, so the post uses
        // current values plus the uploaded file ids.
        fillDraftFromViews();
        PostSender.sendPost(this,
                        PostRequestBuilder.build(this, draftInfo.getTitle(),
                                draftInfo.getContent(), draftInfo.getGuestNoSee(),
                                draftInfo.getGuestShare(), fids,
                                draftInfo.getFid(),
                                draftInfo.getTclass(),
                                draftInfo.getMaskId(),
                                draftInfo.getMaskName(), 1),
                new SendResultCallback(this));
    }

    /** The soft keyboard's showing and hiding, told to the composer. */
    class KeyboardListener implements KeyBoradListenerLinearlayout.KeyboardStateListener {
        KeyboardListener(BBSQuizeActivity activity) {
        }

        @Override
        public void onKeyboardVisibilityChanged(boolean showOrHide) {
            // true means the keyboard is shown.
            onSoftInputChanged(showOrHide);
        }
    }

    /** A change of the content recolours the send button. */
    class ContentTextWatcher implements TextWatcher {
        ContentTextWatcher(BBSQuizeActivity activity) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Content edits trigger the recolour even though updateSendButtonColor does not read
            // the content.
            updateSendButtonColor();
        }
    }

    /** A change of the title recolours the send button. */
    class TitleTextWatcher extends ContentTextWatcher {
        TitleTextWatcher(BBSQuizeActivity activity) {
            // Inherits afterTextChanged, so title edits recolour the send button the same way.
            super(activity);
        }
    }

    /** Scrolls the form to its end once a new attachment row is laid out. */
    class PostRunnable implements Runnable {
        PostRunnable(BBSQuizeActivity activity) {
        }

        @Override
        public void run() {
            // Runs on the UI thread after layout, moving the form to its bottom so the newest
            // attachment row is visible.
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }
}
