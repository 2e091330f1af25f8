package com.huawei.it.xinsheng.bbs.http.model;

import com.huawei.it.xinsheng.bbs.http.model.base.BaseImagerQueueUpload;
import com.huawei.it.xinsheng.news.activity.FriendSpacePhotosUploadPictureActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.UploadFileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the photos queued for a space album, one file a task: the file at the queued path goes to
 * the address given first in its options (album/upload_muti_pic); an answer with code 1 counts as
 * uploaded, any other as failed. Once the last counted file's answer is in, the upload screen's
 * handler gets 0.
 */
public class PhotoUploadQueue extends BaseImagerQueueUpload<PhotoUploadQueue> {

    public PhotoUploadQueue(int threadCount, Type type) {
        super(threadCount, type);
    }

    @Override
    protected PhotoUploadQueue createSelf() {
        return this;
    }

    @Override
    protected boolean isLoadable(String path, Object... options) {
        String answer = UploadFileUtil.uploadFile(activity, (String) options[0], path);
        countDone();
        try {
            return "1".equals(new JSONObject(answer).optString("code"));
        } catch (JSONException e) {
            return false;
        }
    }

    private synchronized void countDone() {
        if (++pendingCount == maxCount) {
            ((FriendSpacePhotosUploadPictureActivity) activity).handler.sendEmptyMessage(0);
        }
    }
}
