package com.huawei.it.xinsheng.main.circle.activity;

import com.huawei.it.xinsheng.circle.http.CircleAdminMessageResult;
import com.huawei.it.xinsheng.main.adapter.AdminListAdapter;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

/** The circle's administrators (the answer's "result" list) shown in the activity's list. */
class AdminResultCallback extends ProtocolCallback<JSONObject> {
    private final CircleContentAdminActivity activity;

    AdminResultCallback(CircleContentAdminActivity activity) {
        super(JSONObject.class);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        JSONArray array = result.optJSONArray("result");
        activity.adminList = new ArrayList<CircleAdminMessageResult>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            CircleAdminMessageResult admin = new CircleAdminMessageResult();
            admin.setAdminId(o.optString("adminId", o.optString("uid")));
            admin.setAdminName(o.optString("adminName", o.optString("maskName")));
            admin.setAdminFace(o.optString("adminFace", o.optString("faceUrl")));
            admin.setMaskId(o.optString("maskId"));
            activity.adminList.add(admin);
        }
        activity.adapter = new AdminListAdapter(activity, activity.adminList, activity.themeMode);
        activity.listView.setAdapter(activity.adapter);
    }

    @Override
    public void onFailure(int code, String errMsg) {
        ToastUtil.showToast((CharSequence) errMsg);
    }
}
