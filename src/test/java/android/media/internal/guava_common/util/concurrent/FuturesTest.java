/*
 * Checks the Futures and FluentFuture helpers. These include transforms and catches, timeouts,
 * lazy transforms, callbacks and cancellation passed back to inputs. The tests also cover the
 * all-succeed and all-complete combiners, SettableFuture's one-time completion, and getChecked's
 * mapping of failures to exception types. Every step that takes an executor uses the direct one,
 * so it runs on the thread that completes its input. That makes results ready as soon as the
 * completing call returns; only the timeout test uses a separate scheduler thread.
 */
package android.media.internal.guava_common.util.concurrent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.junit.jupiter.api.Test;

class FuturesTest {
  private final Executor direct = MoreExecutors.directExecutor();

  @Test
  void fluentFutureTransformsAndCatches() throws Exception {
    SettableFuture<Integer> input = SettableFuture.create();
    FluentFuture<String> doubled = FluentFuture.from((ListenableFuture<Integer>) input)
        .transform(i -> "v" + (i * 2), direct);
    // Setting 21 runs the transform: 21*2 gives v42.
    input.set(21);
    assertEquals("v42", doubled.get());

    SettableFuture<Integer> failing = SettableFuture.create();
    FluentFuture<Integer> caught = FluentFuture.from((ListenableFuture<Integer>) failing)
        .catching(IOException.class, e -> e.getMessage().length(), direct);
    failing.setException(new IOException("four"));
    // The message four has four letters, so the fallback value is 4.
    assertEquals(4, caught.get());
  }

  @Test
  void catchingLeavesOtherFailuresAndAsyncStepsChain() throws Exception {
    FluentFuture<Integer> failed = FluentFuture.from(Futures.<Integer>immediateFailedFuture(new IllegalStateException("x")));
    ExecutionException e = assertThrows(ExecutionException.class,
        () -> failed.catching(IOException.class, io -> 0, direct).get());
    assertInstanceOf(IllegalStateException.class, e.getCause());

    // The async catch replaces the failure with 6 and the async transform adds 1, giving 7.
    assertEquals(7, failed.catchingAsync(IllegalStateException.class, ise -> Futures.immediateFuture(6), direct)
        .transformAsync(v -> Futures.immediateFuture(v + 1), direct).get());
  }

  @Test
  void anAsyncStepThatGivesNullFailsWithNullPointerException() {
    // The async function returns null instead of a future; transformAsync itself returns normally
    // and the output fails with NullPointerException.
    ListenableFuture<Object> output = Futures.transformAsync(Futures.immediateFuture(1), v -> null, direct);
    ExecutionException e = assertThrows(ExecutionException.class, () -> output.get(1, TimeUnit.SECONDS));
    assertInstanceOf(NullPointerException.class, e.getCause());
  }

  @Test
  void callbackGetsValueOrFailure() {
    List<Object> seen = new ArrayList<>();
    FutureCallback<Object> callback = new FutureCallback<Object>() {
      @Override
      public void onSuccess(Object result) {
        seen.add(result);
      }

      @Override
      public void onFailure(Throwable t) {
        seen.add(t.getMessage());
      }
    };
    // Both futures are already done and the callback runs on the direct executor, so seen is
    // filled in call order before the assertion.
    FluentFuture.from(Futures.<Object>immediateFuture("ok")).addCallback(callback, direct);
    FluentFuture.from(Futures.immediateFailedFuture(new IOException("bad"))).addCallback(callback, direct);
    assertEquals(Arrays.asList("ok", "bad"), seen);
  }

  @Test
  void cancellingTheOutputCancelsTheInput() {
    SettableFuture<Integer> input = SettableFuture.create();
    ListenableFuture<Integer> output = Futures.transform(input, i -> i, direct);
    // Cancelling with true passes the interrupt flag on to the input, so wasInterrupted is set
    // too.
    output.cancel(true);
    assertTrue(input.isCancelled());
    assertTrue(input.wasInterrupted());
  }

  @Test
  void withTimeoutFailsAndCancelsSlowInput() throws Exception {
    ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    try {
      SettableFuture<Integer> slow = SettableFuture.create();
      // A 1 ms timeout on a future that is never set.
      FluentFuture<Integer> timed = FluentFuture.from((ListenableFuture<Integer>) slow)
          .withTimeout(1, TimeUnit.MILLISECONDS, timer);
      // The output fails with a TimeoutException as cause, and the slow input is cancelled along
      // with it.
      ExecutionException e = assertThrows(ExecutionException.class, () -> timed.get(5, TimeUnit.SECONDS));
      assertInstanceOf(TimeoutException.class, e.getCause());
      assertTrue(slow.isCancelled());
      // An input that is already done gives its value without waiting on the one-hour timer.
      assertEquals(3, Futures.withTimeout(Futures.immediateFuture(3), 1, TimeUnit.HOURS, timer).get());
    } finally {
      timer.shutdown();
    }
  }

  @Test
  void lazyTransformAppliesOnEachGet() throws Exception {
    SettableFuture<String> input = SettableFuture.create();
    // The result follows the input's done state and applies the function inside each get call.
    Future<Integer> length = Futures.lazyTransform(input, String::length);
    assertFalse(length.isDone());
    input.set("four");
    assertEquals(4, length.get());
    assertEquals(4, length.get(1, TimeUnit.SECONDS));

    Future<Integer> broken = Futures.lazyTransform(Futures.immediateFuture("x"), s -> {
      throw new IllegalStateException(s);
    });
    // A function that throws makes get throw ExecutionException with the function's exception as
    // cause.
    assertInstanceOf(IllegalStateException.class, assertThrows(ExecutionException.class, broken::get).getCause());
  }

  @Test
  void getDoneRefusesAPendingFuture() throws Exception {
    // getDone does not wait: a pending future makes it throw IllegalStateException, and a
    // cancelled one CancellationException.
    assertThrows(IllegalStateException.class, () -> Futures.getDone(SettableFuture.create()));
    assertThrows(CancellationException.class, () -> Futures.getDone(Futures.immediateCancelledFuture()));
  }

  @Test
  void whenAllSucceedFailsAsSoonAsOneFails() throws Exception {
    SettableFuture<Integer> pending = SettableFuture.create();
    // The second input has already failed, so the combined future fails with its IOException while
    // the first input is still pending.
    ListenableFuture<String> combined = Futures.whenAllSucceed(
        Arrays.asList(pending, Futures.<Integer>immediateFailedFuture(new IOException("x"))))
        .call(() -> "ran", direct);
    assertInstanceOf(IOException.class, assertThrows(ExecutionException.class, combined::get).getCause());

    SettableFuture<Integer> later = SettableFuture.create();
    // whenAllComplete waits for every input, so the call runs only after later is set; 1+1 gives
    // 2.
    ListenableFuture<Integer> sum = Futures.whenAllComplete(Arrays.asList(later)).call(() -> later.get() + 1, direct);
    assertFalse(sum.isDone());
    later.set(1);
    assertEquals(2, sum.get());
  }

  @Test
  void settableFutureTakesOnlyTheFirstResult() throws Exception {
    SettableFuture<Integer> future = SettableFuture.create();
    SettableFuture<Integer> source = SettableFuture.create();
    // setFuture makes future follow source, after which a direct set is refused and future stays
    // pending until source completes.
    assertTrue(future.setFuture(source));
    assertFalse(future.set(1));
    assertFalse(future.isDone());
    source.set(2);
    assertEquals(2, future.get());
    // future is already done, so cancel does nothing and returns false.
    assertFalse(future.cancel(false));
    // A future that is never set times out on a timed get.
    assertThrows(TimeoutException.class, () -> SettableFuture.create().get(1, TimeUnit.MILLISECONDS));
  }

  /**
   * Gives getChecked a (message, cause) constructor to build from; the test expects the message to
   * be the cause's toString.
   */
  static class AppException extends Exception {
    public AppException(String message, Throwable cause) {
      super(message, cause);
    }
  }

  @Test
  void getCheckedRethrowsAsTheCallersException() throws Exception {
    IOException io = new IOException("io");
    AppException app = assertThrows(AppException.class,
        () -> Futures.getChecked(Futures.immediateFailedFuture(io), AppException.class));
    assertSame(io, app.getCause());
    assertEquals(io.toString(), app.getMessage());

    assertEquals(1, Futures.getChecked(Futures.immediateFuture(1), AppException.class));
    // Unchecked failures are not wrapped in the caller's type: a RuntimeException comes out as
    // UncheckedExecutionException and an Error as ExecutionError.
    assertThrows(UncheckedExecutionException.class,
        () -> Futures.getChecked(Futures.immediateFailedFuture(new IllegalStateException()), AppException.class));
    assertThrows(ExecutionError.class,
        () -> Futures.getChecked(Futures.immediateFailedFuture(new AssertionError()), AppException.class));
    // The target type must be a checked exception, so a RuntimeException class is refused with
    // IllegalArgumentException even for a successful future.
    assertThrows(IllegalArgumentException.class,
        () -> Futures.getChecked(Futures.immediateFuture(1), IllegalStateException.class));
  }
}
