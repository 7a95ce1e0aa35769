/*
 * A source of nanosecond readings that mean something only as differences; systemTicker hands out
 * one shared instance, and a subclass can give its own time through read.
 */
package android.media.internal.guava_common.base;

import android.media.internal.guava_common.annotations.GwtCompatible;

/** A source of time, in nanoseconds from a fixed but arbitrary point. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract class Ticker {
  private static final Ticker SYSTEM_TICKER = new Ticker$1();

  protected Ticker() {}

  public abstract long read();

  /** The ticker that reads System.nanoTime(). */
  public static Ticker systemTicker() {
    return SYSTEM_TICKER;
  }

  protected void $$robo$init() {}
}
