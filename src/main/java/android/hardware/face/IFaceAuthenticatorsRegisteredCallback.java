/*
 * Defines the one-way binder call that delivers the list of face sensors to a listener. The Proxy
 * writes DESCRIPTOR and the sensors as a typed list and sends without waiting. The Stub's
 * onTransact checks the token, rebuilds each sensor with FaceSensorPropertiesInternal.CREATOR, and
 * calls onAllAuthenticatorsRegistered.
 */
package android.hardware.face;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/** Binder interface that hears the face sensors once the face service has registered them all. */
public interface IFaceAuthenticatorsRegisteredCallback extends IInterface {
  String DESCRIPTOR = "android.hardware.face.IFaceAuthenticatorsRegisteredCallback";

  void onAllAuthenticatorsRegistered(List<FaceSensorPropertiesInternal> sensors) throws RemoteException;

  /** Local side: receives the sensors through onTransact. */
  abstract class Stub extends Binder implements IFaceAuthenticatorsRegisteredCallback {
    static final int TRANSACTION_onAllAuthenticatorsRegistered = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IFaceAuthenticatorsRegisteredCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A callback in the same process is returned as is, and any other binder is wrapped in a
      // Proxy.
      return iin instanceof IFaceAuthenticatorsRegisteredCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != TRANSACTION_onAllAuthenticatorsRegistered) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // No reply is written because the Proxy sends this call one-way. createTypedArrayList
      // rebuilds each element through CREATOR, reading the two ints per sensor.
      onAllAuthenticatorsRegistered(data.createTypedArrayList(FaceSensorPropertiesInternal.CREATOR));
      return true;
    }

    /** Remote side: sends the sensors one-way across the binder. */
    private static class Proxy implements IFaceAuthenticatorsRegisteredCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onAllAuthenticatorsRegistered(List<FaceSensorPropertiesInternal> sensors) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // writeTypedList writes the list's size and then each sensor through its writeToParcel.
          data.writeTypedList(sensors);
          // FLAG_ONEWAY with a null reply means transact does not wait, so an exception in the
          // receiver's method does not reach the sender.
          mRemote.transact(TRANSACTION_onAllAuthenticatorsRegistered, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
