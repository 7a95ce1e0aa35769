/*
 * Defines the binder contract of the CAS service, whose single call creates a plug-in for a CA
 * system id. The caller passes a listener that the plug-in will report to. The Proxy sends the id
 * and the listener's binder and waits. The Stub's onTransact wraps that binder back into an
 * ICasListener, calls createPlugin, and returns the plug-in's binder. The Proxy turns that binder
 * into an ICas.
 */
package android.hardware.cas;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of the CAS service: makes a plug-in instance for a CA system id. */
public interface IMediaCasService extends IInterface {
  String DESCRIPTOR = "android.hardware.cas.IMediaCasService";

  /** The plug-in for casSystemId, which reports to listener; null where the id is not supported. */
  ICas createPlugin(int casSystemId, ICasListener listener) throws RemoteException;

  /** Local side: runs createPlugin through onTransact. */
  abstract class Stub extends Binder implements IMediaCasService {
    /**
     * The only transaction code, so any other code falls through to Binder's handling in
     * onTransact.
     */
    static final int TRANSACTION_createPlugin = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IMediaCasService asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IMediaCasService service ? service : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_createPlugin) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // The id is read before the listener binder, matching the Proxy's write order.
      // ICasListener.Stub.asInterface lets a listener in the same process be called directly
      // rather than through a Proxy.
      ICas cas = createPlugin(data.readInt(), ICasListener.Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      // A null plug-in is written as a null binder, which the Proxy reads back as null through
      // ICas.Stub.asInterface.
      reply.writeStrongBinder(cas == null ? null : cas.asBinder());
      return true;
    }

    /** Remote side: sends createPlugin and waits for the plug-in's binder. */
    private static class Proxy implements IMediaCasService {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public ICas createPlugin(int casSystemId, ICasListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(casSystemId);
          // listener must not be null, because its binder is taken with no check.
          data.writeStrongBinder(listener.asBinder());
          mRemote.transact(TRANSACTION_createPlugin, data, reply, 0);
          reply.readException();
          // readException runs first, so a failure on the service side throws here instead of
          // yielding a plug-in.
          return ICas.Stub.asInterface(reply.readStrongBinder());
        } finally {
          data.recycle();
          reply.recycle();
        }
      }
    }
  }
}
