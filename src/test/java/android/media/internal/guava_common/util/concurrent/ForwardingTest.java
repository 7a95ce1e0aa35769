/*
 * Checks that the forwarding wrappers pass each call to their delegate. The wrappers covered are a
 * forwarding listenable future and a plain forwarding future over settable futures, and a
 * forwarding blocking deque over a bounded LinkedBlockingDeque. Also covered is a forwarding
 * executor service over a single-thread pool, which MoreExecutors.listeningDecorator turns into a
 * listening service. Each test acts only through the wrapper, then reads results or state from the
 * wrapper or the delegate.
 */
package android.media.internal.guava_common.util.concurrent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** The forwarding classes, and the listening executor service built on AbstractListeningExecutorService. */
class ForwardingTest {
  @Test
  void forwardingFuturesPassCallsOn() throws Exception {
    SettableFuture<String> delegate = SettableFuture.create();
    ForwardingListenableFuture<String> forwarding =
        new ForwardingListenableFuture.SimpleForwardingListenableFuture<String>(delegate) {};
    List<String> heard = new ArrayList<>();
    // The listener is added through the wrapper but fires when the delegate is set.
    forwarding.addListener(() -> heard.add("done"), MoreExecutors.directExecutor());
    delegate.set("value");
    assertEquals("value", forwarding.get());
    assertEquals("value", forwarding.get(1, TimeUnit.SECONDS));
    assertEquals(List.of("done"), heard);

    SettableFuture<String> other = SettableFuture.create();
    ForwardingFuture<String> plain = new ForwardingFuture.SimpleForwardingFuture<String>(other) {};
    // cancel(false) reaches the delegate, which then reports cancelled; isDone on the wrapper
    // reflects it.
    assertTrue(plain.cancel(false));
    assertTrue(other.isCancelled());
    assertTrue(plain.isDone());
  }

  @Test
  void forwardingBlockingDequePassesCallsOn() throws Exception {
    // Capacity 3 bounds the deque so that a fourth offer can time out.
    BlockingDeque<String> delegate = new LinkedBlockingDeque<>(3);
    ForwardingBlockingDeque<String> deque = new ForwardingBlockingDeque<String>() {
      @Override
      protected BlockingDeque<String> delegate() {
        return delegate;
      }
    };
    deque.putFirst("b");
    deque.putFirst("a");
    // After b then a at the front and c at the back, the deque is full and holds a, b, c.
    assertTrue(deque.offerLast("c", 1, TimeUnit.MILLISECONDS));
    // offer adds at the back, waits 1 ms, then returns false because no room opened.
    assertFalse(deque.offer("d", 1, TimeUnit.MILLISECONDS));
    assertEquals(0, deque.remainingCapacity());
    assertEquals("c", deque.takeLast());
    List<String> drained = new ArrayList<>();
    // drainTo moves the remaining a and b, front first.
    assertEquals(2, deque.drainTo(drained));
    assertEquals(List.of("a", "b"), drained);
    // The deque is empty, so the timed poll returns null after its wait.
    assertNull(deque.pollFirst(1, TimeUnit.MILLISECONDS));
  }

  @Test
  void forwardingExecutorServiceAndListeningDecoratorPassCallsOn() throws Exception {
    ExecutorService pool = Executors.newSingleThreadExecutor();
    ForwardingExecutorService forwarding = new ForwardingExecutorService() {
      @Override
      protected ExecutorService delegate() {
        return pool;
      }
    };
    // The decorator submits through the forwarding service, so the pool runs each task.
    ListeningExecutorService listening = MoreExecutors.listeningDecorator(forwarding);
    ListenableFuture<Integer> answer = listening.submit(() -> 42);
    // 42 plus 1 through a transform on the returned listenable future.
    assertEquals(43, Futures.transform(answer, v -> v + 1, MoreExecutors.directExecutor()).get());
    assertEquals("ran", listening.submit(() -> {}, "ran").get());
    // Shutdown through the decorator reaches the pool, so both awaitTermination on the wrapper and
    // isTerminated on the pool see it end.
    listening.shutdown();
    assertTrue(forwarding.awaitTermination(5, TimeUnit.SECONDS));
    assertTrue(pool.isTerminated());
  }
}
