/*
 * Binds to a separate capture service over AIDL and passes start and stop requests to it, queuing
 * a request while no service proxy exists yet. startCaptor and stopCaptor either call the proxy
 * directly or set a pending flag and call connect. onServiceConnected later replays the flagged
 * requests on the new proxy. The proxy, the pending flags, the filter address and the packet
 * callback are shared by these paths and guarded by the wrapper's own monitor. setConext must come
 * before any request that binds, and registerCallback before startCaptor if packets are to reach
 * the callback.
 */
package com.huawei.uvmos.tcpcaptor.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.uvmos.tcpcaptor.IPacketCallback;
import com.huawei.uvmos.tcpcaptor.ITCPCaptor;

public class TCPCaptorServiceImplWrapper {
	private static final String TAG = "TCPCaptorServiceImplWrapper";
	private static TCPCaptorServiceImplWrapper mTcpCaptorServiceImplWrapper;
	String mFilterIP;
	IPacketCallback mPacketCallback;
	ITCPCaptor mTcpCaptorService;
	/**
	 * isStartCaptor and isStopCaptor are pending-request flags: a start or stop sets them when
	 * there is no proxy, onServiceConnected consumes and clears them, and either kind of
	 * disconnect clears them.
	 */
	boolean isBind = false;
	boolean isStartCaptor = false;
	boolean isStopCaptor = false;
	private boolean isRegistCallback = false;
	private boolean isUnRegistCallback = false;
	private Context mContext;
	
	/**
	 * Synchronized on the class, so concurrent first calls still create only one instance.
	 */
	public static synchronized TCPCaptorServiceImplWrapper getSingleton() {
		if (mTcpCaptorServiceImplWrapper == null) {
			mTcpCaptorServiceImplWrapper = new TCPCaptorServiceImplWrapper();
		}
		return mTcpCaptorServiceImplWrapper;
	}
	
	public void setConext(Context conext) {
		this.mContext = conext;
	}

	/**
	 * Receives the binder for the bind made in connect. onServiceConnected takes the same monitor
	 * as the synchronized request methods, so a request either sees the new proxy and calls it
	 * directly or sets its flag before the flag is read here.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.e(TAG, "Enter in mLoginConnection onServiceDisconnected!");
			// Losing the service drops the proxy and any pending request; the next start or stop
			// finds a null proxy and binds again.
			isBind = false;
			mTcpCaptorService = null;
			isStartCaptor = false;
			isStopCaptor = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.i(TAG, "-----connect service------");
			synchronized (TCPCaptorServiceImplWrapper.this) {
			isBind = true;
			mTcpCaptorService = ITCPCaptor.Stub.asInterface(service);
			if (null != mTcpCaptorService) {
				Log.e(TAG, "onServiceConnected 1");
				// If both a start and a stop were queued before binding finished, the start is
				// replayed first and the stop second, so the capture ends stopped.
				if (isStartCaptor) {
					isStartCaptor = false;
					
					try {
						if(mPacketCallback != null)
						{
							Log.d(TAG, "mTcpCaptorService.registerCallback, 2");
							mTcpCaptorService.registerCallback(mPacketCallback);
						}
						mTcpCaptorService.startCaptor(mFilterIP);
						Log.e(TAG, "onServiceConnected 2, startTCPCaptor()! ");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				if (isStopCaptor) {
					isStopCaptor = false;
					try {
						mTcpCaptorService.stopCaptor();

						if(mPacketCallback != null)
						{
							Log.d(TAG, "mTcpCaptorService.unregisterCallback, 2");
							mTcpCaptorService.unregisterCallback(mPacketCallback);
						}

						Log.e(TAG, "onServiceConnected 2, stopTCPCaptor()! ");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			} else {
				Log.e(TAG, "AIDL connect failed ! ");
			}
			}
		}
	};

	public synchronized void connect() {
		Log.e(TAG, "connect()!");
		if (null == mTcpCaptorService) {
			// Setting an explicit package on the intent limits the bind to that package's service.
			Intent mIntent = new Intent("com.huawei.tcpcaptor.control");
			mIntent.setPackage("com.huawei.uvmos.tcpcaptor");
			mContext.bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
			Log.e(TAG, "do bindService()!");
		}
	}

	public void registerCallback(IPacketCallback packetCallback) {
		this.mPacketCallback  = packetCallback;
	}

	/**
	 * Clears only the local reference and makes no remote call, so a later stopCaptor no longer
	 * unregisters the earlier callback with the service.
	 */
	public void unRegisterCallback() {
		this.mPacketCallback  = null;
	}
	
	/**
	 * 开始采集数据.
	 */
	public synchronized void startCaptor(String FilterIP) {
		// The filter is stored before either branch, so a queued start is replayed with the most
		// recent address.
		this.mFilterIP = FilterIP;

		Log.e(TAG, "startCaptor 1");
		if (null == mTcpCaptorService) {
			Log.e(TAG, "startCaptor -getApplicationContext()-" + mContext);
			isStartCaptor = true;
			connect();
		} else {
			Log.e(TAG, "startCaptor 2");
			if (null != mTcpCaptorService) {
				try {
					// Here and in the replay path, registration comes before startCaptor; stopping
					// uses the reverse order, stop first and then unregister.
					if(mPacketCallback != null)
					{
						Log.d(TAG, "mTcpCaptorService.registerCallback, 1");
						mTcpCaptorService.registerCallback(mPacketCallback);
					}

					mTcpCaptorService.startCaptor(this.mFilterIP);
					Log.e(TAG, "startCaptor 3");
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				Log.e(TAG, "startCaptor mServer == null");
			}
		}
	}

	public synchronized void stopCaptor() {
		Log.e(TAG, "stopCaptor 1");
		if (null == mTcpCaptorService) {
			Log.e(TAG, "stopCaptor -getApplicationContext()-" + mContext);
			isStopCaptor = true;
			connect();
		} else {
			Log.e(TAG, "stopCaptor 2");
			if (null != mTcpCaptorService) {
				try {
					mTcpCaptorService.stopCaptor();

					if(mPacketCallback != null)
					{
						Log.d(TAG, "mTcpCaptorService.unregisterCallback, 1");
						mTcpCaptorService.unregisterCallback(mPacketCallback);
					}

					Log.e(TAG, "stopCaptor 3");
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				Log.e(TAG, "stopCaptor mServer == null");
			}
		}

	}

	/**
	 * Unbinding a connection that is not bound throws IllegalArgumentException, which is caught
	 * and logged, so a second call or a call before connect does not propagate an error.
	 */
	public synchronized void disconnect() {
		try {
			Log.e(TAG, "disconnect(), isBind==" + isBind + "---mConnection==" + mConnection);

			if (null != mConnection && null != mContext) {
				Log.e(TAG, "disconnect(), do unbindService!");
				mContext.unbindService(mConnection);
			}else {
				Log.e(TAG, "disconnect has no bind");
			}
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "Service not registered or is already destroyed");
		}
		// The proxy and the pending requests are cleared in every case, so the next start or stop
		// binds again and no request of the dropped binding is replayed.
		mTcpCaptorService = null;
		isStartCaptor = false;
		isStopCaptor = false;
	}

}
