/*
 * Wraps a label that the state machine appends to a state name to key its transitions.
 */
package com.garmevel.horizonSDK.state_machine;

public class Event<T> {
    public Event(String label) {
        this.label = label;
    }

    public String name() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }

    public String label;
}
