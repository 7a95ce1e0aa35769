/*
 * Static helpers that build results on SettableFuture: each derived future is completed from a
 * listener on its input. Most also cancel their input when they are cancelled, through
 * propagateCancellation. Listeners that run user code go through rejectionPropagating, so an
 * executor that refuses them fails the output instead of leaving it pending. The sync variants
 * wrap their function's value in an immediate future and reuse the async path. FutureCombiner
 * counts its inputs down and then runs one combining task.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtCompatible;
import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.base.Function;
import android.media.internal.guava_common.base.Preconditions;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Creates, transforms, combines and reads futures. */
@GwtCompatible(emulated = true)
@ElementTypesAreNonnullByDefault
public final class Futures {
  private Futures() {}

  public static <V> ListenableFuture<V> immediateFuture(@ParametricNullness V value) {
    SettableFuture<V> future = SettableFuture.create();
    future.set(value);
    return future;
  }

  public static <V> ListenableFuture<V> immediateFailedFuture(Throwable throwable) {
    SettableFuture<V> future = SettableFuture.create();
    future.setException(throwable);
    return future;
  }

  public static <V> ListenableFuture<V> immediateCancelledFuture() {
    SettableFuture<V> future = SettableFuture.create();
    future.cancel(false);
    return future;
  }

  /** The input's value passed through function, which runs on executor once the input is done. */
  public static <I, O> ListenableFuture<O> transform(
      ListenableFuture<I> input, Function<? super I, ? extends O> function, Executor executor) {
    // Example: input done with 3 and function x -> x + 1 gives immediateFuture(4), which setFuture
    // passes on to the output.
    return transformAsync(input, value -> immediateFuture(function.apply(value)), executor);
  }

  public static <I, O> ListenableFuture<O> transformAsync(
      ListenableFuture<I> input, AsyncFunction<? super I, ? extends O> function, Executor executor) {
    SettableFuture<O> output = SettableFuture.create();
    input.addListener(() -> {
      I value;
      try {
        // This runs only after input is done, so getDone never waits. The input's failure cause
        // becomes the output's, and its cancellation cancels the output.
        value = getDone(input);
      } catch (ExecutionException e) {
        output.setException(e.getCause());
        return;
      } catch (CancellationException e) {
        output.cancel(false);
        return;
      }
      try {
        output.setFuture(function.apply(value));
      } catch (Throwable t) {
        // A function that throws fails the output rather than letting the exception escape into
        // the executor.
        output.setException(t);
      }
    }, rejectionPropagating(executor, output));
    // Cancelling output cancels input, with the same interrupt choice carried over through
    // wasInterrupted.
    propagateCancellation(output, input);
    return output;
  }

  /** The input's value, or where it fails with exceptionType, the fallback's value for it. */
  public static <V, X extends Throwable> ListenableFuture<V> catching(
      ListenableFuture<? extends V> input, Class<X> exceptionType,
      Function<? super X, ? extends V> fallback, Executor executor) {
    return catchingAsync(input, exceptionType, e -> immediateFuture(fallback.apply(e)), executor);
  }

  public static <V, X extends Throwable> ListenableFuture<V> catchingAsync(
      ListenableFuture<? extends V> input, Class<X> exceptionType,
      AsyncFunction<? super X, ? extends V> fallback, Executor executor) {
    SettableFuture<V> output = SettableFuture.create();
    input.addListener(() -> {
      Throwable failure;
      try {
        output.set(getDone(input));
        return;
      } catch (ExecutionException e) {
        failure = e.getCause();
      } catch (CancellationException e) {
        // A cancellation counts as a failure here, so an exceptionType of CancellationException
        // lets fallback replace it.
        failure = e;
      }
      if (!exceptionType.isInstance(failure)) {
        // Not matched: copy reproduces the input's outcome, failure or cancellation, unchanged.
        copy(input, output);
        return;
      }
      try {
        // Example: input fails with IOException and exceptionType is IOException, so the
        // fallback's future for it completes the output.
        output.setFuture(fallback.apply(exceptionType.cast(failure)));
      } catch (Throwable t) {
        output.setException(t);
      }
    }, rejectionPropagating(executor, output));
    propagateCancellation(output, input);
    return output;
  }

  /** The input's result, or a TimeoutException where it takes longer; then the input is cancelled. */
  @GwtIncompatible
  public static <V> ListenableFuture<V> withTimeout(
      ListenableFuture<V> input, long time, TimeUnit unit, ScheduledExecutorService scheduledExecutor) {
    SettableFuture<V> output = SettableFuture.create();
    AtomicBoolean timedOut = new AtomicBoolean();
    ScheduledFuture<?> timer = scheduledExecutor.schedule(() -> {
      // timedOut is set before input.cancel, so the input listener that this cancel fires skips
      // copying the cancellation, and output then fails with TimeoutException instead.
      if (!output.isDone() && timedOut.compareAndSet(false, true)) {
        input.cancel(true);
        output.setException(new TimeoutException("Future timed out: " + input));
      }
    }, time, unit);
    input.addListener(() -> {
      // Once the timer has won, the input's result is ignored.
      if (!timedOut.get()) {
        copy(input, output);
      }
    }, MoreExecutors.directExecutor());
    // However output completes, the pending timer is cancelled so that it cannot fire later.
    output.addListener(() -> timer.cancel(false), MoreExecutors.directExecutor());
    propagateCancellation(output, input);
    return output;
  }

  public static <V> void addCallback(
      ListenableFuture<V> future, FutureCallback<? super V> callback, Executor executor) {
    Preconditions.checkNotNull(callback);
    future.addListener(() -> {
      V value;
      try {
        // For a cancelled future getDone throws CancellationException, which the RuntimeException
        // catch turns into onFailure.
        value = getDone(future);
      } catch (ExecutionException e) {
        callback.onFailure(e.getCause());
        return;
      } catch (RuntimeException | Error e) {
        callback.onFailure(e);
        return;
      }
      // This call sits outside the try, so an exception from onSuccess never reaches onFailure and
      // only one of the two is called.
      callback.onSuccess(value);
    }, executor);
  }

  /** A view of input whose get applies function to the input's value, on each call. */
  @GwtIncompatible
  public static <I, O> Future<O> lazyTransform(Future<I> input, Function<? super I, ? extends O> function) {
    Preconditions.checkNotNull(input);
    Preconditions.checkNotNull(function);
    return new Futures$2(input, function);
  }

  /** The value of a future that is done, without waiting; IllegalStateException where it is not. */
  @CanIgnoreReturnValue
  @ParametricNullness
  public static <V> V getDone(Future<V> future) throws ExecutionException {
    Preconditions.checkState(future.isDone(), "Future was expected to be done: " + future);
    boolean interrupted = false;
    try {
      while (true) {
        try {
          return future.get();
        } catch (InterruptedException e) {
          // The future is done, so get returns without blocking. An interrupt only causes a retry,
          // and finally restores the flag so callers still see it.
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /** The future's value, or its failure as an exceptionClass; see FuturesGetChecked. */
  @CanIgnoreReturnValue
  @GwtIncompatible
  @ParametricNullness
  public static <V, X extends Exception> V getChecked(Future<V> future, Class<X> exceptionClass) throws X {
    return FuturesGetChecked.getChecked(future, exceptionClass);
  }

  /** Combines futures that may fail: the combiner runs once all are done. */
  public static <V> FutureCombiner<V> whenAllComplete(Iterable<? extends ListenableFuture<? extends V>> futures) {
    return new FutureCombiner<>(false, futures);
  }

  /** Combines futures that must succeed: the result fails as soon as one of them fails. */
  public static <V> FutureCombiner<V> whenAllSucceed(Iterable<? extends ListenableFuture<? extends V>> futures) {
    return new FutureCombiner<>(true, futures);
  }

  /** Runs a combining task once its futures are done. */
  @GwtCompatible
  public static final class FutureCombiner<V> {
    private final boolean allMustSucceed;
    private final List<ListenableFuture<? extends V>> futures = new ArrayList<>();

    private FutureCombiner(boolean allMustSucceed, Iterable<? extends ListenableFuture<? extends V>> futures) {
      this.allMustSucceed = allMustSucceed;
      for (ListenableFuture<? extends V> future : futures) {
        this.futures.add(Preconditions.checkNotNull(future));
      }
    }

    public <C> ListenableFuture<C> callAsync(AsyncCallable<C> combiner, Executor executor) {
      return whenDone(TrustedListenableFutureTask.create(combiner), executor);
    }

    public <C> ListenableFuture<C> call(Callable<C> combiner, Executor executor) {
      return whenDone(TrustedListenableFutureTask.create(combiner), executor);
    }

    private <C> ListenableFuture<C> whenDone(TrustedListenableFutureTask<C> task, Executor executor) {
      // One extra count stands for registration, and the countDown.run after the loop releases it.
      // The task cannot start while listeners are still being added, even when every input is
      // already done. Example: two inputs give 3, each done input takes one, and the final call
      // takes the last. With no inputs the count is 1, and the task starts right there.
      AtomicInteger remaining = new AtomicInteger(futures.size() + 1);
      Runnable countDown = () -> {
        // The isDone check skips running a task that an input's failure or cancellation has
        // already completed.
        if (remaining.decrementAndGet() == 0 && !task.isDone()) {
          rejectionPropagating(executor, task).execute(task);
        }
      };
      for (ListenableFuture<? extends V> future : futures) {
        future.addListener(() -> {
          // Only in whenAllSucceed mode does a cancelled or failed input complete the task early;
          // the countdown runs either way.
          if (allMustSucceed && future.isCancelled()) {
            task.cancel(false);
          } else if (allMustSucceed) {
            try {
              getDone(future);
            } catch (ExecutionException e) {
              task.setException(e.getCause());
            }
          }
          countDown.run();
        }, MoreExecutors.directExecutor());
      }
      countDown.run();
      return task;
    }
  }

  /**
   * from must be done. A cancellation of from cancels to without interruption.
   */
  private static <V> void copy(ListenableFuture<? extends V> from, SettableFuture<V> to) {
    try {
      to.set(getDone(from));
    } catch (ExecutionException e) {
      to.setException(e.getCause());
    } catch (CancellationException e) {
      to.cancel(false);
    }
  }

  private static void propagateCancellation(AbstractFuture<?> output, Future<?> input) {
    output.addListener(() -> {
      if (output.isCancelled()) {
        // wasInterrupted is true where output was cancelled with mayInterruptIfRunning true, so
        // the interrupt request carries over.
        input.cancel(output.wasInterrupted());
      }
    }, MoreExecutors.directExecutor());
  }

  /** Runs tasks on executor; where it refuses one, the output fails with that refusal. */
  private static Executor rejectionPropagating(Executor executor, AbstractFuture<?> output) {
    return task -> {
      try {
        executor.execute(task);
      } catch (RejectedExecutionException e) {
        // Without this, the refused listener would never run and output would stay pending
        // forever.
        output.setException(e);
      }
    };
  }
}
