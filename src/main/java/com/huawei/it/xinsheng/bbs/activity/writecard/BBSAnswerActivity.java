/*
 * Lets the user write an answer to a forum thread with text, pictures, file attachments, @mentions
 * and a chosen nickname, then either send it or keep it as a local draft. initLayout either
 * reloads a stored draft (fromWhere 0) or fills a new PostDraft from the intent extras, then swaps
 * in the forum's upload config. picPaths and filePaths hold the chosen files and must stay in step
 * with the views in picInfosLayout and attachmentWrapper, because the limit checks, filtering and
 * draft serialisation all read the lists. Sending runs initProgressDialog, then the base class's
 * uploadPostPhotos, then onUploadResult, which posts the reply through PostSender.
 */
package com.huawei.it.xinsheng.bbs.activity.writecard;

import android.text.TextWatcher;
import android.text.Editable;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.PostDraft;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.bean.UploadConfig;
import com.huawei.it.xinsheng.main.db.DraftAdapter;
import com.huawei.it.xinsheng.main.db.TForumClassAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.post.BaseSendPostActivity;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.post.SendPostLinearLayout;
import com.huawei.it.xinsheng.main.request.PostSender;
import com.huawei.it.xinsheng.main.util.FileTypeChecker;
import com.huawei.it.xinsheng.main.util.StorageUtil;
import com.huawei.it.xinsheng.main.http.model.PostRequestBuilder;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.MessageDialog;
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

public class BBSAnswerActivity extends BaseSendPostActivity implements View.OnClickListener, BaseSendPostActivity.ResultCallback,OnAttachCallBackListener,OnCallBackKeyboardListener
{
    /**
     * Read from the "replyWho" extra in initLayout.
     */
    String replyWho = "";
    TextView titleView8;
    LinearLayout attachmentWrapper;
    /**
     * Rebuilt by each handleResult call to append a mention.
     */
    private StringBuilder contentBuilder;
    
    private RelativeLayout whoSendLayout;
    private TextView nameView;
    private ImageView trueNameMark;
    EditText contentEdit;
    private SendPostLinearLayout picInfosLayout;
    private ImageView addPicView;
    private AttachFaceKeyBoardView faceKeyboard;
    /**
     * Absolute paths of the chosen pictures. There are at most four, and together with filePaths
     * they may not exceed the config's max file count.
     */
    private ArrayList<String> picPaths;
    /**
     * Paths of non-picture attachments, in the order their tiles were added to attachmentWrapper.
     * addAttachmentView relies on this order for its margins.
     */
    private ArrayList<String> filePaths;
    
    private UploadConfig attachConfig;
    /**
     * Holds the answer's thread, forum, mask and content. It is replaced by the stored row when a
     * draft is reopened.
     */
    private PostDraft draft;
    private DraftAdapter answerDraftAdapter;
    private TForumClassAdapter forumClassAdapter;
    private TNickListAdapter nickListAdapter;
    /**
     * Quoted text from the "adduction_content" extra. restoreContent places it below the cursor.
     */
    private String adductionContent = "";
    private String ttype;
    private List<Map<String, String>> mentionList = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The adapters, draft and path lists are created before super.onCreate, so they already
        // exist for any of this class's hooks that the base class runs from there.
        initData();
        super.onCreate(savedInstanceState);
    }
    
    private void initData() {
        answerDraftAdapter = new DraftAdapter(this);
        forumClassAdapter = new TForumClassAdapter(this);
        nickListAdapter = new TNickListAdapter(this);
        // Default upload limits. They stay in use unless initLayout finds a forum id other than
        // "0".
        attachConfig = new UploadConfig("2048", "5", "jpg,png,doc,docx,rar,zip,mp4,xls,xlsx,pdf,flv,txt,ppt,pptx", "100", "1", "1");
        draft = new PostDraft();
        picPaths = new ArrayList<String>();
        filePaths = new ArrayList<String>();
    }
    
    private void loadDraft() {
        // A missing extra gives -1, which is passed on unchanged to setUploadIndex and to the
        // query.
        int draftId = getIntent().getIntExtra("draftId", -1);
        setUploadIndex(draftId);
        answerDraftAdapter.open();
        draft = answerDraftAdapter.queryById(draftId);
        answerDraftAdapter.closeDb();
        // The stored "&"-joined strings are split back into lists so that the limit checks count
        // the draft's files.
        filePaths.addAll(splitPaths(draft.getAttachPaths()));
        picPaths.addAll(splitPaths(draft.getPicPaths()));
    }
    
    private void initDraft() {
        Bundle bundle = getIntent().getExtras();
        String card_tid = bundle.getString("card_tid");
        String fid = bundle.getString("fid");
        String tclass = bundle.getString("tclass");
        String title = bundle.getString("title");
        draft.setCardTid(card_tid);
        draft.setFid(fid);
        draft.setTitle(title);
        draft.setTclass(tclass);
        nickListAdapter.open();
        // The nick with status 1 becomes the default mask of a new answer.
        TNickListResult result = nickListAdapter.findNickByStatus(1);
        nickListAdapter.close();
        draft.setMaskId(result.getMaskId());
        draft.setMaskName(result.getMaskName());
    }
    
    @SuppressLint("SdCardPath")
    @Override
    public void onClick(View v) {
        // The left and right title bar buttons, wired in setupTitleBarViews, lead to the leave and
        // send paths. Tapping the picture strip only hides the keyboard.
        switch (v.getId()) {
        case R.id.selected_pic_infos1:
            hideKeyboardEvent();
            break;
        case R.id.add_pic:
            showAddPicDialog();
            break;
        case R.id.who_send_post_bbs:
            openNickNamePicker();
            break;
        case R.id.send_post_left_btn:
            fetchPostId();
            break;
        case R.id.send_post_right_btn:
            initProgressDialog();
            break;
        default:
            break;
        }
    }
    
    final void initProgressDialog() {
        // Whitespace-only text counts as empty here, unlike in fetchPostId.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtil.showToast(R.string.content_is_empty);
        } else {
            // No photo beans are passed. The module key is "forum_" plus the forum id, e.g.
            // "forum_12", and the flag is true only when there is no quoted content.
            uploadPostPhotos(new ArrayList<PhotoBean>(), new StringBuilder().append("forum_").append(draft.getForumId()).toString(), TextUtils.isEmpty(adductionContent));
        }
    }
    
    private void fetchPostId() {
        // This check is untrimmed, so text made only of spaces still opens the leave dialog
        // instead of closing at once.
        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            this.finish();
        } else {
            Dialog dialog = new Dialog(BBSAnswerActivity.this, R.style.MyBackDialog);
            if (1 == this.getThemeMode()) {
                dialog.setContentView(R.layout.dialog_back_night);
            } else {
                dialog.setContentView(R.layout.dialog_back);
            }
            setDialogWindow(dialog);
            dialog.show();
            bindBackDialogButtons(dialog);
        }
    }

    private void bindBackDialogButtons(Dialog dialog) {
        Button btn1 = (Button) dialog.findViewById(R.id.btn1);
        Button btn2 = (Button) dialog.findViewById(R.id.btn2);
        Button btn3 = (Button) dialog.findViewById(R.id.btn3);
        BackDialogListener dialogClickListener = new BackDialogListener(this, dialog);
        btn1.setOnClickListener(dialogClickListener);
        btn2.setOnClickListener(dialogClickListener);
        btn3.setOnClickListener(dialogClickListener);
    }
    
    final void saveDraft() {
        collectPostData();
        answerDraftAdapter.open();
        // fromWhere 0 is the reopened-draft path of initLayout, so the existing row is updated by
        // its id.
        if (getFromWhere() == 0) {
            answerDraftAdapter.updateDraft(draft, draft.getDraftId());
        } else {
            // For a new answer, more than 50 drafts with status "0" for this nick index makes
            // replaceDraft overwrite one instead of adding a row. For example, 51 stored drafts
            // leads to replaceDraft.
            if (answerDraftAdapter.countDrafts(draft.getNickIndex(), "0") > 50) {
                answerDraftAdapter.replaceDraft(draft.getNickIndex(), "0", draft);
            } else {
                answerDraftAdapter.insertDraft(draft);
            }
        }
        answerDraftAdapter.closeDb();
    }
    
    /**
     * Copies the screen state into draft and returns it. It runs before both saving and sending.
     */
    private PostDraft collectPostData() {
        draft.setContent(contentEdit.getText().toString());
        // Paths are stored as one "&"-joined string, e.g. "a.jpg&b.png".
        draft.setPicPaths(joinPaths(picPaths));
        draft.setAttachPaths(joinPaths(filePaths));
        // The uid int from preferences is turned into a string. A missing key gives "-2".
        draft.setUid(new StringBuilder().append("").append(getSharedPreferences("com.huawei.user", Context.MODE_APPEND).getInt("uid", -2)).toString());
        draft.setDraftType("3");
        // The save time is the current time in milliseconds.
        draft.setSaveTime(String.valueOf(new Date().getTime()));
        draft.setStatus("0");
        draft.setMaskName(nameView.getText().toString());
        return draft;
    }
    
    private void showUploadDialog(String title) {
        MessageDialog dialog = new MessageDialog(BBSAnswerActivity.this,this.getThemeMode());
        dialog.show();
        dialog.setMessage(title);
    }
    
    private void showAddPicDialog() {
    	// The add-picture dialog appears only when another picture fits and external storage is
    	// mounted. Each failure shows its own toast.
    	if (this.getRemainingPicCount() > 0) {
            if (StorageUtil.isSdcardMounted()) {
                Dialog dialog = new Dialog(BBSAnswerActivity.this, R.style.MyBackDialog);
                if (1 == this.getThemeMode()) {
                    dialog.setContentView(R.layout.dialog_back_night);
                } else {
                    dialog.setContentView(R.layout.dialog_back);
                }
                setDialogWindow(dialog);
                bindCameraDialog(dialog);
                dialog.show();
            } else {
                ToastUtil.showToast(R.string.sdcard_not_mounted);
            }
        } else {
            ToastUtil.showToast(R.string.attachment_full);
        }
    }
    
    private void addAttachmentView(String path) {
    	LinearLayout layout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.layout_attachment_wrapper, null);
        // The suffix after the last dot picks the icon. A path with no dot yields the whole path,
        // since lastIndexOf returns -1 and the substring starts at 0.
        String suff = path.substring(path.lastIndexOf(".") + 1);
        TextView fileNameTv = (TextView) layout.findViewById(R.id.attach_tv1);
        ImageView img = (ImageView) layout.findViewById(R.id.file_icon);
        // Set matching icon
        FileIconHelper.setIcon(suff, img);
        fileNameTv.setText(path.substring(path.lastIndexOf("/") + 1));
        // The path tag lets filterAttachments find this tile with findViewWithTag, and lets
        // cancelAttachment know which path to drop.
        layout.setTag(path);
        attachmentWrapper.addView(layout);
        DisplayMetrics display = this.getResources().getDisplayMetrics();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Two tiles fit in a row: each is half the screen width less 15dp of spacing. For example,
        // 1080 px wide at density 3 gives (1080 - 45) / 2 = 517 px.
        int width = ((int) ((display.widthPixels - 15 * display.density) / 2));
        param.width = width;
        // Every tile except the first path in filePaths gets a 5dp left margin. This needs the
        // path to be added to filePaths before this call.
        if (filePaths.indexOf(path) != 0) {
            param.leftMargin = (int) (5 * display.density);
        }
        layout.setLayoutParams(param);
    }
    
    public void cancelAttachment(View view) {
        // Removes the tapped view's parent tile, then clears the left margin of the new first tile
        // so the row starts flush.
        attachmentWrapper.removeView((LinearLayout) view.getParent());
        LinearLayout layout = (LinearLayout) attachmentWrapper.getChildAt(0);
        if (layout != null) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) layout.getLayoutParams();
            param.leftMargin = 0;
            layout.setLayoutParams(param);
        }
        // getParent still returns the tile after it leaves the wrapper, so its tag gives the path
        // to drop.
        filePaths.remove(((LinearLayout) view.getParent()).getTag());
        // The add-picture button comes back only when fewer than five files in total and fewer
        // than four pictures remain, and it is not already in the strip.
        boolean enExist = picPaths.size() + filePaths.size() < 5;
        boolean cnExist = picPaths.size() < 4;
        boolean flag = (picInfosLayout.findViewById(R.id.add_pic) != null) ? false : true;
        if (enExist && cnExist && flag) {
            picInfosLayout.addView(addPicView);
        }
    }
    
    private void addImageView(String path) {
        // The add button is taken out and re-added after the new picture so that it stays last. It
        // is left out once the strip is full.
        picInfosLayout.removeView(addPicView);
        ImageView picIv = new ImageView(this);
        picIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picInfosLayout.addView(picIv);
        ImageLoader.getInstance().loadImage(this, picIv, "file://" + path);
        picIv.setTag(R.id.BBSAnswerActivity_img_id, "file://" + path);
        if (picPaths.size() < 4 && picPaths.size() + filePaths.size() < 5) {
            picInfosLayout.addView(addPicView);
        }
    }
    
    private String joinPaths(List<String> paths) {
        StringBuilder filePathBuilder = new StringBuilder();
        String result = "";
        // A null or empty list gives "", which splitPaths reads back as an empty list.
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                filePathBuilder.append(path).append("&");
            }
            // Drops the trailing "&".
            filePathBuilder.deleteCharAt(filePathBuilder.length() - 1);
            result = filePathBuilder.toString();
        }
        return result;
    }
    
    /**
     * Anchors the dialog at the bottom at full screen width. All of this screen's dialogs use it.
     */
    private void setDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int width = this.getResources().getDisplayMetrics().widthPixels;
        layoutParams.width = width;
        window.setAttributes(layoutParams);
    }
    
    /**
     * Pictures left is the smaller of the overall room and the four-picture cap. For example, with
     * a max of 5, three pictures and one file: min(5 - 4, 4 - 3) = 1.
     */
    final int getRemainingPicCount() {
        int a = Integer.parseInt(attachConfig.getMaxFileCount()) - (picPaths.size() + filePaths.size());
        int b = 4 - picPaths.size();
        return a <= b ? a : b;
    }
    
    /**
     * Works like the picture count but with a cap of two files. For example, a max of 5 with one
     * picture and two files gives min(2, 0) = 0.
     */
    private int getRemainingFileCount() {
        int v = Integer.parseInt(attachConfig.getMaxFileCount()) - (picPaths.size() + filePaths.size());
        int h = 2 - filePaths.size();
        return v <= h ? v : h;
    }
    
    private void bindUploadDialog(final Dialog dialog, String status) {
        final TextView statusText = (TextView) dialog.findViewById(R.id.upload_status);
        Button btn1 = (Button) dialog.findViewById(R.id.btn1);
        Button btn2 = (Button) dialog.findViewById(R.id.btn2);
        Button btn3 = (Button) dialog.findViewById(R.id.btn3);
        statusText.setText(status);
        // UploadDialogListener2 decides what each button does once the status text is shown.
        UploadDialogListener2 listener2 = new UploadDialogListener2(this, dialog);
        btn1.setOnClickListener(listener2);
        btn2.setOnClickListener(listener2);
        btn3.setOnClickListener(listener2);
    }
    
    private void bindCameraDialog(Dialog dialog) {
        Button btn1 = (Button) dialog.findViewById(R.id.btn1);
        Button btn2 = (Button) dialog.findViewById(R.id.btn2);
        Button btn3 = (Button) dialog.findViewById(R.id.btn3);
        Resources rs = getResources();
        // btn1 and btn2 are relabelled for camera and gallery. btn3 keeps its layout text.
        btn1.setText(rs.getString(R.string.open_camera));
        btn2.setText(rs.getString(R.string.open_gallery));
        CameraDialogListener listener = new CameraDialogListener(BBSAnswerActivity.this, dialog);
        btn1.setOnClickListener(listener);
        btn2.setOnClickListener(listener);
        btn3.setOnClickListener(listener);
    }
    
    private ArrayList<String> splitPaths(String filePathString) {
    	ArrayList<String> list = new ArrayList<String>();
        if (!StringUtils.isEmptyOrNull(filePathString)) {
            // Splits on "&", the separator joinPaths writes. Null or empty input gives an empty
            // list.
            String attachArray[] = filePathString.split("&");
            for (String attachStr : attachArray) {
                list.add(attachStr);
            }
        }
        return list;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the same leave handling as the left title button. Every
        // other key returns false.
        boolean result = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            fetchPostId();
            result = true;
            break;
        }
        return result;
    }
    
    /**
     * Starts from getPostId() and subtracts the length in bytes of each non-image attachment. The
     * result is passed to attachFile as the remaining size.
     */
    private long calcRemainingSize() {
    	long v = getPostId();
        for (String attach : filePaths) {
            File file = new File(attach);
            v = FileTypeChecker.isImageFile(attach) ? v : v - file.length();
        }
        return v;
    }
    
    private void filterAttachments() {
        int attachAllow = Integer.parseInt(attachConfig.getAttachFlag());
        int maxFileNum = Integer.parseInt(attachConfig.getMaxFileCount());
        // The config size is multiplied by 1024, so "2048" allows 2,097,152 bytes per file.
        long maxPerSize = Long.parseLong(attachConfig.getMaxFileSize()) * 1024;
        int totalFileNum = picPaths.size() + filePaths.size();
        // When attachments are allowed and the count is within the max, oversized files are
        // dropped first, then pictures and files of unlisted types. Otherwise everything is
        // cleared.
        if (attachAllow == 1 && maxFileNum >= totalFileNum) {
            // Removals are collected and applied after each loop, because removing from a list
            // while iterating it with for-each throws ConcurrentModificationException.
            ArrayList<String> removeList = new ArrayList<String>();
            for (String attach : filePaths) {
                if (!FileTypeChecker.isImageFile(attach)) {
                    File file = new File(attach);
                    if (file.length() > maxPerSize) {
                        removeList.add(attach);
                        attachmentWrapper.removeView(attachmentWrapper.findViewWithTag(attach));
                    }
                }
            }
            filePaths.removeAll(removeList);
            // Extensions are matched exactly against the comma-separated allowed list, so letter
            // case must match too.
            String[] types = attachConfig.getAllowedTypes().split(",");
            ArrayList<String> typeList = new ArrayList<String>();
            for (int i = 0; i < types.length; i++) {
                typeList.add(types[i]);
            }
            removeList.clear();
            for (String attach : picPaths) {
                String extension = attach.substring(attach.lastIndexOf(".") + 1);
                if (!typeList.contains(extension)) {
                    removeList.add(attach);
                    picInfosLayout.removeView(findImageView(attach));
                }
            }
            picPaths.removeAll(removeList);
            removeList.clear();
            for (String attach : filePaths) {
                String extension = attach.substring(attach.lastIndexOf(".") + 1);
                if (!typeList.contains(extension)) {
                    removeList.add(attach);
                    attachmentWrapper.removeView(attachmentWrapper.findViewWithTag(attach));
                }
            }
            filePaths.removeAll(removeList);
            removeList.clear();
        } else {
            this.resetAttachments();
        }
    }
    
    private View findImageView(String path) {
        for (int i = 0; i < picInfosLayout.getChildCount(); i++) {
            View child = picInfosLayout.getChildAt(i);
            if (("file://" + path).equals(child.getTag(R.id.BBSAnswerActivity_img_id))) {
                return child;
            }
        }
        return null;
    }
    
    private void resetAttachments() {
        picPaths.clear();
        filePaths.clear();
        // addPicView is put back as the only child so that pictures can be added again.
        picInfosLayout.removeAllViews();
        picInfosLayout.addView(addPicView);
        attachmentWrapper.removeAllViews();
    }
    
    private void restoreContent() {
        // Quoted content takes priority over draft text. It is placed after a newline with the
        // cursor at 0, so the answer is typed above it.
        if (!"".equals(adductionContent)) {
            contentEdit.setText(ContentHandleManager.buildSpannable(this, "\n" + adductionContent));
            contentEdit.setSelection(0);
        } else if (draft.getContent() != null) {
            contentEdit.setText(ContentHandleManager.buildSpannable(this, draft.getContent()));
        }
        // Tiles are rebuilt from the draft's strings. The lists themselves were already filled in
        // loadDraft.
        if (!TextUtils.isEmpty(draft.getAttachPaths())) {
            for (String path : splitPaths(draft.getAttachPaths())) {
                addAttachmentView(path);
            }
        }
        if (!TextUtils.isEmpty(draft.getPicPaths())) {
            for (String path : splitPaths(draft.getPicPaths())) {
                addImageView(path);
            }
        }
        // The draft's nick index picks the nickname. With none, 1 selects the default nick by
        // status.
        if (!TextUtils.isEmpty(draft.getNickIndex())) {
            updateNickName(Integer.parseInt(draft.getNickIndex()), null);
        } else {
            updateNickName(1, null);
        }
    }
    
    private void updateNickName(int maskId, TNickListResult nick) {
        // With no nick given, maskId 1 looks up the nick by status and any other non-negative id
        // looks it up by mask id. A negative id with no nick does nothing.
        if (maskId >= 0 && nick == null) {
            nickListAdapter.open();
            TNickListResult result = maskId == 1 ? nickListAdapter.findNickByStatus(maskId)
                    : nickListAdapter.findNickByMaskId(maskId);
            nickListAdapter.close();
            nick = result;
        }
        if (nick != null) {
            // An empty mask id shows the anonymous label and leaves the draft's mask fields as
            // they were.
            if (TextUtils.isEmpty(nick.getMaskId())) {
                nameView.setText(getString(R.string.my_tools_anonymity));
            } else {
                // Without a true name, the mask name is shown, with the publish badge only when
                // isPubUser is "1". With a true name, the switch button text and the
                // authentication badge are shown.
                if (nick.getTrueName() == null || "".equals(nick.getTrueName())) {
                    nameView.setText(nick.getMaskName().toString().trim());
                    if ("1".equals(nick.getIsPubUser())) {
                        trueNameMark.setImageResource(R.drawable.authentication_publish);
                        trueNameMark.setVisibility(View.VISIBLE);
                    } else {
                        trueNameMark.setVisibility(View.GONE);
                    }
                } else {
                    nameView.setText(nick.getSwitchMaskBtn());
                    trueNameMark.setImageResource(R.drawable.authentication);
                    trueNameMark.setVisibility(View.VISIBLE);
                }
                draft.setMaskId(nick.getMaskId());
                draft.setMaskName(nick.getMaskName());
            }
        }
    }
    
    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected void setupTitleBarViews(TextView tv_title, TextView tv_send_left, TextView tv_send_right) {
        tv_send_left.setOnClickListener(this);
        tv_send_right.setOnClickListener(this);
        this.titleView8 = tv_title;
        tv_title.setText("回答");
        // Colours the send button for the initial text.
        updateSendButtonColor();
    }

    @Override
    protected void initLayout() {
        adductionContent = getIntent().getStringExtra("adduction_content");
        replyWho = getIntent().getStringExtra("replyWho");
        ttype = getIntent().getStringExtra("ttype");
        // fromWhere 0 reopens a stored draft. Its views are rebuilt here only when offline;
        // otherwise restoreContent runs from onSendClicked.
        if (getFromWhere() == 0) {
            loadDraft();
            if (!NetworkUtils.isConnectivityAvailable(getApplicationContext())) {
                restoreContent();
            }
        } else {
            initDraft();
        }
        // A forum id of "0" keeps the default config from initData.
        if (!draft.getForumId().equals("0")) {
            forumClassAdapter.open();
            attachConfig = forumClassAdapter.getAttachConfig(String.valueOf(draft.getForumId()));
            forumClassAdapter.close();
            if ("0".equals(attachConfig.getAttachFlag())) {
                // An attach flag of "0" hides the attach image; 8 is View.GONE.
                faceKeyboard.setAttachImageVisible(8);
            }
        }
        
        startBackgroundTask();
    }
    
    final void updateSendButtonColor() {
        // Blank text shows the disabled colour. Otherwise the button takes the skin's black or
        // night colour, depending on theme mode.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            sendButton.setTextColor(getResources().getColor(R.color.card_send_bt_enable));
        } else {
        	if (getThemeMode() == 0) {
                sendButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("black")));
            } else {
                sendButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
            }
        }
    }
    
    @Override
    protected void onCameraFileReady(File photoFile) {
    	// The path is added to the list before the view, so addImageView's limit check counts it.
    	picPaths.add(photoFile.getAbsolutePath());
    	addImageView(photoFile.getAbsolutePath());
    }

    @Override
    protected void onPathSelected(String path)
    {
    	// The path is added before the tile so that addAttachmentView finds its index for the
    	// margin.
    	filePaths.add(path);
    	addAttachmentView(path);
    }

    @Override
    protected void onNickSelected(TNickListResult nickInfo)
    {
    	// The label is cleared, then the chosen nick is shown directly without a lookup.
    	nameView.setText("");
    	updateNickName(1, nickInfo);
    }

    @Override
    protected void onTidReceived(String tid)
    {
    	final Dialog dialog = new Dialog(BBSAnswerActivity.this, R.style.MyBackDialog);
    	if (1 == this.getThemeMode()) {
    		dialog.setContentView(R.layout.upload_status_layout_night);
    	} else {
    		dialog.setContentView(R.layout.upload_status_layout);
    	}
        setDialogWindow(dialog);
        dialog.show();
        // A null tid means the send failed. The dialog then offers resend, save or leave.
        if (tid == null) {
            bindUploadDialog(dialog, "发送失败");
        } else {
            bindUploadDialog(dialog, getResources().getString(R.string.upload_status) + ":" + tid);
        }
    }

    @Override
    protected void onDraftSaved(String draftId)
    {
    	// On success, RESULT_OK is reported to the caller and the screen closes.
    	ToastUtil.showTextToast("回答成功");
    	setResult(Activity.RESULT_OK);
    	finish();
    }

    @Override
    protected void onPostPrepared()
    {
        finish();
    }

    @Override
    protected void onSendClicked()
    {
    	// Rebuilds the text and views, then drops files that break the upload config, before
    	// closing any upload dialog.
    	restoreContent();
        filterAttachments();
        if (getUploadDialog() != null){
            getUploadDialog().dismiss();
        }
    }

    @Override
    protected void onPhotosSelected(ArrayList<PhotoBean> srcPaths)
    {
        
    }

    @Override
    protected void onGalleryPhotosSelected(ArrayList<PhotoBean> selDatas)
    {
        
    }

    @Override
    public void onOpenExplorer()
    {
    	if (getRemainingFileCount() > 0) {
            // Passes the remaining byte budget, the allowed types and the per-file limit in bytes.
            attachFile(calcRemainingSize(), attachConfig.getAllowedTypes(), Long.parseLong(attachConfig.getMaxFileSize()) * 1024);
        } else {
            ToastUtil.showToast(R.string.attachment_full);
        }
    }

    @Override
    public void onSelectePhoto()
    {
    	if (getRemainingPicCount() > 0) {
            // The picker may return at most the remaining picture count.
            attachPicture(getRemainingPicCount(), -1L);
        } else {
        	if (getRemainingPicCount() <= 0) {
                ToastUtil.showToast(R.string.attachment_full);
            }
        }
    }

    @Override
    public void onOpenCamera()
    {
    	if (getRemainingPicCount() > 0) {
            createCameraFile();
        } else {
        	if (getRemainingPicCount() <= 0) {
                ToastUtil.showToast(R.string.attachment_full);
            }
        }
    }

    @Override
    public void hideKeyboardEvent()
    {
    	((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void initListeners()
    {
    	whoSendLayout.setOnClickListener(this);
        addPicView.setOnClickListener(this);
        faceKeyboard.setmOnCallBackKeyboardListener(this);
        faceKeyboard.setOnAttachListener(this);
        picInfosLayout.setOnClickListener(this);
        // Registers this class for handleResult, which adds mentions.
        setResultCallback(this);
        faceKeyboard.setImageActionListenter(new ImageActionListener2(this));
        // The attach image starts hidden; initLayout's forum config check can also hide it.
        faceKeyboard.setAttachImageVisible(8);
        // Each text change recolours the send button.
        contentEdit.addTextChangedListener(new ContentWatcher(this));
    }

    @Override
    protected void initContent(Bundle savedInstanceState)
    {
    	// Theme mode 1 selects the night layout, as it does for the dialogs.
    	if (1 == this.getThemeMode()) {
    		setContentView(R.layout.activity_bbs_answer_main_layout_night);
    	} else {
    		setContentView(R.layout.activity_bbs_answer_main_layout);
    	}
    	whoSendLayout = (RelativeLayout) findViewById(R.id.who_send_post_bbs);
        nameView = (TextView) findViewById(R.id.u_name_send_post_bbs);
        trueNameMark = (ImageView) findViewById(R.id.block_truename_mark);
        contentEdit = (EditText) findViewById(R.id.input_content_send_post_bbs);
        // Input limits are applied to the content field only; null is passed as the first
        // argument.
        applyInputLimits(null,contentEdit);
        picInfosLayout = (SendPostLinearLayout) findViewById(R.id.selected_pic_infos1);
        addPicView = (ImageView) findViewById(R.id.add_pic);
        attachmentWrapper = (LinearLayout) findViewById(R.id.attachment_wrapper_bbs);
        faceKeyboard = (AttachFaceKeyBoardView) findViewById(R.id.face_layout);
        faceKeyboard.setFaceKeyOritationToLeft();
        faceKeyboard.setmFragmentManager(getSupportFragmentManager(),savedInstanceState);
        // The face keyboard inserts its input into the answer field.
        faceKeyboard.setEditTextView(contentEdit);
    }

    @Override
    protected void initViewsExtra()
    {
    	super.initViewsExtra();
    	trackId = R.id.reply_f_tok;
    	// Logs a reply event for the thread with alternating label and value pairs for the forum
    	// id, category id and ttype.
    	HwaTracker.getInstance().onEvent(trackId, draft.getTid(),
                new String[]{ToastUtil.getString(R.string.module_f_tag), draft.getForumId(),
                ToastUtil.getString(R.string.cate_fm_tag), draft.getCategoryId(), ToastUtil.getString(R.string.ttype_key), ttype});
    }
    
    @Override
    public void handleResult(Intent resultData) {
        if (resultData != null) {
        	String maskName = resultData.getStringExtra("maskName");
            String maskId = resultData.getStringExtra("maskId");
            Map<String,String> maskMap = new HashMap<String, String>();
            // Stored as "@name " with a trailing space, the form that is appended to the text.
            maskMap.put("maskName", "@"+maskName+" ");
            maskMap.put("maskId", maskId);
            mentionList.add(maskMap);
            contentBuilder = new StringBuilder();
            contentBuilder.append(contentEdit.getText().toString());
            // The mention is appended only when that exact text is absent. For example, "hi" with
            // name "bob" becomes "hi@bob ", and picking bob a second time leaves it unchanged.
            if (!contentBuilder.toString().contains(mentionList.get(mentionList.size()-1).get("maskName"))) {
                contentBuilder.append(mentionList.get(mentionList.size()-1).get("maskName"));
            }
            contentEdit.setText(contentBuilder.toString());
            // Moves the cursor to the end after setText.
            contentEdit.setSelection(contentBuilder.toString().length());
        }
    }
    
    /**
     * 回调函数 ，上传图片的状态信息
     */
    @Override
    public void onUploadResult(String[] strings) {
        // The draft is refreshed so that the nick index and mask id sent are current.
        collectPostData();
        // strings come from the photo upload, and SendCallback handles the server's reply.
        PostSender.sendPost(this, PostRequestBuilder.buildReplyRequest(this, new StringBuilder(contentEdit.getText().toString()).toString(), strings, draft.getTid(), draft.getNickIndex(), draft.getMaskId()), new SendCallback(this));
    }



    /** The send-status dialog: btn1 sends again, btn2 saves a draft and leaves, btn3 leaves. */
    class UploadDialogListener2 implements View.OnClickListener {
        private final Dialog dialog;

        UploadDialogListener2(BBSAnswerActivity activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes before each branch runs. btn1 re-runs the send path, including its
            // empty-text check.
            dialog.dismiss();
            int id = v.getId();
            if (id == R.id.btn1) {
                initProgressDialog();
            } else if (id == R.id.btn2) {
                saveDraft();
                finish();
            } else if (id == R.id.btn3) {
                finish();
            }
        }
    }

    /** The add-picture dialog: btn1 opens the camera, btn2 the gallery, btn3 closes it. */
    class CameraDialogListener implements View.OnClickListener {
        private final Dialog dialog;

        CameraDialogListener(BBSAnswerActivity activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Dismissed first so that any button closes it. btn1 and btn2 then recheck the picture
            // limit in onOpenCamera and onSelectePhoto.
            dialog.dismiss();
            int id = v.getId();
            if (id == R.id.btn1) {
                onOpenCamera();
            } else if (id == R.id.btn2) {
                onSelectePhoto();
            }
        }
    }

    /** A change of the answer recolours the send button. */
    class ContentWatcher implements TextWatcher {
        ContentWatcher(BBSAnswerActivity activity) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Also fires on setText from handleResult and restoreContent, keeping the colour in
            // step with the text.
            updateSendButtonColor();
        }
    }
}
