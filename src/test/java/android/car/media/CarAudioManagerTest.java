/*
 * Tests two CarAudioManager instances that share the service published under car_audio. The
 * primary answers media audio requests made from the passenger zone. The anonymous service
 * subclass can throw refusal when an answerer is registered, and it runs the whileRegistering and
 * whileUnregistering hooks inside its calls; the last tests use these to race a second thread
 * against a set, clear or unregister. Callbacks run on DIRECT, so heard fills synchronously and in
 * call order, and tests can compare the exact list.
 */
package android.car.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.car.CarOccupantZoneManager.OccupantZoneInfo;
import android.os.ServiceManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.jupiter.api.Test;

class CarAudioManagerTest {
  /**
   * Runs each callback on the calling thread, so heard is filled before the call that triggered it
   * returns.
   */
  private static final Executor DIRECT = Runnable::run;
  /**
   * The requesting zone. The tests read only its zoneId, 2.
   */
  private static final OccupantZoneInfo PASSENGER = new OccupantZoneInfo(2, 1, 4);

  /**
   * Ordered log from both managers' callbacks, each entry prefixed with the side that heard it.
   */
  private final List<String> heard = new ArrayList<>();
  private final CarAudioManager primary;
  private final CarAudioManager passenger;
  private final PrimaryZoneMediaAudioRequestCallback answerer = new PrimaryZoneMediaAudioRequestCallback() {
    @Override
    public void onRequestMediaOnPrimaryZone(OccupantZoneInfo info, long requestId) {
      heard.add("primary: zone " + info.zoneId + " asks #" + requestId);
    }

    @Override
    public void onMediaAudioRequestStatusChanged(OccupantZoneInfo info, long requestId, int status) {
      heard.add("primary: #" + requestId + " of zone " + info.zoneId + " is " + status);
    }
  };

  private RuntimeException refusal;
  /**
   * Hook run inside the service's register call, after the refusal check and before the callback
   * is stored.
   */
  private Runnable whileRegistering = () -> {};
  /**
   * Hook run at the start of both unregister calls, before the service drops the callback.
   */
  private Runnable whileUnregistering = () -> {};

  CarAudioManagerTest() {
    ServiceManager.addService("car_audio", new CarAudioServiceStandIn() {
      @Override
      public boolean registerPrimaryZoneMediaAudioRequestCallback(
          IPrimaryZoneMediaAudioRequestCallback callback) {
        if (refusal != null) {
          throw refusal;
        }
        whileRegistering.run();
        return super.registerPrimaryZoneMediaAudioRequestCallback(callback);
      }

      @Override
      public void unregisterPrimaryZoneMediaAudioRequestCallback(
          IPrimaryZoneMediaAudioRequestCallback callback) {
        whileUnregistering.run();
        super.unregisterPrimaryZoneMediaAudioRequestCallback(callback);
      }

      @Override
      public void unregisterCarVolumeEventCallback(ICarVolumeEventCallback callback) {
        whileUnregistering.run();
        super.unregisterCarVolumeEventCallback(callback);
      }
    });
    // Two managers over one service binder. The service takes only one answerer, so a set on the
    // second manager is turned away.
    primary = new CarAudioManager(ServiceManager.getService("car_audio"));
    passenger = new CarAudioManager(ServiceManager.getService("car_audio"));
  }

  /** Starts thread, and gives it a while to run, or to wait for what the caller holds. */
  private static Runnable starting(Thread thread) {
    // The thread starts only when the returned hook runs. join(200) returns after at most 200 ms
    // even if the thread is still blocked.
    return () -> {
      thread.start();
      try {
        thread.join(200);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    };
  }

  private long request() {
    // Returns the request id, which is 1 for the first request in each test, and logs each status
    // as passenger: #N is S.
    return passenger.requestMediaAudioOnPrimaryZone(PASSENGER, DIRECT,
        (info, requestId, status) -> heard.add("passenger: #" + requestId + " is " + status));
  }

  @Test
  void aZonesRequestIsAnsweredByThePrimaryZone() {
    assertTrue(primary.setPrimaryZoneMediaAudioRequestCallback(DIRECT, answerer));

    long requestId = request();
    // Trace: the request logs the primary's ask as #1. Allowing it then logs status 1, first for
    // the passenger and then for the primary.
    assertTrue(primary.allowMediaAudioOnPrimaryZone(requestId, true));

    assertEquals(List.of("primary: zone 2 asks #1", "passenger: #1 is 1", "primary: #1 of zone 2 is 1"), heard);
  }

  @Test
  void aRejectedRequestEndsAndTheAnswererIsSetOnce() {
    primary.setPrimaryZoneMediaAudioRequestCallback(DIRECT, answerer);
    // A second set on the same manager throws. A set on the other manager returns false because
    // the service already holds an answerer.
    assertThrows(IllegalStateException.class, () -> primary.setPrimaryZoneMediaAudioRequestCallback(DIRECT, answerer));
    assertFalse(passenger.setPrimaryZoneMediaAudioRequestCallback(DIRECT, answerer));

    long requestId = request();
    assertTrue(primary.allowMediaAudioOnPrimaryZone(requestId, false));
    // Rejecting ends request 1 with status 2, so answering it again returns false.
    assertFalse(primary.allowMediaAudioOnPrimaryZone(requestId, true));
    assertEquals(List.of("primary: zone 2 asks #1", "passenger: #1 is 2", "primary: #1 of zone 2 is 2"), heard);
  }

  @Test
  void anAnswerGivenWhileTheRequestIsMadeReachesTheRequester() {
    primary.setPrimaryZoneMediaAudioRequestCallback(DIRECT, new PrimaryZoneMediaAudioRequestCallback() {
      @Override
      public void onRequestMediaOnPrimaryZone(OccupantZoneInfo info, long requestId) {
        // Answers from inside the request callback, before requestMediaAudioOnPrimaryZone has
        // returned. Zone 2 is allowed and zone 6 rejected, and each requester still hears its
        // status.
        primary.allowMediaAudioOnPrimaryZone(requestId, info.zoneId == 2);
      }

      @Override
      public void onMediaAudioRequestStatusChanged(OccupantZoneInfo info, long requestId, int status) {}
    });

    request();
    passenger.requestMediaAudioOnPrimaryZone(new OccupantZoneInfo(6, 1, 4), DIRECT,
        (info, requestId, status) -> heard.add("zone 6: #" + requestId + " is " + status));

    assertEquals(List.of("passenger: #1 is 1", "zone 6: #2 is 2"), heard);
  }

  @Test
  void withoutAnAnswererNoRequestIsTakenNorAnswered() {
    primary.setPrimaryZoneMediaAudioRequestCallback(DIRECT, answerer);
    primary.clearPrimaryZoneMediaAudioRequestCallback();

    // After clearing, the request gives INVALID_REQUEST_ID, answering throws, and nothing is
    // logged.
    assertEquals(CarAudioManager.INVALID_REQUEST_ID, request());
    assertThrows(IllegalStateException.class, () -> primary.allowMediaAudioOnPrimaryZone(1, true));
    assertEquals(List.of(), heard);
  }

  @Test
  void aVolumeChangeReachesTheVolumeGroupEventCallbacksUntilUnregistered() {
    CarVolumeGroupEventCallback callback = events -> {
      // Reads only the first event and its first group. The event types print as their int value.
      CarVolumeGroupInfo group = events.get(0).getCarVolumeGroupInfos().get(0);
      heard.add(events.get(0).getEventTypes() + ": zone " + group.getZoneId() + " group " + group.getId()
          + " at " + group.getVolumeGainIndex());
    };
    assertTrue(primary.registerCarVolumeGroupEventCallback(DIRECT, callback));

    // Trace: setting group 3 in zone 0 to 7 logs 1: zone 0 group 3 at 7. After unregistering, the
    // change to 8 logs nothing.
    primary.setGroupVolume(0, 3, 7, 0);
    primary.unregisterCarVolumeGroupEventCallback(callback);
    primary.setGroupVolume(0, 3, 8, 0);

    assertEquals(List.of("1: zone 0 group 3 at 7"), heard);
    // A negative gain index is refused with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> primary.setGroupVolume(0, 3, -1, 0));
  }

  @Test
  void anAnswererThatTheServiceRefusedWithAnExceptionIsNotKept() {
    refusal = new SecurityException("requires PERMISSION_MODIFY_AUDIO_SETTINGS");
    // The manager must not keep an answerer the service refused. Otherwise the next set would
    // throw IllegalStateException instead of returning true.
    assertThrows(SecurityException.class, () -> primary.setPrimaryZoneMediaAudioRequestCallback(DIRECT, answerer));
    refusal = null;

    assertTrue(primary.setPrimaryZoneMediaAudioRequestCallback(DIRECT, answerer));
  }

  @Test
  void aVolumeGroupEventCallbackRegisteredWhileTheLastOneIsUnregisteredHearsTheNextEvent()
      throws Exception {
    CarVolumeGroupEventCallback first = events -> {};
    primary.registerCarVolumeGroupEventCallback(DIRECT, first);
    Thread registering = new Thread(() -> primary.registerCarVolumeGroupEventCallback(DIRECT,
        events -> heard.add("group at " + events.get(0).getCarVolumeGroupInfos().get(0).getVolumeGainIndex())));
    // The second registration starts while the manager unregisters first, its only callback. It
    // must end up registered so that the change to 5 reaches it.
    whileUnregistering = starting(registering);

    primary.unregisterCarVolumeGroupEventCallback(first);
    registering.join();
    primary.setGroupVolume(0, 3, 5, 0);

    assertEquals(List.of("group at 5"), heard);
  }

  @Test
  void anAnswererSetWhileTheLastOneIsClearedHearsTheNextRequest() throws Exception {
    PrimaryZoneMediaAudioRequestCallback silent = new PrimaryZoneMediaAudioRequestCallback() {
      @Override
      public void onRequestMediaOnPrimaryZone(OccupantZoneInfo info, long requestId) {}

      @Override
      public void onMediaAudioRequestStatusChanged(OccupantZoneInfo info, long requestId, int status) {}
    };
    Thread clearing = new Thread(primary::clearPrimaryZoneMediaAudioRequestCallback);
    // The clear runs while the set is inside the service call. The later set returning true shows
    // that no answerer was left behind on the manager after the race.
    whileRegistering = starting(clearing);
    primary.setPrimaryZoneMediaAudioRequestCallback(DIRECT, silent);
    clearing.join();
    whileRegistering = () -> {};
    assertTrue(primary.setPrimaryZoneMediaAudioRequestCallback(DIRECT, silent));

    Thread setting = new Thread(() -> primary.setPrimaryZoneMediaAudioRequestCallback(DIRECT, answerer));
    // Now the set races the clear. The request afterwards must reach answerer, so the answerer set
    // during the clear is the one kept.
    whileUnregistering = starting(setting);
    primary.clearPrimaryZoneMediaAudioRequestCallback();
    setting.join();
    request();

    assertEquals(List.of("primary: zone 2 asks #1"), heard);
  }
}
