package app.feature.module.mine.space.ui.upload;

import com.huawei.it.xinsheng.lib.publics.publics.http.BaseImageQueueUpload;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.UploadFileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the photos picked for a space album one after another: each call of startUpload sends
 * one file to the address given with it (its first argument) and keeps the attachment id the
 * server answers.
 */
public class AlbumImageQueueUpload extends BaseImageQueueUpload<AlbumImageQueueUpload> {

    public AlbumImageQueueUpload(int threadCount, Type type) {
        super(threadCount, type);
    }

    @Override
    public AlbumImageQueueUpload initT() {
        return this;
    }

    @Override
    public boolean startUpload(String path, Object... args) {
        String answer = UploadFileUtil.uploadFile(activity, String.valueOf(args[0]), path);
        try {
            JSONObject json = new JSONObject(answer);
            if (!"1".equals(json.optString("code"))) {
                return false;
            }
            synchronized (this) {
                if (attachId != null && uploadedSize < attachId.length) {
                    attachId[uploadedSize] = json.optString("attachId");
                }
                uploadedSize++;
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
