/*
 * Checks that both IPrivacyStatusServiceCallback methods cross a binder proxy and reach the stub
 * in call order, with onFailure keeping its error code. Calling onSuccess then onFailure(4)
 * records "success" and "failure 4".
 */
package android.ondevicepersonalization.aidl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.os.BinderDriver;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class IPrivacyStatusServiceCallbackTest {
  @Test
  void successAndFailureArrive() throws Exception {
    List<String> received = new ArrayList<>();
    IPrivacyStatusServiceCallback callback = IPrivacyStatusServiceCallback.Stub.asInterface(
        BinderDriver.remote(new IPrivacyStatusServiceCallback.Stub() {
          @Override
          public void onSuccess() {
            received.add("success");
          }

          @Override
          public void onFailure(int errorCode) {
            received.add("failure " + errorCode);
          }
        }));

    callback.onSuccess();
    callback.onFailure(4);

    assertEquals(List.of("success", "failure 4"), received);
  }
}
