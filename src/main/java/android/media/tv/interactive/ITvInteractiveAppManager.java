package android.media.tv.interactive;

import android.media.tv.BroadcastInfoResponse;
import android.net.Uri;
import android.os.Bundle;

/** The interactive app manager service: sessions of interactive apps, and what the app tells them. */
public interface ITvInteractiveAppManager {
  void createSession(ITvInteractiveAppClient client, String iAppServiceId, int type, int seq, int userId);

  void notifyTuned(int token, Uri channelUri, int userId);

  void notifyTvMessage(int token, int type, Bundle data, int userId);

  void notifyBroadcastInfoResponse(int token, BroadcastInfoResponse response, int userId);
}
