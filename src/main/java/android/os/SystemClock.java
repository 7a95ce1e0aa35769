/*
 * Measures time from a nanoTime reading taken when the class first loads.
 */
package android.os;

/** The clocks that the framework times things by. */
public final class SystemClock {
  private static final long START = System.nanoTime();

  private SystemClock() {}

  /** Milliseconds since this process started, not counting any time the clock was changed. */
  public static long uptimeMillis() {
    // Integer division truncates, so 2,500,000 ns elapsed gives 2 ms.
    return (System.nanoTime() - START) / 1_000_000L;
  }
}
