/*
 * Binder plumbing for the outcome of an extension's session setup: two transactions without
 * arguments, one for success and one for failure. Proxy sends either one-way through a shared call
 * helper that writes only the interface token. Stub's onTransact checks the token and calls
 * onSuccess or onFailure. asInterface chooses the local object or a Proxy.
 */
package android.hardware.camera2.extension;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface that hears whether a camera extension could set itself up for a session. */
public interface IInitializeSessionCallback extends IInterface {
  String DESCRIPTOR = "android.hardware.camera2.extension.IInitializeSessionCallback";

  void onSuccess() throws RemoteException;

  void onFailure() throws RemoteException;

  /** Local side: receives the outcome through onTransact. */
  abstract class Stub extends Binder implements IInitializeSessionCallback {
    static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onFailure = IBinder.FIRST_CALL_TRANSACTION + 1;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IInitializeSessionCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IInitializeSessionCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Any other code is handed to Binder.onTransact before the token is checked, so only the two
      // known codes must carry DESCRIPTOR.
      if (code != TRANSACTION_onSuccess && code != TRANSACTION_onFailure) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      if (code == TRANSACTION_onSuccess) {
        onSuccess();
      } else {
        onFailure();
      }
      return true;
    }

    /** Remote side: sends the outcome one-way across the binder. */
    private static class Proxy implements IInitializeSessionCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      /**
       * Both calls carry no arguments, so they differ only in the code; FLAG_ONEWAY means transact
       * does not wait for the receiver and there is no reply, and the Parcel is recycled even if
       * transact throws.
       */
      private void call(int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onSuccess() throws RemoteException {
        call(TRANSACTION_onSuccess);
      }

      @Override
      public void onFailure() throws RemoteException {
        call(TRANSACTION_onFailure);
      }
    }
  }
}
