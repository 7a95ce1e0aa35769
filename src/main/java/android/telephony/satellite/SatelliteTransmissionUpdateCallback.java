package android.telephony.satellite;

/** Hears where the satellite is and how the datagram transfers go while updates are on. */
public interface SatelliteTransmissionUpdateCallback {
  void onSatellitePositionChanged(PointingInfo pointingInfo);

  void onSendDatagramStateChanged(int state, int sendPendingCount, int errorCode);

  void onReceiveDatagramStateChanged(int state, int receivePendingCount, int errorCode);
}
