/*
 * Wraps a map with a one-entry cache for lookups. Writes go through put, which drops the cache,
 * and reads go through get or containsKey.
 */
package android.media.internal.guava_common.graph;

import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * A map that keeps the entry that iterating its keys last gave, so that a get of that key while
 * iterating finds it without a lookup.
 */
class MapIteratorCache<K, V> {
  final Map<K, V> backingMap;
  @CheckForNull volatile Map.Entry<K, V> cacheEntry;

  MapIteratorCache(Map<K, V> backingMap) {
    this.backingMap = backingMap;
  }

  @CheckForNull
  final V put(K key, V value) {
    cacheEntry = null;
    return backingMap.put(key, value);
  }

  @CheckForNull
  V get(Object key) {
    Map.Entry<K, V> entry = cacheEntry;
    // A hit needs the very same key object, not just an equal one; otherwise the backing map
    // answers.
    if (entry != null && entry.getKey() == key) {
      return entry.getValue();
    }
    return backingMap.get(key);
  }

  final boolean containsKey(@CheckForNull Object key) {
    // The second test still finds a key that the map holds with a null value.
    return get(key) != null || backingMap.containsKey(key);
  }

  /** A view of the keys that cannot change the map. */
  @SuppressWarnings("unchecked")
  final Set<K> unmodifiableKeySet() {
    return new MapIteratorCache$1(this);
  }
}
