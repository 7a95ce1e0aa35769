/*
 * Narrows Multimap so that get and removeAll return a List.
 */
package android.media.internal.guava_common.collect;

import java.util.List;

/** A multimap that keeps each key's values in a list, in the order put. */
public interface ListMultimap<K, V> extends Multimap<K, V> {
  @Override
  List<V> get(K key);

  @Override
  List<V> removeAll(Object key);
}
