package com.huawei.mjet.mcloud;

import com.huawei.mjet.request.error.MPErrorMsgEnum;

/**
 * Turns the code that the login bundle reports into the code MPHttpErrorHandler knows: the login
 * bundle reports the server's own codes (e.g. "1090", a wrong name or password) and HTTP status
 * codes as they are, so those pass; a code that is no number is an unknown error.
 */
public final class McloudErrorCodeWithLoginBundle {

    private McloudErrorCodeWithLoginBundle() {
    }

    public static int convertToMjetCode(String code) {
        if (code == null) {
            return MPErrorMsgEnum.UNKNOW_EXCEPTION.code;
        }
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return MPErrorMsgEnum.UNKNOW_EXCEPTION.code;
        }
    }
}
