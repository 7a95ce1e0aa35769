/*
 * Lets a TV input hand out sessions, and lets each session pass notifications back to the system.
 * The system calls createSession, which asks the subclass for a session and attaches the callback
 * to it. Each notify method of a session posts work to a Handler on the main looper, so every
 * notification runs on the main thread in the order it was posted. The send helper wraps one
 * callback call, checks for the callback when the runnable runs, and logs a RemoteException
 * instead of throwing it.
 */
package android.media.tv;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

/** A TV input: it makes the sessions through which apps tune and watch its channels. */
public abstract class TvInputService {
  /** Makes a session for the input, or null where it cannot. */
  public abstract Session onCreateSession(String inputId);

  /** Makes a session whose notifications go to callback; called by the system. */
  final Session createSession(String inputId, ITvInputSessionCallback callback) {
    Session session = onCreateSession(inputId);
    // A null session is returned as null and gets no callback. The callback is set only after
    // onCreateSession returns, so it is still null during that call.
    if (session != null) {
      session.mSessionCallback = callback;
    }
    return session;
  }

  /** A session: the system calls its on* methods, and it notifies the system on its handler's thread. */
  public abstract static class Session {
    final Handler mHandler;
    ITvInputSessionCallback mSessionCallback;

    public Session() {
      // Tied to the main looper, so everything this session posts runs on the main thread, one
      // item at a time, in post order.
      mHandler = new Handler(Looper.getMainLooper());
    }

    public abstract boolean onTune(Uri channelUri);

    public void onRelease() {}

    public void notifyCueingMessageAvailability(boolean available) {
      mHandler.post(new TvInputService$Session$24(this, available));
    }

    public void notifyAvailableSpeeds(float[] speeds) {
      mHandler.post(new TvInputService$Session$22(this, speeds));
    }

    public void notifyTvMessage(int type, Bundle data) {
      mHandler.post(new TvInputService$Session$17(this, type, data));
    }

    public void notifyTimeShiftStartPositionChanged(long timeMs) {
      mHandler.post(new TvInputService$Session$18(this, timeMs));
    }

    public void notifyTimeShiftCurrentPositionChanged(long timeMs) {
      mHandler.post(new TvInputService$Session$19(this, timeMs));
    }

    public void notifySignalStrength(int strength) {
      mHandler.post(new TvInputService$Session$23(this, strength));
    }

    public void layoutSurface(int left, int top, int right, int bottom) {
      mHandler.post(new TvInputService$Session$25(this, left, top, right, bottom));
    }

    public void notifyTimeShiftMode(int mode) {
      send("notifyTimeShiftMode", callback -> callback.onTimeShiftMode(mode));
    }

    /** Tells the app that recording stopped, and where the recorded program is. */
    public void notifyRecordingStopped(Uri recordedProgramUri) {
      send("notifyRecordingStopped", callback -> callback.onRecordingStopped(recordedProgramUri));
    }

    public void notifyError(int error) {
      send("notifyError", callback -> callback.onError(error));
    }

    /** Answers a broadcast info request; the app hands the answer on to its interactive app. */
    public void notifyBroadcastInfoResponse(BroadcastInfoResponse response) {
      send("notifyBroadcastInfoResponse", callback -> callback.onBroadcastInfoResponse(response));
    }

    /** Tells the system that buffer's content is used; its shared memory is closed after. */
    public void notifyAdBufferConsumed(AdBuffer buffer) {
      mHandler.post(new TvInputService$Session$16(this, buffer));
    }

    private interface Notification {
      void sendTo(ITvInputSessionCallback callback) throws RemoteException;
    }

    /**
     * The callback is read when the runnable runs, not when send is called. A notification made
     * before createSession attaches the callback is still delivered if the callback is attached by
     * then. If the callback is still null, the notification is dropped with no log line. Only
     * RemoteException is caught, so any other exception from the callback escapes on the main
     * thread.
     */
    private void send(String name, Notification notification) {
      mHandler.post(() -> {
        try {
          if (mSessionCallback != null) {
            notification.sendTo(mSessionCallback);
          }
        } catch (RemoteException e) {
          Log.w("TvInputService", "error in " + name, e);
        }
      });
    }
  }
}
