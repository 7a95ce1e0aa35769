/*
 * Checks ExecutionSequencer and the executor from MoreExecutors.newSequentialExecutor. Tasks must
 * start one at a time in the order given, and each queued task must run only after the one before
 * it finishes. A cancelled, failing or refused task must not block the tasks after it. Order is
 * recorded by appending to a string buffer, and the four-thread pool is made for each test and
 * shut down after it.
 */
package android.media.internal.guava_common.util.concurrent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** ExecutionSequencer and SequentialExecutor. */
class SequencingTest {
  private final ExecutorService pool = Executors.newFixedThreadPool(4);

  @AfterEach
  void shutDown() {
    pool.shutdown();
  }

  @Test
  void sequencerRunsTasksInSubmissionOrder() throws Exception {
    ExecutionSequencer sequencer = ExecutionSequencer.create();
    StringBuffer order = new StringBuffer();
    ListenableFuture<Integer> last = null;
    for (int i = 0; i < 5; i++) {
      int k = i;
      last = sequencer.submit(() -> {
        // Earlier tasks sleep longer (10, 8, 6, 4, 2 ms), so on the plain pool they could finish
        // out of order; the sequencer must still append 0 to 4 in order.
        Thread.sleep(10 - 2 * k);
        order.append(k);
        return k;
      }, pool);
    }
    assertEquals(4, last.get());
    assertEquals("01234", order.toString());
  }

  @Test
  void sequencerSkipsATaskCancelledBeforeItStarts() throws Exception {
    ExecutionSequencer sequencer = ExecutionSequencer.create();
    SettableFuture<String> gate = SettableFuture.create();
    StringBuffer ran = new StringBuffer();
    // The first task stays pending until gate is set, holding back the two tasks queued after it.
    ListenableFuture<String> first = sequencer.submitAsync(() -> gate, pool);
    ListenableFuture<String> second = sequencer.submit(() -> ran.append("second").toString(), pool);
    ListenableFuture<String> third = sequencer.submit(() -> ran.append("third").toString(), pool);
    // Cancelled while still waiting its turn, so its body never runs and ran holds only third.
    second.cancel(false);
    gate.set("first");
    assertEquals("first", first.get());
    assertEquals("third", third.get());
    assertEquals("third", ran.toString());
  }

  @Test
  void sequencerFailsATaskThatGivesNullAndRunsTheNext() throws Exception {
    ExecutionSequencer sequencer = ExecutionSequencer.create();
    // The async callable returns null instead of a future; that task fails with
    // NullPointerException, yet the next task still runs.
    ListenableFuture<String> empty = sequencer.submitAsync(() -> null, pool);
    ListenableFuture<String> next = sequencer.submit(() -> "next", pool);
    ExecutionException e = assertThrows(ExecutionException.class, () -> empty.get(1, TimeUnit.SECONDS));
    assertInstanceOf(NullPointerException.class, e.getCause());
    assertEquals("next", next.get(1, TimeUnit.SECONDS));
  }

  @Test
  void sequencerRunsTasksReadyInsideATaskAfterItNotWithinIt() {
    ExecutionSequencer sequencer = ExecutionSequencer.create();
    SettableFuture<String> gate = SettableFuture.create();
    // Runs on the direct executor and returns gate, so the sequence stays blocked while the 1000
    // tasks are queued.
    sequencer.submitAsync(() -> gate, MoreExecutors.directExecutor());
    StringBuilder order = new StringBuilder();
    StringBuilder expected = new StringBuilder();
    for (int i = 0; i < 1000; i++) {
      int k = i;
      expected.append(k).append(' ');
      sequencer.submit(() -> order.append(k).append(' '), MoreExecutors.directExecutor());
    }
    // Setting gate releases all 1000 queued tasks on this thread, and the recorded order must
    // match the order they were submitted.
    gate.set("open");
    assertEquals(expected.toString(), order.toString());
  }

  @Test
  void sequentialExecutorRunsOneAtATimeInOrder() throws Exception {
    Executor sequential = MoreExecutors.newSequentialExecutor(pool);
    StringBuffer order = new StringBuffer();
    CountDownLatch done = new CountDownLatch(1);
    for (int i = 0; i < 5; i++) {
      int k = i;
      sequential.execute(() -> {
        order.append(k);
        if (k == 2) {
          // Task 2 throws, yet tasks 3 and 4 still run after it.
          throw new IllegalStateException("task 2");
        }
      });
    }
    // Queued last, so its count-down shows that all five earlier tasks were taken.
    sequential.execute(done::countDown);
    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertEquals("01234", order.toString());
  }

  @Test
  void sequentialExecutorRunsTasksGivenAfterOneThrowsAnError() throws Exception {
    Thread[] worker = new Thread[1];
    // Each hand-off starts a new thread; the empty handler swallows what escapes that thread.
    Executor sequential = MoreExecutors.newSequentialExecutor(task -> {
      worker[0] = new Thread(task);
      worker[0].setUncaughtExceptionHandler((thread, error) -> {});
      worker[0].start();
    });
    sequential.execute(() -> {
      throw new AssertionError("expected by the test");
    });
    // Waits for the thread that ran the throwing task to end before giving the next task.
    worker[0].join();
    CountDownLatch done = new CountDownLatch(1);
    // The executor must still hand this task on even though the previous task ended with an Error.
    sequential.execute(done::countDown);
    assertTrue(done.await(5, TimeUnit.SECONDS));
  }

  @Test
  void sequentialExecutorDropsATaskItsExecutorRefuses() throws Exception {
    boolean[] refuse = {true};
    Executor sequential = MoreExecutors.newSequentialExecutor(task -> {
      if (refuse[0]) {
        // A refused hand-off comes out of execute as RejectedExecutionException.
        throw new RejectedExecutionException();
      }
      task.run();
    });
    StringBuffer ran = new StringBuffer();
    assertThrows(RejectedExecutionException.class, () -> sequential.execute(() -> ran.append("refused")));
    refuse[0] = false;
    sequential.execute(() -> ran.append("taken"));
    // The refused task is not kept for later: only taken ran once the executor accepted work
    // again.
    assertEquals("taken", ran.toString());
  }
}
