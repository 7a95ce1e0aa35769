/*
 * Delivers one satellite datagram per call across a binder, with its id, the count of datagrams
 * still pending and an IVoidConsumer binder. The Proxy sends the call one-way, so the sender does
 * not wait for the receiver. The Stub reads the fields in the written order and wraps the consumer
 * binder with IVoidConsumer.Stub.asInterface, so calls on it made in another process go back
 * across the binder.
 */
package android.telephony.satellite;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.android.internal.telephony.IVoidConsumer;

/**
 * Binder callback that delivers each datagram received over satellite; the receiver acknowledges
 * it through the IVoidConsumer.
 */
public interface ISatelliteDatagramCallback extends IInterface {
  String DESCRIPTOR = "android.telephony.satellite.ISatelliteDatagramCallback";

  void onSatelliteDatagramReceived(long datagramId, SatelliteDatagram datagram, int pendingCount,
      IVoidConsumer callback) throws RemoteException;

  /** Local side: receives onSatelliteDatagramReceived through onTransact. */
  abstract class Stub extends Binder implements ISatelliteDatagramCallback {
    /**
     * The only code this interface handles; any other code goes to Binder.
     */
    static final int TRANSACTION_onSatelliteDatagramReceived = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ISatelliteDatagramCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ISatelliteDatagramCallback local ? local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_onSatelliteDatagramReceived) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // The read order must match the Proxy: long id, typed datagram, int pending count, then the
      // consumer binder.
      onSatelliteDatagramReceived(data.readLong(), data.readTypedObject(SatelliteDatagram.CREATOR),
          data.readInt(), IVoidConsumer.Stub.asInterface(data.readStrongBinder()));
      return true;
    }

    /** Remote side: sends onSatelliteDatagramReceived across the binder one-way. */
    private static class Proxy implements ISatelliteDatagramCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onSatelliteDatagramReceived(long datagramId, SatelliteDatagram datagram,
          int pendingCount, IVoidConsumer callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeLong(datagramId);
          data.writeTypedObject(datagram, 0);
          data.writeInt(pendingCount);
          // Writes the consumer's binder so that the receiver gets a live object rather than a
          // copy; a null callback is written as a null binder.
          data.writeStrongInterface(callback);
          // One-way, so transact returns at once, and no reply parcel exists to carry an exception
          // back.
          mRemote.transact(TRANSACTION_onSatelliteDatagramReceived, data, null,
              IBinder.FLAG_ONEWAY);
        } finally {
          // The parcel goes back to the pool even when transact throws.
          data.recycle();
        }
      }
    }
  }
}
