package android.media.tv.interactive;

import android.net.Uri;
import android.os.Bundle;

/** The app's side of the interactive app manager service: session requests, by sequence number. */
public interface ITvInteractiveAppClient {
  void onSessionCreated(String iAppServiceId, int token, int seq);

  void onRequestAvailableSpeeds(int seq);

  void onRequestStartRecording(String requestId, Uri programUri, int seq);

  void onRequestStopRecording(String recordingId, int seq);

  void onRequestScheduleRecording(String requestId, String inputId, Uri channelUri, Uri programUri,
      Bundle params, int seq);

  void onRequestTvRecordingInfo(String recordingId, int seq);

  void onRequestTvRecordingInfoList(int type, int seq);
}
