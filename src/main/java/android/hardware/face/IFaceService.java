/*
 * Defines the face service's binder contract and both of its ends. Each Proxy method starts a
 * parcel with DESCRIPTOR, writes its arguments, and sends it with call, which waits and rethrows
 * any remote exception. The Stub's onTransact checks the token per case, reads the arguments in
 * the same order, calls the method, and writes the no-exception marker shared by all three cases.
 * Callbacks travel as strong binders and are wrapped back into their interfaces on the service
 * side.
 */
package android.hardware.face;

import android.hardware.biometrics.IBiometricServiceLockoutResetCallback;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of the system's face authentication service. */
public interface IFaceService extends IInterface {
  String DESCRIPTOR = "android.hardware.face.IFaceService";

  /** callback hears the sensors once all are registered. */
  void addAuthenticatorsRegisteredCallback(IFaceAuthenticatorsRegisteredCallback callback) throws RemoteException;

  void addLockoutResetCallback(IBiometricServiceLockoutResetCallback callback) throws RemoteException;

  /** Ends the lockout of the sensor for the user. */
  void resetLockout(int sensorId, int userId) throws RemoteException;

  /** Local side: the service, reached through onTransact. */
  abstract class Stub extends Binder implements IFaceService {
    /**
     * The three codes count up from FIRST_CALL_TRANSACTION, and each has its own case in
     * onTransact.
     */
    static final int TRANSACTION_addAuthenticatorsRegisteredCallback = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_addLockoutResetCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_resetLockout = IBinder.FIRST_CALL_TRANSACTION + 2;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IFaceService asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IFaceService service ? service : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case TRANSACTION_addAuthenticatorsRegisteredCallback -> {
          data.enforceInterface(DESCRIPTOR);
          // The callback's binder is wrapped with the callback interface's own asInterface, so a
          // callback in the same process is used directly.
          addAuthenticatorsRegisteredCallback(IFaceAuthenticatorsRegisteredCallback.Stub.asInterface(data.readStrongBinder()));
        }
        case TRANSACTION_addLockoutResetCallback -> {
          data.enforceInterface(DESCRIPTOR);
          addLockoutResetCallback(IBiometricServiceLockoutResetCallback.Stub.asInterface(data.readStrongBinder()));
        }
        case TRANSACTION_resetLockout -> {
          data.enforceInterface(DESCRIPTOR);
          // sensorId is read before userId, matching the Proxy's write order.
          resetLockout(data.readInt(), data.readInt());
        }
        // Unknown codes return here, before the shared no-exception marker, so Binder handles them
        // untouched.
        default -> {
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Reached only by the three known codes, each of which returns nothing beyond this marker.
      reply.writeNoException();
      return true;
    }

    /** Remote side: the manager's handle on the service. */
    private static class Proxy implements IFaceService {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      /**
       * Waits for the reply with flags 0 and rethrows any recorded exception. Both parcels are
       * recycled in finally, so no parcel outlives the call.
       */
      private void call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
          mRemote.transact(code, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Every request starts with the interface token that the Stub's enforceInterface checks.
       */
      private static Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
      }

      @Override
      public void addAuthenticatorsRegisteredCallback(IFaceAuthenticatorsRegisteredCallback callback)
          throws RemoteException {
        Parcel data = start();
        // writeStrongInterface writes the callback's binder, or a null binder when callback is
        // null.
        data.writeStrongInterface(callback);
        call(TRANSACTION_addAuthenticatorsRegisteredCallback, data);
      }

      @Override
      public void addLockoutResetCallback(IBiometricServiceLockoutResetCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeStrongInterface(callback);
        call(TRANSACTION_addLockoutResetCallback, data);
      }

      @Override
      public void resetLockout(int sensorId, int userId) throws RemoteException {
        Parcel data = start();
        data.writeInt(sensorId);
        data.writeInt(userId);
        call(TRANSACTION_resetLockout, data);
      }
    }
  }
}
