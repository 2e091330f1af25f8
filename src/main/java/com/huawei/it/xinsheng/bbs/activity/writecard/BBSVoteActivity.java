/*
 * Screen for composing a forum vote post. It holds a title, body text, vote options and type, a
 * deadline of 7 days, 30 days or a chosen date, a target forum and class, a nickname, photos and
 * file attachments. Photos live in the shared PhotoSelection singleton, file paths in
 * attachmentPaths, and uploadConfig holds the current forum's limits, which decide what may stay.
 * Drafts go through DraftAdapter, with the body packed as JSON and paths joined by "&". Sending
 * runs the checks in submitPost and hands photos and files to the base class upload;
 * onUploadResult then builds and sends the post request.
 */
package com.huawei.it.xinsheng.bbs.activity.writecard;

import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnInnerClickListener;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.bbs.bean.ForumPermission;
import com.huawei.it.xinsheng.bbs.bean.PostDraft;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.bean.UploadConfig;
import com.huawei.it.xinsheng.bbs.listener.ForumSelectListener;
import com.huawei.it.xinsheng.bbs.util.ViewFinder;
import com.huawei.it.xinsheng.main.db.DraftAdapter;
import com.huawei.it.xinsheng.main.db.TClassAdapter;
import com.huawei.it.xinsheng.main.db.TForumClassAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.util.FileTypeChecker;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.http.model.PostRequestBuilder;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.post.BaseSendPostActivity;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.post.SendPostLinearLayout;
import com.huawei.it.xinsheng.main.request.PostSender;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.ForumPickDialog;
import com.huawei.it.xinsheng.ui.KeyBoradListenerLinearlayout;
import com.huawei.it.xinsheng.ui.SendPostDialog;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.ui.VoteSelectItemLayout;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.AttachFaceKeyBoardView;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.impl.OnCallBackKeyboardListener;
import com.huawei.mjet.utility.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/** 写投票帖页面 */
public class BBSVoteActivity extends BaseSendPostActivity implements
        View.OnClickListener, View.OnFocusChangeListener,
        ForumSelectListener, BaseSendPostActivity.ResultCallback, OnAttachCallBackListener,
        OnCallBackKeyboardListener {

    /**
     * Database helpers. Each use is wrapped in open() and close() or closeDb() inside the method
     * that needs it, so no connection stays open between calls.
     */
    private TClassAdapter classAdapter;
    private DraftAdapter draftDb;
    private TForumClassAdapter forumClassAdapter;
    private TNickListAdapter nickListAdapter;
    /**
     * Forums the user may post votes to, as (fid, name) pairs. Entry i belongs with entry i of
     * classLists, because loadClassLists always adds to both lists together.
     */
    private ArrayList<NameValuePair> forumPairs;
    /**
     * Class lists per forum, with the same indexes as forumPairs. onForumSelected and
     * initFromIntent read a forum's classes by that shared index.
     */
    private ArrayList<ArrayList<TClassResult>> classLists;
    // 版块附件配置信息
    private UploadConfig uploadConfig;
    /**
     * Working copy of the post. loadDraft replaces it with the stored draft, and fillDraft copies
     * the form into it before saving or sending.
     */
    private PostDraft postDraft;
    /**
     * Absolute paths of non-photo attachments in the order added. The first path's row gets no
     * left margin in addAttachmentView.
     */
    private ArrayList<String> attachmentPaths;

    ScrollView scrollView;

    private StringBuilder contentBuilder;

    private VoteSelectItemLayout voteItemLayout;
    RadioButton weekRadio;
    RadioButton monthRadio;
    RadioButton defineRadio;
    TextView defineDateText;

    /**
     * Dialog opened by tapping defineDateText. It is built in initLayout, and its click listener
     * only dismisses it.
     */
    SendPostDialog sendPostDialog;

    private KeyBoradListenerLinearlayout rootLayout;
    private View picLayoutLine;
    LinearLayout attachmentWrapper;
    private List<Map<String, String>> mentionList = new ArrayList<Map<String, String>>();
    /**
     * Parsed from the "fid" and "tClass" extras in initFromIntent. They stay 0 when an extra is
     * empty or missing.
     */
    private int forumId;
    private int classId;
    private SlipButton shareSlip;
    private View shareView;
    private View shareLayoutLine;
    private RelativeLayout whoLayout;
    private TextView nameText;
    private ImageView trueNameMark;
    private RelativeLayout whereLayout;
    private TextView forumNameText;
    private TextView classNameText;
    private EditText titleEdit;
    private EditText contentEdit;
    private SendPostLinearLayout picContainer;
    private ImageView addPicView;
    private RelativeLayout guestNoSeeLayout;
    private SlipButton guestNoSeeSlip;
    /**
     * Deadline choice: "7" or "30" days, or "u" for the date shown in defineDateText.
     * selectDeadline is the only method that changes it, and the default matches the week radio.
     */
    private String deadlineType = "7";

    /**
     * JSON keys of the draft body. buildContentJson writes them and fillFromDraft reads them; if
     * the two sides disagree on a key, the vote data in saved drafts is lost on reload.
     */
    private final String keyContent = "content";
    private final String keyOpt = "opt";
    private final String keyType = "type";
    private final String keyDeadlineType = "deadline_type";
    /**
     * Filled in initLayout before loadClassLists runs. While it is null, checkPermission returns
     * false, so no forum would be listed.
     */
    private ArrayList<ForumPermission> forumPermissions = null;
    /**
     * Face and attachment panel below the body field. Focus changes, the soft keyboard and
     * swipe-down all hide it with setLayoutVisiable(GONE).
     */
    AttachFaceKeyBoardView attachKeyboardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initState runs before super.onCreate. That way the adapters, lists and default upload
        // limits already exist if the base class's setup calls back into this activity.
        initState();
        super.onCreate(savedInstanceState);
    }

    private void initState() {
        classAdapter = new TClassAdapter(this);
        draftDb = new DraftAdapter(this);
        forumClassAdapter = new TForumClassAdapter(this);
        nickListAdapter = new TNickListAdapter(this);
        forumPairs = new ArrayList<NameValuePair>();
        classLists = new ArrayList<ArrayList<TClassResult>>();
        // Fallback limits used until a forum's own config is loaded in initLayout or
        // onForumSelected.
        uploadConfig = new UploadConfig("2048", "5", "jpg,jpeg,png,doc,docx,rar,zip,"
                + "mp4,xls,xlsx,pdf,flv,txt,ppt,pptx", "100", "1", "1");
        postDraft = new PostDraft();
        attachmentPaths = new ArrayList<String>();
    }

    /**
     * Brings the form in line with uploadConfig. It warns about a long title, shows or hides the
     * guest and share rows, then drops files the forum would reject. If attachments are not
     * allowed, or photos plus files exceed the count limit, everything is cleared. Otherwise it
     * removes oversize non-image files and any photo or file whose extension is not in the allowed
     * list, from both the data and the views.
     */
    private void validateLimits() {
        int attachMode;
        int allowCount;
        long sizeFile;
        int totalCount;
        List<String> oversize;
        List<String> allowedItems;

        // 不允许大于版块附件配置的最大标题数
        if (Integer.parseInt(uploadConfig.getTitleMaxLength()) != 0) {
            if (titleEdit.getText().toString().length() > Integer.parseInt(uploadConfig
                    .getTitleMaxLength())) {
                ToastUtil.showToast(R.string.title_too_long);
            }
        }
        // 不允许不同访客不可见
        if (Integer.parseInt(uploadConfig.getAttachMode()) == 0) {
            if (guestNoSeeLayout.isShown()) {
                if (guestNoSeeSlip.isChecked()) {
                    guestNoSeeSlip.setChecked(false);
                }
                guestNoSeeLayout.setVisibility(View.GONE);
            }
        } else {
            if (!guestNoSeeLayout.isShown()) {
                guestNoSeeLayout.setVisibility(View.VISIBLE);
            }
        }
        // 不允许转载
        if ("1".equals(uploadConfig.allowPostShare)) {
            shareView.setVisibility(View.VISIBLE);
            shareLayoutLine.setVisibility(View.VISIBLE);
        } else {
            shareView.setVisibility(View.GONE);
            shareLayoutLine.setVisibility(View.GONE);
        }
        // 不允许添加附件
        attachMode = Integer.parseInt(uploadConfig.getAttachMode());// 允许添加附件
        allowCount = Integer.parseInt(uploadConfig.getMaxFileCount());// 可以添加的最大数量
        // The configured size is in kilobytes and is scaled to bytes to compare with
        // File.length(). For example, 2048 becomes 2,097,152 bytes.
        sizeFile = Long.parseLong(uploadConfig.getMaxFileSize()) * 1024L;// 允许的最大文件尺寸
        totalCount = com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getCount()
                + attachmentPaths.size();

        // Too many files clears everything instead of trimming. Example: a limit of 5 with 3
        // photos and 3 files gives 5 < 6, so all six are removed.
        if (attachMode != 1 || allowCount < totalCount) {
            // attachMode = 0 || allowCount = 0 不允许添加附件
            // attachMode = 1 || allowCount < attcount 删除存在的图片和文档
            clearAttachments();
            return;
        }

        // attachMode = 1 删除大小不符合条件的文件
        oversize = new ArrayList<String>();
        // Only non-image files are size-checked. Offenders are collected first and removed after
        // the loop, because removing from attachmentPaths while iterating it throws
        // ConcurrentModificationException.
        for (String p : attachmentPaths) {
            if (!FileTypeChecker.isImageFile(p)) {
                File file = new File(p);
                if (file.length() > sizeFile) {
                    oversize.add(p);
                    attachmentWrapper.removeView(attachmentWrapper.findViewWithTag(p));
                }
            }
        }
        attachmentPaths.removeAll(oversize);
        // 删除不允许的类型文件
        String[] allowedType = uploadConfig.getAllowedTypes().split(",");
        allowedItems = new ArrayList<String>();
        for (int i = 0; i < allowedType.length; i++) {
            allowedItems.add(allowedType[i]);
        }
        List<PhotoBean> invalidPhotos = new ArrayList<PhotoBean>();
        for (PhotoBean bean : com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance()
                .getPhotos()) {
            if (!allowedItems.contains(bean.path
                    .substring(bean.path.lastIndexOf(".") + 1))) {
                invalidPhotos.add(bean);
            }
        }
        // The photo row is rebuilt only when something was removed, because refreshPicViews
        // recreates every thumbnail.
        if (!invalidPhotos.isEmpty()) {
            com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getPhotos().removeAll(invalidPhotos);
            refreshPicViews();
        }
        // oversize still holds the size-pass paths. Type rejects are added to it, and the next
        // removeAll drops them all at once.
        for (String path : attachmentPaths) {
            if (!allowedItems.contains(path.substring(path.lastIndexOf(".") + 1))) {
                oversize.add(path);
                attachmentWrapper.removeView(attachmentWrapper.findViewWithTag(path));
            }
        }
        attachmentPaths.removeAll(oversize);
        oversize.clear();
    }

    /**
     * Empties photos and files in both data and views. The add-photo button is put back because
     * removeAllViews also removes it from picContainer.
     */
    private void clearAttachments() {
        com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getPhotos().clear();
        attachmentPaths.clear();
        picContainer.removeAllViews();
        picContainer.addView(addPicView);
        attachmentWrapper.removeAllViews();
    }

    /** 草稿数据加载 */
    private void fillFromDraft() {
        // Copies postDraft into the form. The body is parsed as the JSON written by
        // buildContentJson. If it is not valid JSON, the exception is only printed: the title has
        // already been set, and the vote fields keep whatever they held.
        if (!TextUtils.isEmpty(postDraft.getTitle())) {
            titleEdit.setText(postDraft.getTitle());
        }
        String content = postDraft.getContent();
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                String tempContent;
                int tempType;
                String tempOp;
                String deadlineType;

                tempContent = json.optString(keyContent, "");
                contentEdit.setText(com.huawei.it.xinsheng.main.manager.text.ContentHandleManager.buildSpannable(this, tempContent));

                // A missing key defaults to "7", the week option. A stored "30" selects the month
                // radio. Any other value, such as a date string, is put into defineDateText and
                // selects the custom radio.
                deadlineType = json.optString(keyDeadlineType, "7");
                if (deadlineType.equals("7")) {
                    selectDeadline(weekRadio);
                } else if (deadlineType.equals("30")) {
                    selectDeadline(monthRadio);
                } else {
                    defineDateText.setText(deadlineType);
                    selectDeadline(defineRadio);
                }
                tempType = json.optInt(keyType, 0);
                voteItemLayout.setSelectType(tempType);

                tempOp = json.optString(keyOpt, "");
                voteItemLayout.fillOptions(tempOp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Empty names fall back to the hint strings. submitPost and the send-button checks treat
        // hint text as "nothing chosen".
        String forumName = TextUtils.isEmpty(postDraft.getForumName()) ? getResources().getString(
                R.string.hint_type_forum)
                : postDraft.getForumName();
        forumNameText.setText(highlightAsterisk(forumName));
        String className = TextUtils.isEmpty(postDraft.getClassName()) ? getResources().getString(
                R.string.hint_type_class)
                : postDraft.getClassName();
        classNameText.setText(highlightAsterisk(className));
        // The stored mask id is passed as the status. updateNickView looks it up by mask id,
        // except when the id is 1, where it looks up the nick with status 1.
        if (!TextUtils.isEmpty(postDraft.getMaskId())) {
            updateNickView(Integer.parseInt(postDraft.getMaskId()), null);
        } else {
            // With no mask id, the nick shown is the one with status 1.
            updateNickView(1, null);
        }

        // 加载附件文件
        if (!TextUtils.isEmpty(postDraft.getAttachments())) {
            // attachmentPaths is not changed here; loadDraft fills it from the same draft field.
            List<String> paths = splitPaths(postDraft.getAttachments());
            for (String path : paths) {
                addAttachmentView(path);
            }
        }

        // 加载图片文件
        if (!TextUtils.isEmpty(postDraft.getPhotos())) {
            List<String> paths = splitPaths(postDraft.getPhotos());
            // Each photo's position in the draft list becomes its preview index, so tapping it
            // opens the pager at that photo.
            for (int i = 0; i < paths.size(); i++) {
                addPictureView(paths.get(i), i);
            }
        }

        if ("1".equals(postDraft.getGuestNoSee())) {
            guestNoSeeSlip.setChecked(true);
        } else {
            guestNoSeeSlip.setChecked(false);
        }

        if ("1".equals(postDraft.getShareFlag())) {
            shareSlip.setChecked(true);
        } else {
            shareSlip.setChecked(false);
        }

    }

    /**
     * Appends one thumbnail with a delete badge to picContainer. The add button is removed first
     * and re-added after the thumbnail only if three things hold: fewer than 4 photos are
     * selected, photos plus files are under the max file count, and the button is not already
     * present. This keeps the button behind the photos.
     */
    private void addPictureView(final String path, final int index) {
        picContainer.removeView(addPicView);
        // 1.显示图片
        RelativeLayout container = new RelativeLayout(this);
        ImageView photoIcon = new ImageView(this);
        photoIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoIcon.setTag(R.id.BBSSendPostActivity_img_id, path);
        container.addView(photoIcon);

        // 2.显示删除按钮
        ImageView deleteView = new ImageView(this);
        deleteView.setImageResource(R.drawable.photo_select_delete_icon);
        // The delete badge is a third of SendPostLinearLayout's computed child size, pinned to the
        // container's top-right corner.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                picContainer.computeChildSize() / 3,
                picContainer.computeChildSize() / 3);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(deleteView, lp);
        picContainer.addView(container);

        // 3.设置删除事件监听
        deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the first selected photo with this path, then rebuilds every thumbnail
                // so each view's preview index again matches its list position.
                ArrayList<PhotoBean> list = (ArrayList<PhotoBean>) com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance()
                        .getPhotos();
                Iterator<PhotoBean> itor = list.iterator();
                while (itor.hasNext()) {
                    PhotoBean bean = itor.next();
                    if (bean.path.equals(path)) {
                        itor.remove();
                        break;
                    }
                }
                refreshPicViews();
                int countLimit = ToastUtil.toInt(uploadConfig.getMaxFileCount());
                int totalCount = com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getCount()
                        + attachmentPaths.size();
                // Example: a max of 5 with 2 photos and 2 files left gives 4 < 5 and 2 < 4, so the
                // add button comes back if it is missing.
                boolean isTotalNoFull = totalCount < countLimit;
                boolean isPicNoFull = com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getCount() < 4;
                boolean isAddPicMissing = picContainer.findViewById(R.id.add_pic) == null;
                if ((isTotalNoFull && isPicNoFull && isAddPicMissing)) {
                    picContainer.addView(addPicView);
                }
                refreshLayoutLines();
            }
        });
        ImageLoader.getInstance().loadImage(BBSVoteActivity.this, photoIcon,
                "file://" + path);

        // 4.图片未满时重新显示添加按钮
        if (com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getCount() < 4
                && com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getCount()
                        + attachmentPaths.size() < ToastUtil.toInt(uploadConfig.getMaxFileCount())
                && picContainer.findViewById(R.id.add_pic) == null) {
            picContainer.addView(addPicView);
        }

        // 5.设置图片点击事件监听
        photoIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // index is fixed when the view is built. Any removal goes through refreshPicViews,
                // which rebuilds the views with fresh indexes.
                showPicturePreview(index);
            }
        });
        refreshLayoutLines();
    }

    /**
     * picContainer counts as empty with one child or fewer, because the add button alone is one
     * child. The attachment row is empty only at zero children.
     */
    final void refreshLayoutLines() {
        if (picContainer.getChildCount() <= 1) {
            findViewById(R.id.pic_layout_line).setVisibility(View.GONE);
            picContainer.setVisibility(View.GONE);
        } else {
            picContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.pic_layout_line).setVisibility(View.VISIBLE);
        }
        if (attachmentWrapper.getChildCount() <= 0) {
            attachmentWrapper.setVisibility(View.GONE);
            findViewById(R.id.attach_layout_line).setVisibility(View.GONE);
        } else {
            attachmentWrapper.setVisibility(View.VISIBLE);
            findViewById(R.id.attach_layout_line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverse of joinPaths: it splits on "&". Null or empty input gives an empty list, never null,
     * so callers can loop over it directly.
     */
    private ArrayList<String> splitPaths(String files) {
        ArrayList<String> paths = new ArrayList<String>();
        if (!StringUtils.isEmptyOrNull(files)) {
            String[] fileArr = files.split("&");
            for (String f : fileArr) {
                paths.add(f);
            }
        }
        return paths;
    }

    /**
     * Inflates one row showing the icon for the file's extension and its name after the last "/".
     * The row is tagged with the full path so validateLimits can find it and cancelAttachment can
     * remove it. Each row takes half the screen width less 15 dp of gaps.
     */
    private void addAttachmentView(String path) {
        if (path != null) {

            LinearLayout view = (LinearLayout) getLayoutInflater()
                    .inflate(
                            R.layout.layout_attachment_wrapper,
                            null);

            String type = path.substring(path.lastIndexOf(".") + 1);
            TextView fileName = (TextView) view.findViewById(R.id.attach_tv1);
            FileIconHelper.setIcon(
                    type,
                    (ImageView) view.findViewById(R.id.file_icon));
            fileName.setText(path.substring(path.lastIndexOf("/") + 1));

            view.setTag(path);

            attachmentWrapper.addView(view);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Example: a screen 1080 px wide at density 3 gives (1080 - 45) / 2 = 517 px per row.
            lp.width = (int) ((dm.widthPixels - 15 * dm.density) / 2);

            // Rows other than the first stored path get a 5 dp left margin. A path not yet in
            // attachmentPaths gives -1 and so also gets the margin.
            if (attachmentPaths.indexOf(path) != 0) {
                lp.leftMargin = (int) (dm.density * 5);

            }
            view.setLayoutParams(lp);

            // The scroll is posted so it runs after the new row is laid out; a direct call would
            // scroll to the old bottom.
            scrollView.post(new Runnable() {

                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            refreshLayoutLines();
        }
    }

    /**
     * 更新用户信息
     * 
     * @param status
     *            当前用户状态
     * @param nickResult
     *            马甲信息，为 null 时按 status 查询
     */
    private void updateNickView(int status, TNickListResult nickResult) {
        // If status is 0 or more and nickResult is null, the nickname table is read. Status 1
        // finds the nick whose status is 1; any other value is used as a mask id. A negative
        // status uses nickResult as given, as onNickSelected does with -1. A found mask is copied
        // into postDraft. An empty mask id shows the anonymous label and leaves postDraft
        // unchanged.
        TNickListResult result = null;
        if (status >= 0 && nickResult == null) {
            nickListAdapter.open();
            if (status == 1) {
                result = nickListAdapter.findNickByStatus(status);
            } else {
                result = nickListAdapter.findNickByMaskId(status);
            }
            nickListAdapter.close();
        } else {
            result = nickResult;
        }

        if (result != null) {
            if (TextUtils.isEmpty(result.getMaskId())) {
                nameText.setText(getString(R.string.my_tools_anonymity));
            } else {
                postDraft.setMaskId(result.getMaskId());
                postDraft.setMaskName(result.getMaskName());
                // A real name shows the switch-mask label with the authentication badge. Otherwise
                // the mask name is shown, with the publisher badge only when isPubUser is "1".
                if (result.getTrueName() != null && !"".equals(result.getTrueName())) {
                    nameText.setText(result.getSwitchMaskBtn());
                    trueNameMark.setImageResource(R.drawable.authentication);
                    trueNameMark.setVisibility(View.VISIBLE);
                } else {
                    nameText.setText(result.getMaskName());
                    if ("1".equals(result.getIsPubUser())) {
                        trueNameMark.setImageResource(R.drawable.authentication_publish);
                        trueNameMark.setVisibility(View.VISIBLE);
                    } else {
                        trueNameMark.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /** 加载论坛版块信息 */
    private void loadClassLists(ArrayList<ForumHeadClassResult> allHeadList) {
        // Keeps only top-level forums (parent id 0) that allow vote posts and whose trimmed name
        // differs from the serve_forum string. Each kept forum's name pair and class list are
        // added together, so both lists share indexes.
        int parentId;
        String fName;
        String fId;

        for (ForumHeadClassResult clsResult : allHeadList) {
            fId = clsResult.getFid();
            fName = clsResult.getName();
            parentId = clsResult.getParent_id();
            if (checkPermission(fId, "allow_post_vote") && parentId == 0
                    && !fName.trim().equals(getResources().getString(R.string.serve_forum))) {
                forumPairs.add(new BasicNameValuePair(fId, fName));
                classAdapter.open();
                ArrayList<TClassResult> classList = classAdapter.queryByFid(fId);
                classAdapter.close();
                // For the forum with exactly this name, the middle and last classes swap places.
                // Example with 5 classes A B C D E: index 2 gets E and index 4 gets C, giving A B
                // E D C. With 2 classes both positions are index 1, so the order does not change.
                if ("华为家事".equals(fName)) {
                    TClassResult lastClass = classList.get(classList.size() - 1);
                    TClassResult middleClass = classList.get(classList.size() / 2);
                    ArrayList<TClassResult> list = new ArrayList<TClassResult>();
                    for (int i = 0; i < classList.size(); i++) {
                        if (i == (classList.size() / 2)) {
                            list.add(lastClass);
                        } else if (i == (classList.size() - 1)) {
                            list.add(middleClass);
                        } else {
                            list.add(classList.get(i));
                        }
                    }
                    classLists.add(list);
                } else {
                    classLists.add(classList);
                }
            }
        }
    }

    /**
     * Returns the requested flag of the first entry whose fid matches, true only when the flag is
     * "1". If a matching entry has no flag by that name, the loop goes on to later entries. No
     * match, or no permission list, gives false.
     */
    private boolean checkPermission(String fId, String permission) {
        if (forumPermissions != null) {
            for (ForumPermission fp : forumPermissions) {
                if (fp == null || fp.getFid().equals(fId)) {
                    if (permission.equals("allow_post")) {
                        return fp.getAllowPost().equals("1") ? true : false;
                    }
                    if (permission.equals("allow_read")) {
                        return fp.getAllowRead().equals("1") ? true : false;
                    }
                    if (permission.equals("allow_read_image")) {
                        return fp.getAllowReadImage().equals("1") ? true : false;
                    }

                    if (permission.equals("allow_post_question")) {
                        return fp.getAllowPostQuestion().equals("1") ? true : false;
                    }
                    if (permission.equals("allow_post_vote")) {
                        return fp.getAllowPostVote().equals("1") ? true : false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads the draft whose id came in the "draftId" extra, or -1 when absent. Its file paths go
     * into attachmentPaths and its photo paths into the shared PhotoSelection. Photos are
     * appended, so photos already selected stay ahead of them.
     */
    private void loadDraft() {
        int key = getIntent().getIntExtra("draftId", -1);
        setUploadIndex(key);
        draftDb.open();
        postDraft = draftDb.queryById(key);
        draftDb.closeDb();
        attachmentPaths.addAll(splitPaths(postDraft.getAttachments()));
        List<String> tempList = splitPaths(postDraft.getPhotos());
        for (String path : tempList) {
            PhotoBean pb = new PhotoBean();
            pb.path = path;
            com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().addPhoto(pb);
        }
    }

    /**
     * Builds a fresh draft from the intent extras. Forum 0, forum 406, or a forum whose parent is
     * 406 keeps the name from "mFName" and gets no class name. Any other forum takes its name from
     * forumPairs and its class name from the classLists entry at the same index. The nickname with
     * status 1 becomes the draft's mask.
     */
    private void initFromIntent(ArrayList<ForumHeadClassResult> allList) {
        Intent intent = getIntent();
        // 版id
        String fid = intent.getStringExtra("fid");
        if (!TextUtils.isEmpty(fid)) {
            forumId = Integer.parseInt(fid);
        }
        // 版块类别id
        String cid = intent.getStringExtra("tClass");
        if (!TextUtils.isEmpty(cid)) {
            classId = Integer.parseInt(cid);
        }
        postDraft.setBoardId(String.valueOf(forumId));
        postDraft.setClassId(String.valueOf(classId));
        // 版名称
        postDraft.setForumName(intent.getStringExtra("mFName"));
        if (forumId == 0 || forumId == 406 || findParentId(forumId, allList) == 406) {

        } else {
            int index = 0;
            for (NameValuePair pair : forumPairs) {
                if (forumId == Integer.parseInt(pair.getName())) {
                    postDraft.setForumName(pair.getValue());
                    break;
                }
                index++;
            }
            // A forum not in the list leaves index at its size.
            if (index < classLists.size()) {
                for (TClassResult cls : classLists.get(index)) {
                    if (classId == Integer.parseInt(cls.getTclass())) {
                        postDraft.setClassName(cls.getTclassName());
                        break;
                    }
                }
            }
        }
        nickListAdapter.open();
        TNickListResult nickList = nickListAdapter.findNickByStatus(1);
        nickListAdapter.close();
        postDraft.setMaskId(nickList.getMaskId());
        postDraft.setMaskName(nickList.getMaskName());
    }

    /**
     * Linear search over all forums. An unknown fid returns 0, the same as a top-level forum.
     */
    private int findParentId(int fid, ArrayList<ForumHeadClassResult> allList) {
        for (ForumHeadClassResult forum : allList) {
            if (Integer.parseInt(forum.getFid()) == fid) {
                return forum.getParent_id();
            }
        }
        return 0;
    }

    @Override
    protected void onCameraFileReady(File file) {
        String path = file.getAbsolutePath();
        com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().addPhoto(new PhotoBean(path));
        // The camera photo is added last to the selection, so its preview index is count - 1.
        addPictureView(path, com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getCount() - 1);
    }

    @Override
    protected void onPhotosSelected(ArrayList<PhotoBean> photos) {
        refreshPicViews();
    }

    /**
     * Clears the photo row and re-adds one thumbnail per selected photo in list order, so each
     * view's preview index equals its position. addPictureView re-adds the add button when it
     * fits. The final check covers zero photos, where the loop never runs.
     */
    final void refreshPicViews() {
        picContainer.removeAllViews();// 删除所有图片添加按钮
        for (int i = 0; i < com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getCount();
                i++) {
            addPictureView(com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getPhotos().get(i).path, i);
        }
        if (com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getCount() == 0
                && picContainer.findViewById(R.id.add_pic) == null) {
            picContainer.addView(addPicView);
        }
    }

    @Override
    protected void onPathSelected(String path) {
        attachmentPaths.add(path);
        addAttachmentView(path);
    }

    @Override
    protected void onGalleryPhotosSelected(ArrayList<PhotoBean> photos) {
        // Gallery results replace the whole selection rather than adding to it.
        com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().clear();
        com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().setPhotos(photos);
        refreshPicViews();
    }

    @Override
    protected void onNickSelected(TNickListResult nickList) {
        nameText.setText("");
        // -1 makes updateNickView use the picked nick as given, with no database lookup.
        updateNickView(-1, nickList);
    }

    @Override
    protected void onTidReceived(String tid) {
        // Shows a full-width dialog docked at the bottom with the send outcome; a null tid means
        // sending failed. Its buttons are wired in showUploadStatus.
        Dialog dialog = new Dialog(this, R.style.MyBackDialog);
        int mode = getThemeMode();
        if (1 == mode) {
            dialog.setContentView(R.layout.upload_status_layout_night);
        } else {
            dialog.setContentView(R.layout.upload_status_layout);
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
        dialog.show();
        if (tid == null) {
            showUploadStatus(dialog, "发送失败");
        } else {
            showUploadStatus(dialog, getResources().getString(R.string.upload_status) + ":" + tid);
        }
    }

    /**
     * Every button dismisses the dialog first. btn1 tries to submit again, btn2 saves a draft and
     * closes the screen, and btn3 only dismisses.
     */
    private void showUploadStatus(final Dialog dialog, String status) {
        TextView uploadText = (TextView) dialog.findViewById(R.id.upload_status);
        Button btn1 = (Button) dialog.findViewById(R.id.btn1);
        Button btn2 = (Button) dialog.findViewById(R.id.btn2);
        Button btn3 = (Button) dialog.findViewById(R.id.btn3);
        uploadText.setText(status);
        View.OnClickListener statusListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                case R.id.btn1:
                    submitPost();
                    break;
                case R.id.btn2:
                    saveDraft();
                    finish();
                    break;
                default:
                    break;
                }
            }
        };
        btn1.setOnClickListener(statusListener);
        btn2.setOnClickListener(statusListener);
        btn3.setOnClickListener(statusListener);
    }

    @Override
    protected void onDraftSaved(String tid) {
        // After a successful send, the upload dialog is closed if it is showing, the new post's
        // detail screen opens, and this screen finishes.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        openCardDetail(tid);
        finish();
        ToastUtil.showToast(R.string.upload_status_seccessed);
    }

    private void openCardDetail(String tid) {
        // 跳转到帖子详情界面
        Bundle b = new Bundle();
        // Passes the new post id together with the draft's forum id, forum name and class name.
        b.putString("card_tid", tid);
        b.putString("fid", postDraft.getForumId());
        b.putString("board_name", postDraft.getForumName());
        b.putString("class_name", postDraft.getClassName());
        Intent intent = new Intent(BBSVoteActivity.this, CardDetailActivity.class);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.who_send_post_bbs:
            openNickNamePicker();
            break;
        case R.id.input_title_send_post_bbs:
            hideAttachKeyboard();
            break;
        case R.id.where_send_post_bbs:
            // The forum picker opens only when at least one forum allows votes. It gets the pair
            // matching the current forum text, or null while the text is still the hint.
            if (forumPairs.size() > 0) {
                ToastUtil.hideKeyboard(BBSVoteActivity.this, getWindow()
                        .getDecorView());
                attachKeyboardView.setLayoutVisiable(View.GONE);
                ForumPickDialog shareDialog = new ForumPickDialog(this,
                        R.style.MyDialogStyle, this,
                        forumPairs, classLists,
                        findForumPair(forumNameText.getText().toString()),
                        classNameText.getText().toString(), getThemeMode());
                shareDialog.show();
            } else {
                Toast.makeText(BBSVoteActivity.this, "您没有发帖权限", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.send_post_left_btn:
            handleBackPressed();
            break;
        case R.id.send_post_right_btn:
            submitPost();
            break;
        case R.id.add_pic:
            // The picker is told how many photos may still be chosen, as worked out by
            // pickablePhotoCount.
            attachPicture(pickablePhotoCount(), -1L);
            break;
        case R.id.selected_pic_infos1:
            hideKeyboardEvent();
            break;

        default:
            break;
        }
    }

    public void hideAttachKeyboard() {
        attachKeyboardView.setLayoutVisiable(View.GONE);
        attachKeyboardView.setFaceImageVisible(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Free photo slots: the smaller of what the overall file cap leaves and what the 4-photo cap
     * leaves. Example: cap 5, 1 photo and 2 files gives min(5 - 3, 4 - 1) = 2. The result can be
     * negative once the cap is exceeded.
     */
    private int remainingPicSlots() {
        int totalSlots = ToastUtil.toInt(uploadConfig.getMaxFileCount());
        int taken = com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getCount() + attachmentPaths.size();
        int picSlots = 4 - com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getCount();
        int remSlots = totalSlots - taken;
        return remSlots <= picSlots ? remSlots : picSlots;
    }

    /**
     * Photo picker limit: the cap minus the files, at most 4. Photos already selected are not
     * subtracted, so with cap 5 and 2 files the result is 3 whatever the selection holds.
     */
    final int pickablePhotoCount() {
        int cap = ToastUtil.toInt(uploadConfig.getMaxFileCount());
        int available = cap - attachmentPaths.size();
        return Math.min(available, 4);
    }

    /**
     * Free file slots: the smaller of what the overall cap leaves and what the 2-file cap leaves.
     * Example: cap 5, 3 photos and 1 file gives min(5 - 4, 2 - 1) = 1.
     */
    private int remainingAttachSlots() {
        int totalSlots = ToastUtil.toInt(uploadConfig.getMaxFileCount());
        int taken = com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getCount() + attachmentPaths.size();
        int attachSlots = 2 - attachmentPaths.size();
        int remSlots = totalSlots - taken;
        return remSlots <= attachSlots ? remSlots : attachSlots;
    }

    /**
     * Starts from the value the base class returns from getPostId() and subtracts the size in
     * bytes of each non-image file; image paths change nothing.
     */
    private long remainingAttachBytes() {
        long remaining = getPostId();
        for (String path : attachmentPaths) {
            File entry = new File(path);
            boolean image = FileTypeChecker.isImageFile(path);
            remaining = image ? remaining : remaining - entry.length();
        }
        return remaining;
    }

    /**
     * Checks run in this order, and the first failure shows a toast and stops: empty title, title
     * over a non-zero limit, no "||" in the options, duplicate options, a custom deadline that
     * fails the date check, forum or class unset, and isOverLimit returning false. After that,
     * photos and files are sent together to the base class upload, tagged "forum_" plus the forum
     * id. The result comes back through onUploadResult.
     */
    final void submitPost() {
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtil.showToast(R.string.title_is_empty);
            return;
        }
        if (uploadConfig.getTitleMaxLength() != null
                && Integer.parseInt(uploadConfig.getTitleMaxLength()) != 0) {
            if (titleEdit.getText().toString().length() > Integer.parseInt(uploadConfig
                    .getTitleMaxLength())) {
                ToastUtil.showToast(R.string.title_too_long);
                return;
            }
        }
        if (!hasEnoughOptions()) {
            ToastUtil.showTextToast("必须至少两个候选项");
            return;
        }
        if (voteItemLayout.hasDuplicates()) {
            ToastUtil.showTextToast("不能有重复选项");
            return;
        }
        // A custom deadline passes only when compareDates(now, chosen date) returns -1. Any other
        // result blocks the send.
        if (deadlineType.equals("u")
                && com.huawei.it.xinsheng.bbs.util.AppLog.compareDates(
                        com.huawei.it.xinsheng.bbs.util.AppLog.getNowDate(),
                        defineDateText.getText().toString()) != -1) {
            ToastUtil.showTextToast("截止时间不能早于发起投票的时间");
            return;
        }
        // emptyFields ends up true only when the forum and class texts are both non-blank and
        // neither equals its hint string.
        boolean emptyFields = !TextUtils.isEmpty(forumNameText.getText().toString().trim())
                && !TextUtils.isEmpty(classNameText.getText().toString().trim())
                && !getResources().getString(R.string.hint_type_forum).equals(
                        forumNameText.getText().toString());
        emptyFields = emptyFields && !getResources().getString(R.string.hint_type_class).equals(
                classNameText.getText().toString());
        if (!emptyFields) {
            ToastUtil.showToast(R.string.where_is_empty);
            return;
        }
        if (!voteItemLayout.isOverLimit()) {
            ToastUtil.showTextToast("可投选项不能大于选项数");
            return;
        }
        List<PhotoBean> items = new ArrayList<PhotoBean>();
        items.addAll(com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getPhotos());
        // Files join the same upload list as the photos, each wrapped in a PhotoBean built from
        // its path.
        for (String p : attachmentPaths) {
            PhotoBean pb = new PhotoBean(p, false, false, true);
            items.add(pb);
        }
        uploadSelectedPhotos(items,
                "forum_" + findForumPair(forumNameText.getText().toString()).getName());
    }

    /**
     * Passes when the layout's options text contains "||". The toast in submitPost for a failure
     * asks for at least two options.
     */
    private boolean hasEnoughOptions() {
        String raw = voteItemLayout.getOptionsText();
        return raw.contains("||");
    }

    /**
     * Asks before leaving only if the title or body has text. btn1 saves a draft and leaves, btn2
     * leaves without saving, and btn3 stays. With both empty the screen closes at once, even if
     * options, photos or files were added.
     */
    private void handleBackPressed() {
        ToastUtil.hideKeyboard(BBSVoteActivity.this, titleEdit);
        if (!TextUtils.isEmpty(titleEdit.getText().toString())
                || !TextUtils.isEmpty(contentEdit.getText().toString())) {
            Dialog confirmExit = new Dialog(BBSVoteActivity.this, R.style.MyBackDialog);
            int mode = getThemeMode();
            if (1 == mode) {
                confirmExit.setContentView(R.layout.dialog_back_night);
            } else {
                confirmExit.setContentView(R.layout.dialog_back);
            }
            setupDialogWindow(confirmExit);
            confirmExit.show();
            bindBackDialogButtons(confirmExit);
        } else {
            finish();
        }
    }

    /**
     * Docks the dialog at the bottom and stretches it to the screen width in pixels.
     */
    private void setupDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    private void bindBackDialogButtons(final Dialog dialog) {
        Button btn1 = (Button) dialog.findViewById(R.id.btn1);
        Button btn2 = (Button) dialog.findViewById(R.id.btn2);
        Button btn3 = (Button) dialog.findViewById(R.id.btn3);
        View.OnClickListener backListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                case R.id.btn1:
                    saveDraft();
                    finish();
                    break;
                case R.id.btn2:
                    finish();
                    break;
                default:
                    break;
                }
            }
        };
        btn1.setOnClickListener(backListener);
        btn2.setOnClickListener(backListener);
        btn3.setOnClickListener(backListener);
    }

    /**
     * v's parent is the tagged attachment row. After that row is removed, the new first row loses
     * its left margin. The path taken from the row's tag is then removed from attachmentPaths.
     * Finally, the add-photo button comes back if photos plus files are under 5, photos are under
     * 4, and the button is missing.
     */
    public void cancelAttachment(View v) {
        attachmentWrapper.removeView((LinearLayout) v.getParent());
        // 重新设置leftMargin，由于第一项是没有左边padding
        LinearLayout view = (LinearLayout) attachmentWrapper.getChildAt(0);
        if (view != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.leftMargin = 0;
            view.setLayoutParams(lp);
        }

        // The detached row keeps its tag, so the path can still be read after the row has left the
        // wrapper.
        attachmentPaths.remove(((LinearLayout) v.getParent()).getTag());

        boolean isTotalNoFull = com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getCount()
                + attachmentPaths.size() < 5;
        boolean isPicNoFull = com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getCount() < 4;
        boolean isAddPicMissing = picContainer.findViewById(R.id.add_pic) != null ? false : true;
        if (isTotalNoFull && isPicNoFull && isAddPicMissing) {
            picContainer.addView(addPicView);
        }
        refreshLayoutLines();
    }

    /**
     * When opened from a draft (getFromWhere() == 0) the existing draft is overwritten. Otherwise
     * a new draft is inserted, or replaceDraft is used once more than 50 drafts with flag "0"
     * exist for this class.
     */
    final void saveDraft() {
        fillDraft(true);
        draftDb.open();
        if (getFromWhere() == 0) {
            draftDb.updateDraft(postDraft, postDraft.getDraftId());
        } else {
            if (draftDb.countDrafts(postDraft.getClassId(), "0") > 50) {
                draftDb.replaceDraft(postDraft.getClassId(), "0", postDraft);
            } else {
                draftDb.insertDraft(postDraft);
            }
        }
        draftDb.closeDb();
    }

    /**
     * With jsonify true, the body and vote data are packed as JSON for a draft. With false, the
     * body stays plain text for the post request, whose vote fields are passed separately in
     * onUploadResult. Forum and class ids are found from the names shown, and set to "" when no
     * entry matches.
     */
    private void fillDraft(boolean jsonify) {
        NameValuePair fPair;
        TClassResult cls;
        SharedPreferences pref;

        postDraft.setTitle(titleEdit.getText().toString());
        if (jsonify) {
            postDraft.setContent(buildContentJson());
        } else {
            postDraft.setContent(contentEdit.getText().toString());
        }
        postDraft.setPhotos(joinPaths(com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getPathSet()));
        postDraft.setAttachments(joinPaths(attachmentPaths));

        fPair = findForumPair(forumNameText.getText().toString());
        if (fPair == null) {
            postDraft.setBoardId("");
        } else {
            postDraft.setBoardId(fPair.getName());
        }
        cls = findClassResult(classNameText.getText().toString());
        if (cls != null) {
            postDraft.setClassId(cls.getTclass());
        } else {
            postDraft.setClassId("");
        }
        postDraft.setForumName(forumNameText.getText().toString());
        postDraft.setClassName(classNameText.getText().toString());
        postDraft.setTypeCode("5");
        // 用户ID
        pref = getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
        postDraft.setUid("" + pref.getInt("uid", -2));
        // 访客不可见
        postDraft.setGuestNoSee(guestNoSeeSlip.isChecked() ? 1 + "" : 0 + "");
        // 允许转载
        postDraft.setShareFlag(shareSlip.isChecked() ? "1" : "0");
        // Creation time as text, in milliseconds since the epoch.
        postDraft.setCreateTime(new Date().getTime() + "");
        postDraft.setVisibleFlag("0");
        postDraft.setMaskName(nameText.getText().toString());
    }

    /**
     * Keys written: content (the body, or ""), opt (the options text), type (the select type as an
     * int) and deadline_type ("7", "30", or the custom date text instead of "u"). On a
     * JSONException the result is "", which fillFromDraft skips.
     */
    private String buildContentJson() {
        String content = "";
        try {
            JSONObject json = new JSONObject();
            json.put(
                    keyContent,
                    TextUtils.isEmpty(contentEdit.getText()) ? "" : contentEdit.getText()
                            .toString());
            json.put(keyOpt, voteItemLayout.getOptionsText());
            json.put(keyType, Integer.parseInt(voteItemLayout.getSelectType()));
            json.put(
                    keyDeadlineType,
                    deadlineType.equals("u") ? defineDateText.getText().toString() : deadlineType);
            content = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Joins with "&" and drops the trailing separator; [a, b] gives "a&b". A null or empty
     * collection gives null, not "". For the Set version, the order is the set's own iteration
     * order.
     */
    private String joinPaths(Set<String> pathSet) {
        String paths = null;
        StringBuilder pathAppender = new StringBuilder();
        if (pathSet != null && pathSet.size() > 0) {
            for (String s : pathSet) {
                pathAppender.append(s).append("&");
            }
            pathAppender.deleteCharAt(pathAppender.length() - 1);
            paths = pathAppender.toString();
        }
        return paths;
    }

    /**
     * Same as the Set version, but in the list's insertion order.
     */
    private String joinPaths(List<String> pathSet) {
        String paths = null;
        StringBuilder pathAppender = new StringBuilder();
        if (pathSet != null && pathSet.size() > 0) {
            for (String s : pathSet) {
                pathAppender.append(s).append("&");
            }
            pathAppender.deleteCharAt(pathAppender.length() - 1);
            paths = pathAppender.toString();
        }
        return paths;
    }

    @Override
    public void onOpenExplorer() {
        // 判断是否能继续添加附件
        if (remainingAttachSlots() > 0) {
            // The file picker gets the remaining byte budget, the allowed extensions, and the
            // per-file limit scaled from kilobytes to bytes.
            attachFile(remainingAttachBytes(), uploadConfig.getAllowedTypes(),
                    Long.parseLong(uploadConfig.getMaxFileSize()) * 1024L);
        } else {
            ToastUtil.showToast(R.string.attachment_full);
        }

    }

    @Override
    public void onSelectePhoto() {
        // 判断是否能继续添加图片
        if (remainingPicSlots() > 0) {
            attachPicture(pickablePhotoCount(), -1L);
        } else if (remainingPicSlots() <= 0) {
            ToastUtil.showToast(R.string.attachment_full);
        }
    }

    @Override
    public void onOpenCamera() {
        // 判断是否能继续添加图片
        if (remainingPicSlots() > 0) {
            createCameraFile();
        } else if (remainingPicSlots() <= 0) {
            ToastUtil.showToast(R.string.attachment_full);
        }
    }

    @Override
    public void hideKeyboardEvent() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onPostPrepared() {
        finish();
    }

    @Override
    protected void onSendClicked() {
        // Reloads the form from postDraft, reapplies the forum limits, then closes the upload
        // dialog if there is one.
        fillFromDraft();
        validateLimits();
        if (getUploadDialog() != null) {
            getUploadDialog().dismiss();
        }
    }

    /**
     * Matches by display name and returns the first match. Empty text, or a name not in forumPairs
     * such as the hint, gives null.
     */
    private NameValuePair findForumPair(String fname) {
        if (!TextUtils.isEmpty(fname)) {
            for (NameValuePair pair : forumPairs) {
                if (pair.getValue().equals(fname)) {
                    return pair;
                }
            }
        }
        return null;
    }

    /**
     * Searches every forum's classes by name and returns the first match, so a class name shared
     * by two forums resolves to the earlier forum's class.
     */
    private TClassResult findClassResult(String className) {
        if (!TextUtils.isEmpty(className)) {
            for (ArrayList<TClassResult> results : classLists) {
                for (TClassResult cr : results) {
                    if (cr.getTclassName().equals(className)) {
                        return cr;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onForumSelected(Bundle data) {
        // The picker returns indexes into forumPairs and classLists, which line up. After the
        // names are shown, the chosen forum's upload config replaces the current one. Attach mode
        // "0" hides the attach icon and the photo row, and validateLimits then trims existing
        // photos and files to the new limits.
        int forumIndex = data.getInt("index_forums");
        int classIndex = data.getInt("index_classes");

        String fname = forumPairs.get(forumIndex).getValue();
        String cls = "";
        // A null class list leaves the class text empty.
        if (classLists.get(forumIndex) != null) {
            cls = classLists.get(forumIndex).get(classIndex).getTclassName();
        }
        forumNameText.setText(fname);
        classNameText.setText(cls);

        forumClassAdapter.open();
        uploadConfig = forumClassAdapter.getAttachConfig(forumPairs.get(forumIndex).getName());
        forumClassAdapter.close();
        if ("0".equals(uploadConfig.getAttachMode())) {
            attachKeyboardView.setAttachImageVisible(View.GONE);
            picContainer.setVisibility(View.GONE);
            picLayoutLine.setVisibility(View.GONE);
        } else {
            attachKeyboardView.setAttachImageVisible(View.VISIBLE);
            picContainer.setVisibility(View.VISIBLE);
            picLayoutLine.setVisibility(View.VISIBLE);
        }
        validateLimits();
        updateSendButtonColor();
    }

    @Override
    protected void setupTitleBarViews(TextView titleText, TextView leftText, TextView rightText) {
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        // The send text starts in the card_send_bt_enable colour, which the send-button checks
        // also use for a post that is not ready.
        rightText.setTextColor(getResources().getColor(R.color.card_send_bt_enable));
        titleText.setText("投票帖");
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected void initLayout() {
        ArrayList<ForumHeadClassResult> allList;
        // Forum heads and permissions are both loaded before loadClassLists, which needs both.
        forumClassAdapter.open();
        allList = forumClassAdapter.queryHeads();
        forumPermissions = forumClassAdapter.queryPermissions();
        forumClassAdapter.close();
        loadClassLists(allList);
        if (getFromWhere() == 0) {
            // For a saved draft, the form is filled here only when there is no network connection.
            loadDraft();
            if (!NetworkUtils.isConnectivityAvailable(getApplicationContext())) {
                fillFromDraft();
            }
        } else {
            initFromIntent(allList);
        }
        // When the draft has a forum, that forum's upload config replaces the defaults. Unlike
        // onForumSelected, the branch for a non-zero attach mode does not set the attach icon
        // visible.
        if (!postDraft.getForumId().equals("0")) {
            forumClassAdapter.open();
            uploadConfig = forumClassAdapter.getAttachConfig(String.valueOf(postDraft
                    .getForumId()));
            forumClassAdapter.close();
            if ("0".equals(uploadConfig.getAttachMode())) {
                attachKeyboardView.setAttachImageVisible(View.GONE);
                picContainer.setVisibility(View.GONE);
                picLayoutLine.setVisibility(View.GONE);
            } else {
                picContainer.setVisibility(View.VISIBLE);
                picLayoutLine.setVisibility(View.VISIBLE);
            }
        }

        startBackgroundTask();
        sendPostDialog = new SendPostDialog(BBSVoteActivity.this, R.style.MyBackDialog,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendPostDialog.dismiss();
                    }
                }, "" + getThemeMode());
        // The custom deadline text starts as today's date from AppLog.getNowDate().
        defineDateText.setText(com.huawei.it.xinsheng.bbs.util.AppLog.getNowDate());
    }

    @Override
    protected void initListeners() {
        // Each radio button goes through selectDeadline, which unchecks the other two and sets
        // deadlineType. Tapping the date text opens sendPostDialog. The title watcher reruns the
        // send-button check on every edit.
        whoLayout.setOnClickListener(this);
        whereLayout.setOnClickListener(this);
        addPicView.setOnClickListener(this);
        attachKeyboardView.setmOnCallBackKeyboardListener(this);
        attachKeyboardView.setOnAttachListener(this);
        titleEdit.setOnClickListener(this);
        titleEdit.setOnFocusChangeListener(this);
        contentEdit.setOnFocusChangeListener(this);
        setResultCallback(this);
        picContainer.setOnClickListener(this);
        attachKeyboardView.setImageActionListenter(new ImageActionListener2(this));

        weekRadio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (weekRadio.isChecked()) {
                    selectDeadline(weekRadio);
                }
            }
        });

        monthRadio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (monthRadio.isChecked()) {
                    selectDeadline(monthRadio);
                }
            }
        });

        defineRadio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (defineRadio.isChecked()) {
                    selectDeadline(defineRadio);
                }
            }
        });

        defineDateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendPostDialog.show();
            }
        });

        rootLayout.setListener(new KeyBoradListenerLinearlayout.KeyboardStateListener() {

            @Override
            public void onKeyboardVisibilityChanged(boolean shown) {
                // When the soft keyboard appears, the face and attachment panel is hidden so the
                // two are not shown at once.
                if (shown) {
                    attachKeyboardView.setLayoutVisiable(View.GONE);
                }
            }
        });

        titleEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onOptionTextChanged();
            }
        });

        attachKeyboardView.setOnInnerClickListener(new OnInnerClickListener() {

            @Override
            public void onFaceClick() {
            }

            @Override
            public void onBoardClick() {
            }

            @Override
            public boolean onAttach() {
                // Opening the attach panel hides the keyboard from the body field, requests it
                // again, focuses the body and shows the panel.
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                inputManager.showSoftInput(contentEdit, 0);
                contentEdit.requestFocus();
                attachKeyboardView.setLayoutVisiable(View.VISIBLE);
                return true;
            }
        });

        attachKeyboardView.setPhotoIconListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSelectePhoto();
            }
        });
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        HwaTracker.getInstance().trackPageTags(R.id.post_f_tok,
                ToastUtil.getString(R.string.ttype_vote),
                new String[] {});
    }

    public void updateSendButtonColor() {
        // Same test as onOptionTextChanged, but without the custom-deadline check.
        // card_send_bt_enable is used when the title, forum, class or options are missing, and the
        // skin's black or night colour when everything is filled.
        String title = titleEdit.getText().toString();
        String forumName = forumNameText.getText().toString();
        String className = classNameText.getText().toString();
        String forumHint = getResources().getString(R.string.hint_type_forum);
        String classHint = getResources().getString(R.string.hint_type_class);
        boolean cStatus = false;

        if (TextUtils.isEmpty(title) || forumHint.equals(forumName)
                || classHint.equals(className) || !hasEnoughOptions()) {
            cStatus = false;
        } else {
            cStatus = true;
        }
        if (!cStatus) {
            sendButton.setTextColor(getResources().getColor(R.color.card_send_bt_enable));
        } else {
            if (getThemeMode() == 0) {
                sendButton.setTextColor(getResources().getColor(
                        skinManager.getSkinTextId("black")));
            } else {
                sendButton.setTextColor(getResources().getColor(
                        skinManager.getSkinTextId("night_dark_black")));
            }
        }
    }

    private void selectDeadline(RadioButton radioButton) {
        // Keeps exactly one radio checked and sets deadlineType to match. Any button other than
        // week or month counts as custom.
        if (radioButton == weekRadio) {
            weekRadio.setChecked(true);
            monthRadio.setChecked(false);
            defineRadio.setChecked(false);
            deadlineType = "7";
        } else if (radioButton == monthRadio) {
            weekRadio.setChecked(false);
            monthRadio.setChecked(true);
            defineRadio.setChecked(false);
            deadlineType = "30";
        } else {
            weekRadio.setChecked(false);
            monthRadio.setChecked(false);
            defineRadio.setChecked(true);
            deadlineType = "u";
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Theme mode 1 selects the night theme and layout, anything else the day ones. Both
        // layouts must define every id looked up below, or the fields are null.
        int theme = getThemeMode();
        if (1 == theme) {
            setTheme(R.style.OldNightTheme);
            setContentView(R.layout.activity_bbs_vote_night);
        } else {
            setTheme(R.style.OldDayTheme);
            setContentView(R.layout.activity_bbs_vote);
        }
        rootLayout = (KeyBoradListenerLinearlayout) findViewById(R.id.root_l);
        whoLayout = (RelativeLayout) findViewById(R.id.who_send_post_bbs);
        nameText = (TextView) findViewById(R.id.u_name_send_post_bbs);
        trueNameMark = (ImageView) findViewById(R.id.block_truename_mark);
        titleEdit = (EditText) findViewById(R.id.input_title_send_post_bbs);
        forumNameText = (TextView) findViewById(R.id.f_name_send_post_bbs);
        classNameText = (TextView) findViewById(R.id.c_name_send_post_bbs);
        contentEdit = (EditText) findViewById(R.id.input_content_send_post_bbs);
        applyInputLimits(titleEdit, null);
        picContainer = (SendPostLinearLayout) findViewById(R.id.selected_pic_infos1);
        picLayoutLine = findViewById(R.id.pic_layout_line);
        whereLayout = (RelativeLayout) findViewById(R.id.where_send_post_bbs);
        addPicView = (ImageView) findViewById(R.id.add_pic);
        attachmentWrapper = (LinearLayout) findViewById(R.id.attachment_wrapper_bbs);
        guestNoSeeLayout = (RelativeLayout) findViewById(R.id.p_guest_no_see_send_post_bbs);
        guestNoSeeSlip = (SlipButton) findViewById(R.id.guest_no_see_send_post_bbs);
        shareSlip = (SlipButton) findViewById(R.id.share_slib_send_post_bbs);
        shareView = findViewById(R.id.share_send_post_bbs);
        shareLayoutLine = findViewById(R.id.share_layout_line);

        shareSlip.loadBitmaps(R.drawable.board_setting_on_post,
                R.drawable.board_setting_off_post, R.drawable.board_setting_head);
        guestNoSeeSlip.loadBitmaps(R.drawable.board_setting_on_post,
                R.drawable.board_setting_off_post, R.drawable.board_setting_head);
        attachKeyboardView = (AttachFaceKeyBoardView) findViewById(R.id.face_layout);
        attachKeyboardView.setFaceKeyOritationToLeft();
        attachKeyboardView.setmFragmentManager(getSupportFragmentManager(), savedInstanceState);
        attachKeyboardView.setEditTextView(contentEdit);
        scrollView = (ScrollView) findViewById(R.id.bbs_sv);
        voteItemLayout = (VoteSelectItemLayout) ViewFinder.find(this, R.id.bbs_vote_select_item_ll);
        weekRadio = (RadioButton) ViewFinder.find(this, R.id.bbs_vote_limit_week_rb);
        monthRadio = (RadioButton) ViewFinder.find(this, R.id.bbs_vote_limit_month_rb);
        defineRadio = (RadioButton) ViewFinder.find(this, R.id.bbs_vote_limit_define_rb);
        defineDateText = (TextView) ViewFinder.find(this, R.id.bbs_vote_limit_define_tv);
    }

    /** Title or an option changed: the send button shows whether the vote can go out. */
    public void onOptionTextChanged() {
        // The send button turns to the black skin colour only when title, forum, class and
        // options are all present and, for a custom deadline, compareDates(now, date) returns
        // -1.
        boolean hasTitle = !TextUtils.isEmpty(titleEdit.getText().toString());
        boolean hasFname = !(getResources().getString(R.string.hint_type_forum).equals(
                forumNameText.getText().toString()));
        boolean hasCname = !(getResources().getString(R.string.hint_type_class).equals(
                classNameText.getText().toString()));
        boolean optionsValid = hasEnoughOptions();
        if (hasTitle && hasFname && hasCname && optionsValid) {
            if (deadlineType.equals("u") && com.huawei.it.xinsheng.bbs.util.AppLog
                    .compareDates(
                            com.huawei.it.xinsheng.bbs.util.AppLog.getNowDate(),
                            defineDateText.getText().toString()) != -1) {
                sendButton.setTextColor(getResources().getColor(
                        R.color.card_send_bt_enable));
                return;
            }
            if (getThemeMode() == 0) {
                sendButton.setTextColor(getResources()
                        .getColor(
                                skinManager.getSkinTextId("black")));
            } else {
                sendButton.setTextColor(getResources()
                        .getColor(
                                skinManager.getSkinTextId("night_dark_black")));
            }
        } else {
            sendButton.setTextColor(getResources().getColor(
                    R.color.card_send_bt_enable));
        }
    }

    /** An option took the focus: the face and attachment panel closes. */
    public void onOptionFocused() {
        attachKeyboardView.setLayoutVisiable(View.GONE);
        attachKeyboardView.setFaceImageVisible(View.GONE);
    }

    /** The vote's type: single choice, or up to n of the filled options. */
    public void showTypeDialog() {
        // Choosing an item sets the vote's select type to that item's index in getTypeNames.
        final java.util.List<String> names = voteItemLayout.getTypeNames();
        new android.app.AlertDialog.Builder(this).setItems(names.toArray(new String[0]),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        voteItemLayout.setSelectType(which);
                    }
                }).show();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any focus change closes the panel. The face icon is hidden when the title gains focus,
        // and shown on any focus change of the body, whether gained or lost.
        attachKeyboardView.setLayoutVisiable(View.GONE);
        if (v.getId() == R.id.input_title_send_post_bbs && hasFocus) {
            attachKeyboardView.setFaceImageVisible(View.GONE);
        } else if (v.getId() == R.id.input_content_send_post_bbs) {
            attachKeyboardView.setFaceImageVisible(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called, so keys get no default handling from it; back always goes
        // through handleBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackPressed();
        }
        return false;
    }

    @Override
    protected void onSwipeDown() {
        super.onSwipeDown();
        attachKeyboardView.setLayoutVisiable(View.GONE);
    }

    @Override
    public void handleResult(Intent data) {
        if (data != null) {
            // Appends the picked nickname to the body as "@name " and puts the cursor at the end,
            // recording the name and mask id in mentionList. Picking the same name twice appends
            // and records it twice.
            String nickname = data.getStringExtra("maskName");
            String nickid = data.getStringExtra("maskId");
            Map<String, String> userinfo = new HashMap<String, String>();
            // Mentions are stored as "@name " with a trailing space. The cursor is placed at the
            // end of the text.
            nickname = "@" + nickname + " ";
            userinfo.put("maskName", nickname);
            userinfo.put("maskId", nickid);
            mentionList.add(userinfo);
            contentBuilder = new StringBuilder();
            contentBuilder.append(contentEdit.getText().toString());
            if (!contentBuilder.toString().contains(
                    mentionList.get(mentionList.size() - 1).get("maskName"))) {
                contentBuilder.append(mentionList.get(mentionList.size() - 1).get("maskName"));
            }
            contentEdit.getEditableText().append(nickname);
            contentEdit.setSelection(contentEdit.getText().length());
        }
    }

    @Override
    public void onUploadResult(String[] result) {
        // Runs once the upload has returned. fillDraft(false) keeps the body as plain text, and
        // the request carries the upload results, ids, mask, options, select type, deadline type
        // and custom date text. A failed send saves the form as a draft, where saveDraft packs the
        // body as JSON again, and then closes the screen.
        fillDraft(false);
        PostSender.send(this, PostRequestBuilder.build(this,
                postDraft.getTitle(),
                postDraft.getContent(),
                postDraft.getGuestNoSee(), postDraft.getShareFlag(),
                result,
                postDraft.getForumId(),
                postDraft.getBoardId(),
                postDraft.getClassId(),
                postDraft.getMaskId(),
                voteItemLayout.getOptionsText(),
                voteItemLayout.getSelectType(),
                deadlineType, defineDateText.getText()
                .toString()),
                new SendResultCallback(this) {

                    @Override
                    public void onFailure(int code, String errMsg) {
                        saveDraft();
                        finish();
                    }
                });
    }


    /** A photo's preview: the selected photos in the image pager, from the one tapped. */
    final void showPicturePreview(int index) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        // Passes a copy of the selected photo list and the index of the photo that was tapped.
        intent.putExtra("imagePaths", new ArrayList<PhotoBean>(
                com.huawei.it.xinsheng.main.gallery.PhotoSelection.getInstance().getPhotos()));
        intent.putExtra("position", index);
        startActivity(intent);
    }
}
