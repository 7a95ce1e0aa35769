/*
 * Checks that onWifiNetworkStateChanged carries its two ints across a binder proxy without
 * swapping them. Sending 1 then 4 records "1/4", so the stub saw clientRole as 1 and status as 4.
 */
package android.net.wifi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.os.BinderDriver;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class IWifiNetworkStateChangedListenerTest {
  @Test
  void roleAndStatusArriveInTheirOrder() throws Exception {
    List<String> received = new ArrayList<>();
    IWifiNetworkStateChangedListener listener = IWifiNetworkStateChangedListener.Stub.asInterface(
        BinderDriver.remote(new IWifiNetworkStateChangedListener.Stub() {
          @Override
          public void onWifiNetworkStateChanged(int clientRole, int status) {
            received.add(clientRole + "/" + status);
          }
        }));

    listener.onWifiNetworkStateChanged(1, 4);

    assertEquals(List.of("1/4"), received);
  }
}
