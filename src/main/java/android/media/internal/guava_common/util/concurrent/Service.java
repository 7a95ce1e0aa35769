/*
 * Declares the lifecycle contract for a service that is started and stopped once, together with
 * the listener that hears of its state changes; the comments on the members give the rule each
 * call must follow.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Executor;

/**
 * An object with an operational state that is started and stopped once: NEW, STARTING, RUNNING,
 * STOPPING, then TERMINATED, or FAILED from any state after NEW.
 */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public interface Service {
  /** Starts the service from NEW; IllegalStateException in any other state. */
  @CanIgnoreReturnValue
  Service startAsync();

  boolean isRunning();

  State state();

  /** Stops the service; a service that has not started goes straight to TERMINATED. */
  @CanIgnoreReturnValue
  Service stopAsync();

  /** Waits for RUNNING; IllegalStateException where the service reaches another end first. */
  void awaitRunning();

  /** Waits for TERMINATED; IllegalStateException where the service fails. */
  void awaitTerminated();

  /** The failure of a FAILED service; IllegalStateException in any other state. */
  Throwable failureCause();

  /** Tells listener, on executor, of each state change after this call, in order. */
  void addListener(Listener listener, Executor executor);

  /**
   * Declared in lifecycle order; FAILED comes last even though it can follow any state after NEW.
   */
  enum State {
    NEW,
    STARTING,
    RUNNING,
    STOPPING,
    TERMINATED,
    FAILED,
  }

  /** Receives a service's state changes; each method does nothing unless overridden. */
  abstract class Listener {
    public void starting() {}

    public void running() {}

    /**
     * from names the state the service was in before this change.
     */
    public void stopping(State from) {}

    public void terminated(State from) {}

    public void failed(State from, Throwable failure) {}
  }
}
