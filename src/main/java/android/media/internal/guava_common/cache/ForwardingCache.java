/*
 * Passes every cache call to the cache that delegate() returns, asking for it again on each call.
 * A subclass can change one method by overriding just that method and let the rest through.
 */
package android.media.internal.guava_common.cache;

import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.collect.ForwardingObject;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javax.annotation.CheckForNull;

/** A cache that passes each call on to the cache that delegate() gives. */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public abstract class ForwardingCache<K, V> extends ForwardingObject implements Cache<K, V> {
  protected ForwardingCache() {}

  @Override
  protected abstract Cache<K, V> delegate();

  @Override
  @CheckForNull
  public V getIfPresent(Object key) {
    return delegate().getIfPresent(key);
  }

  @Override
  public V get(K key, Callable<? extends V> valueLoader) throws ExecutionException {
    return delegate().get(key, valueLoader);
  }

  @Override
  public void put(K key, V value) {
    delegate().put(key, value);
  }

  @Override
  public void invalidate(Object key) {
    delegate().invalidate(key);
  }

  @Override
  public long size() {
    return delegate().size();
  }
}
