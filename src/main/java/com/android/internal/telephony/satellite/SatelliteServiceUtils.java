/*
 * Stateless static converters from the satellite service's stub types and codes to the framework's
 * public ones. A code outside the known range falls to a catch-all value, and null capabilities
 * pass through as null.
 */
package com.android.internal.telephony.satellite;

import android.telephony.satellite.PointingInfo;
import android.telephony.satellite.SatelliteCapabilities;
import android.telephony.satellite.SatelliteDatagram;
import android.telephony.satellite.SatelliteManager;
import java.util.HashSet;
import java.util.Set;

/** Turns the satellite service's values into the framework's. */
public class SatelliteServiceUtils {
  private SatelliteServiceUtils() {}

  /**
   * The service's error codes are the framework's; a code that the framework lacks is
   * SATELLITE_ERROR.
   */
  public static int fromSatelliteError(int error) {
    // For example, a code from NONE up to SERVICE_NOT_PROVISIONED passes through unchanged, and a
    // negative or larger one becomes SATELLITE_ERROR; this relies on the codes being contiguous
    // between those two.
    return error >= SatelliteManager.SATELLITE_ERROR_NONE
        && error <= SatelliteManager.SATELLITE_SERVICE_NOT_PROVISIONED
        ? error : SatelliteManager.SATELLITE_ERROR;
  }

  /** The service's modem states are the framework's; any other is SATELLITE_MODEM_STATE_UNKNOWN. */
  public static int fromSatelliteModemState(int modemState) {
    // For example, a state from IDLE to UNAVAILABLE passes through, and any other becomes UNKNOWN.
    return modemState >= SatelliteManager.SATELLITE_MODEM_STATE_IDLE
        && modemState <= SatelliteManager.SATELLITE_MODEM_STATE_UNAVAILABLE
        ? modemState : SatelliteManager.SATELLITE_MODEM_STATE_UNKNOWN;
  }

  public static SatelliteCapabilities fromSatelliteCapabilities(
      android.telephony.satellite.stub.SatelliteCapabilities capabilities) {
    if (capabilities == null) {
      return null;
    }
    Set<Integer> technologies = new HashSet<>();
    // A null technology array gives an empty set, and repeated values collapse into one.
    if (capabilities.supportedRadioTechnologies != null) {
      for (int technology : capabilities.supportedRadioTechnologies) {
        technologies.add(technology);
      }
    }
    return new SatelliteCapabilities(technologies, capabilities.isPointingRequired,
        capabilities.maxBytesPerOutgoingDatagram);
  }

  public static PointingInfo fromPointingInfo(android.telephony.satellite.stub.PointingInfo pointingInfo) {
    // Only the azimuth and the elevation are copied.
    return new PointingInfo(pointingInfo.satelliteAzimuth, pointingInfo.satelliteElevation);
  }

  public static SatelliteDatagram fromSatelliteDatagram(
      android.telephony.satellite.stub.SatelliteDatagram datagram) {
    return new SatelliteDatagram(datagram.data);
  }
}
