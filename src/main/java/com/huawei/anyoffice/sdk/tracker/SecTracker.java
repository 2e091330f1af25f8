/*
 * Builds security screenshot reports. A Bitmap is compressed to JPEG, shrunk once if it is over
 * the size cap, Base64-encoded, and placed with the interface name and shot type into an Event.
 * The inherited send then forwards that Event to native code. One lazily created instance is
 * shared; it reports with collection type 1, and its enable flag comes from the security tracker
 * policy rather than the general one. Both createTracker overloads return at once unless the SDK
 * option check passes.
 */
package com.huawei.anyoffice.sdk.tracker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.log.Log;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class SecTracker extends Tracker
{
    
    /**
     * 最大截图大小
     */
    private static final int MAX_SCHREENSHOT_SIZE = 30 * 1024;
    
    /**
     * 截图类型
     */
    public enum ShotType
    {
        
        /**
         * 录像开始的截图
         */
        RECORD_START("RecordStart"),
        
        /**
         * 录像结束的截图
         */
        RECORD_END("RecordEnd"),
        
        /**
         * 录像过程中的截图
         */
        RECORD("Record"),
        
        /**
         * 截图
         */
        SHOT("Shot");
        
        /**
         * Suffix joined into report field names and values by createTracker; e.g. SHOT gives type
         * "securityShot" and key "screenShotImage".
         */
        private String name;
        
        private ShotType(String name)
        {
            this.name = name;
        }
    }
    
    
    private static final String TAG = SecTracker.class.getSimpleName();
    
    private static SecTracker secTracker;
    
    private SecTracker()
    {
        // Runs after the base constructor has already called reFreshInfo with type still 0; these
        // values take effect from later calls.
        type = 1;
        shouldGetUserInfo = true;
    }
    
    /**
     * Synchronized so concurrent first calls cannot build two instances; this is a separate object
     * from the one Tracker.getTracker returns.
     */
    public static synchronized SecTracker getTracker()
    {
        if (null == secTracker)
        {
            secTracker = new SecTracker();
        }
        return secTracker;
    }
    
    /**
     * 获取截图
     * @return  图片buffer
     */
    public byte[] getScreenshotImageBuffer(Bitmap bitmap)
    {
        if (null == bitmap)
        {
            Log.e(TAG, "bitmap is null");
            return null;
        }
        ByteArrayOutputStream fos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        
        // Example: if the first JPEG is 80,000 bytes, a 1080x1920 bitmap is redrawn at 540x960
        // (scale 0.5, filtered) and re-encoded at quality 50; that result is returned without
        // checking its size again.
        if (fos.toByteArray().length > MAX_SCHREENSHOT_SIZE)
        {
            float scale = 0.5f;
            // 压缩图片
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            //生成压缩后的Bitmap对象
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap,
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix,
                true);
            
            // Clears the first encoding so the buffer ends up holding only the reduced image.
            fos.reset();
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            
        }
        
        byte[] output = fos.toByteArray();
        
        Log.i(TAG, "End to get screenshot image success.");
        
        return output;
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public void reFreshPolicy()
    {
        try
        {
            // Before the user is authenticated the policy read throws; the exception is ignored,
            // so the flag keeps its previous value (false on first use).
            trackerEnable = SDKPolicy.getInstance().secTrackerEnable();
        }
        catch (UserNotAuthenticatedException e)
        {
        }
    }

    /**
     * 截屏日志上报
     * @param  bitmap 交互截图
     * @param  interfaceName 接口名称
     * @param  type 交互截图类型
     */
    public void createTracker(String interfaceName, ShotType type, Bitmap bitmap) {
        if (!SDKContext.getInstance().getOption().isHuaweiIT())
        {
            return;
        }

        if (null == bitmap || null == interfaceName || interfaceName.isEmpty())
        {
            Log.e(TAG, "has null params");
            return;
        }


        // NO_WRAP keeps the Base64 text on one line so it fits in a single JSON string value.
        String image = Base64.encodeToString(getScreenshotImageBuffer(bitmap), Base64.NO_WRAP);
        createTracker(interfaceName, type, image);
    }

    public void createTracker(String interfaceName, ShotType type, String image) {
        // Checked again because this overload can also be called directly with image text that is
        // already encoded.
        if (!SDKContext.getInstance().getOption().isHuaweiIT())
        {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("InterfaceName", interfaceName);
        map.put("type", "security" + type.name);
        map.put("screen" + type.name + "Image", image);

        // send drops this event while trackerEnable is false; otherwise it is serialized together
        // with the cached basic info and type 1.
        Event event = new Event.Builder().setCategory("sdk").setAction("mdm")
                .setLabel("screen shot").addOperation(map).build();
        send(event);
    }
}
