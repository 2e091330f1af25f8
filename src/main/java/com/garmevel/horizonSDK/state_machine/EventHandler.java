package com.garmevel.horizonSDK.state_machine;

/**
 * Runs a transition: handleEvent gives the state to move to (null fails the transition), then
 * onSuccess or onFail is called.
 */
public interface EventHandler<T> {
    StateEnum handleEvent(StateEnum from, StateEnum to, T argument);

    void onSuccess(StateEnum from, StateEnum to, T argument);

    void onFail(StateEnum from, StateEnum to, T argument);
}
