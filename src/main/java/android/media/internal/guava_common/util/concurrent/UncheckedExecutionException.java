/*
 * Wraps a computation's unchecked failure as its cause, which may be null, so it can be rethrown
 * without a throws clause.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtCompatible;

import javax.annotation.CheckForNull;

/** An unchecked exception thrown where a computation failed with an unchecked exception. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public class UncheckedExecutionException extends RuntimeException {
  private static final long serialVersionUID = 0;

  public UncheckedExecutionException(@CheckForNull Throwable cause) {
    super(cause);
  }
}
