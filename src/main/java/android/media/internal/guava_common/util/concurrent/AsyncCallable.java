/*
 * Supplies work whose result arrives as a ListenableFuture, so call may return before the work
 * ends, or throw instead.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtCompatible;

/** Computes a value as a future, so that the work may itself run asynchronously. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
@FunctionalInterface
public interface AsyncCallable<V> {
  ListenableFuture<V> call() throws Exception;
}
