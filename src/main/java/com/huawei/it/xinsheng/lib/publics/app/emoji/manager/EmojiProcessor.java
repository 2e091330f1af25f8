package com.huawei.it.xinsheng.lib.publics.app.emoji.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.UploadFileUtil;
import com.huawei.it.xinsheng.lib.publics.request.module.EmojiRequestHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;
import app.utils.JsonUtils;
import z.td.component.constant.Broadcast;

/**
 * Changes the user's own emoticons on the server and in EmojiCache: add one from a picture file
 * or a picture URL, delete some, move some to the front. Each change reports through a
 * ProcessorCallBack: onStart, then onFinish with state 0 and the message on success, 1 and the
 * message when the request failed, or -1 and the server's reason when the server refused.
 */
public final class EmojiProcessor {

    /** What a change reports. */
    public interface ProcessorCallBack {
        void onStart();

        void onFinish(int state, String error_remind);
    }

    private static volatile EmojiProcessor instance;

    private final Context context;

    private final Handler main = new Handler(Looper.getMainLooper());

    private EmojiProcessor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static EmojiProcessor getInstance(Context context) {
        if (instance == null) {
            synchronized (EmojiProcessor.class) {
                if (instance == null) {
                    instance = new EmojiProcessor(context);
                }
            }
        }
        return instance;
    }

    /** The user's own emoticons; the same live list as EmojiCache.getUserEmotions(). */
    public static List<Emoticon> getUserEmotions() {
        return EmojiCache.getUserEmotions();
    }

    /** Fetches the user's emoticons from the server into EmojiCache. */
    public static void refreshUserEmotions() {
        EmojiRequestHelper.Companion.<JSONObject>userEmojisRequest().execute(new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                JSONArray result = response.optJSONArray("result");
                if (result != null) {
                    EmojiCache.saveUserEmotions(JsonUtils.parseArray(result.toString(), Emoticon.class));
                    Broadcast.EMOJI_USER_CHANGED.send();
                    fetchUserEmotions(new ArrayList<>(EmojiCache.getUserEmotions()));
                }
            }
        });
    }

    /**
     * Fetches the user's stickers that are not on disk yet into their local paths, then tells the
     * sticker screens (EMOJI_DOWNLOAD_FINISH with the user pack's id).
     */
    private static void fetchUserEmotions(final List<Emoticon> emoticons) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Emoticon emoticon : emoticons) {
                    File file = new File(emoticon.getPath());
                    if (!file.exists() && !TextUtils.isEmpty(emoticon.getUrl())) {
                        try {
                            EmojiDownloader.download(emoticon.getUrl(), file);
                        } catch (IOException | RuntimeException e) {
                            z.td.component.utils.Logger2.error("EmojiProcessor", "sticker " + emoticon.getUrl() + ": " + e);
                        }
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Broadcast.EMOJI_DOWNLOAD_FINISH.send("PackId", EmojiCache.USER_PACK_ID);
                    }
                });
            }
        }, "UserEmoji").start();
    }

    /** Uploads the picture file and adds it to the user's emoticons. */
    public void addEmojiByFile(String path, final ProcessorCallBack callBack) {
        callBack.onStart();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            callBack.onFinish(1, ResourceUtils.getString(R.string.operation_failure));
            return;
        }
        UploadFileUtil.uploadFile(UrlManager.getImageUploadUrl("emoji"), path, new HttpResponseCallback() {
            @Override
            public void onResponseClass(Object o) {
                JSONObject json = (JSONObject) o;
                JSONObject data = json.optJSONObject("data");
                String aid = data == null ? "" : data.optString("id");
                if (!"0".equals(json.optString("status")) || TextUtils.isEmpty(aid)) {
                    callBack.onFinish(-1, json.optString("message", ResourceUtils.getString(R.string.operation_failure)));
                    return;
                }
                addUploaded(Integer.parseInt(aid), callBack);
            }

            @Override
            public void onErrorResponse(int errorCode, String msg) {
                super.onErrorResponse(errorCode, msg);
                callBack.onFinish(1, msg);
            }
        });
    }

    private void addUploaded(int aid, final ProcessorCallBack callBack) {
        EmojiRequestHelper.Companion.<JSONObject>addLocalEmojiRequest(aid).execute(new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                refreshUserEmotions();
                callBack.onFinish(0, response.optString("message", ResourceUtils.getString(R.string.emoji_complete)));
            }

            @Override
            public void onErrorResponse(int errorCode, String msg) {
                super.onErrorResponse(errorCode, msg);
                callBack.onFinish(1, msg);
            }
        });
    }

    /** Fetches the picture at url into the cache folder, then adds it as a file. */
    public void addEmojiByUrl(final String url, final ProcessorCallBack callBack) {
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(context.getCacheDir(), "emoji_" + Math.abs(url.hashCode()));
                boolean ok;
                try {
                    if (!file.exists()) {
                        EmojiDownloader.download(url, file);
                    }
                    ok = true;
                } catch (IOException | RuntimeException e) {
                    ok = false;
                }
                final boolean fetched = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fetched) {
                            addEmojiByFile(file.getPath(), callBack);
                        } else {
                            callBack.onFinish(1, ResourceUtils.getString(R.string.net_request_error));
                        }
                    }
                });
            }
        }, "EmojiByUrl").start();
    }

    /** Deletes the given emoticons from the user's emoticons. */
    public void deleteEmoticons(final List<Emoticon> emoticons, final ProcessorCallBack callBack) {
        callBack.onStart();
        EmojiRequestHelper.Companion.<JSONObject>emojiDeleteRequest(ids(emoticons)).execute(new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                List<Emoticon> remaining = new ArrayList<>(EmojiCache.getUserEmotions());
                remaining.removeAll(emoticons);
                EmojiCache.saveUserEmotions(remaining);
                callBack.onFinish(0, response.optString("message", ResourceUtils.getString(R.string.emoji_complete)));
            }

            @Override
            public void onErrorResponse(int errorCode, String msg) {
                super.onErrorResponse(errorCode, msg);
                callBack.onFinish(1, msg);
            }
        });
    }

    /** Moves the given emoticons to the front, keeping their order, and saves the new order. */
    public void move2FrontEmojis(final List<Emoticon> emoticons, final ProcessorCallBack callBack) {
        callBack.onStart();
        final List<Emoticon> ordered = new ArrayList<>(emoticons);
        for (Emoticon emoticon : EmojiCache.getUserEmotions()) {
            if (!ordered.contains(emoticon)) {
                ordered.add(emoticon);
            }
        }
        EmojiRequestHelper.Companion.<JSONObject>emojiSortRequest(ids(ordered)).execute(new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                EmojiCache.saveUserEmotions(ordered);
                callBack.onFinish(0, response.optString("message", ResourceUtils.getString(R.string.emoji_complete)));
            }

            @Override
            public void onErrorResponse(int errorCode, String msg) {
                super.onErrorResponse(errorCode, msg);
                callBack.onFinish(1, msg);
            }
        });
    }

    private static String ids(List<Emoticon> emoticons) {
        StringBuilder sb = new StringBuilder();
        for (Emoticon emoticon : emoticons) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(emoticon.getEmojiId());
        }
        return sb.toString();
    }
}
