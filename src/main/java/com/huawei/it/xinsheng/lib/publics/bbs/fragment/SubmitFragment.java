/*
 * Serves as the base for screens that compose a forum post with photos, attachments and videos
 * held in a FileContainer, and leaves building and sending the request to subclasses. sendPost
 * checks the network and starts the loading indicator. If a container is set, it hands the
 * container's images, attachments and videos to mBBSFileUploader; otherwise it calls requestData
 * with an empty list. The uploader's callbacks move each finished item out of the container, then
 * call requestData or requestDataForAttachBean, or handleFailed on error. handleSuccess and
 * handleFailed end loading and dispatch to onSucceed or onFailed. onActivityResult routes picker
 * and selector results back into the container or the abstract hooks by request code.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

import app.utils.NetworkUtils;
import app.utils.SoftKeyboardUtil;
import z.td.component.utils.Logger2;

public abstract class SubmitFragment extends AppBaseFragment {

    public static final int REQUEST_CODE_GET_VIDEO = 8;
    /**
     * Captured once, in whole seconds since the epoch, when the fragment instance is created, so
     * every call to setTimestamp from the same fragment sends the same value.
     */
    protected long timestamp = System.currentTimeMillis() / 1000;
    /**
     * Set in onCreate from the hosting activity's intent; when true, handleSuccess deletes the
     * draft identified by draftId after a successful submit.
     */
    protected boolean isFromDraftBox = false;
    protected long personalSpace = -1;
    protected int draftId;
    protected int ttype;
    /**
     * Most callers check for null, but openExplorer, getImages and the attachment branch of
     * onActivityResult dereference it directly, so it must be assigned before those run.
     */
    public FileContainer fileContainer;

    /**
     * Bridges upload progress back to the container and to the subclass; its callbacks read
     * fileContainer, so they rely on the container that was present when sendPost started the
     * upload.
     */
    private BBSFileUploader mBBSFileUploader = new BBSFileUploader() {

        @Override
        public void onAttachUploaded(String uri, String result) {
            // Each finished attachment leaves the container's pending list, and the uploader's
            // result string is kept in fileIdList.
            fileContainer.removeAttach(uri);
            fileContainer.fileIdList.add(result);
        }

        @Override
        public void onPhotoUploaded(PhotoBean bean, String result) {
            // Each finished photo leaves the pending list, and its result is appended to
            // imageIdList.
            fileContainer.removePhoto(bean);
            fileContainer.imageIdList.add(result);
        }

        @Override
        public void onUploadStart() {
            // Drops videos whose files no longer exist before the upload begins.
            fileContainer.clearNonExistentVideos();
        }

        @Override
        public void onUploadedFailed(List<String> imageList, String msg) {
            // Routes through handleFailed so the loading indicator is dismissed before the
            // subclass sees the error.
            handleFailed(msg);
        }

        @Override
        public void onUploadedSuccessful(List<String> imageList, List<JSONObject> jo) {
            // Upload is complete; the subclass now builds and sends the actual post with the
            // returned image list.
            requestData(imageList);
        }

        @Override
        public void onUploadedSuccessfulForAttachBean(List<AttachBean> attachBeanList, List<JSONObject> jo) {
            requestDataForAttachBean(attachBeanList);
        }

        @Override
        public void onVideoUploaded(String path, String url) {
            fileContainer.removeVideo(path);
        }
    };

    /**
     * Adds the fixed creation-time timestamp to the request params, overwriting any existing
     * "timestamp" entry.
     */
    public void setTimestamp(Map<String,String> params){
        params.put("timestamp",String.valueOf(timestamp));
    }

    /**
     * No-op by default; onActivityResult calls it for request code 6, and subclasses override it
     * to react to a chosen video.
     */
    public void changeImage(VideoBean bean){
    }

    //文件容器选中照片后操作方法
    public void addImages(ArrayList<PhotoBean> imagePaths, int fieldId) {
        if (fileContainer != null) {
            fileContainer.addImages(imagePaths);
        }
    }

    //文件容器选中完照片后操作方法
    public void setImages(List<PhotoBean> imagePaths, int fieldId) {
        if (fileContainer != null) {
            fileContainer.setImageList(imagePaths);
        }
    }

    //打开照片选择器
    public void openGallery(int reqCode, int maxCount, List<PhotoBean> images) {
        openGallery(reqCode, maxCount, 0, images);
    }

    public void openGallery(int reqCode, int maxCount, int fieldId, List<PhotoBean> images) {
        // Converts the current PhotoBeans to their paths so the gallery can preselect them; images
        // must not be null.
        GalleryHelper.openGallery(this, reqCode, maxCount, fieldId, images.stream().map(image -> image.path).collect(Collectors.toList()));
    }

    public void openGallery(int reqCode, int maxCount) {
        GalleryHelper.openGallery(this, reqCode, maxCount, null);
    }

    public void openGallery(int reqCode, int maxCount, int fieldId) {
        GalleryHelper.openGallery(this, reqCode, maxCount, fieldId);
    }

    public void openGallery(int reqCode, int maxCount, ArrayList<String> oldPaths) {
        GalleryHelper.openGallery(this, reqCode, maxCount, oldPaths);
    }

    //打开附件浏览器
    public void openExplorer(int reqCode, String type, long maxSize, long suportSize) {
        // Delegates to the container, which needs to be non-null here.
        fileContainer.openExplorer(reqCode, type, maxSize, suportSize);
    }

    //打开选择单个群组人列表
    public void openNickListGroupPost(String title, String targetName) {
        ActivitySkipUtils.openNickListGroupPost(this, title, targetName);
    }

    public void openAtFriendList(boolean isSingle) {
        ActivitySkipUtils.friendListSkip(this, 3, isSingle);
    }

    public void openMyNickList(String title,boolean isSingle) {
        ActivitySkipUtils.openNickList(this, title, isSingle);
    }

    public void openMyNickList(String title,boolean isSingle,int requestCode,String defaultId) {
        ActivitySkipUtils.openNickList(this,title,isSingle,requestCode,defaultId);
    }

    //打开选择单个群组人回复列表
    public void openNickListGroupReply(String title, String groupId, String replyAuthor) {
        ActivitySkipUtils.openNickListGroupReply(this, title, groupId, replyAuthor);
    }

    //打开选择单个人回复列表
    public void openNickListReply(String title, String replyAuthor, boolean selectable, int orgId) {
        ActivitySkipUtils.openNickListReply(this, title, replyAuthor, selectable, orgId);
    }

    //获取当前文件容器图片列表
    public List<PhotoBean> getImages(int fieldId) {
        // Returns the container's whole image list; fieldId is not consulted.
        return fileContainer.getImages();
    }

    //返回上级
    public abstract void onBack();

    //点击确认按钮操作
    public abstract void onConfirm();

    //请求数据
    public abstract void requestData(List<String> imageIdList);

    /**
     * Default only logs; subclasses that receive AttachBean results from the uploader override it
     * to send the post.
     */
    public void requestDataForAttachBean(List<AttachBean> imageIdList) {
        Logger2.debug("SubmitFragment","requestDataForAttachBean:");
    };

    //处理成功后操作方法
    public abstract void onSucceed(String value, String msg);

    //处理失败后操作方法
    public abstract void onFailed(String msg);

    //处理好友选取返回后操作方法
    public abstract void onFriendSelected(String tgUserString, boolean hasInputAt);

    //打开备注页面回调方法
    public void handleMyNickListReturn(Nick nick){};

    /**
     * Default only logs; onActivityResult calls it with true right after an attachment is added.
     */
    public void setAllowdownSwitcher(boolean isAllow){
        Logger2.debug("SubmitFragment","setAllowdownSwitcher:");
    };

    //处理校验成功后操作方法
    public void handleSuccess(String result) {
        // Loading ends first, so the indicator is cleared even if parsing fails or the fragment is
        // detached.
        endLoading();
        try {
            JSONObject obj = new JSONObject(result);
            // Missing keys yield empty strings rather than an exception; only input that is not a
            // JSON object reaches the catch.
            String tid = obj.optString("tid", "");
            String url = obj.optString("url", "");
            // The draft is deleted before the attachment check, so it is removed even if the
            // activity is already gone and onSucceed is skipped.
            if (isFromDraftBox) {
                DraftAdapter.deleteDataById(String.valueOf(draftId));
            }
            if (getActivity() != null) {
                onSucceed(tid, url);
            }
        } catch (JSONException e) {
            // A response that is not valid JSON is reported as a failure with an empty message.
            onFailed("");
        }
    }

    //错误处理方法
    public void handleFailed(String msg) {
        endLoading();
        onFailed(msg);
    }

    /**
     * Joins the strings with commas; null or an empty list gives "". For example, ["a","b"] builds
     * "a,b," and the trailing comma is cut to give "a,b".
     */
    public String getAttachInfo(List<String> results) {
        if (results == null || results.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String string : results) {
            builder.append(string).append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    public abstract Map<String, String> getParams(List<String> imageList);

    public void sendPost(String contentStr) {
        // An empty topic and null smart-card values are forwarded to the uploader.
        sendPost(contentStr,"");
    }

    public void sendPost(String contentStr, boolean isSingle) {
        sendPost(contentStr,"");
    }

    public void sendPost(String contentStr, String topic) {

        // When offline, it shows a toast and returns before loading starts, so nothing is left to
        // dismiss.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }
        startLoading(R.string.requesting_data);
        if (fileContainer != null) {
            // This overload passes null for smartCard and cardIds.
            mBBSFileUploader.upload(contentStr, fileContainer.getImages(), fileContainer.getAttaches(), fileContainer.getVideos(), topic, null, null);
        } else {
            // With no container there is nothing to upload, so the subclass request is sent at
            // once with no images.
            requestData(Collections.emptyList());
        }
    }

    public void sendPost(String contentStr, String topic,String smartCard,String cardIds) {
        // Unlike the two-argument form, this one calls endLoading when offline, which clears any
        // loading indicator already showing.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            endLoading();
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }
        startLoading(R.string.requesting_data);
        if (fileContainer != null) {
            mBBSFileUploader.upload(contentStr, fileContainer.getImages(), fileContainer.getAttaches(), fileContainer.getVideos(), topic, smartCard,cardIds);
        } else {
            requestData(Collections.emptyList());
        }
    }

    /**
     * A single success hook for callers that only need to know that loading finished.
     */
    public interface OnLoadListener{
        void onSucceed();
    }

    //处理二级界面回调方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + requestCode);
        // Results other than RESULT_OK are ignored; fieldId defaults to 0 when the extra is
        // absent.
        if (resultCode == Activity.RESULT_OK) {
            int fieldId = data.getIntExtra("fieldId", 0);
            switch (requestCode) {
                //选中照片回调
                case 1:
                    // Code 1 replaces the container's image list with the picker's full selection.
                    setImages((ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths"), fieldId);
                    break;
                case 2:
                    // Code 2 goes through replaceImages, which keeps the current images if the
                    // returned list is empty.
                    replaceImages((ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths"));
                    break;
                case 5:
                    onFriendSelected(data.getStringExtra("maskName"),
                            data.getBooleanExtra("has_input_at", false));
                    break;
                case 6:
                    VideoBean videoBean = (VideoBean) data.getSerializableExtra("videoBean");
                    ArrayList<PhotoBean> photoArrays = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
                    // If both a video and at least one image came back, the first image's file
                    // becomes the video's capture image; changeImage is still called when
                    // videoBean is null.
                    if (videoBean != null && photoArrays != null && !photoArrays.isEmpty()) {
                        File file = new File(photoArrays.get(0).path);
                        videoBean.videoCapturePath = file;
                    }
                    changeImage(videoBean);
                    break;
                case 7:
                    AudioBean audioBean = (AudioBean) data.getSerializableExtra("selectAudio");
                    selectAudio(audioBean);
                    break;
                case REQUEST_CODE_GET_VIDEO:
                    String result = data.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL");
                    Logger2.info(TAG, "GalleryHelper path = " + result);
                    // The subclass decides what to do with the returned video string, including an
                    // empty or null one.
                    handleVideoSelect(result);
                    break;
                //选中附件回调
                case 256:
                    String path = GalleryHelper.getPathFromUri(getContext(), data.getData());
                    // An unresolvable URI ends handling here, so no attachment is added and the
                    // download switch is left unchanged.
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    //调用文件容器，添加附件
                    fileContainer.addAttach(path);
                    setAllowdownSwitcher(true);
                    break;
                case 1004:
                    handleMyNickListReturn((Nick) data.getSerializableExtra("TNickListResult"));
                    break;
                default:
                    break;
            }
        }
    }

    //配置发生变化时调用
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (fileContainer != null) {
            // Lets the container re-lay out its items after rotation or another configuration
            // change.
            fileContainer.update();
        }
    }

    //销毁事件
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //创建事件
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the draft-box flag from the activity intent; getActivity() must be non-null at
        // this point.
        isFromDraftBox = getActivity().getIntent().getBooleanExtra("from_draft_box", false);
    }

    //暂停事件
    @Override
    public void onPause() {
        super.onPause();
        //隐藏键盘
        SoftKeyboardUtil.hideSoftKeyboard(getActivity(), getActivity().getWindow().getDecorView());
    }

    public void replaceImages(ArrayList<PhotoBean> images) {
        // The list must not be null; an empty list leaves the current images in place.
        if (!images.isEmpty()) {
            if (fileContainer != null) {
                fileContainer.replaceImages(images);
            }
        }
    }

    public abstract void handleVideoSelect(String result);

    public abstract void selectAudio(AudioBean audioBean);
}
