/*
 * A binder callback with one method that takes no arguments. The caller holds a Proxy from
 * asInterface, and its onSubscriptionsChanged sends only the interface token, one-way. The
 * listener's Stub checks that token in onTransact and runs its own onSubscriptionsChanged. In the
 * same process asInterface returns the Stub directly, so the call is an ordinary method call.
 */
package com.android.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback that the telephony registry calls when the subscriptions change. */
public interface IOnSubscriptionsChangedListener extends IInterface {
  String DESCRIPTOR = "com.android.internal.telephony.IOnSubscriptionsChangedListener";

  void onSubscriptionsChanged() throws RemoteException;

  /** Local side: receives onSubscriptionsChanged through onTransact. */
  abstract class Stub extends Binder implements IOnSubscriptionsChangedListener {
    static final int TRANSACTION_onSubscriptionsChanged = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IOnSubscriptionsChangedListener asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IOnSubscriptionsChangedListener local ? local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Any other code, including Binder's built-in ones, goes to Binder.onTransact.
      if (code != TRANSACTION_onSubscriptionsChanged) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // Nothing is written to reply; with FLAG_ONEWAY the caller passes none.
      onSubscriptionsChanged();
      return true;
    }

    /** Remote side: sends onSubscriptionsChanged across the binder one-way. */
    private static class Proxy implements IOnSubscriptionsChangedListener {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onSubscriptionsChanged() throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(TRANSACTION_onSubscriptionsChanged, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // Recycled in finally, so the pooled parcel is returned even if transact throws.
          data.recycle();
        }
      }
    }
  }
}
