/*
 * Defines a one-method binder interface whose call carries no arguments and no result, and serves
 * only as a signal that something is done. asInterface returns the local object when the binder is
 * in the same process, and wraps any other binder in Proxy. Proxy writes only the interface token
 * and sends a one-way transaction, which Stub.onTransact checks and turns into a call of accept.
 */
package com.android.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface that carries no value: it tells the caller that something is done. */
public interface IVoidConsumer extends IInterface {
  String DESCRIPTOR = "com.android.internal.telephony.IVoidConsumer";

  void accept() throws RemoteException;

  /** Local side: receives accept through onTransact. */
  abstract class Stub extends Binder implements IVoidConsumer {
    static final int TRANSACTION_accept = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IVoidConsumer asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A null binder gives null. A binder from the same process yields the stub itself, so accept
      // becomes a direct call, and any other binder is wrapped in a new Proxy.
      return iin instanceof IVoidConsumer consumer ? consumer : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_accept) {
        return super.onTransact(code, data, reply, flags);
      }
      // Checks the token that Proxy.accept writes first, and throws on a mismatch before accept
      // can run.
      data.enforceInterface(DESCRIPTOR);
      accept();
      return true;
    }

    /** Remote side: sends accept one-way across the binder. */
    private static class Proxy implements IVoidConsumer {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void accept() throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // No reply parcel is passed, since FLAG_ONEWAY returns at once without waiting for the
          // remote accept.
          mRemote.transact(TRANSACTION_accept, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // Recycled in finally so the pooled parcel goes back even when transact throws.
          data.recycle();
        }
      }
    }
  }
}
