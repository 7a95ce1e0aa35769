/*
 * Gives AbstractLoadingCache a get that records each requested key and fails on the empty one,
 * then checks that getUnchecked, apply and getAll are all built on that get, that its checked
 * failure comes back as UncheckedExecutionException, and that refresh and put are unsupported.
 */
package android.media.internal.guava_common.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import android.media.internal.guava_common.collect.ImmutableMap;
import android.media.internal.guava_common.util.concurrent.UncheckedExecutionException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import org.junit.jupiter.api.Test;

class AbstractLoadingCacheTest {
  /**
   * Every key passed to get, in call order, so the tests can see which calls reached it.
   */
  private final List<String> asked = new ArrayList<>();
  private final IOException failure = new IOException();
  private final LoadingCache<String, Integer> lengths = new AbstractLoadingCache<String, Integer>() {
    @Override
    public Integer get(String key) throws ExecutionException {
      asked.add(key);
      if (key.isEmpty()) {
        // Wraps the one shared IOException so the test can check that this exact instance survives
        // as the cause.
        throw new ExecutionException(failure);
      }
      return key.length();
    }

    @Override
    public Integer getIfPresent(Object key) {
      return null;
    }
  };

  @Test
  void theOtherCallsGoThroughTheSubclasssGet() throws Exception {
    assertEquals(2, lengths.getUnchecked("ab"));
    assertEquals(3, lengths.apply("abc"));
    // The duplicate a appears once in the map, and asked shows get ran only once for it.
    assertEquals(ImmutableMap.of("a", 1, "bb", 2), lengths.getAll(List.of("a", "bb", "a")));
    assertEquals(List.of("ab", "abc", "a", "bb"), asked);
  }

  @Test
  void aFailedGetComesUncheckedAndRefreshIsNotSupported() {
    assertSame(failure, assertThrows(UncheckedExecutionException.class, () -> lengths.getUnchecked("")).getCause());
    assertThrows(UnsupportedOperationException.class, () -> lengths.refresh("a"));
    assertThrows(UnsupportedOperationException.class, () -> lengths.put("a", 1));
  }
}
