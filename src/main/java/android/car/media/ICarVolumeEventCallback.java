/*
 * Carries a list of CarVolumeGroupEvent from the car audio service to a listener, in one direction
 * only. The Proxy writes the token and the list and sends them with FLAG_ONEWAY, so transact
 * returns without waiting and no reply parcel exists. The Stub checks the token, rebuilds the list
 * with CarVolumeGroupEvent.CREATOR and calls onVolumeGroupEvent.
 */
package android.car.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/** Binder through which the car audio service sends its volume group events. */
public interface ICarVolumeEventCallback extends IInterface {
  String DESCRIPTOR = "android.car.media.ICarVolumeEventCallback";

  void onVolumeGroupEvent(List<CarVolumeGroupEvent> events) throws RemoteException;

  /** Local side: receives onVolumeGroupEvent through onTransact. */
  abstract class Stub extends Binder implements ICarVolumeEventCallback {
    static final int TRANSACTION_onVolumeGroupEvent = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ICarVolumeEventCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In the same process the listener object itself comes back, so onVolumeGroupEvent is then a
      // direct call and the list is never marshalled.
      return iin instanceof ICarVolumeEventCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Only one code belongs to this interface; every other code goes to Binder's own handling.
      if (code != TRANSACTION_onVolumeGroupEvent) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // Nothing is written to reply, since the caller sends one-way and waits for no answer.
      onVolumeGroupEvent(data.createTypedArrayList(CarVolumeGroupEvent.CREATOR));
      return true;
    }

    /** Remote side: sends onVolumeGroupEvent one-way across the binder. */
    private static class Proxy implements ICarVolumeEventCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onVolumeGroupEvent(List<CarVolumeGroupEvent> events) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeTypedList(events);
          mRemote.transact(TRANSACTION_onVolumeGroupEvent, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // The request parcel is recycled whether or not transact throws.
          data.recycle();
        }
      }
    }
  }
}
