/*
 * Reports one-way across a binder whether the satellite service is provisioned. The Proxy writes
 * the descriptor and a boolean. The Stub checks the descriptor, reads the boolean and calls its
 * own onSatelliteProvisionStateChanged.
 */
package android.telephony.satellite;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback that reports each change of the satellite service's provisioning. */
public interface ISatelliteProvisionStateCallback extends IInterface {
  String DESCRIPTOR = "android.telephony.satellite.ISatelliteProvisionStateCallback";

  void onSatelliteProvisionStateChanged(boolean provisioned) throws RemoteException;

  /** Local side: receives onSatelliteProvisionStateChanged through onTransact. */
  abstract class Stub extends Binder implements ISatelliteProvisionStateCallback {
    /**
     * The only code this interface handles, and the Proxy must send the same value.
     */
    static final int TRANSACTION_onSatelliteProvisionStateChanged = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ISatelliteProvisionStateCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ISatelliteProvisionStateCallback local ? local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Any other code goes to Binder's own handling.
      if (code != TRANSACTION_onSatelliteProvisionStateChanged) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // readBoolean reads what writeBoolean wrote, and no reply is written because the call
      // arrives one-way.
      onSatelliteProvisionStateChanged(data.readBoolean());
      return true;
    }

    /** Remote side: sends onSatelliteProvisionStateChanged across the binder one-way. */
    private static class Proxy implements ISatelliteProvisionStateCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onSatelliteProvisionStateChanged(boolean provisioned) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeBoolean(provisioned);
          // FLAG_ONEWAY makes transact return without waiting for the receiver, so a null reply
          // parcel is passed.
          mRemote.transact(TRANSACTION_onSatelliteProvisionStateChanged, data, null,
              IBinder.FLAG_ONEWAY);
        } finally {
          // The parcel goes back to the pool even when transact throws.
          data.recycle();
        }
      }
    }
  }
}
