/*
 * Carries one boolean across a binder. asInterface gives the caller either the Stub itself, when
 * it is in the same process, or a Proxy that writes the value into a Parcel. The Stub's onTransact
 * reads the value back and calls the subclass's onResult. The call is one-way, so the sender never
 * waits and nothing comes back.
 */
package android.net.wifi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback that carries one boolean result, one-way. */
public interface IBooleanListener extends IInterface {
  String DESCRIPTOR = "android.net.wifi.IBooleanListener";

  void onResult(boolean value) throws RemoteException;

  /** Local side: receives onResult through onTransact. */
  abstract class Stub extends Binder implements IBooleanListener {
    /**
     * Proxy and Stub must agree on this code; any other code falls through to Binder.onTransact.
     */
    static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IBooleanListener asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      // Non-null only when obj is a local Stub, because the Stub constructor attached itself under
      // DESCRIPTOR; a remote binder is wrapped in a Proxy instead.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IBooleanListener listener ? listener : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_onResult) {
        return super.onTransact(code, data, reply, flags);
      }
      // Checks the token that Proxy writes first, before the boolean is read, so both sides read
      // the fields in the same order.
      data.enforceInterface(DESCRIPTOR);
      onResult(data.readBoolean());
      return true;
    }

    /** Remote side: sends onResult one-way across the binder. */
    private static class Proxy implements IBooleanListener {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onResult(boolean value) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeBoolean(value);
          mRemote.transact(TRANSACTION_onResult, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // Runs even when transact throws, so the obtained Parcel always goes back to the pool.
          data.recycle();
        }
      }
    }
  }
}
