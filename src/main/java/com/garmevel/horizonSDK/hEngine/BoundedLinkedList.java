package com.garmevel.horizonSDK.hEngine;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 *
 * A fixed-capacity queue that can hold elements up to a certain amount, and expire/remove the ones that don't
 * fit, by default the first ones on the list on removing.
 */
public class BoundedLinkedList<E> extends LinkedList<E> {

    /**
     * maximum number of elements to be included in this list
     */
    private final int capacity;

    public BoundedLinkedList(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Appends the specified element to the end of this list, removing the first
     * element if the list is full.
     *
     * @param e element to be appended to this list
     * @return {@code true}
     */
    @Override
    public boolean add(E e) {
        // Evicts the front (oldest) element before appending, so size never exceeds capacity.
        if (size() == capacity)
            removeFirst();
        return super.add(e);
    }


    /**
     * Inserts the specified element at the specified position in this list, removing the
     * first element if the list is full.
     * @param index index at which the specified element is to be inserted
     * @param element element to be inserted
     */
    @Override
    public void add(int index, E element) {
        // The front is removed before inserting, so index is applied to the already shortened
        // list.
        if (size() == capacity)
            removeFirst();
        super.add(index, element);
    }

    /**
     * Observe max capacity of list when adding multiple elements to list
     * @param collection collection of elements to be inserted
     * @return {@code true} if current contents of this list change as a result of this call
     */
    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // Trims just enough from the front to fit, e.g. size 98, capacity 100, adding 5 removes
        // the first 3.
        int elementsOverCapacity = size() + collection.size() - capacity;
        if (elementsOverCapacity > 0)
            removeRange(0, Math.min(size(), elementsOverCapacity));
        for (E e : collection)
            add(e);
        return !collection.isEmpty();
    }

    /**
     * Not supported in bounded linked list.
     * @param index index at which the first element of the specified collection is to be inserted
     * @param collection collection of elements to be inserted
     * @return never returns
     * @throws UnsupportedOperationException add at specific index is not supported in bounded linked list
     */
    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Stop adding elements if at max capacity
     * @param e element to be added to the front of this list
     */
    @Override
    public void addFirst(E e) {
        // At capacity the new element is discarded rather than evicting anything, so the list
        // keeps its newer elements.
        if (size() != capacity)
            super.addFirst(e);
    }

    /**
     * Append specified element to list
     * @param e element to be added to the end of this list
     */
    @Override
    public void addLast(E e) {
        // Goes through add(E) so tail appends evict the oldest element like add does.
        add(e);
    }

    /**
     * Prints concatenation of all objects in the list
     * @return the concatenated string representations of the elements
     */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        Iterator<E> iterator = iterator();
        while (iterator.hasNext()) {
            s.append(iterator.next().toString());
        }
        return s.toString();
    }
}
