package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for scanning: opens it on a preview texture, picks the preview size nearest the
 * screen's, hands single preview frames to a decoder, and places the scanning frame on the screen.
 */
public final class CameraManager {
    private static CameraManager instance;

    private final Context context;
    private Camera camera;
    private Point cameraResolution = new Point();
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    /** Null before init and after release. */
    public static CameraManager get() {
        return instance;
    }

    /** Opens the camera and starts its preview on the texture; RuntimeException when no camera can be opened. */
    public void openDriver(SurfaceTexture texture) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
            }
            Camera.Size preview = camera.getParameters().getPreviewSize();
            cameraResolution = new Point(preview.width, preview.height);
            framingRectInPreview = null;
        }
        camera.setPreviewTexture(texture);
        setDisplayOrientation(CameraUtils.getDisplayOrientation(context, 0));
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        Camera.Size best = sizes.get(0);
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size s : sizes) {
            int diff = Math.abs(s.width - longSide) + Math.abs(s.height - shortSide);
            if (diff < bestDiff) {
                best = s;
                bestDiff = diff;
            }
        }
        return best;
    }

    public void setDisplayOrientation(int degrees) {
        if (camera != null) {
            camera.setDisplayOrientation(degrees);
        }
    }

    /** The preview size, landscape (x the long side). */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    /** The scanning square on the screen: 5/8 of the screen's short side, centred. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The scanning square in the preview frame's coordinates (the frame is landscape, the screen may not be). */
    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null && cameraResolution.x > 0) {
            Rect rect = new Rect(getFramingRect());
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenLong = Math.max(dm.widthPixels, dm.heightPixels);
            int screenShort = Math.min(dm.widthPixels, dm.heightPixels);
            boolean portrait = dm.heightPixels > dm.widthPixels;
            Rect landscape = portrait ? new Rect(rect.top, rect.left, rect.bottom, rect.right) : rect;
            framingRectInPreview = new Rect(landscape.left * cameraResolution.x / screenLong,
                    landscape.top * cameraResolution.y / screenShort,
                    landscape.right * cameraResolution.x / screenLong,
                    landscape.bottom * cameraResolution.y / screenShort);
        }
        return framingRectInPreview;
    }

    /** The next preview frame goes to handler as message what (obj: the YUV bytes, arg1/arg2: width/height). */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            }
        });
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    /** Closes the camera and forgets this manager (the screen is gone). */
    public void release() {
        stopPreview();
        closeDriver();
        instance = null;
    }
}
