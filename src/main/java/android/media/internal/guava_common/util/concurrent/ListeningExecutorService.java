/*
 * Narrows the return types of ExecutorService's three submit methods to ListenableFuture, so
 * callers can attach listeners to a result without casting; every other ExecutorService method is
 * inherited unchanged.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/** An ExecutorService whose submit methods return ListenableFutures. */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public interface ListeningExecutorService extends ExecutorService {
  @Override
  <T> ListenableFuture<T> submit(Callable<T> task);

  @Override
  ListenableFuture<?> submit(Runnable task);

  @Override
  <T> ListenableFuture<T> submit(Runnable task, @ParametricNullness T result);
}
