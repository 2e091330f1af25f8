/*
 * Shows a full-screen, swipeable preview of the image URLs passed in the launching intent, opening
 * at the URL given separately and showing a "position/total" counter above the pager. Each page is
 * filled from an in-memory bitmap cache keyed by the MD5 of its URL. On a miss, a background task
 * either reads the image from a disk cache file written through IDeskService, or downloads it over
 * HTTP and writes that file first. Cache files are copied out to a plain temporary file, turned
 * into a thumbnail and the copy deleted. Results return to the UI thread through MyHandler, which
 * drops a result whose page view was rebound meanwhile.
 */
package com.huawei.safebrowser.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;
import com.huawei.safebrowser.utils.BrowserAsyncTaskQueue;
import com.huawei.safebrowser.utils.MD5Util;
import com.huawei.safebrowser.utils.Utils;
import com.huawei.anyoffice.sdk.ui.PagerRelativeView;

import cache.BitmapMemoryCache;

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
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片预览
 */
public class PreImageActivity extends Activity implements ViewPager.OnPageChangeListener {
    /**
     * Intent extra key for the URL to open first; it is trimmed and matched against the trimmed
     * list entries.
     */
    private static final String IMAGE_URL = "image_url";
    /**
     * Bundle key under which the worker hands the target page view to MyHandler.
     */
    private static final String DECODE_PAGER_VIEW = "pagerView";
    /**
     * Intent extra key for the full URL list; the pager shows one page per entry.
     */
    private static final String URLLIST = "urllist";
    private static final String HTTP_GET_STYLE = "GET";
    /**
     * Sub-directory of the disk cache dir for short-lived plain copies, each deleted right after
     * its thumbnail is built.
     */
    private static final String FILES_CACHE = "/decript/";
    /**
     * Sub-directory holding files written through IDeskService, each named by the MD5 of its image
     * URL.
     */
    private static final String FILES_CACHE_ENCRYPT = "/encript/";
    /**
     * Read buffer size in bytes for copying a cache file out: 3 × 1024 × 1024 = 3,145,728.
     */
    private static final int SINGLE_IMAGE_SIZE = 1024 * 1024 * 3;
    /**
     * Size limit in MB for the cache directory when its path starts with /data/user/0/; above it
     * the whole directory is deleted before the next load.
     */
    private static final int MIN_SIZE = 10;
    /**
     * Size limit in MB for the cache directory on any other path.
     */
    private static final int MAX_SIZE = 50;
    /**
     * Plain copies measuring under this many MB are neither cached in memory nor returned, so such
     * a page shows the default picture.
     */
    private static final double IMAGE_SIZE_FIT = 0.03;
    private static final int BLACK_BACKGROUD = 0xff000000;
    private ViewPager mViewPager;
    /**
     * Index of the first page shown; stays 0 if the opening URL is not in the list.
     */
    private int currentPos = 0;
    private ArrayList<String> imgUrlList;
    private TextView tvCount;
    private MyHandler uiHandler;

    private BitmapMemoryCache<String, Bitmap> mMemoryCache;
    private List<PagerRelativeView> pagerLists;
    /**
     * Position each page view is currently bound to, with weak keys so discarded views drop out;
     * MyHandler compares it with the message's position before showing a bitmap.
     */
    private final Map<PagerRelativeView, Integer> pagePositions = new WeakHashMap<PagerRelativeView, Integer>();
    private Context context;
    private String encryptFilePath;
    private String decryptFilePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait; tablets may rotate, which reaches onConfigurationChanged.
        if (!Utils.isPad(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        context = this;
        uiHandler = new MyHandler(this);
        pagerLists = new ArrayList<PagerRelativeView>();
        // Window features must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String cacheDir = Utils.getDiskCacheDir(context);
        encryptFilePath = cacheDir + FILES_CACHE_ENCRYPT;
        decryptFilePath = cacheDir + FILES_CACHE;
        Intent intent = getIntent();
        // The list must be read before createView, which looks up the start position in it and
        // gives the adapter its count.
        imgUrlList = intent.getStringArrayListExtra(URLLIST);
        View root = createView(intent.getStringExtra(IMAGE_URL).trim());
        setContentView(root);
        // Runs after createView because tvCount is created there.
        setCountText(currentPos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties and nulls the memory cache; cache adds and lookups from workers still running
        // then return early.
        clearCache();
        if (uiHandler != null) {
            // Drops queued results; nulling the field makes workers that finish later skip
            // sending.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager.removeOnPageChangeListener(PreImageActivity.this);
            mViewPager.setAdapter(null);
            mViewPager.setOnPageChangeListener(null);
        }

        // Clears pending load tasks from the shared queue.
        BrowserAsyncTaskQueue asncInstance = BrowserAsyncTaskQueue.getAsncInstance();
        if (asncInstance != null) {
            asncInstance.clear();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes the available size, so every page's zoom state is reset.
        resetZoomImageView();
    }

    /**
     * 创建预览界面的sureface
     */
    private View createView(String urlToLoad) {
        FrameLayout root = new FrameLayout(context);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(frameParams);
        root.setBackgroundColor(BLACK_BACKGROUD);

        RelativeLayout rlTitlePager = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rlTitlePager.setLayoutParams(params);

        tvCount = new TextView(context);
        RelativeLayout.LayoutParams sourceTvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sourceTvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sourceTvParams.topMargin = Utils.dip2px(context, 5);
        sourceTvParams.bottomMargin = Utils.dip2px(context, 5);
        tvCount.setLayoutParams(sourceTvParams);
        tvCount.setTextColor(Color.WHITE);
        tvCount.setTextSize(19);
        // Fixed id so the pager can be placed below the counter with RelativeLayout.BELOW.
        tvCount.setId(1);
        rlTitlePager.addView(tvCount);

        mViewPager = new ViewPager(context);
        // Sets currentPos before setCurrentItem below uses it.
        getCurrentPos(urlToLoad);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relParams.addRule(RelativeLayout.BELOW, tvCount.getId());
        mViewPager.setLayoutParams(relParams);
        rlTitlePager.addView(mViewPager);
        root.addView(rlTitlePager);

        MyPagerAdapter pagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentPos);
        mViewPager.setOnPageChangeListener(this);

        return root;
    }

    private void resetZoomImageView() {
        for (int i = 0; i < pagerLists.size(); i++) {
            // pagerLists holds every view instantiated so far, so a reused view may appear and be
            // reset more than once.
            pagerLists.get(i).getPreIvZoom().reSetState();
        }
    }

    /**
     * Each of the three show methods makes exactly one of the default picture, zoom image and
     * progress bar visible.
     */
    private static void showNoBitmap(PagerRelativeView pagerRelativeView) {
        pagerRelativeView.getRlIvDefaultPic().setVisibility(View.VISIBLE);
        pagerRelativeView.getPreIvZoom().setVisibility(View.GONE);
        pagerRelativeView.getRlPbBarPic().setVisibility(View.GONE);
    }

    private void showLoadBar(PagerRelativeView pagerRelativeView) {
        if (pagerRelativeView != null) {
            pagerRelativeView.getRlIvDefaultPic().setVisibility(View.GONE);
            pagerRelativeView.getPreIvZoom().setVisibility(View.GONE);
            pagerRelativeView.getRlPbBarPic().setVisibility(View.VISIBLE);
        }
    }

    private static void showZoomImage(PagerRelativeView pagerRelativeView) {
        pagerRelativeView.getRlIvDefaultPic().setVisibility(View.GONE);
        pagerRelativeView.getPreIvZoom().setVisibility(View.VISIBLE);
        pagerRelativeView.getRlPbBarPic().setVisibility(View.GONE);
    }

    private void setCountText(int pos) {
        // An empty list shows 0/0 instead of 1/0.
        if (imgUrlList.size() == 0) {
            tvCount.setText("0/0");
        } else {
            // pos + 1 is added as integers before the string join: pos 0 with 5 URLs gives "1/5".
            tvCount.setText(pos + 1 + "/" + imgUrlList.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        // Only the counter follows the selected page; currentPos is not updated.
        setCountText(pos);
    }

    /**
     * 本地缓存滑动过的图片
     */
    private void initLruCache() {
        // maxMemory in bytes shifted right by 10 gives KB, and the cache gets one eighth:
        // 268,435,456 bytes is 262,144 KB, so the cache holds 32,768 KB.
        int memClass = (int) (Runtime.getRuntime().maxMemory() >> 10);
        final int cacheSize = memClass >> 3;
        // Created only once per start; onDestroy sets it back to null.
        if (mMemoryCache == null) {
            mMemoryCache = new BitmapMemoryCache<String, Bitmap>(cacheSize) {
                @Override
                public int sizeOf(String key, Bitmap bitmap) {
                    // Size in KB to match the capacity unit: a bitmap whose getByteCount is
                    // 4,000,000 counts as 3,906.
                    return bitmap.getByteCount() >> 10;
                }
            };
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initLruCache();
    }

    /**
     * 缓存图片到内存
     */
    private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (key == null || mMemoryCache == null) {
            return;
        }
        // An existing entry for the key is kept, and a null bitmap is never stored.
        if (getBitmapFromMemCache(key) == null && bitmap != null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    private Bitmap getBitmapFromMemCache(String key) {
        if (mMemoryCache == null || key == null) {
            return null;
        }
        return mMemoryCache.get(key);
    }

    private void clearCache() {
        if (mMemoryCache != null) {
            if (mMemoryCache.size() > 0) {
                mMemoryCache.evictAll();
            }
            mMemoryCache = null;
        }
    }

    /**
     * 刷新图片状态
     */
    public final class MyPagerAdapter extends PagerAdapter {
        /**
         * Holds at most one view removed by destroyItem, weakly so it can still be collected;
         * instantiateItem takes it out for reuse.
         */
        private final List<WeakReference<PagerRelativeView>> viewList = new ArrayList<WeakReference<PagerRelativeView>>(1);

        @Override
        public int getCount() {
            return imgUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Items are the page views themselves, which instantiateItem returns.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PagerRelativeView pagerView = (PagerRelativeView) object;
            // Only the first removed view is parked when the slot is empty; others are just
            // detached.
            if (viewList.size() == 0) {
                WeakReference<PagerRelativeView> mElementRef = new WeakReference<PagerRelativeView>(pagerView);
                viewList.add(mElementRef);
            }
            Utils.setPagerViewClickFinish(context, pagerView, false);
            // Clears the image so the removed view no longer holds the bitmap.
            pagerView.getPreIvZoom().setImageBitmap(null);
            container.removeView(pagerView);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PagerRelativeView pagerRelativeView = null;
            // Reuses the parked view if it has not been collected; the slot is emptied either way.
            if (viewList.size() > 0 && viewList.get(0) != null) {
                pagerRelativeView = viewList.get(0).get();
                viewList.remove(0);
            }
            if (pagerRelativeView == null) {
                pagerRelativeView = new PagerRelativeView(context);
            }
            Utils.setPagerViewClickFinish(context, pagerRelativeView, true);
            // Rebinding here is what makes MyHandler ignore a late result meant for this view's
            // previous position.
            pagePositions.put(pagerRelativeView, position);
            String imgUrl = imgUrlList.get(position).trim();
            // The MD5 of the trimmed URL is both the memory cache key and the disk file name,
            // matching loadAndGetImage.
            String mImgPath = MD5Util.encrypt32(imgUrl);
            Bitmap mCurrentBitmap = getBitmapFromMemCache(mImgPath);
            if (mCurrentBitmap != null) {
                showZoomImage(pagerRelativeView);
                pagerRelativeView.getPreIvZoom().setImageBitmap(mCurrentBitmap);
            } else {
                showLoadBar(pagerRelativeView);
                // After the activity is destroyed no load is queued, and the page stays on the
                // progress bar.
                if (!isDestroyed()) {
                    loadImage(imgUrl, position, pagerRelativeView);
                }
            }
            container.addView(pagerRelativeView);
            pagerLists.add(pagerRelativeView);
            resetZoomImageView();
            return pagerRelativeView;
        }
    }

    private void getCurrentPos(String url) {
        int size = imgUrlList.size();
        for (int i = 0; i < size; i++) {
            // The first matching entry wins when a URL appears more than once.
            if (url.equals(imgUrlList.get(i).trim())) {
                currentPos = i;
                return;
            }
        }
    }

    /**
     * 异步网络加载图片
     */
    private void loadImage(final String mImgPath, final int index, final PagerRelativeView pagerView) {
        BrowserAsyncTaskQueue.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Tasks still queued when the activity is destroyed end without touching disk or
                // network.
                if (isDestroyed()) {
                    return;
                }
                loadAndGetImage(mImgPath, index, pagerView);
            }
        }, null);
    }

    /**
     * 异步网络加载图片
     */
    private void loadAndGetImage(final String mImgPath, final int index, final PagerRelativeView pagerView) {
        // Same key that instantiateItem computes, so a later bind of this page finds the bitmap
        // this load caches.
        String fileKey = MD5Util.encrypt32(mImgPath);
        IFile cacheIDeskFile = IDeskService.iDeskFile(encryptFilePath + fileKey);
        File parentDir = new File(cacheIDeskFile.getParent());
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        double currentSize = Utils.getFilesSizeMB(encryptFilePath);
        File dirsFile = new File(encryptFilePath);
        // The whole directory is wiped, not only old files: at 12 MB a path under /data/user/0/
        // exceeds 10 and is wiped, while any other path stays under 50 and is kept.
        if (encryptFilePath.startsWith("/data/user/0/")) {
            if (currentSize > MIN_SIZE) {
                Utils.deleteAllFile(dirsFile);
            }
        } else {
            if (currentSize > MAX_SIZE) {
                Utils.deleteAllFile(dirsFile);
            }
        }
        Bitmap mCurrentBitmap = null;
        // A cached file is read back; otherwise the image is downloaded, which writes the file and
        // then reads it back the same way.
        if (cacheIDeskFile.exists()) {
            mCurrentBitmap = decriptedFile(fileKey);
        } else {
            mCurrentBitmap = loadimg(mImgPath, cacheIDeskFile);
        }
        // local copy: onDestroy may clear the field from the UI thread meanwhile
        MyHandler handler = uiHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = mCurrentBitmap;
            // what carries the position the load started for, checked against pagePositions in
            // MyHandler; a null obj makes the page show the default picture.
            msg.what = index;
            Bundle mBundle = new Bundle();
            mBundle.putSerializable(DECODE_PAGER_VIEW, pagerView);
            msg.setData(mBundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * 图片加载
     */
    private Bitmap loadimg(String spec, IFile iDeskFile) {
        String fileKey = MD5Util.encrypt32(spec);
        InputStream inStream = null;
        Bitmap bitmap = null;
        IFileOutputStream outputStream = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(spec);
            conn = (HttpURLConnection) url.openConnection();
            Utils.setLoadImageCookie(conn, url);
            conn.setConnectTimeout(5000);
            conn.setRequestMethod(HTTP_GET_STYLE);
            // Any status other than 200 writes nothing, so the final read finds no file and
            // returns null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inStream = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(inStream);
                outputStream = IDeskService.iDeskOutputStream(iDeskFile);
                // The decoded image is re-encoded as JPEG at quality 100, so the cache file does
                // not hold the downloaded bytes.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, (OutputStream) outputStream);
                outputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // The returned bitmap always comes from the file just written, not from the decoded
        // download, so both paths give the same thumbnail.
        return decriptedFile(fileKey);
    }

    private Bitmap decriptedFile(String fileKey) {
        IFile cacheIDeskFile = IDeskService.iDeskFile(encryptFilePath + fileKey);
        String decriptedPath = decryptFilePath + fileKey;
        // No file means nothing was cached or downloaded; the caller then shows the default
        // picture.
        if (!cacheIDeskFile.exists()) {
            return null;
        }
        File decriptedFile = new File(decriptedPath);
        File decryFilsDir = new File(decriptedFile.getParent());
        if (!decryFilsDir.exists()) {
            decryFilsDir.mkdirs();
        }
        Bitmap bitmap = null;
        double filesSizeMB = 0.0;
        // An empty file skips the copy and leaves filesSizeMB at 0, so the check below returns
        // null.
        if (cacheIDeskFile.length() > 0) {
            IFileInputStream ins = null;
            OutputStream os = null;
            try {
                ins = IDeskService.iDeskInputStream(cacheIDeskFile);
                if (ins == null) {
                    return null;
                }
                os = new FileOutputStream(decriptedFile);
                byte[] datas = new byte[SINGLE_IMAGE_SIZE];
                int len = -1;
                // read returns -1 at end of stream; each chunk of up to 3 MB is written as it is
                // read.
                while ((len = ins.read(datas)) > -1) {
                    os.write(datas, 0, len);
                }
                os.flush();
                // Utils.getImageThumbnail takes a file path, so it reads the plain copy just
                // written.
                bitmap = Utils.getImageThumbnail(context, decriptedPath);
                // Size is measured before the copy is deleted below.
                filesSizeMB = Utils.getFilesSizeMB(decriptedPath);
                if (filesSizeMB >= IMAGE_SIZE_FIT) {
                    addBitmapToMemoryCache(fileKey, bitmap);
                }
                if (decriptedFile.exists()) {
                    // The plain copy is removed once decoded; only the IDeskService file stays on
                    // disk.
                    decriptedFile.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (ins != null) {
                        try {
                            ins.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
        // A copy measuring 0.02 MB gives null even though a thumbnail was built, since 0.02 <
        // 0.03.
        if (filesSizeMB < IMAGE_SIZE_FIT) {
            return null;
        }
        return bitmap;
    }

    public static final class MyHandler extends Handler {
        /**
         * Weak so that messages still queued do not keep a destroyed activity from being
         * collected.
         */
        private final WeakReference<PreImageActivity> mPreActivity;

        public MyHandler(PreImageActivity preActivity) {
            mPreActivity = new WeakReference<PreImageActivity>(preActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mPreActivity == null) {
                return;
            }
            PreImageActivity preImageActivity = mPreActivity.get();
            if (preImageActivity == null) {
                return;
            }
            final Bitmap bitmap = (Bitmap) msg.obj;
            Bundle bundle = msg.getData();
            // The view comes back from the bundle that loadAndGetImage filled.
            PagerRelativeView pagerRelativeView = (PagerRelativeView) bundle.getSerializable(DECODE_PAGER_VIEW);
            Integer boundPos = preImageActivity.pagePositions.get(pagerRelativeView);
            // Drops results for views rebound since the load began: a view loaded for position 2
            // and reused for 5 has boundPos 5, so a message with what 2 is ignored.
            if (boundPos == null || boundPos.intValue() != msg.what) {
                return;
            }
            if (bitmap != null) {
                showZoomImage(pagerRelativeView);
                pagerRelativeView.getPreIvZoom().setImageBitmap(bitmap);
            } else {
                showNoBitmap(pagerRelativeView);
            }
        }
    }

}
