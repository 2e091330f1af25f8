/*
 * Accepts every transition by returning its target state, so the state machine moves there; onFail
 * does nothing.
 */
package com.garmevel.horizonSDK.state_machine;

public abstract class SimpleEventHandler<T> implements EventHandler<T> {
    @Override
    public StateEnum handleEvent(StateEnum from, StateEnum to, T argument) {
        return to;
    }

    @Override
    public void onFail(StateEnum from, StateEnum to, T argument) {
    }
}
