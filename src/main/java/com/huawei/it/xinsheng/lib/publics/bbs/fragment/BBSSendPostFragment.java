/*
 * Drives the screen for writing and sending an ordinary forum post. initContentView inflates the
 * layout and binds the title and content editors to one shared keyboard panel. initViewData fills
 * the form from the passed-in draft, a stored draft or fresh nickname, section and type data, then
 * applies section permissions. The same permission step runs again on every section change. The
 * shared `result` draft sits between the UI and the network: saveTo copies the widgets into it,
 * and getParams turns it into the request map that requestData posts. Replies go to handleSuccess
 * or handleFailed, and onSucceed opens the new thread and closes this screen.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.DepartmentBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.request.ForumUrl;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyBoardListenerLinearLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SelectDepartmentView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendByView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.Switcher;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.FromShareDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import app.utils.StringUtils2;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

/**
 * Composer for plain posts; the constructor fixes ttype at 0, and saveTo writes it into each draft
 * as the type "0".
 */
public class BBSSendPostFragment extends BaseBBSSendPostFragment {

    /**
     * Intent extra key read in onCreate; a non-empty value is put into the title as "#topic#" with
     * the cursor placed at the end.
     */
    public static final String TOPIC = "topic";

    protected KeyBoardListenerLinearLayout root;

    protected ScrollView mScrollView;
    protected SendByView mSendBy;
    private SelectDepartmentView mSelectDepartmentView;

    protected Switcher mGuestVisible;
    protected Switcher mShared;
    protected Switcher mConcealable;


    private String topic;

    private FromShareDataBean fromShareData;

    /**
     * Registered in onResume and unregistered in onPause, so the @ icon is hidden by broadcast
     * only while this screen is in the foreground.
     */
    private BroadcastReceiver mHideAtIconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 隐藏keyBoardView中的@图标
            keyBoardView.setAtIconVisible(View.GONE);
        }
    };

    public BBSSendPostFragment() {
        ttype = 0;
    }

    @Override
    public boolean isValid(boolean showToast) {
        // The checks short-circuit in order: title, then content, then department. With showToast
        // true, only the first failing check shows its toast.
        return isTitleValid(showToast) &&
                isContentValid(showToast) &&
                allowPostDept(showToast);
    }

    private boolean allowPostDept(boolean showToast) {
        // Passes when the section and type need no department, or when a first-level department is
        // picked; the second level is never required here.
        boolean allow = !allowPostDept() || mSelectDepartmentView.getFirstClass() != null;
        if (!allow && showToast) {
            ToastUtils.showToast(R.string.pls_select_department);
        }
        return allow;
    }

    /**
     * 发帖是否需要选部门
     */
    private boolean allowPostDept() {
        // Depends on both the current section and the post type, so either one can turn the
        // department requirement on or off.
        return BbsAuthority.POST_DEPT.isAllowable(getSection(), getType());
    }

    /**
     * Sets the guest switch on when the section fid is in the configured list and off otherwise.
     * Each non-matching entry sets false, and a match sets true and stops the loop. With list
     * ["12","34"] and fid "34", the state goes false, then true. An empty list leaves the state
     * untouched.
     */
    private void setDefaultGeustSelect() {
        List<String> defaultVisitorAbleConfig = ConfigInfoManager.Companion.getDefaultVisitorAbleConfig();
        for (String s : defaultVisitorAbleConfig) {
            if (s.equals(getSection().getFid())) {
                setGuestState(true);
                return;
            }
            setGuestState(false);
        }
    }

    /**
     * 填充草稿扩展字段对应的视图
     */
    public void fillExtView(String ext) {

    }

    /**
     * Nothing extra goes into the draft, which matches fillExtView ignoring the ext field on
     * restore.
     */
    @Override
    public void saveExtTo(DraftResult result) {
    }

    /**
     * Returns "1" or "0", the same encoding that initViewByDraft compares against "1" when it
     * restores a draft.
     */
    public String getConcealableState() {
        return mConcealable.getState() ? "1" : "0";
    }

    public String getContent() {
        return EditUtils.getText(contentInput);
    }

    public String getGuestState() {
        return mGuestVisible.getState() ? "1" : "0";
    }

    public void setConcealableState(boolean isConcealable) {
        mConcealable.setState(isConcealable);
    }

    public void setGuestState(boolean isVisible) {
        mGuestVisible.setState(isVisible);
    }

    /**
     * Changes visibility only; a hidden switch keeps its state, and saveTo still writes that state
     * as the hide flag.
     */
    public void setGuestVisible(boolean visible) {
        mGuestVisible.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bbs_send_post;
    }

    @Override
    public Map<String, String> getParams(List<String> ids) {
        // saveTo(result) runs first so the draft reflects the current widgets; every field below
        // is then read back from the draft, not from the views.
        Map<String, String> map = new HashMap<>();
        saveTo(result);

        map.put("attachId", getAttachInfo(ids));
        map.put("topicType", getThreadType().getType());
        map.put("timestamp", String.valueOf(timestamp));

        // Only title and content are URL-encoded; the other values go into the map as they are.
        map.put("title", StringUtils2.encodeUrl(result.getTitle()));
        map.put("content", StringUtils2.encodeUrl(result.getContent()));
        map.put("fid", result.getFid());
        map.put("tclass", result.getTclass());
        map.put("maskId", result.getMaskId());
        map.put("maskName", result.getMaskName());
        // The device name is looked up by the selected mask id.
        map.put("mModel", SystemInfo.getDeviceName(result.getMaskId()));
        map.put("hide", result.getHide());
        map.put("conceal", result.getConceal());

        // Department codes are sent only when the section/type rule applies and the selector
        // exists; each level is added on its own when it is non-null.
        if (allowPostDept()) {
            DepartmentBean firstClass;
            DepartmentBean secondClass;
            if (mSelectDepartmentView != null) {
                firstClass = mSelectDepartmentView.getFirstClass();
                if (firstClass != null) {
                    map.put("deptCode1", firstClass.deptCode);
                    map.put("deptCode1Text", firstClass.deptName);
                }
                secondClass = mSelectDepartmentView.getSecondClass();
                if (secondClass != null) {
                    map.put("deptCode2", secondClass.deptCode);
                    map.put("deptCode2Text", secondClass.deptName);
                }
            }
        }

        BbsTypeBean type = getType();
        // Must follow the earlier tclass put: Map.put replaces that value, so a null-type category
        // is sent as an empty tclass.
        if (type != null && type.isNullType()) {
            map.put("tclass", "");
        }

        return map;
    }

    @Override
    public void handleMyNickListReturn(Nick nick) {
        updateNickName(nick);
    }

    @Override
    public void handleVideoSelect(String url) {
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        // The root must be a KeyBoardListenerLinearLayout, because setSoftKeyboardListener later
        // attaches its keyboard callback to it.
        root = (KeyBoardListenerLinearLayout) inflate(getLayoutId());
        mScrollView = root.findViewById(R.id.bbs_sv);
        mSendBy = root.findViewById(R.id.send_by);
        mSelectDepartmentView = root.findViewById(R.id.department);
        mGuestVisible = root.findViewById(R.id.guest_visible);
        mShared = root.findViewById(R.id.shared);
        mConcealable = root.findViewById(R.id.allow_conceal);

        // The conceal switch visibility is decided once here from the initial section;
        // updateAuthority does not revisit it when the section changes.
        boolean concealable = BbsAuthority.POST_CONCEAL.isAllowable(getSection());
        mConcealable.setVisibility(concealable ? View.VISIBLE : View.GONE);

        titleInput = root.findViewById(R.id.input_title_send_post_bbs);
        contentInput = root.findViewById(R.id.input_content_send_post_bbs);
        checkTitleInput();
        checkContentInput();
        fileContainer = root.findViewById(R.id.file_container);
        // The container gets this fragment before any draft or shared images are loaded into it in
        // initViewData.
        fileContainer.setFragment(this);

        keyBoardView = root.findViewById(R.id.face_layout);
        keyBoardView.setEditTextView(contentInput);
        // The @ icon starts hidden; setKeyBoardView shows it only when the content editor gains
        // focus.
        keyBoardView.setAtIconVisible(View.GONE);
        //focus
        titleInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                titleInput.requestFocus();
            }
        }, 100);
        return root;
    }

    /**
     * 处理草稿富媒体信息
     */
    public void initContentViewByDraft(String contents) {
        // A null body leaves the content editor as it is; the caller has already set the title.
        if (contents == null) {
            return;
        }
        //正文
        contentInput.setText(ExpressionManager.handleFaceSpannable(contentInput, contents));
    }

    public void initDraftData() {
        // Used when no draft exists: the sender defaults to the current nickname, and the board
        // and category come from the current section and type when present.
        result.setMaskId(NickInfo.getMaskId());
        result.setMaskName(NickInfo.getMaskName());
        Nick nick = queryBy(result.getMaskId());//从数据库查询用户的昵称信息
        updateNickName(nick);

        BbsSectionBean section = getSection();
        if (section != null) {
            result.setFid(section.getFid());
            result.setBoardName(section.getName());
        }

        BbsTypeBean type = getType();
        if (type != null) {
            result.setTclass(type.getId());
            result.setTclassName(type.getName());
        }
    }

    /**
     * Restores title, content, sender, attachments and the two switches from a draft. The switches
     * count as on only for the exact string "1".
     */
    public void initViewByDraft(DraftResult draftResult) {
        //标题
        titleInput.setText(draftResult.getTitle());

        // A null content is skipped here, and initContentViewByDraft also guards against null.
        if (draftResult.getContent() != null)
            initContentViewByDraft(draftResult.getContent());

        fillExtView(draftResult.getExt());

        Nick nick = queryBy(draftResult.getMaskId());//从数据库查询用户的昵称信息
        updateNickName(nick);

        // initData loads the draft's attachments and update refreshes the container's display.
        if (fileContainer != null) {
            fileContainer.initData(draftResult);
            fileContainer.update();
        }

        setGuestState("1".equals(draftResult.getHide()));
        setConcealableState("1".equals(draftResult.getConceal()));
    }

    @Override
    public void initViewData() {
        super.initViewData();

        // The topic prefix is written before any draft restore, so a draft title set below
        // replaces it.
        if (!TextUtils.isEmpty(topic)) {
            titleInput.setText("#" + topic + "#");
            titleInput.setSelection(titleInput.length());
        }

        // There are three sources. When opened from the draft box, the `result` already held by
        // the base class is used. Otherwise a stored draft from getDraft is used. Failing both,
        // fresh defaults are built.
        if (isFromDraftBox) {

            initViewByDraft(result);

        } else {

            DraftResult draftResult = getDraft();
            if (draftResult != null) {

                initViewByDraft(draftResult);

            } else {

                initDraftData();
            }

        }

        // Runs after the restore, so setDefaultGeustSelect can overwrite a restored guest state
        // whenever the configured list is non-empty.
        updateAuthority(getSection());

        // Shared images are capped by the section's attachment limit, where 0 means no limit. With
        // 5 shared files and a limit of 3, only the first 3 are added; with a limit of 0, all 5
        // are added.
        if (this.fromShareData != null && this.fromShareData.isImgType()) {
            int attach_maxNum = getSection().getAttach_maxNum();
            List<String> filePathList = this.fromShareData.getFilePathList(getActivity());
            int count = filePathList.size();
            // 0表示不限制
            if (attach_maxNum != 0) {
                count = Math.min(count, attach_maxNum);
            }
            ArrayList<PhotoBean> photoBeans = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                String filePath = filePathList.get(i);
                PhotoBean photoBean = new PhotoBean(filePath);
                photoBeans.add(photoBean);
            }
            // 处理图片文件
            if (fileContainer != null) {
                fileContainer.addImages(photoBeans);
            }
        }
    }

    @Override
    public void initViewListener() {
        super.initViewListener();

        // Title and content get separate limits; the isTitle flag decides which keyboard icons
        // setKeyBoardView shows.
        setEditListener(titleInput, titleLength, true);
        titleInput.requestFocus();
        setEditListener(contentInput, contentLength, false);
        setSoftKeyboardListener();
        mSendBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: mSendBy");
                // Opens the nickname list with the current mask preselected; the choice returns
                // through handleMyNickListReturn.
                openMyNickList(mSendBy.getMaskId(), true);
                hideFaceView();
            }
        });

        // Picking a department can change what isValid reports, so the send button state is
        // recomputed.
        if (mSelectDepartmentView != null) {
            mSelectDepartmentView.setOnUpdateListener(new SelectDepartmentView.OnUpdateListener() {
                @Override
                public void onUpdate() {
                    updateSendBtnState();
                }
            });
        }

        if (fileContainer != null) {
            // Adding or removing attachments also recomputes the send button state.
            fileContainer.setOnAttachChangeListener(new FileContainer.OnAttachChangeListener() {
                @Override
                public void onAttachChange() {
                    updateSendBtnState();
                }
            });
        }

        // 标题获得焦点时切换输入框
        titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // A View holds only one focus listener, so this replaces the one that setEditListener
            // set on titleInput. On title focus, only the @ icon is hidden and the panel
            // retargeted; the text watcher from setEditListener stays in place.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyBoardView.setAtIconVisible(View.GONE);
                    keyBoardView.setInputBox(titleInput);
                }
            }
        });


    }

    @Override
    public boolean isSaveToDraftBox() {
        //内容有修改，且标题或内容有效（不提示）时才保存草稿
        return hasChanged() && (isTitleValid(false) || isContentValid(false));
    }

    @Override
    public void onConfirm() {
        // Validation shows a toast on failure. On success the post is sent under the tag "forum_"
        // plus the section fid.
        if (isValid(true)) {
            sendPost("forum_" + getSection().getFid());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The day theme is applied to the host activity before the views are inflated.
        getActivity().setTheme(R.style.DayTheme);

        Intent intent = getActivity().getIntent();
        topic = intent.getStringExtra(TOPIC);
        // The share extra is read as a Serializable; when it is absent, the shared-image branch in
        // initViewData is skipped.
        fromShareData = (FromShareDataBean) intent.getSerializableExtra("share_data");
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        Broadcast.unregisterReceiver(mHideAtIconReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 注册广播
        Broadcast.HIDE_AT_ICON.registerReceiver(mHideAtIconReceiver);
    }

    @Override
    public void onSectionChange(BbsSectionBean section) {
        updateAuthority(section);
    }

    @Override
    public void onSucceed(String forumId, String id) {
        // Opens the new thread using the returned ids, closes this screen, then shows the upload
        // success toast.
        openCardDetails(id, forumId, "", ThreadType.UNKNOWN.value);
        finish();
        IntegralManager.toast(R.string.upload_status_seccessed);
    }

    @Override
    public void requestData(List<String> ids) {
        // The ids are the attachment ids, which go into attachId through getParams. Only a
        // non-empty response string reaches handleSuccess; errors go to handleFailed with the
        // server message.
        Map<String, String> params = getParams(ids);
        Requester.reqJson(getContext(), ForumUrl.add(), params, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject uiObject) {
                super.onResponseClass(uiObject);
                String response = uiObject.toString();
                if (!TextUtils.isEmpty(response)) {
                    handleSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(int responseCode, String message) {
                super.onErrorResponse(responseCode, message);
                handleFailed(message);
            }
        });
    }

    @Override
    public void saveTo(DraftResult draft) {
        // Attachment paths are saved first, followed by section data, flags, text and type. cTime
        // is set to the current epoch milliseconds on every save, and markType is always "0".
        if (null != fileContainer) {
            fileContainer.saveAttachPaths(draft);
        }
        saveSectionTo(draft);
        draft.setHide(getGuestState());
        draft.setConceal(getConcealableState());
        draft.setTitle(EditUtils.getText(titleInput));
        draft.setContent(getContent());
        draft.setType(String.valueOf(ttype));
        draft.setUid(UserInfo.getUserId());
        draft.setcTime(String.valueOf(new Date().getTime()));
        draft.setMarkType("0");
    }

    @Override
    public void selectAudio(AudioBean audio) {

    }

    /**
     * Installs a focus listener and a text watcher that keep the keyboard panel, the word counter
     * and the send button in step with this editor.
     */
    public void setEditListener(final EditText editText, final int length, final boolean isTitle) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The emoji panel is closed on any focus change, whether the editor gains or loses
                // focus.
                keyBoardView.hideFaceView();
                if (hasFocus) {
                    setKeyBoardView(isTitle, editText, length);
                } else {
                    keyBoardView.setFaceIconVisible(View.GONE);
                    // On blur, the counter goes back to the title's length and limit, whichever
                    // editor lost focus.
                    if (length > 0) {
                        keyBoardView.setWordNumber(titleInput.length(), titleLength);
                    }
                }

                if (editText == contentInput && hasFocus) {
                    //设置滑动到指定位置
                    int measuredHeight = titleInput.getMeasuredHeight();
                    mScrollView.smoothScrollTo(0, measuredHeight);
                }
                updateSendBtnState();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means exactly one character was inserted, as in typing; pastes and
                // deletions skip this block. Typing "@" at index 5 of the content gives start 5
                // and s.charAt(5) == '@', which opens the member list. The subject dialog is
                // offered in both editors.
                if (count == 1) {
                    keyBoardView.hideFaceView();
                    SubjectSearchDialog.show(getContext(), editText, start);
                    //只在contentInput时候才显示
                    if (editText == contentInput) {
                        //@成员弹框
                        if (start >= 0 && start < s.length() && s.charAt(start) == '@') {
                            openAtFriendList(true);
                        }
                    }
                }

                // The counter uses the raw character count of the editor's text, compared with the
                // limit given for this editor.
                int words = s.length();
                if (length > 0) {
                    keyBoardView.setWordNumber(words, length);
                }
                updateSendBtnState();//启用或禁用发送按钮
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setKeyBoardView(boolean isTitle, EditText editText, int length) {
        // The attachment icon appears only for the content editor and only when the section allows
        // uploads. Photo and emoji icons are for content only, while the topic icon shows for both
        // editors.
        keyBoardView.setAttachIconVisible(isTitle || !BbsAuthority.UPLOAD_ATTACH.isAllowable(getSection()) ? View.GONE : View.VISIBLE);
        keyBoardView.setPhotoIconVisible(isTitle ? View.GONE : View.VISIBLE);
        keyBoardView.setFaceIconVisible(isTitle ? View.GONE : View.VISIBLE);
        keyBoardView.setTopicIconVisible(View.VISIBLE);
        keyBoardView.setInputBox(editText);
        if (length > 0) {
            keyBoardView.setWordNumber(editText.length(), length);
        }
        // The @ icon is turned on only here; turning it off is left to the title focus listener
        // and the broadcast receiver.
        if (editText == contentInput) {
            keyBoardView.setAtIconVisible(View.VISIBLE);
        }
    }

    public void setSoftKeyboardListener() {
        // When the soft keyboard appears, the emoji panel is hidden.
        root.setOnkeyBoardChangeListener(new KeyBoardListenerLinearLayout.keyBoardChangeListener() {
            @Override
            public void keyState(boolean isShow) {
                if (isShow) {
                    keyBoardView.hideFaceView();
                }
            }
        });
    }

    /**
     * Reapplies every section-dependent rule: the title check, the default guest choice, the emoji
     * listener and a toast when the current title now exceeds the limit. It also sets guest-switch
     * visibility, department visibility, the attachment filter and the attachment cap.
     */
    public void updateAuthority(BbsSectionBean section) {
        checkTitleInput();
        setDefaultGeustSelect();
        setFaceListener(section);

        //切换板块后标题字数可能超出限制
        if (titleInput != null && EditUtils.textLength(titleInput) > titleLength) {
            ToastUtils.showToast(R.string.title_too_long);
        }

        // 允许设置阅读权限
        setGuestVisible(BbsAuthority.POST_HIDE.isAllowable(section));
        // 选部门
        if (mSelectDepartmentView != null) {
            // Evaluated with the current section and type through allowPostDept, not with the
            // section parameter.
            mSelectDepartmentView.setVisibility(allowPostDept() ? View.VISIBLE : View.GONE);
        }
        if (fileContainer != null) {
            fileContainer.filterAttach(section);
            fileContainer.setMaxNum(section.getAttach_maxNum());
        }
    }

    /**
     * A null nick, for example when the database has no entry for the mask id, leaves the draft's
     * sender and the view unchanged.
     */
    public void updateNickName(Nick nick) {
        if (nick != null) {
            result.setMaskId(nick.getMaskId());
            result.setMaskName(nick.getMaskName());
            mSendBy.setValue(nick);
        }
    }

}
