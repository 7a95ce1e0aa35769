/*
 * Calls each of the four callback methods through the binder driver and checks that every call
 * reaches its own stub method, in order, with its arguments.
 */
package android.bluetooth.le;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.bluetooth.BluetoothDevice;
import android.os.BinderDriver;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class IDistanceMeasurementCallbackTest {
  @Test
  void eachCallArrivesAsItself() throws Exception {
    List<String> received = new ArrayList<>();
    IDistanceMeasurementCallback callback = IDistanceMeasurementCallback.Stub.asInterface(
        BinderDriver.remote(new IDistanceMeasurementCallback.Stub() {
          @Override
          public void onStarted(BluetoothDevice device) {
            received.add("started " + device);
          }

          @Override
          public void onStartFail(BluetoothDevice device, int error) {
            received.add("start failed " + device + " " + error);
          }

          @Override
          public void onStopped(BluetoothDevice device, int error) {
            received.add("stopped " + device + " " + error);
          }

          @Override
          public void onResult(BluetoothDevice device, DistanceMeasurementResult result) {
            received.add("result " + device + " " + result.getResultMeters() + "±"
                + result.getErrorMeters());
          }
        }));
    // The device is built from a Parcel that holds only its address string, read back through
    // CREATOR after rewinding.
    Parcel p = Parcel.obtain();
    p.writeString("00:11:22:33:44:55");
    p.setDataPosition(0);
    BluetoothDevice device = BluetoothDevice.CREATOR.createFromParcel(p);

    callback.onStarted(device);
    // The result's 1.5 and 0.25 are printed as result meters and error meters, joined by ±.
    callback.onResult(device, new DistanceMeasurementResult(1.5, 0.25));
    callback.onStopped(device, 0);
    callback.onStartFail(device, 3);

    // The list order matches the call order, and the device prints as its address.
    assertEquals(List.of("started 00:11:22:33:44:55", "result 00:11:22:33:44:55 1.5±0.25",
        "stopped 00:11:22:33:44:55 0", "start failed 00:11:22:33:44:55 3"), received);
  }
}
