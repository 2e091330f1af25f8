/*
 * Tracks the device's current network and tells registered listeners when it connects, changes or
 * disconnects. start registers a connectivity broadcast receiver and queues a first check. Each
 * check runs on one background thread, reads the active, wifi and mobile NetworkInfo from
 * ConnectivityManager, and posts them to the main thread in a NetworkStateRunnable.
 * onNetworkChanged compares a reading with the stored networkInfo and fires the matching
 * notification. Stored state is read and written under the instance lock, stop undoes what start
 * set up, and the manager can be started again afterwards.
 */
package com.huawei.it.xinsheng.main.UvmosSdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络状态千里眼单例类：用于监听网络状态，断网时，恢复时的通知
 */
public class NetworkStateManager {
  /**
   * Created on the first getInstance call, and the synchronized getter keeps it to one object
   * across threads.
   */
  private static NetworkStateManager instance;
  private ExecutorService executor;
  private Handler mainHandler;
  private Context context;
  private ConnectivityManager connectivityManager;

  /**
   * Volatile because ConnectivityCheckTask reads it on the executor thread without taking the
   * lock.
   */
  private volatile boolean started;

  private ConnectivityReceiver networkReceiver = new ConnectivityReceiver();

  /**
   * The last network accepted as current, or null when none is known. Each notification is decided
   * against this value.
   */
  private NetworkInfo networkInfo;

  /**
   * Being a set, it holds each listener once, and the order of notification is not defined.
   */
  private Set<NetworkChangeListener> listeners = new HashSet<NetworkChangeListener>();

  public static synchronized NetworkStateManager getInstance() {
    if (instance == null) {
      instance = new NetworkStateManager();
    }
    return instance;
  }

  private NetworkStateManager() {
  }

  /**
   * 开始千里眼
   */
  public synchronized void start(Context c) {
    if (c == null) {
      throw new IllegalArgumentException("Start network monitor,the context should not be null!");
    }
    // A second start while the manager is running is ignored, and the first context is kept.
    if (!started) {
      started = true;
      // Clearing the stored network means the first connected reading after start fires
      // onConnected.
      networkInfo = null;
      context = c;
      // A single thread runs the checks one at a time, in the order they were queued.
      executor = Executors.newSingleThreadExecutor();
      mainHandler = new Handler(Looper.getMainLooper());
      connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // The check is queued before the receiver is registered, so the state is read once even if
      // no broadcast arrives.
      executor.submit(new ConnectivityCheckTask());
      IntentFilter filter = new IntentFilter();
      filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      c.registerReceiver(networkReceiver, filter);
    }
  }

  public synchronized void stop() {
    if (started) {
      started = false;
      context.unregisterReceiver(networkReceiver);
      // Drops any queued checks and interrupts one that is in progress.
      executor.shutdownNow();
      networkInfo = null;
      executor = null;
      mainHandler = null;
      context = null;
      connectivityManager = null;
    }
  }

  public synchronized void addListener(NetworkChangeListener listener) {
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public synchronized void removeListener(NetworkChangeListener listener) {
    listeners.remove(listener);
  }

  /**
   * 获取当前网络
   *
   * @return Nullable
   */
  public synchronized NetworkInfo getNetworkInfo() {
    return networkInfo;
  }

  /**
   * 网络是否连接
   */
  public synchronized boolean isConnected() {
    return networkInfo != null && networkInfo.isConnected();
  }

  /**
   * 当前网络类型
   */
  public synchronized BaseNetType getNetBaseType() {
    // Without a connection this is always TYPE_NONE, whatever type the stored info has.
    return isConnected() ? BaseNetType.getNetworkBaseType(networkInfo) : BaseNetType.TYPE_NONE;
  }

  /**
   * 当前网络是否是wifi
   */
  public synchronized boolean isWifi() {
    return BaseNetType.TYPE_WIFI == getNetBaseType();
  }

  /**
   * 当前网络是否是移动网络
   */
  public synchronized boolean isMobile() {
    return BaseNetType.TYPE_MOBILE == getNetBaseType();
  }

  /**
   * 网络变动时回调的接口
   *
   * @param ni        最新网络
   * @param niWifi    最新wifi状态
   * @param niMobile  最新移动网络状态
   */
  final synchronized void onNetworkChanged(NetworkInfo ni, NetworkInfo niWifi, NetworkInfo niMobile) {
    // Readings that arrive after stop are dropped.
    if (!started) {
      return;
    }
    // When there is no active network, onDisconnected fires only if a network was stored, and it
    // receives the network that was lost.
    if (ni == null) {
      if (networkInfo != null) {
        NetworkInfo beforeChange = networkInfo;
        networkInfo = null;
        notifyDisconnected(beforeChange);
      }
    } else {
      if (networkInfo == null) {
        // A reading that is present but not connected changes nothing while no network is stored.
        if (ni.isConnected()) {
          networkInfo = ni;
          notifyConnected(networkInfo);
        }
      } else {
        // A switch from wifi to mobile differs in type and fires onChanged(wifi, mobile). A stored
        // network with no extra info counts as changed on every reading. A present but unconnected
        // reading can replace the stored one here, and isConnected then returns false.
        if (networkInfo.getType() != ni.getType() || networkInfo.getSubtype() != ni.getSubtype()
            || networkInfo.getExtraInfo() == null || !networkInfo.getExtraInfo().equals(ni.getExtraInfo())) {
          NetworkInfo beforeChange = networkInfo;
          networkInfo = ni;
          notifyChanged(beforeChange, networkInfo);
        }
      }
    }
  }

  /**
   * 移动网络、wifi等的基本基本类型
   */
  public enum BaseNetType {
    TYPE_NONE, TYPE_WIFI, TYPE_ETHERNET, TYPE_MOBILE, TYPE_UNKNOWN;
    /**
     * 获取网络基本类型
     */
    public static BaseNetType getNetworkBaseType(NetworkInfo ni) {
      // A null info maps to TYPE_NONE, and a type that matches none of the branches maps to
      // TYPE_UNKNOWN.
      BaseNetType baseNet = BaseNetType.TYPE_NONE;
      if (ni != null) {
        int type = ni.getType();
        if (ConnectivityManager.TYPE_WIFI == type) {
          baseNet = TYPE_WIFI;
        } else if (ConnectivityManager.TYPE_MOBILE == type || ConnectivityManager.TYPE_MOBILE_MMS == type
            || ConnectivityManager.TYPE_MOBILE_DUN == type || ConnectivityManager.TYPE_MOBILE_HIPRI == type
            || ConnectivityManager.TYPE_MOBILE_SUPL == type) {
          baseNet = TYPE_MOBILE;
        } else if (9 == type) {
          baseNet = TYPE_ETHERNET;
        } else {
          baseNet = TYPE_UNKNOWN;
        }
      } else {
        baseNet = TYPE_NONE;
      }
      return baseNet;
    }
  }

  /**
   * 移动网络的子类型
   */
  public enum MobileNetBaseType {

    TYPE_NONE, TYPE_2G, TYPE_3G, TYPE_4G, TYPE_UNKNOWN;
    /**
     * 获取网络子类型
     */
    public static MobileNetBaseType getMobileBaseType(NetworkInfo ni) {
      MobileNetBaseType baseNet = MobileNetBaseType.TYPE_NONE;
      // Only networks that BaseNetType classes as mobile get a generation; wifi, ethernet and null
      // all give TYPE_NONE.
      if (ni != null && BaseNetType.TYPE_MOBILE == BaseNetType.getNetworkBaseType(ni)) {
        int subType = ni.getSubtype();
        switch (subType) {
          case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 400-1000 kbps
            // EV0
          case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-1400 kbps
            // EVA
          case TelephonyManager.NETWORK_TYPE_UMTS: // ~ 400-7000 kbps
            // WCDMA
          case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
            // HSDPA
          case TelephonyManager.NETWORK_TYPE_HSUPA: // ~ 1-23 Mbps
            // HSUPA
          case TelephonyManager.NETWORK_TYPE_HSPA: // ~ 700-1700 kbps
            // HSPA
          case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 5 Mbps EVDO_B
            // CDMA
          case TelephonyManager.NETWORK_TYPE_EHRPD: // ~ 1-2 Mbps
            // EHRPD CDMA
            baseNet = MobileNetBaseType.TYPE_3G;
            break;
          case TelephonyManager.NETWORK_TYPE_LTE: // ~ 10+ Mbps LTE
          case TelephonyManager.NETWORK_TYPE_HSPAP: // ~ 10-20 Mbps
            // HSPA+
            baseNet = MobileNetBaseType.TYPE_4G;
            break;
          case TelephonyManager.NETWORK_TYPE_GPRS: // ~ 100 kbps
            // GPRS
          case TelephonyManager.NETWORK_TYPE_EDGE: // ~ 50-100 kbps
            // EDGE
          case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
            // CDMA
          case TelephonyManager.NETWORK_TYPE_1xRTT: // ~ 50-100 kbps
            // 1xRTT
          case TelephonyManager.NETWORK_TYPE_IDEN: // ~ 25 kbps
            // iDen
            baseNet = MobileNetBaseType.TYPE_2G;
            break;
          default:
            baseNet = MobileNetBaseType.TYPE_UNKNOWN;
            break;
        }

      } else {
        baseNet = MobileNetBaseType.TYPE_NONE;
      }
      return baseNet;
    }
  }

  public interface NetworkChangeListener {
    void onConnected(NetworkInfo ni);

    void onChanged(NetworkInfo pre, NetworkInfo now);

    void onDisconnected(NetworkInfo ni);
  }

  /**
   * The notify methods run inside the synchronized onNetworkChanged, on its calling thread and
   * under the lock. A listener must not add or remove listeners from its callback, because the set
   * is being iterated at that moment.
   */
  private void notifyDisconnected(NetworkInfo ni) {
    if (listeners != null && listeners.size() > 0) {
      for (NetworkChangeListener listener : listeners) {
        listener.onDisconnected(ni);
      }
    }
  }

  private void notifyConnected(NetworkInfo ni) {
    if (listeners != null && listeners.size() > 0) {
      for (NetworkChangeListener listener : listeners) {
        listener.onConnected(ni);
      }
    }
  }

  private void notifyChanged(NetworkInfo pre, NetworkInfo now) {
    if (listeners != null && listeners.size() > 0) {
      for (NetworkChangeListener listener : listeners) {
        listener.onChanged(pre, now);
      }
    }
  }

  class ConnectivityCheckTask implements Runnable {

    @Override
    public void run() {
      // The fields are copied to locals because stop can null them from another thread while this
      // task runs.
      ConnectivityManager cm = connectivityManager;
      if (!started || cm == null) {
        return;
      }
      NetworkInfo ni = cm.getActiveNetworkInfo();
      NetworkInfo nowifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      NetworkInfo no3g = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      // After stop the handler is null, and the reading is then not posted.
      Handler h = mainHandler;
      if (h != null) {
        h.post(new NetworkStateRunnable(this, ni, nowifi, no3g));
      }
    }
  }

  class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Each connectivity broadcast queues a fresh check instead of reading the intent, so the
      // state always comes from ConnectivityManager.
      executor.submit(new ConnectivityCheckTask());
    }
  }

}
