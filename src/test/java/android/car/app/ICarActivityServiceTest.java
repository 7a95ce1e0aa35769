/*
 * Checks ICarActivityService across the binder proxy. Tasks reported by a monitor become visible
 * on their display, and moving or vanishing updates that view. A mirroring token yields a surface,
 * and the system UI proxy and persistent activity calls cross. The service keeps task state
 * between calls within one test, so the order of report, move and vanish decides what each query
 * returns.
 */
package android.car.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.graphics.Rect;
import android.os.Binder;
import android.os.BinderDriver;
import android.os.IBinder;
import android.view.SurfaceControl;
import java.util.List;
import org.junit.jupiter.api.Test;

class ICarActivityServiceTest {
  private final ICarActivityService activities =
      ICarActivityService.Stub.asInterface(BinderDriver.remote(new CarActivityServiceStandIn()));

  /**
   * Builds a bare RunningTaskInfo carrying only the two fields these tests set and read back.
   */
  private static RunningTaskInfo task(int taskId, int displayId) {
    RunningTaskInfo task = new RunningTaskInfo();
    task.taskId = taskId;
    task.displayId = displayId;
    return task;
  }

  @Test
  void reportedTasksAreVisibleOnTheirDisplayAndMove() throws Exception {
    IBinder monitor = new Binder();
    // The monitor is registered before it reports. The mirroring test shows that a task reported
    // by an unregistered Binder is still found.
    activities.registerTaskMonitor(monitor);
    activities.onTaskAppeared(monitor, task(5, 2), new SurfaceControl());
    // Task 6 has no surface, so the null must cross the proxy as null.
    activities.onTaskAppeared(monitor, task(6, 3), null);

    assertEquals(List.of(5), activities.getVisibleTasks(2).stream().map(t -> t.taskId).toList());
    // Trace: task 5 moves from display 2 to 3 and task 6 vanishes from 3. Display 3 then lists
    // only 5, and display 2 lists nothing.
    activities.moveRootTaskToDisplay(5, 3);
    activities.onTaskVanished(monitor, task(6, 3));
    assertEquals(List.of(5), activities.getVisibleTasks(3).stream().map(t -> t.taskId).toList());
    assertEquals(List.of(), activities.getVisibleTasks(2));
  }

  @Test
  void aMirroringTokenGivesASurfaceAndTheBoundsComeBack() throws Exception {
    activities.onTaskAppeared(new Binder(), task(5, 2), null);
    Rect bounds = new Rect(1, 2, 3, 4);

    SurfaceControl mirror = activities.getMirroredSurface(activities.createTaskMirroringToken(5), bounds);

    assertNotNull(mirror);
    // bounds acts as an out parameter. After the call, the caller's Rect equals an empty Rect, not
    // the 1, 2, 3, 4 passed in.
    assertEquals(new Rect(), bounds);
    // A null token yields a null surface rather than an exception, while asking for a token for
    // unknown task 9 throws.
    assertNull(activities.getMirroredSurface(null, bounds));
    assertThrows(IllegalArgumentException.class, () -> activities.createTaskMirroringToken(9));
  }

  @Test
  void theSystemUIProxyAndPersistentActivitiesCross() throws Exception {
    assertFalse(activities.isCarSystemUIProxyRegistered());
    activities.registerCarSystemUIProxy(new ICarSystemUIProxy.Stub() {});
    assertTrue(activities.isCarSystemUIProxyRegistered());

    ComponentName maps = new ComponentName("com.example", "com.example.Maps");
    // The service answers 0 for these arguments.
    assertEquals(0, activities.setPersistentActivity(maps, 2, 1));
    activities.setPersistentActivitiesOnRootTask(List.of(maps), new Binder());
    activities.addCarSystemUIProxyCallback(new ICarSystemUIProxyCallback.Stub() {});
  }
}
