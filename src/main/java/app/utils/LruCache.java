package app.utils;

/**
 * Doubly linked list ordered most recently used first. Lookups scan the list linearly. All access
 * is synchronized on the instance.
 */
public class LruCache {
  public int size;

  public int maxSize;

  public Node2 head;

  public Node2 tail;

  /**
   * Create a LRU cache with given maximum size.
   * @param maxSize the maximum size of the LRU cache
   */
  public LruCache(int maxSize) {
    this.maxSize = maxSize;
  }

  /**
   * Get item from LRU cache.
   * @param key key of the item
   * @return item value
   */
  public synchronized Object get(Object key) {
    Node2 node = this.head;

    while (node != null && !node.key.equals(key)) node = node.next;

    if (node != null) {
      // A hit that is not already the head moves to the front.
      if (node.prev != null) {
        if (node.next == null) {
          node.prev.next = null;
          this.tail = this.tail.prev;
        } else {
          node.prev.next = node.next;
          node.next.prev = node.prev;
        }

        node.prev = null;
        node.next = this.head;
        this.head.prev = node;
        this.head = node;
      }

      // Null means either a missing key or a stored null value.
      return node.value;
    } else {
      return null;
    }
  }

  /**
   * Add an item to LRU cache.
   * @param key key of the item
   * @param value value of the item
   * @return Is added to the cache successfully
   */
  public synchronized boolean put(Object key, Object value) {
    // Null keys and capacities of zero or less are refused.
    if (key == null || this.maxSize <= 0) {
      return false;
    }

    // An existing key is not replaced. A new node goes in front, so get returns the newest value,
    // while the older node keeps a slot until it is evicted.
    Node2 node = null;

    // Evicts from the tail until there is room. The last evicted node is reused for the new entry.
    while (this.size >= this.maxSize) {
      node = this.tail;
      this.tail = node.prev;
      if (this.tail == null) {
        this.head = null;
      } else {
        this.tail.next = null;
      }
      --this.size;
    }

    if (node == null) node = new Node2();

    node.key = key;
    node.value = value;

    node.prev = null;
    node.next = this.head;

    // When the list is empty, the new node is also the tail.
    if (this.size == 0) {
      this.tail = node;
    } else {
      this.head.prev = node;
    }

    this.head = node;

    ++this.size;

    return true;
  }

  public static class Node2 {
    public Object key;
    public Object value;
    public Node2 prev;
    public Node2 next;
  }
}
