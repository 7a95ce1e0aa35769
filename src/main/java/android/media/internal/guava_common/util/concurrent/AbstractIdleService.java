/*
 * Turns two blocking hooks, startUp and shutDown, into a Service. Each Service call is forwarded
 * to a DelegateService, which keeps the AbstractService lifecycle. Its doStart and doStop hand the
 * hooks to executor(), decorated by renamingDecorator with threadNameSupplier, and report the
 * outcome back through notifyStopped or notifyFailed.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.base.Supplier;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.Executor;

/**
 * A Service that needs no thread while it runs: startUp and shutDown each run on a thread of their
 * own, named after the service and its state.
 */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public abstract class AbstractIdleService implements Service {
  /**
   * Evaluated each time a name is needed, so it shows the state at that moment, for example
   * "Worker STARTING" for a class named Worker.
   */
  final Supplier<String> threadNameSupplier = () -> serviceName() + " " + state();

  private final Service delegate = new DelegateService(this);

  protected AbstractIdleService() {}

  protected abstract void startUp() throws Exception;

  protected abstract void shutDown() throws Exception;

  /** Runs startUp and shutDown; by default each on a new thread. */
  protected Executor executor() {
    // Called anew by both doStart and doStop, so each gets its own executor object.
    return new AbstractIdleService$1(this);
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

  /** The lifecycle behind an AbstractIdleService; this$0 is the service it runs. */
  static final class DelegateService extends AbstractService {
    /**
     * The outer service; its hooks, executor and name drive this delegate.
     */
    final AbstractIdleService this$0;

    DelegateService(AbstractIdleService service) {
      this$0 = service;
    }

    @Override
    protected void doStart() {
      MoreExecutors.renamingDecorator(this$0.executor(), this$0.threadNameSupplier)
          .execute(new AbstractIdleService$DelegateService$1(this));
    }

    @Override
    protected void doStop() {
      // shutDown runs first, then notifyStopped. Anything either one throws, including an
      // IllegalStateException from notifyStopped, makes the service FAILED.
      MoreExecutors.renamingDecorator(this$0.executor(), this$0.threadNameSupplier).execute(() -> {
        try {
          this$0.shutDown();
          notifyStopped();
        } catch (Throwable t) {
          notifyFailed(t);
        }
      });
    }

    @Override
    public String toString() {
      // Shows the outer service's name and state in the messages that AbstractService builds from
      // this.
      return this$0.toString();
    }
  }
}
