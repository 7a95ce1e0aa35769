/*
 * Callback for Futures.addCallback, which calls exactly one of its two methods once the future is
 * done, on the executor given there.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtCompatible;

/** Receives the result of a future: its value, or the failure that ended it. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public interface FutureCallback<V> {
  void onSuccess(@ParametricNullness V result);

  /** Gets the cause of the future's failure, or a CancellationException if it was cancelled. */
  void onFailure(Throwable t);
}
