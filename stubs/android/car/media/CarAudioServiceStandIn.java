// Stand-in for the car audio service and the audio hardware behind it, which are not rebuilt
// here. It keeps the volume gain index that is set for each zone's group and tells each volume
// callback of the change; it passes a zone's request to play media in the primary zone to the
// primary zone's callback, and the primary zone's answer to both sides. No sound is played.
package android.car.media;

import android.car.CarOccupantZoneManager.OccupantZoneInfo;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarAudioServiceStandIn extends ICarAudio.Stub {
  private record Request(OccupantZoneInfo info, IMediaAudioRequestStatusCallback callback) {}

  private final Map<IBinder, ICarVolumeEventCallback> mVolumeCallbacks = new LinkedHashMap<>();
  private final Map<Long, Request> mRequests = new HashMap<>();
  private IPrimaryZoneMediaAudioRequestCallback mPrimaryZoneCallback;
  private long mNextRequestId = 1;

  @Override
  public void setGroupVolume(int zoneId, int groupId, int index, int flags) throws RemoteException {
    if (index < 0) {
      throw new IllegalArgumentException("Gain out of range: " + index);
    }
    List<ICarVolumeEventCallback> callbacks;
    synchronized (this) {
      callbacks = new ArrayList<>(mVolumeCallbacks.values());
    }
    List<CarVolumeGroupEvent> events = List.of(new CarVolumeGroupEvent(
        List.of(new CarVolumeGroupInfo(zoneId, groupId, index)),
        CarVolumeGroupEvent.EVENT_TYPE_VOLUME_GAIN_INDEX_CHANGED));
    for (ICarVolumeEventCallback callback : callbacks) {
      callback.onVolumeGroupEvent(events);
    }
  }

  @Override
  public synchronized boolean registerCarVolumeEventCallback(ICarVolumeEventCallback callback) {
    mVolumeCallbacks.put(callback.asBinder(), callback);
    return true;
  }

  @Override
  public synchronized void unregisterCarVolumeEventCallback(ICarVolumeEventCallback callback) {
    mVolumeCallbacks.remove(callback.asBinder());
  }

  /** The primary zone has one answerer: a second is refused while the first is set. */
  @Override
  public synchronized boolean registerPrimaryZoneMediaAudioRequestCallback(
      IPrimaryZoneMediaAudioRequestCallback callback) {
    if (mPrimaryZoneCallback != null) {
      return false;
    }
    mPrimaryZoneCallback = callback;
    return true;
  }

  @Override
  public synchronized void unregisterPrimaryZoneMediaAudioRequestCallback(
      IPrimaryZoneMediaAudioRequestCallback callback) {
    if (mPrimaryZoneCallback != null && mPrimaryZoneCallback.asBinder() == callback.asBinder()) {
      mPrimaryZoneCallback = null;
    }
  }

  /** A request is taken only while the primary zone has an answerer. */
  @Override
  public long requestMediaAudioOnPrimaryZone(IMediaAudioRequestStatusCallback callback,
      OccupantZoneInfo info) throws RemoteException {
    IPrimaryZoneMediaAudioRequestCallback primary;
    long requestId;
    synchronized (this) {
      primary = mPrimaryZoneCallback;
      if (primary == null) {
        return CarAudioManager.INVALID_REQUEST_ID;
      }
      requestId = mNextRequestId++;
      mRequests.put(requestId, new Request(info, callback));
    }
    primary.onRequestMediaOnPrimaryZone(info, requestId);
    return requestId;
  }

  /** Only the primary zone's answerer may answer; a rejected request ends. */
  @Override
  public boolean allowMediaAudioOnPrimaryZone(IBinder token, long requestId, boolean allow)
      throws RemoteException {
    IPrimaryZoneMediaAudioRequestCallback primary;
    Request request;
    synchronized (this) {
      primary = mPrimaryZoneCallback;
      if (primary == null || primary.asBinder() != token) {
        throw new SecurityException(
            "Only the primary zone's callback may answer a media audio request");
      }
      request = allow ? mRequests.get(requestId) : mRequests.remove(requestId);
    }
    if (request == null) {
      return false;
    }
    int status = allow ? CarAudioManager.AUDIO_REQUEST_STATUS_APPROVED
        : CarAudioManager.AUDIO_REQUEST_STATUS_REJECTED;
    request.callback().onMediaAudioRequestStatusChanged(request.info(), requestId, status);
    primary.onMediaAudioRequestStatusChanged(request.info(), requestId, status);
    return true;
  }
}
