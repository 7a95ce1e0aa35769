/*
 * Collects limits in mutable fields and hands itself to LocalCache, which copies them when a cache
 * is built; each setter returns this, so calls chain. Changing the builder afterwards leaves
 * caches already built unchanged. build with a loader makes a loading cache; build without one
 * makes a cache that is filled by hand.
 */
package android.media.internal.guava_common.cache;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;
import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import android.media.internal.guava_common.annotations.GwtCompatible;
import android.media.internal.guava_common.base.Ticker;

import java.util.concurrent.TimeUnit;

/** Builds caches: how many entries each keeps, and how long. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public final class CacheBuilder<K, V> {
  /** -1 where the size or time is not limited. */
  long maximumSize = -1;
  long expireAfterWriteNanos = -1;
  long expireAfterAccessNanos = -1;
  Ticker ticker = Ticker.systemTicker();

  private CacheBuilder() {}

  public static CacheBuilder<Object, Object> newBuilder() {
    return new CacheBuilder<>();
  }

  /** Evicts the entry used longest ago once the cache would hold more than maximumSize. */
  public CacheBuilder<K, V> maximumSize(long maximumSize) {
    // Zero is allowed; each entry is then evicted as soon as it is stored, since the access queue
    // then holds more than zero entries.
    checkArgument(maximumSize >= 0, "maximum size must not be negative");
    this.maximumSize = maximumSize;
    return this;
  }

  /** Evicts each entry once duration has passed since its value was written. */
  public CacheBuilder<K, V> expireAfterWrite(long duration, TimeUnit unit) {
    checkArgument(duration >= 0, "duration cannot be negative");
    // TimeUnit.toNanos caps at Long.MAX_VALUE instead of overflowing, and 2 seconds becomes
    // 2000000000. A zero duration makes every entry expire at the next expiry pass.
    this.expireAfterWriteNanos = unit.toNanos(duration);
    return this;
  }

  /** Evicts each entry once duration has passed since it was last read or written. */
  public CacheBuilder<K, V> expireAfterAccess(long duration, TimeUnit unit) {
    checkArgument(duration >= 0, "duration cannot be negative");
    this.expireAfterAccessNanos = unit.toNanos(duration);
    return this;
  }

  /** The source of time for expiry; the system's by default. */
  public CacheBuilder<K, V> ticker(Ticker ticker) {
    this.ticker = checkNotNull(ticker);
    return this;
  }

  public <K1 extends K, V1 extends V> LoadingCache<K1, V1> build(CacheLoader<? super K1, V1> loader) {
    // The cache copies this builder's fields, so one builder can build several caches.
    return new LocalCache.LocalLoadingCache<>(this, loader);
  }

  public <K1 extends K, V1 extends V> Cache<K1, V1> build() {
    return new LocalCache.LocalManualCache<>(this);
  }
}
