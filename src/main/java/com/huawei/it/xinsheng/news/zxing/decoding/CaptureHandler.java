package com.huawei.it.xinsheng.news.zxing.decoding;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.it.xinsheng.news.activity.QrCodeCaptureActivity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import camera.CameraManager;

/**
 * The older scanner's decoding: hands the camera's preview frames one at a time to a decoding
 * thread (ZXing's MultiFormatReader, on the scan frame's part of the picture), asks for the next
 * frame when nothing was found, and gives the first result to the screen's handleDecode.
 * stopDecoding stops it.
 */
public final class CaptureHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final QrCodeCaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private boolean running = true;

    /** formats: the barcode formats to look for (null or empty: QR codes); characterSet may be null. */
    public CaptureHandler(final QrCodeCaptureActivity activity, Collection<BarcodeFormat> formats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS,
                formats == null || formats.isEmpty() ? EnumSet.of(BarcodeFormat.QR_CODE) : formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
                activity.getViewfinderView().addPossibleResultPoint(point);
            }
        });
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        decodeThread = new HandlerThread("QrDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        CameraManager.get().startPreview();
        requestNextFrame();
    }

    private void requestNextFrame() {
        CameraManager manager = CameraManager.get();
        if (running && manager != null) {
            manager.requestPreviewFrame(decodeHandler, DECODE);
            activity.drawViewfinder();
        }
    }

    /** On the decoding thread: looks for a code in the scan frame of an NV21 frame. */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        CameraManager manager = CameraManager.get();
        if (manager == null) {
            return;
        }
        if (manager.isRotated()) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int swap = width;
            width = height;
            height = swap;
        }
        Rect rect = new Rect(manager.getFramingRectInPreview());
        if (!rect.intersect(0, 0, width, height)) {
            rect.set(0, 0, width, height);
        }
        Result result = null;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                rect.left, rect.top, rect.width(), rect.height(), false);
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // nothing readable in this frame
        } finally {
            reader.reset();
        }
        if (result != null) {
            Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            obtainMessage(DECODE_SUCCEEDED, new Object[]{result, bitmap}).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            running = false;
            Object[] decoded = (Object[]) message.obj;
            activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
        } else if (message.what == DECODE_FAILED) {
            requestNextFrame();
        }
    }

    /** Stops decoding: no more frames are asked for and no result is handed on. */
    public void stopDecoding() {
        running = false;
        decodeHandler.removeMessages(DECODE);
        decodeThread.quit();
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
