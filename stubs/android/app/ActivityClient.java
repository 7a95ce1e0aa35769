// Stand-in for an activity's channel to the activity task manager, a system server that is not
// rebuilt here. It keeps, for each activity, the camera compat control that was last asked to be
// shown, and drops it when the control is hidden; no user sees or taps the control here.
package android.app;

import android.content.res.Resources;
import android.os.IBinder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ActivityClient {
  private static final ActivityClient INSTANCE = new ActivityClient();

  private final Map<IBinder, ICompatCameraControlCallback> mCameraControls = new ConcurrentHashMap<>();

  private ActivityClient() {}

  public static ActivityClient getInstance() {
    return INSTANCE;
  }

  /**
   * Unlike the platform class, which sends the request to the activity task manager, this stub
   * only stores or drops the callback and ignores res.
   */
  public void requestCompatCameraControl(Resources res, IBinder token, boolean showControl,
      boolean transformationApplied, ICompatCameraControlCallback callback) {
    if (showControl) {
      mCameraControls.put(token, callback);
    } else {
      mCameraControls.remove(token);
    }
  }

  /** The control shown for the activity with token, or null where none is. */
  public ICompatCameraControlCallback getCompatCameraControl(IBinder token) {
    return mCameraControls.get(token);
  }
}
