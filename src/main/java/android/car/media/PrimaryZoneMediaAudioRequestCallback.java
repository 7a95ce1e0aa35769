package android.car.media;

import android.car.CarOccupantZoneManager.OccupantZoneInfo;

/** The primary zone's app hears here of requests to play a zone's media in the primary zone. */
public interface PrimaryZoneMediaAudioRequestCallback {
  /** The occupant of info's zone asks to play media in the primary zone, as request requestId. */
  void onRequestMediaOnPrimaryZone(OccupantZoneInfo info, long requestId);

  /** Request requestId of info's zone is now in status, one of AUDIO_REQUEST_STATUS_*. */
  void onMediaAudioRequestStatusChanged(OccupantZoneInfo info, long requestId, int status);
}
