/*
 * Backs the rich-text body field of the post form. create builds a RichEditor and wires its focus,
 * text, click and cover listeners into the fragment's keyboard toolbar. The constructor registers
 * receivers for video upload check and progress broadcasts, and onDestroy unregisters them. Each
 * inserted video goes to UploadService, and uploadVideoViewMap keeps its client path against its
 * MediaView so that later broadcasts can update the right view. uploadFile sends the editor's
 * images through mBBSFileUploader, whose success callback asks the fragment to send the post.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.SectionBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.UploadTrackAdapter;
import com.huawei.it.xinsheng.lib.publics.video.service.UploadService;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.richeditor.MediaView;
import com.huawei.it.xinsheng.lib.publics.widget.richeditor.RichEditor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import toast.ToastUtils;

import app.utils.NetworkUtils;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

public class RichContentView extends BasePostView {
    private static final String TAG = RichContentView.class.getSimpleName();
    private RichEditor mRichEditor;
    /**
     * 是否是草稿
     */
    private boolean isSaveDraft = false;
    private BroadcastReceiver uploadCheckBroadcastReceiver;
    private BroadcastReceiver uploadProgressBroadcastReceiver;
    /**
     * Keyed by local client path and filled by uploadVideo; checkDataFail and updateProgress read
     * it to map a broadcast back to its MediaView.
     */
    private final HashMap<String, MediaView> uploadVideoViewMap = new HashMap<>();

    @Override
    public ArrayList<PhotoBean> getImages() {
        return mRichEditor.getImages();
    }

    public RichContentView(PostFragment f, PostTypeBean.FieldsDTO fieldsDTO) {
        super(f, fieldsDTO);
        // Receivers are registered here, before create runs, so they stay active until onDestroy
        // unregisters them.
        registerUploadCheckBroadcast();
        registerUploadProgressBroadcast();
    }

    private void checkDataFail(UploadTrackResult uploadTrackResult) {
        // A result whose client path was never passed to uploadVideo is ignored with no toast.
        final MediaView mediaView = uploadVideoViewMap.get(uploadTrackResult.getClientpath());
        if (mediaView == null) {
            return;
        }
        mRichEditor.setUpLoadVideoFail(mediaView);
        ToastUtils.showToast(R.string.file_upload_check_fail);
    }


    /**
     * On status "0" with a data object, the returned cover id and url are stored on the bean. Any
     * other response still calls changeCover with the bean as it is. Both the response and the
     * error paths end the loading state that changeCover started, keyed by the capture file's
     * absolute path.
     */
    private HttpResponseCallback getVideoCoverListener(VideoBean videoBean) {
        return new HttpResponseCallback() {
            @Override
            public void onResponseClass(Object o) {
                // The generic overload casts the response to JSONObject and forwards it to the
                // JSON overload below.
                onResponseClass((JSONObject) o);
            }

            public void onResponseClass(JSONObject json) {
                super.onResponseClass(json);
                String status = json.optString("status");
                JSONObject data = json.optJSONObject("data");
                if (status.equals("0") && data != null) {
                    videoBean.coverId = data.optString("id");
                    videoBean.coverUrl = data.optString("url");
                }
                Logger2.debug(TAG, "CoverListener response = " + json);
                mRichEditor.changeCover(videoBean);
                mRichEditor.endLoading(videoBean.videoCapturePath.getAbsolutePath());
            }

            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                Logger2.error(TAG, "CoverListener err = " + errorMsg);
                mRichEditor.endLoading(videoBean.videoCapturePath.getAbsolutePath());
            }
        };
    }

    private void registerUploadCheckBroadcast() {
        // The null check means the check receiver is created and registered only once until
        // unregisterUploadBroadcast clears it.
        if (uploadCheckBroadcastReceiver == null) {
            uploadCheckBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing checkstate extra counts as failure.
                    boolean result = intent.getBooleanExtra("checkstate", false);
                    UploadTrackResult uploadTrackResult = (UploadTrackResult) intent.getSerializableExtra("uploadTrackResult");
                    if (result) {
                        updateUuid(uploadTrackResult);
                        if (uploadTrackResult != null && !TextUtils.isEmpty(uploadTrackResult.getFileUid())) {
                            // A passed check forces the view to 100 percent by reporting progress
                            // 1 of 1.
                            updateProgress(1, 1, uploadTrackResult.getFileUid());
                        }
                    } else {
                        checkDataFail(uploadTrackResult);
                    }
                    // Loading for the client path ends on both the pass and the fail branch.
                    mRichEditor.endLoading(uploadTrackResult.getClientpath());
                }
            };
            Broadcast.UPLOAD_CHECK.registerReceiver(uploadCheckBroadcastReceiver);
        }
    }

    private void registerUploadProgressBroadcast() {

        if (uploadProgressBroadcastReceiver == null) {
            uploadProgressBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    String _fileUid = intent.getStringExtra("fileuid");
                    // The -100 defaults mark missing extras. A missing progress is skipped by the
                    // check below, and a missing size is rejected in updateProgress.
                    long _contentLength = intent.getLongExtra("filesize", -100);// 文件总大小
                    int _state = intent.getIntExtra("state", 0);
                    if (_state == 0) {// 上传
                        long _progress = intent.getLongExtra("progress", -100);// 已上传大小
                        if (_progress >= 0) {
                            updateProgress(_progress, _contentLength, _fileUid);
                            Logger2.verbose("upload", "_progress: " + _progress + " ,_contentLength: " + _contentLength + " ,_state: " + _state);
                        }
                    }
                }
            };
        }
        // Unlike the check receiver, this registration runs on every call; the constructor calls
        // it once.
        Broadcast.UPLOAD.registerReceiver(uploadProgressBroadcastReceiver);
    }

    private void scrollToEdit() {
        // The scroll is deferred 300 ms on the fragment's scroll view, then moves the editor to
        // the bottom of the edit box that last had focus.
        mPostFragment.mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRichEditor.smoothScrollTo(0, mRichEditor.getLastFocusEdit().getBottom());
            }
        }, 300);
    }

    private void unregisterUploadBroadcast() {
        if (uploadCheckBroadcastReceiver != null) {
            Broadcast.unregisterReceiver(uploadCheckBroadcastReceiver);
            // Clearing the field lets the register methods build a fresh receiver later.
            uploadCheckBroadcastReceiver = null;
        }
        if (uploadProgressBroadcastReceiver != null) {
            Broadcast.unregisterReceiver(uploadProgressBroadcastReceiver);
            uploadProgressBroadcastReceiver = null;
        }
    }

    private void updateProgress(long progress, long proLen, String fileuid) {
        // A negative total, such as the -100 default for a missing filesize, skips the update.
        if (proLen < 0) {
            return;
        }
        // Percentage in float math, truncated to int: 2500 of 10000 bytes gives 25, and 1 of 1
        // gives 100.
        int _proLen = (int) (100.0F * progress / proLen);
        // The file uid is resolved to its stored upload record, whose client path then finds the
        // MediaView; either lookup failing ends the update quietly.
        UploadTrackResult tempResult = UploadTrackAdapter.qureyDataByFileUid(fileuid);
        if (tempResult == null) {
            return;
        }
        final MediaView mediaView = uploadVideoViewMap.get(tempResult.getClientpath());
        if (mediaView == null) {
            return;
        }
        mRichEditor.setUpLoadProgress(_proLen, mediaView);
        Logger2.logElapsed(TAG, "holder_progress: " + _proLen + " ,holder_contentLength: " + proLen);
    }

    // 根据上传结果更新uuid
    private void updateUuid(UploadTrackResult uploadTrackResult) {
        if (uploadTrackResult == null) {
            return;
        }
        XLog.e(TAG, "updateUuid--->getFileUUID: " + uploadTrackResult.getFileUUID());
        // The editor attaches the server UUID to the media entry at this client path.
        mRichEditor.updateUuid(uploadTrackResult.getFileUUID(), uploadTrackResult.getClientpath());
    }

    private void uploadVideo(String path, MediaView mediaView) {
        Intent intent = new Intent(mContext, UploadService.class);
        // The upload record carries the user name, mask nick details and the post type name as
        // category, with sharing flags all "0" and state 0.
        UploadTrackResult resultItem = new UploadTrackResult.Builder()
                .uid(UserInfo.getUserName())
                .imgUrl(NickInfo.getMaskIcon())
                .nick(NickInfo.getMaskName())
                .nickId(NickInfo.getMaskId())
                .clientpath(path)
                .categoryId(mPostFragment.mPostBean.getTypeName())
                .pic("")
                .introduction("")
                .isOpen("0")
                .isShare("0")
                .isDown("0")
                .build();
        resultItem.setState(0);
        if (!TextUtils.isEmpty(resultItem.getClientpath())) {
            File file = new File(resultItem.getClientpath());
            // Size is the local file length in bytes; File.length gives 0 for a missing file.
            resultItem.setSize(String.valueOf(file.length()));
        }
        // The view is stored under the path before the service starts, so broadcasts for this path
        // can resolve it.
        uploadVideoViewMap.put(resultItem.getClientpath(), mediaView);
        intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT", resultItem);
        mContext.startService(intent);
    }

    @Override
    public void addImages(ArrayList<PhotoBean> selected) {
        for (PhotoBean bean : selected) {
            // Each inserted image triggers its own delayed scroll to the edit box.
            mRichEditor.insertMediaView(bean);
            scrollToEdit();
        }
    }

    public void changeImage(VideoBean videoBean) {
        // Without a network, only a toast is shown and no loading state is started.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }
        Logger2.debug(TAG, "uploadCover = " + videoBean.videoCapturePath.getPath());

        // The loading state is keyed by the capture file's absolute path and is ended only by the
        // listener from getVideoCoverListener.
        mRichEditor.startLoading(videoBean.videoCapturePath.getAbsolutePath());
        HttpResponseCallback coverListener = getVideoCoverListener(videoBean);
        mBBSFileUploader.uploadCover(videoBean.videoCapturePath.getPath(), "", mPostFragment.mSectionBean.getId() + "", coverListener);
    }

    @Override
    public View create() {
        mRichEditor = new RichEditor(mContext, null, 0, R.style.RichEditDay);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        mRichEditor.setLayoutParams(p);
        mRichEditor.setMinimumHeight(300);
        mRichEditor.setEnabled(true);
        mRichEditor.setFocusable(true);
        mRichEditor.setFocusableInTouchMode(true);
        mRichEditor.setOnEditorFocusChangeListener(new RichEditor.OnEditorFocusChangeListener() {
            @Override
            public void onEditFocusChanged(EditText mEditText, boolean hasFocus) {
                // The keyboard view is bound to whichever edit box changes focus. When one gains
                // focus, the attach, photo and video icons follow the section's permission flags.
                // The video icon also needs the post type name to equal one fixed type.
                mPostFragment.mKeyBoardView.setEditTextView(mEditText);
                if (hasFocus) {
                    mEditText.callOnClick();
                    if (mPostFragment.mSectionBean.getAllowUploadAttach() == 1) {
                        mPostFragment.mKeyBoardView.setAttachIconVisible(View.VISIBLE);
                    } else {
                        mPostFragment.mKeyBoardView.setAttachIconVisible(View.GONE);
                    }
                    if (mPostFragment.mSectionBean.getAllowUploadImage() == 1) {
                        mPostFragment.mKeyBoardView.setPhotoIconVisible(View.VISIBLE);
                    } else {
                        mPostFragment.mKeyBoardView.setPhotoIconVisible(View.GONE);
                    }
                    if (mPostFragment.mSectionBean.getAllowUploadVideoOrAudio() == 1) {
                        if (mPostFragment.mPostBean.getTypeName().equals("普通帖")) {
                            mPostFragment.mKeyBoardView.setVideoIconVisible(View.VISIBLE);
                        } else {
                            mPostFragment.mKeyBoardView.setVideoIconVisible(View.GONE);
                        }
                    } else {
                        mPostFragment.mKeyBoardView.setVideoIconVisible(View.GONE);
                    }
                    mPostFragment.mKeyBoardView.setInputBox(mEditText);
                    mPostFragment.mKeyBoardView.setFaceIconVisible(View.VISIBLE);
                    mPostFragment.mKeyBoardView.setAtIconVisible(View.VISIBLE);
                    mPostFragment.mKeyBoardView.setTopicIconVisible(View.VISIBLE);
                    // The counter shows the editor's word count against the field's max length.
                    mPostFragment.mKeyBoardView.setWordNumber(mRichEditor.getWordNumber(), mField.getMaxLength());
                }
            }
        });
        // Only the edit box that is last-focused when create runs gets this watcher.
        mRichEditor.getLastFocusEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count of 1 means one character was added. The face panel is hidden and the
                // subject search dialog opens, unless the section name matches one excluded name.
                // A typed '@' also opens the friend list.
                if (count == 1) {//增加
                    mPostFragment.mKeyBoardView.hideFaceView();
                    SectionBean sectionBean = mPostFragment.mSectionBean;
                    if (sectionBean != null && !"行政之窗".equals(sectionBean.getSectionName())) {
                        SubjectSearchDialog.show(mContext, mRichEditor.getLastFocusEdit(), start);
                    }
                    if (start >= 0 && start < s.length()) {
                        char c = s.charAt(start);
                        if (c == '@') {
                            mPostFragment.openAtFriendList(true);
                        }
                    }
                }
                // This counter update uses only this box's text length, unlike the focus handler,
                // which uses the editor's word count.
                mPostFragment.mKeyBoardView.setWordNumber(s.length(), mField.getMaxLength());
                mPostFragment.updateSendBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRichEditor.setOnEditorClickListener(new RichEditor.OnEditorClickListener() {
            @Override
            public void onEditorClick() {
                mRichEditor.getLastFocusEdit().requestFocus();
            }
        });
        mRichEditor.setOnEditorCoverClickListener(new RichEditor.OnEditorCoverClickListener() {
            @Override
            public void onChangeCover(MediaView view, VideoBean bean) {
                GalleryHelper.openGalleryByVideoCover(mPostFragment, 1, bean);
            }
        });
        // The editor takes focus only when the form has no TITLE_HASHTAG field view.
        if (mPostFragment.getPostViewByFieldType("TITLE_HASHTAG") == null) {
            mRichEditor.requestFocus();
        }
        return mRichEditor;
    }

    public void setSaveDraft(boolean saveDraft) {
        isSaveDraft = saveDraft;
    }

    public void friendSelected(String friendNike, boolean hasAt) {
        Editable editable = mRichEditor.getLastFocusEdit().getEditableText();
        if (hasAt) {
            String mention = friendNike + " ";
            int curIndex = mRichEditor.getLastFocusEdit().getSelectionStart();
            editable.insert(curIndex, mention);
            int location = curIndex + mention.length();
            mRichEditor.getLastFocusEdit().setSelection(location);
        } else {
            editable.append("@" + friendNike + " ");
            mRichEditor.getLastFocusEdit().setSelection(editable.length());
        }
    }

    @Override
    public String getContent() {
        // The draft flag set through setSaveDraft is passed to the editor's content builder.
        return mRichEditor.buildEditData(isSaveDraft);
    }

    @Override
    public View getView() {
        return mRichEditor;
    }

    public void handleVideoSelect(String shortPath) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }
        // A path already shown in the editor is refused with a toast, so it is not inserted or
        // uploaded twice.
        if (mRichEditor.getMediaView(shortPath) != null) {
            ToastUtils.showToast(R.string.upload_same_file);
            return;
        }
        try {
            File file = new File(shortPath);
            // getCanonicalPath may throw IOException; the catch below then skips insertion and
            // upload. An empty canonical path is only logged.
            String canonicalPath = file.getCanonicalPath();
            if (TextUtils.isEmpty(canonicalPath)) {
                Logger2.info(TAG, "videoPath canonicalPath is empty");
            }
            VideoBean videoBean = new VideoBean(file);
            MediaView videoContainer = mRichEditor.insertMediaView(videoBean);
            scrollToEdit();
            uploadVideo(shortPath, videoContainer);
        } catch (IOException e) {
            Logger2.error(TAG, "handleVideoSelect exception:" + e.getMessage());
        }
    }

    @Override
    public boolean hasInput(boolean showTip) {
        // Uses the builder without the draft flag. An empty result shows the field name followed
        // by a "cannot be empty" message.
        int length = mRichEditor.buildEditData().length();
        boolean empty = length == 0;
        if (empty && showTip) {
            ToastUtils.showToast(mField.getFieldName() + "不能为空");
        }
        return !empty;
    }

    @Override
    public void onDestroy() {
        unregisterUploadBroadcast();
    }

    @Override
    public void setContent(String content) {
        // After restoring content, every video in the editor's video map is sent to the upload
        // service again.
        mRichEditor.showData(content);
        for (Map.Entry<String, MediaView> map : mRichEditor.getVideoViewMap().entrySet()) {
            uploadVideo(map.getKey(), map.getValue());
        }
    }

    @Override
    public void setImageList(List<PhotoBean> imageList) {
        mRichEditor.setImageList(imageList);
        scrollToEdit();
    }

    public void uploadFile() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }
        String sectionid = mPostFragment.mSectionBean.getId() + "";
        DiskLogUtils.write(TAG, "uploadFile:" + UrlManager.getImageUploadUrl(sectionid));
        // Images go to the section's image and attachment upload URLs; results arrive through the
        // callbacks of mBBSFileUploader below.
        mBBSFileUploader.upload("", mRichEditor.getImages(), null, null, sectionid, UrlManager.getImageUploadUrl(sectionid), UrlManager.getAttachmentUploadUrl(sectionid));
    }

    transient
    private final BBSFileUploader mBBSFileUploader = new BBSFileUploader() {

        final List<String> mAttachIds = new ArrayList<>();

        @Override
        public void onAttachUploaded(String attPath, String attId) {
            mAttachIds.add(attId);
            // An uploaded attachment is removed from the fragment's file container by its path.
            mPostFragment.fileContainer.removeAttach(attPath);
            Logger2.info(TAG, "onAttachUploaded: " + attId + "--" + attPath);
        }

        @Override
        public void onPhotoUploaded(PhotoBean photoBean, String photoId) {
            // The server photo id is recorded against the matching photo in the editor.
            mRichEditor.updateAttachId(photoBean, photoId);
            Logger2.info(TAG, "onPhotoUploaded: " + photoId + "--" + photoBean.path);
        }

        @Override
        public void onUploadStart() {

        }

        @Override
        public void onUploadedFailed(List<String> failPaths, String message) {
            // The failure message goes to the fragment; the failed paths are not used here.
            mPostFragment.handleFailed(message);
        }

        @Override
        public void onUploadedSuccessful(List<String> imgPath, List<JSONObject> attachPath) {
            Logger2.info(TAG, "onUploadedSuccessful mAttachIds = " + mAttachIds);
            String id = mPostFragment.mSectionBean.getId() + "";
            // On success, the fragment sends the post with the section id and the same upload
            // URLs; mAttachIds is only logged.
            mPostFragment.sendPost("", id, UrlManager.getImageUploadUrl(id), UrlManager.getAttachmentUploadUrl(id));
        }

        @Override
        public void onVideoUploaded(String videoPath, String videoId) {
            // A finished video upload is only logged here.
            Logger2.info(TAG, "onVideoUploaded: " + videoId + "--" + videoPath);
        }

    };
}
