package com.huawei.safebrowser.hwa;

import com.huawei.safebrowser.api.BrowserSDK;

/**
 * Sends one analytics event of the secure web views through the browser SDK's analytics API.
 */
public final class TrackerSender {
    private TrackerSender() {
    }

    public static void startSend(String eventID, Stat stat) {
        stat.setEventID(eventID);
        BrowserSDK.getHwaAPI().sendHwaData(stat);
    }
}
