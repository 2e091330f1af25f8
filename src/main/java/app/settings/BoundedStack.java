package app.settings;

import java.util.ArrayDeque;

import app.collection.Stack;

/** A stack that keeps at most its capacity: pushing onto a full stack drops the oldest item. */
public class BoundedStack implements Stack {
    private final int capacity;
    private final ArrayDeque<Object> items = new ArrayDeque<>();

    public BoundedStack(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public synchronized void push(Object item) {
        if (items.size() >= capacity) {
            items.pollLast();
        }
        items.push(item);
    }

    @Override
    public synchronized Object pop() {
        return items.poll();
    }
}
