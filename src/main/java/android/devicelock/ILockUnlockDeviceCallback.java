/*
 * Binder plumbing for the result of a lock or unlock request, with one transaction for success and
 * one that carries an int error code. Proxy sends each call one-way after the interface token.
 * Stub's onTransact checks the token, reads any argument in the order it was written and calls the
 * matching method. The ERROR_ constants are the codes that onError carries and that
 * DeviceLockManager.getException turns into exceptions.
 */
package android.devicelock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback for a lock or unlock request: it was done, or the error that stopped it. */
public interface ILockUnlockDeviceCallback extends IInterface {
  String DESCRIPTOR = "android.devicelock.ILockUnlockDeviceCallback";
  /** No details of the error are known. */
  int ERROR_UNKNOWN = 0;
  /** The caller does not hold the permission for the request. */
  int ERROR_SECURITY = 1;

  void onDeviceLockedUnlocked() throws RemoteException;

  void onError(int error) throws RemoteException;

  /** Local side: receives each call through onTransact. */
  abstract class Stub extends Binder implements ILockUnlockDeviceCallback {
    /**
     * Codes count up from FIRST_CALL_TRANSACTION and must match on both sides of the binder; a
     * peer that numbers them differently reaches the wrong method.
     */
    static final int TRANSACTION_onDeviceLockedUnlocked = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ILockUnlockDeviceCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ILockUnlockDeviceCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case TRANSACTION_onDeviceLockedUnlocked:
          data.enforceInterface(DESCRIPTOR);
          onDeviceLockedUnlocked();
          return true;
        case TRANSACTION_onError:
          data.enforceInterface(DESCRIPTOR);
          // The int is read after the token check, matching writeInt after writeInterfaceToken in
          // the Proxy.
          onError(data.readInt());
          return true;
        default:
          // Unknown codes fall to Binder.onTransact, which handles the binder's own system codes
          // and otherwise returns false.
          return super.onTransact(code, data, reply, flags);
      }
    }

    /** Remote side: sends each call one-way across the binder. */
    private static class Proxy implements ILockUnlockDeviceCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onDeviceLockedUnlocked() throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(TRANSACTION_onDeviceLockedUnlocked, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // Recycled in finally, so the pooled Parcel goes back even when transact throws.
          data.recycle();
        }
      }

      @Override
      public void onError(int error) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(error);
          mRemote.transact(TRANSACTION_onError, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
