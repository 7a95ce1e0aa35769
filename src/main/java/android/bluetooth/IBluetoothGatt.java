/*
 * Binder contract for the GATT service, with a local Stub and a remote Proxy. asInterface returns
 * the service object itself when it lives in this process; otherwise it returns a Proxy that
 * writes each call into a parcel after the interface token and sends it. The Stub's onTransact
 * checks the token, reads the arguments in the same order, calls the matching method and writes an
 * empty reply; codes it does not know go to Binder.
 */
package android.bluetooth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The Bluetooth GATT service. A client registers its callback, then makes requests. */
public interface IBluetoothGatt extends IInterface {
  String DESCRIPTOR = "android.bluetooth.IBluetoothGatt";

  void registerClient(String address, IBluetoothGattCallback callback) throws RemoteException;

  void unregisterClient(IBluetoothGattCallback callback) throws RemoteException;

  void subrateModeRequest(String address, int subrateMin, int subrateMax, int maxLatency,
      int contNumber, int supervisionTimeout) throws RemoteException;

  /** Local side: the service receives each call through onTransact. */
  abstract class Stub extends Binder implements IBluetoothGatt {
    /**
     * Codes run consecutively from FIRST_CALL_TRANSACTION; Stub and Proxy must agree on them, so
     * renumbering breaks calls between processes.
     */
    static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_unregisterClient = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_subrateModeRequest = IBinder.FIRST_CALL_TRANSACTION + 2;

    public Stub() {
      // Registers this object under DESCRIPTOR, so queryLocalInterface can find it for callers in
      // the same process.
      attachInterface(this, DESCRIPTOR);
    }

    public static IBluetoothGatt asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In the same process, calls go directly with no parceling; otherwise every call crosses the
      // binder.
      return iin instanceof IBluetoothGatt service ? service : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case TRANSACTION_registerClient:
          // Rejects a parcel whose token is not DESCRIPTOR before any argument is read.
          data.enforceInterface(DESCRIPTOR);
          registerClient(data.readString(),
              IBluetoothGattCallback.Stub.asInterface(data.readStrongBinder()));
          break;
        case TRANSACTION_unregisterClient:
          data.enforceInterface(DESCRIPTOR);
          unregisterClient(IBluetoothGattCallback.Stub.asInterface(data.readStrongBinder()));
          break;
        case TRANSACTION_subrateModeRequest:
          data.enforceInterface(DESCRIPTOR);
          // Arguments are read left to right, in the order the Proxy writes them.
          subrateModeRequest(data.readString(), data.readInt(), data.readInt(), data.readInt(),
              data.readInt(), data.readInt());
          break;
        default:
          return super.onTransact(code, data, reply, flags);
      }
      // Reached only after the method returns; if the method throws, this write is skipped.
      reply.writeNoException();
      return true;
    }

    /** Remote side: sends each call across the binder and rethrows what the service refused. */
    private static class Proxy implements IBluetoothGatt {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      private void call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
          // Flags of 0 make the call synchronous, so the reply is filled by the time transact
          // returns.
          mRemote.transact(code, data, reply, 0);
          // Rethrows any exception that the service side wrote into the reply.
          reply.readException();
        } finally {
          reply.recycle();
          // The request parcel is recycled here as well, so callers must not use data after call.
          data.recycle();
        }
      }

      @Override
      public void registerClient(String address, IBluetoothGattCallback callback)
          throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(address);
        // The callback is sent as a binder, which the service side turns back into an interface
        // with IBluetoothGattCallback.Stub.asInterface.
        data.writeStrongInterface(callback);
        call(TRANSACTION_registerClient, data);
      }

      @Override
      public void unregisterClient(IBluetoothGattCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeStrongInterface(callback);
        call(TRANSACTION_unregisterClient, data);
      }

      @Override
      public void subrateModeRequest(String address, int subrateMin, int subrateMax,
          int maxLatency, int contNumber, int supervisionTimeout) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(address);
        data.writeInt(subrateMin);
        data.writeInt(subrateMax);
        data.writeInt(maxLatency);
        data.writeInt(contNumber);
        data.writeInt(supervisionTimeout);
        call(TRANSACTION_subrateModeRequest, data);
      }
    }
  }
}
