/*
 * Drives a service through its states. startAsync moves NEW to STARTING, notifyStarted moves to
 * RUNNING, stopAsync moves RUNNING to STOPPING or NEW straight to TERMINATED, notifyStopped ends
 * in TERMINATED, and notifyFailed reaches FAILED from any active state. Every change happens in
 * moveTo under the instance's monitor, which also queues the listener event and wakes waiting
 * threads. dispatch and the subclass hooks doStart and doStop run after the lock is released, and
 * anything the hooks throw is turned into notifyFailed.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.base.Preconditions;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Executor;

import javax.annotation.CheckForNull;

/**
 * A Service whose subclass starts and stops it in doStart and doStop, and reports back through
 * notifyStarted, notifyStopped and notifyFailed. Listeners hear of each change in order.
 */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public abstract class AbstractService implements Service {
  /**
   * Filled by moveTo under the lock and drained by dispatch outside it.
   */
  private final ListenerCallQueue<Listener> listeners = new ListenerCallQueue<>();
  // Guarded by this, as are the two fields after it.
  private State state = State.NEW;
  // stopAsync came while STARTING: the service stops as soon as it has started.
  private boolean stopWhenStarted;
  /**
   * Set only by notifyFailed. failureCause returns it, and the await errors attach it as their
   * cause.
   */
  @CheckForNull private Throwable failure;

  protected AbstractService() {}

  /** The host's per-instance hook; a loaded subclass overrides it to take its data. */
  protected void $$robo$init() {}

  public Object $$robo$getData() {
    return null;
  }

  /** Starts the service; it calls notifyStarted once it runs, or notifyFailed. */
  protected abstract void doStart();

  /** Stops the service; it calls notifyStopped once it has stopped, or notifyFailed. */
  protected abstract void doStop();

  @CanIgnoreReturnValue
  @Override
  public final Service startAsync() {
    synchronized (this) {
      // Only a NEW service starts, so a second call, or a call after stopAsync on a NEW service,
      // throws.
      if (state != State.NEW) {
        throw new IllegalStateException("Service " + this + " has already been started");
      }
      moveTo(State.STARTING, Listener::starting);
    }
    // Sends starting before doStart runs. A throw from doStart becomes FAILED rather than reaching
    // the caller.
    listeners.dispatch();
    try {
      doStart();
    } catch (Throwable t) {
      notifyFailed(t);
    }
    return this;
  }

  @CanIgnoreReturnValue
  @Override
  public final Service stopAsync() {
    boolean stop = false;
    synchronized (this) {
      // From NEW the service ends at once and doStart never runs. From STARTING the stop waits for
      // notifyStarted. STOPPING, TERMINATED and FAILED ignore the call.
      if (state == State.NEW) {
        moveTo(State.TERMINATED, listener -> listener.terminated(State.NEW));
      } else if (state == State.STARTING) {
        stopWhenStarted = true;
      } else if (state == State.RUNNING) {
        moveTo(State.STOPPING, listener -> listener.stopping(State.RUNNING));
        stop = true;
      }
    }
    listeners.dispatch();
    if (stop) {
      stopNow();
    }
    return this;
  }

  protected final void notifyStarted() {
    boolean stop;
    synchronized (this) {
      if (state != State.STARTING) {
        throw new IllegalStateException("Cannot notifyStarted() when the service is " + state);
      }
      moveTo(State.RUNNING, Listener::running);
      // A stop requested during STARTING queues both running and stopping in one locked step, so
      // no thread sees RUNNING without the stop already under way.
      stop = stopWhenStarted;
      if (stop) {
        moveTo(State.STOPPING, listener -> listener.stopping(State.RUNNING));
      }
    }
    listeners.dispatch();
    if (stop) {
      stopNow();
    }
  }

  protected final void notifyStopped() {
    synchronized (this) {
      State from = state;
      // Allowed from STARTING too, so a service may stop without ever running.
      if (from != State.STARTING && from != State.RUNNING && from != State.STOPPING) {
        throw new IllegalStateException("Cannot notifyStopped() when the service is " + from);
      }
      moveTo(State.TERMINATED, listener -> listener.terminated(from));
    }
    listeners.dispatch();
  }

  protected final void notifyFailed(Throwable cause) {
    Preconditions.checkNotNull(cause);
    synchronized (this) {
      State from = state;
      // Failing from NEW or TERMINATED throws with the cause attached. A second failure is
      // ignored, so the first cause is kept.
      if (from == State.NEW || from == State.TERMINATED) {
        throw new IllegalStateException("Failed while in state:" + from, cause);
      }
      if (from == State.FAILED) {
        return;
      }
      failure = cause;
      moveTo(State.FAILED, new AbstractService$5(this, from, cause));
    }
    listeners.dispatch();
  }

  private void stopNow() {
    try {
      doStop();
    } catch (Throwable t) {
      notifyFailed(t);
    }
  }

  // Called with this held.
  private void moveTo(State next, ListenerCallQueue.Event<Listener> event) {
    // Callers hold the lock. notifyAll wakes the threads in awaitPast so they recheck the state.
    state = next;
    listeners.enqueue(event);
    notifyAll();
  }

  @Override
  public final boolean isRunning() {
    return state() == State.RUNNING;
  }

  @Override
  public final synchronized State state() {
    return state;
  }

  @Override
  public final synchronized Throwable failureCause() {
    if (state != State.FAILED) {
      throw new IllegalStateException("failureCause() is only valid if the service has failed, service is " + state);
    }
    return failure;
  }

  @Override
  public final void addListener(Listener listener, Executor executor) {
    listeners.addListener(listener, executor);
  }

  @Override
  public final synchronized void awaitRunning() {
    // Waits under the lock, which wait releases, for a state ordered after STARTING. Then only
    // RUNNING passes; for example, a service that failed while starting throws with its failure as
    // the cause.
    awaitPast(State.STARTING);
    if (state != State.RUNNING) {
      throw new IllegalStateException("Expected the service " + this + " to be RUNNING, but the service has " + state, failure);
    }
  }

  @Override
  public final synchronized void awaitTerminated() {
    // Anything but TERMINATED throws once the wait ends. failure is the cause, and it is null
    // unless the service failed.
    awaitPast(State.STOPPING);
    if (state != State.TERMINATED) {
      throw new IllegalStateException("Expected the service " + this + " to be TERMINATED, but the service has " + state, failure);
    }
  }

  // Waits, with this held and without giving way to interrupts, for a state after last.
  private void awaitPast(State last) {
    // Interrupts are absorbed during the wait and restored afterwards, so the caller finds its
    // interrupt flag set but never gets an InterruptedException.
    boolean interrupted = false;
    while (state.compareTo(last) <= 0) {
      try {
        wait();
      } catch (InterruptedException e) {
        interrupted = true;
      }
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + " [" + state() + "]";
  }
}
