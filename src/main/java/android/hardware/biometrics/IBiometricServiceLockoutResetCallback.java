/*
 * Binder plumbing for the lockout-reset notice: Proxy sends the sensor id and the server's
 * IRemoteCallback one-way, and Stub's onTransact rebuilds them and calls onLockoutReset. The
 * callback travels as a strong binder, so the receiver holds a handle through which it can answer
 * the sender. asInterface chooses the local object or a Proxy.
 */
package android.hardware.biometrics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.IRemoteCallback;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface that hears when a biometric sensor's lockout ends; it answers the server on serverCallback. */
public interface IBiometricServiceLockoutResetCallback extends IInterface {
  String DESCRIPTOR = "android.hardware.biometrics.IBiometricServiceLockoutResetCallback";

  void onLockoutReset(int sensorId, IRemoteCallback serverCallback) throws RemoteException;

  /** Local side: receives the reset through onTransact. */
  abstract class Stub extends Binder implements IBiometricServiceLockoutResetCallback {
    static final int TRANSACTION_onLockoutReset = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IBiometricServiceLockoutResetCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IBiometricServiceLockoutResetCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != TRANSACTION_onLockoutReset) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // Arguments are read in the order the Proxy wrote them, the int and then the binder, which
      // IRemoteCallback.Stub.asInterface turns back into an interface.
      onLockoutReset(data.readInt(), IRemoteCallback.Stub.asInterface(data.readStrongBinder()));
      return true;
    }

    /** Remote side: sends the reset one-way across the binder. */
    private static class Proxy implements IBiometricServiceLockoutResetCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onLockoutReset(int sensorId, IRemoteCallback serverCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(sensorId);
          // writeStrongInterface writes the callback's binder, so the receiver reaches the same
          // object the sender passed.
          data.writeStrongInterface(serverCallback);
          mRemote.transact(TRANSACTION_onLockoutReset, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
