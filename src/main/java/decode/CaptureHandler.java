package decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.it.xinsheng.app.mine.decoding.QrCodeCaptureActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

import camera.CameraManager;

/**
 * Scans on the main thread's behalf: asks the camera for one preview frame at a time, decodes it on
 * a worker thread with zxing, and hands the first code found to the screen (handleDecode); a frame
 * without a code asks for the next one.
 */
public final class CaptureHandler extends Handler {
    private static final int FRAME = 1;
    private static final int DECODED = 2;
    private static final int FAILED = 3;

    private final QrCodeCaptureActivity activity;
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public CaptureHandler(final QrCodeCaptureActivity activity, Vector decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        } else {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
                if (activity.getViewfinderView() != null) {
                    activity.getViewfinderView().addPossibleResultPoint(point);
                }
            }
        });
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == FRAME) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        requestFrame();
    }

    private void requestFrame() {
        if (running && CameraManager.get() != null) {
            CameraManager.get().requestPreviewFrame(decodeHandler, FRAME);
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result != null) {
            obtainMessage(DECODED, result).sendToTarget();
        } else {
            obtainMessage(FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == DECODED) {
            running = false;
            activity.handleDecode((Result) msg.obj, null);
        } else if (msg.what == FAILED) {
            requestFrame();
        }
    }

    /** Stops scanning and the worker thread. */
    public void quit() {
        running = false;
        decodeThread.quit();
        removeMessages(DECODED);
        removeMessages(FAILED);
    }
}
