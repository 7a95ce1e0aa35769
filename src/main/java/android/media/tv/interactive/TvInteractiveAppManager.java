/*
 * Runs the app's side of interactive app sessions. createSession takes a fresh seq, stores the
 * callback and handler under it, and asks the service for a session, passing mClient. The service
 * later calls mClient with that seq; mClient looks up the record and posts the matching
 * SessionCallback method to the app's handler. The Session given to onSessionCreated keeps the
 * service's token and sends the app's notifications back through mService.
 */
package android.media.tv.interactive;

import android.media.tv.BroadcastInfoResponse;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import java.util.HashMap;
import java.util.Map;

/** The app's side of the interactive apps: sessions, and their requests on the app's handler. */
public final class TvInteractiveAppManager {
  private final ITvInteractiveAppManager mService;
  private final int mUserId;
  /**
   * Keyed by seq. It is shared between the thread that calls createSession and mClient's binder
   * calls, which can arrive on other threads, so every access holds its lock.
   */
  private final Map<Integer, SessionCallbackRecord> mSessionCallbackRecordMap = new HashMap<>();
  /**
   * Guarded by the map's lock. It starts at 0, so the first createSession uses seq 0 and the next
   * uses 1.
   */
  private int mNextSeq;

  /**
   * Each method drops the call when no record has that seq, for example a seq this manager never
   * gave out.
   */
  private final ITvInteractiveAppClient mClient = new ITvInteractiveAppClient.Stub() {
    @Override
    public void onSessionCreated(String iAppServiceId, int token, int seq) {
      SessionCallbackRecord record = record(seq);
      if (record != null) {
        // A negative token means there is no session. With token -1 the callback's
        // onSessionCreated gets null; with token 5 it gets a Session holding 5.
        record.postSessionCreated(token < 0 ? null : new Session(token));
      }
    }

    @Override
    public void onRequestAvailableSpeeds(int seq) {
      SessionCallbackRecord record = record(seq);
      if (record != null) {
        record.postRequestAvailableSpeeds();
      }
    }

    @Override
    public void onRequestStartRecording(String requestId, Uri programUri, int seq) {
      SessionCallbackRecord record = record(seq);
      if (record != null) {
        record.postRequestStartRecording(requestId, programUri);
      }
    }

    @Override
    public void onRequestStopRecording(String recordingId, int seq) {
      SessionCallbackRecord record = record(seq);
      if (record != null) {
        record.postRequestStopRecording(recordingId);
      }
    }

    @Override
    public void onRequestScheduleRecording(String requestId, String inputId, Uri channelUri,
        Uri programUri, Bundle params, int seq) {
      SessionCallbackRecord record = record(seq);
      if (record != null) {
        record.postRequestScheduleRecording(requestId, inputId, channelUri, programUri, params);
      }
    }

    @Override
    public void onRequestTvRecordingInfo(String recordingId, int seq) {
      SessionCallbackRecord record = record(seq);
      if (record != null) {
        record.postRequestTvRecordingInfo(recordingId);
      }
    }

    @Override
    public void onRequestTvRecordingInfoList(int type, int seq) {
      SessionCallbackRecord record = record(seq);
      if (record != null) {
        record.postRequestTvRecordingInfoList(type);
      }
    }
  };

  public TvInteractiveAppManager(ITvInteractiveAppManager service, int userId) {
    mService = service;
    mUserId = userId;
  }

  /**
   * Reads under the same lock that createSession writes under, so a binder thread sees a record
   * put there by another thread.
   */
  private SessionCallbackRecord record(int seq) {
    synchronized (mSessionCallbackRecordMap) {
      return mSessionCallbackRecordMap.get(seq);
    }
  }

  /** Asks for a session of the interactive app; callback hears of it, and of its requests, on handler. */
  public void createSession(String iAppServiceId, int type, SessionCallback callback, Handler handler) {
    int seq;
    // Taking the seq and storing the record under one lock keeps two concurrent calls from getting
    // the same seq.
    synchronized (mSessionCallbackRecordMap) {
      seq = mNextSeq++;
      mSessionCallbackRecordMap.put(seq, new SessionCallbackRecord(callback, handler));
    }
    // The record is stored before the service call, so an onSessionCreated that arrives before
    // this call returns still finds it.
    try {
      mService.createSession(mClient, iAppServiceId, type, seq, mUserId);
    } catch (RemoteException e) {
      // A RemoteException is turned into an unchecked exception and thrown to the caller.
      throw e.rethrowFromSystemServer();
    }
  }

  /** Told of a session's requests; each method does nothing unless overridden. */
  public abstract static class SessionCallback {
    public void onSessionCreated(Session session) {}

    public void onRequestAvailableSpeeds(Session session) {}

    public void onRequestStartRecording(Session session, String requestId, Uri programUri) {}

    public void onRequestStopRecording(Session session, String recordingId) {}

    public void onRequestScheduleRecording(Session session, String requestId, String inputId,
        Uri channelUri, Uri programUri, Bundle params) {}

    public void onRequestTvRecordingInfo(Session session, String recordingId) {}

    public void onRequestTvRecordingInfoList(Session session, int type) {}
  }

  /** A session of an interactive app, which the app tells of what its TV input does. */
  public final class Session {
    /**
     * The token the service gave in onSessionCreated. Every notify call passes it along with the
     * enclosing manager's mUserId.
     */
    private final int mToken;

    Session(int token) {
      mToken = token;
    }

    /**
     * Each notify call is a blocking binder call on the caller's thread, and a RemoteException
     * comes back as an unchecked exception.
     */
    public void notifyTuned(Uri channelUri) {
      try {
        mService.notifyTuned(mToken, channelUri, mUserId);
      } catch (RemoteException e) {
        throw e.rethrowFromSystemServer();
      }
    }

    public void notifyTvMessage(int type, Bundle data) {
      try {
        mService.notifyTvMessage(mToken, type, data, mUserId);
      } catch (RemoteException e) {
        throw e.rethrowFromSystemServer();
      }
    }

    public void notifyBroadcastInfoResponse(BroadcastInfoResponse response) {
      try {
        mService.notifyBroadcastInfoResponse(mToken, response, mUserId);
      } catch (RemoteException e) {
        throw e.rethrowFromSystemServer();
      }
    }
  }

  /** A session's callback and handler; each request is posted to the handler. */
  static final class SessionCallbackRecord {
    final SessionCallback mSessionCallback;
    private final Handler mHandler;
    Session mSession;

    SessionCallbackRecord(SessionCallback sessionCallback, Handler handler) {
      mSessionCallback = sessionCallback;
      mHandler = handler;
    }

    void postSessionCreated(Session session) {
      // mSession is set on the calling thread before the post, so it already holds the session, or
      // null, when the posted runnable runs.
      mSession = session;
      mHandler.post(() -> mSessionCallback.onSessionCreated(session));
    }

    void postRequestAvailableSpeeds() {
      mHandler.post(new TvInteractiveAppManager$SessionCallbackRecord$16(this));
    }

    void postRequestStartRecording(String requestId, Uri programUri) {
      mHandler.post(new TvInteractiveAppManager$SessionCallbackRecord$17(this, requestId, programUri));
    }

    void postRequestStopRecording(String recordingId) {
      mHandler.post(new TvInteractiveAppManager$SessionCallbackRecord$18(this, recordingId));
    }

    void postRequestScheduleRecording(String requestId, String inputId, Uri channelUri,
        Uri programUri, Bundle params) {
      mHandler.post(new TvInteractiveAppManager$SessionCallbackRecord$19(
          this, requestId, inputId, channelUri, programUri, params));
    }

    void postRequestTvRecordingInfo(String recordingId) {
      mHandler.post(new TvInteractiveAppManager$SessionCallbackRecord$22(this, recordingId));
    }

    void postRequestTvRecordingInfoList(int type) {
      mHandler.post(new TvInteractiveAppManager$SessionCallbackRecord$23(this, type));
    }
  }
}
