package com.huawei.it.xinsheng.main.mine;

import com.huawei.it.xinsheng.main.util.UpdateInfo;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/**
 * The update check's answer (mobile/public/version): when a newer release is out ("update" "1"),
 * its version, address and force flag are kept and the update prompt shows.
 */
class UpdateCheckCallback extends ProtocolCallback<JSONObject> {
    private final MineSettingActivity activity;
    private final boolean isSilence;

    UpdateCheckCallback(MineSettingActivity activity, boolean isSilence) {
        super(JSONObject.class);
        this.activity = activity;
        this.isSilence = isSilence;
    }

    @Override
    public void onSuccess(JSONObject json) {
        JSONObject release = json.optJSONObject("result");
        if (!"1".equals(json.optString("update")) || release == null) {
            return;
        }
        UpdateInfo info = new UpdateInfo();
        info.setVersion(release.optString("versionName"));
        info.setUpdateUrl(release.optString("downloadServer"));
        info.setDownloadUrl(release.optString("downloadServer"));
        info.setDescription(release.optString("content"));
        info.setForceUpdate("1".equals(release.optString("force_update")));
        activity.updateInfo = info;
        activity.showClearCacheDialog();
    }

    @Override
    public void onFailure(int code, String errMsg) {
        if (!isSilence) {
            ToastUtil.showToast((CharSequence) errMsg);
        }
    }
}
