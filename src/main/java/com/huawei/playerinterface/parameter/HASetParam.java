package com.huawei.playerinterface.parameter;

/**
 * Keys of IHAPlayer.setProperties.
 */
public enum HASetParam {
    PLAYREADY_REQ_LICENSE_HEADER,
    PLAYREADY_REQ_LICENSE_CDATA,
    PLAYREADY_LICENSE_SERVER_URL,
    SCALE_MODE,
    SET_CC_ONOFF,
    HISTORY_PLAY_POINT,
    PERFORMANCE_ADAPTIVE,
    VIDEO_TYPE
}
