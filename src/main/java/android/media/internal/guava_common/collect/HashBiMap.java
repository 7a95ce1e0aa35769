/*
 * Keeps keys and values in parallel arrays, with one hash map from key to slot and another from
 * value to slot, so either side is found with one lookup. Two int arrays link the slots in
 * insertion order, and iteration follows those links. Slots 0 to size-1 are always filled. put
 * appends at slot size and doubles the arrays when they are full. removeEntry moves the last slot
 * into the freed one and repairs both index maps and the links.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A map whose values are unique as well as its keys, so that it can be looked up either way. Its
 * entries sit in slots linked in insertion order; a removal moves the last slot into the freed one.
 */
public final class HashBiMap<K, V> extends AbstractMap<K, V> {
  /**
   * Marks the absence of a slot at either end of the insertion list.
   */
  static final int ENDPOINT = -2;

  private final Map<Object, Integer> keyIndex = new HashMap<>();
  private final Map<Object, Integer> valueIndex = new HashMap<>();
  private Object[] keys = new Object[4];
  private Object[] values = new Object[4];
  transient int[] nextInInsertionOrder = new int[4];
  private int[] prevInInsertionOrder = new int[4];
  transient int firstInInsertionOrder = ENDPOINT;
  private int lastInInsertionOrder = ENDPOINT;
  transient int size;
  transient int modCount;

  private HashBiMap() {}

  public static <K, V> HashBiMap<K, V> create() {
    return new HashBiMap<>();
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public boolean containsKey(Object key) {
    return keyIndex.containsKey(key);
  }

  @Override
  public boolean containsValue(Object value) {
    return valueIndex.containsKey(value);
  }

  @Override
  @SuppressWarnings("unchecked")
  public V get(Object key) {
    Integer entry = keyIndex.get(key);
    return entry == null ? null : (V) values[entry];
  }

  /** The key that value is bound to, or null. */
  @SuppressWarnings("unchecked")
  public K getKey(Object value) {
    Integer entry = valueIndex.get(value);
    return entry == null ? null : (K) keys[entry];
  }

  /** Binds key to value; a value already bound to another key is rejected. */
  @Override
  @SuppressWarnings("unchecked")
  public V put(K key, V value) {
    Integer owner = valueIndex.get(value);
    Integer entry = keyIndex.get(key);
    // A value bound to a different key throws IllegalArgumentException: after put(a, 1), put(b, 1)
    // throws, but put(a, 1) passes since owner and entry are both a's slot.
    checkArgument(owner == null || owner.equals(entry), "value already present: " + value);
    // An existing key keeps its slot and insertion position; only the value and its reverse index
    // change, and removing the old value before indexing the new one keeps a re-put of the same
    // value indexed.
    if (entry != null) {
      V old = (V) values[entry];
      valueIndex.remove(old);
      values[entry] = value;
      valueIndex.put(value, entry);
      return old;
    }
    // Arrays start at 4 slots and double when full: 4, then 8, then 16.
    if (size == keys.length) {
      int capacity = size * 2;
      keys = Arrays.copyOf(keys, capacity);
      values = Arrays.copyOf(values, capacity);
      nextInInsertionOrder = Arrays.copyOf(nextInInsertionOrder, capacity);
      prevInInsertionOrder = Arrays.copyOf(prevInInsertionOrder, capacity);
    }
    int slot = size++;
    keys[slot] = key;
    values[slot] = value;
    keyIndex.put(key, slot);
    valueIndex.put(value, slot);
    // The new slot is appended after the current last; in an empty map it also becomes the first.
    prevInInsertionOrder[slot] = lastInInsertionOrder;
    nextInInsertionOrder[slot] = ENDPOINT;
    if (lastInInsertionOrder == ENDPOINT) {
      firstInInsertionOrder = slot;
    } else {
      nextInInsertionOrder[lastInInsertionOrder] = slot;
    }
    lastInInsertionOrder = slot;
    modCount++;
    return null;
  }

  @Override
  @SuppressWarnings("unchecked")
  public V remove(Object key) {
    Integer entry = keyIndex.get(key);
    if (entry == null) {
      return null;
    }
    V old = (V) values[entry];
    removeEntry(entry);
    return old;
  }

  void removeEntry(int entry) {
    keyIndex.remove(keys[entry]);
    valueIndex.remove(values[entry]);
    // Unlinking before the move matters: if the last slot neighboured the removed one, its link
    // already skips it when copied. Example: with order 0, 1, 2, 3, removing 2 links 1 to 3, then
    // slot 3 moves into 2 with neighbours 1 and the end, and 2 becomes the last.
    link(prevInInsertionOrder[entry], nextInInsertionOrder[entry]);
    int last = --size;
    if (entry != last) {
      keys[entry] = keys[last];
      values[entry] = values[last];
      keyIndex.put(keys[entry], entry);
      valueIndex.put(values[entry], entry);
      prevInInsertionOrder[entry] = prevInInsertionOrder[last];
      nextInInsertionOrder[entry] = nextInInsertionOrder[last];
      link(prevInInsertionOrder[entry], entry);
      link(entry, nextInInsertionOrder[entry]);
    }
    // Clearing the old last slot drops its references; when the removed entry was itself last,
    // this clears it.
    keys[last] = null;
    values[last] = null;
    modCount++;
  }

  /**
   * ENDPOINT on either side updates the head or tail field instead of an array element.
   */
  private void link(int prev, int next) {
    if (prev == ENDPOINT) {
      firstInInsertionOrder = next;
    } else {
      nextInInsertionOrder[prev] = next;
    }
    if (next == ENDPOINT) {
      lastInInsertionOrder = prev;
    } else {
      prevInInsertionOrder[next] = prev;
    }
  }

  @Override
  public Set<K> keySet() {
    return new KeySet<>(this);
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    return new EntrySet<>(this);
  }

  /** A view of the slots, each seen through forEntry, in insertion order. */
  abstract static class View<K, V, T> extends AbstractSet<T> {
    final HashBiMap<K, V> biMap;

    View(HashBiMap<K, V> biMap) {
      this.biMap = biMap;
    }

    abstract T forEntry(int entry);

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<T> iterator() {
      return new HashBiMap$View$1(this);
    }

    /**
     * Reads the map's size live, so the view follows later puts and removes.
     */
    @Override
    public int size() {
      return biMap.size;
    }
  }

  static final class KeySet<K, V> extends View<K, V, K> {
    KeySet(HashBiMap<K, V> biMap) {
      super(biMap);
    }

    @Override
    @SuppressWarnings("unchecked")
    K forEntry(int entry) {
      return (K) biMap.keys[entry];
    }

    @Override
    public boolean contains(Object o) {
      // Uses the key index rather than walking the slots.
      return biMap.containsKey(o);
    }
  }

  static final class EntrySet<K, V> extends View<K, V, Entry<K, V>> {
    EntrySet(HashBiMap<K, V> biMap) {
      super(biMap);
    }

    @Override
    @SuppressWarnings("unchecked")
    Entry<K, V> forEntry(int entry) {
      // Each entry is built from the slot's current key and value.
      return Maps.immutableEntry((K) biMap.keys[entry], (V) biMap.values[entry]);
    }
  }
}
