package shared.common.base.lib.app.video.request;

import android.content.Context;

import com.huawei.it.xinsheng.app.video.bean.VideoLiveWaitBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.LiveVideoUrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle.ServerStatusBean;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import listener.HttpListener;

/**
 * Requests of the video screens: a live's questions and wait info on the live servlet
 * (LiveVideoUrlManager), collecting and praising a video on the assistant servlet
 * (UrlManager.videoUrl2, keyed by infoId as the video detail is).
 */
public final class VideoApi {

    private VideoApi() {
    }

    /** The questions asked in live videoId: a JSONObject with code and a data array. */
    public static void getAskList(Context context, String videoId, HttpListener listener) {
        Requester.reqJson(context, LiveVideoUrlManager.videoUrl("doQueryLiveAskList", "liveId", videoId), listener);
    }

    /** Asks question askId of live videoId too; the answer is a String. */
    public static void askQuestion(Context context, String videoId, String askId, HttpListener listener) {
        Requester.reqStr(context, LiveVideoUrlManager.videoUrl("doLiveAsk", "liveId", videoId, "askId", askId), listener);
    }

    /** The wait page and streams of live liveId for network type netType. */
    public static void getLiveWaitInfo(Context context, String liveId, String netType, HttpListener listener) {
        Requester.req(context, LiveVideoUrlManager.videoUrl("doQueryLiveWaitInfo", "liveId", liveId, "netType", netType),
                VideoLiveWaitBean.class, listener);
    }

    public static void addCollection(Context context, String infoId, HttpListener listener) {
        reqStatus(context, "doAddCollection", infoId, listener);
    }

    public static void cancelCollection(Context context, String infoId, HttpListener listener) {
        reqStatus(context, "doCancelCollection", infoId, listener);
    }

    public static void addPraise(Context context, String infoId, HttpListener listener) {
        reqStatus(context, "doAddPraise", infoId, listener);
    }

    public static void cancelPraise(Context context, String infoId, HttpListener listener) {
        reqStatus(context, "doCancelPraise", infoId, listener);
    }

    private static void reqStatus(Context context, String method, String infoId, HttpListener listener) {
        Requester.req(context, UrlManager.videoUrl2(method, "infoId", infoId), ServerStatusBean.class, listener);
    }
}
