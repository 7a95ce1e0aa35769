/*
 * Lists the notifications a single TV input session sends; unlike ITvInputClient, these methods
 * carry no seq and the interface does not extend IInterface.
 */
package android.media.tv;

import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

/** The system's side of a TV input session: the session's notifications. */
public interface ITvInputSessionCallback {
  void onCueingMessageAvailability(boolean available) throws RemoteException;

  void onAvailableSpeeds(float[] speeds) throws RemoteException;

  void onTvMessage(int type, Bundle data) throws RemoteException;

  void onTimeShiftStartPositionChanged(long timeMs) throws RemoteException;

  void onTimeShiftCurrentPositionChanged(long timeMs) throws RemoteException;

  void onSignalStrength(int strength) throws RemoteException;

  /**
   * The four ints are the edges of a rectangle, given as left, top, right, bottom.
   */
  void onLayoutSurface(int left, int top, int right, int bottom) throws RemoteException;

  void onAdBufferConsumed(AdBuffer buffer) throws RemoteException;

  void onTimeShiftMode(int mode) throws RemoteException;

  void onRecordingStopped(Uri recordedProgramUri) throws RemoteException;

  void onError(int error) throws RemoteException;

  void onBroadcastInfoResponse(BroadcastInfoResponse response) throws RemoteException;
}
