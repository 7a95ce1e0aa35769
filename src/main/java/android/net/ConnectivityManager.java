/*
 * Declares only NetworkCallback, whose empty methods let a subclass, such as the callback in
 * NetworkChangeNotifierAutoDetect, override just the events it handles.
 */
package android.net;

/** The connectivity service's app side; here only the callback through which it reports networks. */
public class ConnectivityManager {
  /** Told as networks come, change and go; each method does nothing unless overridden. */
  public static class NetworkCallback {
    public void onAvailable(Network network) {}

    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {}

    public void onLosing(Network network, int maxMsToLive) {}

    public void onLost(Network network) {}
  }
}
