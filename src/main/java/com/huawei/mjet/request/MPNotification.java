/*
 * Builds and updates one status-bar notification that shows an apk download's progress, using a
 * custom RemoteViews layout whose views and strings are resolved by name through CR.
 * showNotification or initNotification must run first: it picks the id, creates the Notification
 * and its pending intents, and posts it. The update methods do nothing until then because they
 * check m_Notification for null. Progress updates redraw the bar; at 100 they switch the click
 * target to the finished-download broadcast and show the success hint, while error results can
 * switch it to the retry broadcast. The network listener pauses the download on mobile data and
 * restarts it on WIFI, using static fields that every instance shares.
 */
package com.huawei.mjet.request;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.huawei.mjet.request.download.MPDownloadWithNoticeManager;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.upgrade.manager.MPUpgradeManager;
import com.huawei.mjet.utility.CR;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.network.INetworkStatusListener;

import java.util.Date;
import java.util.HashMap;

/**
 * Notification Adaptation
 * 
 */
public class MPNotification implements INotification {

	private final String LOG_TAG = getClass().getSimpleName(); // log TAG
	private NotificationManager m_NotificationManager; // notification manager;
	private Notification m_Notification; // notification
	/**
	 * -1 means unassigned; initNotification replaces it with a Date hash unless setNotificationId
	 * ran first. The same id is used for notify and cancel, and as the request code of every
	 * PendingIntent built here.
	 */
	private int NOTIFICATION_ID = -1; // notification id

	/**
	 * Stored by initNotification and shown as status and ticker once progress reaches 100.
	 */
	private String successHint = ""; // success hint

	/**
	 * Resolved through CR.getLayoutId only when initNotification builds the RemoteViews, so
	 * setContentView must be called before that to take effect.
	 */
	private String layoutRes = "mjet_filedown_notification"; // fileDown notification bar layout
	/**
	 * 0 means unset; setNotificationAttribute recolours the text views only for a non-zero value.
	 */
	private int textColor = 0; // notification bar textcolor

	private Context context; // context

	// identifier of filedown success instruction
	public static final String NOTIFICATION_CLICK_ACTION = "com.huawei.mjet.NOTI_FILEDOWNLOAD_CLICK";
	public static final String NOTIFICATION_CANCEL_ACTION = "com.huawei.mjet.NOTIFY_DOWNLOAD_CANCE_CLICK";
	public static final String NOTIFICATION_WEB_ACTION = "com.huawei.mjet.NOTI_FILEDOWNLOAD_AGAIN_CLICK";
	
	/**
	 * Key of the Bundle extra carried by each broadcast Intent; the id is stored inside that
	 * bundle under NOTIFICATION_ID_KEY.
	 */
	public static final String NOTIFICATION_BUNDLE_KEY = "notificationData";
	public static final String NOTIFICATION_ID_KEY = "notificationId";

	private PendingIntent mPendingIntent = null; // broadcast sent when the finished download is clicked
	private PendingIntent mPendingIntentForWeb = null; // broadcast sent to retry the download, e.g. after switching between WIFI and 2G/3G/4G
	
	private Bitmap iconDownloadMark; // logo small icon
	
	private String downloadUrl = ""; //download url of current apk 
	/**
	 * Static, so every instance shares it; initNotification overwrites it, updates redraw the file
	 * name from it, and downloadApk sends it as latestVersion.
	 */
	public static String APKNAME = ""; //current apk filename
	public static String NETWORKTYPE = ""; //current network type
	/**
	 * Set true on WIFI and for error codes 500 or 1018, and false when the network switches to
	 * 2G/3G/4G.
	 */
	public static boolean isNeedRetry = true; //whether or not to reconnect
	private NetworkInfo info;
	private ConnectivityManager connectivityManager;
	private String receive = ConnectivityManager.CONNECTIVITY_ACTION;
	//1. according to network status, switch from network not available to avaliable, then real time update status;
	//2. according network's switching between WIFI and 3G/2G, then pause/resume downloading apk;
	private INetworkStatusListener mINetworkStatusListener = new INetworkStatusListener() {

		// Acts only when the network is available. WIFI restarts the download through downloadApk.
		// 2G/3G/4G pauses the download at downloadUrl and turns the notification into a try-again
		// entry. This branch dereferences m_Notification and m_NotificationManager without a null
		// check, so it relies on initNotification having run.
		@Override
		public void getNetworkStatus(boolean isAvaliable, String connectType) {
			LogTools.d(LOG_TAG,	"[Method:getNetworkStatus]");
			if (isAvaliable) {
					
				// Cleared first, so any available connection other than 2G/3G/4G leaves it empty.
				NETWORKTYPE = "";
				if (connectType.equals("WIFI")) {
					isNeedRetry = true;
					downloadApk(context);
				} else if (connectType.equals("2G")
						|| connectType.equals("3G")
						|| connectType.equals("4G")) {
					NETWORKTYPE = connectType;
					isNeedRetry = false;
					MPDownloadWithNoticeManager.getInstance().pauseBPDownload(
							downloadUrl);

					// From now on, tapping the notification fires the retry broadcast instead of
					// the default click broadcast.
					m_Notification.contentIntent = mPendingIntentForWeb;
					String tryAgain = context
							.getString(CR.getStringsId(context,
									"mjet_client_try_again"));
					m_Notification.contentView.setTextViewText(CR
							.getIdId(context, "mjet_filedown_status_tv"),
							tryAgain);
					m_NotificationManager.notify(NOTIFICATION_ID,
							m_Notification);
				}
			}
		}
	};

	private HashMap<String, String> mFlagMap;
	
	/**
	 * if not already downloading, reset the progress and start the apk download in background.
	 * 
	 * @param context
	 *            context
	 */
	private void downloadApk(Context context) {
		// Skips everything while the manager reports downloadUrl as downloading, so repeated WIFI
		// events do not start a second download.
		if (!MPDownloadWithNoticeManager.getInstance().isDownloading(
				downloadUrl, "")) {
			if (m_Notification != null && m_NotificationManager != null) {
				// Resets the bar to 0 of 100 and makes it visible again, since an earlier error
				// result with isHandle true may have hidden it.
				m_Notification.contentView.setProgressBar(
						CR.getIdId(context, "mjet_filedown_progress"), 100, 0,
						false);
				m_Notification.contentView.setTextViewText(
						CR.getIdId(context, "mjet_cur_progress"), "0%");
				m_Notification.contentView.setViewVisibility(
						CR.getIdId(context, "mjet_filedown_progress"),
						View.VISIBLE);
				m_NotificationManager.notify(NOTIFICATION_ID, m_Notification);
			}
			// A fresh flag map is built on each call, asking MPUpgradeManager for a background
			// download. The new Handler binds to the calling thread's Looper, so that thread must
			// have one.
			mFlagMap = new HashMap<String, String>();
			mFlagMap.put("isBackgroudDownload", "true");
			mFlagMap.put("latestVersion", APKNAME);
			MPUpgradeManager.getInstance().downloadNewClient(context,
					new Handler(), mFlagMap, null, false);
		}

	}

	/**
	 * MP Notification
	 * 
	 * @param context
	 *            context
	 */
	public MPNotification(Context context) {
		this.context = context;
		// With a null context the manager stays null, and every notify guarded by it is skipped.
		if (this.context != null) {
			m_NotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		} else {
			LogTools.e(LOG_TAG,	"[Method:MPNotification] context is null,then notification is can not init.");
		}
	}

	/**
	 * cancel all notification added by MP
	 * 
	 * @param context
	 *            Context
	 */
	public static void cancelAllNotification(Context context) {
		((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	/**
	 * drawable to bitmap
	 * 
	 * @param drawable
	 *            drawable
	 * @return
	 */
	private Bitmap drawable2Bitmap(Drawable drawable) {
		// The bitmap takes the drawable's intrinsic size; ARGB_8888 keeps alpha for non-opaque
		// drawables, and RGB_565 is used for opaque ones.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// The bounds must cover the bitmap; without them the drawable would draw into its default
		// (empty) bounds.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * set name and textcolor
	 */
	private void setNotificationAttribute() {
		// textcolor
		if (this.textColor != 0) {
			// Applies the same colour to the file name, the status text and the percentage text.
			m_Notification.contentView.setTextColor(
					CR.getIdId(this.context, "mjet_filename_tv"),
					this.textColor);
			m_Notification.contentView.setTextColor(
					CR.getIdId(this.context, "mjet_filedown_status_tv"),
					this.textColor);
			m_Notification.contentView.setTextColor(
					CR.getIdId(this.context, "mjet_cur_progress"),
					this.textColor);
		}

		try {
			// Reassigns iconDownloadMark with the app's own icon, replacing any bitmap given
			// through setIconDownloadMark. On NameNotFoundException the earlier value is kept.
			iconDownloadMark = drawable2Bitmap(this.context.getPackageManager()
					.getApplicationIcon(this.context.getPackageName()));
		} catch (PackageManager.NameNotFoundException e) {
			LogTools.e(this.LOG_TAG, e.getMessage(), e);
		}
		if (iconDownloadMark != null) {
			m_Notification.contentView
					.setImageViewBitmap(CR.getIdId(context,
							"mjet_down_noti_icon"), iconDownloadMark);
		}

	}

	/**
	 * set notification icon
	 */
	private void setNotificationIcon() {
		// A zero id is treated as missing, and the app's ic_launcher drawable is used instead.
		int iconDrawableId = CR.getDrawableId(this.context,
				"mjet_download_notify_icon");
		if (iconDrawableId == 0) {
			iconDrawableId = CR.getDrawableId(this.context, "ic_launcher");
		}
		m_Notification.icon = iconDrawableId;
	}

	@Override
	public void cancelNotification() {
		if (m_NotificationManager != null) {
			m_NotificationManager.cancel(NOTIFICATION_ID);
			LogTools.d(LOG_TAG,	"[Method:cancelNotification]"+NOTIFICATION_ID);
		}
	}

	/**
	 * Notification instance
	 * 
	 * @return
	 */
	public Notification getNotification() {
		return this.m_Notification;
	}

	/**
	 * initialize and show the notification
	 * 
	 * @param bundleData
	 * @param displayName
	 * @param initTicker
	 *            hint shown when the download has finished
	 */
	public void initNotification(Bundle bundleData, String displayName, String initTicker) {
		//initialize notification, make sure that this id is only generated by this way.
		if (NOTIFICATION_ID == -1){
			// Assigned only once per instance, so later calls keep the same id and update the
			// existing notification rather than adding another.
			NOTIFICATION_ID = new Date().hashCode();
		}
		// Writes the static field, so the name is shared with every other instance.
		this.APKNAME = displayName;
		// set mNotification
		m_Notification = new Notification();
			m_Notification.contentView = new RemoteViews(
					this.context.getPackageName(), CR.getLayoutId(context,
							layoutRes));
			m_Notification.contentView.setTextViewText(
					CR.getIdId(this.context, "mjet_filename_tv"), displayName);

		m_Notification.when = System.currentTimeMillis();
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		m_Notification.flags = Notification.FLAG_AUTO_CANCEL;
		m_Notification.contentView.setTextViewText(
				CR.getIdId(this.context, "mjet_filedown_status_tv"),
				this.context.getString(CR.getStringsId(this.context,
						"mjet_filedownloading")));
		// set tickertext
		this.m_Notification.tickerText = this.context.getString(CR
				.getStringsId(this.context, "mjet_filedownload_begin"));
		// Order matters: all three calls store NOTIFICATION_ID into the same bundle, so the id
		// must already be assigned. setCancelBtnClickIntent, the icon call and the attribute call
		// all write into m_Notification, which is created above.
		initPendingIntent(bundleData);
		initPendingIntentForWeb(bundleData);
		setCancelBtnClickIntent(bundleData);
		// set icon
		setNotificationIcon();
		// set textcolor
		setNotificationAttribute();
		// show
		if (m_NotificationManager != null){
			m_NotificationManager.notify(NOTIFICATION_ID, m_Notification);
		}
		
        // Saved only after the first notify; it is used later by updateNotification(int) when
        // progress reaches 100.
        this.successHint = initTicker;
	}

	/**
	 * init default PendingIntent
	 * 
	 * @param bundleData
	 */
	public void initPendingIntent(Bundle bundleData) {
		// Built once per instance, so later bundles are ignored. It is also skipped when
		// setPendingIntent already supplied an intent.
		if (mPendingIntent == null) {
			bundleData.putInt(NOTIFICATION_ID_KEY, NOTIFICATION_ID);
			Intent intent = new Intent(NOTIFICATION_CLICK_ACTION);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		intent.putExtra(NOTIFICATION_BUNDLE_KEY, bundleData);
    		intent.setPackage(this.context.getPackageName());
			// The three broadcasts share the request code NOTIFICATION_ID, but their actions
			// differ, so Android keeps them distinct. FLAG_UPDATE_CURRENT replaces the extras of
			// an existing matching PendingIntent.
			mPendingIntent = PendingIntent.getBroadcast(this.context.getApplicationContext(), NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
	}
	
	/**
	 * init a PendingIntent for WIFI or 3G/2G/4G switching
	 * 
	 * @param bundleData
	 */
	public void initPendingIntentForWeb(Bundle bundleData) {
		if (mPendingIntentForWeb == null) {
			bundleData.putInt(NOTIFICATION_ID_KEY, NOTIFICATION_ID);
			Intent intent = new Intent(NOTIFICATION_WEB_ACTION);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(NOTIFICATION_BUNDLE_KEY, bundleData);
			intent.setPackage(this.context.getPackageName());
			mPendingIntentForWeb = PendingIntent.getBroadcast(this.context
					.getApplicationContext(), NOTIFICATION_ID, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
	}
	
	/**
	 * set Cancel button click action
	 */
	public void setCancelBtnClickIntent(Bundle bundleData) {
		// Unlike the other two intents, this one is rebuilt on every call. It gets no
		// FLAG_ACTIVITY_NEW_TASK and uses context rather than the application context.
		bundleData.putInt(NOTIFICATION_ID_KEY, NOTIFICATION_ID);
		Intent intent = new Intent(NOTIFICATION_CANCEL_ACTION);
		intent.putExtra(NOTIFICATION_BUNDLE_KEY, bundleData);
		intent.setPackage(this.context.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Bound to the delete button in the layout, so a tap there sends the cancel broadcast
		// without touching contentIntent.
		m_Notification.contentView.setOnClickPendingIntent(
				CR.getIdId(context, "mjet_down_delet_btn"), pendingIntent);
	}

	/**
	 * set NotificationBar view
	 * 
	 * @param layoutRes
	 */
	public void setContentView(String layoutRes) {
		this.layoutRes = layoutRes;
	}

	/**
	 * set App icon while using
	 * 
	 * @param iconDownloadMark
	 */
	public void setIconDownloadMark(Bitmap iconDownloadMark) {
		this.iconDownloadMark = iconDownloadMark;
	}

	/**
	 * set NotificationId
	 * 
	 * @param notificationId
	 */
	@Override
	public void setNotificationId(int notificationId) {
		// Takes effect in initNotification only when called before it. Called later, it changes
		// the id used by later notify and cancel calls, so the notification posted under the old
		// id is no longer updated.
		this.NOTIFICATION_ID = notificationId;
	}

	/**
	 * set The informations needed while notification is callbacked
	 * 
	 * @param pendingIntent
	 */
	public void setPendingIntent(PendingIntent pendingIntent) {
		this.mPendingIntent = pendingIntent;
	}

	/**
	 * set notificationbar textcolor
	 * 
	 * @param textColor
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	@Override
	public void showNotification(Bundle bundleData, String displayName,String initTicker) {
            initNotification(bundleData, displayName, initTicker);
	}
	
	/**
	 * Wraps identifyStr in a new Bundle under the key "identifyStr" and then follows the same path
	 * as the Bundle overload.
	 */
	public void showNotification(String identifyStr,String displayName,String initTicker) {
		Bundle bundleData = new Bundle();
		bundleData.putString("identifyStr", identifyStr);
	    initNotification(bundleData, displayName, initTicker);
    }

	@Override
	public void updateNotification(int progress) {

		if (m_Notification != null && m_NotificationManager != null) {
			// The name comes from the static APKNAME, so it shows the name from the most recent
			// initNotification on any instance.
			m_Notification.contentView.setTextViewText(CR.getIdId(
					this.context, "mjet_filename_tv"), APKNAME);
			m_Notification.contentView.setProgressBar(
					CR.getIdId(this.context, "mjet_filedown_progress"), 100,
					progress, false);
			m_Notification.contentView.setTextViewText(
					CR.getIdId(this.context, "mjet_cur_progress"), progress
							+ "%");
			m_NotificationManager.notify(NOTIFICATION_ID, m_Notification);
			// Cleared after the first notify, so only the first progress update still carries the
			// "download begins" ticker. This relies on initNotification having set tickerText to a
			// non-null value.
			if (!this.m_Notification.tickerText.equals(""))
				this.m_Notification.tickerText = "";
			// Example: updateNotification(100) draws the full bar and "100%", makes tapping fire
			// the click broadcast, then shows successHint as status and ticker.
			if (progress == 100) {
				m_Notification.contentIntent = mPendingIntent;
				updateNotification(this.successHint);
			}
		}

	}

	@Override
	public void updateNotification(String successHint) {
		if (this.m_Notification != null && this.m_NotificationManager != null) {
			// Re-applies auto-cancel so tapping the finished entry dismisses it.
			m_Notification.flags = Notification.FLAG_AUTO_CANCEL;
			m_Notification.contentView.setTextViewText(CR.getIdId(
					this.context, "mjet_filename_tv"), APKNAME);
			m_Notification.contentView.setTextViewText(CR.getIdId(
					this.context, "mjet_filedown_status_tv"), successHint);
			m_Notification.tickerText = successHint;
			this.m_NotificationManager.notify(NOTIFICATION_ID, m_Notification);
		}
	}

	@Override
	public void updateNotificationResult(String errorMessage,
			boolean isHandle, int errorStatus, String downloadUrl) {
		// Stored even when no notification exists yet; the network listener uses it to check and
		// pause the download.
		this.downloadUrl = downloadUrl;
		 if (this.m_Notification != null && this.m_NotificationManager != null) {
			// For these five codes the given message is replaced by the try-again text, and
			// tapping fires the retry broadcast. Other codes show errorMessage unchanged.
			if (errorStatus == MPErrorMsgEnum.VERIFY_UNSUCCESSFULLY.code || errorStatus == MPErrorMsgEnum.FAILED_LOCAL_DATABASE.code || errorStatus == MPErrorMsgEnum.IOEXCEPTION.code || 
					errorStatus == MPErrorMsgEnum.SYSTEM_ERROR.code || errorStatus == MPErrorMsgEnum.UNKNOW_EXCEPTION.code){
				errorMessage = this.context.getString(CR.getStringsId(this.context, "mjet_client_try_again"));
				m_Notification.contentIntent = mPendingIntentForWeb;
			}
			// Codes 500 and 1018 mark the download as retryable again.
			if (errorStatus == 500 || errorStatus == 1018) {
				isNeedRetry = true;
			}
			m_Notification.contentView.setTextViewText(CR.getIdId(
					this.context, "mjet_filedown_status_tv"), errorMessage);
			// isHandle true hides the bar (INVISIBLE keeps its space in the layout); false shows
			// it.
			if (isHandle) {
				m_Notification.contentView.setViewVisibility(CR.getIdId(
						this.context, "mjet_filedown_progress"), View.INVISIBLE);
			} else {
				m_Notification.contentView.setViewVisibility(CR.getIdId(
						this.context, "mjet_filedown_progress"), View.VISIBLE);
			}
			this.m_NotificationManager.notify(NOTIFICATION_ID, m_Notification);
		}
	}

}
