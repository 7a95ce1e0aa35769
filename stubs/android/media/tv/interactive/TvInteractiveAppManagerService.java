// Stand-in for the system's interactive app manager service, which is not rebuilt here. It keeps
// the interactive apps that are added to it, makes their sessions for apps, passes what the app
// tells a session on to it, and the session's requests back to the app.
package android.media.tv.interactive;

import android.graphics.Rect;
import android.media.tv.AdBuffer;
import android.media.tv.AdRequest;
import android.media.tv.BroadcastInfoResponse;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TvInteractiveAppManagerService extends ITvInteractiveAppManager.Stub {
  private final Map<String, TvInteractiveAppService> mApps = new ConcurrentHashMap<>();
  private final List<TvInteractiveAppService.Session> mSessions = new ArrayList<>();

  public void addService(String iAppServiceId, TvInteractiveAppService service) {
    mApps.put(iAppServiceId, service);
  }

  @Override
  public void createSession(ITvInteractiveAppClient client, String iAppServiceId, int type, int seq, int userId)
      throws RemoteException {
    TvInteractiveAppService service = mApps.get(iAppServiceId);
    TvInteractiveAppService.Session session = service == null ? null
        : service.createSession(iAppServiceId, type, new Relay(client, seq));
    if (session == null) {
      client.onSessionCreated(iAppServiceId, -1, seq);
      return;
    }
    int token;
    synchronized (mSessions) {
      token = mSessions.size();
      mSessions.add(session);
    }
    client.onSessionCreated(iAppServiceId, token, seq);
  }

  private TvInteractiveAppService.Session session(int token) {
    synchronized (mSessions) {
      return mSessions.get(token);
    }
  }

  @Override
  public void notifyTuned(int token, Uri channelUri, int userId) {
    session(token).onTuned(channelUri);
  }

  @Override
  public void notifyTvMessage(int token, int type, Bundle data, int userId) {
    session(token).onTvMessage(type, data);
  }

  @Override
  public void notifyBroadcastInfoResponse(int token, BroadcastInfoResponse response, int userId) {
    session(token).onBroadcastInfoResponse(response);
  }

  /** Passes a session's requests to its app, where the app hears of them. */
  private record Relay(ITvInteractiveAppClient client, int seq) implements ITvInteractiveAppSessionCallback {
    @Override
    public void onRequestAvailableSpeeds() throws RemoteException {
      client.onRequestAvailableSpeeds(seq);
    }

    @Override
    public void onRequestStartRecording(String requestId, Uri programUri) throws RemoteException {
      client.onRequestStartRecording(requestId, programUri, seq);
    }

    @Override
    public void onRequestStopRecording(String recordingId) throws RemoteException {
      client.onRequestStopRecording(recordingId, seq);
    }

    @Override
    public void onRequestScheduleRecording(String requestId, String inputId, Uri channelUri,
        Uri programUri, Bundle params) throws RemoteException {
      client.onRequestScheduleRecording(requestId, inputId, channelUri, programUri, params, seq);
    }

    @Override
    public void onRequestTvRecordingInfo(String recordingId) throws RemoteException {
      client.onRequestTvRecordingInfo(recordingId, seq);
    }

    @Override
    public void onRequestTvRecordingInfoList(int type) throws RemoteException {
      client.onRequestTvRecordingInfoList(type, seq);
    }

    /**
     * This and each empty method below drop the session's request, unlike the system's service,
     * which passes these on to the app's client as it does the recording requests above.
     */
    @Override
    public void onRequestSigning(String signingId, String algorithm, String alias, byte[] data) {}

    @Override
    public void onAdRequest(AdRequest request) {}

    @Override
    public void onSessionStateChanged(int state, int err) {}

    @Override
    public void onBiInteractiveAppCreated(Uri biIAppUri, String biIAppId) {}

    @Override
    public void onTeletextAppStateChanged(int state) {}

    @Override
    public void onAdBufferReady(AdBuffer buffer) {}

    @Override
    public void onTimeShiftCommandRequest(String cmdType, Bundle parameters) {}

    @Override
    public void onSetVideoBounds(Rect rect) {}
  }
}
