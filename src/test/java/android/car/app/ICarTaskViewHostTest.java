/*
 * Confirms that every ICarTaskViewHost call crosses the binder proxy with its arguments intact and
 * in the order sent. The stub records each call as a string in calls, and the test compares the
 * whole list at the end. A dropped, reordered or garbled argument therefore changes the result.
 */
package android.car.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.content.Intent;
import android.graphics.Rect;
import android.os.BinderDriver;
import android.os.Bundle;
import android.view.SurfaceControl;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ICarTaskViewHostTest {
  /**
   * Shared log: the host stub writes it and the test reads it. Each entry encodes one method and
   * its arguments.
   */
  private final List<String> calls = new ArrayList<>();
  private final ICarTaskViewHost.Stub host = new ICarTaskViewHost.Stub() {
    @Override
    public void release() {
      calls.add("release");
    }

    @Override
    public void startActivity(android.app.PendingIntent pendingIntent, Intent fillIn, Bundle options,
        Rect taskBounds) {
      // A null pendingIntent prints as null. fillIn contributes only its action and options only
      // its int under k, so neither may be null here.
      calls.add("start " + pendingIntent + " " + fillIn.getAction() + " " + options.getInt("k") + " " + taskBounds);
    }

    @Override
    public void notifySurfaceCreated(SurfaceControl surfaceControl) {
      // Records only whether a surface arrived, so the non-null one sent by the test shows as
      // true.
      calls.add("created " + (surfaceControl != null));
    }

    @Override
    public void setWindowBounds(Rect windowBounds) {
      calls.add("bounds " + windowBounds);
    }

    @Override
    public void notifySurfaceDestroyed() {
      calls.add("destroyed");
    }

    @Override
    public void showEmbeddedTask() {
      calls.add("show");
    }

    @Override
    public void addInsets(int index, int type, Rect frame) {
      calls.add("insets " + index + " " + type + " " + frame);
    }

    @Override
    public void removeInsets(int index, int type) {
      calls.add("remove insets " + index + " " + type);
    }
  };

  @Test
  void eachOneWayCallReachesTheHostWithItsArguments() throws Exception {
    // Calls go through the proxy rather than to host directly, so every argument is written to and
    // read from a parcel.
    ICarTaskViewHost proxy = ICarTaskViewHost.Stub.asInterface(BinderDriver.remote(host));
    Bundle options = new Bundle();
    options.putInt("k", 3);

    // Example: a null intent, action go, k = 3 and a 5 by 5 Rect yield start null go 3 Rect(0, 0 -
    // 5, 5).
    proxy.startActivity(null, new Intent("go"), options, new Rect(0, 0, 5, 5));
    proxy.notifySurfaceCreated(new SurfaceControl());
    proxy.setWindowBounds(new Rect(1, 1, 2, 2));
    proxy.addInsets(0, 2, new Rect(0, 0, 9, 1));
    proxy.removeInsets(0, 2);
    proxy.showEmbeddedTask();
    proxy.notifySurfaceDestroyed();
    proxy.release();

    assertEquals(List.of("start null go 3 Rect(0, 0 - 5, 5)", "created true", "bounds Rect(1, 1 - 2, 2)",
        "insets 0 2 Rect(0, 0 - 9, 1)", "remove insets 0 2", "show", "destroyed", "release"), calls);
  }
}
