/*
 * Runs a feedback screen where the user writes up to 500 characters, attaches up to four images,
 * and can pick local log files and switch the account option on. On submit, onConfirm either posts
 * directly through the inherited sendPost("suggest") when nothing needs uploading, or zips the
 * ticked logs and hands images and zips to mBBSFileUploader. The uploader's success callback goes
 * to requestData. requestData posts a new JSON feedback through handleConfirm when no sugId came
 * with the activity intent, or a reply to that suggestion through handleAddSuggestion. Both report
 * success through myHandler, which stops the loading state, shows a toast and closes the screen.
 */
package com.huawei.it.xinsheng.app.mine.fragment;

import app.list.FileSelectAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.FileBean;
import com.huawei.it.xinsheng.app.mine.bean.SugReplyResult;
import com.huawei.it.xinsheng.app.mine.bean.SugResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSReplyCardFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.request.module.CommonRequestHelper;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.WrapListView;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.MediaContainer;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;

import app.android.ThreadUtils;
import http.MediaTypes;
import toast.ToastUtils;
import app.listener.OnChangeListener;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.AndroidUtils;
import app.utils.NetworkUtils;
import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;
import z.td.component.utils.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 意见反馈界面
 * 
 */
public class FeedBackFragment extends BBSReplyCardFragment {

    /**
     * Message code sent to myHandler once a feedback or reply request succeeds; the handler ends
     * loading and closes the screen.
     */
    public static final int UPLOAD_SUCCESSED = 0;
    private TextView tvWordLimit;
    private TextView tvImageLimit;
    /**
     * Mirrors the account switch: false at start, then set to whatever slideAccount reports, and
     * sent as the "anonymity" field in handleConfirm.
     */
    private boolean isAnonymous = false; // true 匿名  false 非匿名
    private Button btnSubmit; // 提交按钮
    private SlipButton slideUploadLog; // 是否要上传日志
    private SlipButton slideAccount; //上传账号
    /**
     * Absolute paths of the ticked log files, rebuilt on every submit; deleteLogZip checks it to
     * decide whether a zip exists to remove.
     */
    private ArrayList<String> selectedFiles = new ArrayList<>(); // 选中要上传的日志文件路径
    private TextView tvUploadExplain; // 日志上传说明
    private TextView tvAccountExplain; // 账号上传说明
    private WrapListView lvFileSelect; // 日志列表
    private FileSelectAdapter adapter; // 日志列表适配器
    private LinearLayout llUploadAccount; // 上传账号布局
    /**
     * Built by initLogFile and shared with the adapter, so selection flags toggled in the list are
     * the same ones onConfirm reads.
     */
    private List<FileBean> fileList; // 日志列表数据
    /**
     * Filled one id at a time by the uploader's onPhotoUploaded callback and never cleared here,
     * so a retry after a failure keeps earlier ids.
     */
    private ArrayList<String> imageIds = new ArrayList<>(); // 已上传的附件图片id(多张)
    private String sugId; // 建议id
    /**
     * Runs on the main thread so the network callbacks can end loading, show toasts and finish the
     * fragment through plain message codes.
     */
    private @SuppressLint("HandlerLeak") Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // For user type 1 the activity result is set to OK before finishing, so the caller
                // can react.
                case UPLOAD_SUCCESSED:
                    endLoading();
                    ToastUtils.showToast(R.string.suggestion_upload_successed);
                    if (UserInfo.getUserType() == 1) {
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                    finish();
                    break;
                // Codes 10 and 8 only end loading and show their failure toasts; the screen stays
                // open for another try.
                case 10:
                    endLoading();
                    ToastUtils.showToast(R.string.upload_pack_failed);
                    break;
                case 8:
                    endLoading();
                    ToastUtils.showToast(R.string.upload_log_failed);
                    break;
                // Code 7 triggers the plain post path without any attachments.
                case 7:
                    sendPost("suggest");
                    break;
            }

        }
    };

    private TextView tv_upload_log;

    private TextView tv_upload_accout;

    /**
     * 构造
     */
    public FeedBackFragment() {
        // Sets the inherited reply type to 3 for this screen.
        ttype = 3;
    }

    /**
     * Removes the zipped logs after an upload attempt, success or failure. It does nothing when no
     * log was chosen, since no zip was made in that case.
     */
    private void deleteLogZip() {
        if (!selectedFiles.isEmpty()) {
            DiskLogUtils.deleteZipLog();
        }
    }

    /**
     * Reply path for an existing suggestion. The mask fields come from the inherited result, the
     * attachment ids are packed by getAttachInfo, and a timestamp is added before the request.
     */
    private void handleAddSuggestion(List<String> imageIds) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("suggestId", sugId);
        map.put("maskId", result.getMaskId());
        map.put("maskName", result.getMaskName());
        map.put("content", EditUtils.getText(contentInput));
        map.put("attachId", getAttachInfo(imageIds));
        map.put("versionCode", String.valueOf(AndroidUtils.getVersionCode()));
        map.put("uid", UserInfo.getUserId("28"));
        setTimestamp(map);
        startLoading(R.string.requesting_data);
        CommonRequestHelper.Companion.suggestReplyRequest().putAll(map).execute(new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                // Rebuilds the new reply from the local text and the server's endTime so the
                // caller can show it without reloading. isadmin is fixed to "0".
                SugReplyResult result = new SugReplyResult();
                result.setContent(contentInput.getText().toString());
                result.setcTime(response.optString("endTime", ""));
                result.setIsadmin("0");

                // attachInfo is parsed only when present and not JSON null; otherwise the reply
                // carries no attachments.
                if (!response.isNull("attachInfo")) {
                    JSONArray attachAray = response.optJSONArray("attachInfo");
                    result.setAttachInfo(new SugResult().parseImage(attachAray));
                }

                // The reply travels back in the "response" extra. The handler message then runs
                // the shared success steps.
                Intent data = new Intent();
                data.putExtra("response", result);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
                myHandler.sendEmptyMessage(UPLOAD_SUCCESSED);
            }

            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                ToastUtils.showToast(errorMsg);
                endLoading();
            }
        });
    }

    /**
     * New-feedback path. The map is serialized with Gson into a JSON body, so attachmentIds and
     * imageIds go out as arrays and anonymity as a boolean.
     */
    private void handleConfirm(List<String> imageIds) {
        Map<String, Object> params = new HashMap<String, Object>();
        // An empty input is replaced with a fixed placeholder text, so a submit that only carries
        // logs still has content.
        String content = EditUtils.isEmpty(contentInput) ? "《异常日志附件》" : EditUtils.getText(contentInput);
        params.put("content", content);
        // attachmentIds are the ids passed in by the uploader. The imageIds field below holds the
        // ids gathered per photo.
        params.put("attachmentIds", imageIds);
        params.put("anonymity", isAnonymous);
        params.put("appVersion", String.valueOf(AndroidUtils.getVersionCode()));
        params.put("deviceModel", Build.MODEL);
        params.put("systemType", "ANDROID");
        params.put("systemVersion", Build.VERSION.RELEASE);
        params.put("imageIds", this.imageIds);
        startLoading(R.string.requesting_data);
        Requester.reqJson(
                ThreadUtils.getContext(),
                UrlManager.postFeedbackUrl(),
                MediaTypes.JSON,
                new Gson().toJson(params),
                new HttpResponseCallback<JSONObject>() {

                    @Override
                    public void onResponseClass(JSONObject response) {
                        super.onResponseClass(response);
                        myHandler.sendEmptyMessage(UPLOAD_SUCCESSED);

                    }

                    @Override
                    public void onErrorResponse(int errorCode, String errorMsg) {
                        super.onErrorResponse(errorCode, errorMsg);
                        ToastUtils.showToast(errorMsg);
                        endLoading();
                    }
                });
    }

    /**
     * Lists the log directory into fileList, sorted newest name first. If the directory is
     * missing, fileList stays empty, and selecting or submitting then finds nothing.
     */
    private void initLogFile() {
        fileList = new ArrayList<>();
        File file = new File(FilePath.LOG_PATH_SCAN);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File subFile : files) {
                // Skips any entry whose name appears inside the string "tmp", such as a file
                // called "tmp".
                if (!"tmp".contains(subFile.getName())) {
                    FileBean bean = new FileBean();
                    bean.setPath(subFile.getAbsolutePath());
                    // The shown name comes from DiskLogUtils.getRealName, and the sort uses this
                    // name, not the file name on disk.
                    bean.setName(DiskLogUtils.getRealName(subFile.getName()));
                    bean.setSelected(false);
                    fileList.add(bean);
                }
            }
        }

        // Sorts in descending order. With the names "a" and "b", "b" comes first, and it is the
        // entry initViewData preselects.
        Collections.sort(fileList, new FileNameComparator());
    }

    /**
     * Toggles the selection of one row and refreshes the list. Divider rows are ignored, and an
     * empty list returns early so position 0 is never read.
     */
    private void onSelectedFileBean(int position) {
        if (fileList.size() == 0) {
            return;
        }
        FileBean bean = fileList.get(position);
        if (!bean.isDividers()) {
            bean.setSelected(!bean.isSelected());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * true shows the file list with the time-selection hint; false hides the list and shows the
     * general log explanation.
     */
    private void setUploadFileState(boolean changeState) {
        tvUploadExplain.setText(ResourceUtils.getString(changeState ? R.string.feedback_select_time_hint : R.string.upload_log_explain));
        lvFileSelect.setVisibility(changeState ? View.VISIBLE : View.GONE);
    }

    /**
     * 布局id
     * 
     * @return 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void initAdductionView() {
        // Puts the preset text after a line separator and moves the cursor to 0, so the user types
        // above it. Face codes are turned into spans first.
        if (!TextUtils.isEmpty(adduction)) {
            contentInput.setText(ExpressionManager.handleFaceSpannable(contentInput, System.lineSeparator() + adduction));
            contentInput.setSelection(0);
        }
    }

    /**
     * 初始化入口
     * 
     * @param savedInstanceState 参数
     * @return 内容视图
     */
    @Override
    public View initContentView(Bundle savedInstanceState) {
        View view = inflate(getLayoutId());
        contentInput = view.findViewById(R.id.input_content_send_post_bbs);
        tvWordLimit = view.findViewById(R.id.tv_word_limit);
        slideUploadLog = view.findViewById(R.id.slide_upload_log);
        slideAccount = view.findViewById(R.id.slide_up_account);
        btnSubmit = view.findViewById(R.id.btn_submit);
        llUploadAccount = view.findViewById(R.id.ll_upload_account);
        tvAccountExplain = view.findViewById(R.id.tv_account_explain);
        tvUploadExplain = view.findViewById(R.id.tv_upload_explain);
        lvFileSelect = view.findViewById(R.id.lv_file_select);
        tvImageLimit = view.findViewById(R.id.tv_image_limit);
        tv_upload_log = view.findViewById(R.id.tv_upload_log);
        tv_upload_accout = view.findViewById(R.id.tv_upload_accout);
        // 初始化附件容器
        fileContainer = view.findViewById(R.id.file_container);
        fileContainer.setFragment(this);
        fileContainer.update();
        // 游客不能上传账号
        llUploadAccount.setVisibility(UserInfo.isVisitor() ? View.GONE : View.VISIBLE);
        tvAccountExplain.setVisibility(UserInfo.isVisitor() ? View.GONE : View.VISIBLE);
        // 非匿名发帖
        slideAccount.setChangeState(isAnonymous);
        // 设置输入限制
        contentLength = 500;
        return view;
    }

    /**
     * 页面数据初始化
     */
    @Override
    public void initViewData() {
        // 日志初始化
        initLogFile();
        // 初始化草稿箱
        if (!UserInfo.isVisitor()) {
            initDraftData();
        }

        // 附件空间上限10M
        personalSpace = 10 * 1024 * 1024;
        updateAuthority();
        // lvFileSelect
        adapter = new FileSelectAdapter(mContext, fileList);
        lvFileSelect.setAdapter(adapter);
        // Log upload starts switched on. The list is then shown directly through
        // setUploadFileState(true), and the first sorted log is ticked.
        slideUploadLog.setCheckedSilently(true);
        setUploadFileState(true);
        onSelectedFileBean(0);
    }

    /**
     * 初始化事件监听
     */
    @Override
    public void initViewListener() {
        setEditListener();
        // 设置lvFileSelect列表点击事件
        lvFileSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UemTracker.trackEvent(parent, view, position);
                Logger2.debug(TAG, "onItemClick position:" + position);
                onSelectedFileBean(position);
            }
        });
        // 设置提交按钮监听
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.debug(TAG, "View onClick: btnSubmit");
                onConfirm();
            }
        });

        fileContainer.setOnAttachChangeListener(new FileContainer.OnAttachChangeListener() {
            @Override
            public void onAttachChange() {
                // Shows the current picture count against the fixed maximum, for example "2/4".
                tvImageLimit.setText(fileContainer.getCurPictureNum() + "/" + 4);
            }

        });

        fileContainer.setOnAddButtonClickListener(new MediaContainer.OnAddButtonClickListener() {
            @Override
            public void onAddButtonClick() {
                // Passes the current count, the allowed total and the already chosen images so the
                // gallery can limit and preselect.
                openGallery(fileContainer.getCurPictureNum(), fileContainer.getAllPictureNum(fileContainer.getMaxNum()), fileContainer.getImages());//传递图片列表数据和已选图片的数量
            }
        });
    }

    @Override
    public boolean isSaveToDraftBox() {
        return false;
    }

    @Override
    public void onConfirm() {
        if (TextUtils.isEmpty(EditUtils.getText(contentInput))) {
            ToastUtils.showToast(R.string.content_is_empty);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }
        // 重新提交时不沿用上次选中的日志
        selectedFiles.clear();
        // Logs are collected only while the log switch is on; ticks in a hidden list are ignored.
        if (slideUploadLog.getChangeState()) {
            for (FileBean fileBean : fileList) {
                if (fileBean.isSelected()) {
                    selectedFiles.add(fileBean.getPath());
                }
            }
        }

        // 发帖，回复
        if (selectedFiles.isEmpty() && fileContainer.isEmpty()) {
            sendPost("suggest"); //无须上传文件
        } else {
            // Stays an empty list when only images are sent, so the uploader gets no zip.
            List<String> zipList = Collections.emptyList();
            if (!selectedFiles.isEmpty()) {
                // The files are zipped first; getLogList then returns what will be uploaded.
                // deleteLogZip removes it later in both uploader callbacks.
                DiskLogUtils.zipFiles(selectedFiles);
                zipList = DiskLogUtils.getLogList();
            }
            startLoading(R.string.requesting_data);
            // Results come back asynchronously through mBBSFileUploader, whose success callback
            // goes on to requestData.
            mBBSFileUploader.upload("suggest", fileContainer.getImages(), zipList,null, "", UrlManager.postFeedbackImageUploadUrl(), UrlManager.postFeedbackFileUploadUrl());
        }
    }

    /**
     * fragment初始化完成回调
     *
     * @param savedInstanceState 参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取建议id
        sugId = getActivity().getIntent().getStringExtra("sugId");
    }

    @Override
    public void requestData(List<String> imageIds) {
        if (TextUtils.isEmpty(sugId)) {
            handleConfirm(imageIds);
        } else {
            handleAddSuggestion(imageIds);
        }
    }

    public void setEditListener() {

        contentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Keyboard follows focus: shown on gain, hidden for contentInput on loss.
                    SoftKeyboardUtil.showSoftKeyboard(mContext);
                } else {
                    SoftKeyboardUtil.hideSoftKeyboard(mContext, contentInput);
                }
            }
        });

        contentInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence ch, int start, int before, int count) {
                // Submit is enabled only while the input is non-empty, and the counter shows the
                // current length against contentLength.
                btnSubmit.setEnabled(!EditUtils.isEmpty(contentInput));
                tvWordLimit.setText(ch.length() + "/" + contentLength);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        contentInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps the parent from stealing the gesture so the input can scroll inside a
                // scrolling layout. Release on ACTION_UP gives control back, and returning false
                // lets the input still handle the touch.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        slideUploadLog.setOnChangedListener(new OnChangeListener() {
            @Override
            public void onChanged(boolean changeState) {
                setUploadFileState(changeState);
                // The label color changes only in day mode.
                if (ModeInfo.isDay()) {
                    tv_upload_log.setTextColor(getResources().getColor(changeState ? R.color.common_title : R.color.common_title_night));
                }
            }
        });

        slideAccount.setOnChangedListener(new OnChangeListener() {
            @Override
            public void onChanged(final boolean changeState) {
                // Turning the switch on asks for confirmation; cancelling turns it back off.
                // isAnonymous is set right away, before the dialog is answered.
                if (changeState) {
                    QueryDialog.Companion.show(mContext, R.string.upload_by_accout_tips, new QueryDialog.OnQueryListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {
                            slideAccount.setChangeState(false);
                        }
                    });
                }
                isAnonymous = changeState;
                tv_upload_accout.setTextColor(getResources().getColor(changeState ? R.color.common_title : R.color.common_title_night));
            }
        });
    }

    @Override
    public boolean setVisitorContentLength() { // 游客输入
        return true;
    }

    @Override
    public void updateAuthority() {
        // Caps attachments at four images and keeps the image area always visible; the counter and
        // gallery call rely on this cap.
        fileContainer.setMaxNum(4);
        fileContainer.setImageAlwaysShow();
    }

    /**
     * Uploader whose callbacks link the upload to the request step. Uploaded photos leave the
     * container one at a time, and the final callbacks clean up the zip before continuing or
     * failing.
     */
    private BBSFileUploader mBBSFileUploader = new BBSFileUploader() {

        @Override
        public void onUploadedFailed(List<String> fails, String errorMsg) {
            deleteLogZip();
            handleFailed(errorMsg);
        }

        @Override
        public void onUploadedSuccessful(List<String> images, List<JSONObject> logs) {
            deleteLogZip();
            requestData(images);
        }

        @Override
        public void onPhotoUploaded(PhotoBean photo, String Id) {
            // Each confirmed photo's id is kept for the imageIds field, and the photo is removed
            // so a retry does not send it again.
            imageIds.add(Id);
            fileContainer.removePhoto(photo); // 移除已上传的图片

        }
    };

    /**
     * 日志文件按名称降序比较
     *
     */
    public class FileNameComparator implements Comparator<FileBean> {

        @Override
        public int compare(FileBean file1, FileBean file2) {
            // Swaps the arguments to sort in descending order: compare("a","b") gives
            // "b".compareTo("a") > 0, so "a" sorts after "b".
            return compareByNameDesc(file1, file2);
        }

        public int compareByNameDesc(FileBean f1, FileBean f2) {
            return f2.getName().compareTo(f1.getName());
        }
    }


}
