/*
 * Static factories that build executors from other executors: one that runs tasks on the calling
 * thread, one that runs tasks one at a time, one whose submit returns ListenableFutures, and one
 * that renames the worker thread for each task. The class holds no state; the sequential and
 * listening wrappers keep theirs in the objects they return.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtCompatible;
import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.base.Supplier;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Executors and executor decorators. */
@GwtCompatible(emulated = true)
@ElementTypesAreNonnullByDefault
public final class MoreExecutors {
  private MoreExecutors() {}

  /** Runs each task on the thread that calls execute, before execute returns. */
  public static Executor directExecutor() {
    // execute calls run directly, so an exception thrown by the task reaches the caller of
    // execute.
    return Runnable::run;
  }

  /** Runs tasks one at a time, in the order given, on the threads of executor. */
  @GwtIncompatible
  public static Executor newSequentialExecutor(Executor executor) {
    // Each call makes its own queue, so tasks given to two such executors over the same executor
    // are ordered only within each one.
    return new SequentialExecutor(executor);
  }

  /** An executor service whose submit methods return ListenableFutures, run by delegate. */
  @GwtIncompatible
  public static ListeningExecutorService listeningDecorator(ExecutorService delegate) {
    // An argument that already returns ListenableFutures is handed back as it is, so decorating
    // twice does not stack wrappers.
    return delegate instanceof ListeningExecutorService
        ? (ListeningExecutorService) delegate
        : new ListeningDecorator(delegate);
  }

  /** A thread named name that runs runnable; it is not started. */
  @GwtIncompatible
  static Thread newThread(String name, Runnable runnable) {
    // The thread is neither started nor marked daemon here; the caller must call start.
    Thread thread = new Thread(runnable);
    thread.setName(name);
    return thread;
  }

  /** Runs each task on executor with the thread named by nameSupplier, then restores the name. */
  @GwtIncompatible
  static Executor renamingDecorator(Executor executor, Supplier<String> nameSupplier) {
    // nameSupplier is read on the worker thread each time a task runs, not once at decoration
    // time; the finally block restores the old name even when command throws.
    return command -> executor.execute(() -> {
      Thread thread = Thread.currentThread();
      String oldName = thread.getName();
      thread.setName(nameSupplier.get());
      try {
        command.run();
      } finally {
        thread.setName(oldName);
      }
    });
  }

  /**
   * submit comes from AbstractListeningExecutorService; every other call is forwarded, so shutting
   * this down also shuts down delegate for anyone else using it.
   */
  @GwtIncompatible
  private static final class ListeningDecorator extends AbstractListeningExecutorService {
    private final ExecutorService delegate;

    ListeningDecorator(ExecutorService delegate) {
      this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
      delegate.execute(command);
    }

    @Override
    public void shutdown() {
      delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
      return delegate.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
      return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
      return delegate.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
      return delegate.awaitTermination(timeout, unit);
    }
  }
}
