package com.garmevel.horizonSDK.state_machine;

/**
 * A state of an HVTStateMachine; enums implement it, and name() joins with an event's name to
 * form a transition key.
 */
public interface StateEnum {
    String name();
}
