/*
 * Carries a single capabilities object from the satellite service back across a binder. Proxy
 * writes the token and the object, which may be null, and sends them one-way under the single
 * code. Stub.onTransact enforces the token and rebuilds the object with its CREATOR before handing
 * it to accept.
 */
package android.telephony.satellite.stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback that takes the satellite service's capabilities. */
public interface ISatelliteCapabilitiesConsumer extends IInterface {
  String DESCRIPTOR = "android.telephony.satellite.stub.ISatelliteCapabilitiesConsumer";

  void accept(SatelliteCapabilities result) throws RemoteException;

  /** Local side: receives accept through onTransact. */
  abstract class Stub extends Binder implements ISatelliteCapabilitiesConsumer {
    /**
     * The only code handled; others fall through to Binder.onTransact.
     */
    static final int TRANSACTION_accept = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ISatelliteCapabilitiesConsumer asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ISatelliteCapabilitiesConsumer local ? local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_accept) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // readTypedObject reads the null marker first, so a null result from the sender arrives as
      // null.
      accept(data.readTypedObject(SatelliteCapabilities.CREATOR));
      return true;
    }

    /** Remote side: sends accept across the binder one-way. */
    private static class Proxy implements ISatelliteCapabilitiesConsumer {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void accept(SatelliteCapabilities result) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Flag 0 writes the object's plain fields; writeTypedObject writes a marker before them
          // and accepts null.
          data.writeTypedObject(result, 0);
          // One-way: accept returns without waiting for the receiver.
          mRemote.transact(TRANSACTION_accept, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
