/*
 * Defines the binder callback a caller hands over to receive access logs or an error. The sending
 * side wraps the remote binder in Proxy, whose methods write the interface token and one typed
 * parcelable into a parcel and transact it. The receiving side subclasses Stub, whose onTransact
 * reads the parcel back and invokes onResult or onError. Both ends must agree on DESCRIPTOR and on
 * the transaction codes.
 */
package android.health.connect.aidl;

import android.health.connect.accesslog.AccessLogsResponseParcel;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback that carries the access logs, or the error. */
public interface IAccessLogsResponseCallback extends IInterface {
  String DESCRIPTOR = "android.health.connect.aidl.IAccessLogsResponseCallback";

  void onResult(AccessLogsResponseParcel result) throws RemoteException;

  void onError(HealthConnectExceptionParcel exception) throws RemoteException;

  /** Local side: receives each call through onTransact. */
  abstract class Stub extends Binder implements IAccessLogsResponseCallback {
    /**
     * Proxy and onTransact pick the method by these numbers, so both ends must be built with the
     * same values.
     */
    static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IAccessLogsResponseCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // When the binder lives in this process, queryLocalInterface returns the Stub attached in
      // its constructor and calls go straight to it without parceling; otherwise a Proxy is built
      // around the binder.
      return iin instanceof IAccessLogsResponseCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case TRANSACTION_onResult:
          // Checks the interface token Proxy writes first, so a parcel meant for another interface
          // is refused before any of its data is read.
          data.enforceInterface(DESCRIPTOR);
          onResult(data.readTypedObject(AccessLogsResponseParcel.CREATOR));
          return true;
        case TRANSACTION_onError:
          data.enforceInterface(DESCRIPTOR);
          onError(data.readTypedObject(HealthConnectExceptionParcel.CREATOR));
          return true;
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }

    /** Remote side: sends each call one-way across the binder. */
    private static class Proxy implements IAccessLogsResponseCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onResult(AccessLogsResponseParcel result) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeTypedObject(result, 0);
          // A null reply parcel together with FLAG_ONEWAY means the call returns without waiting
          // for the receiver, and no result or exception comes back through a reply.
          mRemote.transact(TRANSACTION_onResult, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onError(HealthConnectExceptionParcel exception) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeTypedObject(exception, 0);
          mRemote.transact(TRANSACTION_onError, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
