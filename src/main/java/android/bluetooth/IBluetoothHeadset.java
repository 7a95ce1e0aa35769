/*
 * Lets a client ask the headset profile service for a device's connection state across a binder,
 * as a two-way call. Stub.asInterface gives the local service object in its own process and a
 * Proxy elsewhere. The Proxy writes the token and the device into one Parcel, blocks in transact,
 * then reads the reply. The Stub's onTransact reads the device, asks its own getConnectionState
 * and writes the reply in the order the Proxy reads it.
 */
package android.bluetooth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The headset profile's service in the Bluetooth stack. */
public interface IBluetoothHeadset extends IInterface {
  String DESCRIPTOR = "android.bluetooth.IBluetoothHeadset";

  int getConnectionState(BluetoothDevice device) throws RemoteException;

  /** Local side: the service receives each call through onTransact. */
  abstract class Stub extends Binder implements IBluetoothHeadset {
    static final int TRANSACTION_getConnectionState = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IBluetoothHeadset asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IBluetoothHeadset service ? service : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_getConnectionState) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // readTypedObject gives null when the Proxy wrote a null device, so getConnectionState may
      // be handed null.
      int state = getConnectionState(data.readTypedObject(BluetoothDevice.CREATOR));
      // The no-exception header must come before the state, since the Proxy's readException
      // consumes it first.
      reply.writeNoException();
      reply.writeInt(state);
      return true;
    }

    /** Remote side: sends each call across the binder and reads the answer. */
    private static class Proxy implements IBluetoothHeadset {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public int getConnectionState(BluetoothDevice device) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeTypedObject(device, 0);
          // Flags 0 make this call block until the service has written its reply.
          mRemote.transact(TRANSACTION_getConnectionState, data, reply, 0);
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
