/*
 * Carries subrate-change reports from the GATT service to a client across a binder, one-way. A
 * caller holding an IBinder gets an IBluetoothGattCallback from Stub.asInterface. It is the Stub
 * itself when the binder lives in this process, and a Proxy otherwise. The Proxy writes the
 * interface token and the six arguments into a Parcel and sends it without waiting for an answer.
 * The Stub's onTransact checks the token, reads the arguments back in the same order, then calls
 * onSubrateChange, so writer and reader must keep the same code and field order.
 */
package android.bluetooth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback through which the GATT service reports to a BluetoothGatt, one-way. */
public interface IBluetoothGattCallback extends IInterface {
  String DESCRIPTOR = "android.bluetooth.IBluetoothGattCallback";

  void onSubrateChange(String address, int subrateFactor, int latency, int contNum, int timeout,
      int status) throws RemoteException;

  /** Local side: receives each call through onTransact. */
  abstract class Stub extends Binder implements IBluetoothGattCallback {
    /**
     * Stub and Proxy must agree on this code; any other code is left to Binder's own handling in
     * onTransact.
     */
    static final int TRANSACTION_onSubrateChange = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process returns
      // it instead of a Proxy.
      attachInterface(this, DESCRIPTOR);
    }

    public static IBluetoothGattCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IBluetoothGattCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_onSubrateChange) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      onSubrateChange(data.readString(), data.readInt(), data.readInt(), data.readInt(),
          data.readInt(), data.readInt());
      return true;
    }

    /** Remote side: sends each call one-way across the binder. */
    private static class Proxy implements IBluetoothGattCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onSubrateChange(String address, int subrateFactor, int latency, int contNum,
          int timeout, int status) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(address);
          data.writeInt(subrateFactor);
          data.writeInt(latency);
          data.writeInt(contNum);
          data.writeInt(timeout);
          data.writeInt(status);
          mRemote.transact(TRANSACTION_onSubrateChange, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
