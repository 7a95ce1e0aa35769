/*
 * Carries modem-state changes across a binder as a single int. A holder of an IBinder calls
 * Stub.asInterface, which returns the local Stub when the object lives in this process and
 * otherwise wraps the binder in a Proxy. Proxy writes the interface token and the state into a
 * Parcel and sends it. On the receiving side, Stub.onTransact checks the token, reads the int back
 * and calls the subclass's handler, so both ends must agree on the code and the write order.
 */
package android.telephony.satellite;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback that reports each change of the satellite modem's state. */
public interface ISatelliteStateCallback extends IInterface {
  /**
   * Serves as the attachInterface key, the queryLocalInterface lookup and the token Proxy writes
   * and onTransact enforces; both ends need the identical string or every call is rejected.
   */
  String DESCRIPTOR = "android.telephony.satellite.ISatelliteStateCallback";

  void onSatelliteModemStateChanged(int state) throws RemoteException;

  /** Local side: receives onSatelliteModemStateChanged through onTransact. */
  abstract class Stub extends Binder implements ISatelliteStateCallback {
    /**
     * The only code handled here; every other code, including the framework's own, falls through
     * to Binder.onTransact.
     */
    static final int TRANSACTION_onSatelliteModemStateChanged = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ISatelliteStateCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In-process callers get the Stub itself, so their calls never go through a Parcel; a null
      // binder gives null, not a Proxy around nothing.
      return iin instanceof ISatelliteStateCallback local ? local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_onSatelliteModemStateChanged) {
        return super.onTransact(code, data, reply, flags);
      }
      // Checking the token before reading rejects a parcel built for another interface before any
      // argument is taken from it.
      data.enforceInterface(DESCRIPTOR);
      onSatelliteModemStateChanged(data.readInt());
      return true;
    }

    /** Remote side: sends onSatelliteModemStateChanged across the binder one-way. */
    private static class Proxy implements ISatelliteStateCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onSatelliteModemStateChanged(int state) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(state);
          // FLAG_ONEWAY with a null reply makes transact return without waiting for the handler,
          // so an exception thrown in the handler never comes back to this caller.
          mRemote.transact(TRANSACTION_onSatelliteModemStateChanged, data, null,
              IBinder.FLAG_ONEWAY);
        } finally {
          // Returns the parcel to the pool even when transact throws.
          data.recycle();
        }
      }
    }
  }
}
