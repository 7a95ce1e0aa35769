/*
 * Adapts Callable and Runnable to AsyncCallable, so run has a single path: call the task, then
 * follow the future it returns.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtCompatible;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

import javax.annotation.CheckForNull;

/**
 * A future task: run computes its value once, from a Callable, or from an AsyncCallable whose
 * future it then follows. cancel(true) interrupts the thread that runs it.
 */
@GwtCompatible
@ElementTypesAreNonnullByDefault
class TrustedListenableFutureTask<V> extends FluentFuture.TrustedFuture<V> implements RunnableFuture<V> {
  private final AsyncCallable<V> task;
  @CheckForNull private volatile Thread runner;

  static <V> TrustedListenableFutureTask<V> create(AsyncCallable<V> callable) {
    return new TrustedListenableFutureTask<>(callable);
  }

  static <V> TrustedListenableFutureTask<V> create(Callable<V> callable) {
    // The value is wrapped in an already-done future, so setFuture in run completes this task at
    // once.
    return new TrustedListenableFutureTask<>(() -> Futures.immediateFuture(callable.call()));
  }

  static <V> TrustedListenableFutureTask<V> create(Runnable runnable, @ParametricNullness V result) {
    return create(() -> {
      runnable.run();
      return result;
    });
  }

  private TrustedListenableFutureTask(AsyncCallable<V> task) {
    this.task = task;
  }

  @Override
  public void run() {
    // A task that is already cancelled or completed, or is run a second time, does nothing.
    if (isDone()) {
      return;
    }
    runner = Thread.currentThread();
    try {
      setFuture(task.call());
    } catch (Throwable t) {
      setException(t);
    } finally {
      // Cleared even on failure, so a later cancel does not interrupt whatever this thread runs
      // next.
      runner = null;
    }
  }

  @Override
  protected void interruptTask() {
    // Read once into a local because run may clear runner between the null check and the
    // interrupt.
    Thread thread = runner;
    if (thread != null) {
      thread.interrupt();
    }
  }
}
