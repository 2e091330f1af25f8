/*
 * Holds a process-wide hub of install observers and a singleton manager that posts install events
 * through it. notifyInstalled passes event type 2 and the event data to the hub. The hub calls
 * each observer in list order while holding the list's lock. unregisterObserver takes the same
 * lock, so a removal never runs in the middle of a notification pass from another thread.
 */
package app.install.observer;

import event.EventData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import z.td.component.utils.Logger2;

public final class InstallObserverManager {
    public static InstallObserverHub observers = new InstallObserverHub() {
        // Serves as its own lock for both notifying and removing.
        public final List callbacks = new ArrayList();

        /**
         * notifyObservers
         */
        @Override
        public void notifyObservers(int eventType, EventData abstractEventData) {
            synchronized (callbacks) {
                Iterator iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    ((InstallObserver) iterator.next()).onInstallEvent(eventType, abstractEventData);
                }
            }
        }

        /**
         * unregisterObserver
         */
        @Override
        public void unregisterObserver(InstallObserver observer) {
            synchronized (callbacks) {
                try {
                    // List.remove drops only the first equal entry; an observer that is not
                    // present leaves the list unchanged.
                    callbacks.remove(observer);
                } catch (UnsupportedOperationException e) {
                    Logger2.info("InstallObserverManager", "unRegisterObserver UnsupportedOperationException");
                }
            }
        }
    };
    public static InstallObserverManager instance = new InstallObserverManager();

    /**
     * getObservers
     * @return {@link InstallObserverHub}
     */
    public static InstallObserverHub getObservers() {
        return observers;
    }

    /**
     * getInstance
     * @return {@link InstallObserverManager}
     */
    public static InstallObserverManager getInstance() {
        return instance;
    }

    /**
     * notifyInstalled
     */
    public void notifyInstalled(EventData installEvent) {
        // Type 2 is the value this manager uses for installed events; observers switch on it in
        // onInstallEvent.
        observers.notifyObservers(2, installEvent);
    }

}
