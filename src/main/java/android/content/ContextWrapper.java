/*
 * Forwards every Context call to mBase, which comes from the constructor or from
 * attachBaseContext. Until a base is set, each forwarded call fails with a NullPointerException.
 */
package android.content;

import android.os.Looper;

/** A context that passes every call on to its base context. */
public class ContextWrapper extends Context {
  private Context mBase;

  public ContextWrapper(Context base) {
    mBase = base;
  }

  /** Sets the base context, once. */
  protected void attachBaseContext(Context base) {
    // A base can be set only while mBase is null, so a wrapper built with a non-null base can't be
    // attached again.
    if (mBase != null) {
      throw new IllegalStateException("Base context already set");
    }
    mBase = base;
  }

  public Context getBaseContext() {
    return mBase;
  }

  @Override
  public ClassLoader getClassLoader() {
    return mBase.getClassLoader();
  }

  @Override
  public Looper getMainLooper() {
    return mBase.getMainLooper();
  }

  @Override
  public Object getSystemService(String name) {
    return mBase.getSystemService(name);
  }

  @Override
  public String getSystemServiceName(Class<?> serviceClass) {
    // This is forwarded too, so getSystemService(Class) on the wrapper resolves names the same way
    // the base does.
    return mBase.getSystemServiceName(serviceClass);
  }

  @Override
  public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    return mBase.registerReceiver(receiver, filter);
  }

  @Override
  public void unregisterReceiver(BroadcastReceiver receiver) {
    mBase.unregisterReceiver(receiver);
  }

  @Override
  public void sendBroadcast(Intent intent) {
    mBase.sendBroadcast(intent);
  }
}
