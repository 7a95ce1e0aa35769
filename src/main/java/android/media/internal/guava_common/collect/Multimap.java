/*
 * Declares a multimap, in which one key can map to several values, as an interface with no code of
 * its own. It covers size and membership queries, adding and removing single pairs, removing
 * everything under a key, and views through keys, values, entries and a map from each key to its
 * values.
 */
package android.media.internal.guava_common.collect;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/** A collection of key-value pairs in which a key may have several values. */
public interface Multimap<K, V> {
  int size();

  boolean isEmpty();

  boolean containsKey(Object key);

  boolean containsEntry(Object key, Object value);

  boolean put(K key, V value);

  boolean remove(Object key, Object value);

  /** Removes and returns the values of key. */
  Collection<V> removeAll(Object key);

  void clear();

  /** A live view of the values of key. */
  Collection<V> get(K key);

  Set<K> keySet();

  /** Each key, as often as it has values. */
  Multiset<K> keys();

  Collection<V> values();

  Collection<Map.Entry<K, V>> entries();

  /** Each key with the collection of its values. */
  Map<K, Collection<V>> asMap();
}
