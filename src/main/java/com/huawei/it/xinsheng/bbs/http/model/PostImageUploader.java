package com.huawei.it.xinsheng.bbs.http.model;

import com.huawei.it.xinsheng.bbs.http.model.base.BaseImagerQueueUpload;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.UploadFileUtil;
import com.huawei.it.xinsheng.main.post.BaseSendPostActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the photos and files of an older composer's post, one file a task (options: the post
 * type, the attach_type of attach/uploadAttach). Each answer with code 1 gives an attachment id;
 * once all the counted files have one, the composer gets them (onUploadResult). A failed file
 * stops the send with the server's text (notifyPostError).
 */
public class PostImageUploader extends BaseImagerQueueUpload<PostImageUploader> {

    public PostImageUploader(int threadCount, Type type) {
        super(threadCount, type);
    }

    @Override
    protected PostImageUploader createSelf() {
        return this;
    }

    @Override
    protected boolean isLoadable(String path, Object... options) {
        final BaseSendPostActivity composer = (BaseSendPostActivity) activity;
        String answer = UploadFileUtil.uploadFile(activity,
                UrlManager.phpUrlMobile("attach", "uploadAttach", "attach_type", (String) options[0]), path);
        JSONObject json;
        try {
            json = new JSONObject(answer);
        } catch (JSONException | NullPointerException e) {
            composer.notifyPostError(null);
            return false;
        }
        if (!"1".equals(json.optString("code"))) {
            composer.notifyPostError(json.optString("desc", null));
            return false;
        }
        synchronized (this) {
            urls[pendingCount++] = json.optString("attachId");
            if (pendingCount < maxCount) {
                return true;
            }
        }
        final String[] ids = urls.clone();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                composer.onUploadResult(ids);
            }
        });
        return true;
    }
}
