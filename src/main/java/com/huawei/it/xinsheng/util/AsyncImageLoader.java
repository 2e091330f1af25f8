/*
 * Loads images for display, either asynchronously with a memory cache and a callback, or
 * synchronously through static helpers that keep a copy of each image in the app cache directory.
 * A synchronous request first looks for a non-empty file in the cache directory. Otherwise it asks
 * the server with a HEAD request whether the image exists, then streams it into that file and
 * decodes it. When the server lacks the image, it falls back to a file on external storage or to a
 * bundled drawable. The asynchronous path runs the static Bitmap loader on a thread pool and hands
 * the result back through a Handler.
 */
package com.huawei.it.xinsheng.util;

import app.utils.SdCardUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.huawei.it.xinsheng.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片的异步加载类
 */
public class AsyncImageLoader {

	private static final String TAG = "AsyncImageLoader";
	
    // 缓存图片以便多次使用
    private Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
    /**
     * The queue is unbounded, so the executor below never grows past its 5 core threads and
     * further tasks wait here instead.
     */
    private BlockingQueue queue = new LinkedBlockingQueue();
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 50, 180L, TimeUnit.SECONDS, queue);
    
 // 直接加载网络上的图片
    public Bitmap loadDrawable(final Context context, final String imageUrl, final ImageCallback imageCallback) {

        // 如果缓存存在，则取缓存
        SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
        // A cached reference may have been cleared under memory pressure; get() then returns null
        // and the image is loaded again.
        if (softReference != null) {
            Bitmap drawable = softReference.get();
            if (drawable != null) {
                return drawable;
            }
        }

        // The Handler is created on the calling thread, so that thread needs a Looper, such as the
        // main thread. The callback then runs there rather than on a pool thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                imageCallback.imageLoaded((Bitmap) message.obj, imageUrl);
            }
        };
        
        executor.execute(new Runnable() {

            @Override
            public void run() {

                // Only URLs containing this text are fetched; for any other URL nothing is loaded
                // and the callback is never called.
                if(imageUrl.contains("dachebao")) {
                    Bitmap bitmaps = loadImageFromUrl(context,imageUrl);
                    // A null result is cached too; its reference yields null, so the next call
                    // retries the load.
                    imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmaps));
                    Message message = handler.obtainMessage(0,  bitmaps);
                    handler.sendMessage(message);
                }
            }
        });

        // Null means the image is not ready yet and will arrive through the callback.
        return null;
    }
    
    /**
     * 获取图片：缓存目录中没有有效文件时从图片服务器下载 _small_2 图片，
     * 服务器上不存在时使用本地临时图片或默认图片
     * 
     * @param url
     * @return Bitmap 
     * 
     */
    public static Bitmap loadImageFromUrl(Context context,String url) {
        Bitmap bitmap=null;
        if (url!=null){
        	
        	String filename = "";
			if(url!=null && url.length() != 0) {
				// Drops the last four characters of the last path segment and adds a suffix. For
				// example, "up/pic.jpg" gives "pic_small_2.jpg".
				filename = url.substring(url.lastIndexOf("/")+1,url.length()-4) + "_small_2.jpg";
			}
			File file = new File(context.getCacheDir(), filename);
			
			// The cached file counts as usable only if it exists and is non-empty; otherwise it is
			// downloaded again.
			if ((!file.exists() && !file.isDirectory()) || (file.exists() && file.length() == 0)) {
				
				FileOutputStream fos = null;
				InputStream is = null;
				try {
					// Opening the stream creates an empty file even when no image is found, so the
					// zero-length check above makes the next call try again.
					fos = new FileOutputStream(file);
					String fixUrl="http://images.example/"+ url.substring(0, url.length()-4) + "_small_2.jpg";
					if(exists(fixUrl)){
						is = new URL(fixUrl).openStream();
						int len = -1;
						// Copies one byte per read() call.
						while((len = is.read()) != -1){
							fos.write(len);
						}
						// Decodes the file just written rather than the network stream, then
						// passes it through zoomBitmap with scale 1.0.
						bitmap = BitmapUtil.zoomBitmap(BitmapFactory.decodeFile(file.toString()), 1.0f);
					}else{
						// Fallback order: a non-empty temp image on external storage, otherwise
						// the bundled loading drawable.
						if(SdCardUtils.isSdCardMounted()){
							File tempSDFile = new File(Values.getEffectTempImageFilename());
							if(tempSDFile.exists() && !tempSDFile.isDirectory() && tempSDFile.length() > 0){
								bitmap = BitmapUtil.getLocalBitmap(BitmapFactory.decodeFile(Values.getEffectTempImageFilename()));
							}else{
								Drawable bgDrawable = context.getResources().getDrawable(R.drawable.loading);
								bitmap = BitmapUtil.drawable2Bitmap(bgDrawable);
							}
						}else{
							Drawable bgDrawable = context.getResources().getDrawable(R.drawable.loading);
							bitmap = BitmapUtil.drawable2Bitmap(bgDrawable);
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					MyLog.e(TAG, e.toString());
				} catch (IOException e) {
					e.printStackTrace();
					MyLog.e(TAG, e.toString());
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
							MyLog.e(TAG, e.toString());
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
							MyLog.e(TAG, e.toString());
						}
					}
				}
				
			} else {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// False is the default, so full pixel data is decoded, not just the bounds.
				opt.inJustDecodeBounds=false;
				bitmap = BitmapFactory.decodeFile(file.toString(),opt);
			}
		}
		
		return bitmap;
    }
    
   
    
    /**
     * 获取图片：缓存目录中没有有效文件时从图片服务器下载并写入缓存，
     * 服务器上不存在时使用本地临时图片或默认图片
     * 
     * @param url
     * @return Drawable 
     * 
     */
    public static Drawable loadImageFromUrlOrg(Context context,String url) {
    	Drawable drawable=null;
        if (url!=null){
        	
        	String filename = "";
			if(url!=null && url.length() != 0) {
				// Unlike the Bitmap loader, this keeps the whole last path segment, so
				// "up/pic.jpg" caches as "pic.jpg" and is fetched unchanged under the server
				// prefix.
				filename = url.substring(url.lastIndexOf("/")+1);
			}
			File file = new File(context.getCacheDir(), filename);
			if ((!file.exists() && !file.isDirectory()) || (file.exists() && file.length() == 0)) {
				
				FileOutputStream fos = null;
				InputStream is = null;
				try {
					fos = new FileOutputStream(file);
					String fixUrl="http://images.example/"+url;
					if(exists(fixUrl)){
						is = new URL(fixUrl).openStream();
						int len = -1;
						while((len = is.read()) != -1){
							fos.write(len);
						}
						drawable =Drawable.createFromPath(file.toString());
					}else{
						if(SdCardUtils.isSdCardMounted()){
							File tempSDFile = new File(Values.getEffectTempImageFilename());
							if(tempSDFile.exists() && !tempSDFile.isDirectory() && tempSDFile.length() > 0){
								drawable = Drawable.createFromPath(Values.getEffectTempImageFilename());
							}else{
								drawable=context.getResources().getDrawable(R.drawable.loading);
							}
						}else{
							drawable=context.getResources().getDrawable(R.drawable.loading);
						}
						
					}
					
				} catch (MalformedURLException e) {
					e.printStackTrace();
					MyLog.e(TAG, e.toString());
				} catch (IOException e) {
					e.printStackTrace();
					MyLog.e(TAG, e.toString());
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
			} else {
				drawable =Drawable.createFromPath(file.toString());
			}
			
        }
		
		return drawable;

    }
  //判断url是否存在
    static boolean exists(String URLName) {
    	// Stays false on any exception, such as a malformed URL or a network error.
    	boolean result=false;
        try {
           // 使用HEAD方式请求
            HttpURLConnection con =
                    (HttpURLConnection) new URL(URLName).openConnection();
            // Redirects are not followed, so a 3xx answer counts as missing.
            con.setInstanceFollowRedirects(false);
            con.setRequestMethod("HEAD");
            //200表示请求成功
             if(con.getResponseCode() == HttpURLConnection.HTTP_OK){
            	 result=true;
             }
        }
        catch (Exception e) {
            e.printStackTrace();
            MyLog.e(TAG, e.toString());
        }
        return result;
    }

   
    
    /*
     * 从网络获取头像
     * */
    public static Bitmap loadPortrait(Context context,String url) {
    	Bitmap bitmap = null;
    	
    	if (url!=null){
        	
        	String filename = "";
			if (url!=null && url.length() != 0) {
				filename = url.substring(url.lastIndexOf("/")+1);
			}
			File file = new File(context.getCacheDir(), filename);
			if ((!file.exists() && !file.isDirectory()) || (file.exists() && file.length() == 0)) {
				
				FileOutputStream fos = null;
				InputStream is = null;
				try {
					fos = new FileOutputStream(file);
					// The url is used as given here, with no server prefix added.
					if(exists(url)){
						
						is = new URL(url).openStream(); // 得到图片的流
						if (is != null) {
							// Reads the whole response into memory so the same bytes can be both
							// written to the cache file and decoded.
							byte[] data = readStream(is);
							Bitmap bm = null;
							if (data != null) {
								fos.write(data);
								bm = BitmapFactory.decodeByteArray(data, 0, data.length);
							}
							if (bm != null) {
								bitmap = BitmapUtil.zoomBitmap(bm, 1.0f);
							}
						}
					
					}else{
						if(SdCardUtils.isSdCardMounted()){
							// Looks for a portrait with the same file name in a fixed folder on
							// external storage.
							String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
									"/dishitong_sj/Portrait/" + filename;
							File tempSDFile = new File(filePath);
							if (tempSDFile.exists() && !tempSDFile.isDirectory() && tempSDFile.length() > 0) {
								bitmap = BitmapUtil.getLocalBitmap(BitmapFactory.decodeFile(filePath));
							} else {
								Drawable bgDrawable = context.getResources().getDrawable(R.drawable.friendactivity_personalportrait_default);
								bitmap = BitmapUtil.drawable2Bitmap(bgDrawable);
							}
						} else {
							// Without external storage, a different bundled icon is used than when
							// the card is mounted but holds no file.
							Drawable bgDrawable = context.getResources().getDrawable(R.drawable.personactivity_takephoto_icon_normal);
							bitmap = BitmapUtil.drawable2Bitmap(bgDrawable);
						}
						
					}
					
				} catch (MalformedURLException e) {
					e.printStackTrace();
					MyLog.e(TAG, e.toString());
				} catch (IOException e) {
					e.printStackTrace();
					MyLog.e(TAG, e.toString());
				} catch (Exception e) {
					e.printStackTrace();
					MyLog.e(TAG, e.toString());
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
			} else {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds=false;
				bitmap = BitmapFactory.decodeFile(file.toString(),opt);
			}
			
        }

        return bitmap;
    }

    /**
     * 从输入流中获取数据
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Reads 1 KB at a time. Both streams are closed before returning, including the caller's
        // input stream.
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }
    
    // 对外界开放的回调接口
    public interface ImageCallback {
        // 图片加载完成后回调
        public void imageLoaded(Bitmap imageDrawable, String imageUrl);
    }
}
