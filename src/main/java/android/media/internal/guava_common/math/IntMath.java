/*
 * Static int arithmetic.
 */
package android.media.internal.guava_common.math;

import android.media.internal.guava_common.annotations.GwtCompatible;

/** Arithmetic on ints. */
@GwtCompatible
public final class IntMath {
  private IntMath() {}

  /** a + b, or the int bound that the sum would pass. */
  public static int saturatedAdd(int a, int b) {
    // Adding in long cannot overflow: MAX_VALUE + 1 is 2147483648L, which is then clamped to
    // MAX_VALUE.
    long sum = (long) a + b;
    return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, sum));
  }
}
