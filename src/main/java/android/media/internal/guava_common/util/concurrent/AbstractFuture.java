/*
 * Holds one outcome of asynchronous work, which is a value, a failure or a cancellation, and
 * publishes it to blocked readers and to listeners. The instance's monitor guards every field. The
 * set methods and cancel first claim the outcome by turning completing true, and complete then
 * turns done true, wakes waiting get calls with notifyAll and runs the saved listeners outside the
 * lock. setFuture only claims the outcome: done waits until the other future's listener copies its
 * result in copyFrom. A listener added after done runs at once on the thread that adds it.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtCompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

/**
 * A future that a subclass completes once, by set, setException, setFuture or cancel. Listeners
 * run on their executors when it is done; get blocks until then.
 */
@GwtCompatible(emulated = true)
@ElementTypesAreNonnullByDefault
public abstract class AbstractFuture<V> implements ListenableFuture<V> {
  private static final Logger log = Logger.getLogger(AbstractFuture.class.getName());

  /** A future of this package that only set, setException, setFuture and cancel complete. */
  interface Trusted<V> extends ListenableFuture<V> {}

  /**
   * Turned true only in complete. Once it is true, no method writes value, failure or cancelled
   * again, because each writer returns early on done or completing.
   */
  private boolean done;
  // True once a result was chosen: the future is done, or waits for the one given to setFuture.
  private boolean completing;
  @CheckForNull private V value;
  @CheckForNull private Throwable failure;
  private boolean cancelled;
  private boolean interrupted;
  @CheckForNull private ListenableFuture<? extends V> pending;
  /**
   * Wrapped listeners that wait for completion. complete swaps this for null, so it is added to
   * only under the lock after seeing done false.
   */
  private List<Runnable> listeners = new ArrayList<>();

  protected AbstractFuture() {}

  /** The host's per-instance hook; a loaded subclass overrides it to take its data. */
  protected void $$robo$init() {}

  public Object $$robo$getData() {
    return null;
  }

  @CanIgnoreReturnValue
  @Override
  @ParametricNullness
  public V get() throws InterruptedException, ExecutionException {
    synchronized (this) {
      // Loops because wait may return without a notifyAll. An interrupt while waiting leaves here
      // as InterruptedException.
      while (!done) {
        wait();
      }
    }
    return doneValue();
  }

  @CanIgnoreReturnValue
  @Override
  @ParametricNullness
  public V get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    // The deadline is fixed once, so each wake-up waits only for the time left. For example, a 2 s
    // timeout woken after 1.5 s waits at most 0.5 s more.
    long deadline = System.nanoTime() + unit.toNanos(timeout);
    synchronized (this) {
      while (!done) {
        long left = deadline - System.nanoTime();
        if (left <= 0) {
          throw new TimeoutException("Waited " + timeout + " " + unit + " for " + this);
        }
        TimeUnit.NANOSECONDS.timedWait(this, left);
      }
    }
    return doneValue();
  }

  /**
   * Read outside the lock after done was seen true under it. Cancellation wins over failure, and a
   * null value is returned as it is.
   */
  private V doneValue() throws ExecutionException {
    if (cancelled) {
      throw new CancellationException("Task was cancelled.");
    }
    if (failure != null) {
      throw new ExecutionException(failure);
    }
    return value;
  }

  @Override
  public synchronized boolean isDone() {
    return done;
  }

  @Override
  public synchronized boolean isCancelled() {
    return cancelled;
  }

  /** Cancels this future, and the one that it waits for, unless it is done already. */
  @CanIgnoreReturnValue
  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    ListenableFuture<? extends V> awaited;
    synchronized (this) {
      // Refuses when done, or when set or setException has claimed the outcome but complete has
      // not run yet. A setFuture still waiting, with pending not null, can be cancelled.
      if (done || (completing && pending == null)) {
        return false;
      }
      // Captured under the lock because complete clears pending. The awaited future is cancelled
      // only after this one completes, so its listener's copyFrom then returns early on done.
      awaited = pending;
      completing = true;
      cancelled = true;
      interrupted = mayInterruptIfRunning;
    }
    // interruptTask runs before complete, so get callers and listeners see the future done only
    // after the subclass has had its chance to interrupt.
    if (mayInterruptIfRunning) {
      interruptTask();
    }
    complete();
    if (awaited != null) {
      awaited.cancel(mayInterruptIfRunning);
    }
    return true;
  }

  /** Runs when cancel(true) succeeds; a subclass interrupts its work here. */
  protected void interruptTask() {}

  /** Whether this future was cancelled with mayInterruptIfRunning set. */
  protected final synchronized boolean wasInterrupted() {
    return interrupted;
  }

  @Override
  public void addListener(Runnable listener, Executor executor) {
    // Every listener goes through execute, so an executor that throws is logged instead of failing
    // addListener or complete.
    Runnable run = () -> execute(listener, executor);
    synchronized (this) {
      if (!done) {
        listeners.add(run);
        return;
      }
    }
    // Reached only when already done. The listener is handed to its executor outside the lock.
    run.run();
  }

  @CanIgnoreReturnValue
  protected boolean set(@ParametricNullness V value) {
    synchronized (this) {
      // The test is completing, not done, so a value cannot replace an outcome that is already
      // claimed, including one that is waiting on setFuture.
      if (completing) {
        return false;
      }
      completing = true;
      this.value = value;
    }
    return complete();
  }

  @CanIgnoreReturnValue
  protected boolean setException(Throwable throwable) {
    // Checked before locking, so a null argument leaves the future unclaimed.
    if (throwable == null) {
      throw new NullPointerException();
    }
    synchronized (this) {
      if (completing) {
        return false;
      }
      completing = true;
      failure = throwable;
    }
    return complete();
  }

  /** Completes this future as the given one completes; cancelling this one cancels that one. */
  @CanIgnoreReturnValue
  protected boolean setFuture(ListenableFuture<? extends V> future) {
    if (future == null) {
      throw new NullPointerException();
    }
    synchronized (this) {
      if (completing) {
        return false;
      }
      completing = true;
      pending = future;
    }
    // The direct executor runs copyFrom on whichever thread completes future, or here at once if
    // it is done already. The method returns true even while this future is still pending.
    future.addListener(() -> copyFrom(future), MoreExecutors.directExecutor());
    return true;
  }

  /**
   * Returns early when cancel has already completed this future. A cancelled source cancels this
   * one with interrupted left false. An ExecutionException is unwrapped to its cause, and anything
   * else that getDone throws becomes the failure itself.
   */
  private void copyFrom(ListenableFuture<? extends V> future) {
    synchronized (this) {
      if (done) {
        return;
      }
      if (future.isCancelled()) {
        cancelled = true;
      } else {
        try {
          value = Futures.getDone(future);
        } catch (ExecutionException e) {
          failure = e.getCause();
        } catch (Throwable t) {
          failure = t;
        }
      }
    }
    complete();
  }

  /**
   * The only place where done turns true; a second call returns false. Nulling listeners under the
   * lock sends later addListener calls down the run-now path. The captured list then runs outside
   * the lock, in the order the listeners were added.
   */
  private boolean complete() {
    List<Runnable> toRun;
    synchronized (this) {
      if (done) {
        return false;
      }
      done = true;
      // Also set here so that a future completed by cancel or copyFrom refuses later set,
      // setException and setFuture calls.
      completing = true;
      pending = null;
      toRun = listeners;
      listeners = null;
      notifyAll();
    }
    for (Runnable listener : toRun) {
      listener.run();
    }
    return true;
  }

  /**
   * Only a RuntimeException from the executor is caught, and it is logged at SEVERE, so one
   * failing executor does not stop complete from running the rest.
   */
  private static void execute(Runnable listener, Executor executor) {
    try {
      executor.execute(listener);
    } catch (RuntimeException e) {
      log.log(Level.SEVERE, "RuntimeException while executing runnable " + listener + " with executor " + executor, e);
    }
  }
}
