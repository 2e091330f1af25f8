package d.e.d.b.b.b.f;

import android.content.Context;

import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.HttpListener;

/** Signing up for a circle activity: the filled-in form fields, by their names, each with the user's answers (content). */
public final class ActivityApi {

    private ActivityApi() {
    }

    public static void submitSignUp(Context context, String tid, List<ActivityDetailsResult.TypeBean> fields,
                                    HttpListener listener) {
        JSONArray data = new JSONArray();
        try {
            for (ActivityDetailsResult.TypeBean field : fields) {
                data.put(new JSONObject().put("dataId", field.getDataId()).put("dataName", field.getDataName())
                        .put("content", new JSONArray(field.getContent())));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("data", data.toString());
        Requester.reqJson(context, ActivityUrls.getSignUpUrl(), params, listener);
    }
}
