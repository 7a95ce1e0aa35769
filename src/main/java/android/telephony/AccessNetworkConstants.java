/*
 * Names the transport types as int constants and turns one into a short label.
 */
package android.telephony;

/** The transports that a network can be reached over. */
public final class AccessNetworkConstants {
  public static final int TRANSPORT_TYPE_INVALID = -1;
  /** The cellular network. */
  public static final int TRANSPORT_TYPE_WWAN = 1;
  /** A wireless LAN. */
  public static final int TRANSPORT_TYPE_WLAN = 2;

  private AccessNetworkConstants() {}

  public static String transportTypeToString(int transportType) {
    return switch (transportType) {
      case TRANSPORT_TYPE_INVALID -> "INVALID";
      case TRANSPORT_TYPE_WWAN -> "WWAN";
      case TRANSPORT_TYPE_WLAN -> "WLAN";
      // Any other value keeps its number, so 3 gives "UNKNOWN(3)" and unexpected input never
      // throws.
      default -> "UNKNOWN(" + transportType + ")";
    };
  }
}
