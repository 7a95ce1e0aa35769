/*
 * Turns network callbacks into observer calls on a chosen looper. The callback keeps the set of
 * networks it has reported as connected. The first capabilities report for a network adds it and
 * posts a connect. A loss of a known network removes it and posts a disconnect, and when the last
 * one goes a further post reports CONNECTION_NONE. The set is guarded by its own lock, while every
 * observer call runs in post order on the looper's thread.
 */
package android.net.connectivity.org.chromium.net;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import java.util.HashSet;
import java.util.Set;

/**
 * Follows the device's networks through a network callback and tells its observer, on the
 * observer's looper, of each network that connects or goes and of the connection type that follows.
 */
public class NetworkChangeNotifierAutoDetect {
  public static final int CONNECTION_UNKNOWN = 0;
  public static final int CONNECTION_ETHERNET = 1;
  public static final int CONNECTION_WIFI = 2;
  public static final int CONNECTION_4G = 5;
  public static final int CONNECTION_NONE = 6;
  public static final int CONNECTION_BLUETOOTH = 7;

  /** Told of network changes. */
  public interface Observer {
    void onConnectionTypeChanged(int newConnectionType);

    void onNetworkConnect(long netId, int connectionType);

    void onNetworkSoonToDisconnect(long netId);

    void onNetworkDisconnect(long netId);
  }

  final Observer mObserver;
  private final Handler mHandler;
  private final MyNetworkCallback mNetworkCallback = new MyNetworkCallback(this);

  public NetworkChangeNotifierAutoDetect(Observer observer, Looper looper) {
    mObserver = observer;
    // Tasks posted to this handler run one at a time, in post order, on the looper's thread.
    mHandler = new Handler(looper);
  }

  /** The callback to register with the connectivity service. */
  public ConnectivityManager.NetworkCallback getNetworkCallback() {
    return mNetworkCallback;
  }

  static long networkToNetId(Network network) {
    // Observers get the network handle, not the raw id, as their netId.
    return network.getNetworkHandle();
  }

  static int getConnectionType(NetworkCapabilities capabilities) {
    // The checks run in this order, so a network with both Wi-Fi and cellular reports
    // CONNECTION_WIFI, and one that is only a VPN reports CONNECTION_UNKNOWN.
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
      return CONNECTION_WIFI;
    }
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
      return CONNECTION_ETHERNET;
    }
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
      return CONNECTION_4G;
    }
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
      return CONNECTION_BLUETOOTH;
    }
    return CONNECTION_UNKNOWN;
  }

  /** Posts each change to the observer's looper. */
  static class MyNetworkCallback extends ConnectivityManager.NetworkCallback {
    final NetworkChangeNotifierAutoDetect this$0;
    private final Set<Network> mConnected = new HashSet<>();

    MyNetworkCallback(NetworkChangeNotifierAutoDetect notifier) {
      this$0 = notifier;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
      synchronized (mConnected) {
        // Only the first report for a network posts, and later capability changes are dropped, so
        // its connection type stays the one seen first.
        if (!mConnected.add(network)) {
          return;
        }
      }
      this$0.mHandler.post(new NetworkChangeNotifierAutoDetect$MyNetworkCallback$2(
          this, networkToNetId(network), getConnectionType(networkCapabilities)));
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
      // This posts even for a network never reported as connected, since the set is not checked
      // here.
      this$0.mHandler.post(
          new NetworkChangeNotifierAutoDetect$MyNetworkCallback$3(this, networkToNetId(network)));
    }

    @Override
    public void onLost(Network network) {
      boolean none;
      synchronized (mConnected) {
        if (!mConnected.remove(network)) {
          return;
        }
        // Read inside the lock, so a concurrent add cannot slip in between the removal and the
        // emptiness test.
        none = mConnected.isEmpty();
      }
      // Posted before the CONNECTION_NONE task, so the looper runs the disconnect first.
      this$0.mHandler.post(new NetworkChangeNotifierAutoDetect$MyNetworkCallback$4(this, network));
      if (none) {
        this$0.mHandler.post(new NetworkChangeNotifierAutoDetect$MyNetworkCallback$5(this, CONNECTION_NONE));
      }
    }
  }
}
