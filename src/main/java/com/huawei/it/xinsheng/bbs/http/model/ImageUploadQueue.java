package com.huawei.it.xinsheng.bbs.http.model;

import android.text.TextUtils;

import com.huawei.it.xinsheng.bbs.http.model.base.BaseImagerQueueUpload;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.UploadFileUtil;
import com.huawei.it.xinsheng.main.activity.CircleUploadPictureActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import module.feature.circle.app.core.biz.request.CircleRequests;

/**
 * Uploads the photos queued for a circle album, one file a task, as the current version does: the
 * file goes to Group/uploadPhoto of the album (options: album id, circle id), and the attachment it
 * becomes is added to the album (Group/addPhotos). A file that gets no attachment id counts as
 * failed. Once the last counted file's answer is in, the upload screen's handler gets 0.
 */
public class ImageUploadQueue extends BaseImagerQueueUpload<ImageUploadQueue> {

    public ImageUploadQueue(int threadCount, Type type) {
        super(threadCount, type);
    }

    @Override
    protected ImageUploadQueue createSelf() {
        return this;
    }

    @Override
    protected boolean isLoadable(String path, Object... options) {
        String albumId = (String) options[0];
        String gid = (String) options[1];
        String name = path.substring(path.lastIndexOf('/') + 1);
        String answer = UploadFileUtil.uploadFile(activity,
                UrlManager.phpUrlMobile("Group", "uploadPhoto", "albumId", albumId, "fileName", name), path);
        String attachId;
        try {
            attachId = new JSONObject(answer).optString("attachId");
        } catch (JSONException e) {
            countDone();
            return false;
        }
        if (TextUtils.isEmpty(attachId)) {
            countDone();
            return false;
        }
        CircleRequests.addPhotos(activity, new String[]{attachId}, albumId, gid,
                new HttpResponseCallback<JSONObject>(JSONObject.class));
        countDone();
        return true;
    }

    private synchronized void countDone() {
        if (++pendingCount == maxCount) {
            ((CircleUploadPictureActivity) activity).handler.sendEmptyMessage(0);
        }
    }
}
