/*
 * Checks that each of the six keepalive events, called through a proxy from Stub.asInterface over
 * BinderDriver.remote, reaches the matching stub method in call order and with its argument. The
 * list is a plain ArrayList that is read right after the calls, so the test relies on each proxied
 * call having run before it returns.
 */
package android.net.connectivity.android.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.os.BinderDriver;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ISocketKeepaliveCallbackTest {
  @Test
  void eachEventArrivesAsItself() throws Exception {
    List<String> received = new ArrayList<>();
    ISocketKeepaliveCallback callback = ISocketKeepaliveCallback.Stub.asInterface(
        BinderDriver.remote(new ISocketKeepaliveCallback.Stub() {
          @Override
          public void onStarted() {
            received.add("started");
          }

          @Override
          public void onStopped() {
            received.add("stopped");
          }

          @Override
          public void onError(int error) {
            received.add("error " + error);
          }

          @Override
          public void onDataReceived() {
            received.add("data");
          }

          @Override
          public void onPaused() {
            received.add("paused");
          }

          @Override
          public void onResumed() {
            received.add("resumed");
          }
        }));

    // The calls are made in an order that differs from the order of the stub's methods. A swapped
    // event mapping would therefore change the recorded list.
    callback.onStarted();
    callback.onPaused();
    callback.onResumed();
    callback.onDataReceived();
    // A negative error code is used to check that the value arrives unchanged, as "error -30".
    callback.onError(-30);
    callback.onStopped();

    assertEquals(List.of("started", "paused", "resumed", "data", "error -30", "stopped"), received);
  }
}
