/*
 * Moves three kinds of transmission updates across a binder: a pointing position and the send and
 * receive datagram states. Stub.asInterface chooses between the in-process Stub and a Proxy around
 * a remote binder. Each Proxy method writes the interface token and its arguments in declaration
 * order and sends them one-way under its own code. Stub.onTransact enforces the token, picks the
 * method from the code and reads the arguments back in the same order. Adding a method means
 * appending a code and extending both the range check and the switch.
 */
package android.telephony.satellite;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback that reports the satellite's position and the datagram transfer states. */
public interface ISatelliteTransmissionUpdateCallback extends IInterface {
  /**
   * Also the key for attachInterface and queryLocalInterface, so a wrong string makes asInterface
   * always build a Proxy and makes every incoming call fail enforceInterface.
   */
  String DESCRIPTOR = "android.telephony.satellite.ISatelliteTransmissionUpdateCallback";

  void onSatellitePositionChanged(PointingInfo pointingInfo) throws RemoteException;

  void onSendDatagramStateChanged(int state, int sendPendingCount,
      int errorCode) throws RemoteException;

  void onReceiveDatagramStateChanged(int state, int receivePendingCount,
      int errorCode) throws RemoteException;

  /** Local side: receives each call through onTransact. */
  abstract class Stub extends Binder implements ISatelliteTransmissionUpdateCallback {
    /**
     * Codes are consecutive from FIRST_CALL_TRANSACTION; onTransact relies on that to map code
     * minus FIRST_CALL_TRANSACTION onto switch cases 0 to 2.
     */
    static final int TRANSACTION_onSatellitePositionChanged = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onSendDatagramStateChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onReceiveDatagramStateChanged = IBinder.FIRST_CALL_TRANSACTION + 2;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ISatelliteTransmissionUpdateCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ISatelliteTransmissionUpdateCallback local ? local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Only codes in the three-value range reach the switch, so it needs no default; anything
      // outside goes to Binder's own handling.
      if (code < TRANSACTION_onSatellitePositionChanged || code > TRANSACTION_onReceiveDatagramStateChanged) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // Example: a code of FIRST_CALL_TRANSACTION + 1 gives case 1, which reads three ints for the
      // send-state handler.
      switch (code - IBinder.FIRST_CALL_TRANSACTION) {
        // readTypedObject first reads the null marker written by writeTypedObject, so a null
        // PointingInfo sent by the Proxy arrives as null.
        case 0 -> onSatellitePositionChanged(data.readTypedObject(PointingInfo.CREATOR));
        // Java evaluates arguments left to right, so the three reads take state, pending count and
        // error code in the order Proxy wrote them.
        case 1 -> onSendDatagramStateChanged(data.readInt(), data.readInt(), data.readInt());
        case 2 -> onReceiveDatagramStateChanged(data.readInt(), data.readInt(), data.readInt());
      }
      return true;
    }

    /** Remote side: sends each call across the binder one-way. */
    private static class Proxy implements ISatelliteTransmissionUpdateCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onSatellitePositionChanged(PointingInfo pointingInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Flag 0 writes plain values; writeTypedObject also accepts null by writing only a
          // marker.
          data.writeTypedObject(pointingInfo, 0);
          mRemote.transact(TRANSACTION_onSatellitePositionChanged, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onSendDatagramStateChanged(int state, int sendPendingCount,
          int errorCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // These three writes must stay in this order to match the reads in onTransact case 1;
          // swapping two ints would silently swap the values, since all are plain ints.
          data.writeInt(state);
          data.writeInt(sendPendingCount);
          data.writeInt(errorCode);
          // One-way with no reply parcel: the call returns at once and the receiver's result or
          // exception is never seen here.
          mRemote.transact(TRANSACTION_onSendDatagramStateChanged, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onReceiveDatagramStateChanged(int state, int receivePendingCount,
          int errorCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(state);
          data.writeInt(receivePendingCount);
          // Same layout as the send variant, matched by onTransact case 2.
          data.writeInt(errorCode);
          mRemote.transact(TRANSACTION_onReceiveDatagramStateChanged, data, null,
              IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
