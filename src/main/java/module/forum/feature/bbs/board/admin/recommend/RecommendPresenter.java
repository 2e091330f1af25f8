package module.forum.feature.bbs.board.admin.recommend;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.it.xinsheng.app.bbs.admin.AdminCancelRecommendChannel;
import com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendChannel;
import com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendSource;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.param.RecommendToChannelParam;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.HandleResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * Recommending a post to a headline channel (xsrecommend): the channels and sources to choose
 * from, the channels the post is already in (to cancel one), and the recommendation itself.
 */
public class RecommendPresenter {

    private final RecommendView view;
    private final Gson gson = new Gson();

    public RecommendPresenter(RecommendView view) {
        this.view = view;
    }

    private HandleResult<Object> result(int status, String msg) {
        HandleResult<Object> result = new HandleResult<>();
        result.status = status;
        result.msg = msg;
        return result;
    }

    /** The channels ("result.channels") and the sources ("result.sources", key to name). */
    public void loadRecommendData(Context context) {
        view.startLoading();
        Requester.reqJson(context, UrlManager.recommendChannelUrl(), new Callback() {
            @Override
            public void onResponseClass(JSONObject json) {
                super.onResponseClass(json);
                JSONObject data = json.optJSONObject("result");
                if (data == null) {
                    return;
                }
                JSONArray channels = data.optJSONArray("channels");
                List<AdminRecommendChannel> channelList = channels == null ? new ArrayList<AdminRecommendChannel>()
                        : gson.<List<AdminRecommendChannel>>fromJson(channels.toString(),
                        new TypeToken<List<AdminRecommendChannel>>() { }.getType());
                view.onChannelsLoaded(channelList);
                List<AdminRecommendSource> sources = new ArrayList<>();
                JSONObject sourceMap = data.optJSONObject("sources");
                if (sourceMap != null) {
                    for (Iterator<String> keys = sourceMap.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        sources.add(new AdminRecommendSource(key, sourceMap.optString(key)));
                    }
                }
                if (!sources.isEmpty()) {
                    view.onSourcesLoaded(sources);
                }
            }
        });
    }

    public void loadCancelChannels(Context context, String tid) {
        view.startLoading();
        Requester.reqJson(context, UrlManager.recommendCancelChannelsUrl("tid", tid), new Callback() {
            @Override
            public void onResponseClass(JSONObject json) {
                super.onResponseClass(json);
                view.onCancelChannelsLoaded(gson.fromJson(json.toString(), AdminCancelRecommendChannel.class));
            }
        });
    }

    public void cancelRecommend(Context context, String id) {
        view.startLoading();
        Requester.reqJsonPut(context, UrlManager.recommendCancelUrl(id), new java.util.HashMap<String, String>(),
                new Callback() {
                    @Override
                    public void onResponseClass(JSONObject json) {
                        super.onResponseClass(json);
                        view.onRecommendSuccess(result(1, json.optString("message")));
                    }
                });
    }

    public void recommendToChannel(Context context, RecommendToChannelParam param) {
        view.startLoading();
        Requester.reqJson(context, UrlManager.recommendSubmitUrl(), param, new Callback() {
            @Override
            public void onResponseClass(JSONObject json) {
                super.onResponseClass(json);
                view.onRecommendSuccess(result(1, json.optString("message")));
            }
        });
    }

    /** Ends the loading state and reports failures to the view. */
    private class Callback extends HttpResponseCallback<JSONObject> {
        @Override
        public void onRequestAfter() {
            super.onRequestAfter();
            view.endLoading();
        }

        @Override
        public void onErrorResponse(int code, String msg) {
            super.onErrorResponse(code, msg);
            view.onRequestFailed(result(0, msg));
        }
    }
}
