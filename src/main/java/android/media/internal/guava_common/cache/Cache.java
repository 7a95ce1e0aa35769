/*
 * The operations a cache offers: look up without loading, look up or load through a caller's
 * Callable, store, drop one key, and count entries. getIfPresent gives null for a missing key, and
 * size gives a long.
 */
package android.media.internal.guava_common.cache;

import android.media.internal.guava_common.annotations.GwtCompatible;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javax.annotation.CheckForNull;

/** A map from keys to values that keeps each value until it is evicted or invalidated. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public interface Cache<K, V> {
  @CheckForNull
  V getIfPresent(Object key);

  /** The value of key, loaded by valueLoader where the cache has none. */
  V get(K key, Callable<? extends V> valueLoader) throws ExecutionException;

  void put(K key, V value);

  void invalidate(Object key);

  long size();
}
