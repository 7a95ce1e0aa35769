/*
 * Carries the two outcomes of a bootstrap authentication across a binder. A Proxy packs each call
 * into a parcel and sends it one-way. The Stub on the far side checks the descriptor, reads the
 * fields in the same order and calls its own implementation. Both calls carry the int token first.
 * asInterface returns the object itself when the binder is local to the process, and wraps a
 * remote binder in a Proxy otherwise.
 */
package android.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback that delivers the outcome of a bootstrap authentication request. */
public interface IBootstrapAuthenticationCallback extends IInterface {
  String DESCRIPTOR = "android.telephony.IBootstrapAuthenticationCallback";

  void onKeysAvailable(int token, byte[] gbaKey, String transactionId) throws RemoteException;

  void onAuthenticationFailure(int token, int reason) throws RemoteException;

  /** Local side: receives each call through onTransact. */
  abstract class Stub extends Binder implements IBootstrapAuthenticationCallback {
    /**
     * Codes follow declaration order from FIRST_CALL_TRANSACTION, so onKeysAvailable is
     * FIRST_CALL_TRANSACTION and onAuthenticationFailure is one above it; Proxy and onTransact
     * must agree on both.
     */
    static final int TRANSACTION_onKeysAvailable = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onAuthenticationFailure = IBinder.FIRST_CALL_TRANSACTION + 1;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IBootstrapAuthenticationCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IBootstrapAuthenticationCallback local ? local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Any code outside these two goes to Binder's own handling.
      if (code < TRANSACTION_onKeysAvailable || code > TRANSACTION_onAuthenticationFailure) {
        return super.onTransact(code, data, reply, flags);
      }
      // Reads the descriptor that the Proxy wrote first and throws if it differs, so the fields
      // after it line up.
      data.enforceInterface(DESCRIPTOR);
      // Subtracting FIRST_CALL_TRANSACTION maps onKeysAvailable to 0 and onAuthenticationFailure
      // to 1.
      switch (code - IBinder.FIRST_CALL_TRANSACTION) {
        // Reads the token, the key bytes and the transaction id in the order the Proxy writes
        // them.
        case 0 -> onKeysAvailable(data.readInt(), data.createByteArray(), data.readString());
        case 1 -> onAuthenticationFailure(data.readInt(), data.readInt());
      }
      // No reply is written, because both calls arrive one-way with a null reply parcel.
      return true;
    }

    /** Remote side: sends each call across the binder one-way. */
    private static class Proxy implements IBootstrapAuthenticationCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onKeysAvailable(int token, byte[] gbaKey,
          String transactionId) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(token);
          data.writeByteArray(gbaKey);
          data.writeString(transactionId);
          // FLAG_ONEWAY makes transact return without waiting for the receiver, so no reply parcel
          // is passed.
          mRemote.transact(TRANSACTION_onKeysAvailable, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // The parcel goes back to the pool even when transact throws.
          data.recycle();
        }
      }

      @Override
      public void onAuthenticationFailure(int token, int reason) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(token);
          data.writeInt(reason);
          mRemote.transact(TRANSACTION_onAuthenticationFailure, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
