/*
 * Maps one input to a ListenableFuture of the output, so the mapping may itself run asynchronously
 * or throw.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtCompatible;

/** Transforms a value into a future of another value. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
@FunctionalInterface
public interface AsyncFunction<I, O> {
  ListenableFuture<O> apply(@ParametricNullness I input) throws Exception;
}
