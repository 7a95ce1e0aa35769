/*
 * Lets an interactive app hand out sessions, and lets each session send requests and notifications
 * to the system. The system calls createSession, which asks the subclass for a session and
 * attaches the callback. The on* methods receive what the app reports and do nothing unless
 * overridden. The request and notify methods post to a Handler on the main looper, so each runs on
 * the main thread in post order. send wraps one callback call and logs a RemoteException instead
 * of throwing it.
 */
package android.media.tv.interactive;

import android.graphics.Rect;
import android.media.tv.AdBuffer;
import android.media.tv.AdRequest;
import android.media.tv.BroadcastInfoResponse;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SharedMemory;
import android.util.Log;

/** An interactive app: it makes the sessions that run beside a TV input's session. */
public abstract class TvInteractiveAppService {
  /** Makes a session of the given type, or null where it cannot. */
  public abstract Session onCreateSession(String iAppServiceId, int type);

  /** Makes a session whose requests go to callback; called by the system. */
  final Session createSession(String iAppServiceId, int type, ITvInteractiveAppSessionCallback callback) {
    Session session = onCreateSession(iAppServiceId, type);
    // A null session is returned as null. The callback is attached only after onCreateSession
    // returns, so it is still null during that call.
    if (session != null) {
      session.mSessionCallback = callback;
    }
    return session;
  }

  /** A session: the system calls its on* methods, and it sends its requests on its handler's thread. */
  public abstract static class Session {
    final Handler mHandler;
    ITvInteractiveAppSessionCallback mSessionCallback;

    public Session() {
      // Tied to the main looper, so every request from this session reaches the callback from the
      // main thread, in the order it was made.
      mHandler = new Handler(Looper.getMainLooper());
    }

    public void onTuned(Uri channelUri) {}

    public void onTvMessage(int type, Bundle data) {}

    public void onBroadcastInfoResponse(BroadcastInfoResponse response) {}

    public void requestSigning(String signingId, String algorithm, String alias, byte[] data) {
      mHandler.post(new TvInteractiveAppService$Session$16(this, signingId, algorithm, alias, data));
    }

    public void requestAd(AdRequest request) {
      mHandler.post(new TvInteractiveAppService$Session$17(this, request));
    }

    public void notifySessionStateChanged(int state, int err) {
      mHandler.post(new TvInteractiveAppService$Session$18(this, state, err));
    }

    public void notifyBiInteractiveAppCreated(Uri biIAppUri, String biIAppId) {
      mHandler.post(new TvInteractiveAppService$Session$19(this, biIAppId, biIAppUri));
    }

    public void notifyTeletextAppStateChanged(int state) {
      mHandler.post(new TvInteractiveAppService$Session$20(this, state));
    }

    /** Hands the system a copy of buffer, whose shared memory is closed once it is sent. */
    public void notifyAdBufferReady(AdBuffer buffer) {
      // The new SharedMemory, with the same id and size, is made at once on the calling thread,
      // before anything is posted. Its name carries the id, so buffer id 7 gives "ad buffer 7".
      AdBuffer dupBuffer = new AdBuffer(buffer.getId(),
          SharedMemory.create("ad buffer " + buffer.getId(), buffer.getSharedMemory().getSize()));
      mHandler.post(new TvInteractiveAppService$Session$21(this, buffer, dupBuffer));
    }

    public void requestTimeShiftCommand(String cmdType, Bundle parameters) {
      mHandler.post(new TvInteractiveAppService$Session$6(this, cmdType, parameters));
    }

    public void setVideoBounds(Rect rect) {
      mHandler.post(new TvInteractiveAppService$Session$7(this, rect));
    }

    public void requestAvailableSpeeds() {
      send("requestAvailableSpeeds", callback -> callback.onRequestAvailableSpeeds());
    }

    public void requestStartRecording(String requestId, Uri programUri) {
      send("requestStartRecording", callback -> callback.onRequestStartRecording(requestId, programUri));
    }

    public void requestStopRecording(String recordingId) {
      send("requestStopRecording", callback -> callback.onRequestStopRecording(recordingId));
    }

    public void requestScheduleRecording(String requestId, String inputId, Uri channelUri,
        Uri programUri, Bundle params) {
      send("requestScheduleRecording", callback ->
          callback.onRequestScheduleRecording(requestId, inputId, channelUri, programUri, params));
    }

    public void requestTvRecordingInfo(String recordingId) {
      send("requestTvRecordingInfo", callback -> callback.onRequestTvRecordingInfo(recordingId));
    }

    public void requestTvRecordingInfoList(int type) {
      send("requestTvRecordingInfoList", callback -> callback.onRequestTvRecordingInfoList(type));
    }

    private interface Request {
      void sendTo(ITvInteractiveAppSessionCallback callback) throws RemoteException;
    }

    /**
     * The callback is read when the runnable runs. A request made inside onCreateSession is still
     * sent if createSession has attached the callback by then; with no callback, the request is
     * dropped with no log line. Exceptions other than RemoteException escape on the main thread.
     */
    private void send(String name, Request request) {
      mHandler.post(() -> {
        try {
          if (mSessionCallback != null) {
            request.sendTo(mSessionCallback);
          }
        } catch (RemoteException e) {
          Log.w("TvInteractiveAppService", "error in " + name, e);
        }
      });
    }
  }
}
