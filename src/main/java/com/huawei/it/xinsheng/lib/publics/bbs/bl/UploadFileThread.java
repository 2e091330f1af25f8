package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.UploadFileUtil;

import java.io.File;
import java.util.List;

import app.android.ThreadUtils;
import listener.HttpListener;
import z.td.component.utils.Logger2;

/**
 * Uploads a post's attachments one after another for a BBSFileUploader: pictures to the image
 * upload of the channel, other files and videos to the attachment upload. It waits for each answer
 * (the uploader wakes it on success, kill() on failure) before sending the next.
 */
public class UploadFileThread extends Thread {

    private static final String TAG = "UploadFileThread";

    /** How long one upload may take before the next one is sent anyway. */
    private static final long WAIT_MILLIS = 120 * 1000L;

    private final BBSFileUploader uploader;

    private final List<Attachment> attachments;

    private final String content;

    private final String channel;

    private final String pkTitle;

    private final String writeType;

    private volatile boolean killed;

    public UploadFileThread(BBSFileUploader uploader, List<Attachment> attachments, String content, String channel,
                            String pkTitle, String writeType) {
        super(TAG);
        this.uploader = uploader;
        this.attachments = attachments;
        this.content = content;
        this.channel = channel;
        this.pkTitle = pkTitle;
        this.writeType = writeType;
    }

    @Override
    public void run() {
        String uploadId = TextUtils.isEmpty(channel) ? "bbs" : channel;
        Logger2.debug(TAG, "upload " + attachments.size() + " attachments, channel " + uploadId + ", write type "
                + writeType + ", pk " + pkTitle + ", content length " + (content == null ? 0 : content.length()));
        for (Attachment attachment : attachments) {
            if (killed) {
                return;
            }
            synchronized (uploader) {
                if (attachment.photo != null) {
                    UploadFileUtil.uploadFile(ThreadUtils.getContext(), UrlManager.getImageUploadUrl(uploadId),
                            attachment.photo.path, null, true, uploader.getPhotoListener(attachment.photo));
                } else {
                    UploadFileUtil.uploadFile(UrlManager.getAttachmentUploadUrl(uploadId), attachment.path,
                            uploader.getAttachListener(attachment.path));
                }
                try {
                    uploader.wait(WAIT_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Stops sending: the upload under way still answers, the rest are not sent.
     */
    public void kill() {
        killed = true;
        interrupt();
    }

    /**
     * Uploads a video's cover picture; the listener gets the server's answer.
     */
    public static void uploadCover(String coverPath, String attachId, String uploadId, HttpListener listener) {
        String path = new File(coverPath).exists() ? coverPath : attachId;
        UploadFileUtil.uploadFile(ThreadUtils.getContext(), UrlManager.getImageUploadUrl(uploadId), path, null, true,
                listener);
    }

    /**
     * Uploads picture bytes (already compressed) read from path, filed under type (e.g.
     * "subject"); the listener gets the server's answer.
     */
    public static void uploadPhoto(String type, String path, byte[] data, HttpListener listener) {
        UploadFileUtil.uploadFile(ThreadUtils.getContext(), UrlManager.getImageUploadUrl(type),
                new File(path).getName(), data, listener);
    }
}
