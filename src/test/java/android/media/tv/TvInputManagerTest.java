/*
 * Runs a TvInputManager against a TvInputManagerService reached through BinderDriver.remote. The
 * service has one input, tuner, whose service session refuses any channel URI containing missing.
 * open creates a session whose callback records each event in seen, counts done down on four of
 * the event kinds, and waits for the session to be created. The service-side session is caught in
 * serviceSession so tests can call its notify methods directly. joinInteractiveApp builds a second
 * manager and service pair for interactive app sessions and links one of its sessions to the TV
 * session. Each test waits on a latch, then compares the whole of seen.
 */
package android.media.tv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.media.tv.interactive.ITvInteractiveAppManager;
import android.media.tv.interactive.TvInteractiveAppManager;
import android.media.tv.interactive.TvInteractiveAppManagerService;
import android.media.tv.interactive.TvInteractiveAppService;
import android.net.Uri;
import android.os.BinderDriver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class TvInputManagerTest {
  /**
   * Callbacks append from other threads while the test thread reads, so the list is thread-safe.
   */
  private final List<String> seen = new CopyOnWriteArrayList<>();
  /**
   * One-slot holder filled by onCreateSession, giving tests a handle on the service side.
   */
  private final TvInputService.Session[] serviceSession = new TvInputService.Session[1];
  private final TvInputManagerService system = new TvInputManagerService();
  private final TvInputManager manager = new TvInputManager(ITvInputManager.Stub.asInterface(BinderDriver.remote(system)), 0);

  TvInputManagerTest() {
    system.addInput("tuner", new TvInputService() {
      @Override
      public Session onCreateSession(String inputId) {
        serviceSession[0] = new Session() {
          @Override
          public boolean onTune(Uri channelUri) {
            // Returning false refuses the tune; the tests expect no tuned callback in that case.
            return !channelUri.toString().contains("missing");
          }
        };
        return serviceSession[0];
      }
    });
  }

  private TvInputManager.Session open(CountDownLatch done) throws Exception {
    TvInputManager.Session[] session = new TvInputManager.Session[1];
    CountDownLatch created = new CountDownLatch(1);
    // done is counted down only for tuned, cueing, speeds and message events; the other three
    // kinds are recorded without counting.
    manager.createSession("tuner", new TvInputManager.SessionCallback() {
      @Override
      public void onSessionCreated(TvInputManager.Session s) {
        session[0] = s;
        created.countDown();
      }

      @Override
      public void onTuned(TvInputManager.Session s, Uri channelUri) {
        seen.add("tuned " + channelUri);
        done.countDown();
      }

      @Override
      public void onCueingMessageAvailability(TvInputManager.Session s, boolean available) {
        seen.add("cueing " + available);
        done.countDown();
      }

      @Override
      public void onAvailableSpeeds(TvInputManager.Session s, float[] speeds) {
        seen.add("speeds " + Arrays.toString(speeds));
        done.countDown();
      }

      @Override
      public void onTvMessage(TvInputManager.Session s, int type, Bundle data) {
        seen.add("message " + type + " " + data.getString("text"));
        done.countDown();
      }

      @Override
      public void onTimeShiftMode(TvInputManager.Session s, int mode) {
        seen.add("time shift " + mode);
      }

      @Override
      public void onRecordingStopped(TvInputManager.Session s, Uri recordedProgramUri) {
        seen.add("recording stopped " + recordedProgramUri);
      }

      @Override
      public void onError(TvInputManager.Session s, int error) {
        seen.add("error " + error);
      }
    }, new Handler(Looper.getMainLooper()));
    // Creation arrives asynchronously, so the session is returned only after its callback has run,
    // within five seconds.
    assertTrue(created.await(5, TimeUnit.SECONDS));
    return session[0];
  }

  /** Joins to session an interactive app session that tells what it hears. */
  private void joinInteractiveApp(TvInputManager.Session session, CountDownLatch iAppDone)
      throws Exception {
    // A separate service with one interactive app service, named app, whose session records what
    // it hears.
    TvInteractiveAppManagerService iAppSystem = new TvInteractiveAppManagerService();
    iAppSystem.addService("app", new TvInteractiveAppService() {
      @Override
      public Session onCreateSession(String iAppServiceId, int type) {
        return new Session() {
          @Override
          public void onTuned(Uri channelUri) {
            seen.add("iapp tuned " + channelUri);
            iAppDone.countDown();
          }

          @Override
          public void onBroadcastInfoResponse(BroadcastInfoResponse response) {
            seen.add("iapp response " + response.getRequestId());
            iAppDone.countDown();
          }
        };
      }
    });
    TvInteractiveAppManager.Session[] iApp = new TvInteractiveAppManager.Session[1];
    new TvInteractiveAppManager(ITvInteractiveAppManager.Stub.asInterface(BinderDriver.remote(iAppSystem)), 0)
        .createSession("app", 0, new TvInteractiveAppManager.SessionCallback() {
          @Override
          public void onSessionCreated(TvInteractiveAppManager.Session s) {
            iApp[0] = s;
          }
        }, new Handler(Looper.getMainLooper()));
    // No latch here: it polls every 5 ms until the creation callback stores the session.
    while (iApp[0] == null) {
      Thread.sleep(5);
    }
    // Links the interactive app session and turns notification on; after this, session events are
    // expected to reach it as well.
    session.setInteractiveAppSession(iApp[0]);
    session.setInteractiveAppNotificationEnabled(true);
  }

  @Test
  void tunedEventReachesTheAppsCallbackAndItsInteractiveApp() throws Exception {
    CountDownLatch done = new CountDownLatch(1);
    CountDownLatch iAppDone = new CountDownLatch(1);
    TvInputManager.Session session = open(done);
    joinInteractiveApp(session, iAppDone);

    // Both the app callback and the interactive app are expected to see this tune, the app first.
    session.tune(Uri.parse("content://tv/channel/7"));

    assertTrue(iAppDone.await(5, TimeUnit.SECONDS));
    assertEquals(List.of("tuned content://tv/channel/7", "iapp tuned content://tv/channel/7"), seen);
  }

  @Test
  void refusedTuneTellsTheAppNothing() throws Exception {
    CountDownLatch done = new CountDownLatch(1);
    TvInputManager.Session session = open(done);

    session.tune(Uri.parse("content://tv/channel/missing"));
    // The refused tune produces no callback, so this notification is what ends the wait, and seen
    // must hold only cueing.
    serviceSession[0].notifyCueingMessageAvailability(false);

    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertEquals(List.of("cueing false"), seen);
  }

  @Test
  void serviceSessionNotificationsReachTheApp() throws Exception {
    CountDownLatch done = new CountDownLatch(3);
    open(done);
    Bundle data = new Bundle();
    data.putString("text", "hi");

    serviceSession[0].notifyCueingMessageAvailability(true);
    // The callback receives the speeds sorted: 2, -1, 1 arrives as -1, 1, 2.
    serviceSession[0].notifyAvailableSpeeds(new float[] {2f, -1f, 1f});
    // Type 3 and the bundle's text are recorded as message 3 hi.
    serviceSession[0].notifyTvMessage(3, data);

    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertEquals(List.of("cueing true", "speeds [-1.0, 1.0, 2.0]", "message 3 hi"), seen);
  }

  @Test
  void serviceSessionStatusReachesTheAppAndItsBroadcastInfoResponseTheInteractiveApp()
      throws Exception {
    CountDownLatch iAppDone = new CountDownLatch(1);
    // None of the events sent here counts down done, so that latch is never awaited.
    TvInputManager.Session session = open(new CountDownLatch(1));
    joinInteractiveApp(session, iAppDone);

    serviceSession[0].notifyTimeShiftMode(2);
    serviceSession[0].notifyRecordingStopped(Uri.parse("content://tv/recorded/1"));
    serviceSession[0].notifyError(1);
    // The response with request id 7 goes to the interactive app, whose latch ends the wait after
    // the three app events were recorded.
    serviceSession[0].notifyBroadcastInfoResponse(new BroadcastInfoResponse(7));

    assertTrue(iAppDone.await(5, TimeUnit.SECONDS));
    assertEquals(List.of("time shift 2", "recording stopped content://tv/recorded/1", "error 1",
        "iapp response 7"), seen);
  }

  @Test
  void callbackOfASessionThatTheInputDidNotCreateIsLetGo() throws Exception {
    // This input's service returns no session.
    system.addInput("empty", new TvInputService() {
      @Override
      public Session onCreateSession(String inputId) {
        return null;
      }
    });
    CountDownLatch created = new CountDownLatch(1);
    // Only a weak reference is kept here, so the callback can be collected once nothing else holds
    // it.
    WeakReference<TvInputManager.SessionCallback> callback =
        new WeakReference<>(new TvInputManager.SessionCallback() {
          @Override
          public void onSessionCreated(TvInputManager.Session s) {
            created.countDown();
          }
        });

    manager.createSession("empty", callback.get(), new Handler(Looper.getMainLooper()));

    // onSessionCreated is still called even though the input made no session.
    assertTrue(created.await(5, TimeUnit.SECONDS));
    // Up to 50 rounds of gc followed by a 20 ms sleep, stopping early once the callback is gone.
    for (int tries = 0; tries < 50 && callback.get() != null; tries++) {
      System.gc();
      Thread.sleep(20);
    }
    // A cleared reference shows that nothing on the manager side still holds the callback.
    assertNull(callback.get());
  }
}
