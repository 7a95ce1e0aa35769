/*
 * Runs the idle, one-thread and scheduled service bases and a ServiceManager over them. Each test
 * checks start and stop hooks, thread names, failure handling or grouping by state. Fields written
 * by the hooks are volatile or atomic because the hooks run on service threads and are read from
 * the test thread. Worker's run blocks on the stop latch, which triggerShutdown releases, so
 * stopAsync is what ends it. Ticker counts its iterations and can throw on a chosen one.
 */
package android.media.internal.guava_common.util.concurrent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

/** The idle, thread-run and scheduled services, and a ServiceManager over them. */
class ServicesTest {
  static class Idle extends AbstractIdleService {
    /**
     * Records which thread ran startUp so the test can check its name.
     */
    volatile String startThread;
    volatile boolean down;

    @Override
    protected void startUp() {
      startThread = Thread.currentThread().getName();
    }

    @Override
    protected void shutDown() {
      down = true;
    }
  }

  static class Worker extends AbstractExecutionThreadService {
    /**
     * Released by triggerShutdown; run waits on it after signalling running.
     */
    final CountDownLatch stop = new CountDownLatch(1);
    final CountDownLatch running = new CountDownLatch(1);
    volatile boolean down;
    /**
     * When set before start, run throws it at once instead of waiting.
     */
    volatile RuntimeException failure;

    @Override
    protected void run() throws Exception {
      running.countDown();
      if (failure != null) {
        throw failure;
      }
      stop.await();
    }

    @Override
    protected void triggerShutdown() {
      stop.countDown();
    }

    @Override
    protected void shutDown() {
      down = true;
    }
  }

  static class Ticker extends AbstractScheduledService {
    final AtomicInteger ticks = new AtomicInteger();
    /**
     * Counts down on the first three iterations that do not throw, so the test knows the schedule
     * repeats.
     */
    final CountDownLatch ticked = new CountDownLatch(3);
    /**
     * -1 never equals a tick count, so no iteration throws unless the test picks one.
     */
    volatile int failAt = -1;

    @Override
    protected void runOneIteration() {
      if (ticks.incrementAndGet() == failAt) {
        throw new IllegalStateException("tick " + failAt);
      }
      ticked.countDown();
    }

    @Override
    protected Scheduler scheduler() {
      // No initial delay, and 1 ms from the end of one iteration to the start of the next.
      return Scheduler.newFixedDelaySchedule(0, 1, TimeUnit.MILLISECONDS);
    }
  }

  @Test
  void idleServiceStartsAndStopsOnNamedThreads() {
    Idle service = new Idle();
    service.startAsync().awaitRunning();
    // startUp ran on a thread named after the service and its state at the time.
    assertEquals("Idle STARTING", service.startThread);
    service.stopAsync().awaitTerminated();
    assertTrue(service.down);
    // toString gives the class name and the state in brackets.
    assertEquals("Idle [TERMINATED]", service.toString());
  }

  @Test
  void threadServiceRunsUntilTriggeredToStop() throws Exception {
    Worker service = new Worker();
    service.startAsync().awaitRunning();
    assertTrue(service.running.await(5, TimeUnit.SECONDS));
    assertEquals(Service.State.RUNNING, service.state());
    service.stopAsync().awaitTerminated();
    assertTrue(service.down);
  }

  @Test
  void threadServiceFailsWhenRunThrows() {
    Worker service = new Worker();
    service.failure = new IllegalArgumentException("bad");
    service.startAsync();
    assertThrows(IllegalStateException.class, service::awaitTerminated);
    assertSame(service.failure, service.failureCause());
    // shutDown still runs after run throws.
    assertTrue(service.down);
  }

  @Test
  void scheduledServiceRepeatsUntilStopped() throws Exception {
    Ticker service = new Ticker();
    service.startAsync().awaitRunning();
    assertTrue(service.ticked.await(5, TimeUnit.SECONDS));
    service.stopAsync().awaitTerminated();
    int ticks = service.ticks.get();
    // Waiting 20 ms, many times the 1 ms delay, shows that no iteration ran after termination.
    Thread.sleep(20);
    assertEquals(ticks, service.ticks.get());
  }

  @Test
  void scheduledServiceFailsOnAThrowingIteration() {
    Ticker service = new Ticker();
    service.failAt = 2;
    service.startAsync();
    assertThrows(IllegalStateException.class, service::awaitTerminated);
    assertEquals("tick 2", service.failureCause().getMessage());
    // Iteration 2 threw, so no third iteration ran.
    assertEquals(2, service.ticks.get());
  }

  @Test
  void managerGroupsServicesByState() {
    Idle idle = new Idle();
    Worker worker = new Worker();
    ServiceManager manager = new ServiceManager(Arrays.asList(idle, worker));
    manager.startAsync().awaitHealthy();
    // Listed in the order the services were given to the manager.
    assertEquals(Arrays.asList(idle, worker), manager.servicesByState().get(Service.State.RUNNING));
    manager.stopAsync().awaitStopped();
    assertEquals(2, manager.servicesByState().get(Service.State.TERMINATED).size());
    // idle has already been started and stopped, and a new manager refuses it.
    assertThrows(IllegalArgumentException.class, () -> new ServiceManager(Arrays.asList(idle)));
  }
}
