/*
 * Builds interners backed by a concurrent map.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** Makes interners. */
public final class Interners {
  private Interners() {}

  /** An interner that keeps every instance it is first given, so that none is ever collected. */
  public static <E> Interner<E> newStrongInterner() {
    ConcurrentMap<E, E> map = new ConcurrentHashMap<>();
    return sample -> {
      // putIfAbsent returns the earlier equal value, or null if there was none, so the first
      // caller gets its own sample back and later equal samples get that first one; a null sample
      // throws.
      E first = map.putIfAbsent(checkNotNull(sample), sample);
      return first == null ? sample : first;
    };
  }
}
