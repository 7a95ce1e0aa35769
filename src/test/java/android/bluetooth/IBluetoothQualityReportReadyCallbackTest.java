/*
 * Sends a device, a quality report and a status through the binder driver and checks that each
 * arrives intact at the stub.
 */
package android.bluetooth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.os.BinderDriver;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class IBluetoothQualityReportReadyCallbackTest {
  @Test
  void deviceReportAndStatusArrive() throws Exception {
    List<String> received = new ArrayList<>();
    IBluetoothQualityReportReadyCallback callback =
        IBluetoothQualityReportReadyCallback.Stub.asInterface(BinderDriver.remote(
            new IBluetoothQualityReportReadyCallback.Stub() {
              @Override
              public void onBluetoothQualityReportReady(BluetoothDevice device,
                  BluetoothQualityReport report, int status) {
                received.add(device.getAddress() + " " + report.getQualityReportId() + " "
                    + report.getRssi() + " " + status);
              }
            }));

    // The report's 2 and -60 come back as its id and RSSI, and the assertion right after this call
    // relies on the call having reached the stub before it returns.
    callback.onBluetoothQualityReportReady(new BluetoothDevice("00:11:22:33:44:55"),
        new BluetoothQualityReport(2, -60), 0);

    assertEquals(List.of("00:11:22:33:44:55 2 -60 0"), received);
  }
}
