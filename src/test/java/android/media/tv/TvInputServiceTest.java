/*
 * Tests that a TV input session passes its notifications to the system-side callback on the
 * session's handler, in the order they were made, and that the shared memory of a consumed ad
 * buffer is closed once it has been reported. system() builds a callback that adds one label per
 * call to seen, and it can be made to throw RemoteException on every call. drain() waits until the
 * session handler has run everything posted before it. Each test makes a session, fires
 * notifications, drains, and then compares seen with the expected sequence.
 */
package android.media.tv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SharedMemory;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class TvInputServiceTest {
  /**
   * A concurrent list is used because the callbacks may run on the session handler's thread while
   * the test thread reads the list after draining.
   */
  private final List<String> seen = new CopyOnWriteArrayList<>();
  private final TvInputService service = new TvInputService() {
    @Override
    public Session onCreateSession(String inputId) {
      return new Session() {
        @Override
        public boolean onTune(Uri channelUri) {
          return true;
        }
      };
    }
  };

  /** The system's side, as the TV input manager service holds it; it fails where asked to. */
  private ITvInputSessionCallback system(boolean fail) {
    return new ITvInputSessionCallback() {
      // The label is recorded before the throw, so a failing call still shows in seen. That is how
      // the failure test proves each call was attempted.
      private void see(String what) throws RemoteException {
        seen.add(what);
        if (fail) {
          throw new RemoteException("gone");
        }
      }

      @Override
      public void onCueingMessageAvailability(boolean available) throws RemoteException {
        see("cueing " + available);
      }

      @Override
      public void onAvailableSpeeds(float[] speeds) throws RemoteException {
        see("speeds");
      }

      @Override
      public void onTvMessage(int type, Bundle data) throws RemoteException {
        see("message " + type);
      }

      @Override
      public void onTimeShiftStartPositionChanged(long timeMs) throws RemoteException {
        see("start " + timeMs);
      }

      @Override
      public void onTimeShiftCurrentPositionChanged(long timeMs) throws RemoteException {
        see("current " + timeMs);
      }

      @Override
      public void onSignalStrength(int strength) throws RemoteException {
        see("signal " + strength);
      }

      @Override
      public void onLayoutSurface(int left, int top, int right, int bottom) throws RemoteException {
        see("layout " + left + "," + top + "," + right + "," + bottom);
      }

      @Override
      public void onAdBufferConsumed(AdBuffer buffer) throws RemoteException {
        see("consumed " + buffer.getId());
      }

      @Override
      public void onTimeShiftMode(int mode) throws RemoteException {
        see("mode " + mode);
      }

      @Override
      public void onRecordingStopped(Uri recordedProgramUri) throws RemoteException {
        see("stopped " + recordedProgramUri);
      }

      @Override
      public void onError(int error) throws RemoteException {
        see("error " + error);
      }

      @Override
      public void onBroadcastInfoResponse(BroadcastInfoResponse response) throws RemoteException {
        see("response " + response.getRequestId());
      }
    };
  }

  /**
   * Handler messages run in the order they were posted. Once this countdown runs, every
   * notification posted earlier has been delivered, and the test fails if that takes longer than 5
   * seconds.
   */
  private static void drain(TvInputService.Session session) throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    session.mHandler.post(done::countDown);
    assertTrue(done.await(5, TimeUnit.SECONDS));
  }

  @Test
  void notificationsReachTheSystemInOrderAndConsumedAdMemoryIsClosed() throws Exception {
    // createSession attaches the system callback to the session. The last test calls
    // onCreateSession directly to get a session with no callback.
    TvInputService.Session session = service.createSession("tuner", system(false));
    AdBuffer ad = new AdBuffer(9, SharedMemory.create("ad", 16));

    session.notifyTimeShiftStartPositionChanged(1000);
    session.notifyTimeShiftCurrentPositionChanged(1500);
    session.notifySignalStrength(70);
    session.layoutSurface(1, 2, 3, 4);
    session.notifyAdBufferConsumed(ad);
    drain(session);

    assertEquals(List.of("start 1000", "current 1500", "signal 70", "layout 1,2,3,4", "consumed 9"), seen);
    // getSize throws IllegalStateException on closed shared memory, so this shows the session
    // closed the ad's memory after reporting it as consumed.
    assertThrows(IllegalStateException.class, ad.getSharedMemory()::getSize);
  }

  @Test
  void failedNotificationIsDroppedAndTheNextGoesOn() throws Exception {
    // Every callback call throws here. Both labels are still expected, so the first failure
    // neither stops the second notification nor leaves the ad memory open.
    TvInputService.Session session = service.createSession("tuner", system(true));
    AdBuffer ad = new AdBuffer(1, SharedMemory.create("ad", 16));

    session.notifyAdBufferConsumed(ad);
    session.notifySignalStrength(5);
    drain(session);

    assertEquals(List.of("consumed 1", "signal 5"), seen);
    assertThrows(IllegalStateException.class, ad.getSharedMemory()::getSize);
  }

  @Test
  void sessionWithoutSystemDropsItsNotifications() throws Exception {
    // No system callback is attached, so both notifications are expected to be dropped without an
    // exception and without reaching seen.
    TvInputService.Session session = service.onCreateSession("tuner");

    session.notifySignalStrength(5);
    session.notifyAvailableSpeeds(new float[] {1f});
    drain(session);

    assertEquals(List.of(), seen);
  }
}
