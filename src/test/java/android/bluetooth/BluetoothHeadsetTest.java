/*
 * Binds a headset profile proxy through BluetoothAdapter and checks that it reads connection state
 * from the registered headset service, then stops answering from it after close.
 */
package android.bluetooth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.app.ContextImpl;
import android.os.ServiceManager;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class BluetoothHeadsetTest {
  @Test
  void boundProxyAnswersFromTheHeadsetServiceUntilClosed() throws Exception {
    ServiceManager.addService(BluetoothHeadset.SERVICE_NAME,
        new BluetoothHeadsetStandIn("00:11:22:33:44:55"));
    LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    assertTrue(adapter.getProfileProxy(new ContextImpl(), new BluetoothProfile.ServiceListener() {
      @Override
      public void onServiceConnected(int profile, BluetoothProfile proxy) {
        events.add(proxy);
      }

      @Override
      public void onServiceDisconnected(int profile) {
        events.add("disconnected " + profile);
      }
    }, BluetoothProfile.HEADSET));

    // The proxy comes through the listener; poll returns null after five seconds, which would fail
    // at the next call.
    BluetoothHeadset headset = (BluetoothHeadset) events.poll(5, TimeUnit.SECONDS);
    BluetoothDevice connected = adapter.getRemoteDevice("00:11:22:33:44:55");
    BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:66");
    assertEquals(BluetoothProfile.STATE_CONNECTED, headset.getConnectionState(connected));
    // Only the address given to the service reports connected; any other address reads
    // disconnected.
    assertEquals(BluetoothProfile.STATE_DISCONNECTED, headset.getConnectionState(other));

    headset.close();

    // Closing reports a disconnect for HEADSET through the same listener, and afterwards even the
    // connected device reads disconnected.
    assertEquals("disconnected " + BluetoothProfile.HEADSET, events.poll(5, TimeUnit.SECONDS));
    assertEquals(BluetoothProfile.STATE_DISCONNECTED, headset.getConnectionState(connected));
  }
}
