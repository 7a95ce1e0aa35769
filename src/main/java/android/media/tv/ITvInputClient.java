package android.media.tv;

import android.net.Uri;
import android.os.Bundle;

/** The app's side of the TV input manager service: session events, by the session's sequence number. */
public interface ITvInputClient {
  void onSessionCreated(String inputId, int token, int seq);

  void onCueingMessageAvailability(boolean available, int seq);

  void onTimeShiftMode(int mode, int seq);

  void onAvailableSpeeds(float[] speeds, int seq);

  void onTuned(Uri channelUri, int seq);

  void onTvMessage(int type, Bundle data, int seq);

  void onRecordingStopped(Uri recordedProgramUri, int seq);

  void onError(int error, int seq);

  void onBroadcastInfoResponse(BroadcastInfoResponse response, int seq);
}
