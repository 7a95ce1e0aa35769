/*
 * Backs each activity and the process itself. The class loader and main looper come from the
 * process, system services come from SystemServiceRegistry by name, and broadcasts go through one
 * static receiver map. sendBroadcast posts onReceive to the main looper for each receiver whose
 * filter has the intent's action, so receivers run later on the main thread rather than inside the
 * caller.
 */
package android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The process's context: its class loader, its system services and its broadcasts. */
public class ContextImpl extends Context {
  /** The receivers are the process's: a broadcast sent through any of its contexts reaches them all. */
  private static final Map<BroadcastReceiver, IntentFilter> sReceivers = new ConcurrentHashMap<>();
  /**
   * Starts as this, so a context that no activity has taken returns itself.
   */
  private Context mOuterContext = this;

  public ContextImpl() {}

  @Override
  public ClassLoader getClassLoader() {
    return ContextImpl.class.getClassLoader();
  }

  @Override
  public Looper getMainLooper() {
    return Looper.getMainLooper();
  }

  @Override
  public Object getSystemService(String name) {
    return SystemServiceRegistry.getSystemService(this, name);
  }

  @Override
  public String getSystemServiceName(Class<?> serviceClass) {
    return SystemServiceRegistry.getSystemServiceName(serviceClass);
  }

  /** The context that this one is the base of, such as an activity; itself where there is none. */
  final Context getOuterContext() {
    return mOuterContext;
  }

  final void setOuterContext(Context context) {
    mOuterContext = context;
  }

  @Override
  public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    // Registering the same receiver again replaces its filter; the method always returns null.
    sReceivers.put(receiver, filter);
    return null;
  }

  @Override
  public void unregisterReceiver(BroadcastReceiver receiver) {
    // Unregistering a receiver a second time, or one that was never registered, throws.
    if (sReceivers.remove(receiver) == null) {
      throw new IllegalArgumentException("Receiver not registered: " + receiver);
    }
  }

  @Override
  public void sendBroadcast(Intent intent) {
    Handler main = new Handler(getMainLooper());
    sReceivers.forEach((receiver, filter) -> {
      if (filter.hasAction(intent.getAction())) {
        // onReceive gets this base context, not the outer one.
        main.post(() -> receiver.onReceive(this, intent));
      }
    });
  }
}
