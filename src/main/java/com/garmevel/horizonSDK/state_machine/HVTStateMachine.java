package com.garmevel.horizonSDK.state_machine;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
A state machine driven by events, with a queue of flows that dispatch events
automatically when the machine reaches given states.
*/
public class HVTStateMachine {
    // Creates a state machine in the given state.
    public HVTStateMachine(StateEnum initialState) {
        this.currentState = initialState;
    }

    // Dispatches an event in the current state machine state.
    private <T> void dispatchEvent(Event<T> event, T argument) {
        // Blocks re-entry: a handler callback that dispatches another event, directly or through
        // processEvent, throws here.
        if (processing) {
            throw new RuntimeException("Illegal recursion");
        }

        String key = currentState.name() + event.name();
        StateTransition<T> transition = transitions.get(key);
        // An unmatched event is only logged, and the state stays as it is.
        if (transition == null) {
            Log.w("HVTStateMachine", "Event " + event + " can't be processed under state " + currentState);
        } else {
            processing = true;
            StateEnum previousState = currentState;
            if (transition.handler != null) {
                // The handler may return a state other than targetState. Null means failure and
                // leaves the state unchanged.
                StateEnum nextState = transition.handler.handleEvent(previousState, transition.targetState, argument);
                if (nextState != null) {
                    currentState = nextState;
                    // Runs after currentState is updated but while processing is still true.
                    transition.handler.onSuccess(previousState, nextState, argument);
                } else {
                    transition.handler.onFail(previousState, transition.targetState, argument);
                }
            } else {
                currentState = transition.targetState;
            }
            processing = false;
        }
    }

    // Adds a state transition to the state machine.
    public <T> void addStateTransition(StateEnum from, Event<T> event, StateEnum to, EventHandler<T> handler) {
        String key = from.name() + event.name();
        // Registering the same state and event again replaces the earlier transition.
        transitions.put(key, new StateTransition<>(handler, to));
    }

    // Adds multiple state transitions at once.
    public <T> void addStateTransitions(StateEnum[] froms, Event<T> event, StateEnum to, EventHandler<T> handler) {
        for (StateEnum from : froms) {
            addStateTransition(from, event, to, handler);
        }
    }

    public StateEnum currentState() {
        return currentState;
    }

    public String currentStateName() {
        return currentState.name();
    }

    // Registers the given Flow to the state machine.
    // Flows are processed in FIFO order: a flow enqueued behind other flows waits
    // until the flows ahead of it are removed from the queue.
    // A flow is removed once it reaches a completion state, or after triggering an event
    // registered with removeFlowAfter. Processing stops while the flow at the head of the
    // queue has no event for the current state.
    // Flow.addEventTrigger() overrides any previously set event under the same state.
    public void enqueueFlow(Flow flow) {
        for (String key : flow.getStateEventCombinations())
        {
            if (!transitions.containsKey(key)){
                Log.w("HVTStateMachine", "No state transition exists for the state-event combination " + key + " of flow " + flow);
            }
        }
        flows.add(flow);
        // only start processing the flow if this is the head of the queue.
        if (flows.size() == 1){
            processFlows();
        }
    }

    public void processEvent(Event event) {
        processEvent(event, null);
    }

    public void setCurrentState(StateEnum state){
        // Bypasses transitions and handlers, and does not run the flows.
        this.currentState = state;
    }

    public <T> void processEvent(Event<T> event, T argument) {
        dispatchEvent(event, argument);
        processFlows();
    }

    private void processFlows() {
        // Stops a flow from re-dispatching in a loop: if its event leaves state X unchanged, the
        // next pass sees the same flow under X and breaks.
        StateEnum previousState = null;
        Flow previousFlow = null;
        while (flows.size() != 0) {
            Flow flow = flows.get(0);
            // Check for completion state
            if (flow.isCompletionState(currentState)) {
                // Completion is checked first, so a state that is both a completion state and a
                // trigger state removes the flow without dispatching.
                flows.remove(0);
            } else {
                Flow.EventInvocation invocation = flow.getEventInvocation(currentState);
                // Get the invocation
                if (invocation == null){
                    // The head blocks the queue, and flows behind it wait until it moves on.
                    break;
                }
                StateEnum stateBeforeDispatch = currentState;
                // Check for failed events under the same state.
                if (previousState == stateBeforeDispatch && previousFlow == flow){
                    Log.w("HVTStateMachine", "Flow " + flow + " triggered event " + invocation.event + " under state " + currentState + "that failed to change the state and wants to trigger it again. Will stop processing the flow to avoid deadlock.");
                    break;
                }

                // Dispatch the event.
                dispatchEvent(invocation.event, invocation.argument);

                // if set to remove the flow after the event passes
                if (invocation.removeFlowAfter) {
                    // Removed whether or not the dispatch changed the state.
                    flows.remove(0);
                }
                previousFlow = flow;
                previousState = stateBeforeDispatch;
            }
        }
    }

    // Holds the handler of a transition and the state the transition leads to.
    public static class StateTransition<T> {
        public EventHandler<T> handler;
        public StateEnum targetState;

        public StateTransition(EventHandler<T> handler, StateEnum targetState) {
            this.handler = handler;
            this.targetState = targetState;
        }
    }

    private boolean processing = false;
    private StateEnum currentState;
    private HashMap<String, StateTransition> transitions = new HashMap<>();
    private List<Flow> flows = new ArrayList<>();
}
