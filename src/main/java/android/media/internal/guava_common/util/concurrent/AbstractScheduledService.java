/*
 * Repeats a subclass's runOneIteration between startUp and shutDown. A ServiceDelegate, to which
 * every Service method forwards, keeps the lifecycle. doStart obtains the executor from executor()
 * and submits a start task. doStop cancels runningTask and submits a stop task to the same
 * executor. Each iteration holds the delegate's lock and checks runningTask first, so iterations
 * never overlap and any that run after cancellation return at once. Scheduler picks either
 * fixed-rate or fixed-delay timing.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

/**
 * A Service that runs runOneIteration again and again on the schedule that scheduler gives, between
 * startUp and shutDown. An iteration that throws makes the service fail.
 */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public abstract class AbstractScheduledService implements Service {
  private static final Logger logger = Logger.getLogger(AbstractScheduledService.class.getName());

  final AbstractService delegate = new ServiceDelegate(this);

  protected AbstractScheduledService() {}

  protected abstract void runOneIteration() throws Exception;

  protected void startUp() throws Exception {}

  protected void shutDown() throws Exception {}

  protected abstract Scheduler scheduler();

  /**
   * Runs startUp, the iterations and shutDown. By default a single thread of its own, which is shut
   * down once the service has terminated or failed.
   */
  protected ScheduledExecutorService executor() {
    // Threads come from MoreExecutors.newThread named by serviceName(). An overriding method gets
    // no shutdown listener, so it must stop its own executor.
    ScheduledExecutorService executor =
        Executors.newSingleThreadScheduledExecutor(task -> MoreExecutors.newThread(serviceName(), task));
    // Added from doStart, while the service is STARTING. The direct executor runs shutdown on the
    // thread that dispatches TERMINATED or FAILED.
    addListener(new Listener() {
      @Override
      public void terminated(State from) {
        executor.shutdown();
      }

      @Override
      public void failed(State from, Throwable failure) {
        executor.shutdown();
      }
    }, MoreExecutors.directExecutor());
    return executor;
  }

  protected String serviceName() {
    return getClass().getSimpleName();
  }

  @Override
  public String toString() {
    return serviceName() + " [" + state() + "]";
  }

  @Override
  public final boolean isRunning() {
    return delegate.isRunning();
  }

  @Override
  public final State state() {
    return delegate.state();
  }

  @Override
  public final void addListener(Listener listener, Executor executor) {
    delegate.addListener(listener, executor);
  }

  @Override
  public final Throwable failureCause() {
    return delegate.failureCause();
  }

  @CanIgnoreReturnValue
  @Override
  public final Service startAsync() {
    delegate.startAsync();
    return this;
  }

  @CanIgnoreReturnValue
  @Override
  public final Service stopAsync() {
    delegate.stopAsync();
    return this;
  }

  @Override
  public final void awaitRunning() {
    delegate.awaitRunning();
  }

  @Override
  public final void awaitTerminated() {
    delegate.awaitTerminated();
  }

  /** When the iterations run: at a fixed rate, or with a fixed delay between them. */
  public abstract static class Scheduler {
    /**
     * Fixed delay counts from the end of each run. With initialDelay 0, delay 5 s and 2 s runs,
     * runs start at 0, 7 and 14 s.
     */
    public static Scheduler newFixedDelaySchedule(long initialDelay, long delay, TimeUnit unit) {
      return new Scheduler() {
        @Override
        Future<?> schedule(AbstractService service, ScheduledExecutorService executor, Runnable task) {
          return executor.scheduleWithFixedDelay(task, initialDelay, delay, unit);
        }
      };
    }

    /**
     * Fixed rate is due at initialDelay plus n times period, for example 0, 5 and 10 s for a 5 s
     * period. A run that overruns delays the next one instead of overlapping it.
     */
    public static Scheduler newFixedRateSchedule(long initialDelay, long period, TimeUnit unit) {
      return new Scheduler() {
        @Override
        Future<?> schedule(AbstractService service, ScheduledExecutorService executor, Runnable task) {
          return executor.scheduleAtFixedRate(task, initialDelay, period, unit);
        }
      };
    }

    /**
     * Returns the handle that the delegate keeps as runningTask and cancels to stop the
     * iterations.
     */
    abstract Future<?> schedule(AbstractService service, ScheduledExecutorService executor, Runnable task);

    /**
     * Private, so only the two factories here create schedules.
     */
    private Scheduler() {}
  }

  /** The lifecycle behind an AbstractScheduledService; this$0 is the service it runs. */
  static final class ServiceDelegate extends AbstractService {
    final AbstractScheduledService this$0;
    /**
     * Held for a whole iteration, including the shutDown that follows a failed one.
     */
    final ReentrantLock lock = new ReentrantLock();
    /**
     * Bound once, so every schedule runs this same Runnable.
     */
    final Runnable task = this::runOneIteration;
    /**
     * volatile because executor threads and threads calling stopAsync both read these.
     */
    @CheckForNull volatile ScheduledExecutorService executorService;
    @CheckForNull volatile Future<?> runningTask;

    ServiceDelegate(AbstractScheduledService service) {
      this$0 = service;
    }

    @Override
    protected void doStart() {
      executorService = this$0.executor();
      MoreExecutors.renamingDecorator(executorService, new AbstractScheduledService$ServiceDelegate$1(this))
          .execute(new AbstractScheduledService$ServiceDelegate$2(this));
    }

    @Override
    protected void doStop() {
      // cancel(false) lets an iteration in progress finish. The lock and the isCancelled check
      // then stop any that was already queued.
      runningTask.cancel(false);
      MoreExecutors.renamingDecorator(executorService, new AbstractScheduledService$ServiceDelegate$1(this))
          .execute(new AbstractScheduledService$ServiceDelegate$3(this));
    }

    @Override
    public String toString() {
      return this$0.toString();
    }

    /** One iteration; where it throws, the service shuts down and fails, and no more are run. */
    private void runOneIteration() {
      lock.lock();
      try {
        // Checked under the lock, so an iteration that was waiting while the task was cancelled
        // returns without running.
        if (runningTask.isCancelled()) {
          return;
        }
        this$0.runOneIteration();
      } catch (Throwable t) {
        // On a failed iteration, shutDown is tried and its own exception only logged. The service
        // then fails with the iteration's exception, and the schedule is cancelled before the lock
        // is released.
        try {
          this$0.shutDown();
        } catch (Exception ignored) {
          logger.log(Level.WARNING, "Error while attempting to shut down the service after failure.", ignored);
        }
        notifyFailed(t);
        runningTask.cancel(false);
      } finally {
        lock.unlock();
      }
    }
  }
}
