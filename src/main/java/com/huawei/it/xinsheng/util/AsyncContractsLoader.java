/*
 * Loads bitmaps off the calling thread and caches them by key through soft references, which the
 * garbage collector may clear under memory pressure. loadDrawable returns a cached bitmap at once
 * if it is still reachable. Otherwise it queues a download and returns null, and the result later
 * reaches ImageCallback on the caller's thread. loadImageFromUrl does the blocking download and
 * decoding.
 */
package com.huawei.it.xinsheng.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.huawei.it.xinsheng.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** 异步加载 图片 */
public class AsyncContractsLoader {

	private static final String TAG = "AsyncContractsLoader";
	/**
	 * Map集合是空间换时间的设计，第一个参数是地址，第二个参数时是数据（对应地址的数据） SoftReference是软引用功能
	 */
	private Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	/**
	 * The queue is unbounded, so waiting tasks queue up instead of starting threads beyond the
	 * five core ones.
	 */
	private BlockingQueue queue = new LinkedBlockingQueue();
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 50, 180,
			TimeUnit.SECONDS, queue);

	/** 加载图片方法 */
	public Bitmap loadDrawable(final Context context, final String imageUrl, final ImageCallback imageCallback) {
		/**
		 * 判断缓存中有没有，如果有则用软引用保持再通过get取出
		 */
		SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
		if (softReference != null) {
			Bitmap bitmap = softReference.get();
			if (bitmap != null) {
				// 如果缓存中有，则直接返回
				return bitmap;
			}
		}

		// The no-argument Handler binds to the calling thread's Looper, so callers must run on a
		// Looper thread, and imageLoaded runs there too.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj, imageUrl);
			}
		};
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Keys without this substring are dropped: nothing is cached and the callback
				// never fires.
				if (!imageUrl.contains("dachebao"))
					return;
				Bitmap drawable = loadImageFromUrl(context, imageUrl);
				// A null result is cached too; get() then yields null, so the next call loads
				// again.
				imageCache.put(imageUrl, new SoftReference<Bitmap>(drawable));
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		});
		return null;
	}

	public static Bitmap loadImageFromUrl(Context context, String imageId) {
		if (imageId == null)
			return null;
		Bitmap d = null;
		try {
			// Drops the last four characters and appends a suffix, e.g. "12345.jpg" becomes
			// "12345_small_2.jpg".
			String url = "http://www.images.example/" + imageId.substring(0, imageId.length() - 4) + "_small_2.jpg";
			URL m = new URL(url);
			InputStream i = m.openStream();
			d = BitmapFactory.decodeStream(i);
			i.close();
			// An undecodable stream falls back to the bundled contacts_pic image, but a thrown
			// exception leaves d null.
			if (d == null)
				d = BitmapUtil.drawable2Bitmap(context.getResources().getDrawable(R.drawable.contacts_pic));
		} catch (MalformedURLException e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}
		return d;
	}

	/** 回调接口 */
	public interface ImageCallback {
		public void imageLoaded(Bitmap bitmap, String imageUrl);
	}
}
