/*
 * A string-keyed settings bag backed by a HashMap, with key names and default values as constants.
 * Setters box values into the map and overwrite any earlier value under the same key. Getters cast
 * the stored object back, so each key must be read with the same type it was written with.
 */
package com.huawei.works.welive.common;

import com.huawei.works.welive.WeLive;

import java.util.HashMap;
import java.util.Map;

public class WeLiveConfig {

    public static final String KEY_VIDEO_TYPE = "videoType";
    public static final String KEY_MEDIACODEC = "mediaCodec";
    public static final String KEY_IS_AUTO_PLAY= "isAutoPlay";
    public static final WeLive.VIDEO_TYPE DEFAULT_VIDEO_TYPE = WeLive.VIDEO_TYPE.VOD;
    public static final int DEFAULT_MEDIACODEC = 1;
    public static final boolean DEFAULT_IS_AUTO_PLAY = true;
    public static final int DEFAULT_PREPARE_TIMEOUT= 15 * 1000;
    public static final int DEFAULT_READ_FRAME_TIMEOUT = 15 * 1000;

    public static final String KEY_CIRCLE_PLAY = "circlePlay";
    public static final String KEY_BACKGROUND_PLAY = "backgroundPlay";
    public final static int DEFAULT_RENDER_TEXTURE = 1;
    public final static int DEFAULT_CONTROL_VIEW = 1;
    public final static int DEFAULT_ENABLE_NETWORK_RECOVERY_RECONNECT= 1;
    public final static int DEFAULT_ENABLE_BACKGROUND_PLAY = 1;
    public final static int DEFAULT_MAX_RECONNECT_COUNT = 5;
    public final static int DEFAULT_MAX_CACHED_DURATION = 0;


    private Map<String,Object> values = new HashMap<String,Object>();

    public final boolean containsKey(String key){
        return values.containsKey(key);
    }

    public final int getInteger(String key) {
        if (values.containsKey(key)) {
            // A key stored through setLong, setFloat or setString makes this cast throw
            // ClassCastException.
            return (int)values.get(key);
        } else {
            return 0;
        }
    }

    public final int getInteger(String key,int def) {
        if (values.containsKey(key)) {
            return (int)values.get(key);
        } else {
            return def;
        }
    }

    public final long getLong(String key) {
        // Has no absence check, so a missing key fails when null is unboxed; the key must have
        // been set with setLong.
        return (long)values.get(key);
    }

    public final float getFloat(String key) {
        // Has the same precondition as getLong, but the key must have been set with setFloat.
        return (float)values.get(key);
    }

    public final String getString(String key,String def) {
        if (values.containsKey(key)) {
            return (String)values.get(key);
        }
        return def;
    }

    public final void setInteger(String key,int value) {
        values.put(key,value);
    }

    public final void setLong(String key,long value) {
        values.put(key,value);
    }

    public final void setFloat(String key,float value) {
        values.put(key,value);
    }

    public final void setString(String key,String value) {
        values.put(key,value);
    }

    public Map<String,Object> getMap(){
        // Returns the backing map itself, so changes to it change this config.
        return this.values;
    }

    public final WeLiveConfig clear(){
        // Returns this so a reset can be chained with setter calls on the same line.
        values.clear();
        return this;
    }

}
