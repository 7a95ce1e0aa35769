/*
 * Narrows a set multimap so that each key's values, read or removed, come back as a sorted set.
 */
package android.media.internal.guava_common.collect;

import java.util.SortedSet;

/** A set multimap that keeps each key's values sorted. */
public interface SortedSetMultimap<K, V> extends SetMultimap<K, V> {
  @Override
  SortedSet<V> get(K key);

  @Override
  SortedSet<V> removeAll(Object key);
}
