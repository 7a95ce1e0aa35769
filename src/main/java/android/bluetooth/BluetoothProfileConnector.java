/*
 * Finds a profile's service by name, converts its binder with getServiceInterface, and keeps the
 * result in a volatile field that getService reads. connect and disconnect each post one listener
 * call to the main looper, so the listener runs after the method has returned.
 */
package android.bluetooth;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.ServiceManager;

/** Binds a profile's proxy to the service of that profile and tells the app's listener. */
public abstract class BluetoothProfileConnector<T> {
  private final BluetoothProfile mProfileProxy;
  private final int mProfileId;
  private final String mServiceName;
  private volatile T mService;
  private BluetoothProfile.ServiceListener mServiceListener;
  private Handler mHandler;

  BluetoothProfileConnector(BluetoothProfile profile, int profileId, String profileName,
      String serviceName) {
    mProfileProxy = profile;
    mProfileId = profileId;
    mServiceName = serviceName;
  }

  BluetoothProfileConnector() {
    this(null, 0, null, null);
  }

  /** The profile's service interface over binder. */
  public abstract T getServiceInterface(IBinder service);

  /**
   * Binds to the service and tells listener on the main thread; false where no service of this
   * profile is running.
   */
  boolean connect(Context context, BluetoothProfile.ServiceListener listener) {
    IBinder binder = ServiceManager.getService(mServiceName);
    if (binder == null) {
      return false;
    }
    // Stored before the listener is posted, so getService already returns it when
    // onServiceConnected runs.
    mService = getServiceInterface(binder);
    mServiceListener = listener;
    mHandler = new Handler(context.getMainLooper());
    mHandler.post(() -> listener.onServiceConnected(mProfileId, mProfileProxy));
    return true;
  }

  /** Unbinds, and tells the listener. */
  void disconnect() {
    // A proxy that is unbound or already disconnected returns quietly, so the listener hears one
    // disconnect per bind.
    if (mService == null) {
      return;
    }
    mService = null;
    // mHandler and mServiceListener were set by the connect that bound mService.
    mHandler.post(() -> mServiceListener.onServiceDisconnected(mProfileId));
  }

  /** The bound service, or null where the proxy is not bound. */
  T getService() {
    return mService;
  }
}
