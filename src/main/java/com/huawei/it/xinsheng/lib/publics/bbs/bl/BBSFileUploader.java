/*
 * Uploads a post's photos, files and videos as attachments and reports the resulting attachment
 * IDs through callbacks that subclasses implement. upload counts the work, builds Attachment items
 * and starts an UploadFileThread. The HTTP callbacks built by getPhotoListener and
 * getAttachListener funnel into uploadSuccessful or uploadFailed, which share the counters and ID
 * lists under this object's lock. Each video travels as two uploads, the video and its capture.
 * Their paths are linked before the thread starts, so their IDs can be joined into one
 * "video:capture" entry once every upload has answered.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.utils.FileUtil;
import listener.HttpListener;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

public abstract class BBSFileUploader {

    /**
     * Successful responses so far; when it reaches mTotalCount the final callbacks run.
     */
    private volatile int mUploadedCount = 0;

    /**
     * Items expected in the current batch, counting each video twice.
     */
    private volatile int mTotalCount;

    private String mFailedMsg = "";

    private UploadFileThread uploadFileThread;

    /**
     * Attachment ID per absolute path, filled only for video and capture paths, and only when
     * their upload succeeds.
     */
    private Map<String, String> mVideoAttachIdsMap = new HashMap<>();

    /**
     * Maps each absolute video path to its capture path. It is filled in handleUpload before the
     * thread starts, so the listeners can tell video and capture paths from plain files.
     */
    private Map<String, String> mVideoPathToCapturePathMap = new HashMap<>();

    /**
     * IDs in the order responses arrive; onUploadedFailed receives it as is, partial and without
     * the video joining.
     */
    private volatile List<String> mAttachIds = new ArrayList<>();

    private volatile List<JSONObject> mPhotos = new ArrayList<>();//  返回图片的 JSONObject

    /**
     * One entry per success with its type: IMAGE for photos and FILE for everything else, with
     * video and capture kept apart.
     */
    private volatile List<AttachBean> mAttachBeans = new ArrayList<>();

    public BBSFileUploader() {

    }

    public void upload(String content, List<PhotoBean> photos, List<String> filePaths, List<VideoBean> videoBeans, String channel) {
        upload(content, photos, filePaths, videoBeans, channel, null, null);
    }

    /**
     * Invalid videos are removed from the caller's own list before counting, so the list passed in
     * shrinks.
     */
    public void upload(String content, List<PhotoBean> photos, List<String> filePaths, List<VideoBean> videoBeans, String channel, String pkTitle, String wType) {
        int photoSize = photos == null ? 0 : photos.size();
        int fileSize = filePaths == null ? 0 : filePaths.size();
        int videoSize;
        if (videoBeans == null) {
            videoSize = 0;
        } else {
            // 去除路径无效的视频
            List<VideoBean> invalidVideoBeans = new ArrayList<>();
            for (VideoBean vdb : videoBeans) {
                if (!vdb.isValidPath()) {
                    invalidVideoBeans.add(vdb);
                }
            }
            videoBeans.removeAll(invalidVideoBeans);
            videoSize = videoBeans.size();
        }

        // 每个视频上传视频文件和截图两个附件
        mTotalCount = photoSize + fileSize + videoSize * 2;
        // Resets progress for this batch; the ID and photo lists are not reset here, and
        // clearAttachs empties them.
        mUploadedCount = 0;
        // Example: 2 photos, 1 file and 1 valid video give 2 + 1 + 1 * 2 = 5. A zero total reports
        // success at once with empty lists, without calling onUploadStart or starting a thread.
        if (mTotalCount == 0) {
            onUploadedSuccessful(new ArrayList<String>(), new ArrayList<JSONObject>());
        } else {
            handleUpload(photoSize, fileSize, videoSize, content, photos, filePaths, videoBeans, channel, pkTitle, wType);
        }
    }

    /**
     * No videos and an empty channel; the shorter overload below also passes no files.
     */
    public void upload(String content, List<PhotoBean> photos, List<String> filePaths) {
        upload(content, photos, filePaths, null, "", null, null);
    }

    public void upload(String content, List<PhotoBean> photos) {
        upload(content, photos, null);
    }

    /*
     * 将每个视频的 attach ID 与其截图的 attach ID 以 ":" 拼接。
     * 需在视频及截图都上传完成后调用。
     */
    private List<String> getVideoAttachIds() {
        // Order follows HashMap iteration, not upload order. Example: video ID 11 and capture ID
        // 12 give "11:12".
        List<String> videoAttachIds = new ArrayList<>();
        for (Map.Entry<String, String> videoEntry : mVideoPathToCapturePathMap.entrySet()) {
            String videoAttachId = mVideoAttachIdsMap.get(videoEntry.getKey());
            String captureAttachId = mVideoAttachIdsMap.get(videoEntry.getValue());
            videoAttachIds.add(videoAttachId + ":" + captureAttachId);
        }
        return videoAttachIds;
    }

    /**
     * Queue order is photos, then files, then for each video its capture followed by the video
     * itself.
     */
    private void handleUpload(int photoSize, int fileSize, int videoBeanSize, String content, List<PhotoBean> photos,
                              List<String> filePaths, List<VideoBean> videoBeans, String channel, String pkTitle, String writeType) {
        List<Attachment> attachments = new ArrayList<>();
        if (photoSize > 0) {
            for (PhotoBean pb : photos) {
                attachments.add(new Attachment(pb));
            }
        }

        if (fileSize > 0) {
            for (String file : filePaths) {
                attachments.add(new Attachment(file));
            }
        }

        if (videoBeanSize > 0) {
            String capturePath;
            String videoPath;
            for (VideoBean videoBean : videoBeans) {
                videoPath = videoBean.videoPath.getAbsolutePath();
                capturePath = videoBean.videoCapturePath.getAbsolutePath();
                // Recorded before the thread starts, because getAttachListener uses this map to
                // classify the path in each response.
                mVideoPathToCapturePathMap.put(videoPath, capturePath);
                attachments.add(new VideoAttachment(capturePath));
                attachments.add(new VideoAttachment(videoPath));
            }
        }

        // Runs on the calling thread before the worker starts.
        onUploadStart();

        uploadFileThread = new UploadFileThread(this, attachments, content, channel, pkTitle, writeType);
        uploadFileThread.start();
    }

    /**
     * Stops the worker, then reports failure with the IDs gathered so far. It is synchronized, so
     * it does not interleave with uploadSuccessful.
     */
    private synchronized void uploadFailed(String failedMsg) {
        uploadFileThread.kill();
        mFailedMsg = failedMsg;
        onUploadedFailed(mAttachIds, mFailedMsg);
    }

    /**
     * All bookkeeping runs under this object's lock. The inner block takes the same lock again,
     * which Java allows, and notifyAll wakes any thread waiting on this object.
     */
    private void uploadSuccessful(String attachId, String attachType, String path) {
        synchronized (this) {
            synchronized (this) {
                notifyAll();
            }
            AttachBean attachBean = new AttachBean();
            attachBean.attachId = attachId;
            attachBean.type = attachType;
            mAttachBeans.add(attachBean);
            mAttachIds.add(attachId);

            mUploadedCount++;
            // Only files whose path contains xinShengAttachDir are deleted once uploaded.
            if (!TextUtils.isEmpty(path) && path.contains("xinShengAttachDir")) {
                FileUtil.deleteFile(path);
            }
            // On the last response, the separate video and capture IDs are swapped for the joined
            // ones. For example, [p1, 11, 12] with video 11 and capture 12 becomes [p1, "11:12"].
            // The AttachBean callback runs first and still sees the separate IDs.
            if (mTotalCount == mUploadedCount) {
                /*
                 * 从 mAttachIds 中去除视频及截图各自的 ID，
                 * 再添加拼接好的视频 ID。
                 */
                mAttachIds.removeAll(mVideoAttachIdsMap.values());
                mAttachIds.addAll(getVideoAttachIds());

                onUploadedSuccessfulForAttachBean(mAttachBeans, mPhotos);
                onUploadedSuccessful(mAttachIds, mPhotos);
            }
        }
    }

    /**
     * Empties only the ID and photo lists; the attach beans and both video maps keep their
     * contents.
     */
    public void clearAttachs() {
        if (mAttachIds != null) {
            mAttachIds.clear();
        }
        mPhotos.clear();
    }

    public void onUploadStart() {
    }

    /**
     * Builds the response handler for one file, video or capture upload. For videos, path must
     * equal the absolute path used as the map key in handleUpload.
     */
    public HttpResponseCallback getAttachListener(final String path) {
        return new HttpResponseCallback() {
            @Override
            public void onResponseClass(Object o) {
                onResponseClass((JSONObject) o);
            }

            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);

                String status = jsonObject.optString("status");
                JSONObject data = jsonObject.optJSONObject("data");

                //上传附件已经成功了
                if (status.equals("0") && data != null) {
                    // Success needs status "0" and a data object. The ID is read from
                    // attachmentId, falling back to id when that is empty.
                    String attachId = data.optString("attachmentId");
                    if (TextUtils.isEmpty(attachId)) {
                        attachId = data.optString("id");
                    }

                    // 以路径为 key 保存视频及截图的 attach ID
                    if (mVideoPathToCapturePathMap.containsKey(path) || mVideoPathToCapturePathMap.containsValue(path)) {
                        // Both the video and its capture store an ID here, but only the video
                        // path, being a map key, fires onVideoUploaded. Plain files fire
                        // onAttachUploaded instead.
                        mVideoAttachIdsMap.put(path, attachId);
                        if (mVideoPathToCapturePathMap.containsKey(path)) {
                            onVideoUploaded(path, attachId);
                        }
                    } else {
                        onAttachUploaded(path, attachId);
                    }
                    uploadSuccessful(attachId, "FILE", path);
                } else {//上传附件已经失败了
                    // A non-zero status or missing data aborts the whole batch with the server's
                    // message.
                    uploadFailed(jsonObject.optString("message"));
                }
            }

            @Override
            public void onErrorResponse(int errorCode, String failedMsg) {
                super.onErrorResponse(errorCode, failedMsg);
                mFailedMsg = failedMsg;
                uploadFailed(mFailedMsg);
            }
        };
    }

    public void onAttachUploaded(String path, String attachId) {

    }

    /**
     * Builds the response handler for one photo upload; the photo's ID comes only from data.id.
     */
    public HttpResponseCallback getPhotoListener(final PhotoBean photo) {
        return new HttpResponseCallback() {
            @Override
            public void onResponseClass(Object o) {
                onResponseClass((JSONObject) o);
            }

            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);

                String status = jsonObject.optString("status");
                JSONObject data = jsonObject.optJSONObject("data");
                //上传附件已经成功了
                if (status.equals("0") && data != null) {
                    String attachId = data.optString("id");

                    // Added before uploadSuccessful, so the list is complete by the time the final
                    // callback reads it.
                    mPhotos.add(data); //返回图片时，多返回一个 data
                    onPhotoUploaded(photo, attachId);
                    // photo.path decides whether a temporary copy is deleted.
                    uploadSuccessful(attachId, "IMAGE", photo.path);
                } else {
                    //上传附件已经失败了
                    uploadFailed(jsonObject.optString("message"));
                }
            }

            @Override
            public void onErrorResponse(int errorCode, String failedMsg) {
                mFailedMsg = failedMsg;
                super.onErrorResponse(errorCode, failedMsg);
                uploadFailed(mFailedMsg);
            }
        };
    }

    public void onPhotoUploaded(PhotoBean photo, String attachId) {

    }

    public void onVideoUploaded(String path, String attachId) {

    }

    /**
     * Receives the joined ID list and the photo data objects once every item has succeeded, or
     * empty lists when there was nothing to upload.
     */
    public abstract void onUploadedSuccessful(List<String> attachIds, List<JSONObject> photos);

    public void onUploadedSuccessfulForAttachBean(List<AttachBean> attachBeans, List<JSONObject> photos) {
        Logger2.debug("BBSFileUploader", "onUploadedSuccessfulForAttachBean:");
    }

    /**
     * Runs once per failing response, with the IDs gathered so far.
     */
    public abstract void onUploadedFailed(List<String> successAttachIds, String failureMsg);

    /**
     * Delegates straight to UploadFileThread and touches none of this uploader's state.
     */
    public void uploadCover(String attachId, String covertPath, String fileName, HttpListener listener) {
        UploadFileThread.uploadCover(attachId, covertPath, fileName, listener);
    }
}
