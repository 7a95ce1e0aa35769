/*
 * Narrows a multimap so that a key's values, read or removed, come back as a set.
 */
package android.media.internal.guava_common.collect;

import java.util.Set;

/** A multimap that holds each key-value pair at most once. */
public interface SetMultimap<K, V> extends Multimap<K, V> {
  @Override
  Set<V> get(K key);

  @Override
  Set<V> removeAll(Object key);
}
