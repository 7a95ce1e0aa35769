/*
 * A base for caches that supplies only failing versions of get with a loader, put, invalidate and
 * size. A subclass must implement getIfPresent and override whichever of the others it supports;
 * any of them it leaves alone throws UnsupportedOperationException.
 */
package android.media.internal.guava_common.cache;

import android.media.internal.guava_common.annotations.GwtCompatible;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * A cache whose subclass gives getIfPresent and what else it supports; the other calls throw
 * UnsupportedOperationException.
 */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract class AbstractCache<K, V> implements Cache<K, V> {
  protected AbstractCache() {}

  @Override
  public V get(K key, Callable<? extends V> valueLoader) throws ExecutionException {
    throw new UnsupportedOperationException();
  }

  @Override
  public void put(K key, V value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void invalidate(Object key) {
    throw new UnsupportedOperationException();
  }

  @Override
  public long size() {
    throw new UnsupportedOperationException();
  }

  protected void $$robo$init() {}
}
