/*
 * Stores each key's distinct values in a per-key LinkedHashMap from value to ValueEntry, held in
 * an outer LinkedHashMap that keeps keys in first-put order. Every ValueEntry is also spliced into
 * one circular doubly linked list that runs through all keys. put and remove keep three things in
 * step: the inner map, that list and the size counter. Views such as get and asMap keep no state
 * of their own and look the inner map up on each call, so they see later changes. Their removable
 * iterators walk a copy, so removing through them does not disturb the backing maps.
 */
package android.media.internal.guava_common.collect;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * A set multimap that iterates its keys, and its entries as a whole, in the order they were first
 * put. Each entry is also linked into one list through all keys, headed by multimapHeaderEntry.
 */
public final class LinkedHashMultimap<K, V> extends AbstractMultimap<K, V> implements SetMultimap<K, V> {
  /**
   * Holds a key only while it has at least one value, since remove drops a key's inner map as soon
   * as it empties.
   */
  private final Map<K, Map<V, ValueEntry<K, V>>> map = new LinkedHashMap<>();
  /**
   * Sentinel of the circular list: its successor is the oldest entry, its predecessor the newest,
   * and it points to itself when the multimap is empty.
   */
  final ValueEntry<K, V> multimapHeaderEntry = new ValueEntry<>(null, null);
  /**
   * Counts entries across all keys, so it can differ from map.size(); a key a with two values and
   * a key b with one give 3.
   */
  private int size;

  private LinkedHashMultimap() {
    // Self-linking the sentinel lets put splice after the last entry with no null check, even for
    // the very first entry.
    multimapHeaderEntry.predecessorInMultimap = multimapHeaderEntry;
    multimapHeaderEntry.successorInMultimap = multimapHeaderEntry;
  }

  public static <K, V> LinkedHashMultimap<K, V> create() {
    return new LinkedHashMultimap<>();
  }

  static final class ValueEntry<K, V> extends ImmutableEntry<K, V> {
    ValueEntry<K, V> predecessorInMultimap;
    ValueEntry<K, V> successorInMultimap;

    ValueEntry(K key, V value) {
      super(key, value);
    }

    ValueEntry<K, V> getSuccessorInMultimap() {
      return successorInMultimap;
    }
  }

  @Override
  public boolean put(K key, V value) {
    // A duplicate value leaves both the inner map and the list unchanged, and put returns false.
    Map<V, ValueEntry<K, V>> values = map.computeIfAbsent(key, k -> new LinkedHashMap<>());
    if (values.containsKey(value)) {
      return false;
    }
    ValueEntry<K, V> entry = new ValueEntry<>(key, value);
    // Splices the entry in just before the sentinel, which puts it last in the all-keys order; the
    // old last entry's successor and the sentinel's predecessor both move to it.
    entry.predecessorInMultimap = multimapHeaderEntry.predecessorInMultimap;
    entry.successorInMultimap = multimapHeaderEntry;
    multimapHeaderEntry.predecessorInMultimap.successorInMultimap = entry;
    multimapHeaderEntry.predecessorInMultimap = entry;
    values.put(value, entry);
    size++;
    return true;
  }

  @Override
  public boolean remove(Object key, Object value) {
    Map<V, ValueEntry<K, V>> values = map.get(key);
    ValueEntry<K, V> entry = values == null ? null : values.remove(value);
    if (entry == null) {
      return false;
    }
    entry.predecessorInMultimap.successorInMultimap = entry.successorInMultimap;
    entry.successorInMultimap.predecessorInMultimap = entry.predecessorInMultimap;
    // Dropping the emptied inner map keeps containsKey and keySet limited to keys that still have
    // values.
    if (values.isEmpty()) {
      map.remove(key);
    }
    size--;
    return true;
  }

  @Override
  public Set<V> removeAll(Object key) {
    Map<V, ValueEntry<K, V>> values = map.get(key);
    // Copies the values first, because each remove below edits the inner map being read; the
    // result keeps put order and is empty for an absent key.
    Set<V> removed = values == null ? Collections.emptySet() : new LinkedHashSet<>(values.keySet());
    for (V value : removed) {
      remove(key, value);
    }
    return Collections.unmodifiableSet(removed);
  }

  @Override
  public void clear() {
    map.clear();
    // Resetting the sentinel cuts every old entry off the list at once instead of unlinking them
    // one by one.
    multimapHeaderEntry.predecessorInMultimap = multimapHeaderEntry;
    multimapHeaderEntry.successorInMultimap = multimapHeaderEntry;
    size = 0;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public boolean containsKey(Object key) {
    return map.containsKey(key);
  }

  /** A live view of the values of key, in the order put. */
  @Override
  public Set<V> get(K key) {
    return new ValueSet(key);
  }

  private final class ValueSet extends AbstractSet<V> {
    private final K key;

    ValueSet(K key) {
      this.key = key;
    }

    /**
     * Reads the backing map on every call, so a view made before its key was added or emptied
     * still shows the key's current values.
     */
    private Map<V, ValueEntry<K, V>> values() {
      return map.getOrDefault(key, Collections.emptyMap());
    }

    @Override
    public Iterator<V> iterator() {
      // Removal through this iterator goes through the multimap, so the size counter and the
      // all-keys list stay correct.
      return snapshotIterator(values().keySet(), value -> LinkedHashMultimap.this.remove(key, value));
    }

    @Override
    public int size() {
      return values().size();
    }

    @Override
    public boolean contains(Object o) {
      return values().containsKey(o);
    }

    @Override
    public boolean add(V value) {
      return put(key, value);
    }

    @Override
    public boolean remove(Object o) {
      return LinkedHashMultimap.this.remove(key, o);
    }
  }

  /** Iterates a copy of elements, so that remove may hand the last one to removal. */
  private static <E> Iterator<E> snapshotIterator(Collection<E> elements, Consumer<E> removal) {
    // Iterating a copy lets removal change the backing collection mid-iteration without the
    // backing iterator failing.
    Iterator<E> snapshot = new ArrayList<>(elements).iterator();
    return new Iterator<E>() {
      private E last;

      @Override
      public boolean hasNext() {
        return snapshot.hasNext();
      }

      @Override
      public E next() {
        return last = snapshot.next();
      }

      @Override
      public void remove() {
        // Fails when next has not been called since the last removal, because last is cleared
        // after each one.
        CollectPreconditions.checkRemove(last != null);
        removal.accept(last);
        last = null;
      }
    };
  }

  @Override
  public Set<K> keySet() {
    return Collections.unmodifiableSet(map.keySet());
  }

  /** Each key with its values; removing a key removes all its values from the multimap. */
  @Override
  @SuppressWarnings("unchecked")
  public Map<K, Collection<V>> asMap() {
    return new Maps.AsMapView<K, Collection<V>>(new AbstractSet<K>() {
      @Override
      public Iterator<K> iterator() {
        // Removing a key through this iterator drops all of that key's values.
        return snapshotIterator(map.keySet(), LinkedHashMultimap.this::removeAll);
      }

      @Override
      public int size() {
        return map.size();
      }

      @Override
      public boolean contains(Object o) {
        return map.containsKey(o);
      }

      @Override
      public boolean remove(Object o) {
        return !LinkedHashMultimap.this.removeAll(o).isEmpty();
      }
    }, key -> (Collection<V>) get(key)) {
      @Override
      public Collection<V> remove(Object key) {
        // Gives null for an absent key, as Map.remove does; otherwise the key's removed values in
        // put order.
        return containsKey(key) ? LinkedHashMultimap.this.removeAll(key) : null;
      }
    };
  }

  @Override
  @SuppressWarnings("unchecked")
  Iterator<Map.Entry<K, V>> entryIterator() {
    return new LinkedHashMultimap$1(this);
  }
}
