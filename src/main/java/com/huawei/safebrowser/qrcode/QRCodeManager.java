package com.huawei.safebrowser.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.safebrowser.R;
import com.huawei.safebrowser.api.BrowserSDK;
import com.huawei.safebrowser.log.Log;
import com.huawei.safebrowser.utils.BrowserAsyncTaskQueue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a QR code from an image of the page (long press): the image is fetched on the worker
 * thread, decoded with ZXing, and a found text is offered to be opened.
 */
public class QRCodeManager {
    private static final String TAG = "QRCodeManager";
    private final Activity activity;

    public QRCodeManager(Activity activity) {
        this.activity = activity;
    }

    public void startParseQRCodeTask(final String imageUrl, int hitTestType) {
        if (imageUrl == null) {
            return;
        }
        BrowserAsyncTaskQueue.getInstance().post(() -> {
            final String text = decode(loadBitmap(imageUrl));
            if (text != null) {
                activity.runOnUiThread(() -> showResult(text));
            }
        }, null);
    }

    private static Bitmap loadBitmap(String imageUrl) {
        try {
            if (imageUrl.startsWith("data:")) {
                byte[] data = Base64.decode(imageUrl.substring(imageUrl.indexOf(',') + 1), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "load image failed " + e.getMessage());
            return null;
        }
    }

    static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    private void showResult(final String text) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setNegativeButton(R.string.browser_dialog_cancel, null)
                .setPositiveButton(R.string.browser_download_open, (dialog, which) -> {
                    if (BrowserSDK.api() != null) {
                        BrowserSDK.api().openUri(text);
                    }
                })
                .show();
    }
}
