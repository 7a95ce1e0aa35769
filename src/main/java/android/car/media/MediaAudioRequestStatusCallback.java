package android.car.media;

import android.car.CarOccupantZoneManager.OccupantZoneInfo;

/** The app that asked to play media in the primary zone hears here what became of its request. */
public interface MediaAudioRequestStatusCallback {
  /** Request requestId of info's zone is now in status, one of AUDIO_REQUEST_STATUS_*. */
  void onMediaAudioRequestStatusChanged(OccupantZoneInfo info, long requestId, int status);
}
