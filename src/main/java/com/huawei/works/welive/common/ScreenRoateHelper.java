/*
 * Tracks the device's physical orientation with the accelerometer and tells registered callbacks
 * when the device settles into portrait, reversed portrait, landscape or reversed landscape. The
 * main listener turns each reading into an angle and posts it to mHandler, which maps the angle to
 * a state and notifies callbacks only when the state changes. After a manual switch through
 * toggleScreen, a second listener takes over and waits until the device physically matches the
 * chosen orientation, then hands back to the main listener. Sensor listening depends on the system
 * auto-rotate setting, which RotationObserver watches, and on the lock flag. The first
 * registration starts this machinery and the last unregistration stops it.
 */
package com.huawei.works.welive.common;

import android.content.Context;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class ScreenRoateHelper {

    private static final String TAG = "ScreenRoateHelper";
    /**
     * Message what code on which the main listener posts angles to mHandler; the angle travels in
     * arg1.
     */
    public static final int ROTATE = 888;
    private SensorManager sm;
    private Sensor sensor;
    private OrientationSensorListener listener;

    /**
     * Second manager and sensor used only by listener1, which stays registered only during a
     * manual switch.
     */
    private SensorManager sm1 ;
    private Sensor sensor1;
    private OrientationSensorListener1 listener1;
    private boolean isPortrait = true;
    private boolean isReverse;
    private boolean isLock = false;
    /**
     * Compared against the change rate computed in OrientationSensorListener.onSensorChanged;
     * larger values discard the reading.
     */
    private static final int SHAKE_THRESHOLD = 800;
    private static final int ROTATE_90 = 90;
    private static final int ROTATE_180 = 180;
    private static final int ROTATE_270 = 270;
    private static final int ROTATE_360 = 360;
    private static final int CONER = 15;
    private static final int HALF = 2;

    private boolean isAutoRoate;
    /**
     * True from a toggleScreen call made while auto-rotate was active until listener1 sees the
     * device match the chosen orientation.
     */
    private boolean isHandCtrl;
    private RotationObserver mRotationObserver;

    public interface Callback{
        void onScreenChange(boolean portrait,boolean isReverse);
    }

    /**
     * Must be constructed on a thread with a Looper, since mHandler and the observer's Handler use
     * the no-argument constructor. Auto-rotate is read here and again when the first callback
     * registers (an absent setting counts as off); RotationObserver keeps it current while registered.
     */
    public ScreenRoateHelper(Context context){
        sm = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(mHandler);

        sm1 = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        sensor1 = sm1.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener1 = new OrientationSensorListener1();

        isAutoRoate = Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        mRotationObserver = new RotationObserver(new Handler(),context);

    }

    /**
     * Notified in registration order; a callback added twice is notified twice and needs two
     * removals.
     */
    private List<Callback> callbacks = new ArrayList<>();
    private float lastX,lastY,lastZ;
    /**
     * Starts at -1 so the first reading always passes the 100 ms gate and is checked against
     * lastX, lastY and lastZ, which start at zero.
     */
    private long lastUpdate = -1;
    /**
     * Runs on the Looper of the thread that built this helper; posted angles are dropped while no
     * callback is registered.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if(callbacks.isEmpty())
                return;

            if(ROTATE == msg.what){
                int orientation = msg.arg1;
                if (orientation != -1) {
                    // CONER/HALF is 15/2 = 7 in integer math. That gives portrait 0..6 or
                    // 354..359, reversed portrait 174..186, landscape 264..276 and reversed
                    // landscape 84..96. Angles outside these bands leave the state unchanged.
                    if (orientation>=0&&orientation<7||(orientation > 360-CONER/HALF && orientation < 360)) {
                        // Callbacks fire only on a real state change, so a second reading of 3
                        // while already in upright portrait does nothing.
                        if(!isPortrait||isReverse){
                            //竖屏，不反转
                            isPortrait = true;
                            isReverse = false;
                            chageScreen(isPortrait,isReverse);
                        }
                    } else if (orientation > 180-CONER/HALF && orientation < ROTATE_180+CONER/HALF ) {
                        if(!isPortrait||!isReverse){
                            //竖屏，反转
                            isPortrait = true;
                            isReverse = true;
                            chageScreen(isPortrait,isReverse);
                        }
                    } else if (orientation > 270-CONER/HALF && orientation < ROTATE_270+CONER/HALF) {
                        if(isPortrait||isReverse){
                            isPortrait = false;
                            //横屏，不反转
                            isReverse = false;
                            chageScreen(isPortrait,isReverse);
                        }
                    }else if (orientation > 90-CONER/HALF && orientation < 90+CONER/HALF) {
                        if(isPortrait||!isReverse){
                            //横屏，反转
                            isPortrait = false;
                            isReverse = true;
                            chageScreen(isPortrait,isReverse);
                        }
                    }
                }
            }
        }
    };

    /**
     * Only the first registration starts the setting observer and re-reads auto-rotate; the sensor
     * is registered only when auto-rotate is on and the screen is not locked.
     */
    public void regScreenRoate(Callback cb){
        if(callbacks.isEmpty()){
            //注册
            //监听系统设置
            mRotationObserver.startObserver();
            isAutoRoate = Settings.System.getInt(mRotationObserver.mContext.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

            if(isAutoRoate&&!isLock){
                sm.registerListener(listener, sensor,SensorManager.SENSOR_DELAY_UI);
            }
        }
        callbacks.add(cb);
    }

    /**
     * Removing a callback that was never added leaves the list unchanged; emptying the list stops
     * the observer and both sensor listeners.
     */
    public void unRegScreenRoate(Callback cb){
         callbacks.remove(cb);
        if(callbacks.isEmpty()){
            //取消注册
            mRotationObserver.stopObserver();
            sm.unregisterListener(listener);
            sm1.unregisterListener(listener1);
        }
    }

    /**
     * Callbacks run synchronously on the caller's thread, which is mHandler's thread for sensor
     * changes or the caller of toggleScreen.
     */
    private void chageScreen(boolean portrait,boolean reverse){
         for(Callback cb : callbacks){
             cb.onScreenChange(portrait,reverse);
         }
    }
    /**
     * Drops queued angle messages first so none is handled after release; teardown runs only when
     * callbacks remain.
     */
    public void release(){
        mHandler.removeCallbacksAndMessages(null);
        if(!callbacks.isEmpty()){
            callbacks.clear();
            //取消注册
            mRotationObserver.stopObserver();
            sm.unregisterListener(listener);
            sm1.unregisterListener(listener1);
        }
    }


    /**
     * Callbacks are notified even when the state does not change, and the reversed flag is always
     * cleared. With auto-rotate active, the main listener is stopped so the sensor cannot flip the
     * screen straight back. For example, with the device upright and isLand true, listener1 sees
     * angles near 0 and keeps waiting; once the device is turned to about 270 it restores the main
     * listener.
     */
    public void toggleScreen(boolean isLand){

        if(isAutoRoate&&!isLock){
            //自动旋转监听
            isHandCtrl = true;
            sm.unregisterListener(listener);
            sm1.registerListener(listener1, sensor1, SensorManager.SENSOR_DELAY_UI);
        }

        isReverse = false;
        if(isLand){
            isPortrait = false;
            chageScreen(isPortrait,false);
        }else{
            isPortrait = true;
            chageScreen(isPortrait,false);
        }
    }

    public boolean isPortrait(){
        return isPortrait;
    }

    public boolean isLock(){
        return isLock;
    }

    public boolean isReverse(){
        return isReverse;
    }

    /**
     * Locking stops both listeners; unlocking restarts only the main listener and only when
     * auto-rotate is on.
     */
    public void lockScreen(boolean lock){
        isLock = lock;
        if(lock){
            sm.unregisterListener(listener);
            sm1.unregisterListener(listener1);
        }else{
            if(isAutoRoate){
                sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }


    /**
     * Turns each accelerometer reading into an angle in 0..359 and posts it to rotateHandler;
     * tilts too close to flat produce no message.
     */
    private class OrientationSensorListener implements SensorEventListener {

        public static final int ORIENTATION_UNKNOWN = -1;
        private static final int DATA_X = 0;
        private static final int DATA_Y = 1;
        private static final int DATA_Z = 2;
        private Handler rotateHandler;

        public OrientationSensorListener(Handler handler) {
            rotateHandler = handler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;

            long curTime = System.currentTimeMillis();
            long diffTime = curTime - lastUpdate;
            // The shake check runs at most once per 100 ms. The rate is the change in x+y+z per
            // millisecond times 10000, so a change of 0.1 over 125 ms gives 8. Readings within 100
            // ms of the last check skip the filter and still yield an angle.
            if(diffTime>100){
                lastUpdate = curTime;
                float x = values[DATA_X];
                float y = values[DATA_Y];
                float z = values[DATA_Z];
                // ignore readings while the device is being shaken
                float speed = Math.abs(x+y+z-lastX-lastY-lastZ)/diffTime * 10000;
                if(speed>SHAKE_THRESHOLD){
                    // A shaken reading still advances lastUpdate but keeps the old lastX, lastY
                    // and lastZ as the reference.
                    return ;
                }
                lastX = x;
                lastY = y;
                lastZ = z;

            }

            int orientation = ORIENTATION_UNKNOWN;
            float X = -values[DATA_X];
            float Y = -values[DATA_Y];
            float Z = -values[DATA_Z];
            float magnitude = X * X + Y * Y;

            // An angle is computed only when the horizontal part is at least half of the vertical
            // part. A device lying flat, with x and y near 0, fails this test and stays
            // ORIENTATION_UNKNOWN.
            if((magnitude * 4) >= (Z * Z)) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float)Math.atan2(-Y, X) * OneEightyOverPi;
                // Upright portrait reads y near +9.8, so Y is about -9.8, atan2(9.8, 0) is 90
                // degrees and the orientation is 90 - 90 = 0.
                orientation = 90 - Math.round(angle);

                // atan2 gives -180..180, so 90 minus it spans -90..270; the loops fold it into
                // 0..359. For example, an angle of 135 gives -45, which becomes 315.
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            if(orientation >= 0){
                if(rotateHandler!=null){
                    Message msg = rotateHandler.obtainMessage(ROTATE,orientation,0);
                    msg.sendToTarget();
                }
            }

        }

    }

    /**
     * Uses the same angle math without the time gate or shake filter, and acts directly instead of
     * posting to mHandler.
     */
    private class OrientationSensorListener1 implements SensorEventListener {

        public static final int ORIENTATION_UNKNOWN = -1;
        private static final int DATA_X = 0;
        private static final int DATA_Y = 1;
        private static final int DATA_Z = 2;

        public OrientationSensorListener1() {
        }

        @Override
        public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;

            //同相反
            float X = -values[DATA_X];
            float Y = -values[DATA_Y];
            float Z = -values[DATA_Z];
            float magnitude = X * X + Y * Y;

            if((magnitude * 4) >= (Z * Z)) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float)Math.atan2(-Y, X) * OneEightyOverPi;
                orientation = 90 - Math.round(angle);

                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            if(orientation >= 0){
                changeListener(orientation);
            }
        }

        /**
         * Either portrait band leads to the portrait check and either landscape band to the
         * landscape check; angles between bands are ignored.
         */
        private void changeListener(int orientation) {
            if (orientation>=0&&orientation<7||(orientation > 360-CONER/HALF && orientation < 360)) {
                changePortraitListener();
            }else if(orientation > 180-CONER/HALF && orientation < ROTATE_180+CONER/HALF ){
                changePortraitListener();
            } else if (orientation > 270-CONER/HALF && orientation < ROTATE_270+CONER/HALF) {
                changeLandListener();
            }else if (orientation > 90-CONER/HALF && orientation < 90+CONER/HALF) {
                changeLandListener();
            }
        }

        /**
         * Hands back only when the manual choice was portrait and the device is now upright;
         * afterwards the main listener drives the state again.
         */
        private void changePortraitListener() {
            if(isHandCtrl){
                if(isPortrait) {
                    isHandCtrl = false;
                    sm.registerListener(listener, sensor,SensorManager.SENSOR_DELAY_UI);
                    sm1.unregisterListener(listener1);
                }
            }
        }

        private void changeLandListener() {
            if(isHandCtrl){
                if(!isPortrait){
                    isHandCtrl = false;
                    sm.registerListener(listener, sensor,SensorManager.SENSOR_DELAY_UI);
                    sm1.unregisterListener(listener1);
                }
            }
        }
    }

    /**
     * Re-reads the auto-rotate setting on each change. Turning it on restarts the main listener
     * unless locked; turning it off stops both listeners.
     */
    private class RotationObserver extends ContentObserver{
        /**
         * Also read by regScreenRoate to query the setting.
         */
        Context mContext;
        public RotationObserver(Handler handler,Context context) {
            super(handler);
            mContext = context;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean autoRotateOn = (Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
            //改变屏幕状态 动态改变横竖屏
            if (autoRotateOn) {
                //自动旋转打开
                isAutoRoate = true;
                if(!isLock){
                    //打开了自动旋转
                    sm.registerListener(listener, sensor,SensorManager.SENSOR_DELAY_UI);
                }

            } else {
                //自动旋转关闭
                isAutoRoate = false;
                sm.unregisterListener(listener);
                sm1.unregisterListener(listener1);
            }
        }

        /**
         * Passing false limits notifications to this exact setting URI and not its descendants.
         */
        public void startObserver(){
            mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor(
                    Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver(){
            mContext.getContentResolver().unregisterContentObserver(this);
        }
    }

}
