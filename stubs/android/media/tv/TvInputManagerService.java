// Stand-in for the system's TV input manager service, which is not rebuilt here. It keeps the TV
// inputs that are added to it, makes their sessions for apps, passes the app's calls to the
// session, and the session's notifications back to the app.
package android.media.tv;

import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TvInputManagerService extends ITvInputManager.Stub {
  private final Map<String, TvInputService> mInputs = new ConcurrentHashMap<>();
  private final List<TvInputService.Session> mSessions = new ArrayList<>();
  private final List<ITvInputClient> mClients = new ArrayList<>();
  private final List<Integer> mSeqs = new ArrayList<>();

  public void addInput(String inputId, TvInputService service) {
    mInputs.put(inputId, service);
  }

  @Override
  public void createSession(ITvInputClient client, String inputId, int seq, int userId)
      throws RemoteException {
    TvInputService service = mInputs.get(inputId);
    TvInputService.Session session = service == null ? null
        : service.createSession(inputId, new Relay(client, seq));
    if (session == null) {
      client.onSessionCreated(inputId, -1, seq);
      return;
    }
    int token;
    synchronized (mSessions) {
      token = mSessions.size();
      mSessions.add(session);
      mClients.add(client);
      mSeqs.add(seq);
    }
    client.onSessionCreated(inputId, token, seq);
  }

  @Override
  public void tune(int token, Uri channelUri, int userId) throws RemoteException {
    TvInputService.Session session;
    synchronized (mSessions) {
      session = mSessions.get(token);
    }
    if (session.onTune(channelUri)) {
      mClients.get(token).onTuned(channelUri, mSeqs.get(token));
    }
  }

  @Override
  public void releaseSession(int token, int userId) {
    TvInputService.Session session;
    synchronized (mSessions) {
      session = mSessions.set(token, null);
    }
    if (session != null) {
      session.onRelease();
    }
  }

  /** Passes a session's notifications to its app, where the app hears of them. */
  private record Relay(ITvInputClient client, int seq) implements ITvInputSessionCallback {
    @Override
    public void onCueingMessageAvailability(boolean available) throws RemoteException {
      client.onCueingMessageAvailability(available, seq);
    }

    @Override
    public void onAvailableSpeeds(float[] speeds) throws RemoteException {
      client.onAvailableSpeeds(speeds, seq);
    }

    @Override
    public void onTvMessage(int type, Bundle data) throws RemoteException {
      client.onTvMessage(type, data, seq);
    }

    /**
     * Time-shift positions, signal strength, surface layout and consumed ad buffers are dropped
     * here, whereas the real service forwards each of them to the app's client.
     */
    @Override
    public void onTimeShiftStartPositionChanged(long timeMs) {}

    @Override
    public void onTimeShiftCurrentPositionChanged(long timeMs) {}

    @Override
    public void onSignalStrength(int strength) {}

    @Override
    public void onLayoutSurface(int left, int top, int right, int bottom) {}

    @Override
    public void onAdBufferConsumed(AdBuffer buffer) {}

    @Override
    public void onTimeShiftMode(int mode) throws RemoteException {
      client.onTimeShiftMode(mode, seq);
    }

    @Override
    public void onRecordingStopped(Uri recordedProgramUri) throws RemoteException {
      client.onRecordingStopped(recordedProgramUri, seq);
    }

    @Override
    public void onError(int error) throws RemoteException {
      client.onError(error, seq);
    }

    @Override
    public void onBroadcastInfoResponse(BroadcastInfoResponse response) throws RemoteException {
      client.onBroadcastInfoResponse(response, seq);
    }
  }
}
