/*
 * Runs a data load in two stages, local data and then the network, and reports both to one
 * ProtocolListener. loadData loads local data when isLocalFirst is true, then requests remotely
 * when isNetworkRequired is true and the device is connected; subclasses supply getUrl,
 * createRequest and loadLocal. Local results, local errors and lost connections go through
 * ProtocolHandler on the main looper, while the network response is left to the request that
 * createRequest builds. The listener must be set before requestRemote runs, since that method
 * calls onStart on it.
 */
package com.huawei.it.xinsheng.news.protocol.base;

import com.android.volley.NoConnectionError;
import android.os.Message;
import android.os.Looper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.RequestManager;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.listener.ProtocolListener;

public abstract class BaseProtocol<T> {
	private final String tag = "BaseProtocol";

	/**
	 * Message codes: what is codeLocal or codeNetworkError, and for local results arg1 is
	 * codeSuccess or codeError.
	 */
	private final int codeNone = 0;
	private final int codeLocal = 1;
	private final int codeNetworkError = 2;
	private final int codeSuccess = -1;
	private final int codeError = -2;
	protected Context context;
	private AsyncTask<Void, Void, T> loadTask;

	@SuppressLint("HandlerLeak")
	Handler handler = new ProtocolHandler(this);

	private Request<T> request;
	protected ProtocolListener<T> listener;

	/**
	 * 是否先从本地读取
	 */
	public boolean isLocalFirst() {
		return true;
	}

	/**
	 * 是否加载本地的时候用缓存,false为不用缓存
	 */
	public boolean isCacheEnabled() {
		return true;
	}

	public BaseProtocol(Context context) {
		this.context = context;
	}

	protected abstract String getUrl();

	/**
	 * 创建网络请求
	 */
	public abstract Request<T> createRequest();

	/**
	 * 加载数据
	 */
	public void loadData() {
		// A local-first protocol loads its local data first; the remote request follows whenever
		// the protocol needs the network. isNetworkRequired is asked before checkNetwork, so a
		// protocol that needs no network gets no offline toast or message.
		if (isLocalFirst()) {
			loadLocalOrRemote();
		}
		if (isNetworkRequired() && checkNetwork()) {
			requestRemote();
		}
	}

	/**
	 * 从数据库或者缓存加载
	 */
	public final void loadLocalOrRemote() {
		if (isCacheEnabled()) {
			// Runs loadLocal on a background thread; the task is kept so that cancelRequest can
			// stop it.
			loadTask = new CacheLoadTask<T>(this).execute();
		} else {
			// Without the cache, loadLocal runs on the calling thread, but its result still
			// reaches the listener later through the handler; null data sends nothing.
			try {
				T data = loadLocal();
				if (data != null) {
					handler.obtainMessage(codeLocal, codeSuccess, 0, data)
							.sendToTarget();
				} 
			} catch (Exception e) {
				Logger.error(tag, "LoadFromLocal error : " + e);
				ToastUtil.debug("LoadFromLocal error : " + e);
				handler.obtainMessage(codeLocal, codeError, 0, new VolleyError(e)).sendToTarget();
			}
		}
	}

	/**
	 * 请求网络数据
	 */
	public final void requestRemote() {
		// checkNetwork is asked again here, so calling requestRemote directly while offline also
		// shows the toast and posts the error, and it closes the calling Activity if the context
		// is one.
		if (getUrl() == null) {
			Logger.error(tag, "URL为null.");
			ToastUtil.debug("URL为null. 。。。");
		} else if (!checkNetwork()) {
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		} else {
			listener.onStart();
			request = createRequest();
			RequestManager.getInstance().add(request);
		}
	}

	/**
	 * 加载本地数据
	 */
	protected T loadLocal() {
		return null;
	}

	/**
	 * 检查网络是否连接
	 */
	protected boolean checkNetwork() {
		if (!NetworkUtils2.isConnected(context)) {
			ToastUtil.toast(R.string.no_connection_prompt);
			// Posted rather than called directly, so the listener gets onErrorResponse with a
			// NoConnectionError on the main thread after this method returns.
			handler.obtainMessage(codeNetworkError, 0, 0).sendToTarget();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 取消请求
	 */
	public void cancelRequest() {
		if (request != null) {
			request.cancel();
		}
		if (loadTask != null) {
			// cancel(false) lets a running loadLocal finish, but AsyncTask then skips
			// onPostExecute, so nothing is posted.
			loadTask.cancel(false);
		}
	}

	/**
	 * 是否一定要到网络获取
	 */
	public boolean isNetworkRequired() {
		return true;
	}

	public void setListener(ProtocolListener<T> listener) {
		this.listener = listener;
	}

	public abstract class LoadTask extends AsyncTask<Void, Void, T> {
	}

	/** Hands the loads' results to the listener on the main thread. */
	static class ProtocolHandler extends Handler {
		private final BaseProtocol<?> owner;

		ProtocolHandler(BaseProtocol<?> owner) {
			super(Looper.getMainLooper());
			this.owner = owner;
		}

		@SuppressWarnings({"unchecked", "rawtypes"})
		@Override
		public void handleMessage(Message msg) {
			ProtocolListener listener = owner.listener;
			// Messages that arrive while no listener is set are dropped.
			if (listener == null) {
				return;
			}
			if (msg.what == owner.codeNetworkError) {
				listener.onErrorResponse(new NoConnectionError());
			} else if (msg.what == owner.codeLocal) {
				if (msg.arg1 == owner.codeSuccess) {
					listener.onResponse(msg.obj);
				} else if (msg.arg1 == owner.codeError) {
					listener.onErrorResponse((VolleyError) msg.obj);
				}
			}
		}
	}

	/** Loads the local data off the main thread and posts it (or its error) to the handler. */
	static class CacheLoadTask<T> extends AsyncTask<Void, Void, T> {
		private final BaseProtocol<T> owner;
		private Exception error;

		CacheLoadTask(BaseProtocol<T> owner) {
			this.owner = owner;
		}

		@Override
		protected T doInBackground(Void... params) {
			try {
				return owner.loadLocal();
			} catch (Exception e) {
				error = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(T data) {
			if (error != null) {
				Logger.error(owner.tag, "LoadFromLocal error : " + error);
				owner.handler.obtainMessage(owner.codeLocal, owner.codeError, 0, new VolleyError(error)).sendToTarget();
			} else if (data != null) {
				owner.handler.obtainMessage(owner.codeLocal, owner.codeSuccess, 0, data).sendToTarget();
			}
		}
	}
}
