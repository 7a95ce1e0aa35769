/*
 * Wraps a cache built by CacheBuilder in a SimpleForwardingLoadingCache and checks that loads,
 * writes, refresh, size and toString all act on the delegate.
 */
package android.media.internal.guava_common.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.media.internal.guava_common.collect.ImmutableMap;
import java.util.List;
import org.junit.jupiter.api.Test;

class ForwardingLoadingCacheTest {
  @Test
  void eachCallReachesTheDelegate() throws Exception {
    LoadingCache<String, Integer> delegate = CacheBuilder.newBuilder().build(new CacheLoader<String, Integer>() {
      @Override
      public Integer load(String key) {
        return key.length();
      }
    });
    LoadingCache<String, Integer> cache = new ForwardingLoadingCache.SimpleForwardingLoadingCache<String, Integer>(delegate) {};
    assertEquals(1, cache.get("a"));
    assertEquals(2, cache.getUnchecked("bb"));
    assertEquals(3, cache.apply("ccc"));
    assertEquals(ImmutableMap.of("a", 1, "dd", 2), cache.getAll(List.of("a", "dd")));
    cache.put("a", 5);
    cache.refresh("bb");
    assertEquals(5, delegate.getIfPresent("a"));
    // Keys a, bb, ccc and dd were each loaded or written, giving 4; the put of 5 for a is read
    // straight from the delegate.
    assertEquals(4, cache.size());
    assertEquals(delegate.toString(), cache.toString());
  }
}
