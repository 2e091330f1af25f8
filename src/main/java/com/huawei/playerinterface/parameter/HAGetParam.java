package com.huawei.playerinterface.parameter;

/**
 * Keys of IHAPlayer.getProperties. A value set through setProperties under the key of the same
 * name is read back.
 */
public enum HAGetParam {
    SCALE_MODE,
    SET_CC_ONOFF,
    HISTORY_PLAY_POINT,
    PERFORMANCE_ADAPTIVE,
    VIDEO_TYPE
}
