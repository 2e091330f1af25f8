package com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import toast.ToastUtils;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // Brings the app forward through its own launcher intent. The message content is not used.
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extend payloads are shown, as a toast of extInfo. A null message or any other
        // payload is ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            ToastUtils.showToast(obj.extInfo);
        }
    }
}
