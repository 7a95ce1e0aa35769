/*
 * Calls IDeviceLockService through BinderDriver against a DeviceLockServiceStandIn. It checks that
 * each answer comes back through the callback the call names: the device-id callback, a
 * RemoteCallback carrying a boolean under KEY_REMOTE_CALLBACK_RESULT, or the kiosk-apps callback.
 * All callbacks append to the shared received list in arrival order, so one list comparison checks
 * both values and order.
 */
package android.devicelock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.os.BinderDriver;
import android.os.RemoteCallback;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class IDeviceLockServiceTest {
  private final List<String> received = new ArrayList<>();
  /**
   * Records a success as type:id and a failure as "error" followed by its code.
   */
  private final IGetDeviceIdCallback.Stub idCallback = new IGetDeviceIdCallback.Stub() {
    @Override
    public void onDeviceIdReceived(int type, String deviceId) {
      received.add(type + ":" + deviceId);
    }

    @Override
    public void onError(int error) {
      received.add("error " + error);
    }
  };

  /**
   * Builds a new service with type 1 and the given id on every call, so state such as kiosk roles
   * never carries between separate remote calls. A null id is expected to produce
   * ERROR_CANNOT_GET_DEVICE_ID instead of an id.
   */
  private static IDeviceLockService remote(String deviceId) {
    return IDeviceLockService.Stub.asInterface(
        BinderDriver.remote(new DeviceLockServiceStandIn(1, deviceId)));
  }

  @Test
  void deviceIdComesBackThroughItsCallback() throws Exception {
    remote("A0000041").getDeviceId(idCallback);
    remote(null).getDeviceId(idCallback);

    assertEquals(List.of("1:A0000041", "error " + IGetDeviceIdCallback.ERROR_CANNOT_GET_DEVICE_ID),
        received);
  }

  @Test
  void kioskRoleAndExemptionCallsAnswerThroughTheRemoteCallback() throws Exception {
    IDeviceLockService service = remote(null);
    RemoteCallback callback = new RemoteCallback(result -> received.add(
        String.valueOf(result.getBoolean(IDeviceLockService.KEY_REMOTE_CALLBACK_RESULT))));

    // Adding the same package twice answers true, then false, so a duplicate add reports that
    // nothing changed. Removing it then answers true.
    service.addFinancedDeviceKioskRole("com.example.kiosk", callback);
    service.addFinancedDeviceKioskRole("com.example.kiosk", callback);
    service.removeFinancedDeviceKioskRole("com.example.kiosk", callback);
    service.setExemptFromHibernation("com.example.kiosk", true, callback);
    service.setExemptFromActivityBackgroundStartRestriction(false, callback);

    assertEquals(List.of("true", "false", "true", "true", "false"), received);
  }

  @Test
  void kioskAppsComeBackThroughTheirCallback() throws Exception {
    IDeviceLockService service = remote(null);
    RemoteCallback ignored = new RemoteCallback(result -> {});
    service.addFinancedDeviceKioskRole("com.example.kiosk", ignored);
    service.addFinancedDeviceKioskRole("com.example.shop", ignored);

    // Both packages added above should come back. The result is sorted before comparing, so the
    // order the service answers in does not matter.
    service.getKioskApps(new IGetKioskAppsCallback.Stub() {
      @Override
      public void onKioskAppsReceived(List<String> kioskApps) {
        received.addAll(kioskApps);
      }
    });

    assertEquals(List.of("com.example.kiosk", "com.example.shop"),
        received.stream().sorted().toList());
  }

  @Test
  void aOneWayCallThatFailsStaysWithTheService() throws Exception {
    // With a null callback, the call is expected to return normally to the caller, with nothing
    // recorded on this side.
    remote(null).getKioskApps(null);

    assertEquals(List.of(), received);
  }
}
