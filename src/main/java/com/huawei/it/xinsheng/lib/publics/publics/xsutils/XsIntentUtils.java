package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;

/** Screens that the comment and message screens open for a result or after a sign-out. */
public final class XsIntentUtils {

    /** The request code of openNickSelect; the chosen mask comes back as "TNickListResult". */
    public static final int REQUEST_NICK_SELECT = 4;

    private XsIntentUtils() {
    }

    /** The friends to @mention (optype as given); the chosen maskName comes back with request code 5. */
    public static void openMentionList(Activity activity, int optype) {
        ActivitySkipUtils.friendListSkip(activity, optype);
    }

    /** The user's masks, to pick the one a comment is sent under. */
    public static void openNickSelect(Activity activity) {
        Intent intent = ActivitySkipUtils.getIntent(activity, XsIntent.Mine.NICK_LIST);
        intent.putExtra("CurNickId", NickInfo.getMaskId());
        intent.putExtra("returnValue", true);
        activity.startActivityForResult(intent, REQUEST_NICK_SELECT);
    }

    /** The sign-in screen, after the session has ended. */
    public static void toLogin(Context context) {
        ActivitySkipUtils.customerLoginSkipVisitor(context);
    }

    /** The chat with one mask; nameType is the mask's "isTrueName" flag, flags go on the Intent. */
    public static void startChat(Context context, String maskId, String maskName, String faceUrl,
            String nameType, int flags) {
        Intent intent = ActivitySkipUtils.getIntent(context, XsIntent.News.CHAT);
        intent.putExtra("targetMaskId", maskId);
        intent.putExtra("maskName", maskName);
        intent.putExtra("faceUrl", faceUrl);
        intent.putExtra("targetNameType", nameType);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    /** The messages of one service account (as "serviceInfos"), flags go on the Intent. */
    public static Intent getServiceIntent(Context context, ServiceNumBean.ServiceNumResult service, int flags) {
        Intent intent = new Intent().setClassName(context.getPackageName(),
                "com.huawei.it.xinsheng.news.activity.ServiceHistoryMsgActivity");
        intent.putExtra("serviceInfos", service);
        intent.setFlags(flags);
        return intent;
    }
}
