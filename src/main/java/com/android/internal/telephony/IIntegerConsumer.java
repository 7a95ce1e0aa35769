/*
 * Carries one int across a binder through a one-way accept call. asInterface returns the local
 * Stub when it lives in this process and otherwise wraps the binder in a Proxy. The Proxy writes
 * the token and the int; the Stub's onTransact checks the token, reads the int and calls accept.
 */
package com.android.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface that takes one int: a result code sent back to the caller. */
public interface IIntegerConsumer extends IInterface {
  String DESCRIPTOR = "com.android.internal.telephony.IIntegerConsumer";

  void accept(int result) throws RemoteException;

  /** Local side: receives accept through onTransact. */
  abstract class Stub extends Binder implements IIntegerConsumer {
    /**
     * The first call code; any other code goes to Binder.onTransact instead of accept.
     */
    static final int TRANSACTION_accept = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IIntegerConsumer asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IIntegerConsumer consumer ? consumer : new Proxy(obj);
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
      data.enforceInterface(DESCRIPTOR);
      // Reads exactly the one int that Proxy.accept wrote after the token.
      accept(data.readInt());
      return true;
    }

    /** Remote side: sends accept one-way across the binder. */
    private static class Proxy implements IIntegerConsumer {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void accept(int result) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(result);
          // One-way with no reply parcel: the call returns at once, and remote exceptions are not
          // seen here.
          mRemote.transact(TRANSACTION_accept, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
