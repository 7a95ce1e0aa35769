/*
 * Defines four registry calls and their binder transport: two add a listener and two announce a
 * change. Proxy calls block until the Stub replies. Each sends the interface token, and the add
 * calls also send the listener's binder, which the Stub wraps again with
 * IOnSubscriptionsChangedListener.Stub.asInterface. The Stub answers every handled code with only
 * a no-exception marker, which Proxy consumes with readException.
 */
package com.android.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the telephony registry: it keeps the listeners of telephony events and tells
 * them of each event.
 */
public interface ITelephonyRegistry extends IInterface {
  String DESCRIPTOR = "com.android.internal.telephony.ITelephonyRegistry";

  void addOnSubscriptionsChangedListener(IOnSubscriptionsChangedListener callback) throws RemoteException;

  void addOnOpportunisticSubscriptionsChangedListener(IOnSubscriptionsChangedListener callback) throws RemoteException;

  void notifySubscriptionInfoChanged() throws RemoteException;

  void notifyOpportunisticSubscriptionInfoChanged() throws RemoteException;

  /** Local side: receives each call through onTransact. */
  abstract class Stub extends Binder implements ITelephonyRegistry {
    /**
     * Codes are consecutive from FIRST_CALL_TRANSACTION; the range check in onTransact and its
     * switch on the offset depend on this.
     */
    static final int TRANSACTION_addOnSubscriptionsChangedListener = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_addOnOpportunisticSubscriptionsChangedListener = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_notifySubscriptionInfoChanged = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_notifyOpportunisticSubscriptionInfoChanged = IBinder.FIRST_CALL_TRANSACTION + 3;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ITelephonyRegistry asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // Returns the Stub itself in its own process, and otherwise a Proxy that forwards calls over
      // the binder.
      return iin instanceof ITelephonyRegistry local ? local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Codes outside the four go to Binder.onTransact.
      if (code < TRANSACTION_addOnSubscriptionsChangedListener || code > TRANSACTION_notifyOpportunisticSubscriptionInfoChanged) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // Offsets 0 and 1 add listeners, and 2 and 3 notify; for example, FIRST_CALL_TRANSACTION + 2
      // runs notifySubscriptionInfoChanged.
      switch (code - IBinder.FIRST_CALL_TRANSACTION) {
        case 0 -> {
          // The listener arrives as a binder. For a remote listener asInterface gives a Proxy, so
          // calling its onSubscriptionsChanged crosses back one-way.
          addOnSubscriptionsChangedListener(IOnSubscriptionsChangedListener.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
        }
        case 1 -> {
          addOnOpportunisticSubscriptionsChangedListener(IOnSubscriptionsChangedListener.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
        }
        case 2 -> {
          // Takes no arguments; only the token was checked.
          notifySubscriptionInfoChanged();
          reply.writeNoException();
        }
        case 3 -> {
          notifyOpportunisticSubscriptionInfoChanged();
          reply.writeNoException();
        }
      }
      return true;
    }

    /** Remote side: sends each call across the binder. */
    private static class Proxy implements ITelephonyRegistry {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void addOnSubscriptionsChangedListener(IOnSubscriptionsChangedListener callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Sends the listener as a strong binder so the registry side can call back into it.
          data.writeStrongInterface(callback);
          // Flags 0 block until the Stub has written its marker.
          mRemote.transact(TRANSACTION_addOnSubscriptionsChangedListener, data, reply, 0);
          // Throws if the reply records an exception; otherwise the call returns normally.
          reply.readException();
        } finally {
          // Recycled in finally, reply then data, even when transact or readException throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void addOnOpportunisticSubscriptionsChangedListener(IOnSubscriptionsChangedListener callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongInterface(callback);
          // Same steps as addOnSubscriptionsChangedListener; only the code differs.
          mRemote.transact(TRANSACTION_addOnOpportunisticSubscriptionsChangedListener, data, reply,
              0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void notifySubscriptionInfoChanged() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Only the token is sent; the call carries no data.
          mRemote.transact(TRANSACTION_notifySubscriptionInfoChanged, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void notifyOpportunisticSubscriptionInfoChanged() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(TRANSACTION_notifyOpportunisticSubscriptionInfoChanged, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
