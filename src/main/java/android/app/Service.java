package android.app;

import android.content.Intent;
import android.os.IBinder;

/** A component that runs without a window; the system binds to it for the binder it hands out. */
public abstract class Service {
  /** The binder that a caller bound with intent talks to, or null where intent is not served. */
  public abstract IBinder onBind(Intent intent);
}
