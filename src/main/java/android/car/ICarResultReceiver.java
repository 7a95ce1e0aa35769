/*
 * Declares a result-receiver binder that carries no calls of its own. Stub attaches itself under
 * DESCRIPTOR so queryLocalInterface finds it in its own process. asInterface gives null for a null
 * binder, the local object where found, and otherwise a Proxy that only wraps the remote binder.
 */
package android.car;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder through which the user service reports results back to a client. */
public interface ICarResultReceiver extends IInterface {
  String DESCRIPTOR = "android.car.ICarResultReceiver";

  /** Local side. */
  abstract class Stub extends Binder implements ICarResultReceiver {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ICarResultReceiver asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ICarResultReceiver callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /** Remote side. */
    private static class Proxy implements ICarResultReceiver {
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
