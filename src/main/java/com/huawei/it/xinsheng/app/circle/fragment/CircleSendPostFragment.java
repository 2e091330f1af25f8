/*
 * A post editor for a circle, used both for new posts and for posts restored from a draft. The
 * views feed a shared DraftResult named result: saveTo copies the title, content, attachments,
 * switch states and chosen forum into it, and getParams turns it into the request that requestData
 * posts to the group post URL. The host calls setSyncValue once the views exist, passing the forum
 * list, the sync defaults, the attachment limits and the sender nick. After that the two-column
 * picker can fill forumId, forumClassId and their names for the optional copy of the post to a
 * forum. updateAuthority shows the share and guest switches only where the circle's cached
 * authorities allow them.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleForumBean;
import com.huawei.it.xinsheng.app.circle.bean.CircleGlobalInfoBean;
import com.huawei.it.xinsheng.lib.publics.app.cache.CircleCache;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.CircleAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BaseBBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendByView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendToView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.Switcher;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;


import app.utils.NetworkUtils;
import app.utils.ResourceUtils;
import app.utils.StringUtils2;

import toast.ToastUtils;

import z.td.component.constant.Broadcast;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

/**
 * The class handles clicks on the send_by and send_to_bbs rows itself; onClick ignores any other
 * view.
 */
public class CircleSendPostFragment extends BaseBBSSendPostFragment implements View.OnClickListener {

    private static final int VISITOR_CAN_SEE = 0;

    private static final int VISITOR_CAN_NOT_SEE = 1;

    /**
     * Saved into the draft as "hide".
     */
    protected Switcher mGuestVisible;
    /**
     * Saved into the draft as "conceal".
     */
    protected Switcher mConcealable;

    /**
     * Shows the sender nick; its mask id is passed on when the nick list is opened.
     */
    protected SendByView mSendBy;
    /**
     * Shown only after setCase, and checked by isClassValid only in case mode.
     */
    protected EditText classInput;

    /**
     * Set only by setCase. In case mode the class field is required, the true name is used as
     * sender, and the nick list cannot be opened.
     */
    private boolean isCase;
    /**
     * Sent as the "question" parameter; it stays 0 unless something outside this class changes it.
     */
    protected int question;

    /**
     * The forum sync switch. It may be null, and every use checks for that.
     */
    protected Switcher synchronize;

    /**
     * The currently chosen forum and class ids. saveTo copies them into the draft. They start as
     * "", so a draft saved before any choice stores empty strings.
     */
    private String forumId;
    private String forumClassId;
    /**
     * Defaults from setSyncValue. resolveData calls equals on them, so they must be non-null
     * whenever a non-null forum list is passed.
     */
    private String defaultFid;
    private String defaultTclass;
    /**
     * 1 shows the sync switch; any other value hides it and turns it off.
     */
    private int isSyncForum;

    /**
     * When the switch is shown, 1 turns it on by default.
     */
    private int isSyncDefault;

    /**
     * The forum list for the picker, taken as passed to setSyncValue. resolveData adds entries to
     * its class lists in place.
     */
    private List<CircleForumBean> forums;

    /**
     * Built on the first tap of the send_to_bbs row and reused after that.
     */
    private DataPickerDialog shareBBSCategoryDialog;
    private SendToView sendToBBS;

    /**
     * The first picker wheel uses this name to find its starting row.
     */
    private String forumName;
    private String forumClassName;
    protected Switcher mShared;
    protected LinearLayout root;

    /**
     * ttype is inherited; it is reset to 0 here, so a post is sent and saved with type "0" unless
     * it is changed later.
     */
    public CircleSendPostFragment() {
        question = 0;
        forumId = "";
        forumClassId = "";
        isSyncForum = 0;
        isSyncDefault = 0;
        ttype = 0;
    }

    protected PostListener mOnPostListener;

    /**
     * Hides the @ icon when the HIDE_AT_ICON broadcast arrives. onResume registers it and onPause
     * unregisters it, so it acts only while the fragment is resumed.
     */
    private BroadcastReceiver mHideAtIconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            keyBoardView.setAtIconVisible(View.GONE);
        }
    };

    public void setOnPostListener(PostListener onPostListener) {
    }

    public interface PostListener {
    }

    /**
     * Touches classInput and mSendBy, so it must be called after initContentView.
     */
    public void setCase() {
        this.isCase = true;
        classInput.setVisibility(View.VISIBLE);
        mSendBy.setValue(NickInfo.queryTrueName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_send_post;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        // The cast requires the layout's root element to be a LinearLayout.
        root = (LinearLayout) inflate(getLayoutId());
        classInput = root.findViewById(R.id.input_class);
        titleInput = root.findViewById(R.id.input_title_send_post_bbs);
        contentInput = root.findViewById(R.id.input_content_send_post_bbs);
        checkTitleInput();
        checkContentInput();
        fileContainer = root.findViewById(R.id.file_container);
        fileContainer.setFragment(this);
        mGuestVisible = root.findViewById(R.id.guest_visible);
        synchronize = root.findViewById(R.id.is_synchronized);
        mShared = root.findViewById(R.id.is_shared);
        mConcealable = root.findViewById(R.id.allow_conceal);
        mSendBy = root.findViewById(R.id.send_by);
        sendToBBS = root.findViewById(R.id.send_to_bbs);
        sendToBBS.setKey(R.string.synchronize_where);

        keyBoardView = root.findViewById(R.id.face_layout);
        // The keyboard panel starts bound to the content field; each focus change in
        // setEditListener rebinds it to the focused field.
        keyBoardView.setEditTextView(contentInput);

        // This is a placeholder sender; handleMyNickListReturn replaces it once setSyncValue runs.
        mSendBy.setValue(NickInfo.getCurNick());
        titleInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                titleInput.requestFocus();
            }
        }, 100);
        return root;
    }

    /**
     * A new post starts with the user's current mask as its sender.
     */
    public void initDraftData() {
        result.setMaskId(NickInfo.getMaskId());
        result.setMaskName(NickInfo.getMaskName());
    }

    @Override
    public void insertDataToDb() {
        super.insertDataToDb();
        Logger2.info("---CircleSendPostFragment, insertDataToDb()");
    }

    public void fillExtView(String ext) {
    }

    /**
     * Each switch is on only where the draft holds the string "1". The sync switch is always reset
     * to off, so a restored draft syncs only if the user or setSyncValue turns it on.
     */
    public void initViewByDraft(DraftResult result) {
        titleInput.setText(result.getTitle());
        if (!TextUtils.isEmpty(result.getContent()) && contentInput != null) {
            contentInput.setText(ExpressionManager.handleFaceSpannable(contentInput, result.getContent()));
        }
        fillExtView(result.getExt());
        if (fileContainer != null) {
            fileContainer.initData(result);
            fileContainer.update();
        }
        mGuestVisible.setState("1".equals(result.getHide()));
        mShared.setState("1".equals(result.getShare()));
        mConcealable.setState("1".equals(result.getConceal()));
        if (synchronize != null) {
            synchronize.setState(false);
        }
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // A draft keeps its own gid, while a new post takes it from the intent. Both paths then
        // call updateAuthority, because the gid must be known first.
        if (isFromDraftBox) {
            initViewByDraft(result);
            updateAuthority();
            return;
        }
        // A new post goes to the circle named by the launching intent's "gid".
        result.setGid(getActivity().getIntent().getStringExtra("gid"));
        initDraftData();
        updateAuthority();
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        mSendBy.setOnClickListener(this);
        sendToBBS.setOnClickListener(this);
        // On focus, the title hides the attach, photo and face icons, while the content field
        // shows them. titleLength and contentLength set the size of each counter.
        setEditListener(titleInput, titleLength, true, false);
        setEditListener(contentInput, contentLength, false, true);
    }

    @Override
    public void onClick(View view) {
        // The click is tracked before dispatch, so taps on ignored views are recorded too.
        UemTracker.trackEvent(view);
        int viewId = view.getId();
        if (viewId != R.id.send_by) {
            if (viewId != R.id.send_to_bbs) {
                return;
            }
            Logger2.debug(TAG, "View onClick: send_to_bbs");
            keyBoardView.hideFaceView();

            if (null == shareBBSCategoryDialog) {
                initShareBBSCategoryDialog();
            }
            // The dialog is shown in the current day or night mode under the tag "sharedsendpost".
            shareBBSCategoryDialog.show(getDayOrNight(), getActivity(), "sharedsendpost");
            return;
        }
        Logger2.debug(TAG, "View onClick: send_by");
        // In case mode the sender stays fixed to the true name.
        if (!isCase) {
            openNickListGroupPost(mSendBy.getMaskId(), result.getGid());
        }
    }

    private boolean isClassValid(boolean changed) {
        return InputChecker.isValid(classInput, R.string.class_is_empty, changed);
    }

    @Override
    public boolean isSaveToDraftBox() {
        // A draft is worth keeping only if something changed and the title or the content is
        // valid. Passing false checks them without the changed flag that the send path uses.
        return hasChanged() && (isTitleValid(false) || isContentValid(false));
    }

    @Override
    public boolean isValid(boolean changed) {
        // The && chain stops at the first invalid field. In case mode an empty class fails at
        // once, so the title and content are not checked on that call.
        return (!isCase || isClassValid(changed)) && isTitleValid(changed) && isContentValid(changed);
    }

    @Override
    public void onConfirm() {
        // The send goes ahead only when every required field passes with changed set to true.
        if (isValid(true)) {
            sendPost("group");
        }
    }

    @Override
    public void requestData(List<String> list) {
        // A response with empty text reaches neither handleSuccess nor handleFailed. An error
        // hands only its message to handleFailed.
        Requester.reqJson(getContext(), UrlManager.groupPostUrl(), getParams(list), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                String responseText = response.toString();
                if (!TextUtils.isEmpty(responseText)) {
                    handleSuccess(responseText);
                }
            }

            @Override
            public void onErrorResponse(int state, String errorMsg) {
                super.onErrorResponse(state, errorMsg);
                handleFailed(errorMsg);
            }
        });
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public Map<String, String> getParams(List<String> list) {
        // saveTo runs first so that result mirrors the views; every parameter below is read from
        // result.
        saveTo(result);
        Map params = new HashMap();
        params.put("attachId", getAttachInfo(list));
        params.put("title", result.getTitle());
        params.put("content", StringUtils2.encodeUrl(result.getContent()));
        // With no sync switch, the syncType, fid and tclass parameters are left out entirely. When
        // the switch is off, all three are sent as "0".
        if (synchronize != null) {
            if (synchronize.getState()) {
                params.put("syncType", "1");
                params.put("fid", result.getForumId());
                params.put("tclass", result.getForumTclass());
            } else {
                params.put("syncType", "0");
                params.put("fid", "0");
                params.put("tclass", "0");
            }
        }
        // saveTo has just stored "0" or "1" here, so the parsed value is the same digit, for
        // example "1" becomes "1".
        params.put("hide", String.valueOf(Integer.parseInt(result.getHide())));
        params.put("share", result.getShare());
        params.put("conceal", result.getConceal());
        params.put("gid", result.getGid());
        params.put("maskId", result.getMaskId());
        params.put("question", String.valueOf(question));
        params.put("ttype", String.valueOf(ttype));
        return params;
    }

    @Override
    public void onSucceed(String data, String message) {
        // The success toast is shown, then the screen closes.
        IntegralManager.toast(R.string.upload_status_seccessed);
        finish();
    }


    public void updateAuthority() {
        // Both checks read the authority set cached for the same gid, so this must run again
        // whenever the gid or the cache changes; setSyncValue and initViewData both call it.
        CircleAuthority circleAuthority = CircleAuthority.GROUP_SHARE;
        // Sharing and guest-hidden posts are offered only where the circle's permissions allow them.
        String gid = result.getGid();
        mShared.setVisibility(circleAuthority.isAllowable(CircleCache.getCircleAuthorities(gid)) ? View.VISIBLE : View.GONE);
        mGuestVisible.setVisibility(CircleAuthority.GROUP_BBS_HIDE.isAllowable(CircleCache.getCircleAuthorities(gid))
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public void saveTo(DraftResult result) {
        result.setTitle(EditUtils.getText(titleInput));
        result.setContent(EditUtils.getText(contentInput));
        if (fileContainer != null) {
            fileContainer.saveAttachPaths(result);
        }
        // Switch states are kept as "1" (on) and "0", as initViewByDraft reads them.
        result.setHide(mGuestVisible.getState() ? "1" : "0");
        result.setShare(mShared.getState() ? "1" : "0");
        result.setConceal(mConcealable.getState() ? "1" : "0");
        // The forum choice is stored even when the sync switch is off; only getParams decides
        // whether it is sent.
        result.setForumId(forumId);
        result.setForumTclass(forumClassId);
        result.setForumName(forumName);
        result.setForumClassName(forumClassName);
        result.setType(String.valueOf(ttype));
        result.setUid(UserInfo.getUserId());
        // Stamps the save time in milliseconds each time saveTo runs, including when a post is
        // sent.
        result.setcTime(String.valueOf(System.currentTimeMillis()));
        // "1" marks a circle draft, as the circle reply editor marks its drafts.
        result.setMarkType("1");
    }

    /**
     * Builds a two-wheel picker. Wheel 0 lists the forums, and wheel 1 lists the classes of the
     * forum at indexes[0]. On confirm, the first two indices go to updateActivityUI. forums must
     * be set before the dialog is opened.
     */
    private void initShareBBSCategoryDialog() {

        shareBBSCategoryDialog = new DataPickerDialog.Builder()
                .setCyclic(false)
                .setTitleStringId(ResourceUtils.getString(R.string.hint_type_forum))
                .setType(Type.COLUMN_TWO)
                //interface OnUpdateChangeListener    层级回调
                .setUpdateChangeListener(0, new OnUpdateChangeListener() {

                    @Override
                    public DataWheelAdapter onUpdateData(int... indexes) {
                        return createShareBBSCategoryFirstWheelAdapter();
                    }
                })
                .setUpdateChangeListener(1, new OnUpdateChangeListener() {

                    @Override
                    public DataWheelAdapter onUpdateData(int... indexes) {
                        return createShareBBSCategorySecondWheelAdapter(indexes[0]);
                    }

                })
                .setCallBack(new OnDataSetListener() {

                    @Override
                    public void onDateSet(DataPickerDialog dialog, int firstIndex, int secondIndex, int thirdIndex, int fourthIndex, int fifthIndex) {
                        // Only the forum and class indices are used; the last three indices are
                        // ignored.
                        updateActivityUI(firstIndex, secondIndex);
                    }
                }).build();
    }

    private DataWheelAdapter createShareBBSCategoryFirstWheelAdapter() {
        // Reads forums each time it is asked, so the wheel follows the list as it is at that
        // moment, including entries resolveData added.
        return new DataWheelAdapter(getActivity()) {

            // Finds the wheel row whose name matches the chosen forum. With no match it returns
            // forums.size(), one past the last row.
            public int getCurrentShowPosition() {
                int i = 0;
                while (i < forums.size()) {
                    if (TextUtils.equals(forumName, forums.get(i).getName())) {
                        break;
                    }
                    i += 1;
                }
                return i;
            }

            public CharSequence getItemText(int position) {
                return forums.get(position).getName();
            }

            public int getItemsCount() {
                return forums.size();
            }
        };
    }

    /**
     * Starts on the class whose name equals the type text shown in sendToBBS. With no match it
     * returns the number of classes, one past the last row.
     */
    private DataWheelAdapter createShareBBSCategorySecondWheelAdapter(final int forumIndex) {
        return new DataWheelAdapter(getActivity()) {

            public int getCurrentShowPosition() {
                String type = sendToBBS.getType();
                List<IdNameBean> classes = forums.get(forumIndex).getTClass();
                int i = 0;
                while (i < classes.size()) {
                    if (type.equals(classes.get(i).name)) {
                        break;
                    }
                    i += 1;
                }
                return i;
            }

            public CharSequence getItemText(int position) {
                return forums.get(forumIndex).getTClass().get(position).name;
            }

            public int getItemsCount() {
                return forums.get(forumIndex).getTClass().size();
            }
        };
    }

    /**
     * Example: forumIndex 2 and classIndex 0 choose forums[2] and its first class. For a forum
     * whose subclass is not required, that first class is the empty type added by resolveData.
     */
    public void updateActivityUI(int forumIndex, int classIndex) {
        CircleForumBean forumBean = forums.get(forumIndex);
        forumId = forumBean.getId();
        IdNameBean classBean = forumBean.getTClass().get(classIndex);
        forumClassId = classBean.id;
        sendToBBS.setSection(forumBean.getName());
        sendToBBS.setType(classBean.name);
        forumName = forumBean.getName();
        forumClassName = classBean.name;
    }

    /**
     * Sets the chosen forum to the default forum and, where one matches, its default class. If no
     * class matches, forumClassId and forumClassName keep their previous values. Afterwards the
     * row shows the result, which may be null names when nothing matched.
     */
    private void resolveData() {
        List<CircleForumBean> forumList = forums;
        if (forumList == null) {
            return;
        }
        for (CircleForumBean bean : forumList) {
            if (defaultFid.equals(bean.getId())) {
                forumId = defaultFid;
                forumName = bean.getName();
                for (IdNameBean idNameBean : bean.getTClass()) {
                    if (defaultTclass.equals(idNameBean.id)) {
                        forumClassName = idNameBean.name;
                        forumClassId = defaultTclass;
                        break;
                    }
                }
            }
            // Every forum whose subclass is not required gets the empty type at the front of its
            // classes, so "no class" can be picked from the second wheel.
            if (!bean.isSubclassRequired()) {
                bean.getTClass().add(0, BbsTypeBean.Companion.getNullType().getValue());
            }
        }
        if (sendToBBS != null) {
            sendToBBS.setSection(forumName);
            sendToBBS.setType(forumClassName);
        }
    }

    /**
     * The steps run in order: store the config, set the sync switch, resolve the default forum,
     * apply the attachment limits, set the sender, then check authorities. Example: forumType 1
     * with classType 0 shows the switch turned off.
     */
    public void setSyncValue(String defaultFid, String defaultClass, int forumType, int classType, List<CircleForumBean> list, CircleGlobalInfoBean globalInfo, Nick value) {
        this.defaultFid = defaultFid;
        this.defaultTclass = defaultClass;
        this.isSyncForum = forumType;
        this.isSyncDefault = classType;
        this.forums = list;
        if (synchronize != null) {
            if (isSyncForum == 1) {
                synchronize.setVisibility(View.VISIBLE);
                if (isSyncDefault == 1) {
                    synchronize.setState(true);
                } else {
                    synchronize.setState(false);
                }
            } else {
                // The switch is turned off before it is hidden, so getParams then sends syncType
                // "0".
                if (synchronize.getState()) {
                    synchronize.setState(false);
                }
                synchronize.setVisibility(View.GONE);
            }
        }
        resolveData();
        if (globalInfo != null) {
            if (fileContainer != null) {
                fileContainer.setMaxNum(globalInfo.getAttach_limit());
            }
            // The allowed size is multiplied by 1024 before it is handed on, so 2048 becomes
            // 2097152.
            setFaceListener(globalInfo.getAttach_limit(), globalInfo.getBbs_attach_allow(), globalInfo.getAttach_allow_size() * 1024);
        }
        handleMyNickListReturn(value);
        updateAuthority();
    }

    @Override
    public void handleMyNickListReturn(Nick nick) {
        // nick must be non-null. In case mode the true name, where the user has one, is shown and
        // stored in the draft.
        Nick trueName = isCase ? NickInfo.queryTrueName() : null;
        // Outside case mode, or when no true name is found, the nick passed in is used.
        Nick sender = trueName != null ? trueName : nick;
        mSendBy.setValue(sender);
        result.setMaskId(sender.getMaskId());
        result.setMaskName(sender.getMaskName());
    }

    @Override
    public void saveExtTo(DraftResult result) {

    }

    @Override
    public void onPause() {
        super.onPause();
        Broadcast.unregisterReceiver(mHideAtIconReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        Broadcast.HIDE_AT_ICON.registerReceiver(mHideAtIconReceiver);
    }

    @Override
    public void handleVideoSelect(String videoPath) {

    }

    @Override
    public void selectAudio(AudioBean audio) {

    }

    @Override
    public void saveIfSwitch() {
        // If nothing worth keeping has changed, no draft is written and the host's stored draft
        // stays as it was.
        if (!isSaveToDraftBox()) {
            return;
        }
        saveTo(result);
        // setDraft hands the result to the host's send-option listener.
        setDraft(result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(getContext());
        // Without a network connection the user is told so and the screen closes.
        if (!isNetworkConnected) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            finish();
        }
    }

    /**
     * Wires a field to the shared keyboard panel. The focus listener sets which icons the panel
     * shows, and the watcher refreshes the word counter. A maxLength of 0 or less turns the
     * counter off.
     */
    public void setEditListener(final EditText editText, final int maxLength, final boolean hideAttachIcons, final boolean allowEmpty) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The face panel closes on every focus change, whether focus is gained or lost.
                keyBoardView.hideFaceView();
                if (hasFocus) {
                    // Example: when the title gains focus, hideAttachIcons is true, so the attach,
                    // photo and face icons become GONE; when the content gains focus they become
                    // VISIBLE.
                    int hide = hideAttachIcons ? View.GONE : View.VISIBLE;
                    keyBoardView.setAttachIconVisible(hide);
                    keyBoardView.setPhotoIconVisible(hide);
                    keyBoardView.setAtIconVisible(editText == contentInput ? View.VISIBLE : View.GONE);
                    keyBoardView.setTopicIconVisible(View.VISIBLE);
                    keyBoardView.setInputBox(editText);
                    if (maxLength > 0) {
                        keyBoardView.setWordNumber(editText.length(), maxLength);
                    }
                    keyBoardView.setFaceIconVisible(hide);
                } else {
                    // When a field loses focus, its counter and the face icon are hidden until
                    // another field takes focus.
                    keyBoardView.hideWordNumber();
                    keyBoardView.setFaceIconVisible(View.GONE);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (maxLength > 0) {
                    keyBoardView.setWordNumber(charSequence.length(), maxLength);
                }
                // Each edit may change whether the post can be sent.
                updateSendBtnState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


}
