/*
 * Lets a client hand the IMS service a callback binder. The Proxy writes the descriptor and the
 * callback's strong binder, sends the call and waits for the reply. The Stub reads the binder
 * back, wraps it with IImsRegistrationCallback.Stub.asInterface and calls addRegistrationCallback.
 * Unlike the callback interfaces, this call is two-way, so the caller learns of an exception that
 * the other side wrote.
 */
package android.telephony.ims.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the IMS service's registration: it reports the registration to each callback
 * added.
 */
public interface IImsRegistration extends IInterface {
  String DESCRIPTOR = "android.telephony.ims.aidl.IImsRegistration";

  /** Adds callback, which hears the registration as it is now and each change after. */
  void addRegistrationCallback(IImsRegistrationCallback callback) throws RemoteException;

  /** Local side: receives addRegistrationCallback through onTransact. */
  abstract class Stub extends Binder implements IImsRegistration {
    static final int TRANSACTION_addRegistrationCallback = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * Inside its own process this returns the object itself and no parceling happens; a remote
     * binder gets a Proxy.
     */
    public static IImsRegistration asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IImsRegistration local ? local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_addRegistrationCallback) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // A callback from another process arrives as a Proxy, so the service's later calls on it go
      // back across the binder.
      addRegistrationCallback(IImsRegistrationCallback.Stub.asInterface(data.readStrongBinder()));
      // Marks the reply as free of exceptions; the Proxy's readException reads this marker first.
      reply.writeNoException();
      return true;
    }

    /** Remote side: sends addRegistrationCallback across the binder. */
    private static class Proxy implements IImsRegistration {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void addRegistrationCallback(IImsRegistrationCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongInterface(callback);
          // Flags 0 make this a two-way call: transact blocks until the Stub has run
          // addRegistrationCallback and written the reply.
          mRemote.transact(TRANSACTION_addRegistrationCallback, data, reply, 0);
          // Rethrows an exception that the other side wrote into the reply, and otherwise returns.
          reply.readException();
        } finally {
          // Both parcels go back to the pool even when transact or readException throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
