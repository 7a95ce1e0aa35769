/*
 * Declares the system UI's proxy binder, which has no calls of its own. Stub registers itself
 * under DESCRIPTOR. asInterface returns null for null, the local Stub when queryLocalInterface
 * finds it, and otherwise a Proxy whose asBinder gives back the wrapped remote binder. Unknown
 * transactions fall to Binder's default onTransact.
 */
package android.car.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder of the system UI that the activity service is handed on registerCarSystemUIProxy. */
public interface ICarSystemUIProxy extends IInterface {
  String DESCRIPTOR = "android.car.app.ICarSystemUIProxy";

  /** Local side. */
  abstract class Stub extends Binder implements ICarSystemUIProxy {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ICarSystemUIProxy asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ICarSystemUIProxy callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /** Remote side. */
    private static class Proxy implements ICarSystemUIProxy {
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
