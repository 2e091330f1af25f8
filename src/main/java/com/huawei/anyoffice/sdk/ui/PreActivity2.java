/*
 * Shows a full-screen, swipeable preview of the image URLs passed in the launching Intent, with a
 * "current/total" counter above the pager. Each page is filled first from an in-memory LruCache
 * keyed by the MD5 of the trimmed URL. On a miss, a background task reads a copy stored under
 * encryptFilePath, or downloads the image and stores it there through the IDeskService streams. It
 * then copies the stored file into a plain file under decryptFilePath, decodes a thumbnail from it
 * and deletes it. Results return to the UI thread through MyHandler, which drops any result whose
 * page has since been bound to another position.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.anyoffice.web.task.iDeskAsyncTaskQueue;
import com.huawei.anyoffice.web.utils.UiUtils;
import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 图片预览Activity
 */
@SuppressWarnings("deprecation")
public class PreActivity2 extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private TextView tvCount;
    /**
     * Page order comes from the "urllist" Intent extra; entries are trimmed wherever they are
     * compared or loaded.
     */
    private ArrayList<String> imgUrlList;
    /**
     * Stays 0 when the "image_url" extra matches no list entry.
     */
    private int currentPos = 0;
    private MyHandler uiHandler;
    /**
     * Keyed by the MD5 of the trimmed URL and sized in kilobytes; it is created in onStart and set
     * to null in clearCache, so every access must allow for null.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    // 当前页面正在展示的pagerview数组
    private List<PagerRelativeView> pagerLists;
    private Context context;
    /**
     * The directory for copies written through IDeskService streams; a file's name is the MD5 of
     * its URL.
     */
    private String encryptFilePath;
    /**
     * The scratch directory where a stored copy is written out as a plain file just long enough to
     * decode it.
     */
    private String decryptFilePath;

    @Override
    public void onStart() {
        super.onStart();
        initLruCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearCache();
        if (uiHandler != null) {
        	uiHandler.removeCallbacksAndMessages(null);
        	uiHandler = null;
        }
        if(mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.setAdapter(null);
            mViewPager.setOnPageChangeListener(null);
        }
        // Drops pending work on the queue returned by getAsncInstance, when one exists.
        final iDeskAsyncTaskQueue queue = iDeskAsyncTaskQueue.getAsncInstance();
        if (queue != null)
            queue.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UiUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.context = this;
        uiHandler = new MyHandler(this);
        this.pagerLists = new ArrayList<PagerRelativeView>();
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String cachePath = UiUtils.getDiskCacheDir(context);
        encryptFilePath = cachePath + "/encript/";
        decryptFilePath = cachePath + "/decript/";
        final Intent intent = getIntent();
        imgUrlList = intent.getStringArrayListExtra("urllist");
        // The starting URL is trimmed so it can match the trimmed list entries in getCurrentPos.
        setContentView(createView(intent.getStringExtra("image_url").trim()));
        setCountText(currentPos);
    }

    /**
     * Builds a black FrameLayout holding a RelativeLayout, with the counter centred at the top and
     * the pager placed below it.
     */
    private View createView(String curUrl) {
        final FrameLayout fl = new FrameLayout(context);
        fl.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fl.setBackgroundColor(Color.BLACK);
        RelativeLayout rlt = new RelativeLayout(context);
        rlt.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvCount = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = Utils.dip2px(context, 5.0F);
        params.bottomMargin = Utils.dip2px(context, 5.0F);
        tvCount.setLayoutParams(params);
        tvCount.setTextColor(Color.WHITE);
        tvCount.setTextSize(19.0F);
        // Id 1 is the anchor the BELOW rule on the pager refers to; changing it here breaks that
        // layout rule.
        tvCount.setId(1);
        rlt.addView(tvCount);
        mViewPager = new ViewPager(context);
        // Must run before setCurrentItem below so the pager opens on the page of the tapped image.
        getCurrentPos(curUrl);
        RelativeLayout.LayoutParams pragerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pragerParams.addRule(RelativeLayout.BELOW, 1);
        mViewPager.setLayoutParams(pragerParams);
        rlt.addView(mViewPager);
        fl.addView(rlt);
        MyPagerAdapter fragmentAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.setCurrentItem(currentPos);
        mViewPager.setOnPageChangeListener(this);
        return fl;
    }

    /**
     * Linear search for the first list entry equal to url after trimming; with duplicate URLs the
     * earliest index wins, and with no match currentPos keeps its old value.
     */
    private void getCurrentPos(String url) {
        int size = imgUrlList.size();
        for (int i = 0; i < size; i++) {
            if (url.equals(imgUrlList.get(i).trim())) {
                currentPos = i;
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetZoomImageView();
    }

    /**
     * @desc 初始化内存缓存
     */
    private void initLruCache() {
        // Heap limit in kilobytes, of which one eighth goes to the cache; for example, a 256 MB
        // limit gives 262144 KB and a cache of 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() >> 10);
        final int cacheSize = maxMemory >> 3;

        if (mMemoryCache == null) {
            mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                public int sizeOf(String key, Bitmap bitmap) {
                    // Counts each entry in kilobytes to match the KB capacity; a 1000x1000
                    // ARGB_8888 bitmap holds 4000000 bytes and counts as 3906.
                    return bitmap.getByteCount() >> 10;
                }
            };
        }
    }

    /**
     * @desc 把bitmap放入到内存缓存中
     */
    private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // 图片不存在，并且能从本地加载出来，就放到缓存里面

        if (key == null || mMemoryCache == null)
            return;
        // An existing entry is kept rather than replaced, and null bitmaps are never stored.
        if (getBitmapFromMemCache(key) == null && bitmap != null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * @desc 在内存缓存中根据key来获取bitmap
     */
    private Bitmap getBitmapFromMemCache(String key) {
        return (mMemoryCache != null && key != null) ? mMemoryCache.get(key)
                : null;
    }

    /**
     * Shows the 1-based position over the list size, so position 0 of 5 reads "1/5"; an empty list
     * reads "0/0".
     */
    private void setCountText(int position) {
        if (imgUrlList.size() == 0) {
            tvCount.setText("0" + "/" + "0");
        } else {
            tvCount.setText(position + 1 + "/" + imgUrlList.size());
        }
    }

    /**
     * Walks pagerLists, which holds only the pages currently attached to the pager.
     */
    private void resetZoomImageView() {
        for (int i = 0; i < pagerLists.size(); i++) {
            PagerRelativeView view = pagerLists.get(i);
            view.getPreIvZoom().reSetState();
        }
    }

    /**
     * Keeps at most one removed page in viewList, weakly held, and hands it back on the next
     * instantiateItem, so pages are recycled without being kept alive.
     */
    public final class MyPagerAdapter extends PagerAdapter {
        private final List<WeakReference<PagerRelativeView>> viewList = new ArrayList<WeakReference<PagerRelativeView>>(
                1);

        @Override
        public int getCount() {
            return imgUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key object.
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PagerRelativeView view = (PagerRelativeView) object;
            if (viewList.size() == 0)
            	viewList.add(new WeakReference<PagerRelativeView>(view));
            UiUtils.setPagerViewClickFinish(context, view, false);
            view.getPreIvZoom().setImageBitmap(null);
            container.removeView(view);
            pagerLists.remove(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PagerRelativeView view = null;
            if(viewList.size() > 0 && viewList.get(0) != null) {
        		view = viewList.get(0).get();
        		viewList.remove(0);
        	}
            if (view == null)
                view = new PagerRelativeView(context);
            UiUtils.setPagerViewClickFinish(context, view, true);
            // The tag records which position this page now shows; MyHandler compares it with
            // msg.what to discard late results meant for an earlier position.
            view.setTag(position);
            String url = imgUrlList.get(position).trim();
            // Same key that decriptedFile uses when caching, so a bitmap cached after a load is
            // found here on the next visit.
            String imgPath = UiUtils.getMD5(url);
            Bitmap mBitmap = getBitmapFromMemCache(imgPath);
            if(mBitmap != null) {
            	showZoomImage(view);
            	view.getPreIvZoom().setImageBitmap(mBitmap);
            } else {
            	showLoadBar(view);
                // No background load is queued once the Activity is destroyed.
                if (!isDestroyed())
                    loadImage(url, position, view);
            }
            container.addView(view);
            pagerLists.add(view);
            resetZoomImageView();
            return view;
        }

    }

    /**
     * Posts the work to the shared iDeskAsyncTaskQueue and checks again inside the task, since the
     * Activity may be destroyed before the task runs.
     */
    private void loadImage(final String mImgPath, final int index,
                           final PagerRelativeView pagerView) {
        final iDeskAsyncTaskQueue queue = iDeskAsyncTaskQueue.getInstance();
        queue.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed())
                    return;
                loadAndGetImage(mImgPath, index, pagerView);
            }
        }, null);
    }

    /**
     * Runs off the UI thread. It trims the stored-file directory, then loads from the stored copy
     * or the network, and posts the result with the page position as msg.what.
     */
    private void loadAndGetImage(String mImgUrl, int index, PagerRelativeView pagerView) {
        String mImgPath = UiUtils.getMD5(mImgUrl);
        IFile encriptfile = IDeskService.iDeskFile(encryptFilePath + mImgPath);
        File parentFile = new File(encriptfile.getParent());
        if (!parentFile.exists())
            parentFile.mkdirs();
        // When the directory totals more than 10 under /data/user/0/, or 50 elsewhere, as measured
        // by getFilesSizeMB, every file in it is deleted. This check runs before the lookup below,
        // so a deleted copy is downloaded again.
        double keyFile = UiUtils.getFilesSizeMB(encryptFilePath);
        File keyfile = new File(encryptFilePath);
        // 内部存储的缓存上限较小
        if (encryptFilePath.startsWith("/data/user/0/")) {
	        if (keyFile > 10)
	            UiUtils.deleteAllFile(keyfile);
        } else {
            if (keyFile > 50)
	            UiUtils.deleteAllFile(keyfile);
        }
        Bitmap bm = null;
        // A stored copy skips the network; otherwise loadimg downloads and stores the image.
        if (encriptfile.exists()) {
            bm = decriptedFile(mImgPath);
        } else {
            bm = loadimg(mImgUrl, encriptfile);
        }
        // Reads the field once into a local, because onDestroy may null uiHandler at any time; a
        // null bitmap is still posted so the page can show its placeholder.
        MyHandler handler = uiHandler;
        if(handler != null) {
	        Message msg = handler.obtainMessage();
	        msg.obj = bm;
	        msg.what = index;
	        Bundle b = new Bundle();
	        b.putSerializable("pagerView", pagerView);
	        msg.setData(b);
	        handler.sendMessage(msg);
        }
    }

    /**
     * Fetches the URL with a 5-second connect timeout, decodes it, and writes it back as JPEG at
     * quality 100 through an IDeskService output stream. It returns whatever decriptedFile reads
     * back, not the bitmap decoded here.
     */
    private Bitmap loadimg(String mImgUrl, IFile encriptfile) {
        String mKey = UiUtils.getMD5(mImgUrl);
        InputStream is = null;
        IFileOutputStream os = null;
        Bitmap bm = null;
        HttpURLConnection conn = null;
        // Set only after a full write and flush, and cleared if close fails; the finally block
        // deletes the file unless it is true, so no partial copy stays behind.
        boolean written = false;
        try {
            URL mUrl = new URL(mImgUrl);
            conn = (HttpURLConnection) mUrl
                    .openConnection();
            UiUtils.setLoadImageCookie(conn, mUrl);
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                bm = BitmapFactory.decodeStream(is);
                os = IDeskService.iDeskOutputStream(encriptfile);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, (OutputStream) os);
                os.flush();
                written = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    written = false;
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
            if (conn != null)
                conn.disconnect();
            if (!written)
                encriptfile.delete();
        }
        // Returns null when nothing was stored, because decriptedFile checks that the stored file
        // exists.
        return decriptedFile(mKey);
    }

    /**
     * Copies the stored file through an IDeskService input stream into a plain file, decodes a
     * thumbnail with UiUtils.getImageThumbnail and deletes the plain file. It returns null for a
     * missing or empty stored file, or a result below 0.03 by getFilesSizeMB.
     */
    private Bitmap decriptedFile(String mImgPath) {
        Bitmap bm = null;
        IFileInputStream fis = null;
        File decriptFile;
        double filemag = 0.0;
        String encryptFilepath = encryptFilePath + mImgPath;
        String decryptFilepath = decryptFilePath + mImgPath;

        IFile encryptFile = IDeskService.iDeskFile(encryptFilepath);
        if (!encryptFile.exists()) {
            return null;
        }
        decriptFile = new File(decryptFilepath);
        File parentfile = new File(decriptFile.getParent());
        if (!parentfile.exists()) {
            parentfile.mkdirs();
        }
        if (encryptFile.length() > 0) {
            FileOutputStream fos = null;
            try {
                fis = IDeskService.iDeskInputStream(encryptFile);
                if (fis == null)
                    return null;
                fos = new FileOutputStream(decriptFile);
                byte buffer[] = new byte[3 * 1024 * 1024];
                int totalLength = 0;
                // Copies in 3 MB chunks until read returns -1.
                while ((totalLength = fis.read(buffer)) > -1) {
                    fos.write(buffer, 0, totalLength);
                }
                fos.flush();
                bm = UiUtils.getImageThumbnail(context, decryptFilepath);
                filemag = UiUtils
                        .getFilesSizeMB(decryptFilepath);
                // Only results at or above the same 0.03 threshold used for the return value are
                // cached, so a bitmap that will be rejected never enters the cache.
                if (filemag >= 0.03)
                    addBitmapToMemoryCache(mImgPath, bm);
                // The plain copy is deleted once decoded, so the scratch directory does not keep
                // it.
                if (decriptFile.exists())
                    decriptFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // filemag stays 0.0 when the copy never ran or failed before measuring, so those paths
        // also return null.
        if (filemag < 0.03)
            return null;
        return bm;
    }

    /**
     * Null-checked, unlike showNoBitmap and showZoomImage, which expect a page.
     */
    private void showLoadBar(PagerRelativeView pagerView) {
        if (pagerView != null) {
            pagerView.getRlIvDefaultPic().setVisibility(View.GONE);
            pagerView.getPreIvZoom().setVisibility(View.GONE);
            pagerView.getRlPbBarPic().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown when a load produced no bitmap.
     */
    private static void showNoBitmap(PagerRelativeView pagerView) {
        pagerView.getRlIvDefaultPic().setVisibility(View.VISIBLE);
        pagerView.getPreIvZoom().setVisibility(View.GONE);
        pagerView.getRlPbBarPic().setVisibility(View.GONE);
    }

    private static void showZoomImage(PagerRelativeView pagerView) {
        pagerView.getRlIvDefaultPic().setVisibility(View.GONE);
        pagerView.getPreIvZoom().setVisibility(View.VISIBLE);
        pagerView.getRlPbBarPic().setVisibility(View.GONE);
    }

    /**
     * Evicts all entries and nulls the field; onStart will build a new cache if the Activity
     * starts again.
     */
    private void clearCache() {
        if (mMemoryCache != null) {
            if (mMemoryCache.size() > 0) {
                mMemoryCache.evictAll();
            }
            mMemoryCache = null;
        }
    }

    /**
     * Static, and holds the Activity only weakly, so queued messages do not keep a destroyed
     * Activity alive.
     */
    public static final class MyHandler extends Handler {
        
    	private final WeakReference<PreActivity2> mPreActivity;
        
        public MyHandler(PreActivity2 preActivity) {  
            mPreActivity = new WeakReference<PreActivity2>(preActivity);  
        } 
        
        @Override
        public void handleMessage(Message msg) {
        	
        	if (mPreActivity == null)
        		return;
        	
        	PreActivity2 preActivity = mPreActivity.get();
        	
        	if (preActivity == null)
        		return;
        	
        	Bitmap bm = (Bitmap) msg.obj;
        	Bundle b = msg.getData();
            PagerRelativeView pagerView = (PagerRelativeView) b.getSerializable("pagerView");
            // A page reused for another position ignores the older load's result.
            if (!Integer.valueOf(msg.what).equals(pagerView.getTag()))
                return;
            if (bm != null) {
            	showZoomImage(pagerView);
            	pagerView.getPreIvZoom().setImageBitmap(bm);
            }
            else {
            	showNoBitmap(pagerView);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the counter in step with the page the user swiped to.
        setCountText(position);
    }
}
