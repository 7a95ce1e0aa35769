/*
 * Keeps every entry, duplicates included, as a Node in one doubly linked list from head to tail in
 * put order, and indexes each key's Nodes in keyToKeyList in that same order. put appends to both
 * structures, and removeNode unlinks from both and lowers size, so every removal path goes through
 * removeNode. Per-key views look keyToKeyList up on each call, while entryIterator and
 * DistinctKeyIterator walk the global list.
 */
package android.media.internal.guava_common.collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A list multimap that keeps all its entries in one list in the order put, so that its keys
 * iterate in the order they first appear. keyToKeyList holds each key's nodes in order.
 */
public final class LinkedListMultimap<K, V> extends AbstractMultimap<K, V> implements ListMultimap<K, V> {
  /**
   * Both are null exactly when the multimap is empty; head has no previous and tail no next.
   */
  private Node<K, V> head;
  private Node<K, V> tail;
  final Map<K, List<Node<K, V>>> keyToKeyList = new HashMap<>();
  private int size;

  private LinkedListMultimap() {}

  public static <K, V> LinkedListMultimap<K, V> create() {
    return new LinkedListMultimap<>();
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public boolean containsKey(Object key) {
    return keyToKeyList.containsKey(key);
  }

  @Override
  public boolean put(K key, V value) {
    Node<K, V> node = new Node<>(key, value);
    if (tail == null) {
      head = node;
    } else {
      tail.next = node;
      node.previous = tail;
    }
    tail = node;
    keyToKeyList.computeIfAbsent(key, k -> new ArrayList<>()).add(node);
    size++;
    // Always true, since the same key and value may be put any number of times.
    return true;
  }

  private void removeNode(Node<K, V> node) {
    // A node with no previous is the head and one with no next is the tail, so those cases move
    // head or tail instead of a neighbour's link.
    if (node.previous == null) {
      head = node.next;
    } else {
      node.previous.next = node.next;
    }
    if (node.next == null) {
      tail = node.previous;
    } else {
      node.next.previous = node.previous;
    }
    List<Node<K, V>> keyList = keyToKeyList.get(node.key);
    // Matches by identity, so only this node leaves even when another node holds an equal key and
    // value; the cost is linear in the key's value count.
    keyList.removeIf(each -> each == node);
    if (keyList.isEmpty()) {
      keyToKeyList.remove(node.key);
    }
    size--;
  }

  @Override
  public List<V> removeAll(Object key) {
    List<V> removed = new ArrayList<>();
    // Iterates a copy because removeNode edits this key's list and may drop it from the map; an
    // absent key gives an empty list.
    for (Node<K, V> node : new ArrayList<>(keyToKeyList.getOrDefault(key, Collections.emptyList()))) {
      removed.add(node.value);
      removeNode(node);
    }
    return Collections.unmodifiableList(removed);
  }

  @Override
  public void clear() {
    head = null;
    tail = null;
    keyToKeyList.clear();
    size = 0;
  }

  /** A live view of the values of key, in the order put. */
  @Override
  public List<V> get(K key) {
    return new ValueList(key);
  }

  /** The distinct keys, in the order they first appear. */
  @Override
  @SuppressWarnings("unchecked")
  public Set<K> keySet() {
    return new LinkedListMultimap$1KeySetImpl(this);
  }

  @Override
  public Map<K, Collection<V>> asMap() {
    return new Multimaps.AsMap<>(this);
  }

  @Override
  Iterator<Map.Entry<K, V>> entryIterator() {
    List<Map.Entry<K, V>> entries = new ArrayList<>();
    // A snapshot in put order; the unmodifiable wrapper makes the iterator's remove unsupported.
    for (Node<K, V> node = head; node != null; node = node.next) {
      entries.add(node);
    }
    return Collections.unmodifiableList(entries).iterator();
  }

  private static final class Node<K, V> extends AbstractMapEntry<K, V> {
    final K key;
    V value;
    Node<K, V> next;
    Node<K, V> previous;

    Node(K key, V value) {
      this.key = key;
      this.value = value;
    }

    @Override
    public K getKey() {
      return key;
    }

    @Override
    public V getValue() {
      return value;
    }
  }

  private final class ValueList extends AbstractList<V> {
    private final K key;

    ValueList(K key) {
      this.key = key;
    }

    private List<Node<K, V>> nodes() {
      return keyToKeyList.getOrDefault(key, Collections.emptyList());
    }

    @Override
    public V get(int index) {
      // An absent key reads as an empty list, so any index is out of bounds.
      return nodes().get(index).value;
    }

    @Override
    public int size() {
      return nodes().size();
    }

    @Override
    public boolean add(V value) {
      return put(key, value);
    }

    @Override
    public V remove(int index) {
      Node<K, V> node = nodes().get(index);
      removeNode(node);
      return node.value;
    }
  }

  /** Each key once, at its first node; remove drops all the key's values. */
  class DistinctKeyIterator implements Iterator<K> {
    private final Set<K> seenKeys = new HashSet<>();
    /**
     * Read once at construction, so an iterator made on an empty multimap stays empty.
     */
    private Node<K, V> next = head;
    private Node<K, V> current;

    DistinctKeyIterator() {
      // Marking the first key as seen lets next skip that key's later nodes.
      if (next != null) {
        seenKeys.add(next.key);
      }
    }

    @Override
    public boolean hasNext() {
      return next != null;
    }

    @Override
    public K next() {
      if (next == null) {
        throw new NoSuchElementException();
      }
      current = next;
      // Steps forward until a node whose key is new to seenKeys; with puts a1, b1, a2, c1 the keys
      // come out as a, b, c, the loop passing over a2.
      do {
        next = next.next;
      } while (next != null && !seenKeys.add(next.key));
      return current.key;
    }

    @Override
    public void remove() {
      CollectPreconditions.checkRemove(current != null);
      // The node next points at is never removed here, since its key differs from current's.
      removeAll(current.key);
      current = null;
    }
  }
}
