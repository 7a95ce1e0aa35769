/*
 * Adapts a subclass's startUp, run, shutDown and triggerShutdown hooks to the Service lifecycle.
 * Every Service method forwards to a private delegate built around this object, and those methods
 * are final, so a subclass cannot go around the delegate. executor decides where the body runs,
 * and toString reports the service name together with the delegate's current state.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * A Service that runs on a thread of its own: startUp, then run until it returns, then shutDown.
 * stopAsync calls triggerShutdown, which a subclass uses to make run return.
 */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public abstract class AbstractExecutionThreadService implements Service {
  static final Logger logger = Logger.getLogger(AbstractExecutionThreadService.class.getName());

  /**
   * One delegate per instance, made when the field is initialised; all lifecycle state lives
   * there, not in this class.
   */
  private final Service delegate = new AbstractExecutionThreadService$1(this);

  protected AbstractExecutionThreadService() {}

  protected void startUp() throws Exception {}

  /** The service's work; the service stops once it returns, and fails where it throws. */
  protected abstract void run() throws Exception;

  protected void shutDown() throws Exception {}

  /** Called by stopAsync while the service runs; it should make run return. */
  protected void triggerShutdown() {}

  /** Runs the service's body; by default on a new thread named after the service. */
  protected Executor executor() {
    // Gives a new Executor object on each call.
    return new AbstractExecutionThreadService$2(this);
  }

  protected String serviceName() {
    return getClass().getSimpleName();
  }

  @Override
  public String toString() {
    // Reads state() at the moment of the call, so the text can differ between calls.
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
    // Returns this rather than the delegate, so chained calls stay on this service.
    return this;
  }

  @CanIgnoreReturnValue
  @Override
  public final Service stopAsync() {
    delegate.stopAsync();
    // Returns at once; the service may still be running when this returns, and awaitTerminated
    // waits for the stop.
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
}
