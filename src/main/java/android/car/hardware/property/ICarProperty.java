/*
 * Lets a client register and unregister a listener for a property's events with the car property
 * service, both as blocking calls. Stub.asInterface gives the local service in its own process, or
 * a Proxy otherwise. The Proxy writes the token, the arguments and the listener's binder; its call
 * helper transacts, waits, and rethrows any exception the service reported. On the service side,
 * onTransact reads the same fields in the same order, turns the binder back into a listener, runs
 * the method and writes an empty reply.
 */
package android.car.hardware.property;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of the car property service: listeners register for a property's events. */
public interface ICarProperty extends IInterface {
  String DESCRIPTOR = "android.car.hardware.property.ICarProperty";

  void registerListener(int propertyId, float rate, ICarPropertyEventListener listener)
      throws RemoteException;

  void unregisterListener(int propertyId, ICarPropertyEventListener listener)
      throws RemoteException;

  /** Local side: the service, reached through onTransact. */
  abstract class Stub extends Binder implements ICarProperty {
    static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION;
    /**
     * Codes run on from FIRST_CALL_TRANSACTION; Stub and Proxy must keep the same numbering.
     */
    static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 1;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ICarProperty asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ICarProperty service ? service : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code == TRANSACTION_registerListener) {
        data.enforceInterface(DESCRIPTOR);
        // readStrongBinder gives the listener's binder. asInterface makes it the listener object
        // itself in the same process, a Proxy otherwise, and null for a null binder.
        registerListener(data.readInt(), data.readFloat(),
            ICarPropertyEventListener.Stub.asInterface(data.readStrongBinder()));
      } else if (code == TRANSACTION_unregisterListener) {
        data.enforceInterface(DESCRIPTOR);
        unregisterListener(data.readInt(),
            ICarPropertyEventListener.Stub.asInterface(data.readStrongBinder()));
      } else {
        return super.onTransact(code, data, reply, flags);
      }
      // Written for both calls so the Proxy's readException finds no exception and returns.
      reply.writeNoException();
      return true;
    }

    /** Remote side: sends each call across the binder and waits for its reply. */
    private static class Proxy implements ICarProperty {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void registerListener(int propertyId, float rate, ICarPropertyEventListener listener)
          throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(propertyId);
        data.writeFloat(rate);
        data.writeStrongInterface(listener);
        call(TRANSACTION_registerListener, data);
      }

      @Override
      public void unregisterListener(int propertyId, ICarPropertyEventListener listener)
          throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(propertyId);
        data.writeStrongInterface(listener);
        call(TRANSACTION_unregisterListener, data);
      }

      /**
       * Takes ownership of data: both parcels are recycled in the finally, reply before data,
       * whether or not transact or readException throws.
       */
      private void call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
          mRemote.transact(code, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
