/*
 * Builds and launches intents for the app's own screens. Most helpers get an explicit Intent from
 * getIntent, fill in screen-specific extras, and then start it, start it for a result, or return
 * it to the caller to launch. getIntent takes the class name from an XsIntent constant, and
 * classIntent takes a literal class name. Login helpers rewrite the stored UserInfo state before
 * opening the login screen, and several space helpers fall back to the current mask from NickInfo.
 * Other routes go through ARouter, a configured H5 search page, ThreadParams, or the system
 * browser with a WebView fallback. The only mutable state the class keeps is the onSearch flag,
 * which throttles repeated search launches.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.android.ThreadUtils;

import z.td.component.utils.Logger2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.SmallVideoPlayActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPaperResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPapersResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 界面跳转工具类
 */
public final class ActivitySkipUtils {

  /**
   * Log tag, used only by openBrowser's failure log.
   */
  private static final String TAG = "ActivitySkipUtils";

  /**
   * Starting an activity from a context that is not an Activity (an Application or Service, say)
   * requires FLAG_ACTIVITY_NEW_TASK on Android, so the flag is added only in that case. Activity
   * callers keep launching into their current task.
   */
  private static Intent getFragmentActivityIntent(Context context) {
    Intent intent = getIntent(context, XsIntent.Public.APP_FRAGMENTACTIVITY);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    return intent;
  }

  /**
   * Pairs the app's own package name with the class name of the XsIntent constant, so intent
   * filters play no part in resolving the screen. If the app declares no activity with that class,
   * startActivity throws ActivityNotFoundException.
   */
  public static Intent getIntent(Context context, XsIntent action) {
    return new Intent().setComponent(new ComponentName(context.getPackageName(), action.className));
  }

  /**
   * 获取帖子详情跳转Intent
   *
   * @param context 上下文
   * @return 跳转Intent
   */
  public static Intent getPaperCardDetailIntent(Context context) {
    return getIntent(context, XsIntent.Paper.PAPER_DETAIL);
  }

  /**
   * Same as the five-argument overload with isOffline set to false.
   */
  public static void paperCardDetailSkip(Context context, String sortId, int infoId, int cateId) {
    paperCardDetailSkip(context, sortId, infoId, cateId, false);
  }

  /**
   * infoId and cateId are stored as int extras, so the detail screen has to read them with
   * getIntExtra. isOffline is forwarded unchanged for the screen to act on.
   */
  public static void paperCardDetailSkip(Context context, String sortId, int infoId, int cateId, boolean isOffline) {
    Intent intent = getPaperCardDetailIntent(context);
    intent.putExtra("sortId", sortId);
    intent.putExtra("infoId", infoId);
    intent.putExtra("cateId", cateId);
    intent.putExtra("isOffline", isOffline);
    context.startActivity(intent);
  }

  /**
   * Same extras as the overload above, plus the pid string.
   */
  public static void paperCardDetailSkip(Context context, String sortId, int infoId, int cateId, String pid,
      boolean isOffline) {
    Intent intent = getPaperCardDetailIntent(context);
    intent.putExtra("sortId", sortId);
    intent.putExtra("infoId", infoId);
    intent.putExtra("cateId", cateId);
    intent.putExtra("pid", pid);
    intent.putExtra("isOffline", isOffline);
    context.startActivity(intent);
  }

  public static Intent getPaperIntent(Context context) {
    return getIntent(context, XsIntent.Paper.PAPER_PAPER_CONTENT);
  }

  /**
   * 获取报刊列表跳转Intent
   *
   * @param context 上下文
   * @return 报刊列表跳转Intent
   */
  public static Intent getPaperJournalIntent(Context context) {
    return getIntent(context, XsIntent.Paper.PAPER_JOURNA);
  }

  public static void addService(Context context) {
    startActivity(context, XsIntent.Mine.ADD_SERVICE);
  }

  public static void appBaseModeSkip(Context context) {
    startActivity(context, XsIntent.Main.BASE_MODE);
  }

  /**
   * Fragment容器跳转
   */
  public static void appFragmentActivitySkip(Context context, String toolsName,
      String toolsId, String status, boolean isShowPersonalName, String position, Bundle bundle) {
    Intent intent = getFragmentActivityIntent(context);
    intent.putExtra("id", toolsName);
    intent.putExtra("title", toolsId);
    intent.putExtra("type", status);
    intent.putExtra("isShowSearch", isShowPersonalName);
    intent.putExtra("fragmentClz", position);
    // The cast selects the putExtra(String, Parcelable) overload, so the bundle is stored as a
    // plain Parcelable under "fragmentArg". A null bundle is stored as a null extra.
    intent.putExtra("fragmentArg", (Parcelable) bundle);
    context.startActivity(intent);
  }

  private static void appHomeSkip2(Context context) {
    startActivity(context, XsIntent.Main.MAIN_2);
  }

  /**
   * FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing MAIN_2 instance in the task,
   * so the home screen comes to the front with the new tag_id. tag_id is stored as an int.
   */
  public static void appHomeSkipCleanTop7Switch(Context context, int tag) {
    Intent intent = getIntent(context, XsIntent.Main.MAIN_2);
    intent.putExtra("tag_id", tag);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  /**
   * Public entry for the home screen; it delegates to the private appHomeSkip2, which starts
   * MAIN_2 with no extras or flags.
   */
  public static void appHomeSkip(Context context) {
    appHomeSkip2(context);
  }

  /** Opens the admin's recommend-article screen, which reads the param under SkipAdminRecommendParam.key. */
  public static void recommendArticleSkip(Context context, SkipAdminRecommendParam param) {
    Intent intent = getIntent(context, XsIntent.Bbs.RECOMMEND_ARTICLE);
    intent.putExtra(SkipAdminRecommendParam.key, param);
    context.startActivity(intent);
  }

  /**
   * The payload goes under "data" as a Serializable, and type goes under "type" as an int.
   */
  public static void appUpdateSkip(Context context, int type, Serializable data) {
    Intent intent = getIntent(context, XsIntent.Public.UPDATE);
    intent.putExtra("data", data);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  /**
   * 启动对话框
   */
  public static void isAgreeActivitySkip(Activity context, int requestCode, boolean hasUserSure) {
    // This overload sets isPrivary to true; use the four-argument overload to choose it. The
    // result comes back to the Activity's onActivityResult with requestCode.
    Intent intent = getIntent(context, XsIntent.Login.ISAGREE_ACTIVITY);
    intent.putExtra("hasUserSure", hasUserSure);
    intent.putExtra("isPrivary", true);
    context.startActivityForResult(intent, requestCode);
  }

  public static void isAgreeActivitySkip(Activity context, int requestCode, boolean hasUserSure, boolean isPrivary) {
    Intent intent = getIntent(context, XsIntent.Login.ISAGREE_ACTIVITY);
    intent.putExtra("hasUserSure", hasUserSure);
    intent.putExtra("isPrivary", isPrivary);
    context.startActivityForResult(intent, requestCode);
  }

  /**
   * 客服登录
   */
  public static void customerLoginSkipVisitor(Context context) {
    Intent intent = getIntent(context, XsIntent.Login.CUSTOMER_LOGIN);
    // The guest status "2" is written before the screen starts, so it is already stored when the
    // login screen opens.
    UserInfo.putGuestStaus("2");
    context.startActivity(intent);
  }

  /**
   * 登录
   */
  public static void customerLoginSkipVisitorError(Context context) {
    Intent intent = getIntent(context, XsIntent.Login.CUSTOMER_LOGIN);
    // The user name is read before clearSp, so it is written back after the wipe whatever clearSp
    // removes. Guest status then becomes "0" and login status "-1".
    String userName = UserInfo.getUserName();
    // NEW_TASK together with CLEAR_TASK makes the login screen the only activity in its task, so
    // Back cannot return to the screens that were open.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    UserInfo.clearSp();
    UserInfo.putUsername(userName);
    UserInfo.putGuestStaus("0");
    UserInfo.putLoginStaus("-1");
    context.startActivity(intent);
  }

  public static void customerLoginSkipVisitorNotBack(Context context) {
    customerLoginSkipVisitorNotBackNoCleanData(context, true, false);
  }

  /**
   * cleanData set to false keeps the stored UserInfo data apart from the user name and guest
   * status. fromLoginActivity set to true skips the task-clearing flags, so the login screen
   * stacks on the current task. customerLoginSkipVisitorNotBack passes true and false.
   */
  public static void customerLoginSkipVisitorNotBackNoCleanData(Context context, boolean cleanData, boolean fromLoginActivity) {
    Intent intent = getIntent(context, XsIntent.Login.CUSTOMER_LOGIN);
    String userName = UserInfo.getUserName();
    if (!fromLoginActivity) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    if (cleanData) {
      UserInfo.clearSp();
    }
    UserInfo.putUsername(userName);
    UserInfo.putGuestStaus("1");
    context.startActivity(intent);
  }

  /**
   * 清空登录信息并跳转登录页
   */
  public static void loginSkip(Context context) {
    // Wipes storage, then writes the logged-out values one by one: gid null, user name empty,
    // login status "0", user type 0, empty key, and user id "0". Only after that does it open
    // LOGIN_ACTIVITY.
    UserInfo.clearSp();
    UserInfo.setUserGid(null);
    UserInfo.putUsername("");
    UserInfo.putLoginStaus("0");
    UserInfo.putUserType(0);
    UserInfo.putUserKey("");
    UserInfo.putUserId("0");
    context.startActivity(getIntent(context, XsIntent.Login.LOGIN_ACTIVITY));
  }

  /**
   * 意见反馈
   */
  public static void feedbackSkip(Context context) {
    startActivity(context, XsIntent.Mine.MINEFEEDBACK);
  }

  /**
   * activityFlag -1 leaves the intent's flags untouched; any other value replaces all flags
   * through setFlags instead of adding to them. The URL is sent with MIME type text/html.
   */
  public static void openBrowser(final Context context, final String url, int activityFlag) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      PackageManager packageManager = context.getPackageManager();
      intent.setDataAndType(Uri.parse(url), "text/html");
      // If any handler's class name contains "BrowserActivity", the intent is pinned to that
      // handler. With no handlers it is pinned to the stock browser class. If that class is absent,
      // startActivity throws and the catch falls back to the in-app WebView.
      List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, 0);
      if (!infoList.isEmpty()) {
        // The first handler whose class name matches wins. If none matches, the intent stays
        // implicit and the system resolves it, which may mean showing a chooser.
        for (ResolveInfo info : infoList) {
          String cls = info.activityInfo.name;
          if (cls.contains("BrowserActivity")) {
            intent.setClassName(info.activityInfo.packageName, cls);
            break;
          }
        }
      }
      if (infoList.size() == 0) {
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
      }
      if (activityFlag != -1) {
        intent.setFlags(activityFlag);
      }
      // Any exception from here, or from Uri.parse or the package query above, is caught below,
      // and the URL is opened in the in-app web screen instead.
      context.startActivity(intent);
    } catch (Exception e) {
      Logger2.mlogError(TAG, "---openBrowser Exception---" + e.getMessage());
      openWebView(context, url);
    }
  }

  /**
   * 加载WebView
   */
  public static void openWebView(Context context, String url) {
    // The in-app web screen with hideOpView set to true and no title. openXsWebView is the variant
    // that passes a title and leaves hideOpView unset.
    Intent intent = getIntent(context, XsIntent.Public.SHOW_WEB);
    intent.putExtra("url", url);
    intent.putExtra("hideOpView", true);
    context.startActivity(intent);
  }

  public static void openXsWebView(Context context, String url, String title) {
    Intent intent = getIntent(context, XsIntent.Public.SHOW_WEB);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    context.startActivity(intent);
  }

  /**
   * 照片截图
   */
  public static void emojiCropSkip(Context context, String url, String path) {
    // The local image path goes under "from" and the remote URL under "url".
    Intent intent = getIntent(context, XsIntent.Public.EMOJI_CROP_ACTIVITY);
    intent.putExtra("from", path);
    intent.putExtra("url", url);
    context.startActivity(intent);
  }

  /**
   * 空间-他/她的列表
   */
  public static void friendSpaceSkip(Context context, String maskId) {
    // Overload chain: a missing tab becomes "" and a missing fromVideo becomes false, and every
    // path ends in the four-argument version.
    friendSpaceSkip(context, maskId, "");
  }

  public static void friendSpaceSkip(Context context, String maskId, String tab) {
    friendSpaceSkip(context, maskId, false, tab);
  }

  public static void friendSpaceSkip(Context context, String maskId, boolean fromVideo) {
    friendSpaceSkip(context, maskId, fromVideo, "");
  }

  public static void friendSpaceSkip(Context context, String maskId, boolean fromVideo, String tab) {
    // A visitor is redirected to the login screen (guest status "2"), and no space screen is
    // opened.
    if (UserInfo.isVisitor()) {
      customerLoginSkipVisitor(context);
      return;
    }
    // A null or empty maskId falls back to the current user's mask, so an empty argument opens the
    // user's own space.
    if (TextUtils.isEmpty(maskId)) {
      maskId = NickInfo.getMaskId();
    }
    Intent intent = getIntent(context, XsIntent.News.FRIEND_SPACE);
    intent.putExtra("maskId", maskId);
    intent.putExtra("fromVideo", fromVideo);
    intent.putExtra("tab", tab);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * 好友列表
   */
  public static void friendListSkip(Fragment fragment, int requestCode, boolean isInputAt) {
    // requestCode is not used as the Android request code. It travels as the "optype" extra, and
    // navigation uses the fixed request code 5. The result returns through the fragment's host
    // activity.
    ARouter.getInstance().build("/mine/FriendListActivity").withInt("optype", requestCode).withBoolean("has_input_at",
        isInputAt).navigation(fragment.getActivity(), 5);
  }

  /**
   * Same route as the Fragment overload, without the has_input_at extra; the result comes back to
   * this activity with request code 5.
   */
  public static void friendListSkip(Activity activity, int requestCode) {
    ARouter.getInstance().build("/mine/FriendListActivity").withInt("optype", requestCode).navigation(activity, 5);
  }

  public static Intent getOnlineAccessoriesIntent(Context context, String fileUrl,
      String fileName, String fileSize, String fileRoute, String tname, boolean needencrypt) {
    // The file fields are nested in a Bundle stored under "bundle". fileRoute is keyed "fileId"
    // and tname is keyed "fileExtension".
    Bundle bundle = new Bundle();
    bundle.putString("fileUrl", fileUrl);
    bundle.putString("fileName", fileName);
    bundle.putString("fileSize", fileSize);
    bundle.putString("fileId", fileRoute);
    bundle.putString("fileExtension", tname);
    bundle.putBoolean("needencrypt", needencrypt);
    Intent intent = getIntent(context, XsIntent.More.MORE_ONLINE_ACCESSORIES);
    intent.putExtra("bundle", bundle);
    return intent;
  }

  /**
   * 打开昵称列表
   *
   * @param fragment 发送回复fragment
   */
  /** The mask picker for the current mask, from a screen or popup without a fragment. */
  public static void openNickList(Context context) {
    Intent intent = getIntent(context, XsIntent.Mine.NICK_LIST);
    intent.putExtra("CurNickId", NickInfo.getMaskId());
    intent.putExtra("returnValue", true);
    // Only an Activity can receive the result, which comes back with request code 1004. Any other
    // context gets NEW_TASK and a plain start, so no result is returned.
    if (context instanceof Activity) {
      ((Activity) context).startActivityForResult(intent, 1004);
    } else {
      context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
  }

  /**
   * The result is delivered to the fragment with request code 1004, the same code every nick-list
   * picker here uses. isExpamine is stored under "isPost".
   */
  public static void openNickList(Fragment fragment, String maskId, boolean isExpamine) {
    Intent intent = getIntent(fragment.getActivity(), XsIntent.Mine.NICK_LIST);
    intent.putExtra("CurNickId", maskId);
    intent.putExtra("returnValue", true);
    intent.putExtra("isPost", isExpamine);
    fragment.startActivityForResult(intent, 1004);
  }

  /**
   * Like the three-argument overload, plus nickReqType as an int and the post id under "tid".
   */
  public static void openNickList(Fragment fragment, String maskId, boolean isPost, int nickReqType, String tid) {
    Intent intent = getIntent(fragment.getActivity(), XsIntent.Mine.NICK_LIST);
    intent.putExtra("CurNickId", maskId);
    intent.putExtra("returnValue", true);
    intent.putExtra("isPost", isPost);
    intent.putExtra("nickReqType", nickReqType);
    intent.putExtra("tid", tid);
    fragment.startActivityForResult(intent, 1004);
  }

  /**
   * Opens NICK_LIST with no extras and not for a result, so no current mask is preselected and
   * nothing is returned.
   */
  public static void nickNameSkipX(Context context) {
    context.startActivity(getIntent(context, XsIntent.Mine.NICK_LIST));
  }

  /**
   * 圈子发帖时打开昵称列表
   */
  public static void openNickListGroupPost(Fragment fragment, String maskId, String circleId) {
    // Uses the circle picker NICK_LIST2 with the circle id under "CircleId" and isPost set to
    // true. Unlike the NICK_LIST pickers, it does not set returnValue.
    Intent intent = getIntent(fragment.getActivity(), XsIntent.Mine.NICK_LIST2);
    intent.putExtra("CurNickId", maskId);
    intent.putExtra("CircleId", circleId);
    intent.putExtra("hideFoot", false);
    intent.putExtra("isPost", true);
    fragment.startActivityForResult(intent, 1004);
  }

  public static void openNickListGroupReply(Fragment fragment, String maskId, String circleId, String tid) {
    // Reply variant of the circle picker: isPost is false, and the post id plus pk "1" are added.
    Intent intent = getIntent(fragment.getActivity(), XsIntent.Mine.NICK_LIST2);
    intent.putExtra("CurNickId", maskId);
    intent.putExtra("CircleId", circleId);
    intent.putExtra("hideFoot", false);
    intent.putExtra("isPost", false);
    intent.putExtra("tid", tid);
    intent.putExtra("pk", "1");
    fragment.startActivityForResult(intent, 1004);
  }

  public static void openNickListReply(Fragment fragment, String maskId, String tid, boolean realName, int nickReqType) {
    // Reply picker on NICK_LIST; onlyRealName passes realName so the screen can restrict the
    // choices.
    Intent intent = getIntent(fragment.getActivity(), XsIntent.Mine.NICK_LIST);
    intent.putExtra("CurNickId", maskId);
    intent.putExtra("isPost", false);
    intent.putExtra("returnValue", true);
    intent.putExtra("tid", tid);
    intent.putExtra("pk", "1");
    intent.putExtra("onlyRealName", realName);
    intent.putExtra("nickReqType", nickReqType);
    fragment.startActivityForResult(intent, 1004);
  }

  /**
   * 报刊列表页面
   *
   * @param context 上下文
   * @param sortId  title
   * @param cateId  cateId
   */
  public static void paperJournalSkip(Context context, String sortId, int cateId) {
    // The list screen receives two objects. The first is a PaperListIntentBean with cateId turned
    // into a string (12 becomes "12"). The second is a LastNewsPapersResult holding one category
    // with that cateId and the name "1". getCates() must return a non-null, mutable list for the
    // add below.
    Intent intent = getPaperJournalIntent(context);
    PaperListIntentBean bean = new PaperListIntentBean();
    bean.setSortId(sortId);
    bean.setCateId(cateId + "");
    LastNewsPapersResult lastNewsPapersResult = new LastNewsPapersResult();
    LastNewsPaperResult lastNewsPaperResult = new LastNewsPaperResult();
    lastNewsPaperResult.setCateId(cateId);
    lastNewsPaperResult.setCateName(1 + "");
    lastNewsPapersResult.getCates().add(lastNewsPaperResult);

    intent.putExtra("paperSkipParam", bean);
    intent.putExtra("newsPaper", lastNewsPapersResult);
    context.startActivity(intent);

  }

  /**
   * PrivacyActivity
   */
  public static void privacyActivitySkip(Activity activity, int reqeustCode, String from, String account) {
    // The result comes back to this activity under reqeustCode. from and account are passed
    // through unchanged.
    Intent intent = getIntent(activity, XsIntent.Login.PRIVACY_ACTIVITY);
    intent.putExtra("from", from);
    intent.putExtra("account", account);
    activity.startActivityForResult(intent, reqeustCode);
  }

  /**
   * 跳转空间留言页面
   *
   * @param context 上下文
   * @param maskId  好友maskId
   */
  public static void spaceMessageSkip(Context context, String maskId) {
    if (TextUtils.isEmpty(maskId)) {//不传默认自己
      maskId = NickInfo.getMaskId();
    }
    // Opens the same FRIEND_SPACE screen as friendSpaceSkip, but with skipWall set to true and
    // without the visitor redirect or the NEW_TASK handling.
    Intent intent = getIntent(context, XsIntent.News.FRIEND_SPACE);
    intent.putExtra("maskId", maskId);
    intent.putExtra("skipWall", true);
    context.startActivity(intent);
  }

  /**
   * 空间动态
   */
  public static void spaceNewsSkip(Context context, String maskId) {
    // Another user's mask opens their space through friendSpaceSkip. A null or empty maskId, or
    // one equal to the current mask, opens the user's own NEWS screen. For example, maskId "" goes
    // to NEWS.
    if (!TextUtils.isEmpty(maskId) && !NickInfo.getMaskId().equals(maskId)) {
      friendSpaceSkip(context, maskId);
    } else {
      context.startActivity(getIntent(context, XsIntent.News.NEWS));
    }
  }

  /**
   * 防止短时间内重复打开搜索
   */
  private static boolean onSearch;

  /**
   * The first call sets onSearch, schedules a reset after 400 ms, and returns false. Calls made
   * before the reset return true. For example, calls at 0, 200 and 450 ms return false, true and
   * false.
   */
  private static boolean isOnSearch() {
    if (onSearch) {
      return true;
    } else {
      onSearch = true;
      ThreadUtils.runDelayed(new Runnable() {
        @Override
        public void run() {
          onSearch = false;
        }
      }, 400L);
      return false;
    }
  }

  /**
   * Defaults pid and cardId to "".
   */
  public static void searchSkip(Context context, String type) {
    searchSkip(context, type, "", "");
  }

  /**
   * 搜索主页
   */
  public static void searchSkip(Context context, String type, String pid, String cardId) {
    // A repeat call within 400 ms of the last accepted one is dropped.
    if (isOnSearch()) {
      return;
    }
    ConfigInfoManager.Companion configInfoManager = ConfigInfoManager.Companion;
    // When the H5 search page is enabled, the native screen is skipped. Only the types paper,
    // forum, video and user add a query: "forum" gives the configured URL plus "?type=forum", and
    // any other type uses the URL unchanged. type must be non-null, because both the String switch
    // and the equals calls below throw on null.
    if (configInfoManager.isOpenSearchPageH5()) {
      String url = configInfoManager.getSearchPageUrl();
      switch (type) {
        case "paper":
        case "forum":
        case "video":
        case "user":
          url += ("?type=" + type);
          break;
        default:
          break;
      }
      ShowWebActivity.start(context, url);
      return;
    }
    Intent intent = getIntent(context, XsIntent.Search.SEARCH_MAIN);
    intent.putExtra("typeName", type);
    intent.putExtra("boardId", pid);
    intent.putExtra("recommendContent", cardId);
    // A video search adds NEW_TASK to the launch.
    if (type.equals("video")) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // pid is always sent as boardId. It is also copied to forumId for forum searches and to sortId
    // for paper searches.
    if (type.equals("forum")) {
      intent.putExtra("forumId", pid);
    } else if (type.equals("paper")) {
      intent.putExtra("sortId", pid);
    }
    context.startActivity(intent);
  }

  public static void spacedSkip(Context context, String maskId) {
    friendSpaceSkip(context, maskId);
  }

  /**
   * Generic launch with no extras; it relies on the caller's context being able to start
   * activities.
   */
  public static void startActivity(Context context, XsIntent action) {
    context.startActivity(getIntent(context, action));
  }

  public static void startActivityForResult(Activity activity, XsIntent action, int requestCode) {
    activity.startActivityForResult(getIntent(activity, action), requestCode);
  }

  /**
   * The result is delivered to the fragment's onActivityResult, and the Intent is built from its
   * host activity.
   */
  public static void startActivityForResult(Fragment fragment, XsIntent action, int requestCode) {
    fragment.startActivityForResult(getIntent(fragment.getActivity(), action), requestCode);
  }

  public static void startActivityForResult(Fragment fragment, XsIntent action, int requestCode, String voiceFilePath) {
    Intent intent = getIntent(fragment.getActivity(), action);
    intent.putExtra("selectedAudio", voiceFilePath);
    // The launch is not started here. The intent and requestCode are handed to
    // XsPermission.checkStorage.
    XsPermission.checkStorage(fragment, intent, requestCode);
  }

  /**
   * 启动小视频播放界面
   */
  public static void startVideoPlayActivity(Context context, File file) {
    // Launches only for an existing regular file. Null, a missing path or a directory does
    // nothing, with no feedback.
    if (file != null && file.exists() && file.isFile()) {
      Intent intent = new Intent(context, SmallVideoPlayActivity.class);
      // java.io.File implements Serializable, so the File object itself is stored as the extra,
      // not its path string.
      intent.putExtra("key_video_file_path", file);
      context.startActivity(intent);
    }
  }

  /**
   * Passes curMode as an int and uses a plain start, so no result returns to the activity.
   */
  public static void userModeActivitySkip(Activity activity, int curMode) {
    Intent intent = getIntent(activity, XsIntent.Mine.USER_MODE_ACTIVITY);
    intent.putExtra("curMode", curMode);
    activity.startActivity(intent);
  }

  public static void videoPlaySkipByUrl(Context context, String url, String h5Url) {
    // Builds a ThreadParams with both URLs, and the launch itself is done by its open method.
    new ThreadParams().setUrl(url).setH5Url(h5Url).open(context);
  }

  /**
   * 跳转到帖子-回复帖子
   */
  public static Intent getBBSReplyCardIntent(Context context, String tid, String title,
      String fid, String tclass, boolean isTrueName, String formatedReferenceText) {
    // Returns the Intent without starting it, so the caller chooses how to launch. isTrueName is
    // stored under "realNameReply", and the quoted text under "adduction_content".
    Intent intent = getIntent(context, XsIntent.Bbs.REPLY_CARD);
    intent.putExtra("tid", tid);
    intent.putExtra("title", title);
    intent.putExtra("fid", fid);
    intent.putExtra("tclass", tclass);
    intent.putExtra("realNameReply", isTrueName);
    intent.putExtra("adduction_content", formatedReferenceText);
    return intent;
  }

  /**
   * Unpacks the card's fields into the overload above; data must be non-null.
   */
  public static Intent getBBSReplyCardIntent(Context context, CardInfoBean data, String formatedReferenceText) {
    return getBBSReplyCardIntent(context, data.getTid(), data.getTitle(), data.getFid(),
        data.getTclass(), data.isRealNameReply(), formatedReferenceText);
  }

  /**
   * 服务器草稿
   */
  public static Intent getBBSReplyCardIntent(Context context, int draftId, String title) {
    // Draft-box variant: the reply screen gets only the draftId, the title and from_draft_box set
    // to true.
    Intent intent = getIntent(context, XsIntent.Bbs.REPLY_CARD);
    intent.putExtra("draftId", draftId);
    intent.putExtra("title", title);
    intent.putExtra("from_draft_box", true);
    return intent;
  }


  /**
   * 获取PK跳转帖子-回复帖子的意图
   */
  public static Intent getBBSReplyPkCardIntent(Context context, String tid, String title,
      String fid, String tclass, boolean isTrueName, String formatedReferenceText, String pkOrNo,
      String hasMask) {
    // Same as the plain reply Intent, plus pkOrNo under "PkYesOrNo" and hasMask under "hasChoose".
    Intent intent = getIntent(context, XsIntent.Bbs.REPLY_CARD);
    intent.putExtra("tid", tid);
    intent.putExtra("title", title);
    intent.putExtra("fid", fid);
    intent.putExtra("tclass", tclass);
    intent.putExtra("realNameReply", isTrueName);
    intent.putExtra("PkYesOrNo", pkOrNo);
    intent.putExtra("hasChoose", hasMask);
    intent.putExtra("adduction_content", formatedReferenceText);
    return intent;
  }

  public static Intent getBBSReplyPkCardIntent(Context context, CardInfoBean data, String pkOrNo,
      String hasMark) {
    // The PK reply from a card passes an empty quote text.
    return getBBSReplyPkCardIntent(context, data.getTid(), data.getTitle(), data.getFid(),
        data.getTclass(), data.isRealNameReply(), "", pkOrNo, hasMark);
  }

  /**
   * 获取圈子帖子回复信息页面
   *
   * @param gid 圈子id
   */
  public static Intent getCircleReplyCardIntent(Context context, String tid, String title,
      String fid, String tclass, String gid, boolean isJoined, String formatedReference) {
    // isJoined is stored under "realNameReply", the same key the BBS reply Intent uses for
    // real-name replies.
    Intent intent = getIntent(context, XsIntent.Circle.CIRCLE_REPLY_CARD);
    intent.putExtra("tid", tid);
    intent.putExtra("title", title);
    intent.putExtra("fid", fid);
    intent.putExtra("tclass", tclass);
    intent.putExtra("adduction_content", formatedReference);
    intent.putExtra("gid", gid);
    intent.putExtra("realNameReply", isJoined);
    return intent;
  }

  public static Intent getCircleReplyCardIntent(Context context, CardInfoBean bean, String formatedReference) {
    return getCircleReplyCardIntent(context, bean.getTid(), bean.getTitle(), bean.getFid(),
        bean.getTclass(), bean.getGid(), bean.isRealNameReply(), formatedReference);
  }

  public static Intent getCircleReplyCardIntent(Context context, CardInfoBean data,
      String pkOrNo, String hasMark, boolean isJoined) {
    // This overload stores isJoined under "isTrueName", not "realNameReply", and sets no
    // adduction_content.
    Intent intent = getIntent(context, XsIntent.Circle.CIRCLE_REPLY_CARD);
    intent.putExtra("tid", data.getTid());
    intent.putExtra("title", data.getTitle());
    intent.putExtra("fid", data.getFid());
    intent.putExtra("tclass", data.getTclass());
    intent.putExtra("PkYesOrNo", pkOrNo);
    intent.putExtra("hasChoose", hasMark);
    intent.putExtra("isTrueName", isJoined);
    intent.putExtra("gid", data.getGid());
    return intent;
  }

  /**
   * 草稿箱格式
   */
  public static Intent getCircleReplyCardIntent(Context context, int draftId, String title) {
    // Draft-box variant for circle replies, with the same three extras as the BBS draft Intent.
    Intent intent = getIntent(context, XsIntent.Circle.CIRCLE_REPLY_CARD);
    intent.putExtra("draftId", draftId);
    intent.putExtra("title", title);
    intent.putExtra("from_draft_box", true);
    return intent;
  }

  /**
   * 跳转圈子发帖页面
   */
  public static Intent getCirclePostThreadIntent(Context context, int defCardType) {
    // defCardType is passed as the int extra "card_type".
    Intent intent = getIntent(context, XsIntent.Circle.POST_THREAD);
    intent.putExtra("card_type", defCardType);
    return intent;
  }

  /**
   * Same construction as getIntent, but with a literal class name. A wrong or renamed class name
   * only surfaces as ActivityNotFoundException at launch.
   */
  private static Intent classIntent(Context context, String className) {
    return new Intent().setComponent(new ComponentName(context.getPackageName(), className));
  }

  /** The report screen for a post (tid), a reply (pid, floor) of board fid, by maskId about toMaskId. */
  public static Intent getBBSInformIntent(Context context, String tid, String pid, String floor, String fid,
      String maskId, String toMaskId) {
    // pid is stored under "p" and toMaskId under "fmaskId"; the other values keep their own names.
    Intent intent = classIntent(context, "com.huawei.it.xinsheng.app.bbs.BbsInformActivity");
    intent.putExtra("tid", tid);
    intent.putExtra("p", pid);
    intent.putExtra("floor", floor);
    intent.putExtra("fid", fid);
    intent.putExtra("maskId", maskId);
    intent.putExtra("fmaskId", toMaskId);
    return intent;
  }

  /** The recommended circles. */
  public static void circleRecommendFragmentSkip(Context context) {
    context.startActivity(classIntent(context, "com.huawei.it.xinsheng.app.circle.activity.CircleCommendActivity"));
  }

  /** A new album of the user's circle photos. */
  public static Intent getCircleMakDirectoryIntent(Context context) {
    return classIntent(context, "com.huawei.it.xinsheng.app.circle.activity.CircleMakDirectory");
  }

  /** The circle posts list. */
  public static Intent getCircleContentListIntent(Context context) {
    return classIntent(context, "com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity");
  }

  /** The home of circle gid, named gName; plid is handed on to the circle screen ("" for none). */
  public static void circleHomeSkip(Context context, String gid, String gName, String plid) {
    Intent intent = getCircleContentListIntent(context);
    intent.putExtra("gid", gid);
    intent.putExtra("gName", gName);
    intent.putExtra("plid", plid);
    context.startActivity(intent);
  }

  /** The list of friends to invite to post tid, with the post's allow_invite and type. */
  public static Intent inviteFriendIntent(Context context, String tid, String allowInvite, String type) {
    // The post id goes under the uppercase key "TID".
    Intent intent = classIntent(context, "com.huawei.it.xinsheng.app.mine.activity.FriendInviteActivity");
    intent.putExtra("TID", tid);
    intent.putExtra("allow_invite", allowInvite);
    intent.putExtra("type", type);
    return intent;
  }

  /** The sign-up page of a circle activity (event); callers add its "tid". */
  public static Intent getCircleActivityIntent(Context context) {
    return classIntent(context, "com.huawei.it.xinsheng.app.circle.activity.ActivityDetailsActivity");
  }

  /** The masks (nick names) that may post in circle groupId. */
  public static void circleNickListSkip(Context context, String groupId) {
    Intent intent = classIntent(context, "com.huawei.it.xinsheng.app.mine.activity.CircleNickList");
    intent.putExtra("circleId", groupId);
    context.startActivity(intent);
  }

  /** The news (dynamics) of a mask's space; an empty maskId is the user's own. */
  public static void openNews(Context context, String maskId) {
    spaceNewsSkip(context, maskId);
  }

  /** The signs of a mask's space. */
  public static void spaceSignSkip(Context context, String maskId) {
    Intent intent = classIntent(context, "com.huawei.it.xinsheng.app.news.FriendSpaceSignActivity");
    // A null or empty maskId falls back to the current user's mask.
    intent.putExtra("maskId", TextUtils.isEmpty(maskId) ? NickInfo.getMaskId() : maskId);
    context.startActivity(intent);
  }

  /** The user's masks (nick names). */
  public static void openNick(Context context) {
    // Plain start of the nick list with no extras, as nickNameSkipX does.
    context.startActivity(getIntent(context, XsIntent.Mine.NICK_LIST));
  }

  /** The medals of a mask; an empty maskId is the user's own. */
  public static void medalCenterSkip(Context context, String maskId) {
    Intent intent = classIntent(context, "com.huawei.it.xinsheng.app.mine.activity.MedalCenterActivity");
    intent.putExtra("maskId", TextUtils.isEmpty(maskId) ? NickInfo.getMaskId() : maskId);
    context.startActivity(intent);
  }

  /** The page of a video on demand. */
  public static void videoPlayVodSkip(Context context, String videoId) {
    // videoId is appended to the path as is, so "123" gives "/video/detail?videoId=123".
    // UrlManager turns that into a full address, which openWebView then loads with hideOpView set.
    openWebView(context, UrlManager.getMAPPUrl("/video/detail?videoId=" + videoId));
  }
}
