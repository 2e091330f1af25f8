/*
 * Shows one image full screen on a black background, taking its URL from the intent extra
 * "image_url". loadImage runs a worker thread that reads the picture from a cache file named by
 * the MD5 hex of the trimmed URL. If that file is absent, loadimg downloads the picture over HTTP
 * GET and saves it there as JPEG. Either path leaves the decoded picture in the shared bitmap
 * field and then messages connectHanlder, which displays it on the main thread. A tap on the
 * screen or a load IOException finishes the activity.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PreActivity extends Activity {
    private Bitmap bitmap;
    private Context context;
    private MatrixImageView zivImageView;
    private String mImgUrl;
    private static final String  ALBUM_PATH = "SafeBrowser/cache/";


    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread; the
     * message code is ignored, and a null bitmap (failed decode) leaves the view empty.
     */
    private Handler connectHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (bitmap != null) {
                showImage();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        Intent intent = getIntent();
        mImgUrl = intent.getStringExtra("image_url");
        RelativeLayout rootLine = new RelativeLayout(this);
        rootLine.setGravity(Gravity.CENTER);
        rootLine.setBackgroundColor(Color.BLACK);
        zivImageView = new MatrixImageView(this, null);
        LinearLayout.LayoutParams matParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // bitmap is still null here, so the view starts blank until connectHanlder calls
        // showImage.
        zivImageView.setImageBitmap(bitmap);
        rootLine.addView(zivImageView, matParam);
        setContentView(rootLine);
        // Started only after zivImageView exists, because showImage on the handler touches it.
        loadImage();
        MatrixImageView.setOnSreenClickListener(new MatrixImageView.OnSreenClickListener() {

            @Override
            public void onScreenClick() {
                Log.i("PreActivity", "pre---click-");
                finish();
            }
        });
    }

    public void loadImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Trimming before hashing makes URLs that differ only in surrounding
                    // whitespace share one cache file.
                    String path = mImgUrl.trim();
                    String md5Path = getMD5(path);
                    Log.i("PreActivity", "md5Path==" + md5Path);
                    // The name must match the one loadimg writes: the 32-character MD5 hex under
                    // <cacheDir>/SafeBrowser/cache/.
                    File file = new File(getCacheDir(), ALBUM_PATH + md5Path);
                    if(file.exists()){
                        // decodeFile returns null for an unreadable or corrupt file; the handler
                        // then shows nothing and no download is retried.
                        bitmap = BitmapFactory.decodeFile(file.getPath());
                        System.err.println();
                    }else{//没读取到，就网络加载，并且存储到本地
                        loadimg(path);
                    }

                    // Sent on both paths only after bitmap has been assigned, so the handler sees
                    // the result.
                    connectHanlder.sendEmptyMessage(1);
                } catch (IOException e) {
                    // Toast只能在主线程中显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Load image fail", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                    finish();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 读取网络图片,并且写入到本地
     * @param path 图片地址
     * @throws MalformedURLException
     * @throws IOException
     * @throws ProtocolException
     * @throws FileNotFoundException
     */
    private void loadimg(String path) throws MalformedURLException,
            IOException, ProtocolException, FileNotFoundException {
        // Only an HTTP 200 response is read; any other status leaves bitmap unchanged and caches
        // nothing.
        URL url = new URL(path);
        HttpURLConnection urlConnection = (HttpURLConnection) url
                .openConnection();
        try {
        // A connect that takes longer than 5000 ms raises an IOException, handled by the catch in
        // loadImage.
        urlConnection.setConnectTimeout(5000);
        urlConnection.setRequestMethod("GET");
        InputStream inputStream = urlConnection.getInputStream();
        try {

        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;

            // The whole body is gathered in memory in 1024-byte chunks, because the bitmap is
            // decoded from one byte array.
            while ((len = inputStream.read(buffer)) != -1) {

                byteArrayOutputStream.write(buffer, 0, len);
            }
            byte[] data = byteArrayOutputStream.toByteArray();
            if (data != null) {
                // decodeByteArray returns null for bytes that are not an image, and then nothing
                // is written to disk.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    //把下载下来的图片存入到手机本地
                    File file1 = new File(getCacheDir(), ALBUM_PATH);
                    Log.i("PreActivity","ALBUM_PATH=="+ALBUM_PATH);
                    if(!file1.exists()){
                        file1.mkdirs();
                    }
                    String fileName = getMD5(path);
                    Log.i("PreActivity","md5Path=="+fileName);
                    File file = new File(file1, fileName);
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        // The file holds a JPEG re-encoded at quality 80, not the downloaded
                        // bytes, so a PNG loses any transparency when cached.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                        bos.flush();
                    } finally {
                        // Closing in finally releases the file even when compress or flush throws.
                        bos.close();
                    }
                }
            }

            byteArrayOutputStream.close();
        }

        } finally {
            inputStream.close();
        }
        } finally {
            // The nested finally blocks close the stream first and then disconnect, whether the
            // read succeeds or throws.
            urlConnection.disconnect();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    //计算MD5摘要
    public static String getMD5(String urlStr) {

        // Hashes urlStr's bytes in the platform default charset (UTF-8 on Android) and returns
        // lowercase hex, or null if MD5 is unavailable.
        MessageDigest md;
        String MD5Str = null;

        try {
            md = MessageDigest.getInstance("MD5");
            md.update(urlStr.getBytes());//更新摘要  
            MD5Str = getHashString(md);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return MD5Str;

    }
    private static String getHashString(MessageDigest digest) {

        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each byte is split into high and low nibbles, each masked to 0–15. So 0xff (-1)
            // gives "ff" and 0x05 gives "05": leading zeros are kept, and a 16-byte MD5 always
            // yields 32 characters.
            builder.append(Integer.toHexString((b >> 4) & 0xf));
            builder.append(Integer.toHexString(b & 0xf));
        }
        return builder.toString();

    }


    private void showImage() {
        // Made visible explicitly before the bitmap is set.
        zivImageView.setVisibility(View.VISIBLE);
        zivImageView.setImageBitmap(bitmap);

    }

}
