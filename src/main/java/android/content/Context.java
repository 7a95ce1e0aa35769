package android.content;

import android.os.Looper;

/** The environment that an app's code runs in: its class loader, services and broadcasts. */
public abstract class Context {
  public abstract ClassLoader getClassLoader();

  public abstract Looper getMainLooper();

  /** The manager of the system service under name, or null where there is none. */
  public abstract Object getSystemService(String name);

  /** Delivers each broadcast that filter matches to receiver, on the main thread. */
  public abstract Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

  public abstract void unregisterReceiver(BroadcastReceiver receiver);

  public abstract void sendBroadcast(Intent intent);
}
