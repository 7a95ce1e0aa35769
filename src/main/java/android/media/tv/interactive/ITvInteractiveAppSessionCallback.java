/*
 * Lists the requests and notifications that an interactive app session sends to the system.
 * TvInteractiveAppService.Session calls these from runnables on the main looper, and its send
 * helper logs a RemoteException instead of throwing it.
 */
package android.media.tv.interactive;

import android.graphics.Rect;
import android.media.tv.AdBuffer;
import android.media.tv.AdRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

/** The system's side of an interactive app session: the session's requests and notifications. */
public interface ITvInteractiveAppSessionCallback {
  void onRequestSigning(String signingId, String algorithm, String alias, byte[] data) throws RemoteException;

  void onAdRequest(AdRequest request) throws RemoteException;

  void onSessionStateChanged(int state, int err) throws RemoteException;

  void onBiInteractiveAppCreated(Uri biIAppUri, String biIAppId) throws RemoteException;

  void onTeletextAppStateChanged(int state) throws RemoteException;

  void onAdBufferReady(AdBuffer buffer) throws RemoteException;

  void onTimeShiftCommandRequest(String cmdType, Bundle parameters) throws RemoteException;

  void onSetVideoBounds(Rect rect) throws RemoteException;

  /**
   * These recording requests carry no seq, unlike the same-named methods of
   * ITvInteractiveAppClient, whose seq the app uses to find its SessionCallbackRecord.
   */
  void onRequestAvailableSpeeds() throws RemoteException;

  void onRequestStartRecording(String requestId, Uri programUri) throws RemoteException;

  void onRequestStopRecording(String recordingId) throws RemoteException;

  void onRequestScheduleRecording(String requestId, String inputId, Uri channelUri, Uri programUri,
      Bundle params) throws RemoteException;

  void onRequestTvRecordingInfo(String recordingId) throws RemoteException;

  void onRequestTvRecordingInfoList(int type) throws RemoteException;
}
