/*
 * Tracks the app's activities in a static stack and a running count, and posts one ongoing
 * status-bar notification when the count falls to zero. Activity start events go to
 * cancelBackgroudNotificationIf, which sets up state lazily, records the current and previous top
 * activity, and cancels any posted notification. Stop events go to one of the two show...If
 * methods, which lower the count, drop finished activities and call fini once the stack empties.
 * The Update methods redraw whichever notification object is still held. Every notification uses
 * the id R.string.app_name, so each post replaces the one before.
 */
package com.huawei.it.xinsheng.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import com.huawei.it.xinsheng.R;
import android.util.Log;

import java.util.Date;
import java.util.Stack;

public class WztNotification
{
  private static String TAG = "WztNotification";
  /**
   * True after this class posts a notification and false after it cancels it, so the cancels in
   * init, fini and the start handler act only when needed.
   */
  private static boolean mNotificationExist;
  /**
   * Gates the download methods and triggers lazy init. It is set and cleared together with
   * mWztChatInited, which gates the background methods.
   */
  private static boolean mWztInited;
  private static boolean mWztChatInited;
  private static Context mContext;
  /**
   * Holds the activity that was on top before the latest start. It becomes the top again when the
   * current top finishes.
   */
  private static Activity mBottomRunningActivity;
  private static Activity mTopRunningActivity;
  private static Activity mTopStopedActivity;
  /**
   * Goes up on each start and down on each stop of a tracked activity. Zero or less means no
   * activity is in the foreground.
   */
  private static int mRunningActivityCount;
  private static Notification backgroudNotif = null;
  private static Notification downloadNotif = null;
  /**
   * Holds activities that have started and not yet finished. It is null before init and after
   * fini, which is why the public methods check the init flags first.
   */
  private static Stack<Activity> activityStack = null;

  /**
   * Resets all state for a fresh run. The cancel at the end is unconditional, so it also removes a
   * notification under the same id even when mNotificationExist is false.
   */
  public static void init(Context ctx)
  {
    Log.d(TAG, "-->[init]:" + ctx);
    mContext = ctx;
    mRunningActivityCount = 0;
    if (mNotificationExist)
    {
      // "notification" is the value of Context.NOTIFICATION_SERVICE.
      NotificationManager mgr = (NotificationManager)mContext.getSystemService("notification");
      mgr.cancel(R.string.app_name);
      mNotificationExist = false;
    }
    backgroudNotif = null;
    downloadNotif = null;
    mWztChatInited = true;
    mWztInited = true;
    activityStack = new Stack();
    NotificationManager mgr = (NotificationManager)mContext.getSystemService("notification");
    mgr.cancel(R.string.app_name);
  }

  /**
   * Clears everything, including the context and both notification objects. After this, the show
   * methods return early and the Update methods do nothing until init runs again.
   */
  private static void fini()
  {
    Log.d(TAG, "-->[fini]");
    mRunningActivityCount = 0;
    if (mNotificationExist)
    {
      NotificationManager mgr = (NotificationManager)mContext.getSystemService("notification");
      mgr.cancel(R.string.app_name);
      mNotificationExist = false;
    }
    backgroudNotif = null;
    downloadNotif = null;
    mWztChatInited = false;
    mContext = null;
    mWztInited = false;
    activityStack = null;
  }

  /**
   * Stop handler. Activities missing from the stack are ignored. Example: start A, then B, so the
   * count is 2. Stopping A gives 1 and posts nothing; stopping B gives 0 and posts the background
   * notification.
   */
  public static void showBackgroudNotificationIf(Activity activity, boolean activityfinished)
  {
    if (!mWztChatInited) {
      return;
    }
    Log.d(TAG, "-->[activity stop]:" + activity.toString());
    if (activityStack.contains(activity))
    {
      mRunningActivityCount -= 1;
      if (activityfinished)
      {
        Log.d(TAG, "-->[remove Activity From activityStack]:" + activity);
        activityStack.remove(activity);
        // If the top activity is finishing, the previously recorded activity becomes the top.
        if ((mTopRunningActivity != null) && 
          (mTopRunningActivity.equals(activity)))
          mTopRunningActivity = mBottomRunningActivity;
        // When the last tracked activity finishes, all state is torn down and no notification is
        // posted.
        if (activityStack.size() == 0)
        {
          fini();
          return;
        }
      }
      else
      {
        // Kept for getTopStopedActivity. The running references are cleared because this activity
        // is no longer visible.
        mTopStopedActivity = activity;
        if ((mTopRunningActivity != null) && 
          (mTopRunningActivity.equals(activity)))
          mTopRunningActivity = null;
        if ((mBottomRunningActivity != null) && 
          (mBottomRunningActivity.equals(activity)))
          mBottomRunningActivity = null;
      }
      Log.d(TAG, "-->[activityStack]:" + activityStack.toString());
      Log.d(TAG, "-->[mRunningActivity]:" + mRunningActivityCount);
      // Uses <= rather than == so posting still happens if stops have outnumbered starts and the
      // count went negative.
      if (mRunningActivityCount <= 0)
      {
        Intent intent = new Intent();
        // Builds the same MAIN/LAUNCHER intent as the home-screen icon, so tapping the
        // notification brings the app's task forward as the launcher would.
        ComponentName mComponentName = new ComponentName("com.huawei.it.xinsheng", "com.huawei.it.xinsheng.bbs.activity.StartActivity");
        intent.setComponent(mComponentName);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        long when = System.currentTimeMillis();
        backgroudNotif = new Notification(R.drawable.ic_launcher, mContext.getString(R.string.notification_running), when);
        // FLAG_ONGOING_EVENT
        backgroudNotif.flags |= Notification.FLAG_ONGOING_EVENT;
        backgroudNotif.contentView = new RemoteViews(mContext.getPackageName(), R.layout.backgroud_notification1);
        backgroudNotif.contentIntent = contentIntent;
        NotificationManager mgr = (NotificationManager)mContext.getSystemService("notification");
        mgr.notify(R.string.app_name, backgroudNotif);
        mNotificationExist = true;
      }
    }
  }

  /**
   * Takes effect only while backgroudNotif is held. The start handler does not clear that field,
   * so calling this after an activity has started posts the notification again.
   */
  public static void UpdateBackgroudNotification(String content)
  {
    Log.d(TAG, "-->[Update backgroud notification]: " + content);
    if (backgroudNotif != null)
    {
      long when = System.currentTimeMillis();
      Date date = new Date(when);
      String timestr = null;
      // Today's updates show only the time, older ones only the date, each in the user's locale
      // format.
      if (DateUtils.isToday(when))
        timestr = DateFormat.getTimeFormat(mContext).format(date);
      else
        timestr = DateFormat.getDateFormat(mContext).format(date);
      backgroudNotif.contentView.setTextViewText(R.id.time, timestr);
      backgroudNotif.contentView.setTextViewText(R.id.text2, content);
      backgroudNotif.tickerText = content;
      NotificationManager notificationManager = (NotificationManager)mContext.getSystemService("notification");
      notificationManager.notify(R.string.app_name, backgroudNotif);
    }
  }
  /**
   * Unlike the background variant, this never changes the top or bottom activity. A finishing stop
   * only removes the activity and never posts. A plain stop that brings the count to zero posts
   * the progress notification.
   */
  public static void showDownLoadingNotificationIf(Activity activity, boolean activityfinished) {
    if (!mWztInited) {
      return;
    }
    Log.d(TAG, "-->[activity stop]:" + activity);
    if (activityStack.contains(activity))
    {
      mRunningActivityCount -= 1;
      if (activityfinished)
      {
        Log.d(TAG, "-->[remove Activity From activityStack]:" + activity);
        activityStack.remove(activity);
        if (activityStack.size() == 0)
          fini();
      }
      else
      {
        Log.d(TAG, "-->[activityStack]:" + activityStack.toString());
        Log.d(TAG, "-->[mRunningActivity]:" + mRunningActivityCount);
        if (mRunningActivityCount <= 0)
        {
          Intent intent = new Intent();
          ComponentName mComponentName = new ComponentName("com.huawei.it.xinsheng", "com.huawei.it.xinsheng.bbs.activity.StartActivity");
          intent.setComponent(mComponentName);
          intent.setAction("android.intent.action.MAIN");
          intent.addCategory("android.intent.category.LAUNCHER");
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
          PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
          long when = System.currentTimeMillis();
          downloadNotif = new Notification(R.drawable.ic_launcher, mContext.getString(R.string.weizhitong_notification_downloading), when);
          downloadNotif.flags |= Notification.FLAG_ONGOING_EVENT;
          downloadNotif.contentIntent = contentIntent;
          downloadNotif.contentView = new RemoteViews(mContext.getPackageName(), R.layout.downloading_notification);
          String text = mContext.getString(R.string.weizhitong_notification_downloading) + " 0%";
          downloadNotif.contentView.setTextViewText(R.id.text1, text);
          // Max is 100, so progress is a percentage. The bar starts empty and determinate.
          downloadNotif.contentView.setProgressBar(R.id.downloadbar, 100, 0, false);
          NotificationManager notificationManager = (NotificationManager)mContext.getSystemService("notification");
          notificationManager.notify(R.string.app_name, downloadNotif);
          mNotificationExist = true;
        }
      }
    }
  }

  /**
   * Example: progress 42 sets the bar to 42 of 100 and the text to the downloading label plus "
   * 42%". Values are not clamped.
   */
  public static void UpdateDownLoadingNotification(int progress)
  {
    Log.d(TAG, "-->[Update DownLoading progress]: " + progress + "%");
    if (downloadNotif != null)
    {
      downloadNotif.contentView.setProgressBar(R.id.downloadbar, 100, progress, false);
      String text = mContext.getString(R.string.weizhitong_notification_downloading) + " " + progress + "%";
      downloadNotif.contentView.setTextViewText(R.id.text1, text);
      NotificationManager mgr = (NotificationManager)mContext.getSystemService("notification");
      mgr.notify(R.string.app_name, downloadNotif);
    }
  }

  /**
   * Posts only while initialised and with no activity running. Otherwise the user is in the app
   * and gets nothing.
   */
  public static void showDownLoadFinishNotification(Activity activity, int result)
  {
    Log.d(TAG, "-->[show DownLoad Finish Notification result]: " + result);
    if ((!mWztInited) || (mRunningActivityCount > 0)) {
      return;
    }
    String msg = null;
    // 0 means complete, -1 means failed and -2 means not enough storage. Any other value leaves
    // msg null for both the ticker and the text.
    switch (result)
    {
    case 0:
      msg = mContext.getString(R.string.weizhitong_notification_download_complete);
      break;
    case -1:
      msg = mContext.getString(R.string.weizhitong_notification_download_fail);
      break;
    case -2:
      msg = mContext.getString(R.string.message_prompt_insufficient_storage_space);
      break;
    default:
      break;
    }
    Intent ins = new Intent();
    ComponentName mComponentName = new ComponentName("com.huawei.it.xinsheng", "com.huawei.it.xinsheng.bbs.activity.StartActivity");
    ins.setComponent(mComponentName);
    ins.setAction("android.intent.action.MAIN");
    ins.addCategory("android.intent.category.LAUNCHER");
    ins.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ins.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    PendingIntent appintent = PendingIntent.getActivity(mContext, 0, ins, 0);
    long when = System.currentTimeMillis();
    downloadNotif = new Notification(R.drawable.ic_launcher, msg, when);
    // FLAG_AUTO_CANCEL, with all default sound, vibration and lights
    downloadNotif.flags = Notification.FLAG_AUTO_CANCEL;
    downloadNotif.defaults = Notification.DEFAULT_ALL;
    downloadNotif.contentIntent = appintent;
    downloadNotif.contentView = new RemoteViews(mContext.getPackageName(), R.layout.backgroud_notification1);
    downloadNotif.contentView.setTextViewText(R.id.text2, msg);

    NotificationManager mgr = (NotificationManager)mContext.getSystemService("notification");
    mgr.notify(R.string.app_name, downloadNotif);
    mNotificationExist = true;
  }

  /**
   * Start handler, and the only path that initialises lazily, using the application context. An
   * activity already in the stack is not added again, but the count still rises.
   */
  public static void cancelBackgroudNotificationIf(Activity activity)
  {
    if (!mWztInited) {
      init(activity.getApplicationContext());
    }
    Log.d(TAG, "-->[activity start]:" + activity.toString());
    mBottomRunningActivity = mTopRunningActivity;
    mTopRunningActivity = activity;
    if (!activityStack.contains(activity))
    {
      Log.d(TAG, "-->[add Activity From activityStack]:" + activity);
      activityStack.add(activity);
    }
    Log.d(TAG, "-->[activityStack]:" + activityStack.toString());
    mRunningActivityCount += 1;
    Log.d(TAG, "-->[mRunningActivity]:" + mRunningActivityCount);
    if (mNotificationExist)
    {
      NotificationManager mgr = (NotificationManager)mContext.getSystemService("notification");
      mgr.cancel(R.string.app_name);
      mNotificationExist = false;
      // Only downloadNotif is cleared, so later download progress updates stop posting.
      // backgroudNotif is kept.
      downloadNotif = null;
    }
  }

  /**
   * Removes the activity without touching the running count. It calls fini whenever the stack is
   * empty afterwards, even if the activity was never tracked.
   */
  public static void removeActivityFromRemainList(Activity activity)
  {
    if (!mWztChatInited)
      return;
    if (activityStack.contains(activity))
    {
      Log.d(TAG, "-->[remove Activity From activityStack]:" + activity);
      activityStack.remove(activity);
    }
    if (activityStack.size() == 0)
      fini();
  }

  /**
   * True only when tracked activities exist but none is in the foreground.
   */
  public static boolean isAppRunningBackground()
  {
    if ((!mWztChatInited) || (activityStack.isEmpty()) || (mRunningActivityCount != 0)) {
      return false;
    }
    return true;
  }

  public static Activity getTopStopedActivity()
  {
    return mTopStopedActivity;
  }

  public static Activity getRunningActivity()
  {
    return mTopRunningActivity;
  }
}
