// Stand-in for the car service's activity service and the window manager behind it, which are not
// rebuilt here. It keeps the tasks that its callers report and answers which are on a display,
// moves them between displays, hands out mirroring tokens and surfaces, and keeps the system UI
// proxy; no surface is drawn, so a mirrored surface has no bounds.
package android.car.app;

import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.view.SurfaceControl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarActivityServiceStandIn extends ICarActivityService.Stub {
  static final int RESULT_SUCCESS = 0;

  private final Map<Integer, RunningTaskInfo> mTasks = new HashMap<>();
  private ICarSystemUIProxy mSystemUIProxy;

  /**
   * Always RESULT_SUCCESS here and nothing is launched; the car service can report a failure
   * instead.
   */
  @Override
  public int setPersistentActivity(ComponentName activity, int displayId, int featureId) {
    return RESULT_SUCCESS;
  }

  @Override
  public void registerTaskMonitor(IBinder token) {}

  @Override
  public synchronized void onTaskAppeared(IBinder token, RunningTaskInfo taskInfo,
      SurfaceControl leash) {
    mTasks.put(taskInfo.taskId, taskInfo);
  }

  @Override
  public synchronized void onTaskVanished(IBinder token, RunningTaskInfo taskInfo) {
    mTasks.remove(taskInfo.taskId);
  }

  @Override
  public void onTaskInfoChanged(IBinder token, RunningTaskInfo taskInfo) {
    onTaskAppeared(token, taskInfo, null);
  }

  @Override
  public void unregisterTaskMonitor(IBinder token) {}

  @Override
  public synchronized List<RunningTaskInfo> getVisibleTasks(int displayId) {
    List<RunningTaskInfo> visible = new ArrayList<>();
    for (RunningTaskInfo task : mTasks.values()) {
      if (task.displayId == displayId) {
        visible.add(task);
      }
    }
    return visible;
  }

  @Override
  public void startUserPickerOnDisplay(int displayId) {}

  @Override
  public synchronized IBinder createTaskMirroringToken(int taskId) {
    if (!mTasks.containsKey(taskId)) {
      throw new IllegalArgumentException("Non-existent Task#" + taskId);
    }
    return new Binder();
  }

  @Override
  public IBinder createDisplayMirroringToken(int displayId) {
    return new Binder();
  }

  @Override
  public SurfaceControl getMirroredSurface(IBinder mirroringToken, Rect outBounds) {
    return mirroringToken != null ? new SurfaceControl() : null;
  }

  @Override
  public synchronized void registerCarSystemUIProxy(ICarSystemUIProxy proxy) {
    mSystemUIProxy = proxy;
  }

  @Override
  public void addCarSystemUIProxyCallback(ICarSystemUIProxyCallback listener) {}

  @Override
  public void removeCarSystemUIProxyCallback(ICarSystemUIProxyCallback listener) {}

  @Override
  public synchronized void moveRootTaskToDisplay(int taskId, int displayId) {
    RunningTaskInfo task = mTasks.get(taskId);
    if (task != null) {
      task.displayId = displayId;
    }
  }

  @Override
  public synchronized boolean isCarSystemUIProxyRegistered() {
    return mSystemUIProxy != null;
  }

  @Override
  public void setPersistentActivitiesOnRootTask(List<ComponentName> activity,
      IBinder subtaskCookie) {}
}
