/*
 * Base fragment for composing a forum post, with title and content edit fields, the emoji and
 * attachment keyboard panel, input length limits, validation and draft-box saving. Section, type,
 * thread type and the draft handed to the host go through an OnSendOptionListener, which must be
 * set before any of those delegating methods run. When the fragment is opened from the draft box,
 * onCreate loads the stored draft into result, blanks its cTime and keeps a SHA-256 digest of its
 * JSON. hasChanged has subclasses write the current input into that same object through saveTo and
 * saveExtTo, then compares digests. onBack offers to save to the draft box or to discard.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ForumInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.BaseKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.utils.DigestUtils;
import app.utils.FileUtil;
import app.utils.JsonUtils;
import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;

import z.td.component.constant.Broadcast;

public abstract class BaseBBSSendPostFragment extends SubmitFragment {
    /**
     * Host callback that every delegating accessor below calls without a null check, so calling
     * them before setOnSendOptionListener throws NullPointerException.
     */
    private OnSendOptionListener mOnSendOptionListener;

    protected EditText contentInput;
    protected EditText titleInput;

    protected int titleLength, contentLength;
    protected XsKeyBoardView keyBoardView;
    /**
     * The draft being edited, shared by onCreate, hasChanged, saveIfSwitch and insertDataToDb;
     * subclasses fill it in saveTo and saveExtTo.
     */
    public DraftResult result = new DraftResult();
    /**
     * Holds the SHA-256 digest of the loaded draft's JSON, set only when the fragment is opened
     * from the draft box.
     */
    protected String draftMD5 = "";

    protected Dialog dialog;

    /**
     * Created in initViewListener, registered for two emoji broadcasts and unregistered in
     * onDestroy.
     */
    protected BroadcastReceiver custom_emoji_changed;

    public DraftResult getDraft() {
        return mOnSendOptionListener.getDraft();
    }

    public void setDraft(DraftResult draft) {
        mOnSendOptionListener.setDraft(draft);
    }

    public void saveSectionTo(DraftResult draft) {
        mOnSendOptionListener.saveSectionTo(draft);
    }

    public BbsThreadType getThreadType() {
        return mOnSendOptionListener.getThreadType();
    }

    public BbsSectionBean getSection() {
        return mOnSendOptionListener.getSection();
    }

    public BbsTypeBean getType() {
        return mOnSendOptionListener.getType();
    }

    public void updateSendBtnState() {
        mOnSendOptionListener.updateSendBtnState();
    }

    // 获取草稿
    private DraftResult getDraft(int id) {
        // Besides returning the loaded draft, this replaces the result field, so later saves write
        // into the loaded object.
        result = DraftAdapter.getDataById(id);
        return result;
    }

    /**
     * 版块切换
     */
    public void onSectionChange(BbsSectionBean sectionBean) {

    }

    public void setFaceListener(BbsSectionBean sectionBean){
        if (sectionBean == null)
            return;
        if (keyBoardView != null) {
            setFaceListener(sectionBean.getAttach_maxNum(), sectionBean.getAttach_allowType(), sectionBean.getAttach_maxSize());
            // The attachment icon is shown only when the section grants the upload-attachment
            // authority; otherwise it is removed from layout.
            keyBoardView.setAttachIconVisible(BbsAuthority.UPLOAD_ATTACH.isAllowable(sectionBean) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Requires keyBoardView to be non-null. The section limits are captured in the callback, so
     * they stay fixed until this is called again on a section change.
     */
    public void setFaceListener(final int attachMaxNum, final String attach_allowType, final long attach_maxSize) {
        keyBoardView.setCallBack(new BaseKeyBoardView.CallBack() {
            @Override
            public void onAtClick() {
                openAtFriendList(false);
            }

            @Override
            public boolean onAttachClick() {
                openExplorer(attachMaxNum, attach_allowType, attach_maxSize, personalSpace);
                return true;
            }

            @Override
            public void onPhotoClick() {
                // Passes the current picture count and the total allowed, both worked out from
                // attachMaxNum, plus the images already picked.
                openGallery(fileContainer.getCurPictureNum(), fileContainer.getAllPictureNum(attachMaxNum), (List) fileContainer.getImages());
            }

            @Override
            public void onVideoClick() {
                Intent intent = ActivitySkipUtils.getIntent(getActivity(), XsIntent.Video.VIDEO_SELECTVIDEOACTIVITY);
                // The video picker is started only through the storage permission check, with
                // request code 8.
                XsPermission.checkStorage(getActivity(), intent, 8);
            }
        });
    }

    public abstract int getLayoutId();

    @Override
    public void initDayOrNight(boolean isDayTheme, boolean windowIsTranslucent) {
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        if (keyBoardView != null) {
            // 初始化评论view
            keyBoardView.setEditListener(contentInput, 0);
        }

        custom_emoji_changed = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (keyBoardView != null) {
                    keyBoardView.notifyCustomData();
                }
            }
        };
        if (titleInput != null) {
            titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // @ mentions are inserted only into the content field, so the @ icon is hidden
                    // while the title has focus and shown again for the content. keyBoardView is
                    // not null-checked in either listener.
                    if (hasFocus)
                        keyBoardView.setAtIconVisible(View.GONE);
                }
            });
        }

        if (contentInput != null) {
            contentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        keyBoardView.setAtIconVisible(View.VISIBLE);
                }
            });
        }

        // The same receiver is registered for both broadcasts, and the single unregister call in
        // onDestroy releases it.
        Broadcast.EMOJI_USER_CHANGED.registerReceiver(custom_emoji_changed);
        Broadcast.EMOJI_PACKAGE_UPDATED.registerReceiver(custom_emoji_changed);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (isFromDraftBox) {
            draftId = getActivity().getIntent().getIntExtra("draftId", -1);
            result = getDraft(draftId);
            // cTime is blanked before hashing, as hasChanged also does, so a changed timestamp
            // alone never counts as an edit.
            result.setcTime("");
            draftMD5 = DigestUtils.stringSha256(JsonUtils.toJsonFast(result));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideFaceView();
    }

    @Override
    public void onBack() {

        SoftKeyboardUtil.hideSoftKeyboard(getActivity(), getRootView());
        // The soft keyboard is hidden first so it does not cover the choice dialog.
        if (isSaveToDraftBox()) {
            new SingleDialog(getContext())
                    .setOptions(R.string.nosave, R.string.save_in_draftbox)
                    .setOnSelectListener((position, item) -> {
                        // Position 1 is the save option. Position 0 discards, and attachment files
                        // are deleted only for a new post, not when editing an existing draft.
                        // Either choice then finishes.
                        if (1 == position) {
                            insertDataToDb();
                        } else if (0 == position && !isFromDraftBox) {
                            List<String> attaches = fileContainer.getAttaches();
                            if (attaches != null) {
                                for (String filePath : attaches) {
                                    FileUtil.deleteFile(filePath);
                                }
                            }
                        }
                        finish();
                    })
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog so it is not left showing after the fragment is gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (custom_emoji_changed != null) {
            Broadcast.unregisterReceiver(custom_emoji_changed);
        }

        super.onDestroy();
    }

    /**
     * 检查草稿信息是否变化
     */
    public boolean hasChanged() {
        // Writes the current input into result as a side effect, so the shared draft object holds
        // the edited values afterwards.
        saveTo(result);
        saveExtTo(result);
        result.setcTime("");
        return !draftMD5.equals(DigestUtils.stringSha256(JsonUtils.toJsonFast(result)));
    }

    /**
     * fragment之间交互
     *
     * @param tag  点击的标签
     */
    @Override
    public void onFriendSelected(final String tag, boolean hasInputAt) {
        Editable editable = contentInput.getEditableText();
        // With hasInputAt set, the tag is inserted as given at the cursor, followed by a space, and the
        // cursor is moved past it. Otherwise "@tag " is appended at the end and the cursor is
        // moved to the end.
        if (hasInputAt) {
            // Example: content "hi @" with the cursor at 4 and tag "Li" becomes "hi @Li " with the
            // cursor at 7.
            String textTag = tag + " ";
            int pointer = contentInput.getSelectionStart();
            editable.insert(pointer, textTag);
            pointer += textTag.length();
            contentInput.setSelection(pointer);

        } else {
            // 解析用户选择的标签
            editable.append("@" + tag + " ");
            // Without this the cursor would stay before the appended tag.
            contentInput.setSelection(editable.length());
        }
    }

    /**
     * Looks up Nick rows whose MASK_ID column equals the argument and returns the first match, or
     * null when none is found.
     */
    public Nick queryBy(String nickId) {
        DBService dbService = DBService.get();
        String where = " where " + NickDao.Properties.MASK_ID.columnName + "=?";
        String[] whereArgs = new String[]{String.valueOf(nickId)};
        List<Nick> list = dbService.queryRaw(Nick.class, where, whereArgs);
        return list.size() > 0 ? list.get(0) : null;
    }

    public void hideFaceView() {
        if (keyBoardView != null) {
            keyBoardView.hideFaceView();
        }
    }

    public abstract boolean isSaveToDraftBox();

    public abstract boolean isValid(boolean showToast);

    public abstract void saveExtTo(DraftResult draft);

    /**
     * 保存
     */
    public void saveIfSwitch() {
        // Pushes the current input to the host only when the subclass says the post is draft-box
        // eligible.
        if (isSaveToDraftBox()) {
            saveTo(result);
            setDraft(result);
        }
    }

    public abstract void saveTo(DraftResult draft);

    public void insertDataToDb() {

        saveTo(result);
        saveExtTo(result);
        // An existing draft is updated in place by its id. A new one is inserted unless more than
        // 50 drafts already exist for the mask id with flag "0", in which case the earliest one is
        // overwritten. With exactly 50 stored, a 51st is still inserted.
        if (isFromDraftBox) {
            DraftAdapter.updateDataById(result, result.getId());
        } else {
            if (DraftAdapter.getCountByMaskId(result.getMaskId(), "0") > 50) {
                DraftAdapter.replaceEarlistRecord(result.getMaskId(), "0", result);
            } else {
                DraftAdapter.insert(result);
            }
        }
    }

    /**
     * Returns true when the title consists only of back-to-back #…# topic tags. It collects every
     * '#' index and rejects an empty or odd count. The first '#' must be at index 0 and the last
     * at the end. Each pair's closing '#' must be directly followed by the next pair's opening
     * '#'. Example: "#a##b#" gives 0,2,3,5; 2+1 equals 3, so the result is true. "#a# #b#" gives
     * 0,2,4,6; 2+1 differs from 4, so the result is false.
     */
    private boolean isTopicTotally(String title) {
        int len = title.length();
        List<Integer> idx = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            char c = title.charAt(i);
            if ('#' == c) {
                idx.add(i);
            }
        }
        int size = idx.size();
        if (0 == size || 1 == size % 2) {
            return false;
        }

        if (0 >= idx.get(0) && idx.get(size - 1) >= len - 1) {
            if (size == 2) {
                return true;
            } else {
                for (int i = 1; i < size / 2; i++) {
                    int last = idx.get(2 * i - 1);
                    int next = idx.get(2 * i);
                    if (1 + last != next) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public void openCardDetails(String topicURL, String pId, String orgId, String topicType) {
        new ThreadParams(pId).setUrl(topicURL).setGid(orgId).setSyncType(ThreadSource.FORUM.value).setTopicType(topicType).open(getActivity());
    }

    /**
     * Hook that subclasses override to return true and so lift the content limit for visitors.
     */
    public boolean setVisitorContentLength() {
        return false;
    }

    public void checkContentInput() {
        if (contentInput != null) {
            // Visitors get 20000 characters only when the hook allows it; everyone else gets the
            // limit ForumInfo returns when given 1000.
            if (setVisitorContentLength() && UserInfo.isVisitor()) {
                contentLength = 20000;
            } else
                this.contentLength = ForumInfo.getCardContentLength(1000);
            EditUtils.setMaxLength(contentInput, contentLength);
        }
    }

    public void checkTitleInput() {
        if (titleInput != null) {
            this.titleLength = ForumInfo.getCardTitleLength(100);
            // The hint shows the title length limit that is applied below.
            titleInput.setHint(ResourceUtils.getString(R.string.hint_title, this.titleLength));
            titleInput.setSingleLine();
            EditUtils.setMaxLength(titleInput, titleLength);
        }
    }

    public boolean isContentValid(boolean showToast) {
        // Any attached file makes the content valid even when its text is empty.
        if (!fileContainer.isEmpty()) {
            return true;
        }
        return InputChecker.isValid(contentInput, R.string.content_is_empty, showToast);
    }

    public boolean isTitleValid(boolean showToast) {
        // Layouts without a title field always fail this check.
        if (titleInput == null)
            return false;
        String title = EditUtils.getText(titleInput);
        if (TextUtils.isEmpty(title)) {
            if (showToast) {
                ToastUtils.showToast(R.string.title_is_empty);
            }
            return false;
        }

        if (isTopicTotally(title)) {
            if (showToast) {
                // A topic-only title is reported with a prompt dialog instead of a toast.
                PromptDialog.Companion.show(getActivity(), R.string.title_can_not_just_contain_topic);
            }
            return false;
        }

        return true;
    }

    public Dialog getDialog(int layout) {
        // Replaces the dialog field, so onDestroy dismisses only the most recent dialog.
        dialog = new BottomDialog(getActivity(), R.style.MyBackDialog);

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    public void setOnSendOptionListener(OnSendOptionListener onSendOptionListener) {
        mOnSendOptionListener = onSendOptionListener;
    }

    /**
     * Implemented by the host that owns the section, type and thread-type state and the send
     * button.
     */
    public interface OnSendOptionListener {

        void setDraft(DraftResult draft);
        DraftResult getDraft();

        void updateSendBtnState();

        void saveSectionTo(DraftResult draft);

        BbsThreadType getThreadType();

        BbsSectionBean getSection();

        BbsTypeBean getType();
    }
}
