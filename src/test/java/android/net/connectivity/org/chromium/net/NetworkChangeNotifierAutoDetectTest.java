/*
 * Tests that NetworkChangeNotifierAutoDetect turns network callback events into Observer calls, in
 * order. The first capability report for a network gives a connect, a repeated report is ignored,
 * losing gives soon-to-disconnect, the first lost gives a disconnect and a repeated lost is
 * ignored. Once the last network is gone, the connection type changes to CONNECTION_NONE. The
 * observer runs on the main looper and records labels. Its type-change method counts down the
 * latch because that is the last event expected.
 */
package android.net.connectivity.org.chromium.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class NetworkChangeNotifierAutoDetectTest {
  private final List<String> seen = new CopyOnWriteArrayList<>();
  private final CountDownLatch done = new CountDownLatch(1);
  private final NetworkChangeNotifierAutoDetect notifier = new NetworkChangeNotifierAutoDetect(
      new NetworkChangeNotifierAutoDetect.Observer() {
        @Override
        public void onConnectionTypeChanged(int newConnectionType) {
          seen.add("type " + newConnectionType);
          done.countDown();
        }

        @Override
        public void onNetworkConnect(long netId, int connectionType) {
          // Labels use the upper 32 bits of netId. The expected values 100 and 101 match the
          // Network ids, so the test expects the id there: 100 shifted up 32 and back gives 100.
          seen.add("connect " + (netId >> 32) + " " + connectionType);
        }

        @Override
        public void onNetworkSoonToDisconnect(long netId) {
          seen.add("losing " + (netId >> 32));
        }

        @Override
        public void onNetworkDisconnect(long netId) {
          seen.add("disconnect " + (netId >> 32));
        }
      },
      Looper.getMainLooper());

  @Test
  void networkChangesReachTheObserverInOrder() throws Exception {
    ConnectivityManager.NetworkCallback callback = notifier.getNetworkCallback();
    Network wifi = new Network(100);
    Network cell = new Network(101);

    callback.onCapabilitiesChanged(wifi, new NetworkCapabilities().addTransportType(NetworkCapabilities.TRANSPORT_WIFI));
    // This is the same capability report again for the same network. The expected list has only
    // one "connect 100", so a repeat must not reconnect.
    callback.onCapabilitiesChanged(wifi, new NetworkCapabilities().addTransportType(NetworkCapabilities.TRANSPORT_WIFI));
    callback.onCapabilitiesChanged(cell, new NetworkCapabilities().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR));
    callback.onLosing(wifi, 30);
    callback.onLost(wifi);
    // The wifi network is reported lost a second time. Only one "disconnect 100" is expected.
    callback.onLost(wifi);
    callback.onLost(cell);

    assertTrue(done.await(5, TimeUnit.SECONDS));
    // The wifi network is expected to connect with type 2 and the cellular one with type 5. The
    // only type change expected comes after both networks are lost; an earlier change would
    // release the latch early and upset the order.
    assertEquals(List.of("connect 100 2", "connect 101 5", "losing 100", "disconnect 100", "disconnect 101",
        "type " + NetworkChangeNotifierAutoDetect.CONNECTION_NONE), seen);
  }
}
