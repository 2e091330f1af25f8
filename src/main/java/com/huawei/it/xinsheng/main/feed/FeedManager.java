package com.huawei.it.xinsheng.main.feed;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * The older screens' visit trace (public/mobileStats/stats.php?action=trace, as the forum lists
 * record theirs): what was opened (app), its module and ids (ext1..ext3), the page (url) and the
 * source. Nothing is done with the answer.
 */
public final class FeedManager {
    private static final String SOURCE = "4";

    private FeedManager() {
    }

    /** A thread tid of module (forum, group) and board boardId, opened. */
    public static void subscribe(Context context, String tid, String module, String boardId, String id) {
        trace(context, module + "/detail/" + tid, module, boardId, id, "", SOURCE);
    }

    public static void requestFeed(Context context, String tid, String module, String boardId, String id) {
        subscribe(context, tid, module, boardId, id);
    }

    /** A video or live channel opened: its id, title and channel, and the page url. */
    public static void requestFeed(Context context, String id, String title, String channelId, String url,
                                   String module, String device) {
        trace(context, "video/" + id, module, channelId, title, url, device);
    }

    /** A circle's album (or any item of module) opened. */
    public static void loadFeed(Context context, String gid, String albumId, String module, String ext2,
                                String ext3, String source) {
        trace(context, module + "/" + gid + "/" + albumId, module, ext2, ext3, "", source);
    }

    /** A circle (or any item of module) visited. */
    public static void recordVisit(Context context, String id, String module, String ext2, String source) {
        trace(context, module + "/" + id, module, ext2, "", "", source);
    }

    /** A new topic tid posted in circle (module) boardId. */
    public static void reportPost(Context context, String source, String module, String boardId, String tid) {
        trace(context, module + "/post/" + tid, module, boardId, tid, "", source);
    }

    private static void trace(Context context, String app, String ext1, String ext2, String ext3, String url,
                              String source) {
        Requester.reqStr(context, UrlManager.phpUrlSpecial("public/mobileStats/stats.php?action=trace", "app", app,
                "ext1", ext1, "ext2", ext2, "ext3", ext3, "url", url, "source", source),
                new HttpResponseCallback<String>());
    }
}
