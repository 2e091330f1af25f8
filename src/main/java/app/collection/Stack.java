package app.collection;

/** Last in, first out; pop gives null when empty. */
public interface Stack {
    void push(Object item);

    Object pop();
}
