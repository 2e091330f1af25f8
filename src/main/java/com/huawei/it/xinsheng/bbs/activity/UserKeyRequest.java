package com.huawei.it.xinsheng.bbs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.it.xinsheng.bbs.bean.MedalListResultObject;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestServiceClient;
import com.huawei.it.xinsheng.bbs.http.obj.HonorMedalSearch;
import com.huawei.it.xinsheng.bbs.http.obj.TForumClassResultSearch;
import com.huawei.it.xinsheng.bbs.http.obj.TNickListResultSearch;
import com.huawei.it.xinsheng.bbs.listener.UserKeyListener;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.main.db.TForumClassAdapter;
import com.huawei.it.xinsheng.news.util.UserSession;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The older start's session (StartActivity): the user's key from Public/login, or Public/gustlogin
 * for a visitor, kept in "com.huawei.user" as LoginData keeps it; then where the start goes, as
 * LoginData decides it, with the user's masks: 0 a medal to claim (a signed-in user's mask and its first medal), 1 the
 * first login (the guide), 2 the home screen.
 */
class UserKeyRequest {
    private final Activity activity;
    private final UserKeyListener listener;

    UserKeyRequest(Activity activity, UserKeyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** The sign-in screen handed over: the key of the account it stored. */
    void login() {
        fetchUserKey();
    }

    void fetchUserKey() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                request();
            }
        }).start();
    }

    private void request() {
        SharedPreferences user = activity.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE);
        int userType = UserSession.getUserType(activity);
        String answer = userType == 1 ? HttpRequestServiceClient.requestInfo(activity)
                : HttpRequestServiceClient.requestGuestInfo(activity);
        try {
            JSONObject result = new JSONObject(answer).optJSONObject("result");
            if (result != null) {
                if (userType == 1) {
                    UserSession.setLoginState(activity, "1");
                }
                user.edit().putString("userKey", userType == 1 ? result.optString("userKey") : "")
                        .putInt("uid", userType == 1 ? result.optInt("uid") : 0).apply();
            }
        } catch (Exception e) {
            // no answer: the start goes on with the stored key
        }
        String maskId = "";
        String medalId = "";
        if (userType == 1) {
            TNickListAdapter nicks = new TNickListAdapter(activity);
            nicks.open();
            // The user's masks (space/maskList), kept as LoginData keeps them; status 1 is the one in use.
            ArrayList<TNickListResult> masks = new TNickListResultSearch().getAllTNickListObj(activity,
                    user.getInt("uid", 1), user.getString("userKey", ""), userType).getResultList();
            if (!masks.isEmpty()) {
                nicks.deleteAllData();
                nicks.insertTNickResult(masks);
            }
            TNickListResult nick = nicks.getDataByStatus(1);
            nicks.close();
            maskId = nick == null || nick.getMaskId() == null ? UserSession.getMaskId(activity) : nick.getMaskId();
            MedalListResultObject medals = new HonorMedalSearch().getAllMedalListObj(activity,
                    user.getInt("uid", 1), userType, maskId);
            if (medals != null && medals.getListResult().size() > 0) {
                medalId = medals.getListResult().get(0).getMedal_id();
            }
            // The boards and their rights that the older composers read (forum/forumClass into
            // tbl_tforumclass, as LoginData keeps the forum classes), with their city sub-boards; the
            // classes stand in the current version's tables, which AppInfoManager fills. The current
            // version's sections, which have no sub-boards, replace the heads there, so the older ones
            // are kept once that is done.
            final ArrayList<ForumHeadClassResult> heads = new TForumClassResultSearch().getAllTForumClassObj(activity,
                    user.getInt("uid", 1), user.getString("userKey", ""), userType).getResultList();
            AppInfoManager.initAllData(activity, new AppInfoManager.IInitAppDataListener() {
                @Override
                public void onSuccess() {
                    keepHeads(heads);
                }

                @Override
                public void onError(String msg) {
                    keepHeads(heads);
                }
            });
        }
        SharedPreferences setting = activity.getSharedPreferences("com.huawei.setting", Context.MODE_PRIVATE);
        final int honorPage;
        if (!TextUtils.isEmpty(medalId)) {
            honorPage = 0;
        } else if (setting.getBoolean("isFirstLoginLog", true)) {
            setting.edit().putBoolean("isFirstLoginLog", false).apply();
            honorPage = 1;
        } else {
            honorPage = 2;
        }
        final String mask = maskId;
        final String medal = medalId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUserKeyReceived(honorPage, mask, medal);
            }
        });
    }

    private void keepHeads(ArrayList<ForumHeadClassResult> heads) {
        TForumClassAdapter rights = new TForumClassAdapter(activity);
        rights.open();
        rights.deleteAll();
        rights.insertAllHeads(heads);
        rights.close();
    }
}
