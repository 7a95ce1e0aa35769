/*
 * Gives the package a System.nanoTime reading, which means something only as the difference
 * between two readings.
 */
package android.media.internal.guava_common.base;

import android.media.internal.guava_common.annotations.GwtCompatible;

/** What this platform gives to the other classes of the package. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
final class Platform {
  private Platform() {}

  static long systemNanoTime() {
    return System.nanoTime();
  }
}
