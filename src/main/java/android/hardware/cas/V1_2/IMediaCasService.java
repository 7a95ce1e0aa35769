/*
 * Defines the HIDL-era CAS service contract, which creates a plug-in for a CA system id that
 * reports to a V1_2 listener. The Proxy sends the id and the listener's binder and waits for a
 * reply. The Stub's onTransact wraps that binder as a V1_2 ICasListener, calls createPluginExt,
 * and returns the plug-in's binder. The returned plug-in is the newer ICas, so only the listener
 * differs from the other service form.
 */
package android.hardware.cas.V1_2;

import android.hardware.cas.ICas;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The older, HIDL form of the CAS service: its plug-ins report through a HIDL listener. */
public interface IMediaCasService extends IInterface {
  String DESCRIPTOR = "android.hardware.cas@1.2::IMediaCasService";

  /** The plug-in for casSystemId, which reports to listener; null where the id is not supported. */
  ICas createPluginExt(int casSystemId, ICasListener listener) throws RemoteException;

  /** Local side: runs createPluginExt through onTransact. */
  abstract class Stub extends Binder implements IMediaCasService {
    /**
     * The only transaction code, so every other code is left to Binder in onTransact.
     */
    static final int TRANSACTION_createPluginExt = IBinder.FIRST_CALL_TRANSACTION;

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
      if (code != TRANSACTION_createPluginExt) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // ICasListener here resolves to the V1_2 listener in this package, so the binder is checked
      // against the HIDL-era descriptor. The id is read before the binder, in the Proxy's write
      // order.
      ICas cas = createPluginExt(data.readInt(), ICasListener.Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      // A null plug-in, for an unsupported id, goes back as a null binder.
      reply.writeStrongBinder(cas == null ? null : cas.asBinder());
      return true;
    }

    /** Remote side: sends createPluginExt across the binder. */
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
      public ICas createPluginExt(int casSystemId, ICasListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(casSystemId);
          // listener must not be null, because its binder is taken with no check.
          data.writeStrongBinder(listener.asBinder());
          mRemote.transact(TRANSACTION_createPluginExt, data, reply, 0);
          reply.readException();
          // ICas.Stub.asInterface turns a null binder into null, so an unsupported id reaches the
          // caller as null.
          return ICas.Stub.asInterface(reply.readStrongBinder());
        } finally {
          data.recycle();
          reply.recycle();
        }
      }
    }
  }
}
