/*
 * Registers a FaceServiceStandIn with one sensor and gets a FaceManager from a ContextImpl. It
 * checks that the manager reports that sensor and that a lockout reset reaches the registered
 * callback on the main looper's thread.
 */
package android.hardware.face;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.app.ContextImpl;
import android.content.Context;
import android.os.ServiceManager;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class FaceManagerTest {
  @Test
  void theManagerHearsTheSensorsAndEachLockoutResetOnTheMainThread() throws Exception {
    ServiceManager.addService(Context.FACE_SERVICE, new FaceServiceStandIn(List.of(new FaceSensorPropertiesInternal(4, 1))));
    Context context = new ContextImpl();
    FaceManager faceManager = (FaceManager) context.getSystemService(Context.FACE_SERVICE);
    CompletableFuture<String> reset = new CompletableFuture<>();

    faceManager.addLockoutResetCallback(new FaceManager.LockoutResetCallback() {
      @Override
      public void onLockoutReset(int sensorId) {
        // Completes with the sensor id and whether the callback runs on the main looper, so "4
        // true" proves both at once.
        reset.complete(sensorId + " " + context.getMainLooper().isCurrentThread());
      }
    });
    // Sensor 4 matches the sensor registered above.
    faceManager.resetLockout(4, 0);

    assertEquals(4, faceManager.getSensorPropertiesInternal().get(0).sensorId);
    assertEquals("4 true", reset.get(5, TimeUnit.SECONDS));
  }
}
