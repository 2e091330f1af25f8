package com.huawei.it.xinsheng.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.app.login.LoginActivity;
import com.huawei.it.xinsheng.bbs.activity.module.ShowWebActivity;
import com.huawei.it.xinsheng.main.activity.NewSearchActivity;
import com.huawei.it.xinsheng.news.activity.FriendSpaceActivity;
import com.huawei.it.xinsheng.video.activity.VideoPlay;

/**
 * Where the older screens send the user: the login screen (the current version's), a user's
 * space, a video, the search, a web page.
 */
public final class LoginNavigator {
    private LoginNavigator() {
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The login screen, over the current one. */
    public static void startLogin(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    public static void navigateToLogin(Context context) {
        startLogin(context);
    }

    public static void toLogin(Context context) {
        startLogin(context);
    }

    public static void navigate(Context context) {
        startLogin(context);
    }

    public static void openLogin(Context context) {
        startLogin(context);
    }

    /** The login screen after a failed automatic login: the task starts again from it. */
    public static void openLoginError(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** A web page (a link in a message). */
    public static void openLoginWithUrl(Context context, String url) {
        Intent intent = new Intent(context, ShowWebActivity.class);
        intent.putExtra("url", url);
        start(context, intent);
    }

    /** The space of the user with this mask. */
    public static void openUserSpace(Context context, String maskId) {
        Intent intent = new Intent(context, FriendSpaceActivity.class);
        intent.putExtra("maskId", maskId);
        start(context, intent);
    }

    public static void openUser(Context context, String maskId) {
        openUserSpace(context, maskId);
    }

    public static void launch(Context context, String maskId) {
        openUserSpace(context, maskId);
    }

    /** The caller's own space. */
    public static void launch(Context context) {
        openUserSpace(context, com.huawei.it.xinsheng.news.util.UserSession.getMaskId(context));
    }

    public static void openVideoDetail(Context context, int from, String videoId) {
        Intent intent = new Intent(context, VideoPlay.class);
        intent.putExtra("id", videoId);
        start(context, intent);
    }

    /** The search of one kind (NewSearchActivity's typeName), within a sort of the paper. */
    public static void openSearch(Context context, String typeName, String sortId, boolean enChange) {
        Intent intent = new Intent(context, NewSearchActivity.class);
        intent.putExtra("typeName", typeName);
        intent.putExtra("sortId", sortId);
        intent.putExtra("isEnChange", enChange);
        start(context, intent);
    }

    /** The search within one circle. */
    public static void toCircleSearch(Context context, String groupId) {
        Intent intent = new Intent(context, NewSearchActivity.class);
        intent.putExtra("typeName", "1");
        intent.putExtra("forumId", groupId);
        start(context, intent);
    }
}
