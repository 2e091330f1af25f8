/*
 * Callback that receives an install event as an integer type plus its data.
 */
package app.install.observer;

import event.EventData;

public interface InstallObserver {
    /**
     * onInstallEvent
     */
    void onInstallEvent(int eventType, EventData abstractEventData);
}
