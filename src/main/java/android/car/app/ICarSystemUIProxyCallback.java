/*
 * Declares a callback binder with no calls of its own. A Stub subclass attaches itself under
 * DESCRIPTOR at construction, which lets asInterface, called in the same process, return that
 * object instead of wrapping it. Across processes asInterface wraps the binder in a Proxy, whose
 * asBinder returns the remote binder again.
 */
package android.car.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder callback that a client adds to the activity service to hear of the system UI proxy. */
public interface ICarSystemUIProxyCallback extends IInterface {
  String DESCRIPTOR = "android.car.app.ICarSystemUIProxyCallback";

  /** Local side. */
  abstract class Stub extends Binder implements ICarSystemUIProxyCallback {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ICarSystemUIProxyCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ICarSystemUIProxyCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /** Remote side. */
    private static class Proxy implements ICarSystemUIProxyCallback {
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
