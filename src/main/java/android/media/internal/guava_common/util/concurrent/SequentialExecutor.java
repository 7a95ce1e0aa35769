/*
 * Serializes tasks over a shared executor. execute appends to a queue and, only when no worker is
 * outstanding, hands drain to the underlying executor; drain then takes tasks one by one until the
 * queue is empty. Both working and the queue are guarded by the queue's monitor, which is what
 * keeps a second worker from starting.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs its tasks one at a time, in the order they were given, on the threads of another executor.
 * One worker at a time drains the queue; a task that throws does not stop the ones after it.
 */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
final class SequentialExecutor implements Executor {
  private static final Logger log = Logger.getLogger(SequentialExecutor.class.getName());

  private final Executor executor;
  private final Deque<Runnable> queue = new ArrayDeque<>();
  // Guarded by queue: whether a worker is given to executor and not yet finished.
  private boolean working;

  SequentialExecutor(Executor executor) {
    this.executor = Preconditions.checkNotNull(executor);
  }

  /** Queues task; where the executor refuses the worker, task is dropped and the refusal thrown. */
  @Override
  public void execute(Runnable task) {
    Runnable submitted = new SequentialExecutor$1(this, Preconditions.checkNotNull(task));
    synchronized (queue) {
      queue.add(submitted);
      // A worker is already draining and will reach this task, so no new worker is needed.
      if (working) {
        return;
      }
      working = true;
    }
    try {
      executor.execute(this::drain);
    } catch (RuntimeException | Error e) {
      synchronized (queue) {
        working = false;
        // Searches from the tail, where this call's task was added.
        queue.removeLastOccurrence(submitted);
      }
      throw e;
    }
  }

  private void drain() {
    while (true) {
      Runnable task;
      synchronized (queue) {
        task = queue.poll();
        // Clearing working under the same lock as the empty poll means a task added afterwards
        // sees false and starts a new worker.
        if (task == null) {
          working = false;
          return;
        }
      }
      try {
        task.run();
      } catch (RuntimeException e) {
        log.log(Level.SEVERE, "Exception while executing runnable " + task, e);
      } catch (Error e) {
        synchronized (queue) {
          // An Error ends this worker; clearing working lets the next execute start a fresh one
          // for the tasks still queued.
          working = false;
        }
        throw e;
      }
    }
  }
}
