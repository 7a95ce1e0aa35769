/*
 * Checks that every method of the UWB extension callback works across a binder boundary. The stub
 * is wrapped by BinderDriver.remote and then by asInterface. Each call therefore goes through the
 * proxy, and the stub's answers and exceptions come back to the caller through that same path.
 * Notifications are recorded in a list, and the methods that answer return values computed from
 * their argument bundle.
 */
package android.uwb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.os.BinderDriver;
import android.os.PersistableBundle;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class IUwbOemExtensionCallbackTest {
  private final List<String> received = new ArrayList<>();
  /**
   * The proxy takes the place of a direct reference to the stub, so arguments and return values
   * cross the binder boundary in both directions.
   */
  private final IUwbOemExtensionCallback extension = IUwbOemExtensionCallback.Stub.asInterface(
      BinderDriver.remote(new IUwbOemExtensionCallback.Stub() {
        @Override
        public void onSessionStatusNotificationReceived(PersistableBundle params) {
          received.add("session " + params.getString("state"));
        }

        @Override
        public void onDeviceStatusNotificationReceived(PersistableBundle params) {
          received.add("device " + params.getString("state"));
        }

        @Override
        public int onSessionConfigurationReceived(PersistableBundle sessionConfig) {
          // A configuration without a channel makes the stub throw. The second test expects this
          // exception to reach the caller.
          if (!sessionConfig.containsKey("channel")) {
            throw new IllegalArgumentException("no channel");
          }
          // Channel 9 answers 0, and any other channel answers 1.
          return sessionConfig.getInt("channel") == 9 ? 0 : 1;
        }

        @Override
        public RangingReport onRangingReportReceived(RangingReport rangingReport) {
          // Builds a new report that carries only "from" and adds "checked" set to true. The test
          // can then tell the stub's answer apart from the report it sent.
          PersistableBundle metadata = new PersistableBundle();
          metadata.putString("from", rangingReport.getRangingReportMetadata().getString("from"));
          metadata.putBoolean("checked", true);
          return new RangingReport(metadata);
        }

        @Override
        public boolean onCheckPointedTarget(PersistableBundle params) {
          return params.getBoolean("pointed");
        }
      }));

  /**
   * Builds a bundle holding a single key. A value that is not a String, Integer or Boolean is left
   * out, which leaves the bundle empty.
   */
  private static PersistableBundle bundle(String key, Object value) {
    PersistableBundle b = new PersistableBundle();
    if (value instanceof String s) b.putString(key, s);
    if (value instanceof Integer i) b.putInt(key, i);
    if (value instanceof Boolean z) b.putBoolean(key, z);
    return b;
  }

  @Test
  void eachCallReachesTheExtensionAndItsAnswerComesBack() throws Exception {
    extension.onSessionStatusNotificationReceived(bundle("state", "active"));
    extension.onDeviceStatusNotificationReceived(bundle("state", "ready"));
    int status = extension.onSessionConfigurationReceived(bundle("channel", 9));
    RangingReport report = extension.onRangingReportReceived(
        new RangingReport(bundle("from", "anchor-1")));
    boolean pointed = extension.onCheckPointedTarget(bundle("pointed", true));

    assertEquals(List.of("session active", "device ready"), received);
    assertEquals(0, status);
    assertEquals("anchor-1", report.getRangingReportMetadata().getString("from"));
    assertTrue(report.getRangingReportMetadata().getBoolean("checked"));
    assertTrue(pointed);
  }

  @Test
  void extensionsRefusalIsThrownToTheStack() {
    // The empty bundle has no channel, so the stub's IllegalArgumentException must be thrown on
    // the caller's side.
    assertThrows(IllegalArgumentException.class,
        () -> extension.onSessionConfigurationReceived(new PersistableBundle()));
  }
}
