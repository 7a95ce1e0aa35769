/*
 * Stores each mapping as one slot in two parallel arrays, with a hash map from key to slot number
 * for lookups. Slots 0 to size-1 are always filled. Removal moves the last slot into the gap and
 * updates the index. modCount counts only changes to the set of keys. Iterators use it to detect
 * outside changes, and they adjust their position after their own removals. An entry view tracks
 * its key rather than its slot, so it survives those moves.
 */
package android.media.internal.guava_common.collect;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A map that keeps its keys and values in two arrays, in insertion order until an entry is
 * removed, when the last entry moves into its slot.
 */
public class CompactHashMap<K, V> extends AbstractMap<K, V> {
  /**
   * Maps each key to its slot. It must agree with the keys array after every put, removal and
   * clear.
   */
  private final Map<Object, Integer> index = new HashMap<>();
  private Object[] keys = new Object[4];
  private Object[] values = new Object[4];
  private int size;
  /**
   * Counts only additions, removals and clears. Replacing the value of an existing key leaves it
   * unchanged.
   */
  private int modCount;

  CompactHashMap() {}

  public static <K, V> CompactHashMap<K, V> create() {
    return new CompactHashMap<>();
  }

  @SuppressWarnings("unchecked")
  K key(int entry) {
    return (K) keys[entry];
  }

  @SuppressWarnings("unchecked")
  V value(int entry) {
    return (V) values[entry];
  }

  @Override
  public V put(K key, V value) {
    Integer entry = index.get(key);
    // An existing key only has its value replaced, in the same slot.
    if (entry != null) {
      V old = value(entry);
      values[entry] = value;
      return old;
    }
    // Doubles both arrays when full. Example: the fifth new key grows them from 4 to 8. The
    // starting length of 4 keeps the doubled size above zero.
    if (size == keys.length) {
      keys = Arrays.copyOf(keys, size * 2);
      values = Arrays.copyOf(values, size * 2);
    }
    keys[size] = key;
    values[size] = value;
    index.put(key, size++);
    modCount++;
    return null;
  }

  @Override
  public V get(Object key) {
    Integer entry = index.get(key);
    return entry == null ? null : value(entry);
  }

  @Override
  public boolean containsKey(Object key) {
    return index.containsKey(key);
  }

  @Override
  public V remove(Object key) {
    Integer entry = index.get(key);
    if (entry == null) {
      return null;
    }
    V old = value(entry);
    removeEntry(entry);
    return old;
  }

  void removeEntry(int entry) {
    index.remove(keys[entry]);
    // Fills the gap with the last slot. Example: keys [a, b, c] after removing a become [c, b],
    // and the index now gives c slot 0.
    int last = --size;
    if (entry != last) {
      keys[entry] = keys[last];
      values[entry] = values[last];
      index.put(keys[entry], entry);
    }
    // Clears the vacated last slot so the arrays do not hold on to removed keys and values.
    keys[last] = null;
    values[last] = null;
    modCount++;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public void clear() {
    index.clear();
    // Clears only the used slots and keeps the arrays' current length for later puts.
    Arrays.fill(keys, 0, size, null);
    Arrays.fill(values, 0, size, null);
    size = 0;
    modCount++;
  }

  @Override
  public Set<K> keySet() {
    return new KeySetView();
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    return new EntrySetView();
  }

  /** Walks the entries by their slot, giving getOutput(slot) for each. */
  abstract static class Itr<T> implements Iterator<T> {
    private final CompactHashMap<?, ?> map;
    private int expectedModCount;
    private int currentIndex;
    /**
     * The slot returned by the last next, or -1 when remove is not allowed.
     */
    private int indexToRemove = -1;

    Itr(CompactHashMap<?, ?> map) {
      this.map = map;
      this.expectedModCount = map.modCount;
    }

    Itr() {
      this.map = null;
    }

    abstract T getOutput(int entry);

    protected void $$robo$init() {}

    @Override
    public boolean hasNext() {
      return currentIndex < map.size;
    }

    @Override
    public T next() {
      // Any change the map did not make through this iterator throws
      // ConcurrentModificationException.
      if (map.modCount != expectedModCount) {
        throw new ConcurrentModificationException();
      }
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      indexToRemove = currentIndex;
      return getOutput(currentIndex++);
    }

    @Override
    public void remove() {
      if (map.modCount != expectedModCount) {
        throw new ConcurrentModificationException();
      }
      CollectPreconditions.checkRemove(indexToRemove >= 0);
      map.removeEntry(indexToRemove);
      // Steps back to the removed slot, because the last entry has just moved into it. Example:
      // over [a, b, c], next gives a and remove leaves [c, b], so the following next gives c.
      currentIndex = indexToRemove;
      indexToRemove = -1;
      // Adopts the iterator's own change so later calls do not report it as concurrent.
      expectedModCount = map.modCount;
    }
  }

  /** The entry in a slot; it follows its key if an earlier removal moves it. */
  final class MapEntry extends AbstractMapEntry<K, V> {
    private final K key;
    /**
     * The slot this entry's key was last seen in. It may be stale after removals move entries.
     */
    private int lastKnownIndex;

    MapEntry(int index) {
      this.key = key(index);
      this.lastKnownIndex = index;
    }

    @Override
    public K getKey() {
      return key;
    }

    private void updateLastKnownIndex() {
      // Looks the key up again when the remembered slot is out of range or now holds another key.
      // -1 means the key is no longer in the map.
      if (lastKnownIndex < 0 || lastKnownIndex >= size || !java.util.Objects.equals(key, keys[lastKnownIndex])) {
        Integer entry = index.get(key);
        lastKnownIndex = entry == null ? -1 : entry;
      }
    }

    @Override
    public V getValue() {
      updateLastKnownIndex();
      return lastKnownIndex == -1 ? null : value(lastKnownIndex);
    }

    @Override
    public V setValue(V value) {
      updateLastKnownIndex();
      if (lastKnownIndex == -1) {
        // The key was removed since this entry was made, so setting a value adds it back as a new
        // mapping.
        put(key, value);
        return null;
      }
      V old = value(lastKnownIndex);
      values[lastKnownIndex] = value;
      return old;
    }
  }

  private final class KeySetView extends AbstractSet<K> {
    @Override
    @SuppressWarnings("unchecked")
    public Iterator<K> iterator() {
      return new CompactHashMap$1(CompactHashMap.this);
    }

    @Override
    public int size() {
      return size;
    }

    @Override
    public boolean contains(Object o) {
      return containsKey(o);
    }
  }

  private final class EntrySetView extends AbstractSet<Entry<K, V>> {
    @Override
    @SuppressWarnings("unchecked")
    public Iterator<Entry<K, V>> iterator() {
      return new CompactHashMap$2(CompactHashMap.this);
    }

    @Override
    public int size() {
      return size;
    }
  }
}
