/*
 * Checks ICarRemoteAccessService and its callback interface over binder proxies. One test adds a
 * client to CarRemoteAccessServiceStandIn, sees the registration come back as client1, and uses
 * that id until the client is removed. The other calls the client's callback proxy directly and
 * compares the logged calls.
 */
package android.car.remoteaccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import android.os.BinderDriver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class ICarRemoteAccessServiceTest {
  /**
   * Every callback the client receives, in arrival order.
   */
  private final List<String> heard = new ArrayList<>();
  private final ICarRemoteAccessCallback.Stub client = new ICarRemoteAccessCallback.Stub() {
    @Override
    public void onClientRegistrationUpdated(RemoteTaskClientRegistrationInfo info) {
      // Prints null when the update carries no info, which the second test sends on purpose.
      heard.add("registered " + (info == null ? null : info.getClientId()));
    }

    @Override
    public void onClientRegistrationFailed() {
      heard.add("failed");
    }

    @Override
    public void onRemoteTaskRequested(String clientId, String taskId, byte[] data, int taskMaxDurationInSec) {
      // Data prints through Arrays.toString, so bytes 1 and 2 appear as [1, 2].
      heard.add("task " + clientId + " " + taskId + " " + Arrays.toString(data) + " " + taskMaxDurationInSec);
    }

    @Override
    public void onShutdownStarting() {
      heard.add("shutdown");
    }
  };

  @Test
  void anAddedClientHearsItsIdAndMayReportUnderIt() throws Exception {
    ICarRemoteAccessService service =
        ICarRemoteAccessService.Stub.asInterface(BinderDriver.remote(new CarRemoteAccessServiceStandIn()));

    service.addCarRemoteTaskClient(client);
    service.reportRemoteTaskDone("client1", "task1");
    service.setPowerStatePostTaskExecution(1, true);
    service.confirmReadyForShutdown("client1");
    // Only the registration reaches the client. Reporting, setting the power state and confirming
    // shutdown add nothing to heard.
    assertEquals(List.of("registered client1"), heard);

    service.removeCarRemoteTaskClient(client);
    // After removal, client1 is no longer known, so reporting under it throws.
    assertThrows(IllegalArgumentException.class, () -> service.reportRemoteTaskDone("client1", "task2"));
  }

  @Test
  void theCallbacksCallsReachTheClient() throws Exception {
    // Calls go through the proxy, so the byte array and the null parcelable are marshalled rather
    // than passed by reference.
    ICarRemoteAccessCallback callback = ICarRemoteAccessCallback.Stub.asInterface(BinderDriver.remote(client));

    callback.onRemoteTaskRequested("c", "t", new byte[] {1, 2}, 30);
    callback.onClientRegistrationUpdated(null);
    callback.onClientRegistrationFailed();
    callback.onShutdownStarting();

    assertEquals(List.of("task c t [1, 2] 30", "registered null", "failed", "shutdown"), heard);
  }
}
