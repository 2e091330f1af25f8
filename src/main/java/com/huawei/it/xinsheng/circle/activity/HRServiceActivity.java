/*
 * Composes and sends a service card post, a titled form whose body is one of several template
 * layouts, picked by class and board, plus photos and file attachments. Setup reads boards and
 * classes from local tables, then restores a draft or applies the user's default board, class and
 * nickname; onClassPicked swaps the body layout and loads the board's upload config. Photos live
 * in the shared PhotoSelection singleton and non-image attachments in attachPaths, and every limit
 * check reads both. Sending validates the form, uploads the files, and only then builds the
 * request from the returned attachment ids; the back paths can save a draft instead.
 */
package com.huawei.it.xinsheng.circle.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnInnerClickListener;
import java.lang.ref.WeakReference;
import java.util.Iterator;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.service.baselayout.BaseLayout;
import com.huawei.it.xinsheng.bbs.activity.service.itemLayout.CarShareLayout;
import com.huawei.it.xinsheng.bbs.activity.service.itemLayout.FindGoodLayout;
import com.huawei.it.xinsheng.bbs.activity.service.itemLayout.HouseLeaseLayout;
import com.huawei.it.xinsheng.bbs.activity.service.itemLayout.PersonInfoLayout;
import com.huawei.it.xinsheng.bbs.activity.service.itemLayout.TransGoodLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.bbs.bean.PostDraft;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.bean.UploadConfig;
import com.huawei.it.xinsheng.main.repository.AlbumRepository;
import com.huawei.it.xinsheng.main.db.DraftAdapter;
import com.huawei.it.xinsheng.main.db.TClassAdapter;
import com.huawei.it.xinsheng.main.db.TForumClassAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.post.BaseSendPostActivity;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.post.SendPostLinearLayout;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.AppInfo;
import com.huawei.it.xinsheng.main.util.FileTypeChecker;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.ClassPickerDialog;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.AttachFaceKeyBoardView;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnCallBackKeyboardListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import crypto.HashUtils;

/**
 * 发送服务卡片帖
 */
public class HRServiceActivity extends BaseSendPostActivity implements View.OnClickListener,
        View.OnFocusChangeListener, BaseSendPostActivity.ResultCallback, ClassPickerDialog.OnClassPickedListener,
        OnAttachCallBackListener, OnCallBackKeyboardListener {

    /**************************************************** 基础组件 ****************************/
    /******************/
    ScrollView scrollView;
    /**
     * Holds one row per non-image attachment; each row is tagged with its file path so it can
     * later be found with findViewWithTag and removed.
     */
    LinearLayout attachmentWrapper;
    private EditText titleInput;
    private RelativeLayout whereLayout;
    private ImageView addPicView;// 添加图片
    /**
     * Thumbnails of the selected photos, with the add-picture button kept as the last child while
     * more photos may still be added.
     */
    private SendPostLinearLayout selectedPicLayout;// 已选择图片（无控件操作）
    private SlipButton guestNoSeeSwitch;
    private FrameLayout contentFrame; // 服务卡片内容
    /**************************************** 功能组件 *************************************/
    private StringBuilder mentionBuilder;
    /**
     * One class list per board, added in the same order as classNameValuePairs, so the i-th group
     * belongs to the i-th board pair.
     */
    private ArrayList<ArrayList<TClassResult>> classResultGroups;
    /**
     * Pairs of board id (name) and board name (value); findFidByValue searches them by name.
     */
    private ArrayList<NameValuePair> classNameValuePairs;
    /**
     * Shows the chosen class name, or the prompt text while none is chosen; submitPost treats the
     * prompt as empty.
     */
    private TextView templateNameView;
    /**
     * Shows the chosen board name, or the prompt text while none is chosen.
     */
    private TextView cityNameView;
    /**
     * Starts from these literals but initAdapters overwrites both from UserSession, and
     * onClassPicked overwrites them again from the lookup tables.
     */
    private String tclassId = "94";
    private String forumId = "508";
    /**
     * Template id of the chosen class, found by findTemplate and sent as the "special" parameter.
     */
    private String special;
    /**
     * Passed to currentLayout.setRequired: true before a send, false before the draft path.
     */
    private boolean isPublicPost = true;// 记录发送帖子类型
    /**************************/
    private BaseLayout transGoodLayout;
    private BaseLayout houseLeaseLayout;
    private BaseLayout personInfoLayout;
    private BaseLayout carShareLayout;
    private BaseLayout findGoodLayout;
    private BaseLayout currentLayout;
    /**
     * Every mention picked in handleResult is appended here as a map with "maskName" and "maskId";
     * entries are never removed.
     */
    private List<Map<String, String>> mentionList = new ArrayList<Map<String, String>>();
    /********************************************** 表情编辑 ************************************/
    private AttachFaceKeyBoardView faceKeyboardView;
    /********************************************************************************/
    private TForumClassAdapter forumClassAdapter;// 板块适配器
    private TNickListAdapter nickListAdapter;// 昵称适配器
    private TClassAdapter tClassAdapter;// 标签分类
    /**
     * Opened and closed around each query or write, as in loadDraftFromIntent and saveDraft.
     */
    private DraftAdapter serviceCardDraftAdapter;// 草稿箱适配器
    /**
     * Replaced by the stored draft in loadDraftFromIntent; collectPostData refills it before a
     * draft save or a send.
     */
    private PostDraft postData; // 草稿箱bean
    /**
     * Starts with built-in defaults and is replaced by the board's own config in initLayout and on
     * every onClassPicked.
     */
    private UploadConfig uploadConfig;// 版块配置
    /**
     * Paths of non-image attachments in the order added; the first one's index decides that its
     * row gets no left margin.
     */
    private ArrayList<String> attachPaths;// 附件路劲
    @SuppressLint("HandlerLeak")
    private Handler handler = new HRServiceHandler(this);
    
    /**
     * Creates adapters and defaults before super.onCreate, so hooks such as initLayout find them
     * in place if the base class calls them during its own onCreate.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		initAdapters();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Allocates the database adapters, the empty lookup lists and a blank draft, then takes the
	 * default board and class ids from the user session.
	 */
	private void initAdapters() {
		tClassAdapter = new TClassAdapter(this); // 标签分类
		serviceCardDraftAdapter = new DraftAdapter(this); // 草稿箱
		forumClassAdapter = new TForumClassAdapter(this);// 版块
		nickListAdapter = new TNickListAdapter(this);// 昵称
		classNameValuePairs = new ArrayList<NameValuePair>();
		classResultGroups = new ArrayList<ArrayList<TClassResult>>();
		postData = new PostDraft();
		attachPaths = new ArrayList<String>();
		uploadConfig = new UploadConfig("2048", "5", "jpg,png,doc,docx,rar,zip,mp4,xls,xlsx,pdf,flv,txt,ppt,pptx", "100",
				"1", "1");

		this.getResources().getDisplayMetrics();
		// 默认板块
		forumId = UserSession.getDefaultForumId(this);
		// 默认标签
		tclassId = UserSession.getDefaultTclassId(this);
	}

    @Override
    public void onClick(View view) {
        // Dispatches clicks from the views registered in initListeners and setupTitleBarViews.
        switch (view.getId()) {
            case R.id.selected_pic_infos1:
                hideKeyboardEvent();
                break;
            case R.id.add_pic: // 从相册获取
                attachPicture(maxPhotoCount(), -1L);
                break;
            case R.id.who_send_post_bbs: // 显示昵称
                openNickNamePicker();
                break;
            case R.id.input_title_send_post_bbs: // 输入点击事件
                faceKeyboardView.setLayoutVisiable(View.GONE);
                break;
            case R.id.where_send_post_bbs: // 发送地点
                // Toggles the board and class picker: a second tap while it is showing closes it.
                if (classPickerDialog != null && classPickerDialog.isShowing()) {
                    classPickerDialog.dismiss();
                } else {
                    showClassPicker();
                }
                break;
            case R.id.send_post_left_btn: // 草稿箱
                // The draft path relaxes the layout's required fields before confirmExit may save
                // a draft.
                isPublicPost = false;
                currentLayout.setRequired(isPublicPost);
                confirmExit();
                break;
            case R.id.send_post_right_btn: // 发送按钮
                // 判断是否可以发帖
                isPublicPost = true;
                currentLayout.setRequired(isPublicPost);
                submitPost();
                break;
        }
    }

    /**
     * The free photo slots are the smaller of the board's remaining file count and the four-photo
     * cap; e.g. max count 5, 2 photos, 1 attachment gives min(5 - 3, 4 - 2) = 2.
     */
    private int remainingPhotoSlots() {// 剩余可选图片数
        int unusedCount = ToastUtil.toInt(uploadConfig.getMaxFileCount())
                - (PhotoSelection.getInstance().getCount() + attachPaths.size());
        int restrictedCount = 4 - PhotoSelection.getInstance().getCount();
        return unusedCount <= restrictedCount ? unusedCount : restrictedCount;

    }

    /**
     * The picker limit counts only attachments against the board maximum; e.g. max 5 with 1
     * attachment gives min(4, 4) = 4, regardless of how many photos are already chosen.
     */
    private int maxPhotoCount() { // 选择图片最多数量
        int maxCount = Math.min(ToastUtil.toInt(uploadConfig.getMaxFileCount()) - attachPaths.size(), 4);

        return maxCount;
    }

    /**
     * The free attachment slots are the smaller of the board's remaining file count and a cap of
     * two attachments; e.g. max 5, 2 photos, 1 attachment gives min(2, 1) = 1.
     */
    private int remainingAttachmentSlots() { // 剩余可选择数量
        int unusedCount = ToastUtil.toInt(uploadConfig.getMaxFileCount())
                - (PhotoSelection.getInstance().getCount() + attachPaths.size());
        int tempCount = 2 - attachPaths.size();
        return unusedCount <= tempCount ? unusedCount : tempCount;
    }

    /**
     * Subtracts the on-disk length of each non-image attachment from the per-file upload limit;
     * image paths are not counted. With a limit of 2048 KB (2,097,152 bytes) and one 500,000-byte
     * file the result is 1,597,152.
     */
    private long remainingAttachmentBytes() {// 剩余可选择大小
        long maxSize = getUploadLimitBytes();
        for (String path : attachPaths) {
            File file = new File(path);
            if (FileTypeChecker.isImageFile(path))
                ;
            else {
                maxSize -= file.length();
            }
        }
        return maxSize;
    }

    /**
     * 发布帖子
     */
    final void submitPost() {
        // Checks run in order and each failure shows its own toast and stops before any upload
        // starts.
        String text = titleInput.getText().toString().trim();
        // 判断标题
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(R.string.title_is_empty);
            return;
        }
        // 判断模版
        if (TextUtils.isEmpty(templateNameView.getText())
                || getResources().getString(R.string.service_wirte_card_post_template_name).equals(
                                                templateNameView.getText().toString())) {
            ToastUtil.show(R.string.service_wirte_card_post_temptate_is_empty);
            return;
        }
        // 判断城市
        if (TextUtils.isEmpty(cityNameView.getText())
                || getResources().getString(R.string.service_wirte_card_post_city_name).equals(
                                                cityNameView.getText().toString())) {
            ToastUtil.show(R.string.service_wirte_card_post_city_is_empty);
            return;
        }
        // 模版校验
        if (!currentLayout.validate(false)) {
            return;
        }

        // Photos and attachments go up in one batch, photos first, so the upload result lists
        // their ids in that order.
        List<PhotoBean> pictures = new ArrayList<PhotoBean>();
        pictures.addAll(PhotoSelection.getInstance().getPhotos());
        for (String uploadPath : attachPaths) {
            pictures.add(new PhotoBean(uploadPath, false, false, true));
        }
        uploadSelectedPhotos(pictures, "group");
    }

    /**
     * Enforces the board's upload config on the current selection: an over-long title only shows a
     * toast, while files over the size limit or with a disallowed extension are dropped. If the
     * board forbids attachments or the total count already exceeds its maximum, every photo and
     * attachment is cleared instead.
     */
    private void checkAttachmentLimits() {// 校验限制
        // A limit of 0 means no title length check; Integer.parseInt throws if the config holds no
        // number.
        final int maxTitleLength = Integer.parseInt(uploadConfig.getTitleMaxLength());
        if (maxTitleLength != 0) { // 判断标题长度限制
            if (titleInput.getText().toString().length() > maxTitleLength) {
                ToastUtil.show(R.string.title_too_long);
            }
        }

        int isAttachAllow = ToastUtil.toInt(uploadConfig.getAttachFlag());// 1，标识允许上传
        int maxAttachCount = ToastUtil.toInt(uploadConfig.getMaxFileCount());// 最大上传数量
        // The board's size limit is in KB; e.g. "2048" becomes 2,097,152 bytes.
        long maxAttachSize = ToastUtil.toLong(uploadConfig.getMaxFileSize()) * 1024L;// 最大上传大小
        int attachCount = PhotoSelection.getInstance().getCount() + attachPaths.size(); // 图片和附件总数

        if (isAttachAllow == 1 && maxAttachCount >= attachCount) {
            // 校验大小
            ArrayList<String> toRemoveFilePaths = new ArrayList<String>();
            // Only non-image attachments are size-checked; their rows are removed together with
            // the paths.
            for (String path : attachPaths) {
                if (!FileTypeChecker.isImageFile(path)) {
                    File file = new File(path);
                    if (file.length() > maxAttachSize) { // 大于限制大小
                        toRemoveFilePaths.add(path);
                        attachmentWrapper.removeView(attachmentWrapper.findViewWithTag(path));
                    }
                }
            }
            attachPaths.removeAll(toRemoveFilePaths);

            // 校验附件扩展名
            String allowAttachment[] = uploadConfig.getAllowedTypes().split(",");
            List<String> attachmentArray = new ArrayList<String>();
            for (int i = 0; i < allowAttachment.length; i++) {
                attachmentArray.add(allowAttachment[i]);
            }

            List<PhotoBean> invalidPhotos = new ArrayList<PhotoBean>();
            for (PhotoBean p : PhotoSelection.getInstance().getPhotos()) {
                String contentType = p.path.substring(p.path.lastIndexOf(".") + 1);
                if (!attachmentArray.contains(contentType)) {
                    invalidPhotos.add(p);
                }
            }
            // Thumbnails are rebuilt only when a photo was actually removed.
            if (!invalidPhotos.isEmpty()) {
                PhotoSelection.getInstance().getPhotos().removeAll(invalidPhotos);
                refreshImageViews();
            }
            // toRemoveFilePaths still holds the size-rejected paths; removing them again from
            // attachPaths has no effect.
            for (String p : attachPaths) {
                String contentType = p.substring(p.lastIndexOf(".") + 1);
                if (!attachmentArray.contains(contentType)) {
                    toRemoveFilePaths.add(p);
                    attachmentWrapper.removeView(attachmentWrapper.findViewWithTag(p));
                }
            }
            attachPaths.removeAll(toRemoveFilePaths);
            toRemoveFilePaths.clear();
        } else {
            clearAttachments(); // 否则清除所有图片和附件
        }
    }

    /**
     * Empties the photo selection and the attachment list, drops all thumbnails and rows, and puts
     * the add-picture button back as the only thumbnail child.
     */
    private void clearAttachments() { // 清除附件和图片
        PhotoSelection.getInstance().getPhotos().clear();
        attachPaths.clear();
        selectedPicLayout.removeAllViews();
        selectedPicLayout.addView(addPicView);
        attachmentWrapper.removeAllViews();


    }

    /**
     * Rebuilds the form from postData: title, attachment rows, photo thumbnails, then the class
     * and board, whose onClassPicked also restores the body content into the matching layout.
     */
    final void fetchPostId() { // 显示草稿帖子内容
        titleInput.setText(postData.getTitle());

        if (!TextUtils.isEmpty(postData.getAttachments())) {
            ArrayList<String> attachments = splitAmpersand(postData.getAttachments());
            for (String item : attachments) {
                addAttachmentView(item);
            }
        }
        if (!TextUtils.isEmpty(postData.getImages())) {
            ArrayList<String> images = splitAmpersand(postData.getImages());
            for (int i = 0; i < images.size(); i++) {
                // The loop index becomes the thumbnail's preview position, matching the order of
                // the stored image list.
                addImageThumbnail(images.get(i), i);
            }
        }
        String boardName = postData.getBoardName();
        String className = postData.getClassName();
        if (boardName != null && className != null) {
            onClassPicked(className, boardName);
        }
    }

    /**
     * Adds one thumbnail with a delete icon. The add button is removed first and re-added after
     * the thumbnail only while fewer than 4 photos are chosen, photos plus attachments stay under
     * the board maximum, and it is absent, so it always ends last; e.g. max 5, 3 photos and 2
     * attachments leaves it out.
     */
    private void addImageThumbnail(String imagePath, int index) { //图片显示
        selectedPicLayout.removeView(addPicView);

        RelativeLayout item = new RelativeLayout(this);

        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setTag(R.id.BBSSendPostActivity_img_id, imagePath);// 路径
        item.addView(image);

        ImageView delete = new ImageView(this);
        delete.setImageResource(R.drawable.photo_select_delete_icon);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        item.addView(delete, deleteParams);
        selectedPicLayout.addView(item);

        delete.setOnClickListener(new DeleteImageClickListener(this, imagePath));
        // The path is loaded as a local file URI.
        ImageLoader.getInstance().loadImage(this, image, "file://" + imagePath);
        if (PhotoSelection.getInstance().getCount() < 4
                && PhotoSelection.getInstance().getCount() + attachPaths.size()
                        < ToastUtil.toInt(uploadConfig.getMaxFileCount())
                && selectedPicLayout.findViewById(R.id.add_pic) == null) {
            selectedPicLayout.addView(addPicView);
        }
        // The index is fixed when the view is built; refreshImageViews rebuilds every thumbnail
        // after a change so the indexes stay in step with the selection.
        image.setOnClickListener(new PreviewImageClickListener(this, index));
    }

    /**
     * Splits an "&"-joined path list, the format joinSet and joinList write; "a&b" gives [a, b],
     * and null or empty input gives an empty list.
     */
    private ArrayList<String> splitAmpersand(String str) {
        ArrayList<String> invalidPaths = new ArrayList<String>();
        if (!StringUtils.isEmptyOrNull(str)) {
            String[] Paths = str.split("&");
            for (String Path : Paths) {
                invalidPaths.add(Path);
            }
        }
        return invalidPaths;
    }

    /**
     * Inflates one attachment row with an icon chosen by extension and the file name after the
     * last "/", tagged with the full path for later removal.
     */
    private void addAttachmentView(String path) { // 显示附件（非图片附件显示）
        LinearLayout attachmentLayout = (LinearLayout) getLayoutInflater().inflate(
                                        R.layout.layout_attachment_wrapper, null);
        String contentType = path.substring(path.lastIndexOf(".") + 1);
        TextView attachmentName = (TextView) attachmentLayout.findViewById(R.id.attach_tv1);
        ImageView attachmentIcon = (ImageView) attachmentLayout.findViewById(R.id.file_icon);
        // 显示附件图标
        FileIconHelper.setIcon(contentType, attachmentIcon);
        // 显示文件名称
        attachmentName.setText(path.substring(path.lastIndexOf("/") + 1));
        // 设置标签，用作删除操作
        attachmentLayout.setTag(path);

        // 显示附件布局
        attachmentWrapper.addView(attachmentLayout);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // Two rows fit side by side: each takes half the width less 15 dp; e.g. 1080 px at density
        // 3 gives (1080 - 45) / 2 = 517 px.
        param.width = (int) ((dm.widthPixels - 15 * dm.density) / 2);
        // Every row but the first gets a 5 dp left gap; the path must already be in attachPaths,
        // since otherwise indexOf returns -1 and the row also gets the gap.
        if (attachPaths.indexOf(path) != 0) {
            param.leftMargin = (int) (5 * dm.density);
        }
        attachmentLayout.setLayoutParams(param);
        // Scrolling is posted so it runs after the new row has been laid out.
        scrollView.post(new ScrollToBottomRunnable(this));
    }

    /**
     * Removes the tapped attachment's row, whose view is the parent of the clicked control, and
     * its path from attachPaths.
     */
    public void cancelAttachment(View view) { // 删除附件
        attachmentWrapper.removeView((LinearLayout) view.getParent());

        // The row that is now first loses its left gap, so the remaining rows stay aligned after
        // the former first row is removed.
        LinearLayout child = (LinearLayout) attachmentWrapper.getChildAt(0);
        if (child != null) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) child.getLayoutParams();
            param.leftMargin = 0;
            child.setLayoutParams(param);
        }

        attachPaths.remove(((LinearLayout) view.getParent()).getTag());

        // Restores the add-picture button when photos plus attachments drop below 5, photos below
        // 4, and the button is missing.
        boolean isAttachmentLimited = (PhotoSelection.getInstance().getCount() + attachPaths.size() < 5);
        boolean isPhotoLimited = (PhotoSelection.getInstance().getCount() < 4);
        boolean isAddButtonMissing = (selectedPicLayout.findViewById(R.id.add_pic) == null);
       if (isAttachmentLimited & isPhotoLimited & isAddButtonMissing) {
          selectedPicLayout.addView(addPicView);
       }
    }

    /**
     * Loads the draft whose id came in the "draftId" extra (-1 when absent) and copies its stored
     * attachment and image paths into attachPaths and the photo selection; no views are built
     * here.
     */
    private void loadDraftFromIntent() { // 读取草稿箱帖子
        int draftId = getIntent().getIntExtra("draftId", -1);
        setUploadIndex(draftId);
        serviceCardDraftAdapter.open();
        postData = serviceCardDraftAdapter.queryById(draftId);
        serviceCardDraftAdapter.closeDb();

        attachPaths.addAll(splitAmpersand(postData.getAttachments()));
        for (String uriString : splitAmpersand(postData.getImages())) {
            PhotoBean entry = new PhotoBean();
            entry.path = uriString;
            PhotoSelection.getInstance().add(entry);
        }
    }

    /**
     * Fills a new post from the user's defaults: the nickname whose status is 1 becomes the mask,
     * and the default board and class are applied through onClassPicked.
     */
    private void loadUserInfo() { // 读取用户信息
        String parentClassName = UserSession.getDefaultForumName(this);
        String childClassName = UserSession.getDefaultClassName(this);

        nickListAdapter.open();
        TNickListResult currentNick = nickListAdapter.findNickByStatus(1);
        nickListAdapter.close();

        if (currentNick != null) {
            postData.setMaskId(currentNick.getMaskId());// id
            postData.setMaskName(currentNick.getMaskName()); // name
        }
        // Needs a class name and a non-empty board name; otherwise the class and board stay unset
        // and the form shows its prompts.
        if (childClassName != null && parentClassName != null && !"".equals(parentClassName)) {
            // 全部主题则显示物品转让
            if (childClassName.equals("全部主题") || "".equals(childClassName) || tclassId.equals("0")) {
                childClassName = "物品转让";
            }
            postData.setBoardName(parentClassName); // 所在论坛
            postData.setClassName(childClassName); // 标签分类
            onClassPicked(childClassName, parentClassName);
        }
    }

    /**
     * A photo taken with the camera joins the selection and gets a thumbnail whose index is its
     * position at the end of the list.
     */
    @Override
    protected void onCameraFileReady(File file) {
    	String cameraPath = file.getAbsolutePath();

        // 插入相册，缩略图
        PhotoSelection.getInstance().add(new PhotoBean(cameraPath));
        addImageThumbnail(cameraPath, (PhotoSelection.getInstance().getCount() - 1));
	}

    @Override
    protected void onPhotosSelected(ArrayList<PhotoBean> selection) {
    	 refreshImageViews();
    }
	    
    /**
     * Rebuilds every thumbnail from the selection; removeAllViews also drops the add button, which
     * addImageThumbnail re-adds when room remains, or the final check adds back when no photo is
     * left.
     */
    final void refreshImageViews() {
       selectedPicLayout.removeAllViews();
       for (int i = 0; i < PhotoSelection.getInstance().getCount(); i++) {
            PhotoBean p = PhotoSelection.getInstance().getPhotos().get(i);
            addImageThumbnail(p.path, i);
       }
       if (PhotoSelection.getInstance().getCount() == 0
                    && selectedPicLayout.findViewById(R.id.add_pic) == null) {
            selectedPicLayout.addView(addPicView);
       }
     }

	@Override
	protected void onPathSelected(String path) {
        // The path is stored before the row is built, so addAttachmentView's indexOf can find it.
        attachPaths.add(path);
        addAttachmentView(path);		
	}

	@Override
    protected void onGalleryPhotosSelected(ArrayList<PhotoBean> selection) {
		  // The gallery result replaces the whole selection rather than adding to it.
		  PhotoSelection.getInstance().clear(); // 重置已选图片
	      PhotoSelection.getInstance().addAll(selection);
	      refreshImageViews();
    }
	    
    /**
     * Builds the send request from the form, the chosen board and class, the mask and stored user
     * values. The upload ids are joined with commas, e.g. ["11", "12"] gives "11,12", and the
     * layout's JSON becomes "{}" when it has none.
     */
    private Map<String, String> buildSendPostParams(String[] uploadResult) { // 发送帖子参数
        Map<String, String> values = new HashMap<String, String>();

        StringBuilder attachIds = new StringBuilder();
        for (int i = 0; i < uploadResult.length; i++) {
            if (i == 0) {
                attachIds.append(uploadResult[i]);
            } else {
                attachIds.append("," + uploadResult[i]);
            }
        }
       
        // The uid is 0 when none is stored, while collectPostData falls back to -2 for the draft.
        SharedPreferences sp = this.getSharedPreferences("com.huawei.user", Context.MODE_APPEND);

        values.put("attachId", attachIds.toString());
        values.put("content", currentLayout.getValue(false));
        values.put("device", "4");
        values.put("fid", forumId);
        values.put("mModel", AppConfig.getModel(HRServiceActivity.this, postData.getMaskId()));
        values.put("maskId", postData.getMaskId());
        values.put("maskName", postData.getMaskName());
        values.put("question", "0");
        values.put("special", special);
        values.put("tclass", tclassId);
        values.put("template", currentLayout.toJson(false) == null ? "{}" : currentLayout.toJson(false).toString());
        values.put("title", titleInput.getText().toString());
        values.put("uid", String.valueOf(sp.getInt("uid", 0)));
        // The credential is the stored user key, the current time in milliseconds, and a hash of
        // that time with "mobile", joined by "_"; e.g. key k at time 1000 gives "k_1000_" followed
        // by the hash of "1000mobile".
        String key = String.valueOf(System.currentTimeMillis());
        String userKey = sp.getString("userKey", "");
        userKey = userKey + "_" + key + "_" + HashUtils.hash(key + "mobile");
        values.put("userKey", userKey);
        values.put("userType", String.valueOf(sp.getInt("userType", 0)));
        values.put("version", "" + AppInfo.getVersionCode(HRServiceActivity.this, HRServiceActivity.this.getPackageName()));
        // 日志中不输出用户凭证
        Map<String, String> logValues = new HashMap<String, String>(values);
        logValues.remove("userKey");
        Logger.d("getSendPostParams", logValues.toString());
        return values;
    }

    /**
     * Shows the send status in a bottom dialog, in its night layout when theme mode is 1; a null
     * status shows "发送失败".
     */
    @Override
	protected void onTidReceived(String param) {
    	Dialog dialog = new Dialog(HRServiceActivity.this, R.style.MyBackDialog);
        int themeMode = getThemeMode();
        if (1 == themeMode) {
            dialog.setContentView(R.layout.upload_status_layout_night);
        } else {
            dialog.setContentView(R.layout.upload_status_layout);
        }
        setDialogBottom(dialog);
        dialog.show();
        if (param == null) {
             bindUploadDialog(dialog, "发送失败");
        } else {
            bindUploadDialog(dialog, getResources().getString(R.string.upload_status) + ":" + param);
        }

	}
	
    /**
     * All three buttons share one listener that dismisses the dialog and acts on the button id.
     */
    private void bindUploadDialog(Dialog dialog, String status) {
        TextView uploadStatus = (TextView) dialog.findViewById(R.id.upload_status);
        Button save = (Button) dialog.findViewById(R.id.btn1);
        Button back = (Button) dialog.findViewById(R.id.btn2);
        Button noSave = (Button) dialog.findViewById(R.id.btn3);
        uploadStatus.setText(status);
        UploadStatusDialogClickListener onClick = new UploadStatusDialogClickListener(this, dialog);
        save.setOnClickListener(onClick);
        back.setOnClickListener(onClick);
        noSave.setOnClickListener(onClick);
    }

    @Override
    protected void onDraftSaved(String threadId) { // 发帖成功
    	 ToastUtil.show(R.string.upload_status_seccessed);
         openCardDetail(threadId);
         finish();
    }

	/**
	 * Passes the thread id and the draft's fid, board and class names to CardDetailActivity as
	 * extras.
	 */
	private void openCardDetail(String threadId) {
     Bundle bundle = new Bundle();
     bundle.putString("card_tid", threadId);
     bundle.putString("fid", postData.getFid());
     bundle.putString("board_name", postData.getBoardName());
     bundle.putString("class_name", postData.getClassName());
     
     Intent intent = new Intent(this, CardDetailActivity.class);
     intent.putExtras(bundle);
     this.startActivity(intent);		
	}

    @Override
    public void onOpenExplorer() {
           // The file picker gets two limits: the size budget left from remainingAttachmentBytes
           // and the per-file limit in bytes.
           if (remainingAttachmentSlots() > 0) {

        	    long maxSize = remainingAttachmentBytes();
    			attachFile(maxSize, uploadConfig.getAllowedTypes(), Long.parseLong(uploadConfig.getMaxFileSize()) * 1024L);
    	   } else {
               ToastUtil.show(R.string.attachment_full);
           }
    }

	/**
     * 打开相册
     */
    @Override
    public void onSelectePhoto() {
          // Opens the gallery only while a photo slot is free; otherwise a "full" toast is shown.
          if (remainingPhotoSlots() > 0) {
              attachPicture(maxPhotoCount(), -1L);
          } else if (remainingPhotoSlots() <= 0) {
              ToastUtil.show(R.string.attachment_full);
          }
    }

	/**
     * 打开相机
     */
    @Override
    public void onOpenCamera() {
          // Same slot rule as the gallery, applied before a camera file is created.
          if (remainingPhotoSlots() > 0) { // 图片选择器调用功能
              createCameraFile();
          } else if (remainingPhotoSlots() <= 0) {
              ToastUtil.show(R.string.attachment_full);
          }
    }



    /**
     * 关闭键盘事件
     */
    @Override
    public void hideKeyboardEvent() {
        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 关闭键盘
        View focus = HRServiceActivity.this.getCurrentFocus();
        // The keyboard is hidden only when a view has focus.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void handleResult(Intent data) { 
         // Mention results apply only to the car-share body; other layouts ignore them.
         if (data != null && currentLayout instanceof CarShareLayout) {
             String maskName = data.getStringExtra("maskName");
             String maskId = data.getStringExtra("maskId");

             // 保存选中的maskName 和 maskId
             Map<String, String> entity = new HashMap<String, String>();
             entity.put("maskName", "@" + maskName + " ");
             entity.put("maskId",  maskId);

             mentionList.add(entity);

             mentionBuilder = new StringBuilder();

             mentionBuilder.append(((CarShareLayout) currentLayout).getText());

             // Appends "@name " to the body unless that exact text is already in it, then moves
             // the cursor to the end.
             if (!mentionBuilder.toString().contains(mentionList.get(mentionList.size() - 1).get("maskName"))) {
                 mentionBuilder.append(mentionList.get(mentionList.size() - 1).get("maskName"));
             }

             // 显示选中的文字
             ((CarShareLayout) currentLayout).setContent(mentionBuilder.toString());

             ((CarShareLayout) currentLayout).setCursor(mentionBuilder.toString().length());
         }        
    }

    /*********************************************** 功能操作 **************************************/

    @Override
    protected void setupTitleBarViews(TextView titleName, TextView leftButton, TextView rightButton) {
        // Both title bar buttons go through onClick: the left one is the draft path, the right one
        // sends.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleName.setText("发帖"); // 设置标题栏名称
    }

    @Override
    protected boolean shouldShowTitleBar() {// 重写标题栏
        return true;
    }

    @Override
    protected void onNickSelected(TNickListResult selectedNick) { // 标题栏昵称点击实现
    }

    /**
     * Applies a class (param) and board (param1) choice: shows both names, switches the body
     * layout, resolves the board id, template and class id from the lookup tables, and restores
     * draft content. The lookups return null when nothing matches.
     */
    @Override
    public void onClassPicked(String param, String param1) {
       	    templateNameView.setText(param); // 标签分类模版名字
            cityNameView.setText(param1); // 板块名称
            String mTemplate = typeToTemplate(param);
            switchLayout(mTemplate);
            // 获取板块id
            forumId = findFidByValue(param1);
            // 获取templateId
            special = findTemplate(forumId, param);
            // 获取tclassId
            tclassId = findTclassId(forumId, param);
            // Runs after switchLayout so the draft content lands in the newly shown layout.
            if (currentLayout != null && postData != null && postData.getContent() != null) {
                currentLayout.setContent(postData.getContent().toString());
            }
            // 读取版块上传配置
            forumClassAdapter.open();
            uploadConfig = forumClassAdapter.getAttachConfig(forumId);
            forumClassAdapter.close();
    }

    /**
     * Returns the class id for the first entry matching both board id and class name, or null.
     */
    private String findTclassId(String fid, String tclassName) {
        for (ArrayList<TClassResult> tClassResultList : classResultGroups) {
            for (TClassResult tClassResult : tClassResultList) {
                if (fid.equals(tClassResult.getFid()) && tclassName.equals(tClassResult.getTclassName())) {
                    return tClassResult.getTclass();
                }
            }
        }
        return null;
    }

    /**
     * Maps a board name back to its id through the board pairs; the first match wins.
     */
    private String findFidByValue(String iValue) {
        for (NameValuePair nameValuePair : classNameValuePairs) {
            if (iValue.equals(nameValuePair.getValue())) {
                return nameValuePair.getName();
            }
        }
        return null;
    }

    /**
     * Same scan as findTclassId, returning the template id of the match instead.
     */
    private String findTemplate(String iFid, String iTclassName) {
        for (ArrayList<TClassResult> tClassResultList : classResultGroups) {
            for (TClassResult tClassResult : tClassResultList) {
                if (iFid.equals(tClassResult.getFid()) && iTclassName.equals(tClassResult.getTclassName())) {
                    return tClassResult.getTemplate();
                }
            }
        }
        return null;
    }

    /**
     * Maps a class name to a layout tag that matches a tag set in initLayouts; any name containing
     * "征婚" maps to person_info, and an unknown name gives null, which switchLayout ignores.
     */
    private String typeToTemplate(String param) {
        String result = null;
        if (param.equals("物品转让")) {
            result = "trans_good";
        } else if (param.equals("房屋招租")) {
            result = "house_lease";
        } else if (param.contains("征婚")) {
            result = "person_info";
        } else if (param.equals("失物招领")) {
            result = "find_good";
        } else if (param.equals("拼的")) {
            result = "car_share";
        } else if (param.equals("你我同行")) {
            result = "car_share";
        }

        return result;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * Loads the board list, restores a draft (from-where 0) or applies user defaults, loads the
     * upload config of the draft's board unless its fid is "0", and starts the base class's
     * background task.
     */
    @Override
    protected void initLayout() {
    
        forumClassAdapter.open();
        ArrayList<ForumHeadClassResult> headClassResults = forumClassAdapter.queryHeads();
        forumClassAdapter.close();

        loadClassPairs(headClassResults);

        if (getFromWhere() == 0) { // 从草稿箱进入

            loadDraftFromIntent();

        } else { // 新建帖子
            loadUserInfo();
        }
       

        if (!postData.getFid().equals("0")) {
            forumClassAdapter.open();
            uploadConfig = forumClassAdapter.getAttachConfig(String.valueOf(postData.getFid()));
            forumClassAdapter.close();
        }
       
         startBackgroundTask();
    }

    /**
     * Keeps only boards whose parent id is not 0, adding each one's pair and its class list
     * together so both lists stay index-aligned.
     */
    private void loadClassPairs(ArrayList<ForumHeadClassResult> headClassResults) { // 分类一览表

        for (ForumHeadClassResult headClassResult : headClassResults) {
            String parentClassId = headClassResult.getFid();
            String parentClassName = headClassResult.getName();
            if (headClassResult.getParent_id() != 0) {
                NameValuePair nameValuePair = new BasicNameValuePair(parentClassId, parentClassName);
               classNameValuePairs.add(nameValuePair);
                tClassAdapter.open();
                ArrayList<TClassResult> tClassResultList = tClassAdapter.queryByFid(parentClassId);
                tClassAdapter.close();
                classResultGroups.add(tClassResultList);
            }
        }
    }

    private ClassPickerDialog classPickerDialog;// 版块选择器对话框

    /**
     * Records a tracking event for opening the service composer after the base setup.
     */
    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        HwaTracker.getInstance().onEvent(R.id.post_f_tok, ToastUtil.getString(R.string.ttype_server), new String[0]);
    }

    /**
     * A new picker is built each time, preselected with the current board and class ids and the
     * theme mode as text.
     */
    private void showClassPicker() {
        classPickerDialog = new ClassPickerDialog(this, R.style.MyBackDialog, this, classNameValuePairs,
                                        classResultGroups, "" + getThemeMode(), forumId, tclassId);
        classPickerDialog.show();
    }

    /**
     * Registers click, keyboard and attachment callbacks; setResultCallback makes this activity
     * the base's ResultCallback, which handleResult serves.
     */
    @Override
    protected void initListeners() {
        whereLayout.setOnClickListener(this);
        addPicView.setOnClickListener(this); // 选择图片操作
        faceKeyboardView.setmOnCallBackKeyboardListener(this);    
        faceKeyboardView.setOnAttachListener(this);
        titleInput.setOnClickListener(this);
        selectedPicLayout.setOnClickListener(this);
        setResultCallback((BaseSendPostActivity.ResultCallback) this);
        faceKeyboardView.setImageActionListenter(new ImageActionListener(this));
        // The mention icon starts hidden.
        faceKeyboardView.setImageActionVisible(View.GONE);
        faceKeyboardView.setOnInnerClickListener(new InnerClickListener(this));
    }

    /**
     * Saves the form as a draft: a draft opened from the draft box (from-where 0) is updated by
     * id; a new one replaces a stored one once the mask id already has more than 50 drafts, and is
     * inserted otherwise.
     */
    final void saveDraft() { // 草稿箱草稿帖子

        collectPostData(true);

        // 更新或保存帖子
        serviceCardDraftAdapter.open();
        if (getFromWhere() == 0) {
            serviceCardDraftAdapter.updateDraft(postData, postData.getId());
        }
        else {
            if (serviceCardDraftAdapter.countDrafts(postData.getMaskId(), "0") > 50L) {
                serviceCardDraftAdapter.replaceDraft(postData.getMaskId(), "0", postData);
            } else {
                serviceCardDraftAdapter.insertDraft(postData);
            }
        }
        serviceCardDraftAdapter.closeDb();
    }

    /**
     * Copies the form into postData; isDraft is passed to the layout so it can serialize for a
     * draft or for sending.
     */
    private void collectPostData(boolean isDraft) {
        postData.setTitle(titleInput.getText().toString());
        postData.setImages(joinSet(PhotoSelection.getInstance().getPaths())); 
        postData.setAttachments(joinList(attachPaths));
        postData.setFid("406");
        postData.setTclass(tclassId);
        postData.setSpecial(special);

         // The car-share body is stored as its plain value, the others as JSON text or "" when
         // they give none.
         if (currentLayout instanceof CarShareLayout) {
             postData.setContent(currentLayout.getValue(isDraft));
         } else {
             postData.setContent(currentLayout.toJson(isDraft) != null ? currentLayout.toJson(isDraft).toString() : "");
         }

        postData.setBoardName(cityNameView.getText().toString());// 地点
        postData.setClassName(templateNameView.getText().toString()); // 模版名称
        postData.setDevice("4");

        // The save time is the current time in milliseconds and the post is marked as not offline.
        SharedPreferences sp = getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
        String uid = String.valueOf(sp.getInt("uid", -2));
        postData.setUid(uid);// 用户id
        postData.setSaveTime(String.valueOf(new Date().getTime()));// 保存时
        postData.setOfflineFlag("0");// 非离线

    }

    /**
     * Joins with "&", the format splitAmpersand reads; e.g. {a, b} gives "a&b" (order follows the
     * set's iteration), and null or empty input gives null, not "".
     */
    private String joinSet(Set<String> items) {
        String result = null;
        if (items != null && items.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String item : items) {
                builder.append(item).append("&");
            }
            builder.deleteCharAt(builder.length() - 1);
            result = builder.toString();
        }

        return result;
    }

    /**
     * Same join as joinSet for a list, keeping list order; ["x", "y"] gives "x&y".
     */
    private String joinList(List<String> items) {
        String result = null;
        if (items != null && items.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String item : items) {
                builder.append(item).append("&");
            }
            builder.deleteCharAt(builder.length() - 1);
            result = builder.toString();
        }

        return result;
    }

    /**
     * Hides the keyboard, then leaves at once when the title is blank; otherwise asks, in a bottom
     * dialog, whether to keep the post.
     */
    private void confirmExit() { // 保存草稿箱对话框
        ToastUtil.hideKeyboard(HRServiceActivity.this, titleInput);

        // 判断是否需要继续保存
        if (TextUtils.isEmpty(titleInput.getText().toString().trim())) {
            finish();
            return;
        }

        Dialog dialog = new Dialog(HRServiceActivity.this, R.style.MyBackDialog);
        int themeMode = getThemeMode();
        if (1 == themeMode) {
            dialog.setContentView(R.layout.dialog_back_night);
        } else {
            dialog.setContentView(R.layout.dialog_back);
        }
        setDialogBottom(dialog);
        dialog.show();
        bindBackDialogButtons(dialog);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses open the exit dialog; the method returns false for every key without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
        }
        return false;
    }

    /**
     * 对话框显示在底部并铺满屏幕宽度
     * 
     * @param dialog void
     */
    private void setDialogBottom(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        lp.width = (int) d.widthPixels;
        dialogWindow.setAttributes(lp);
    }

    /**
     * The three buttons share one listener that receives the dialog.
     */
    private void bindBackDialogButtons(Dialog dialog) {
        Button srore = (Button) dialog.findViewById(R.id.btn1);
        Button cancel = (Button) dialog.findViewById(R.id.btn2);
        Button noSave = (Button) dialog.findViewById(R.id.btn3);

        BackDialogClickListener onClickListener = new BackDialogClickListener(this, dialog);
        srore.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        noSave.setOnClickListener(onClickListener);
    }

    /**
     * Any focus change closes the face panel; the face icon shows only while the field does not
     * have focus.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.faceKeyboardView.setLayoutVisiable(View.GONE);
        if (hasFocus) {
            this.faceKeyboardView.setFaceImageVisible(View.GONE);
        } else {
            this.faceKeyboardView.setFaceImageVisible(View.VISIBLE);
        }

    }

    /**
     * Picks the night layout when theme mode is 1, binds the views, and sets up the face keyboard
     * hidden, with its fragment manager and saved state.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        	int themeMode = getThemeMode();
            if (1 == themeMode) {
                setContentView(R.layout.service_write_card_night);
            } else {
                setContentView(R.layout.service_write_card);
            }
            titleInput = (EditText) findViewById(R.id.input_title_send_post_bbs); // 标题
            applyInputLimits(titleInput, null); // 标题输入框
            templateNameView = (TextView) findViewById(R.id.template_name); // 标签分类
            cityNameView = (TextView) findViewById(R.id.city_name); // 板块地址，校验范围
            selectedPicLayout = (SendPostLinearLayout) findViewById(R.id.selected_pic_infos1);
            whereLayout = (RelativeLayout) findViewById(R.id.where_send_post_bbs);
            addPicView = (ImageView) findViewById(R.id.add_pic);
            attachmentWrapper = (LinearLayout) findViewById(R.id.attachment_wrapper_bbs); // 附件
            guestNoSeeSwitch = (SlipButton) findViewById(R.id.guest_no_see_send_post_bbs); // 按钮样式
            guestNoSeeSwitch.loadBitmaps(R.drawable.board_setting_on_post, R.drawable.board_setting_off_post,
                                            R.drawable.board_setting_head);
            faceKeyboardView = (AttachFaceKeyBoardView) findViewById(R.id.face_layout); // 表情
            faceKeyboardView.setFaceKeyOritationToLeft();
            faceKeyboardView.setmFragmentManager(getSupportFragmentManager(), savedInstanceState);
            faceKeyboardView.setLayoutVisiable(View.GONE);
            faceKeyboardView.setFaceImageVisible(View.GONE);
            scrollView = (ScrollView) findViewById(R.id.sv_circle);
            contentFrame = (FrameLayout) findViewById(R.id.fl_content);
            // Must run after contentFrame is bound, since it attaches the default layout to it.
            initLayouts();
    }

    /**
     * Returns the field as is, null until initContent has run.
     */
    public AttachFaceKeyBoardView getFaceKeyboardView() {
        return faceKeyboardView != null ? faceKeyboardView : null;
    }

/********************************布局转变******************************/
    private void initLayouts() {
        transGoodLayout = new TransGoodLayout(this);
        houseLeaseLayout = new HouseLeaseLayout(this);
        personInfoLayout = new PersonInfoLayout(this);
        carShareLayout = new CarShareLayout(this);
        findGoodLayout = new FindGoodLayout(this);

        transGoodLayout.setTag("trans_good");
        houseLeaseLayout.setTag("house_lease");
        personInfoLayout.setTag("person_info");
        carShareLayout.setTag("car_share");
        findGoodLayout.setTag("find_good");

        // 默认
        currentLayout = personInfoLayout;
        contentFrame.addView(currentLayout);
    }

    /**
     * Swaps the body for the layout tagged mType; nothing changes when mType is empty, contains
     * the current tag, or names no layout, so the current layout keeps its input.
     */
    public void switchLayout(String mType) {
        if (TextUtils.isEmpty(mType) || mType.contains(currentLayout.getTag().toString())) {
            return;
        }

        BaseLayout layout = layoutForType(mType);

        if (layout != null) {
            currentLayout = layout;
            currentLayout.setFaceAndActionVisible(false);
            contentFrame.removeAllViews();
            contentFrame.addView(currentLayout);
        }
    }

    /**
     * Resolves a tag to its layout, also accepting any type containing "你我同行" for car_share;
     * anything else gives null.
     */
    private BaseLayout layoutForType(String mType) {
        BaseLayout layout = null;
        if (!TextUtils.isEmpty(mType)) {
            if (mType.equals("trans_good")) {
                layout = transGoodLayout;
            } else if (mType.equals("house_lease")) {
                layout = houseLeaseLayout;
            } else if (mType.equals("person_info")) {
                layout = personInfoLayout;
            } else if (mType.equals("find_good")) {
                layout = findGoodLayout;
            } else if (mType.equals("car_share") || mType.contains("你我同行")) {
                layout = carShareLayout;
            }
        }
        return layout;
    }

	@Override
	protected void onPostPrepared() {
		// Closes the composer.
		finish();
		
	}

	@Override
	protected void onSendClicked() {
		// Refills the form from postData, applies the board limits to the selection, then closes
		// the upload dialog if one is open.
		fetchPostId();
		checkAttachmentLimits();
	    if (getUploadDialog() != null) {
	          getUploadDialog().dismiss();
	    }
		
	}

	@Override
	public void onUploadResult(String[] uploadResult) {
	      // postData is refreshed first so the request reads the current mask and form values; the
	      // upload ids are sent as the attachment list.
	      collectPostData(false); 
		  String[] ret = uploadResult;
	      AlbumRepository.sendPost(HRServiceActivity.this, buildSendPostParams(ret),
	                                    new SendPostCallback(this));
		
	}
    
    /** The upload limit of one attachment, in bytes (the board's size is in KB). */
    private long getUploadLimitBytes() {
        // For example, a board value of "2048" gives 2,097,152 bytes.
        return ToastUtil.toLong(uploadConfig.getMaxFileSize()) * 1024L;
    }

    /** The composer's own handler: the base's post handler does the sending's messages. */
    static class HRServiceHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the activity alive.
         */
        private final WeakReference<HRServiceActivity> activity;

        HRServiceHandler(HRServiceActivity activity) {
            this.activity = new WeakReference<HRServiceActivity>(activity);
        }
    }

    /** A photo's delete icon: it leaves the selection. */
    static class DeleteImageClickListener implements View.OnClickListener {
        private final HRServiceActivity activity;
        private final String path;

        DeleteImageClickListener(HRServiceActivity activity, String path) {
            this.activity = activity;
            this.path = path;
        }

        @Override
        public void onClick(View v) {
            // Removes every selected photo with this path through the iterator, avoiding a
            // concurrent modification error, then rebuilds the thumbnails so indexes are
            // renumbered.
            Iterator<PhotoBean> photos = PhotoSelection.getInstance().getPhotos().iterator();
            while (photos.hasNext()) {
                if (path.equals(photos.next().path)) {
                    photos.remove();
                }
            }
            activity.refreshImageViews();
        }
    }

    /** A photo: the selection opens in the pager, from that photo. */
    static class PreviewImageClickListener implements View.OnClickListener {
        private final HRServiceActivity activity;
        private final int index;

        PreviewImageClickListener(HRServiceActivity activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Opens the image browser at this thumbnail's index over the whole selection, with
            // request code 1.
            FileIconHelper.browseImagesForResult(activity, index, PhotoSelection.getInstance().getPhotos(), 1);
        }
    }

    /** After an attachment is added, the form scrolls to its end. */
    static class ScrollToBottomRunnable implements Runnable {
        private final HRServiceActivity activity;

        ScrollToBottomRunnable(HRServiceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Scrolls to the bottom so the newly added attachment row is visible.
            activity.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /** The send's status dialog: keep the post as a draft and leave, go back to editing, or leave. */
    static class UploadStatusDialogClickListener implements View.OnClickListener {
        private final HRServiceActivity activity;
        private final Dialog dialog;

        UploadStatusDialogClickListener(HRServiceActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes on any button; btn1 saves a draft and leaves, btn3 leaves without
            // saving, and btn2 only closes the dialog.
            dialog.dismiss();
            if (v.getId() == R.id.btn1) {
                activity.saveDraft();
                activity.finish();
            } else if (v.getId() == R.id.btn3) {
                activity.finish();
            }
        }
    }

    /** The keyboard bar's action icon: someone to mention. */
    static class ImageActionListener implements View.OnClickListener {
        private final HRServiceActivity activity;

        ImageActionListener(HRServiceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens the base class's friend picker for a mention.
            activity.openFriendPicker();
        }
    }

    /** The keyboard bar: the attachment panel opens only where the board takes attachments. */
    static class InnerClickListener implements OnInnerClickListener {
        private final HRServiceActivity activity;

        InnerClickListener(HRServiceActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onAttach() {
            // Returns false when the attach flag is exactly "1"; otherwise it shows a permission
            // toast and returns true.
            if ("1".equals(activity.uploadConfig.getAttachFlag())) {
                return false;
            }
            ToastUtil.showToast(R.string.employee_adduction_authority);
            return true;
        }

        @Override
        public void onFaceClick() {
        }

        @Override
        public void onBoardClick() {
        }
    }
}
