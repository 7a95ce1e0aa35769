/*
 * Keeps the transports as a bit set in one long, with bit n standing for transport n.
 */
package android.net;

/** What a network offers: here, the transports that it runs over. */
public final class NetworkCapabilities {
  public static final int TRANSPORT_CELLULAR = 0;
  public static final int TRANSPORT_WIFI = 1;
  public static final int TRANSPORT_BLUETOOTH = 2;
  public static final int TRANSPORT_ETHERNET = 3;
  public static final int TRANSPORT_VPN = 4;

  private long mTransportTypes;

  public NetworkCapabilities addTransportType(int transportType) {
    // Adding TRANSPORT_WIFI (1) sets bit 1, giving 2, and adding it again changes nothing. A long
    // shift uses only the low six bits of its count, so types must stay in 0 to 63.
    mTransportTypes |= 1L << transportType;
    return this;
  }

  public boolean hasTransport(int transportType) {
    return (mTransportTypes & (1L << transportType)) != 0;
  }
}
