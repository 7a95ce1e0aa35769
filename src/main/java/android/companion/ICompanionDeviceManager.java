/*
 * Defines the binder contract for starting a system data transfer. The service extends Stub, and
 * callers get a Proxy from asInterface. The proxy writes the interface token, association id and
 * callback binder into a parcel, transacts synchronously, and rethrows any exception written into
 * the reply. The stub checks the token, reads the same fields in the same order and calls the
 * implementation. The outcome itself comes back later through the IResultReceiver, using the codes
 * and key declared here.
 */
package android.companion;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.android.internal.os.IResultReceiver;

/** The companion device service: starts the system data transfers that the user approved. */
public interface ICompanionDeviceManager extends IInterface {
  String DESCRIPTOR = "android.companion.ICompanionDeviceManager";
  /** Result code: the transfer started. */
  int RESULT_OK = 0;
  /** Result code: the transfer failed; the result data holds the message. */
  int RESULT_ERROR = 1;
  /** Key of the message in a failed transfer's result data. */
  String KEY_ERROR_MESSAGE = "error_message";

  void startSystemDataTransfer(int associationId, IResultReceiver callback)
      throws RemoteException;

  /** Local side: the service receives each call through onTransact. */
  abstract class Stub extends Binder implements ICompanionDeviceManager {
    /**
     * This is the only transaction code, and Stub and Proxy must agree on it. Any other code falls
     * through to Binder.onTransact.
     */
    static final int TRANSACTION_startSystemDataTransfer = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ICompanionDeviceManager asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A binder from this process yields its own local interface, so calls skip parceling; any
      // other binder is wrapped in a Proxy.
      return iin instanceof ICompanionDeviceManager service ? service : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_startSystemDataTransfer) {
        return super.onTransact(code, data, reply, flags);
      }
      // A parcel whose interface token differs from DESCRIPTOR is rejected before any field is
      // read.
      data.enforceInterface(DESCRIPTOR);
      int associationId = data.readInt();
      startSystemDataTransfer(associationId,
          IResultReceiver.Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    }

    /** Remote side: sends each call across the binder and reads the answer. */
    private static class Proxy implements ICompanionDeviceManager {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void startSystemDataTransfer(int associationId, IResultReceiver callback)
          throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(associationId);
          data.writeStrongInterface(callback);
          mRemote.transact(TRANSACTION_startSystemDataTransfer, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
