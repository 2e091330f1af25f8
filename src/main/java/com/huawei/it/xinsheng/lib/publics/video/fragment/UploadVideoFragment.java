/*
 * Drives a form for publishing a video post: the user picks a video, writes a title and an
 * introduction, sets visibility and download switches and can pick a two-level tag, and the form
 * can be restored from or saved to a draft. On confirm, the form's values are packed into an
 * UploadTrackResult and handed to UploadService, and a loading state is shown. An upload-check
 * broadcast then carries back the video's uuid and file name, which getParams adds to the post
 * parameters when the check passed. Tag lists are fetched through CommonGetModel when a
 * network-state broadcast arrives, and the answer comes back through onMessageResponse. The host
 * activity must be an AnswerActivity, because the send button state is pushed to it on each edit.
 */
package com.huawei.it.xinsheng.lib.publics.video.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BasicNameValuePair;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.NameValuePair;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendByView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendToView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.Switcher;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.FromShareDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.video.bean.TagListLabelObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoTagList;
import com.huawei.it.xinsheng.lib.publics.video.model.BussMessageResponse;
import com.huawei.it.xinsheng.lib.publics.video.model.CommonGetModel;
import com.huawei.it.xinsheng.lib.publics.video.service.UploadService;
import com.huawei.it.xinsheng.lib.publics.video.utils.VideoPublicParsers;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;

import toast.ToastUtils;
import app.utils.ResourceUtils;
import z.td.component.utils.Logger2;
import app.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;

public class UploadVideoFragment extends BBSSendPostFragment implements View.OnClickListener, BussMessageResponse
{
    private static final String TAG = "tag";

    private static final int THUMB_IMAGE_WIDTH = 230;

    private static final int THUMB_IMAGE_HEIGHT = 135;

    /**
     * Download switch; its state travels as "1" or "0" in the upload request, the post parameters
     * and the draft's ext2 JSON.
     */
    private Switcher mDownloadable;

    /**
     * Request code for the video picker; onActivityResult matches results against it.
     */
    private final static int SELECT_VIDEO = 0;

    private LinearLayout root;

    private LinearLayout llContent;

    private SendToView tagView;

    private CommonGetModel dataModel;

    private DataPickerDialog tagDialog;

    /**
     * Second-level tags, kept index-aligned with tag_infos: parseTagData appends to both lists in
     * the same loop, so entry i here holds the children of top-level tag i.
     */
    private ArrayList<ArrayList<TagListLabelObj>> lstTags;

    private ArrayList<NameValuePair> tag_infos;

    /**
     * Null until a second-column tag is picked; onConfirm adds a label id only when this is set.
     */
    private TagListLabelObj currentTagChild;

    private ImageView thumbImage;

    private String userId;

    /**
     * Chosen video path; it starts empty and isValid rejects the form while it is empty, so the
     * send button stays disabled until a video is chosen.
     */
    private String path;

    private String thumbPath;

    /**
     * Filled only by the upload-check receiver and null before that, so getParams puts null values
     * if it runs before any check broadcast.
     */
    private String videoUuid;

    private String videoFileName;

    private String maskId;

    private String maskName;

    private String maskIcon;

    /**
     * Becomes true only after a tag list was parsed, so each later network-state broadcast
     * refetches tags until one fetch succeeds.
     */
    private boolean isInitDone;

    private BroadcastReceiver networkStateReceiver;

    private BroadcastReceiver uploadCheckBroadcastReceiver;

    /*
     * 初始化声明一些变量
     */
    {
        // Takes the current nickname values at construction; updateNickName replaces them once a
        // Nick is found.
        maskId = NickInfo.getMaskId();
        maskName = NickInfo.getMaskName();
        maskIcon = NickInfo.getMaskIcon();
        userId = "";
        path = "";
        isInitDone = false;
    }

    /**
     * 这是构造函数
     */
    public UploadVideoFragment()
    {
        super();
        ttype = 12;
    }

    @Override
    public int getLayoutId()
    {
        // This class supplies its view through initContentView, which builds it in initViews, so
        // no layout id is returned here.
        return 0;
    }

    @Override
    public View initContentView(Bundle savedInstanceState)
    {
        return initViews();
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean onlyUpdateAll)
    {
        // Both flags are ignored: the same white background and text colours are applied in day
        // and night mode.
        root.setBackgroundResource(R.color.white);
        root.setDividerDrawable(ResourceUtils.getDrawable(R.drawable.divide_line_selector));
        titleInput.setTextColor(ResourceUtils.getColor(R.color.recommend_title_color));
        titleInput.setHintTextColor(ResourceUtils.getColor(R.color.upload_text_hint_color));
        contentInput.setTextColor(ResourceUtils.getColor(R.color.recommend_title_color));
        contentInput.setHintTextColor(ResourceUtils.getColor(R.color.upload_text_hint_color));
        llContent.setDividerDrawable(getResources().getDrawable(R.drawable.divide_line_selector));
    }

    @Override
    public void initViewByDraft(DraftResult draft)
    {
        // The base class restores the shared draft fields first; this method then restores the
        // video-specific values kept in the ext2 JSON written by saveExtTo.
        super.initViewByDraft(draft);
        String ext2 = draft.getExt2();
        if (!TextUtils.isEmpty(ext2))
        {
            try
            {
                JSONObject object = new JSONObject(ext2);
                thumbPath = object.optString("videoThumbPath", "");
                path = object.optString("videoPath", "");
                // The preview is loaded from the video path, not from thumbPath, which is only
                // restored so it can be sent again as the picture.
                Glide.with(mContext).load(path).override(THUMB_IMAGE_WIDTH, THUMB_IMAGE_HEIGHT).placeholder(R.drawable.forum_loading_default).error(R.drawable.forum_loading_default).into(thumbImage);
                // Any stored value other than "1", including a missing key, turns the download
                // switch off.
                mDownloadable.setState("1".equals(object.optString("videoDownloadAble", "")));
            }
            catch (JSONException e)
            {
                // A malformed ext2 string only logs; path and thumbPath keep the values set before
                // the failing step.
                Logger2.error(TAG, "---initViewByDraft Exception---" + e.getMessage());
            }
        }
    }

    @Override
    public void initViewData()
    {
        // A draft opened from the draft box wins; otherwise a saved draft is restored, and only
        // when none exists is a fresh draft set up.
        if (isFromDraftBox)
        {
            initViewByDraft(result);
        }
        else
        {
            DraftResult draft = getDraft();
            if (draft != null)
            {
                initViewByDraft(draft);
            }
            else
            {
                initDraftData();
            }
        }
        // Both tag lists are created after the draft branch, so they are empty until parseTagData
        // fills them.
        tag_infos = new ArrayList<NameValuePair>();
        lstTags = new ArrayList<ArrayList<TagListLabelObj>>();
        //获取咨询分享信息
        FromShareDataBean bean = (FromShareDataBean)getActivity().getIntent().getSerializableExtra("share_data");
        // Shared data overrides any path restored from a draft, and only the first file of a video
        // share is used.
        if (null != bean && bean.isVideoType())
        {
            List<String> files = bean.getFilePathList(getActivity());
            if (null != files && !files.isEmpty())
            {
                path = files.get(0);
                Glide.with(mContext).load(path).override(THUMB_IMAGE_WIDTH, THUMB_IMAGE_HEIGHT).placeholder(R.drawable.forum_loading_default).error(R.drawable.forum_loading_default).into(thumbImage);
            }
        }

        // Applies the nickname matching the current mask id; updateNickName ignores a null lookup
        // result.
        updateNickName(queryBy(NickInfo.getMaskId()));

    }

    @Override
    public void initViewListener()
    {
        mSendBy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Logger2.info(TAG, "View onClick: mSendBy");
                // Opens the nickname list preselecting the current mask and hides the emoji panel
                // so it does not cover the list.
                openMyNickList(mSendBy.getMaskId(), true);
                hideFaceView();
            }
        });
        titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    // On focus the shared keyboard toolbar is bound to this field with a
                    // 100-character limit; the counter is reset to 0 and shows the real length
                    // after the next edit.
                    keyBoardView.setTopicIconVisible(View.VISIBLE);
                    keyBoardView.setInputBox(titleInput);
                    keyBoardView.setWordNumber(0, 100);
                }
            }
        });
        tagView.setOnClickListener(this);
        titleInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                int length = s.length();
                keyBoardView.setWordNumber(length, 100);
                updateSendBtnState();
                // A count of 1 means one character was just inserted, so each single keystroke
                // hides the emoji panel and lets SubjectSearchDialog react at the insertion
                // position; pasting several characters skips this.
                if (count == 1)
                {
                    keyBoardView.hideFaceView();
                    SubjectSearchDialog.show(getContext(), titleInput, start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // Empty
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Empty
            }
        });
        contentInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    keyBoardView.setTopicIconVisible(View.VISIBLE);
                    keyBoardView.setInputBox(contentInput);
                    // Same binding as the title field, with a 260-character limit for the
                    // introduction.
                    keyBoardView.setWordNumber(0, 260);
                }
            }
        });
        contentInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                int length = s.length();
                keyBoardView.setWordNumber(length, 260);
                updateSendBtnState();
                if (count == 1)
                {
                    keyBoardView.hideFaceView();
                    SubjectSearchDialog.show(getContext(), contentInput, start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // Empty
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Empty
            }
        });
        // One receiver serves both network broadcasts registered below: the network-up action
        // fetches tags if they are not loaded yet, and any other action shows the no-connection
        // toast.
        networkStateReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (Broadcast.NETWORK_STATE.action.equals(intent.getAction()))
                {
                    if (!isInitDone)
                    {
                        getTagData();
                    }
                }
                else
                {
                    addNoNetworkView();
                }
            }
        };
        // This is the only place that triggers getTagData, so tags are fetched only when a
        // network-state broadcast arrives.
        Broadcast.NETWORK_STATE.registerReceiver(networkStateReceiver);
        Broadcast.NO_NETWORK_STATE.registerReceiver(networkStateReceiver);
    }

    @Override
    public boolean isContentValid(boolean showError)
    {
        // Uses the same content check as the second step of isValid.
        return InputChecker.isValid(contentInput, R.string.content_is_empty, showError);
    }

    @Override
    public boolean isTitleValid(boolean showError)
    {
        // A missing view counts as invalid, so validation before initViews fails instead of
        // throwing.
        if (null == titleInput)
        {
            return false;
        }

        // The title is trimmed first, so a title of only spaces counts as empty.
        String title = getText(titleInput);

        if (TextUtils.isEmpty(title))
        {
            if (showError)
            {
                ToastUtils.showToast(getResources().getString(R.string.title_is_empty));
            }
            return false;
        }

        if (hasSpacialString(title))
        {
            if (showError)
            {
                ToastUtils.showToast(getResources().getString(R.string.upload_title_has_spacial));
            }
            return false;
        }

        return true;
    }

    @Override
    public boolean isValid(boolean showError)
    {
        // The checks short-circuit in order title, content, video path, so with showError only the
        // first failing field shows a toast.
        return isTitleValid(showError)
                && InputChecker.isValid(contentInput, R.string.content_is_empty, showError)
                && InputChecker.isValid(path, ResourceUtils.getString(R.string.upload_errorinfo_select_video), showError);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed pick leaves path and thumbPath unchanged.
        if (Activity.RESULT_OK != resultCode)
        {
            return;
        }
        switch (requestCode)
        {
            case SELECT_VIDEO:
                // The picker returns the video path and a second URL, kept as thumbPath and later
                // sent as the picture.
                path = intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL");
                thumbPath = intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL");
                Glide.with(mContext).load(path).override(THUMB_IMAGE_WIDTH, THUMB_IMAGE_HEIGHT).placeholder(R.drawable.forum_loading_default).error(R.drawable.forum_loading_default).into(thumbImage);
                // Choosing a video may complete the form, so the send button state is recomputed.
                updateSendBtnState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.tag)
        {
            Logger2.info(TAG, "View onClick: tag");
            // The tag dialog is built on first click and reused; its column count is fixed then,
            // so tag data arriving later does not change it.
            if (tagDialog == null)
            {
                initTagDialog();
            }
            tagDialog.show(
                    getDayOrNight(),
                    getActivity(),
                    "category");
        }
        else if (id == R.id.btn_cancel)
        {
            Logger2.info(TAG, "View onClick: btn_cancel");
            // getActivity() is null once the fragment is detached, so finishing is skipped in that
            // case.
            if (getActivity() != null)
            {
                getActivity().finish();
            }
        }
        else if (id == R.id.thumb_image)
        {
            Logger2.info(TAG, "View onClick: thumb_image");
            selectVideo();
        }
    }

    @Override
    public void onConfirm()
    {
        // Without a network only a toast is shown; nothing is validated or saved.
        if (!NetworkUtils.isNetworkAvailable(getActivity()))
        {
            addNoNetworkView();
            return;
        }
        if (isValid(true))
        {
            String title = getText(titleInput);
            // Title and content are copied into the draft result as well as into the upload
            // request.
            result.setTitle(title);
            String content = contentInput.getText().toString();
            result.setContent(content);
            Intent intent = new Intent(getActivity(), UploadService.class);
            // The upload request carries the user name, current nickname, video path, category id,
            // title, picture path, introduction and three switch flags, each switch encoded as "1"
            // when on and "0" when off.
            UploadTrackResult.Builder builder = new UploadTrackResult.Builder()
                    .uid(userId)
                    .imgUrl(maskIcon)
                    .nick(maskName)
                    .nickId(maskId)
                    .clientpath(path)
                    .categoryId(getType().getId())
                    .title(title)
                    .pic(thumbPath)
                    .introduction(content)
                    .isOpen(mGuestVisible.getState() ? "1" : "0")
                    .isShare(mShared.getState() ? "1" : "0")
                    .isDown(mDownloadable.getState() ? "1" : "0");
            if (null != currentTagChild)
            {
                builder.labelid(currentTagChild.getLableId());
            }
            UploadTrackResult trackResult = builder.build();
            // The track result is created with state 0 before UploadService receives it.
            trackResult.setState(0);
            intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT", trackResult);
            getActivity().startService(intent);
            // The loading indicator stays up until the upload-check broadcast arrives and
            // requestData or checkDataFail runs.
            startLoading(R.string.file_upload_check_loading);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        dataModel = new CommonGetModel(getActivity());
        // Registers this fragment as the listener, so network answers for this model reach
        // onMessageResponse.
        dataModel.addMessageResponse(this);
        // Replaces the empty user id from the initializer block; onConfirm sends this value as
        // uid.
        userId = UserInfo.getUserName();
        // Registered here and unregistered in onDestroy, so check results are received for the
        // fragment's whole lifetime.
        registerUploadCheckBroadcast();
    }

    @Override
    public void onDestroy()
    {
        // Both receivers are unregistered and their fields cleared before the base teardown, so no
        // broadcast can reach the fragment afterwards.
        unregisterUploadBroadcast();
        if (null != networkStateReceiver)
        {
            Broadcast.unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMessageResponse(String url, String response, int errcode)
    {
        try
        {
            JSONObject json = new JSONObject(response);
            // A missing code defaults to "-1" and so takes the error branch.
            String code = json.optString("code", "-1");
            if (code.equals("1"))
            {
                // A successful answer for any request key other than "tag" is ignored and does not
                // end the loading state.
                if ("tag".equals(url))
                {
                    parseTagData(json);
                }
            }
            else
            {
                // The server's desc text is shown when present, else a generic network error
                // message.
                String msg = json.optString("desc", ResourceUtils.getString(R.string.net_request_error));
                doSomeOnError(msg);
            }
        }
        catch (Exception e)
        {
            Logger2.error(TAG, "---onMessageResponse Exception---" + e.getMessage());
            doSomeOnError(ResourceUtils.getString(R.string.net_request_error));
        }
    }

    @Override
    public void saveExtTo(DraftResult result)
    {
        try
        {
            JSONObject ext2 = new JSONObject();
            // Keys must match those read in initViewByDraft; videoProtocol is written with a fixed
            // "1" but not read back in this class.
            ext2.put("videoThumbPath", thumbPath);
            ext2.put("videoPath", path);
            ext2.put("videoDownloadAble", this.mDownloadable.getState() ? "1" : "0");
            ext2.put("videoProtocol", "1");
            result.setExt2(ext2.toString());
        }
        catch (JSONException e)
        {
            Logger2.error(TAG, "---saveExtTo JSONException---" + e.getMessage());
            // Rethrowing makes a failed ext2 build fail the save rather than store a draft without
            // video data.
            throw new IllegalStateException(e);
        }

    }

    @Override
    public void updateNickName(Nick nick)
    {
        // A null nickname is ignored, leaving the previous mask values in place.
        if (null != nick)
        {
            maskId = nick.getMaskId();
            maskName = nick.getMaskName();
            maskIcon = nick.getAvatarUrl();
            // The draft result gets the new mask too, so a saved draft keeps the chosen nickname.
            result.setMaskId(nick.getMaskId());
            result.setMaskName(nick.getMaskName());
            mSendBy.setValue(nick);
        }
    }

    @Override
    public void updateSendBtnState()
    {
        ((AnswerActivity)getActivity()).setSendBtnEnabled(isValid(false));
    }

    private void addNoNetworkView()
    {
        ToastUtils.showToast(R.string.no_connection_prompt);
    }

    private DataWheelAdapter createCategoryFirstWheelAdapter()
    {
        return new DataWheelAdapter(getActivity()) {

            @Override
            public int getCurrentShowPosition()
            {
                // Starts the wheel at the middle item: 5 tags give position 2, 4 tags give 2, and
                // an empty list gives 0.
                return tag_infos.size() / 2;
            }

            @Override
            public CharSequence getItemText(int index)
            {
                return tag_infos.get(index).getValue();
            }

            @Override
            public int getItemsCount()
            {
                return tag_infos.size();
            }

        };
    }

    /**
     * Builds the second column from the children of top-level tag index; the index must be within
     * lstTags, as this adapter does not check it.
     */
    private DataWheelAdapter createCategorySecondWheelAdapter(final int index)
    {
        return new DataWheelAdapter(getActivity()) {

            @Override
            public int getCurrentShowPosition()
            {
                // Same middle-start rule as the first column, applied to the chosen tag's
                // children.
                return lstTags.get(index).size() / 2;
            }

            @Override
            public CharSequence getItemText(int i)
            {
                return lstTags.get(index).get(i).getName();
            }

            @Override
            public int getItemsCount()
            {
                return lstTags.get(index).size();
            }

        };
    }

    private void doSomeOnError(String msg)
    {
        // Always ends loading, but shows a toast only for a non-empty message.
        endLoading();
        if (!TextUtils.isEmpty(msg))
        {
            ToastUtils.showToast(msg);
        }
    }

    private void getTagData()
    {
        // Loading is started before the network check, so the offline branch must end it, which
        // tipNetWorkError does.
        startLoading(R.string.infos_loading);
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            String url = UrlSet.getTagListUrl();
            // The key "tag" is what onMessageResponse checks to route the answer to parseTagData.
            dataModel.getRequest("tag", url, false);
        }
        else
        {
            tipNetWorkError();
        }
    }

    private String getText(TextView view)
    {
        // Trims leading and trailing whitespace; isTitleValid and onConfirm both read the title
        // this way.
        return view.getText().toString().trim();
    }

    private void initTagDialog()
    {
        // Starts as a one-column picker; a second column is added below only when the first tag
        // group has children.
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder().setCyclic(false).setTitleStringId(
                ResourceUtils.getString(R.string.select_label)).setType(Type.COLUMN_ONE).setUpdateChangeListener(0,
                new OnUpdateChangeListenerZeroImpl()).setCallBack(new OnDataSetListenerImpl());
        // Only lstTags.get(0) is checked, so the column count follows the first tag group; when no
        // tags are loaded yet the dialog stays one column.
        if (null != lstTags && !lstTags.isEmpty())
        {
            ArrayList<TagListLabelObj> firstObjs = lstTags.get(0);
            if (null != firstObjs && !firstObjs.isEmpty())
            {
                builder.setType(Type.COLUMN_TWO).setUpdateChangeListener(1, new OnUpdateChangeListenerOneImpl());
            }
        }
        tagDialog = builder.build();
    }

    private View initViews()
    {
        root = (LinearLayout)inflate(R.layout.activity_upload_video_info);
        mSendBy = (SendByView) root.findViewById(R.id.send_by);
        llContent = (LinearLayout) root.findViewById(R.id.ll_content);
        titleInput = (EditText) root.findViewById(R.id.upload_title);
        contentInput = (EditText) root.findViewById(R.id.upload_introduction);
        tagView = (SendToView) root.findViewById(R.id.tag);
        mGuestVisible = (Switcher) root.findViewById(R.id.guest_visible);
        mShared = (Switcher) root.findViewById(R.id.shared);
        mDownloadable = (Switcher) root.findViewById(R.id.downloadable);
        // Both switches start hidden; the guest switch is shown again below when the section
        // allows hidden posts, and the share switch stays hidden.
        mGuestVisible.setVisibility(View.GONE);
        mShared.setVisibility(View.GONE);
        if (BbsAuthority.POST_HIDE.isAllowable(getSection()))
        {
            mGuestVisible.setVisibility(View.VISIBLE);
        }
        else
        {
            mGuestVisible.setVisibility(View.GONE);
        }
        // The tag row is hidden here, and nothing in this class makes it visible again.
        tagView.setVisibility(View.GONE);
        mConcealable = (Switcher)root.findViewById(R.id.allow_conceal);
        if (BbsAuthority.POST_CONCEAL.isAllowable(getSection()))
        {
            mConcealable.setVisibility(View.VISIBLE);
        }
        else
        {
            mConcealable.setVisibility(View.GONE);
        }

        thumbImage = (ImageView) root.findViewById(R.id.thumb_image);
        thumbImage.setOnClickListener(this);
        contentInput.setMinLines(3);
        keyBoardView = (XsKeyBoardView) root.findViewById(R.id.keyboard);
        keyBoardView.setPhotoIconVisible(View.GONE);
        keyBoardView.setAtIconVisible(View.GONE);
        // Each non-matching fid before a match calls setGuestState(false); a match turns the guest
        // switch on and stops the loop. With an empty config list neither call happens.
        for (String fid : ConfigInfoManager.Companion.getDefaultVisitorAbleConfig())
        {
            if (fid.equals(getSection().getFid()))
            {
                mGuestVisible.setState(true);
                break;
            }
            setGuestState(false);
        }
        return root;
    }

    /**
     * 判断坐标是否合法
     *
     * @param list  队列
     * @param index 坐标
     * @return 是否合法
     */
    private boolean isCorrectIndex(List list, int index)
    {
        // Checks only null and upper bound: a list of size 3 accepts index 2 and rejects index 3.
        return list != null && list.size() > index;
    }

    /**
     * 判断字符串中是否有特殊字符 有的情况 返回 true
     *
     * @param string 要校验的字符串
     * @return boolean
     */
    public static boolean hasSpacialString(String string)
    {
        // matches() needs the whole string to fit, so the pattern returns true when any of @ $ % ^
        // & * appears in a single-line string: "a$b" gives true and "abc" gives false.
        String regEx = ".*[@$%^&*].*?";
        Pattern pattern = Pattern.compile(regEx);
        return pattern.matcher(string).matches();
    }

    private void parseTagData(JSONObject json)
    {
        // Each top-level tag adds its id-name pair to tag_infos and its child list to lstTags at
        // the same index.
        ArrayList<VideoTagList> lst_tags = VideoPublicParsers.getTagListResult(json);
        if (lst_tags != null)
        {
            for (VideoTagList videoTagList : lst_tags)
            {
                BasicNameValuePair nameValuePair = new BasicNameValuePair(videoTagList.getLableId(),
                        videoTagList.getName());
                tag_infos.add(nameValuePair);
                lstTags.add(videoTagList.getTags());
            }
            // Set only when the parser returned a list, so a failed parse lets the next network
            // broadcast retry.
            isInitDone = true;
        }
        // Loading ends whether or not parsing produced a list.
        endLoading();
    }

    private void registerUploadCheckBroadcast()
    {
        // The null check keeps a second call from registering a second receiver.
        if (null == uploadCheckBroadcastReceiver)
        {
            uploadCheckBroadcastReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    // The check result, file name and uuid all come from the broadcast; the name
                    // and uuid are stored first, so they are set before requestData builds the
                    // parameters through getParams.
                    boolean state = intent.getBooleanExtra("checkstate", false);
                    videoFileName = intent.getStringExtra("videoFileName");
                    videoUuid = intent.getStringExtra("videoUuid");
                    if (state)
                    {
                        // A passed check continues with the base class request; a failed one ends
                        // loading and shows a toast.
                        requestData(null);
                    }
                    else
                    {
                        checkDataFail();
                    }
                }

            };
            Broadcast.UPLOAD_CHECK.registerReceiver(uploadCheckBroadcastReceiver);
        }
    }

    private void selectVideo()
    {
        // Hands the picker intent and the SELECT_VIDEO request code to XsPermission.checkStorage;
        // a result with that code is handled in onActivityResult.
        XsPermission.checkStorage(this, ActivitySkipUtils.getIntent(getActivity(), XsIntent.Video
                .VIDEO_SELECTVIDEOACTIVITY), SELECT_VIDEO);
    }

    private void tipNetWorkError()
    {
        endLoading();
        addNoNetworkView();
    }

    private void unregisterUploadBroadcast()
    {
        if (null != uploadCheckBroadcastReceiver)
        {
            Broadcast.unregisterReceiver(uploadCheckBroadcastReceiver);
            uploadCheckBroadcastReceiver = null;
        }
    }

    private void updateCategoryUi(int index1, int index2)
    {
        // The first index sets the section text; the second is applied only when it is in range
        // for that group's children, so a one-column pick leaves currentTagChild unchanged.
        if (isCorrectIndex(tag_infos, index1))
        {
            // tag_infos and lstTags share indexes, so index1 names the same top-level tag in both
            // lists.
            String tagName = tag_infos.get(index1).getValue();
            tagView.setSection(tagName);
            if (isCorrectIndex(lstTags, index1))
            {
                ArrayList<TagListLabelObj> tags = lstTags.get(index1);
                if (isCorrectIndex(tags, index2))
                {
                    currentTagChild = tags.get(index2);
                    tagName = currentTagChild.getName();
                    tagView.setType(tagName);
                }
            }
        }
    }

    public void checkDataFail()
    {
        endLoading();
        ToastUtils.showToast(R.string.file_upload_check_fail);
    }

    @Override
    public Map<String, String> getParams(List<String> picUuids)
    {
        Map<String, String> parameter = super.getParams(picUuids);
        // Adds the uuid and file name set by the upload-check receiver, plus the download flag as
        // "1" or "0", to the base parameters.
        parameter.put("videoUuid", videoUuid);
        parameter.put("videoFileName", videoFileName);
        parameter.put("isDownloadable", mDownloadable.getState() ? "1" : "0");
        return parameter;
    }

    /**
     * 描述: 数据设置监听类
     */
    public class OnDataSetListenerImpl implements OnDataSetListener
    {
        private OnDataSetListenerImpl()
        {
        }

        @Override
        public void onDateSet(DataPickerDialog dialog, int index1, int index2, int index3, int index4, int index5)
        {
            // Only the first two column indexes are used; the rest are ignored.
            updateCategoryUi(index1, index2);
        }
    }

    /**
     * 描述: 更新改变监听类（1）
     */
    public class OnUpdateChangeListenerOneImpl implements OnUpdateChangeListener
    {
        private OnUpdateChangeListenerOneImpl()
        {
        }

        @Override
        public DataWheelAdapter onUpdateData(int... params)
        {
            // params[0] is the selected first-column index, used to build the matching
            // second-column adapter.
            return createCategorySecondWheelAdapter(params[0]);
        }
    }

    /**
     * 描述: 更新改变监听类（0）
     */
    public class OnUpdateChangeListenerZeroImpl implements OnUpdateChangeListener
    {
        private OnUpdateChangeListenerZeroImpl()
        {
        }

        @Override
        public DataWheelAdapter onUpdateData(int... params)
        {
            // Ignores params and always returns an adapter over all top-level tags.
            return createCategoryFirstWheelAdapter();
        }
    }
}
