/*
 * Runs the app's startup data load. It queues the config, hotspot-menu and forum-home requests
 * into one batch marked non-sequential and executes it. When the batch reports success, it records
 * the load time, the init flag and the current username before notifying the listener. The emoji
 * packages and the post data are requested separately, outside the batch, so their results never
 * reach the listener. The listener may be null.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.app.Activity;
import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.BbsPostDataManger;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;

import java.util.ArrayList;
import java.util.List;

import protocol.DataProtocol;

import protocol.ProtocolFactory;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * App 数据初始化工作
 */
public final class AppInfoManager {

    public interface IInitAppDataListener {
        void onSuccess();

        void onError(String msg);
    }

    /**
     * Only the history type state is cleared; the data loaded by initAllData is left as it is.
     */
    public static void clear() {
        HistoryType.clear();
    }

    public static void initAllData(Context context, IInitAppDataListener call) {
        EmojiInfoManager.getMyEmojiPkgs();
        List<DataProtocol> list = new ArrayList<>();
        list.add(ConfigInfoManager.Companion.reqConfigInfo(context));
        list.add(HotspotInfoManager.reqHeadHomeData2(context));
        list.add(BbsInfoManager.reqBbsHomeData2(context));
        // This request runs outside the batch, so its failure neither blocks onSuccess nor
        // triggers onError.
        BbsPostDataManger.requestBBsPostData(context.getApplicationContext());
        if (context instanceof Activity) {
            ((Activity) context).getIntent().getBooleanExtra("from_update_apk", false);
        }
        ProtocolFactory.getInstance().createBatchRequest(context).sequential(false).setListener(new HttpResponseCallback<String>() {
            @Override
            public void onResponseProgress(long count, long current) {
                super.onResponseProgress(count, current);
            }

            @Override
            public void onResponseClass(String result) {
                super.onResponseClass(result);
                // These three values are written before onSuccess, so the listener already sees
                // the data marked as initialised for this user.
                LoginInfo.putLastInitAppDataTime(System.currentTimeMillis());
                LoginInfo.putIsInitAppData(true);
                LoginInfo.putNowCacheDataUsername(UserInfo.getUserName());
                if (null != call) {
                    call.onSuccess();
                }
            }

            @Override
            public void onErrorResponse(int responseCode, final String error) {
                super.onErrorResponse(responseCode, error);
                if (null != call) {
                    call.onError(error);
                }
            }
        }).addRequests(list).execute();
    }
}
