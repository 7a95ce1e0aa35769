/*
 * Declares a callback binder with no calls of its own. Stub registers itself under DESCRIPTOR, and
 * asInterface hands back the local object when the binder is in this process, or wraps a remote
 * one in a Proxy. With no onTransact override, every incoming transaction goes to Binder's default
 * handling.
 */
package android.car;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder callback that a client hands to the occupant zone service on registerCallback. */
public interface ICarOccupantZoneCallback extends IInterface {
  String DESCRIPTOR = "android.car.ICarOccupantZoneCallback";

  /** Local side. */
  abstract class Stub extends Binder implements ICarOccupantZoneCallback {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ICarOccupantZoneCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ICarOccupantZoneCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /** Remote side. */
    private static class Proxy implements ICarOccupantZoneCallback {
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
