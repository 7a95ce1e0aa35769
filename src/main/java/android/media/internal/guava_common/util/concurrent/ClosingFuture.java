/*
 * Chains asynchronous steps while keeping the AutoCloseable objects they open, so that all of them
 * are closed after the last step ends. Every step owns a CloseableList that its callables fill
 * through a DeferredCloser. Deriving or combining steps adds each source's list as a single entry
 * to the next step's list, so finishToFuture closes one nested tree, newest entries first. An
 * AtomicReference state makes each step usable once: compareAndSet moves it from OPEN to SUBSUMED
 * or WILL_CLOSE, and any later use gets the IllegalStateException built by misused.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.base.Function;
import android.media.internal.guava_common.base.Preconditions;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.Closeable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

/**
 * A step of an asynchronous pipeline that keeps the objects its steps open, and closes them once
 * the pipeline is done. Each step is used once: deriving a step from it, combining it, or finishing
 * it with finishToFuture.
 */
@ElementTypesAreNonnullByDefault
public final class ClosingFuture<V> {
  private static final Logger logger = Logger.getLogger(ClosingFuture.class.getName());

  /** Takes objects to close once the pipeline that the step belongs to is done. */
  public static final class DeferredCloser {
    /**
     * The list of the step this closer was made for.
     */
    private final CloseableList list;

    DeferredCloser(CloseableList list) {
      this.list = list;
    }

    /** Closes closeable on closingExecutor once the pipeline is done; null is let through. */
    @CanIgnoreReturnValue
    @ParametricNullness
    public <C extends AutoCloseable> C eventuallyClose(@ParametricNullness C closeable, Executor closingExecutor) {
      Preconditions.checkNotNull(closingExecutor);
      // If that list is already closed, add closes closeable straight away instead of keeping it.
      list.add(closeable, closingExecutor);
      return closeable;
    }
  }

  /** Computes a value, registering what it opens with the closer. */
  @FunctionalInterface
  public interface ClosingCallable<V> {
    @ParametricNullness
    V call(DeferredCloser closer) throws Exception;
  }

  /** Computes a ClosingFuture, registering what it opens with the closer. */
  @FunctionalInterface
  public interface AsyncClosingCallable<V> {
    ClosingFuture<V> call(DeferredCloser closer) throws Exception;
  }

  /** Transforms a step's value, registering what it opens with the closer. */
  @FunctionalInterface
  public interface ClosingFunction<T, U> {
    @ParametricNullness
    U apply(DeferredCloser closer, @ParametricNullness T input) throws Exception;
  }

  /**
   * The callable starts on executor at once. What it registers through its closer belongs to the
   * new step.
   */
  public static <V> ClosingFuture<V> submit(ClosingCallable<V> callable, Executor executor) {
    return new ClosingFuture<>(callable, executor);
  }

  public static <V> ClosingFuture<V> submitAsync(AsyncClosingCallable<V> callable, Executor executor) {
    return new ClosingFuture<>(callable, executor);
  }

  /** A step whose value is the future's; it has nothing to close. */
  public static <V> ClosingFuture<V> from(ListenableFuture<V> future) {
    return new ClosingFuture<>(future);
  }

  /** Combines steps that may fail; the combiner runs once all are done. */
  public static Combiner whenAllComplete(Iterable<? extends ClosingFuture<?>> futures) {
    return new Combiner(false, futures);
  }

  /** Combines steps that must succeed; the result fails as soon as one of them fails. */
  public static Combiner whenAllSucceed(Iterable<? extends ClosingFuture<?>> futures) {
    return new Combiner(true, futures);
  }

  /**
   * Same as whenAllSucceed over a list, but keeps the inputs typed so the function receives each
   * value directly.
   */
  public static <V1, V2> Combiner2<V1, V2> whenAllSucceed(ClosingFuture<V1> future1, ClosingFuture<V2> future2) {
    return new Combiner2<>(future1, future2);
  }

  public static <V1, V2, V3> Combiner3<V1, V2, V3> whenAllSucceed(
      ClosingFuture<V1> future1, ClosingFuture<V2> future2, ClosingFuture<V3> future3) {
    return new Combiner3<>(future1, future2, future3);
  }

  public static <V1, V2, V3, V4> Combiner4<V1, V2, V3, V4> whenAllSucceed(ClosingFuture<V1> future1,
      ClosingFuture<V2> future2, ClosingFuture<V3> future3, ClosingFuture<V4> future4) {
    return new Combiner4<>(future1, future2, future3, future4);
  }

  public static <V1, V2, V3, V4, V5> Combiner5<V1, V2, V3, V4, V5> whenAllSucceed(ClosingFuture<V1> future1,
      ClosingFuture<V2> future2, ClosingFuture<V3> future3, ClosingFuture<V4> future4, ClosingFuture<V5> future5) {
    return new Combiner5<>(future1, future2, future3, future4, future5);
  }

  enum State {
    OPEN,
    SUBSUMED,
    WILL_CLOSE,
    CLOSING,
    CLOSED,
    WILL_CREATE_VALUE_AND_CLOSER,
  }

  /**
   * compareAndSet from OPEN ensures that, of two uses of one step, even concurrent ones, only one
   * succeeds.
   */
  private final AtomicReference<State> state = new AtomicReference<>(State.OPEN);
  /**
   * This step's own closeables, plus the lists handed over by earlier steps.
   */
  final CloseableList closeables;
  final FluentFuture<V> future;

  private ClosingFuture(ListenableFuture<V> future) {
    this.closeables = new CloseableList(null);
    this.future = FluentFuture.from(future);
  }

  @SuppressWarnings("unchecked")
  private ClosingFuture(ClosingCallable<V> callable, Executor executor) {
    closeables = new CloseableList(null);
    // The task is both what executor runs and the step's future, so the step completes when the
    // callable does.
    TrustedListenableFutureTask<V> task = TrustedListenableFutureTask.create(new ClosingFuture$2(this, callable));
    future = task;
    executor.execute(task);
  }

  @SuppressWarnings("unchecked")
  private ClosingFuture(AsyncClosingCallable<V> callable, Executor executor) {
    closeables = new CloseableList(null);
    TrustedListenableFutureTask<V> task = TrustedListenableFutureTask.create(new ClosingFuture$3(this, callable));
    future = task;
    executor.execute(task);
  }

  /** The next step: function applied to this step's value on executor. This step is used up. */
  @SuppressWarnings("unchecked")
  public <U> ClosingFuture<U> transform(ClosingFunction<? super V, U> function, Executor executor) {
    Preconditions.checkNotNull(function);
    AsyncFunction<V, U> applyFunction = new ClosingFuture$4(this, function);
    // The function runs on executor through transformAsync once this step succeeds. derive then
    // moves this step's list into the new step, which uses this step up.
    return derive(future.transformAsync(applyFunction, executor));
  }

  /**
   * Ends the pipeline: the returned future completes as this step does, once everything that the
   * pipeline registered has been handed to its executor to be closed.
   */
  public FluentFuture<V> finishToFuture() {
    // Only an OPEN step can finish, and this also blocks any later derivation from it.
    if (!state.compareAndSet(State.OPEN, State.WILL_CLOSE)) {
      throw misused("finishToFuture()");
    }
    SettableFuture<V> result = SettableFuture.create();
    // Runs when this step completes in any way: the list is closed, newest first, before result
    // takes this step's outcome. Anyone waiting on result therefore finds every closeable already
    // handed to its executor.
    future.addListener(() -> {
      state.set(State.CLOSING);
      closeables.close();
      state.set(State.CLOSED);
      result.setFuture(future);
    }, MoreExecutors.directExecutor());
    // Cancelling result cancels this step's future and passes on whether result was interrupted.
    result.addListener(() -> {
      if (result.isCancelled()) {
        future.cancel(result.wasInterrupted());
      }
    }, MoreExecutors.directExecutor());
    return result;
  }

  private <U> ClosingFuture<U> derive(FluentFuture<U> derivedFuture) {
    ClosingFuture<U> derived = new ClosingFuture<>(derivedFuture);
    // Subsumed after the new step exists, so a used step throws here and the derived future is
    // left without closeables.
    becomeSubsumedInto(derived.closeables);
    return derived;
  }

  /** Hands what this step keeps to the step after it, which closes it in its turn. */
  void becomeSubsumedInto(CloseableList otherCloseables) {
    // A second use fails this compareAndSet and throws. The whole list becomes one entry of the
    // other list and closes on the direct executor when that list closes.
    if (!state.compareAndSet(State.OPEN, State.SUBSUMED)) {
      throw misused("a derivation method");
    }
    otherCloseables.add(closeables, MoreExecutors.directExecutor());
  }

  // Tells why call cannot be made on a step that is no longer OPEN.
  private IllegalStateException misused(String call) {
    State now = state.get();
    // Called only after a compareAndSet from OPEN has failed. Case 1 reports a derivation and
    // cases 2 to 5 a finished step; any other state is an AssertionError.
    switch (ClosingFuture$12.$SwitchMap$com$google$common$util$concurrent$ClosingFuture$State[now.ordinal()]) {
      case 1:
        return new IllegalStateException("Cannot call " + call + " after deriving another step");
      case 2:
      case 3:
      case 4:
      case 5:
        return new IllegalStateException("Cannot call " + call + " after the step was finished");
      default:
        throw new AssertionError(now);
    }
  }

  /** Reads the values of the combined steps, while the combining function runs. */
  public static final class Peeker {
    private final List<ClosingFuture<?>> futures;
    /**
     * Gates getDone to the span in which call or callAsync runs the combiner.
     */
    private volatile boolean beingCalled;

    // The second argument is not used; the loaded callers pass null.
    Peeker(List<ClosingFuture<?>> futures, @CheckForNull Object unused) {
      this.futures = futures;
    }

    /** The value of one of the combined steps; only while the combining function runs. */
    @ParametricNullness
    public final <D> D getDone(ClosingFuture<D> closingFuture) throws ExecutionException {
      // Throws outside the combiner or for a step that was not combined. A failed input comes back
      // as ExecutionException, which a whenAllComplete combiner may catch.
      Preconditions.checkState(beingCalled);
      Preconditions.checkArgument(futures.contains(closingFuture));
      return Futures.getDone(closingFuture.future);
    }

    @ParametricNullness
    <V> V call(Combiner.CombiningCallable<V> combiner, CloseableList closeables) throws Exception {
      beingCalled = true;
      CloseableList newCloseables = new CloseableList(null);
      try {
        // The combiner gets a fresh list's closer. The finally hands that list to closeables even
        // when the combiner throws, so what it opened before throwing still closes with the
        // combined step.
        return combiner.call(newCloseables.closer, this);
      } finally {
        closeables.add(newCloseables, MoreExecutors.directExecutor());
        beingCalled = false;
      }
    }

    <V> FluentFuture<V> callAsync(Combiner.AsyncCombiningCallable<V> combiner, CloseableList closeables)
        throws Exception {
      beingCalled = true;
      CloseableList newCloseables = new CloseableList(null);
      try {
        // The returned step is subsumed into closeables, so its objects close with the combined
        // step and its future becomes the result. A step that was already used throws instead.
        ClosingFuture<V> closingFuture = combiner.call(newCloseables.closer, this);
        closingFuture.becomeSubsumedInto(closeables);
        return closingFuture.future;
      } finally {
        closeables.add(newCloseables, MoreExecutors.directExecutor());
        beingCalled = false;
      }
    }
  }

  /** Combines steps into one; the combined steps are used up. */
  public static class Combiner {
    /**
     * Chooses whenAllSucceed or whenAllComplete in futureCombiner.
     */
    private final boolean allMustSucceed;
    final List<ClosingFuture<?>> inputs = new ArrayList<>();
    /**
     * Holds every input's list; call and callAsync hand it to the combined step as one entry.
     */
    final CloseableList closeables = new CloseableList(null);

    /** Computes the combined value, reading the inputs through the peeker. */
    @FunctionalInterface
    public interface CombiningCallable<V> {
      @ParametricNullness
      V call(DeferredCloser closer, Peeker peeker) throws Exception;
    }

    /** Computes the combined value as a ClosingFuture, reading the inputs through the peeker. */
    @FunctionalInterface
    public interface AsyncCombiningCallable<V> {
      ClosingFuture<V> call(DeferredCloser closer, Peeker peeker) throws Exception;
    }

    private Combiner(boolean allMustSucceed, Iterable<? extends ClosingFuture<?>> inputs) {
      this.allMustSucceed = allMustSucceed;
      for (ClosingFuture<?> input : inputs) {
        this.inputs.add(input);
      }
      // Inputs are copied first and then subsumed, so a step listed twice throws on its second
      // appearance.
      for (ClosingFuture<?> input : this.inputs) {
        input.becomeSubsumedInto(closeables);
      }
    }

    @SuppressWarnings("unchecked")
    public <V> ClosingFuture<V> call(CombiningCallable<V> combiningCallable, Executor executor) {
      Callable<V> callable = new ClosingFuture$Combiner$1(this, combiningCallable);
      // The combining future becomes a new step, and this combiner's list, holding the inputs'
      // lists, becomes one entry of that step.
      ClosingFuture<V> derived = new ClosingFuture<>(futureCombiner().call(callable, executor));
      derived.closeables.add(closeables, MoreExecutors.directExecutor());
      return derived;
    }

    @SuppressWarnings("unchecked")
    public <V> ClosingFuture<V> callAsync(AsyncCombiningCallable<V> combiningCallable, Executor executor) {
      AsyncCallable<V> asyncCallable = new ClosingFuture$Combiner$2(this, combiningCallable);
      ClosingFuture<V> derived = new ClosingFuture<>(futureCombiner().callAsync(asyncCallable, executor));
      derived.closeables.add(closeables, MoreExecutors.directExecutor());
      return derived;
    }

    private Futures.FutureCombiner<Object> futureCombiner() {
      Function<ClosingFuture<?>, FluentFuture<?>> toFuture = new ClosingFuture$Combiner$3();
      List<ListenableFuture<?>> futures = new ArrayList<>();
      for (ClosingFuture<?> input : inputs) {
        futures.add(toFuture.apply(input));
      }
      // whenAllSucceed fails as soon as one input fails; whenAllComplete waits for all of them and
      // lets the combiner see each outcome.
      return allMustSucceed ? Futures.whenAllSucceed(futures) : Futures.whenAllComplete(futures);
    }
  }

  /** Combines two steps that must succeed. */
  public static final class Combiner2<V1, V2> extends Combiner {
    final ClosingFuture<V1> future1;
    final ClosingFuture<V2> future2;

    @FunctionalInterface
    public interface ClosingFunction2<V1, V2, U> {
      @ParametricNullness
      U apply(DeferredCloser closer, @ParametricNullness V1 value1, @ParametricNullness V2 value2) throws Exception;
    }

    @FunctionalInterface
    public interface AsyncClosingFunction2<V1, V2, U> {
      ClosingFuture<U> apply(DeferredCloser closer, @ParametricNullness V1 value1, @ParametricNullness V2 value2)
          throws Exception;
    }

    private Combiner2(ClosingFuture<V1> future1, ClosingFuture<V2> future2) {
      // Always the succeed-all form. The typed fields let call pass each input's value to the
      // function.
      super(true, Arrays.asList(future1, future2));
      this.future1 = future1;
      this.future2 = future2;
    }

    @SuppressWarnings("unchecked")
    public <U> ClosingFuture<U> call(ClosingFunction2<V1, V2, U> function, Executor executor) {
      return call(new ClosingFuture$Combiner2$1(this, function), executor);
    }

    @SuppressWarnings("unchecked")
    public <U> ClosingFuture<U> callAsync(AsyncClosingFunction2<V1, V2, U> function, Executor executor) {
      return callAsync(new ClosingFuture$Combiner2$2(this, function), executor);
    }
  }

  /** Combines three steps that must succeed. */
  public static final class Combiner3<V1, V2, V3> extends Combiner {
    final ClosingFuture<V1> future1;
    final ClosingFuture<V2> future2;
    final ClosingFuture<V3> future3;

    @FunctionalInterface
    public interface ClosingFunction3<V1, V2, V3, U> {
      @ParametricNullness
      U apply(DeferredCloser closer, @ParametricNullness V1 value1, @ParametricNullness V2 value2,
          @ParametricNullness V3 value3) throws Exception;
    }

    @FunctionalInterface
    public interface AsyncClosingFunction3<V1, V2, V3, U> {
      ClosingFuture<U> apply(DeferredCloser closer, @ParametricNullness V1 value1, @ParametricNullness V2 value2,
          @ParametricNullness V3 value3) throws Exception;
    }

    private Combiner3(ClosingFuture<V1> future1, ClosingFuture<V2> future2, ClosingFuture<V3> future3) {
      super(true, Arrays.asList(future1, future2, future3));
      this.future1 = future1;
      this.future2 = future2;
      this.future3 = future3;
    }

    public <U> ClosingFuture<U> call(ClosingFunction3<V1, V2, V3, U> function, Executor executor) {
      // Each value is read through peeker.getDone in argument order, so the function runs only
      // once all three have been read.
      return call((CombiningCallable<U>) (closer, peeker) -> function.apply(
          closer, peeker.getDone(future1), peeker.getDone(future2), peeker.getDone(future3)), executor);
    }

    @SuppressWarnings("unchecked")
    public <U> ClosingFuture<U> callAsync(AsyncClosingFunction3<V1, V2, V3, U> function, Executor executor) {
      return callAsync(new ClosingFuture$Combiner3$2(this, function), executor);
    }
  }

  /** Combines four steps that must succeed. */
  public static final class Combiner4<V1, V2, V3, V4> extends Combiner {
    final ClosingFuture<V1> future1;
    final ClosingFuture<V2> future2;
    final ClosingFuture<V3> future3;
    final ClosingFuture<V4> future4;

    @FunctionalInterface
    public interface ClosingFunction4<V1, V2, V3, V4, U> {
      @ParametricNullness
      U apply(DeferredCloser closer, @ParametricNullness V1 value1, @ParametricNullness V2 value2,
          @ParametricNullness V3 value3, @ParametricNullness V4 value4) throws Exception;
    }

    @FunctionalInterface
    public interface AsyncClosingFunction4<V1, V2, V3, V4, U> {
      ClosingFuture<U> apply(DeferredCloser closer, @ParametricNullness V1 value1, @ParametricNullness V2 value2,
          @ParametricNullness V3 value3, @ParametricNullness V4 value4) throws Exception;
    }

    private Combiner4(ClosingFuture<V1> future1, ClosingFuture<V2> future2, ClosingFuture<V3> future3,
        ClosingFuture<V4> future4) {
      super(true, Arrays.asList(future1, future2, future3, future4));
      this.future1 = future1;
      this.future2 = future2;
      this.future3 = future3;
      this.future4 = future4;
    }

    @SuppressWarnings("unchecked")
    public <U> ClosingFuture<U> call(ClosingFunction4<V1, V2, V3, V4, U> function, Executor executor) {
      return call(new ClosingFuture$Combiner4$1(this, function), executor);
    }

    @SuppressWarnings("unchecked")
    public <U> ClosingFuture<U> callAsync(AsyncClosingFunction4<V1, V2, V3, V4, U> function, Executor executor) {
      return callAsync(new ClosingFuture$Combiner4$2(this, function), executor);
    }
  }

  /** Combines five steps that must succeed. */
  public static final class Combiner5<V1, V2, V3, V4, V5> extends Combiner {
    final ClosingFuture<V1> future1;
    final ClosingFuture<V2> future2;
    final ClosingFuture<V3> future3;
    final ClosingFuture<V4> future4;
    final ClosingFuture<V5> future5;

    @FunctionalInterface
    public interface ClosingFunction5<V1, V2, V3, V4, V5, U> {
      @ParametricNullness
      U apply(DeferredCloser closer, @ParametricNullness V1 value1, @ParametricNullness V2 value2,
          @ParametricNullness V3 value3, @ParametricNullness V4 value4, @ParametricNullness V5 value5)
          throws Exception;
    }

    @FunctionalInterface
    public interface AsyncClosingFunction5<V1, V2, V3, V4, V5, U> {
      ClosingFuture<U> apply(DeferredCloser closer, @ParametricNullness V1 value1, @ParametricNullness V2 value2,
          @ParametricNullness V3 value3, @ParametricNullness V4 value4, @ParametricNullness V5 value5)
          throws Exception;
    }

    private Combiner5(ClosingFuture<V1> future1, ClosingFuture<V2> future2, ClosingFuture<V3> future3,
        ClosingFuture<V4> future4, ClosingFuture<V5> future5) {
      super(true, Arrays.asList(future1, future2, future3, future4, future5));
      this.future1 = future1;
      this.future2 = future2;
      this.future3 = future3;
      this.future4 = future4;
      this.future5 = future5;
    }

    @SuppressWarnings("unchecked")
    public <U> ClosingFuture<U> call(ClosingFunction5<V1, V2, V3, V4, V5, U> function, Executor executor) {
      return call(new ClosingFuture$Combiner5$1(this, function), executor);
    }

    @SuppressWarnings("unchecked")
    public <U> ClosingFuture<U> callAsync(AsyncClosingFunction5<V1, V2, V3, V4, V5, U> function, Executor executor) {
      return callAsync(new ClosingFuture$Combiner5$2(this, function), executor);
    }
  }

  /**
   * What one step keeps to close, itself closeable: closing it closes each entry, the last added
   * first, on the entry's executor. What is added after that is closed at once.
   */
  static final class CloseableList implements Closeable {
    final DeferredCloser closer = new DeferredCloser(this);
    /**
     * Pairs of closeable and executor. push puts each pair at the front, so close handles them
     * newest first: add a, then b, and b closes before a.
     */
    private final Deque<Object[]> entries = new ArrayDeque<>();
    private boolean closed;

    // The argument is not used; the loaded callers pass null.
    CloseableList(@CheckForNull Object unused) {}

    void add(@CheckForNull AutoCloseable closeable, Executor executor) {
      Preconditions.checkNotNull(executor);
      // null is dropped, which lets eventuallyClose pass a null resource through.
      if (closeable == null) {
        return;
      }
      synchronized (this) {
        if (!closed) {
          entries.push(new Object[] {closeable, executor});
          return;
        }
      }
      closeQuietly(closeable, executor);
    }

    @Override
    public void close() {
      List<Object[]> toClose;
      // Entries are taken and cleared under the lock but closed outside it. A second close returns
      // at once.
      synchronized (this) {
        if (closed) {
          return;
        }
        closed = true;
        toClose = new ArrayList<>(entries);
        entries.clear();
      }
      for (Object[] entry : toClose) {
        closeQuietly((AutoCloseable) entry[0], (Executor) entry[1]);
      }
    }

    /** Applies function with a closer of its own, whose entries this list then keeps. */
    <V, U> ListenableFuture<U> applyClosingFunction(ClosingFunction<? super V, U> function, V input)
        throws Exception {
      CloseableList newCloseables = new CloseableList(null);
      try {
        // function runs synchronously here and its value becomes an already done future. The
        // finally keeps the new list even if function throws.
        return Futures.immediateFuture(function.apply(newCloseables.closer, input));
      } finally {
        add(newCloseables, MoreExecutors.directExecutor());
      }
    }
  }

  /** Closes closeable on executor, logging what close throws; where executor refuses, closes here. */
  private static void closeQuietly(AutoCloseable closeable, Executor executor) {
    Runnable close = () -> {
      try {
        closeable.close();
      } catch (Exception e) {
        logger.log(Level.WARNING, "thrown by close()", e);
      }
    };
    try {
      // Only RejectedExecutionException leads to closing on this thread; any other exception from
      // execute reaches the caller.
      executor.execute(close);
    } catch (RejectedExecutionException e) {
      logger.log(Level.WARNING, "while submitting close to " + executor + "; will close inline", e);
      close.run();
    }
  }
}
