/*
 * Tests the path from an interactive app's session, through the manager service reached via
 * BinderDriver.remote, to the client's SessionCallback. It checks that six speed and recording
 * requests arrive in order with their arguments. The app session is taken from onCreateSession
 * into a one-element array, so the test can call its request methods after createSession returns.
 * The last callback counts down a latch, so the test waits for delivery before checking the list.
 */
package android.media.tv.interactive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.net.Uri;
import android.os.BinderDriver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class TvInteractiveAppManagerTest {
  private final List<String> seen = new CopyOnWriteArrayList<>();

  @Test
  void interactiveAppRequestsReachTheAppsCallbackInOrder() throws Exception {
    // A one-element array lets the anonymous service assign the session. The test reads app[0]
    // right after createSession, so it relies on the session having been created before that call
    // returns.
    TvInteractiveAppService.Session[] app = new TvInteractiveAppService.Session[1];
    TvInteractiveAppManagerService system = new TvInteractiveAppManagerService();
    system.addService("app", new TvInteractiveAppService() {
      @Override
      public Session onCreateSession(String iAppServiceId, int type) {
        app[0] = new Session() {};
        return app[0];
      }
    });
    CountDownLatch done = new CountDownLatch(1);
    new TvInteractiveAppManager(ITvInteractiveAppManager.Stub.asInterface(BinderDriver.remote(system)), 0).createSession("app", 1, new TvInteractiveAppManager.SessionCallback() {
      @Override
      public void onRequestAvailableSpeeds(TvInteractiveAppManager.Session session) {
        seen.add("speeds");
      }

      @Override
      public void onRequestStartRecording(TvInteractiveAppManager.Session session, String requestId, Uri programUri) {
        seen.add("start " + requestId + " " + programUri);
      }

      @Override
      public void onRequestStopRecording(TvInteractiveAppManager.Session session, String recordingId) {
        seen.add("stop " + recordingId);
      }

      @Override
      public void onRequestScheduleRecording(TvInteractiveAppManager.Session session, String requestId,
          String inputId, Uri channelUri, Uri programUri, Bundle params) {
        seen.add("schedule " + requestId + " " + inputId + " " + channelUri + " " + programUri + " " + params.getString("k"));
      }

      @Override
      public void onRequestTvRecordingInfo(TvInteractiveAppManager.Session session, String recordingId) {
        seen.add("info " + recordingId);
      }

      @Override
      public void onRequestTvRecordingInfoList(TvInteractiveAppManager.Session session, int type) {
        seen.add("list " + type);
        // The list request is the last one sent. Counting down here, given in-order delivery,
        // means every earlier request has already been recorded.
        done.countDown();
      }
    }, new Handler(Looper.getMainLooper()));
    Bundle params = new Bundle();
    params.putString("k", "v");

    app[0].requestAvailableSpeeds();
    app[0].requestStartRecording("r1", Uri.parse("content://p/1"));
    app[0].requestStopRecording("rec1");
    // The program URI is null, and the expected label contains "null", so a null argument must
    // pass through unchanged. The params bundle is checked by its "k" value.
    app[0].requestScheduleRecording("r2", "tuner", Uri.parse("content://c/2"), null, params);
    app[0].requestTvRecordingInfo("rec2");
    app[0].requestTvRecordingInfoList(4);

    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertEquals(List.of("speeds", "start r1 content://p/1", "stop rec1",
        "schedule r2 tuner content://c/2 null v", "info rec2", "list 4"), seen);
  }
}
