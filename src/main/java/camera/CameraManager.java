package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The QR scanner's camera (android.hardware.Camera, the back camera): opens it on a preview
 * texture, hands single preview frames to the decoder, and gives the scan frame in screen and in
 * preview coordinates. One instance per app, made by init and read by get.
 */
public final class CameraManager {

    private static final int CAMERA_ID = 0;
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    private static CameraManager cameraManager;

    private final Context context;
    private final Point screenResolution;
    /** The preview size as the camera gives it (landscape: x is the long side). */
    private Point cameraResolution;
    private Camera camera;
    private boolean previewing;
    private int displayOrientation;
    private Rect framingRect;
    private Rect framingRectInPreview;

    private CameraManager(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        this.cameraResolution = new Point(Math.max(metrics.widthPixels, metrics.heightPixels),
                Math.min(metrics.widthPixels, metrics.heightPixels));
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    /** Null before init and after release. */
    public static CameraManager get() {
        return cameraManager;
    }

    /** Opens the camera (once) and shows its preview on surfaceTexture. */
    public synchronized void openDriver(SurfaceTexture surfaceTexture) throws IOException {
        open();
        camera.setPreviewTexture(surfaceTexture);
    }

    /** Opens the camera (once) and shows its preview on the surface of holder (the older scanner's). */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        open();
        camera.setPreviewDisplay(holder);
    }

    private void open() throws IOException {
        if (camera == null) {
            camera = Camera.open(CAMERA_ID);
            if (camera == null) {
                throw new IOException("no camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                camera.setParameters(parameters);
                cameraResolution = new Point(size.width, size.height);
            }
            framingRectInPreview = null;
            setDisplayOrientation(CameraUtils.getDisplayOrientation(context, CAMERA_ID));
        }
    }

    /** The supported size nearest the screen's shape, the largest of those up to 1080p. */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        float screenRatio = (float) Math.max(screenResolution.x, screenResolution.y)
                / Math.min(screenResolution.x, screenResolution.y);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            if (pixels > MAX_PREVIEW_PIXELS && best != null) {
                continue;
            }
            float diff = Math.abs((float) Math.max(size.width, size.height) / Math.min(size.width, size.height) - screenRatio);
            if (best == null || best.width * best.height > MAX_PREVIEW_PIXELS || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && pixels > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Closes the camera and drops the instance; get() is null until the next init. */
    public void release() {
        closeDriver();
        synchronized (CameraManager.class) {
            if (cameraManager == this) {
                cameraManager = null;
            }
        }
    }

    public synchronized void setDisplayOrientation(int degrees) {
        displayOrientation = degrees;
        framingRectInPreview = null;
        if (camera != null) {
            camera.setDisplayOrientation(degrees);
        }
    }

    /** Whether preview frames stand turned a quarter against the screen. */
    public boolean isRotated() {
        return displayOrientation == 90 || displayOrientation == 270;
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    /** Sends the next preview frame (byte[] NV21, arg1 width, arg2 height) to handler as message what. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    Point resolution = cameraResolution;
                    handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
                }
            });
        }
    }

    /** The square scan frame in the middle of the screen, 5/8 of its short side. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The scan frame in the coordinates of a preview frame turned upright as the screen shows it. */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = new Rect(getFramingRect());
            int previewWidth = isRotated() ? cameraResolution.y : cameraResolution.x;
            int previewHeight = isRotated() ? cameraResolution.x : cameraResolution.y;
            rect.left = rect.left * previewWidth / screenResolution.x;
            rect.right = rect.right * previewWidth / screenResolution.x;
            rect.top = rect.top * previewHeight / screenResolution.y;
            rect.bottom = rect.bottom * previewHeight / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }
}
