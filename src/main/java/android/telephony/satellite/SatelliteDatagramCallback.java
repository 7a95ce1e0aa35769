/*
 * Delivers each datagram with its id, the sender's pendingCount and a Consumer for the receiver to
 * invoke.
 */
package android.telephony.satellite;

import java.util.function.Consumer;

/** Hears each datagram received over satellite; accepting callback acknowledges it. */
public interface SatelliteDatagramCallback {
  void onSatelliteDatagramReceived(long datagramId, SatelliteDatagram datagram, int pendingCount,
      Consumer<Void> callback);
}
