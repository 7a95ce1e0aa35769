/*
 * Drives an AbstractService through a hand-controlled subclass and checks its states, listener
 * calls and errors. Manual reports started inside doStart unless holdStart is set, in which case
 * the test reports it later. Manual also counts doStop calls, so a test can stop the service at a
 * chosen point and see whether doStop ran. listen attaches a recording listener, and the test
 * compares the resulting list against the expected order of events.
 */
package android.media.internal.guava_common.util.concurrent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class AbstractServiceTest {
  /** Starts and stops at once unless told to wait. */
  private static class Manual extends AbstractService {
    /**
     * When true, doStart returns without notifying, so the service stays in STARTING until the
     * test calls notifyStarted itself.
     */
    boolean holdStart;
    /**
     * Counts doStop calls; a service stopped before it ever started is expected to leave this at
     * zero.
     */
    int stops;

    @Override
    protected void doStart() {
      if (!holdStart) {
        notifyStarted();
      }
    }

    @Override
    protected void doStop() {
      stops++;
      notifyStopped();
    }
  }

  private static List<String> listen(Service service) {
    List<String> events = new ArrayList<>();
    // The direct executor runs each listener call on the thread that changed the state, so events
    // land in the list in order with no waiting.
    service.addListener(new Service.Listener() {
      @Override
      public void starting() {
        events.add("starting");
      }

      @Override
      public void running() {
        events.add("running");
      }

      @Override
      public void stopping(Service.State from) {
        events.add("stopping from " + from);
      }

      @Override
      public void terminated(Service.State from) {
        events.add("terminated from " + from);
      }

      @Override
      public void failed(Service.State from, Throwable failure) {
        events.add("failed from " + from + ": " + failure.getMessage());
      }
    }, MoreExecutors.directExecutor());
    return events;
  }

  @Test
  void listenersHearEachChangeInOrder() {
    Manual service = new Manual();
    List<String> events = listen(service);
    service.startAsync().awaitRunning();
    service.stopAsync().awaitTerminated();
    // Stopping from RUNNING passes through STOPPING, which is why terminated reports STOPPING as
    // the state it left.
    assertEquals(Arrays.asList("starting", "running", "stopping from RUNNING", "terminated from STOPPING"), events);
  }

  @Test
  void startsOnlyOnceAndStopsUnstartedAtOnce() {
    Manual service = new Manual();
    // Stopping a NEW service goes straight to TERMINATED without calling doStop.
    service.stopAsync();
    assertEquals(Service.State.TERMINATED, service.state());
    // A service can be started at most once, even one that terminated without ever running.
    assertThrows(IllegalStateException.class, service::startAsync);
    assertEquals(0, service.stops);
  }

  @Test
  void stopWhileStartingStopsOnceStarted() {
    Manual service = new Manual();
    service.holdStart = true;
    service.startAsync();
    // A stop asked for during STARTING is held, so the state stays STARTING until the start is
    // reported.
    service.stopAsync();
    assertEquals(Service.State.STARTING, service.state());
    // Reporting the start now carries out the held stop; doStop runs once and notifies at once,
    // which ends in TERMINATED.
    service.notifyStarted();
    assertEquals(Service.State.TERMINATED, service.state());
    assertEquals(1, service.stops);
  }

  @Test
  void failureReachesListenersAndWaiters() {
    Manual service = new Manual();
    service.holdStart = true;
    List<String> events = listen(service);
    service.startAsync();
    RuntimeException cause = new RuntimeException("broken");
    service.notifyFailed(cause);

    // Index 1 because starting was recorded first; failed names the state it left.
    assertEquals("failed from STARTING: broken", events.get(1));
    assertSame(cause, service.failureCause());
    assertSame(cause, assertThrows(IllegalStateException.class, service::awaitRunning).getCause());
    // A failed service refuses waits for any state and refuses a late notifyStarted.
    assertThrows(IllegalStateException.class, service::awaitTerminated);
    assertThrows(IllegalStateException.class, service::notifyStarted);
  }
}
