/*
 * Carries the satellite service's events back to the framework across a binder. Stub.asInterface
 * gives the in-process Stub or a Proxy. Each Proxy method writes the token and its arguments and
 * sends them one-way under its own code. Stub.onTransact enforces the token, reads the arguments
 * in write order and calls the matching method. Because every call is one-way, the service never
 * learns whether the framework handled an event.
 */
package android.telephony.satellite.stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder listener through which the satellite service reports its events to the framework. */
public interface ISatelliteListener extends IInterface {
  String DESCRIPTOR = "android.telephony.satellite.stub.ISatelliteListener";

  void onSatelliteProvisionStateChanged(boolean provisioned) throws RemoteException;

  void onSatelliteDatagramReceived(SatelliteDatagram datagram,
      int pendingCount) throws RemoteException;

  void onPendingDatagrams() throws RemoteException;

  void onSatellitePositionChanged(PointingInfo pointingInfo) throws RemoteException;

  void onSatelliteModemStateChanged(int state) throws RemoteException;

  /** Local side: receives each call through onTransact. */
  abstract class Stub extends Binder implements ISatelliteListener {
    /**
     * Five consecutive codes; onTransact subtracts FIRST_CALL_TRANSACTION to reach cases 0 to 4,
     * so a new event must be appended after the last code.
     */
    static final int TRANSACTION_onSatelliteProvisionStateChanged = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onSatelliteDatagramReceived = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onPendingDatagrams = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_onSatellitePositionChanged = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_onSatelliteModemStateChanged = IBinder.FIRST_CALL_TRANSACTION + 4;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ISatelliteListener asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ISatelliteListener local ? local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // The range check keeps unknown codes out of the switch, which therefore needs no default.
      if (code < TRANSACTION_onSatelliteProvisionStateChanged || code > TRANSACTION_onSatelliteModemStateChanged) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // Example: FIRST_CALL_TRANSACTION + 4 gives case 4, which reads one int and reports a modem
      // state.
      switch (code - IBinder.FIRST_CALL_TRANSACTION) {
        case 0 -> onSatelliteProvisionStateChanged(data.readBoolean());
        // The datagram is read before the count, matching the Proxy's writes; a null datagram
        // arrives as null through readTypedObject.
        case 1 -> onSatelliteDatagramReceived(data.readTypedObject(SatelliteDatagram.CREATOR),
            data.readInt());
        // Carries no arguments; the token alone makes up the parcel.
        case 2 -> onPendingDatagrams();
        case 3 -> onSatellitePositionChanged(data.readTypedObject(PointingInfo.CREATOR));
        case 4 -> onSatelliteModemStateChanged(data.readInt());
      }
      return true;
    }

    /** Remote side: sends each call across the binder one-way. */
    private static class Proxy implements ISatelliteListener {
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
          mRemote.transact(TRANSACTION_onSatelliteProvisionStateChanged, data, null,
              IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onSatelliteDatagramReceived(SatelliteDatagram datagram,
          int pendingCount) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // The datagram must be written before pendingCount to match the reads in onTransact case
          // 1.
          data.writeTypedObject(datagram, 0);
          data.writeInt(pendingCount);
          mRemote.transact(TRANSACTION_onSatelliteDatagramReceived, data, null,
              IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onPendingDatagrams() throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // A parcel with only the token is still sent, since enforceInterface on the receiving
          // side expects one.
          mRemote.transact(TRANSACTION_onPendingDatagrams, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onSatellitePositionChanged(PointingInfo pointingInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Parcels as two floats; the receiving CREATOR reads them back in the same order.
          data.writeTypedObject(pointingInfo, 0);
          mRemote.transact(TRANSACTION_onSatellitePositionChanged, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onSatelliteModemStateChanged(int state) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(state);
          mRemote.transact(TRANSACTION_onSatelliteModemStateChanged, data, null,
              IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
