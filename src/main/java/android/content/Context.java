/*
 * Abstract base that gives code its class loader, main looper, system services and broadcast
 * registration. System services are looked up by name. The class-based lookup first maps the class
 * to a name and then uses the name lookup.
 */
package android.content;

import android.os.Looper;

/** The environment that an app's code runs in: its class loader, services and broadcasts. */
public abstract class Context {
  /**
   * These are service names passed to getSystemService(String).
   */
  public static final String UI_TRANSLATION_SERVICE = "ui_translation";
  public static final String SEARCH_UI_SERVICE = "search_ui";
  public static final String SHARED_CONNECTIVITY_SERVICE = "shared_connectivity";
  public static final String POWER_SERVICE = "power";
  public static final String USER_SERVICE = "user";
  public static final String FACE_SERVICE = "face";
  public static final String FINGERPRINT_SERVICE = "fingerprint";
  public static final String VIBRATOR_SERVICE = "vibrator";
  public static final String TELEPHONY_SERVICE = "phone";
  public static final String TELEPHONY_REGISTRY_SERVICE = "telephony_registry";

  public abstract ClassLoader getClassLoader();

  public abstract Looper getMainLooper();

  /** The manager of the system service under name, or null where there is none. */
  public abstract Object getSystemService(String name);

  /** The manager of the system service of class serviceClass, or null where there is none. */
  public final <T> T getSystemService(Class<T> serviceClass) {
    String name = getSystemServiceName(serviceClass);
    // Unless getSystemServiceName is overridden, the name is null and so is the result. If the
    // object registered under that name isn't a serviceClass, cast throws ClassCastException.
    return name == null ? null : serviceClass.cast(getSystemService(name));
  }

  /** The name that the service of class serviceClass is registered under; null where none is. */
  public String getSystemServiceName(Class<?> serviceClass) {
    return null;
  }

  /** The resolver of this context's content, the settings among it. */
  public ContentResolver getContentResolver() {
    // The resolver is not cached; each call returns a new one.
    return new ContentResolver(this);
  }

  /** Delivers each broadcast that filter matches to receiver, on the main thread. */
  public abstract Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

  public abstract void unregisterReceiver(BroadcastReceiver receiver);

  public abstract void sendBroadcast(Intent intent);
}
