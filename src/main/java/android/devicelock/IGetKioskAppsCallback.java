package android.devicelock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder callback that IDeviceLockService.getKioskApps is handed; nothing here calls it yet. */
public interface IGetKioskAppsCallback extends IInterface {
  String DESCRIPTOR = "android.devicelock.IGetKioskAppsCallback";

  /** Local side. */
  abstract class Stub extends Binder implements IGetKioskAppsCallback {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IGetKioskAppsCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IGetKioskAppsCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /** Remote side. */
    private static class Proxy implements IGetKioskAppsCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }
    }
  }
}
