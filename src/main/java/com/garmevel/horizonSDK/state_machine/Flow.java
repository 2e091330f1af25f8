package com.garmevel.horizonSDK.state_machine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Flow {
    public Flow(String name) {
        this.name = name;
    }

    // Call this method to add a completion state. Once the state machine gets in the
    // completion state, the flow contained in this object will be removed from the state machine's flow queue.
    public Flow addCompletionState(StateEnum state) {
        completionStates.add(state);
        return this;
    }

    /*
    Call this method to add a trigger to the flow contained in this object.
    state -           if the state machine gets in this state, it will dispatch the event.
    event -           the event to dispatch.
    argument -        the argument passed along with the event.
    removeFlowAfter - if this is set true, then the flow will be removed
                      from the state machine's flow queue once the event is triggered,
                      otherwise the flow will stay.
     */
    public <T> Flow addEventTrigger(StateEnum state, Event<T> event, T argument, boolean removeFlowAfter) {
        // Triggers are keyed by state name alone, so a second trigger for the same state replaces
        // the first.
        String key = state.name();
        invocations.put(key, new EventInvocation<>(event, argument, removeFlowAfter));
        // Recorded as state name plus event name, the same key format HVTStateMachine uses for
        // transitions (state IDLE and event START give IDLESTART). Entries stay even when their
        // trigger is overwritten.
        stateEventCombinations.add(state.name() + event.name());
        return this;
    }

    // Get the event to be dispatched when the state machine gets in the specified state.
    public <T> EventInvocation<T> getEventInvocation(StateEnum state) {
        String key = state.name();
        // Null when no trigger is set for the state. The raw map makes this an unchecked
        // conversion.
        EventInvocation<T> result = invocations.get(key);
        return result;
    }

    // The state machine uses this method when the flow is enqueued, to warn about
    // state-event combinations that have no registered transition.
    public List<String> getStateEventCombinations() {
        // Returns the live list, not a copy.
        return stateEventCombinations;
    }

    // If the state provided is defined to be a completion state, the state machine
    // will remove it from its flow queue.
    public boolean isCompletionState(StateEnum state) {
        return completionStates.contains(state);
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    // Holds a registered event with an argument to dispatch when the flow reaches a state.
    // If removeFlowAfter was set to true, the state machine will remove
    // this flow from the queue once the event is processed.
    public static class EventInvocation<T> {
        public Event<T> event;
        public T argument;
        public boolean removeFlowAfter;

        public EventInvocation(Event<T> event, T argument, boolean removeFlowAfter) {
            this.event = event;
            this.argument = argument;
            this.removeFlowAfter = removeFlowAfter;
        }
    }

    /**
     * The raw type lets invocations with different argument types share one map.
     */
    private HashMap<String, EventInvocation> invocations = new HashMap<>();
    private List<String> stateEventCombinations = new ArrayList<>();
    private List<StateEnum> completionStates = new ArrayList<>();
    private String name;
}
