package android.telephony.satellite;

/** Hears each change of the satellite modem's state. */
public interface SatelliteStateCallback {
  void onSatelliteModemStateChanged(int state);
}
