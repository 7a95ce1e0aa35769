/*
 * Checks that IDataAccessService.onRequest carries its operation, Bundle parameters and callback
 * across a binder. It also checks that an IllegalArgumentException thrown by the implementation is
 * rethrown to the proxy's caller. The implementation records the operation with the bundle's "key"
 * value, then the binder it got for the callback. It refuses negative operations before recording
 * anything.
 */
package android.ondevicepersonalization.aidl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import android.os.BinderDriver;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class IDataAccessServiceTest {
  private final List<Object> received = new ArrayList<>();
  private final IDataAccessService service = IDataAccessService.Stub.asInterface(
      BinderDriver.remote(new IDataAccessService.Stub() {
        @Override
        public void onRequest(int operation, Bundle params, IDataAccessServiceCallback callback) {
          if (operation < 0) {
            throw new IllegalArgumentException("unknown operation " + operation);
          }
          received.add(operation + " " + params.getString("key"));
          received.add(callback.asBinder());
        }
      }));

  @Test
  void requestArrivesWithItsParamsAndCallback() throws Exception {
    IDataAccessServiceCallback.Stub callback = new IDataAccessServiceCallback.Stub() {};
    Bundle params = new Bundle();
    params.putString("key", "k1");

    service.onRequest(2, params, callback);

    assertEquals("2 k1", received.get(0));
    // The service sees the callback as the binder that BinderDriver.remote returns for it, so
    // remote must give the same object for the same stub each time.
    assertSame(BinderDriver.remote(callback), received.get(1));
  }

  @Test
  void serviceRefusalIsThrownToTheCaller() {
    assertThrows(IllegalArgumentException.class, () -> service.onRequest(-1, new Bundle(), null));
  }
}
