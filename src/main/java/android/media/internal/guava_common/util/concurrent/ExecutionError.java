/*
 * Unchecked wrapper that FuturesGetChecked throws when a future's computation ended in an Error.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtCompatible;

import javax.annotation.CheckForNull;

/** An error thrown where a computation failed with an Error. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public class ExecutionError extends Error {
  private static final long serialVersionUID = 0;

  /**
   * The message becomes the cause's toString, or null where the cause is null.
   */
  public ExecutionError(@CheckForNull Error cause) {
    super(cause);
  }
}
