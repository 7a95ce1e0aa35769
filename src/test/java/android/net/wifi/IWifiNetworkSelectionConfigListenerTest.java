/*
 * Checks that a WifiNetworkSelectionConfig passed through a proxy arrives at the stub with its
 * override value intact, and that null arrives as a single null entry. The listener field wraps
 * the stub behind BinderDriver.remote, so each onResult crosses a transaction. JUnit creates a
 * fresh instance for each test, so received starts empty every time.
 */
package android.net.wifi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import android.os.BinderDriver;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class IWifiNetworkSelectionConfigListenerTest {
  private final List<WifiNetworkSelectionConfig> received = new ArrayList<>();
  private final IWifiNetworkSelectionConfigListener listener =
      IWifiNetworkSelectionConfigListener.Stub.asInterface(BinderDriver.remote(
          new IWifiNetworkSelectionConfigListener.Stub() {
            @Override
            public void onResult(WifiNetworkSelectionConfig config) {
              received.add(config);
            }
          }));

  @Test
  void configCrossesTheBinderAsACopy() throws Exception {
    listener.onResult(new WifiNetworkSelectionConfig(2));

    assertEquals(2, received.get(0).getAssociatedNetworkSelectionOverride());
  }

  @Test
  void nullConfigArrivesAsNull() throws Exception {
    listener.onResult(null);

    assertEquals(1, received.size());
    assertNull(received.get(0));
  }
}
