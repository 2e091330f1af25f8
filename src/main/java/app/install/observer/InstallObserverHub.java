/*
 * Contract for delivering one install event to all observers and for removing a single observer.
 */
package app.install.observer;

import event.EventData;

public interface InstallObserverHub {
    /**
     * notifyObservers
     */
    void notifyObservers(int eventType, EventData abstractEventData);

    /**
     * unregisterObserver
     */
    void unregisterObserver(InstallObserver observer);
}
