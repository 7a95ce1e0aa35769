/*
 * Exercises caches made by CacheBuilder: eviction of the entry used longest ago under a size
 * bound, expiry after write or after access measured by a ticker the test controls, refresh,
 * loading through a per-call loader, wrapping of failed loads, and concurrent gets of one key. The
 * shared loader counts its calls and puts that count in each value, so a test can tell a cached
 * value from a fresh load.
 */
package android.media.internal.guava_common.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import android.media.internal.guava_common.base.Ticker;
import android.media.internal.guava_common.collect.ImmutableMap;
import android.media.internal.guava_common.util.concurrent.UncheckedExecutionException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class LocalCacheTest {
  /**
   * Nanoseconds as the ticker reports them; tests move time by assigning to it.
   */
  private long now;
  private final Ticker ticker = new Ticker() {
    @Override
    public long read() {
      return now;
    }
  };
  /**
   * Counts loads within one test; its value becomes the suffix that makes each loaded value
   * distinct.
   */
  private int loads;
  /** Loads key + the number of loads so far; a key "fail..." fails the way its name says. */
  private final CacheLoader<String, String> loader = new CacheLoader<String, String>() {
    @Override
    public String load(String key) throws Exception {
      loads++;
      switch (key) {
        case "failChecked": throw new IOException(key);
        case "failUnchecked": throw new IllegalStateException(key);
        // A null result is not a valid load; the cache reports it as InvalidCacheLoadException.
        case "failNull": return null;
        default: return key + loads;
      }
    }
  };

  @Test
  void aLoadingCacheLoadsHoldsAndEvictsTheEntryUsedLongestAgo() throws Exception {
    LoadingCache<String, String> cache = CacheBuilder.newBuilder().maximumSize(2).build(loader);
    assertEquals("a1", cache.get("a"));
    assertEquals("b2", cache.get("b"));
    // Reading a again makes b the entry used longest ago, so adding c with room for two evicts b.
    assertEquals("a1", cache.get("a"));
    assertEquals("c3", cache.get("c"));
    assertNull(cache.getIfPresent("b"));
    assertEquals("a1", cache.getIfPresent("a"));
    assertEquals(2, cache.size());
    // b was evicted, so getAll loads it again as the fourth load, b4, while c comes from the
    // cache.
    assertEquals(ImmutableMap.of("c", "c3", "b", "b4"), cache.getAll(List.of("c", "b")));
  }

  @Test
  void anEntryWhoseLoadIsUnderWayHoldsNoValueAndTakesNoRoom() {
    Cache<String, String> cache = CacheBuilder.newBuilder().maximumSize(1).build();
    // While b's load runs, putting c fills the only slot; the pending b holds no value and takes
    // no room, so the size stays 1, and once the load fails no b entry remains.
    assertThrows(ExecutionException.class, () -> cache.get("b", () -> {
      cache.put("c", "C");
      assertEquals(1, cache.size());
      throw new IOException("b");
    }));
    assertEquals("C", cache.getIfPresent("c"));
    assertEquals(1, cache.size());
  }

  @Test
  void anEntryExpiresOnceItsWriteIsOldEnoughReadOrNot() throws Exception {
    LoadingCache<String, String> cache =
        CacheBuilder.newBuilder().expireAfterWrite(10, TimeUnit.NANOSECONDS).ticker(ticker).build(loader);
    cache.put("a", "x");
    cache.put("b", "y");
    now = 5;
    // Rewriting b at time 5 restarts its write clock; reading a just below does not restart a's.
    cache.put("b", "z");
    assertEquals("x", cache.get("a"));
    now = 10;
    // At 10 a's write is 10 ns old and has expired, so it is loaded fresh as a1, while b, written
    // at 5, is only 5 ns old.
    assertEquals("a1", cache.get("a"));
    assertEquals("z", cache.get("b"));
    now = 15;
    // At 15 b's write at 5 is 10 ns old and has expired, leaving only a, reloaded at 10.
    assertEquals(1, cache.size());
  }

  @Test
  void anEntryExpiresOnceItsLastUseIsOldEnough() throws Exception {
    LoadingCache<String, String> cache =
        CacheBuilder.newBuilder().expireAfterAccess(10, TimeUnit.NANOSECONDS).ticker(ticker).build(loader);
    cache.get("a");
    now = 9;
    // At 9, 9 ns after the load at 0, a is still live, and this read moves its last use to 9.
    assertEquals("a1", cache.get("a"));
    now = 18;
    // At 18, 9 ns after the last use, a survives again, and its last use moves to 18.
    assertEquals("a1", cache.get("a"));
    now = 28;
    // At 28, 10 ns after the use at 18, a has expired.
    assertNull(cache.getIfPresent("a"));
  }

  @Test
  void aRefreshReplacesTheValueAndAFailedOneKeepsIt() throws Exception {
    LoadingCache<String, String> cache = CacheBuilder.newBuilder().build(loader);
    cache.get("a");
    // refresh loads again, giving a2, which replaces the cached a1.
    cache.refresh("a");
    assertEquals("a2", cache.get("a"));

    LoadingCache<String, String> failing = CacheBuilder.newBuilder().build(new CacheLoader<String, String>() {
      @Override
      public String load(String key) throws IOException {
        throw new IOException(key);
      }
    });
    failing.put("a", "kept");
    // This load throws, and the old value stays in place; the entry is not dropped.
    failing.refresh("a");
    assertEquals("kept", failing.get("a"));
  }

  @Test
  void aManualCacheLoadsThroughTheLoaderOfEachGet() throws Exception {
    Cache<String, String> cache = CacheBuilder.newBuilder().build();
    assertEquals("v", cache.get("k", () -> "v"));
    // The second loader is never called because k is already cached.
    assertEquals("v", cache.get("k", () -> "w"));
    cache.invalidate("k");
    assertNull(cache.getIfPresent("k"));
    cache.put("k", "x");
    assertEquals(1, cache.size());
  }

  @Test
  void aFailedLoadComesWrappedAndLeavesNoEntry() {
    LoadingCache<String, String> cache = CacheBuilder.newBuilder().build(loader);
    // A checked exception from load comes wrapped in ExecutionException from get, and in
    // UncheckedExecutionException from getUnchecked just below.
    ExecutionException checked = assertThrows(ExecutionException.class, () -> cache.get("failChecked"));
    assertInstanceOf(IOException.class, checked.getCause());
    assertInstanceOf(IOException.class,
        assertThrows(UncheckedExecutionException.class, () -> cache.getUnchecked("failChecked")).getCause());
    // An unchecked exception from load is wrapped in UncheckedExecutionException, even by get.
    assertInstanceOf(IllegalStateException.class,
        assertThrows(UncheckedExecutionException.class, () -> cache.get("failUnchecked")).getCause());
    assertThrows(CacheLoader.InvalidCacheLoadException.class, () -> cache.get("failNull"));
    // None of the failed loads left an entry behind.
    assertEquals(0, cache.size());
  }

  @Test
  void aGetWhileTheSameKeyLoadsWaitsForThatLoadAndFailsAsItDoes() throws Exception {
    // Counts down once per load started, so awaiting it makes sure both a and none are mid-load
    // before the second gets are submitted.
    CountDownLatch loading = new CountDownLatch(2);
    // Holds every load inside the loader until the test lets them finish.
    CountDownLatch release = new CountDownLatch(1);
    LoadingCache<String, String> cache = CacheBuilder.newBuilder().build(new CacheLoader<String, String>() {
      @Override
      public String load(String key) throws InterruptedException {
        loading.countDown();
        release.await();
        return key.equals("none") ? null : key + ++loads;
      }
    });
    ExecutorService threads = Executors.newFixedThreadPool(4);
    Future<String> first = threads.submit(() -> cache.getUnchecked("a"));
    threads.submit(() -> cache.getUnchecked("none"));
    loading.await();
    Future<String> second = threads.submit(() -> cache.getUnchecked("a"));
    Future<String> waitingForNull = threads.submit(() -> cache.getUnchecked("none"));
    // Gives the second gets time to reach the cache and wait on the loads already in flight.
    Thread.sleep(50);
    release.countDown();
    assertEquals("a1", first.get());
    assertEquals("a1", second.get());
    // Only one load of a ran; loads counts a alone because the none branch returns null before
    // ++loads is reached.
    assertEquals(1, loads);
    // The get that waited on none fails as that load did, with InvalidCacheLoadException as the
    // cause.
    ExecutionException e = assertThrows(ExecutionException.class, waitingForNull::get);
    assertInstanceOf(CacheLoader.InvalidCacheLoadException.class, e.getCause());
    threads.shutdown();
  }
}
