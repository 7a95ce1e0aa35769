/*
 * A cache that loads values itself: get and getUnchecked load a missing key, getAll loads every
 * key in a list, refresh starts a reload, and apply lets the cache act as a Function.
 */
package android.media.internal.guava_common.cache;

import android.media.internal.guava_common.annotations.GwtCompatible;
import android.media.internal.guava_common.base.Function;
import android.media.internal.guava_common.collect.ImmutableMap;

import java.util.concurrent.ExecutionException;

/** A cache that loads the values it lacks itself. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public interface LoadingCache<K, V> extends Cache<K, V>, Function<K, V> {
  /** The value of key, loaded first where the cache has none; a load's failure comes wrapped. */
  V get(K key) throws ExecutionException;

  /** As get, with a checked failure wrapped in an UncheckedExecutionException. */
  V getUnchecked(K key);

  /**
   * Gives the values of keys and loads the ones that are missing; if one load fails, the whole
   * call throws.
   */
  ImmutableMap<K, V> getAll(Iterable<? extends K> keys) throws ExecutionException;

  /** @deprecated use getUnchecked. */
  @Deprecated
  @Override
  V apply(K key);

  /** Loads a new value of key; the old one stays until it is done, and where it fails. */
  void refresh(K key);
}
