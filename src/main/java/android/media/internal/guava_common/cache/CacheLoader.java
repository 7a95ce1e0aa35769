/*
 * The loading step of a LoadingCache. load gives a key's value. reload is used when a value
 * already exists; by default it runs load at once and returns a future that is already done.
 */
package android.media.internal.guava_common.cache;

import android.media.internal.guava_common.annotations.GwtCompatible;
import android.media.internal.guava_common.util.concurrent.Futures;
import android.media.internal.guava_common.util.concurrent.ListenableFuture;

/** Loads the value of a key for a LoadingCache. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract class CacheLoader<K, V> {
  protected CacheLoader() {}

  /** The value of key; it may not be null. */
  public abstract V load(K key) throws Exception;

  /** The new value of key that has oldValue; this one loads it at once. */
  public ListenableFuture<V> reload(K key, V oldValue) throws Exception {
    // load runs on the caller's thread, so an exception it throws leaves reload directly and does
    // not go through the future.
    return Futures.immediateFuture(load(key));
  }

  protected void $$robo$init() {}

  /** A loader gave null. */
  public static final class InvalidCacheLoadException extends RuntimeException {
    public InvalidCacheLoadException(String message) {
      super(message);
    }
  }
}
