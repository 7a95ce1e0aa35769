/*
 * Carries one send call, a result code and an optional Bundle, across a binder. A caller gets an
 * IResultReceiver from asInterface. In the same process that is the Stub itself; otherwise it is a
 * Proxy, which writes the arguments into a parcel and sends them one-way. The Stub's onTransact
 * reads them back in the same order and calls its own send.
 */
package com.android.internal.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface that carries a result code and its data back to a ResultReceiver. */
public interface IResultReceiver extends IInterface {
  String DESCRIPTOR = "com.android.internal.os.IResultReceiver";

  void send(int resultCode, Bundle resultData) throws RemoteException;

  /** Local side: receives send through onTransact. */
  abstract class Stub extends Binder implements IResultReceiver {
    /**
     * The transaction code for send; Proxy and Stub must use the same value.
     */
    static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IResultReceiver asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // queryLocalInterface finds the Stub registered by attachInterface in this process, so local
      // calls skip parceling.
      return iin instanceof IResultReceiver receiver ? receiver : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_send) {
        return super.onTransact(code, data, reply, flags);
      }
      // Rejects a parcel whose interface token is not DESCRIPTOR before any argument is read.
      data.enforceInterface(DESCRIPTOR);
      int resultCode = data.readInt();
      Bundle resultData = data.readTypedObject(Bundle.CREATOR);
      send(resultCode, resultData);
      return true;
    }

    /** Remote side: sends send one-way across the binder. */
    private static class Proxy implements IResultReceiver {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void send(int resultCode, Bundle resultData) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(resultCode);
          data.writeTypedObject(resultData, 0);
          // FLAG_ONEWAY returns without waiting and passes no reply parcel, so the Stub writes
          // nothing back and remote failures are not reported to the caller.
          mRemote.transact(TRANSACTION_send, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // The parcel is recycled in finally, so it goes back to the pool even when transact
          // throws.
          data.recycle();
        }
      }
    }
  }
}
