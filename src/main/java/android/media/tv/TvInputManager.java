/*
 * Lets an app open TV input sessions and receive their events. createSession picks a new seq,
 * stores the callback and handler under it, and passes seq along with mClient to the service. The
 * service later calls mClient with that seq, and mClient looks up the record and posts the event
 * to the handler. A Session holds the token the service assigned and uses it for tune and release,
 * while its seq keys the record. The monitor of mSessionCallbackRecordMap guards both the map and
 * mNextSeq, because binder threads and app threads touch them at the same time.
 */
package android.media.tv;

import android.media.tv.interactive.TvInteractiveAppManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import java.util.HashMap;
import java.util.Map;

/** The app's side of the TV inputs: sessions, and their events on the app's handler. */
public final class TvInputManager {
  private final ITvInputManager mService;
  private final int mUserId;
  /**
   * Maps seq to the app's callback record; an entry lives from createSession until release or a
   * failed creation.
   */
  private final Map<Integer, SessionCallbackRecord> mSessionCallbackRecordMap = new HashMap<>();
  /**
   * Starts at 0 and only grows under the map's lock; after Integer.MAX_VALUE it wraps to negative
   * values, which still work as keys.
   */
  private int mNextSeq;

  /**
   * These methods may run on binder threads; each only looks up the record and posts, so the
   * callback itself runs on the app's handler.
   */
  private final ITvInputClient mClient = new ITvInputClient.Stub() {
    @Override
    public void onSessionCreated(String inputId, int token, int seq) {
      // Fetched before any removal, so a failed creation still reaches the callback.
      SessionCallbackRecord record = record(seq);
      // A negative token means the service made no session: the record is dropped and the callback
      // gets null, so token -1 posts onSessionCreated(null).
      if (token < 0) {
        synchronized (mSessionCallbackRecordMap) {
          mSessionCallbackRecordMap.remove(seq);
        }
      }
      if (record != null) {
        record.postSessionCreated(token < 0 ? null : new Session(token, seq));
      }
    }

    @Override
    public void onCueingMessageAvailability(boolean available, int seq) {
      SessionCallbackRecord record = record(seq);
      // A null record means the seq was released or never issued here, and the event is dropped;
      // each method below follows the same rule.
      if (record != null) {
        record.postCueingMessageAvailability(available);
      }
    }

    @Override
    public void onTimeShiftMode(int mode, int seq) {
      SessionCallbackRecord record = record(seq);
      if (record != null) {
        record.postTimeShiftMode(mode);
      }
    }

    @Override
    public void onAvailableSpeeds(float[] speeds, int seq) {
      SessionCallbackRecord record = record(seq);
      if (record != null) {
        record.postAvailableSpeeds(speeds);
      }
    }

    @Override
    public void onTuned(Uri channelUri, int seq) {
      SessionCallbackRecord record = record(seq);
      if (record != null) {
        record.postTuned(channelUri);
      }
    }

    @Override
    public void onTvMessage(int type, Bundle data, int seq) {
      SessionCallbackRecord record = record(seq);
      if (record != null) {
        record.postTvMessage(type, data);
      }
    }

    @Override
    public void onRecordingStopped(Uri recordedProgramUri, int seq) {
      SessionCallbackRecord record = record(seq);
      if (record != null) {
        record.postRecordingStopped(recordedProgramUri);
      }
    }

    @Override
    public void onError(int error, int seq) {
      SessionCallbackRecord record = record(seq);
      if (record != null) {
        record.postError(error);
      }
    }

    @Override
    public void onBroadcastInfoResponse(BroadcastInfoResponse response, int seq) {
      SessionCallbackRecord record = record(seq);
      if (record != null) {
        record.postBroadcastInfoResponse(response);
      }
    }
  };

  public TvInputManager(ITvInputManager service, int userId) {
    mService = service;
    mUserId = userId;
  }

  private SessionCallbackRecord record(int seq) {
    synchronized (mSessionCallbackRecordMap) {
      return mSessionCallbackRecordMap.get(seq);
    }
  }

  /** Asks for a session of the input; callback hears of it, and of its events, on handler. */
  public void createSession(String inputId, SessionCallback callback, Handler handler) {
    int seq;
    synchronized (mSessionCallbackRecordMap) {
      seq = mNextSeq++;
      // The record goes in before the remote call, so a reply that arrives before createSession
      // returns still finds it.
      mSessionCallbackRecordMap.put(seq, new SessionCallbackRecord(callback, handler));
    }
    try {
      mService.createSession(mClient, inputId, seq, mUserId);
    } catch (RemoteException e) {
      // rethrowFromSystemServer turns the RemoteException into an unchecked exception, so the
      // method declares none.
      throw e.rethrowFromSystemServer();
    }
  }

  /** Told of a session's events; each method does nothing unless overridden. */
  public abstract static class SessionCallback {
    public void onSessionCreated(Session session) {}

    public void onCueingMessageAvailability(Session session, boolean available) {}

    public void onTimeShiftMode(Session session, int mode) {}

    public void onAvailableSpeeds(Session session, float[] speeds) {}

    public void onTuned(Session session, Uri channelUri) {}

    public void onTvMessage(Session session, int type, Bundle data) {}

    public void onRecordingStopped(Session session, Uri recordedProgramUri) {}

    public void onError(Session session, int error) {}
  }

  /** A session of a TV input. */
  public final class Session {
    private final int mToken;
    private final int mSeq;
    /**
     * Package-private and not final, so other code in this package can read and set it directly.
     */
    boolean mIAppNotificationEnabled;
    private TvInteractiveAppManager.Session mIAppSession;

    Session(int token, int seq) {
      mToken = token;
      mSeq = seq;
    }

    public void tune(Uri channelUri) {
      try {
        // Uses the service's token, not seq, to name the session.
        mService.tune(mToken, channelUri, mUserId);
      } catch (RemoteException e) {
        throw e.rethrowFromSystemServer();
      }
    }

    public void release() {
      try {
        mService.releaseSession(mToken, mUserId);
      } catch (RemoteException e) {
        throw e.rethrowFromSystemServer();
      }
      synchronized (mSessionCallbackRecordMap) {
        // Removed only after the service call succeeds; from then on, events for this seq find no
        // record and are dropped.
        mSessionCallbackRecordMap.remove(mSeq);
      }
    }

    /** The interactive app session that hears of this session's events, where notification is on. */
    public void setInteractiveAppSession(TvInteractiveAppManager.Session iAppSession) {
      mIAppSession = iAppSession;
    }

    public void setInteractiveAppNotificationEnabled(boolean enabled) {
      mIAppNotificationEnabled = enabled;
    }

    TvInteractiveAppManager.Session getInteractiveAppSession() {
      return mIAppSession;
    }
  }

  /** A session's callback and handler; each event is posted to the handler. */
  static final class SessionCallbackRecord {
    final SessionCallback mSessionCallback;
    private final Handler mHandler;
    /**
     * Set on the caller's thread in postSessionCreated before the post, and null where creation
     * failed.
     */
    Session mSession;

    SessionCallbackRecord(SessionCallback sessionCallback, Handler handler) {
      mSessionCallback = sessionCallback;
      mHandler = handler;
    }

    void postSessionCreated(Session session) {
      mSession = session;
      // The lambda captures session itself, so the callback gets it even if mSession is later
      // replaced.
      mHandler.post(() -> mSessionCallback.onSessionCreated(session));
    }

    void postCueingMessageAvailability(boolean available) {
      // Each post below hands this record and the event's values to its own Runnable class, which
      // mHandler queues in arrival order.
      mHandler.post(new TvInputManager$SessionCallbackRecord$20(this, available));
    }

    void postTimeShiftMode(int mode) {
      mHandler.post(new TvInputManager$SessionCallbackRecord$21(this, mode));
    }

    void postAvailableSpeeds(float[] speeds) {
      mHandler.post(new TvInputManager$SessionCallbackRecord$22(this, speeds));
    }

    void postTuned(Uri channelUri) {
      mHandler.post(new TvInputManager$SessionCallbackRecord$23(this, channelUri));
    }

    void postTvMessage(int type, Bundle data) {
      mHandler.post(new TvInputManager$SessionCallbackRecord$24(this, type, data));
    }

    void postRecordingStopped(Uri recordedProgramUri) {
      mHandler.post(new TvInputManager$SessionCallbackRecord$25(this, recordedProgramUri));
    }

    void postError(int error) {
      mHandler.post(new TvInputManager$SessionCallbackRecord$26(this, error));
    }

    void postBroadcastInfoResponse(BroadcastInfoResponse response) {
      mHandler.post(new TvInputManager$SessionCallbackRecord$27(this, response));
    }
  }
}
