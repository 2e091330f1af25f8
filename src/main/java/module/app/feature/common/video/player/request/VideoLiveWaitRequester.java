package module.app.feature.common.video.player.request;

import android.content.Context;

import com.huawei.it.xinsheng.app.video.bean.VideoLiveWaitBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.LiveVideoUrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/** The wait page and streams of a live (the live servlet's doQueryLiveWaitInfo) under a play policy. */
public final class VideoLiveWaitRequester {

    private VideoLiveWaitRequester() {
    }

    public static void requestLiveWait(Context context, String liveId, String livePolicyId,
            HttpResponseCallback<VideoLiveWaitBean> callback) {
        Requester.req(context, LiveVideoUrlManager.videoUrl("doQueryLiveWaitInfo", "liveId", liveId,
                "livePolicyId", livePolicyId), VideoLiveWaitBean.class, callback);
    }
}
