/*
 * Bridges this app and the external office package so that a document can be opened in it.
 * openFile first runs bindOfficeService, which launches the office app's start and wake
 * activities, waits up to 500 ms for its startup broadcast, then starts its OfficeService in the
 * foreground and binds to it. The connection callback stores the remote service in mService. Half
 * a second later, openDoc creates an empty temp file named after the last segment of docPath and
 * asks mService for the intent that launches it. docPath and openDocOption must be set through the
 * static setters beforehand.
 */
package com.huawei.anyoffice.sdk.doc.wps.client;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import cn.norvavio.moffice.client.OfficeServiceClient;
import cn.norvavio.moffice.service.OfficeService;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.doc.OpenDocOption;
import com.huawei.anyoffice.sdk.doc.wps.wpsutils.Util;
import com.huawei.anyoffice.sdk.log.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class MyOfficeClientService extends Service {
  private static final String WPS_PACKAGE_NAME = "com.kingsoft.moffice_pro_hw";

  /**
   * Maps each temp path created by getTempFile back to the docPath it was named from. This class
   * only adds entries, so two documents with the same lowercased file name share one key and the
   * later docPath wins.
   */
  public static HashMap<String, String> map_temp_filepath = new HashMap<String, String>();

  /**
   * Must be set through setOpenDocOption before getWPSBooleanStatus or openDoc runs, since both
   * dereference it directly.
   */
  private static OpenDocOption openDocOption;

  /**
   * Only the part after the last '/' is used for the temp file name. A path without any '/' makes
   * getTempFile return an empty path.
   */
  private static String docPath = "";

  private static final String TAG = MyOfficeClientService.class.getSimpleName();

  protected final OfficeServiceClient.Stub mBinder = new OfficeServiceClientImpl(this);

  /**
   * Runs notifyAll while synchronized on the receiver itself, which is the same object
   * bindReceiver waits on, so the startup broadcast ends that 500 ms wait early.
   */
  private static final BroadcastReceiver RECEIVER = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      Log.i(TAG, "receive office intent");
      if ("cn.norvavio.moffice.service.startup".equals(intent.getAction())) {
        synchronized (this) {
          Log.i(TAG, "notify");
          notifyAll();
        }

      }
    }
  };

  protected final Intent intent = new Intent("cn.norvavio.moffice.broadcast.action.serviceevent");

  private static final String BROADCAST_ACTION = "cn.norvavio.moffice.broadcast.action.serviceevent";

  OfficeService mService;

  /**
   * Once onStart posts it, this reschedules itself every 1000 ms until onDestroy removes it.
   */
  private Runnable sendUpdatesToUI = new Runnable() {
    public void run() {
      Log.i(TAG, "update to ui");
      MyOfficeClientService.this.displayServiceStatus();
      MyOfficeClientService.this.handler.postDelayed(this, 1000L);
    }
  };

  private final Handler handler = new Handler();

  private final IBinder localBinder = new LocalBinder();

  /**
   * Example: docPath /sdcard/Docs/Report.DOCX gives report.docx inside the external "wps" files
   * directory. Missing parent directories and an empty file are created there. Failures are only
   * logged, so the returned path may not exist; openDoc checks for that.
   */
  private static String getTempFile() {
    Log.i(TAG, "get office temp file");
    String tempPath = "";
    int slashIndex = docPath.lastIndexOf("/");
    if (slashIndex >= 0) {
      tempPath = docPath.substring(slashIndex + 1, docPath.length()).toLowerCase(Locale.US);
      tempPath = SDKContext.getInstance().getContext().getExternalFilesDir("wps").getPath() + "/" + tempPath;
      File tempFile = new File(tempPath);
      map_temp_filepath.put(tempPath, docPath);
      try {
        if ((!tempFile.getParentFile().exists()) && (!tempFile.getParentFile().mkdirs())) {
          Log.e(TAG, "create parent file dirs false");
        }

        if (!tempFile.createNewFile()) {
          Log.e(TAG, "create new file false");
        }

      } catch (IOException e) {
        Log.e(TAG, e.getMessage());
      }
    }
    Log.i(TAG, "return office file path");
    return tempPath;
  }

  public static boolean getWPSBooleanStatus(String key) {
    Log.i(TAG, "get wps boolean stgatus");
    // Reads the flag from the option's extras Bundle. It defaults to false when the extras are
    // absent or the key is missing.
    if (openDocOption.getExtras() != null)
      return openDocOption.getExtras().getBoolean(key, false);
    return false;
  }

  /**
   * Synchronized so that calls from onBind, onRebind and openFile do not interleave the
   * start-and-bind sequence. It returns true once bindService accepts the request. mService is
   * only set later, by the connection callback, which is why openFile delays openDoc.
   */
  private synchronized boolean bindOfficeService() {
    Log.i(TAG, "bind wps service");
    startAPP();
    bindReceiver();
    Intent serviceIntent = new Intent("cn.norvavio.moffice.service.OfficeService");
    serviceIntent.setPackage(WPS_PACKAGE_NAME);
    serviceIntent.putExtra("DisplayView", true);
    startForegroundService(serviceIntent);
    int currentTry = 0;
    boolean flag = false;
    // Retry binding up to 10 times, 500 ms apart; stop on success or interruption
    while (currentTry < 10) {
      flag = bindService(serviceIntent, this.connection, Context.BIND_AUTO_CREATE);
      if (flag) {
        break;
      }
      try {
        Thread.sleep(500L);
        currentTry++;
      } catch (InterruptedException e) {
        Log.e(TAG, e.getMessage());
        break;
      }
    }
    // After 10 refused attempts (about 5 s) or an interruption, unbindService is still called to
    // release the connection. The IllegalArgumentException it throws when nothing is registered is
    // logged.
    if (!flag) {
      Log.e(TAG, "Bind OfficeService faild.");
      try {
        unbindService(this.connection);
      } catch (IllegalArgumentException e) {
        Log.e(TAG, e.getMessage());
      }
      return false;
    }
    return true;
  }

  /**
   * Registers for the startup broadcast before launching the wake activity, so an early broadcast
   * is not missed. It then blocks the calling thread for up to 500 ms, or until RECEIVER notifies,
   * and unregisters afterwards.
   */
  private void bindReceiver() {
    Log.i(TAG, "bindReceiver");
    registerReceiver(RECEIVER, new IntentFilter("cn.norvavio.moffice.service.startup"));
    Intent intent = new Intent();
    intent.setClassName("com.kingsoft.moffice_pro_hw", "cn.norvavio.moffice.service.MOfficeWakeActivity");
    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
    // Service context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      startActivity(intent);
    } catch (SecurityException e) {
      Log.e(TAG, e.getMessage());
    } catch (ActivityNotFoundException e) {
      Log.e(TAG, e.getMessage());
    }
    synchronized (RECEIVER) {
      try {
        RECEIVER.wait(500L);
      } catch (InterruptedException e) {
        Log.e(TAG, e.getMessage());
      }
    }
    unregisterReceiver(RECEIVER);
  }

  private void displayServiceStatus() {
  }

  public OfficeService getOfficeService() {
    return this.mService;
  }

  @Override
  public IBinder onBind(Intent intent) {
    Log.i(TAG, "onBind");
    // Intents carrying isFromMyself=true get the LocalBinder for in-process access. Any other
    // request first triggers a blocking bind to the office service if none is held, then receives
    // the remote client stub.
    if (intent.getBooleanExtra("isFromMyself", false)) {
      Log.i(TAG, "Return local binder.");
      return this.localBinder;
    }
    Log.i(TAG, "Return Binder object to WPS");
    if (this.mService == null)
      bindOfficeService();
    return this.mBinder;
  }

  @Override
  public void onDestroy() {
    Log.i(TAG, "onDestroy.");
    // Stops the update loop before unbinding. If the connection was never bound, the resulting
    // IllegalArgumentException is logged.
    this.handler.removeCallbacks(this.sendUpdatesToUI);
    try {
      unbindService(this.connection);
    } catch (IllegalArgumentException e) {
      Log.e(TAG, e.getMessage());
    }
    this.mService = null;
  }

  @Override
  public void onRebind(Intent intent) {
    Log.i(TAG, "office rebind");
    super.onRebind(intent);
    if (this.mService == null) {
      bindOfficeService();
    }
  }

  @Override
  public void onStart(Intent intent, int startid) {
    // Removing the callback before posting keeps at most one pending update, even when onStart
    // runs repeatedly.
    this.handler.removeCallbacks(this.sendUpdatesToUI);
    this.handler.postDelayed(this.sendUpdatesToUI, 1000L);
  }

  @Override
  public boolean onUnbind(Intent intent) {
    Log.i(TAG, "onUnbind");
    try {
      // The office service is unbound only while mService is held. Returning true makes the system
      // call onRebind on later binds, and onRebind rebinds when needed.
      if ((this.mService != null) && (this.connection != null)) {
        Log.i(TAG, "unbind service");
        unbindService(this.connection);
        this.mService = null;
      }
    } catch (IllegalArgumentException e) {
      Log.e(TAG, e.getMessage());
    }
    super.onUnbind(intent);
    return true;
  }

  public void openFile() {
    Log.i(TAG, "open file");
    bindOfficeService();
    // The fixed 500 ms delay gives onServiceConnected time to set mService. If mService is still
    // null by then, the call in openDoc throws, and the exception is caught and logged there.
    this.handler.postDelayed(new Runnable() {
      public void run() {
        MyOfficeClientService.this.openDoc();
      }
    }, 500L);
  }

  /**
   * Returns early when the temp file does not exist. Otherwise it fills the launch extras and asks
   * the office service for the final document intent.
   */
  private void openDoc() {
    Log.i(TAG, "open doc");
    String tempPath = getTempFile();
    File tempFile = new File(tempPath);
    if (!tempFile.exists()) {
      Log.e(TAG, "File not exist.");
      return;
    }
    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    viewIntent.setClassName("com.kingsoft.moffice_pro_hw", "cn.norvavio.moffice.documentmanager.PreStartActivity2");
    Bundle extras;
    // When the option has extras, that same Bundle object is reused, so the keys below are written
    // into it.
    if (openDocOption.getExtras() != null)
      extras = openDocOption.getExtras();
    else
      extras = new Bundle();
    extras.putString("ThirdPackage", SDKContext.getInstance().getContext().getPackageName());
    extras.putBoolean("decryptByObrevo", true);
    // The agent class name is derived from this app's package, e.g.
    // com.example.app.agent.AgentMessageService.
    extras.putString("agentClassName", SDKContext.getInstance().getContext().getPackageName() + ".agent.AgentMessageService");
    extras.putBoolean("BackKeyDown", false);
    extras.putBoolean("HomeKeyDown", false);
    extras.putBoolean("ClearTrace", true);
    extras.putBoolean("DisplayView", true);
    viewIntent.putExtras(extras);
    try {
      // The MIME type is looked up from the temp path, so it follows the lowercased file
      // extension.
      viewIntent.setDataAndType(Uri.fromFile(tempFile), Util.getMIMEType(tempPath));
      Intent documentIntent = this.mService.getDocuments().getDocumentIntent(tempPath, "", viewIntent);
      documentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(documentIntent);
    } catch (Throwable e) {
      Log.e(TAG, "openDoc Exception: " + e.getMessage());
    }
  }

  public static void setDocPath(String docPath) {
    MyOfficeClientService.docPath = docPath;
  }

  public static void setOpenDocOption(OpenDocOption openDocOption) {
    MyOfficeClientService.openDocOption = openDocOption;
  }

  private final ServiceConnection connection = new ServiceConnection() {
    public void onServiceConnected(ComponentName name, IBinder service) {
      Log.i(TAG, "service is connected.");
      try {
        // Stores the remote interface and asks it to open its app. If openApp fails, the error is
        // logged and mService stays set.
        mService = OfficeService.Stub.asInterface(service);
        mService.getApps().openApp();
      } catch (RemoteException e) {
        Log.e(TAG, e.getMessage());
      } catch (NullPointerException e) {
        Log.e(TAG, e.getMessage());
      }
    }

    public void onServiceDisconnected(ComponentName name) {
      Log.i(TAG, "service is disconnected");
      mService = null;
    }
  };

  /**
   * A failed launch of the start activity is only logged, so binding goes ahead regardless.
   */
  private void startAPP() {
    Log.i(TAG, "startAPP");
    try {
      Intent intent = new Intent();
      intent.setClassName("com.kingsoft.moffice_pro_hw", "cn.norvavio.moffice.second_dev.StartAppActivity");
      intent.setAction("cn.norvavio.moffice.second_dev.StartApp");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } catch (Throwable e) {
      Log.e(TAG, "startAPP with WPS StartAppActivity Exception: " + e.getMessage());
    }
  }

  /**
   * Returned by onBind to in-process callers, so they can reach this service instance directly.
   */
  public class LocalBinder extends Binder {
    public LocalBinder() {
    }

    public MyOfficeClientService getService() {
      return MyOfficeClientService.this;
    }
  }
}
