/*
 * Exercises ClosingFuture pipelines and checks both their results and the order in which
 * registered resources are closed. The pipelines combine steps that register resources,
 * transforms, async submissions, and combiners over two to five inputs or a list. Each resource is
 * a lambda that appends its name to the shared closed list when closed, so that list records close
 * order. opening builds a first step on the pool that registers one named resource and yields a
 * value. Pipelines end with finishToFuture, and each test reads the outcome from the returned
 * future.
 */
package android.media.internal.guava_common.util.concurrent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClosingFutureTest {
  /**
   * Closing runs on the direct executor, so each close happens on whichever thread triggers it.
   */
  private final Executor direct = MoreExecutors.directExecutor();
  /**
   * Three threads let independent steps run side by side; the pool is made for each test and shut
   * down after it.
   */
  private final ExecutorService pool = Executors.newFixedThreadPool(3);
  /**
   * Synchronized because closes may be appended from pool threads.
   */
  private final List<String> closed = Collections.synchronizedList(new ArrayList<>());

  @AfterEach
  void shutDown() {
    pool.shutdown();
  }

  private AutoCloseable resource(String name) {
    // Closing the resource only records its name.
    return () -> closed.add(name);
  }

  private ClosingFuture<Integer> opening(String name, int value) {
    return ClosingFuture.submit(closer -> {
      closer.eventuallyClose(resource(name), direct);
      return value;
    }, pool);
  }

  @Test
  void fiveStepsCombineAndEverythingOpenedIsClosedLastFirst() throws Exception {
    ClosingFuture<Integer> fourth =
        ClosingFuture.from(Futures.immediateFuture(4)).transform((closer, v) -> {
          closer.eventuallyClose(resource("d"), direct);
          return v;
        }, pool);
    // submitAsync's callable returns another ClosingFuture, whose value becomes this step's value.
    ClosingFuture<Integer> third = ClosingFuture.submitAsync(closer -> {
      closer.eventuallyClose(resource("c"), direct);
      return ClosingFuture.from(Futures.immediateFuture(3));
    }, pool);
    // Five inputs valued 1 to 5, so the combining call returns 1+2+3+4+5 = 15.
    FluentFuture<Integer> sum = ClosingFuture.whenAllSucceed(opening("a", 1), opening("b", 2), third, fourth,
        ClosingFuture.from(Futures.immediateFuture(5))).call((closer, v1, v2, v3, v4, v5) -> {
          closer.eventuallyClose(resource("e"), direct);
          return v1 + v2 + v3 + v4 + v5;
        }, pool).finishToFuture();

    assertEquals(15, sum.get());
    // Expected close order is the reverse of the input order, with the combiner's own resource e
    // first.
    assertEquals(Arrays.asList("e", "d", "c", "b", "a"), closed);
  }

  @Test
  void twoThreeAndFourStepCombiners() throws Exception {
    // callAsync lets the combiner return a ClosingFuture; 1+2 gives 3.
    assertEquals(3, ClosingFuture.whenAllSucceed(opening("a", 1), opening("b", 2))
        .callAsync((closer, x, y) -> ClosingFuture.from(Futures.immediateFuture(x + y)), pool)
        .finishToFuture().get());
    assertEquals(6, ClosingFuture.whenAllSucceed(opening("c", 1), opening("d", 2), opening("e", 3))
        .call((closer, x, y, z) -> x * y * z, pool).finishToFuture().get());
    assertEquals(10, ClosingFuture.whenAllSucceed(opening("f", 1), opening("g", 2), opening("h", 3), opening("i", 4))
        .call((closer, w, x, y, z) -> w + x + y + z, pool).finishToFuture().get());
    // Nine resources, a to i, were opened across the three pipelines, and the test expects all of
    // them closed once the three results are read.
    assertEquals(9, closed.size());
  }

  @Test
  void failedStepStillClosesWhatItOpened() throws Exception {
    FluentFuture<Integer> failed = ClosingFuture.<Integer>submit(closer -> {
      closer.eventuallyClose(resource("z"), direct);
      // The step fails after registering z, and z must still be closed.
      throw new IOException("no disk");
    }, pool).finishToFuture();

    ExecutionException e = assertThrows(ExecutionException.class, failed::get);
    // The checked IOException arrives unchanged as the cause.
    assertInstanceOf(IOException.class, e.getCause());
    assertEquals(Arrays.asList("z"), closed);
  }

  @Test
  void stepIsUsedOnlyOnce() {
    ClosingFuture<Integer> step = opening("a", 1);
    // Deriving a step uses this one up, so finishing it afterwards is refused with the message
    // checked below.
    step.transform((closer, v) -> v + 1, pool);
    IllegalStateException derived = assertThrows(IllegalStateException.class, step::finishToFuture);
    assertEquals("Cannot call finishToFuture() after deriving another step", derived.getMessage());

    ClosingFuture<Integer> finished = opening("b", 2);
    finished.finishToFuture();
    // A finished step likewise cannot be derived from.
    assertThrows(IllegalStateException.class, () -> finished.transform((closer, v) -> v, pool));
  }

  @Test
  void allCompleteCombinerReadsFailedInputThroughPeeker() throws Exception {
    ClosingFuture<Integer> good = opening("a", 1);
    ClosingFuture<Integer> bad = ClosingFuture.from(Futures.immediateFailedFuture(new IOException("x")));
    // whenAllComplete runs the combiner even though one input failed; the peeker reads each
    // input's outcome.
    String result = ClosingFuture.whenAllComplete(Arrays.asList(good, bad)).call((closer, peeker) -> {
      try {
        // getDone on the failed input throws ExecutionException, so the catch branch builds "1 and
        // x".
        return "bad " + peeker.getDone(bad);
      } catch (ExecutionException e) {
        return peeker.getDone(good) + " and " + e.getCause().getMessage();
      }
    }, pool).finishToFuture().get();
    assertEquals("1 and x", result);
  }

  @Test
  void peekerRefusesOutsideItsCallAndForeignSteps() throws Exception {
    ClosingFuture.Peeker[] kept = new ClosingFuture.Peeker[1];
    ClosingFuture<Integer> input = ClosingFuture.from(Futures.immediateFuture(1));
    ClosingFuture<Integer> other = ClosingFuture.from(Futures.immediateFuture(2));
    ExecutionException e = assertThrows(ExecutionException.class,
        () -> ClosingFuture.whenAllSucceed(Arrays.asList(input)).call((closer, peeker) -> {
          kept[0] = peeker;
          // other is not an input of this combiner, so getDone throws IllegalArgumentException,
          // which fails the combined future.
          return peeker.getDone(other);
        }, direct).finishToFuture().get());
    assertInstanceOf(IllegalArgumentException.class, e.getCause());
    // The kept peeker is refused once its call has returned, even for a real input.
    assertThrows(IllegalStateException.class, () -> kept[0].getDone(input));
  }

  @Test
  void allSucceedFailsWhenAnInputFails() {
    ClosingFuture<Integer> bad = ClosingFuture.from(Futures.immediateFailedFuture(new IOException("x")));
    // The failed input's IOException becomes the pipeline's failure cause.
    ExecutionException e = assertThrows(ExecutionException.class, () -> ClosingFuture.whenAllSucceed(opening("a", 1), bad)
        .call((closer, x, y) -> x + y, pool).finishToFuture().get());
    assertInstanceOf(IOException.class, e.getCause());
  }
}
