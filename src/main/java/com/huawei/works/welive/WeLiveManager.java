/*
 * Static entry points that open the playback screens. The doPlay and doAudioPlay families check or
 * build a Bundle of options and pass it to a private launcher. The launcher puts the Bundle under
 * the "weliveExtras" extra of an Intent for WeLiveVideoActivity or WeLiveAudioActivity and starts
 * it from the application context. JSON input becomes typed Bundle entries key by key through
 * setBundle. A cookie map stored by setCookie is shared static state: the next video launch copies
 * it into the Bundle and then clears it, so setCookie must come just before the launch it is meant
 * for; audio launches take cookies as an argument instead.
 */
package com.huawei.works.welive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.it.w3m.core.log.LogTool;
import com.huawei.it.w3m.core.system.SystemUtil;
import com.huawei.works.welive.audio.WeLiveAudioManager;
import com.huawei.works.welive.bean.SerializableMap;
import com.huawei.works.welive.common.Global;
import com.huawei.works.welive.common.LogUtil;
import com.huawei.works.welive.common.VideoType;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动直播的总入口类
 */
public class WeLiveManager {
    private static final String TAG = "welive";
    private static final String VERSION = "20211230_175540";

    static {
        // Runs once, when the class is first initialized, so the version is logged a single time
        // per process.
        LogUtil.d(TAG, "welive version: " + VERSION);
    }

    /**
     * 直播页面状态监听
     */
    public static WeLiveCallback sWeLiveCallback;

    /**
     * 启动播放功能的入口
     *
     * @param context
     * @param bundle
     */
    public static void doPlay(Context context, Bundle bundle) {
        // Only null is rejected here; an empty Bundle passes and still opens the video screen.
        if (bundle == null || context == null) {
            throw new IllegalArgumentException("doplay parameters has a problem,it may be empty");
        }
        showWeLiveUI(context, bundle);
    }

    /**
     * Holds cookies for exactly one video launch: every video launcher reads it and then sets it
     * back to null.
     */
    private static Map<String, String> cookieMap;

    public static void setCookie(Map<String, String> cookieMap) {
        // A null or empty map is ignored, so this cannot clear a map set earlier; a non-empty map
        // replaces it and is kept by reference until the next video launch.
        if (cookieMap != null && !cookieMap.isEmpty()) WeLiveManager.cookieMap = cookieMap;
    }

    /**
     * Used only by the type-checked doPlay, so videoType here has already passed
     * VideoType.isSupported. It is sent as a String extra on the Intent, not inside the Bundle.
     */
    private static void showWeLiveUI(Context context, Bundle bundle, String videoType) {
        // The activity is started from the application context, not the caller's, which is why
        // FLAG_ACTIVITY_NEW_TASK is required: Android needs it when starting an activity from a
        // non-Activity context.
        Context appContext = SystemUtil.getApplicationContext();
        Intent intent = new Intent();
        intent.setClassName(appContext, "com.huawei.works.welive.WeLiveVideoActivity");
        intent.putExtra("videoType", videoType);
        if (cookieMap != null && !cookieMap.isEmpty()) {
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(cookieMap);
            // This writes into the caller's Bundle, so after the launch the caller's object also
            // holds the "cookie" entry.
            bundle.putSerializable("cookie", serializableMap);
        }
        intent.putExtra("weliveExtras", bundle);
        // CLEAR_TOP means that if the video activity is already in the task, the activities above
        // it are finished instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appContext.startActivity(intent);
        // Cleared only after startActivity returns; if that call throws, the stored cookies stay
        // for the next launch.
        cookieMap = null;
    }

    private static void showWeLiveUI(Context context, Bundle bundle) {
        Context appContext = SystemUtil.getApplicationContext();
        Intent intent = new Intent();
        intent.setClassName(appContext, "com.huawei.works.welive.WeLiveVideoActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (cookieMap != null && !cookieMap.isEmpty()) {
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(cookieMap);
            bundle.putSerializable("cookie", serializableMap);
        }
        intent.putExtra("weliveExtras", bundle);
        // setFlags replaces any earlier value rather than adding to it, so NEW_TASK and CLEAR_TOP
        // set here are the flags that take effect.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appContext.startActivity(intent);
        cookieMap = null;
    }

    /**
     * Builds the same Intent as the two-argument showWeLiveUI: same activity, extras key and
     * flags. It also consumes the stored cookie map.
     */
    private static void showWeLiveUIInOnbox(Context context, Bundle bundle) {
        Context appContext = SystemUtil.getApplicationContext();
        Intent intent = new Intent();
        intent.setClassName(appContext, "com.huawei.works.welive.WeLiveVideoActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (cookieMap != null && !cookieMap.isEmpty()) {
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(cookieMap);
            bundle.putSerializable("cookie", serializableMap);
        }
        intent.putExtra("weliveExtras", bundle);
        appContext.startActivity(intent);
        cookieMap = null;
    }

    /**
     * Same as the three-argument showWeLiveUI, including the String "videoType" extra and the
     * clearing of the cookie map.
     */
    private static void showWeLiveUIInOnbox(Context context, Bundle bundle, String videoType) {
        Context appContext = SystemUtil.getApplicationContext();
        Intent intent = new Intent();
        intent.setClassName(appContext, "com.huawei.works.welive.WeLiveVideoActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("videoType", videoType);
        if (cookieMap != null && !cookieMap.isEmpty()) {
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(cookieMap);
            bundle.putSerializable("cookie", serializableMap);
        }
        intent.putExtra("weliveExtras", bundle);
        appContext.startActivity(intent);
        cookieMap = null;
    }

    public static int getCurrentTime() {
        return Global.currentTime;
    }

    public interface WeLiveCallback {
        /**
         * Receives one of the three State values together with an int time.
         */
        void onChangePlayState(State state, int time);

        enum State {
            START,
            STOP,
            PAUSE
        }
    }

    public static WeLiveAudioManager getWeLiveAudioManager(Context context) {
        // A new manager is created on every call; nothing here caches or shares it.
        return new WeLiveAudioManager(context);
    }

    /**
     * Builds a fresh Bundle, so the caller never supplies one. Cookies come only from the
     * parameter; the static cookieMap is neither read nor cleared, so a pending setCookie still
     * waits for the next video launch. Null strings are stored as null entries.
     */
    private static void showAudioUi(Context context, String url, Map<String, String> cookie, String coverImageUrl, String title, String subTitle, int currentTime, boolean isInOnebox) {

        Context appContext = SystemUtil.getApplicationContext();
        Intent intent = new Intent();
        intent.setClassName(appContext, "com.huawei.works.welive.WeLiveAudioActivity");

        Bundle bundle = new Bundle();
        if (cookie != null && !cookie.isEmpty()) {
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(cookie);
            bundle.putSerializable("cookie", serializableMap);
        }
        bundle.putString("audio_url", url);
        bundle.putString("cover_url", coverImageUrl);
        bundle.putString("title", title);
        bundle.putString("sub_title", subTitle);
        // Start position in milliseconds, as the doAudioPlay documentation states; 0 means start
        // from the beginning.
        bundle.putInt("current_time", currentTime);

        intent.putExtra("weliveExtras", bundle);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appContext.startActivity(intent);
    }

    /**
     * 启动音频播放功能的入口
     *
     * @param context       上下文环境
     * @param liveUrl       直播地址（必填）
     * @param cookie        cookie（选填）
     * @param coverImageUrl 封面图地址（选填）
     * @param title         标题（选填）
     * @param subTitle      副标题（选填）
     */
    public static void doAudioPlay(Context context, String liveUrl, Map<String, String> cookie, String coverImageUrl, String title, String subTitle) {
        // Delegates with a start time of 0.
        doAudioPlay(context, liveUrl, cookie, coverImageUrl, title, subTitle, 0);
    }

    /**
     * 启动音频播放功能的入口
     *
     * @param context       上下文环境
     * @param liveUrl       直播地址（必填）
     * @param cookie        cookie（选填）
     * @param coverImageUrl 封面图地址（选填）
     * @param title         标题（选填）
     * @param subTitle      副标题（选填）
     * @param currentTime   起始播放时间，毫秒（选填）
     */
    public static void doAudioPlay(Context context, String liveUrl, Map<String, String> cookie, String coverImageUrl, String title, String subTitle, int currentTime) {
        showAudioUi(context, liveUrl, cookie, coverImageUrl, title, subTitle, currentTime, false);
    }

    public static void doAudioPlayInOneBox(Context context, String liveUrl, Map<String, String> cookie, String coverImageUrl, String title, String subTitle) {
        // Delegates with a start time of 0, like doAudioPlay.
        doAudioPlayInOneBox(context, liveUrl, cookie, coverImageUrl, title, subTitle, 0);
    }

    public static void doAudioPlayInOneBox(Context context, String liveUrl, Map<String, String> cookie, String coverImageUrl, String title, String subTitle, int currentTime) {
        // Same path as doAudioPlay, except that true is passed as the last showAudioUi argument.
        showAudioUi(context, liveUrl, cookie, coverImageUrl, title, subTitle, currentTime, true);
    }

    public static void doPlay(Context context, String type, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        doPlay(context, bundle);
    }

    public static void doPlay(Context context, String type, Bundle bundle) {
        // The null and empty checks run first, so VideoType.isSupported is only asked about a
        // non-empty type.
        if (bundle == null || context == null || TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("doplay parameters has a problem,it may be empty");
        } else if (!VideoType.isSupported(type)) {
            throw new IllegalArgumentException("doplay parameters has a problem,videoType: "+ type +" not support");
        }
        showWeLiveUI(context, bundle, type);
    }

    public static void doPlayInOnebox(Context context, String type, Bundle bundle) {
        if (bundle == null || context == null || TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("doplay parameters has a problem,it may be empty");
        } else if (!VideoType.isSupported(type)) {
            throw new IllegalArgumentException("doplay parameters has a problem,videoType: "+ type +" not support");
        }
        showWeLiveUIInOnbox(context, bundle, type);
    }

    /**
     * A malformed string makes the JSONObject constructor throw JSONException, and nothing is
     * launched. A bad value for a single key is only logged, and the launch goes ahead without
     * that key.
     */
    public static void doPlayOfJsonString(Context context, String json) throws JSONException {
        if (TextUtils.isEmpty(json) || context == null) {
            throw new IllegalArgumentException("doplay parameters has a problem,it may be empty");
        }
        Bundle bundle = new Bundle();
        JSONObject jsonObject = new JSONObject(json);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            try {
                setBundle(bundle, key, value);
            } catch (Exception e) {
                LogTool.e(TAG, "parameters error , " + key + " 's value " + String.valueOf(value + "") + " is not correct");
            }
        }
        showWeLiveUI(context, bundle);
    }

    /**
     * Maps a known key to a typed Bundle entry; unknown keys are logged and dropped. Several keys
     * share the same conversion: strings, booleans and ints.
     */
    private static void setBundle(Bundle bundle, String key, Object value) {
        // Turns any JSON value into text first, so numbers and booleans given as JSON strings or
        // literals are handled alike; a JSON null becomes "null".
        String valueText = String.valueOf(value + "");
        switch (key) {
            case "url":
                bundle.putString(key, valueText);
                break;
            case "videoType":
                // The text is uppercased before the enum lookup, so "abc" is looked up as "ABC". A
                // name with no matching constant throws IllegalArgumentException, which the caller
                // logs.
                bundle.putSerializable(key, WeLive.VIDEO_TYPE.valueOf(valueText.toUpperCase()));
                break;
            case "title":
                bundle.putString(key, valueText);
                break;
            case "background_play":
                // Boolean.valueOf ignores case and yields true only for "true"; any other text,
                // such as "1" or "yes", gives false rather than an error.
                bundle.putBoolean(key, Boolean.valueOf(valueText));
                break;
            case "auto_play":
                bundle.putBoolean(key, Boolean.valueOf(valueText));
                break;
            case "speed_play":
                bundle.putBoolean(key, Boolean.valueOf(valueText));
                break;
            case "cycle_play":
                bundle.putBoolean(key, Boolean.valueOf(valueText));
                break;
            case "type":
                // Only plain integer text parses: "2" gives 2, while "2.0" or "null" throws
                // NumberFormatException, which the caller logs, and the key is skipped.
                bundle.putInt(key, Integer.valueOf(valueText));
                break;
            case "media_codec":
                bundle.putInt(key, Integer.valueOf(valueText));
                break;
            default:
                LogTool.e(TAG, "parameters error , " + key + " is not support");
                break;
        }
    }

    /**
     * The enum goes into the Bundle as a Serializable under "videoType", the same key and form
     * that setBundle produces from JSON.
     */
    public static void doPlay(Context context, String url, WeLive.VIDEO_TYPE videoType) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putSerializable("videoType", videoType);
        doPlay(context, bundle);
    }

    /**
     * A null or empty url is not rejected here, because the Bundle built here is always non-null
     * when doPlay checks it.
     */
    public static void doPlay(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        doPlay(context, bundle);
    }

    public static void doPlayInOnebox(Context context, String url) {
        // Unlike doPlay(context, url), this overload rejects an empty url before building the
        // Bundle.
        if (TextUtils.isEmpty(url) || context == null) {
            throw new IllegalArgumentException("doplay parameters has a problem,it may be empty");
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        showWeLiveUIInOnbox(context, bundle);
    }

    /**
     * 启动播放功能的入口
     *
     * @param context
     * @param jsonObject
     */
    public static void doPlay(Context context, JSONObject jsonObject) throws JSONException {
        // Same key-by-key conversion as doPlayOfJsonString, starting from a JSONObject that is
        // already parsed.
        if (jsonObject == null || context == null) {
            throw new IllegalArgumentException("doplay parameters has a problem,it may be empty");
        }
        Bundle bundle = new Bundle();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            try {
                setBundle(bundle, key, value);
            } catch (Exception e) {
                LogTool.e(TAG, "parameters error , " + key + " 's value " + String.valueOf(value + "") + " is not correct");
            }
        }
        showWeLiveUI(context, bundle);
    }

    /**
     * Builds the same Bundle as doPlay(context, url) and follows the same path.
     */
    public static void doVodPlay(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        doPlay(context, bundle);
    }

    /**
     * Forces background_play to true and passes the audio URL in the same Bundle as the video URL.
     */
    public static void doPlayWithAudioBackGround(Context context, String videoUrl, String audioUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", videoUrl);
        bundle.putString("audio_url", audioUrl);
        bundle.putBoolean("background_play", true);
        doPlay(context, bundle);
    }

    public static void doAudioPlayWithCallback(Context context, String liveUrl, Map<String, String> cookie, String coverImageUrl, String title, String subTitle, int stop_time, WeLiveCallback weLiveCallback) {
        // Stored in the static field and left there after the launch, so it stays in place for
        // later calls until another callback replaces it.
        sWeLiveCallback = weLiveCallback;
        // stop_time is in seconds and becomes milliseconds: 30 becomes 30000. The int
        // multiplication wraps for values above 2147483.
        doAudioPlay(context, liveUrl, cookie, coverImageUrl, title, subTitle, stop_time * 1000);
    }
}
