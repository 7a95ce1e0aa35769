/*
 * Carries batches of property events from the car property service to a listener, one-way. The
 * Proxy writes the token and the event list and sends them without a reply. The Stub's onTransact
 * checks the token, rebuilds the list with CarPropertyEvent.CREATOR and calls onEvent.
 * Stub.asInterface gives the local listener in its own process, or a Proxy otherwise.
 */
package android.car.hardware.property;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/** Binder through which the car property service sends a listener its property events. */
public interface ICarPropertyEventListener extends IInterface {
  String DESCRIPTOR = "android.car.hardware.property.ICarPropertyEventListener";

  void onEvent(List<CarPropertyEvent> events) throws RemoteException;

  /** Local side: receives onEvent through onTransact. */
  abstract class Stub extends Binder implements ICarPropertyEventListener {
    static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ICarPropertyEventListener asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ICarPropertyEventListener listener ? listener : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_onEvent) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // Nothing goes into reply, as the call is one-way; a list written as null comes back as null
      // rather than empty.
      onEvent(data.createTypedArrayList(CarPropertyEvent.CREATOR));
      return true;
    }

    /** Remote side: sends onEvent one-way across the binder. */
    private static class Proxy implements ICarPropertyEventListener {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onEvent(List<CarPropertyEvent> events) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // writeTypedList writes the count then each event, which createTypedArrayList on the
          // Stub side reads back.
          data.writeTypedList(events);
          // A null reply and FLAG_ONEWAY send the call without waiting for the listener to run.
          mRemote.transact(TRANSACTION_onEvent, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
