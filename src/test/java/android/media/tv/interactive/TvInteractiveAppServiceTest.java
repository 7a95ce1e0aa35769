/*
 * Tests that an interactive app session sends its requests and notifications to the system-side
 * callback on the session's handler, in the order they were made. It also checks how ad buffers
 * are handed over: the callback gets a buffer whose memory is closed after sending, while the
 * caller's buffer stays open. system() builds a callback that records labels and can be made to
 * throw on every reporting call. sentBuffer keeps the buffer the callback received so the tests
 * can inspect it afterwards. drain() waits until the handler has run all queued work.
 */
package android.media.tv.interactive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.graphics.Rect;
import android.media.tv.AdBuffer;
import android.media.tv.AdRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SharedMemory;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class TvInteractiveAppServiceTest {
  private final List<String> seen = new CopyOnWriteArrayList<>();
  /**
   * The anonymous callback stores the buffer it received here. A one-element array is used because
   * a captured local could not be assigned from inside that class.
   */
  private final AdBuffer[] sentBuffer = new AdBuffer[1];
  private final TvInteractiveAppService service = new TvInteractiveAppService() {
    @Override
    public Session onCreateSession(String iAppServiceId, int type) {
      return new Session() {};
    }
  };

  /** The system's side, as the interactive app manager service holds it; it fails where asked to. */
  private ITvInteractiveAppSessionCallback system(boolean fail) {
    return new ITvInteractiveAppSessionCallback() {
      private void see(String what) throws RemoteException {
        seen.add(what);
        if (fail) {
          throw new RemoteException("gone");
        }
      }

      @Override
      public void onRequestSigning(String signingId, String algorithm, String alias, byte[] data) throws RemoteException {
        see("signing " + signingId + " " + algorithm + " " + alias + " " + data.length);
      }

      @Override
      public void onAdRequest(AdRequest request) throws RemoteException {
        see("ad " + request.getId());
      }

      @Override
      public void onSessionStateChanged(int state, int err) throws RemoteException {
        see("state " + state + " " + err);
      }

      @Override
      public void onBiInteractiveAppCreated(Uri biIAppUri, String biIAppId) throws RemoteException {
        see("bi " + biIAppUri + " " + biIAppId);
      }

      @Override
      public void onTeletextAppStateChanged(int state) throws RemoteException {
        see("teletext " + state);
      }

      @Override
      public void onAdBufferReady(AdBuffer buffer) throws RemoteException {
        sentBuffer[0] = buffer;
        // The size is read inside the callback, which shows the memory is still open at delivery
        // time. For example, a 32-byte ad gives "buffer 5 32".
        see("buffer " + buffer.getId() + " " + buffer.getSharedMemory().getSize());
      }

      @Override
      public void onTimeShiftCommandRequest(String cmdType, Bundle parameters) throws RemoteException {
        see("timeshift " + cmdType);
      }

      @Override
      public void onSetVideoBounds(Rect rect) throws RemoteException {
        see("bounds " + rect.width());
      }

      // The recording and speed request callbacks are empty. They record nothing and never throw,
      // and these tests do not call them.
      @Override
      public void onRequestAvailableSpeeds() {}

      @Override
      public void onRequestStartRecording(String requestId, Uri programUri) {}

      @Override
      public void onRequestStopRecording(String recordingId) {}

      @Override
      public void onRequestScheduleRecording(String requestId, String inputId, Uri channelUri, Uri programUri,
          Bundle params) {}

      @Override
      public void onRequestTvRecordingInfo(String recordingId) {}

      @Override
      public void onRequestTvRecordingInfoList(int type) {}
    };
  }

  /**
   * Handler messages run in post order, so once this countdown runs, every earlier request has
   * been sent to the callback. The test fails after 5 seconds.
   */
  private static void drain(TvInteractiveAppService.Session session) throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    session.mHandler.post(done::countDown);
    assertTrue(done.await(5, TimeUnit.SECONDS));
  }

  @Test
  void requestsAndNotificationsReachTheSystemInOrder() throws Exception {
    TvInteractiveAppService.Session session = service.createSession("app", 0, system(false));
    AdBuffer ad = new AdBuffer(5, SharedMemory.create("ad", 32));

    session.requestSigning("s1", "SHA256withRSA", "key", new byte[3]);
    session.requestAd(new AdRequest(8, null));
    session.notifySessionStateChanged(2, 0);
    session.notifyBiInteractiveAppCreated(Uri.parse("content://bi"), "bi1");
    session.notifyTeletextAppStateChanged(1);
    session.notifyAdBufferReady(ad);
    session.requestTimeShiftCommand("play", new Bundle());
    session.setVideoBounds(new Rect(0, 0, 640, 480));
    drain(session);

    assertEquals(List.of("signing s1 SHA256withRSA key 3", "ad 8", "state 2 0", "bi content://bi bi1",
        "teletext 1", "buffer 5 32", "timeshift play", "bounds 640"), seen);
    // The delivered buffer's memory is closed, but the caller's ad still reports 32 bytes. The two
    // buffers must therefore be different objects, and only the delivered one was closed.
    assertThrows(IllegalStateException.class, sentBuffer[0].getSharedMemory()::getSize);
    assertEquals(32, ad.getSharedMemory().getSize());
  }

  @Test
  void failedCallIsDroppedAndTheCopiedAdMemoryStillClosed() throws Exception {
    TvInteractiveAppService.Session session = service.createSession("app", 0, system(true));

    // Every reporting call throws here. The expected labels show the next notification still goes
    // out, and the delivered buffer's memory is closed even though the call failed.
    session.notifyAdBufferReady(new AdBuffer(6, SharedMemory.create("ad", 8)));
    session.notifyTeletextAppStateChanged(3);
    drain(session);

    assertEquals(List.of("buffer 6 8", "teletext 3"), seen);
    assertThrows(IllegalStateException.class, sentBuffer[0].getSharedMemory()::getSize);
  }
}
