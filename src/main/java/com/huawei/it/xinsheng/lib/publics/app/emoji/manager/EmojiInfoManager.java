package com.huawei.it.xinsheng.lib.publics.app.emoji.manager;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.huawei.it.xinsheng.lib.publics.request.module.EmojiRequestHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.JsonUtils;

/**
 * Brings the user's emoji state up to date at start: the packages the user has added are fetched
 * and downloaded where they are not on this device yet, and the user's own emoticons are
 * refreshed.
 */
public final class EmojiInfoManager {

    private EmojiInfoManager() {
    }

    public static void getMyEmojiPkgs() {
        EmojiRequestHelper.Companion.<JSONObject>myEmojiPkgsRequest().execute(new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                JSONArray result = response.optJSONArray("result");
                if (result == null) {
                    return;
                }
                List<EmoticonPkg> pkgs = JsonUtils.parseArray(result.toString(), EmoticonPkg.class);
                for (EmoticonPkg pkg : pkgs) {
                    if (pkg.getPackId() != null && !EmojiCache.isDownloaded(pkg.getPackId())) {
                        fetchAndDownload(pkg);
                    }
                }
            }
        });
        EmojiProcessor.refreshUserEmotions();
    }

    private static void fetchAndDownload(final EmoticonPkg pkg) {
        final int packId = pkg.getPackId();
        if (!EmojiCache.isEmotionPkgEmpty(packId)) {
            EmojiDownloader.downloadEmotionPkg(pkg, EmojiCache.getEmotions(packId));
            return;
        }
        EmojiRequestHelper.Companion.<JSONObject>pkgEmojisRequest(packId).execute(new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                JSONArray result = response.optJSONArray("result");
                if (result != null) {
                    List<Emoticon> emoticons = JsonUtils.parseArray(result.toString(), Emoticon.class);
                    EmojiCache.saveEmotions(packId, emoticons);
                    EmojiDownloader.downloadEmotionPkg(pkg, emoticons);
                }
            }
        });
    }
}
