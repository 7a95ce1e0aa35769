/*
 * Chains tasks so each starts only after the completion future of the submission before it is
 * done, with each submission swapping itself in as the new last future. submit adapts a Callable
 * and goes through submitAsync. Each task gets its own TaskNonReentrantExecutor, whose run state
 * records whether cancellation or start came first. A per-thread deque, shared by all of a
 * sequencer's executors, makes a task that becomes ready inside another run after it rather than
 * nested within it.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs the tasks given to it one after another: each starts only once the one submitted before it
 * is done, whatever executors they run on. A task whose future is cancelled before it starts never
 * runs, and the next one goes ahead.
 */
@ElementTypesAreNonnullByDefault
public final class ExecutionSequencer {
  // Done once every task submitted so far is done.
  private final AtomicReference<ListenableFuture<?>> last =
      new AtomicReference<>(Futures.immediateFuture(null));
  // Set on a thread while it runs a task of this sequencer: the tasks that became ready meanwhile.
  private final ThreadLocal<Deque<Runnable>> readyWhileRunning = new ThreadLocal<>();

  private ExecutionSequencer() {}

  public static ExecutionSequencer create() {
    return new ExecutionSequencer();
  }

  public <T> ListenableFuture<T> submit(Callable<T> callable, Executor executor) {
    Preconditions.checkNotNull(callable);
    return submitAsync(new ExecutionSequencer$1(this, callable), executor);
  }

  public <T> ListenableFuture<T> submitAsync(AsyncCallable<T> callable, Executor executor) {
    Preconditions.checkNotNull(callable);
    TaskNonReentrantExecutor taskExecutor = new TaskNonReentrantExecutor(executor);
    AsyncCallable<T> task = new ExecutionSequencer$2(this, taskExecutor, callable);
    SettableFuture<T> result = SettableFuture.create();
    SettableFuture<Object> finished = SettableFuture.create();
    // getAndSet gives two concurrent submissions distinct predecessors, so the chain never forks.
    // The next task waits on finished, which completes only when this task's own future does or
    // the executor refuses it.
    ListenableFuture<?> previous = last.getAndSet(finished);
    // Cancelling result before the start marks the executor CANCELLED; once STARTED, the
    // compareAndSet fails and the state stays.
    result.addListener(() -> {
      if (result.isCancelled()) {
        taskExecutor.trySetCancelled();
      }
    }, MoreExecutors.directExecutor());
    Runnable run = () -> {
      ListenableFuture<T> taskFuture;
      try {
        // A null future from the task counts as a failure, because checkNotNull throws and the
        // catch turns that into a failed future.
        taskFuture = Preconditions.checkNotNull(task.call());
      } catch (Throwable t) {
        taskFuture = Futures.immediateFailedFuture(t);
      }
      result.setFuture(taskFuture);
      taskFuture.addListener(() -> finished.set(null), MoreExecutors.directExecutor());
    };
    // Registered last, because previous may already be done, and then this listener runs at once
    // on the calling thread.
    previous.addListener(() -> {
      try {
        taskExecutor.execute(run);
      } catch (RejectedExecutionException e) {
        // A refused task fails result and still releases finished; otherwise every later task
        // would wait forever.
        result.setException(e);
        finished.set(null);
      }
    }, MoreExecutors.directExecutor());
    return result;
  }

  /**
   * Runs one task on its executor, and tells whether it started before it was cancelled. A task
   * that becomes ready on a thread already running a task of the sequencer runs once that returns.
   */
  final class TaskNonReentrantExecutor implements Executor {
    private enum RunState { NOT_RUN, CANCELLED, STARTED }

    private final Executor delegate;
    private final AtomicReference<RunState> state = new AtomicReference<>(RunState.NOT_RUN);

    TaskNonReentrantExecutor(Executor delegate) {
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override
    public void execute(Runnable task) {
      delegate.execute(() -> {
        // The deque is present only while this thread is inside a task of this sequencer. Adding
        // the task to it defers the task until that one returns, instead of nesting it on the
        // stack, as a direct executor would when finished.set fires the next listener.
        Deque<Runnable> ready = readyWhileRunning.get();
        if (ready != null) {
          ready.add(task);
          return;
        }
        ready = new ArrayDeque<>();
        readyWhileRunning.set(ready);
        try {
          for (Runnable next = task; next != null; next = ready.poll()) {
            next.run();
          }
        } finally {
          // Removed even when a task throws, so a pooled thread reused later is not taken to be
          // inside a running task.
          readyWhileRunning.remove();
        }
      });
    }

    boolean trySetStarted() {
      return state.compareAndSet(RunState.NOT_RUN, RunState.STARTED);
    }

    void trySetCancelled() {
      state.compareAndSet(RunState.NOT_RUN, RunState.CANCELLED);
    }
  }
}
