/*
 * Carries one call, onReclaimResources, across Binder. The Stub receives it in the listener's
 * process, and the Proxy sends it from the caller's. asInterface returns the local Stub when the
 * binder lives in the same process and otherwise wraps it in a Proxy, so callers use one type
 * either way. Both sides must agree on the descriptor and the transaction code, because the Stub
 * checks the token that the Proxy writes before the call runs.
 */
package android.media.tv.tunerresourcemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface through which the resource manager takes a client's resources back. */
public interface IResourcesReclaimListener extends IInterface {
  String DESCRIPTOR = "android.media.tv.tunerresourcemanager.IResourcesReclaimListener";

  void onReclaimResources() throws RemoteException;

  /** Local side: receives onReclaimResources through onTransact. */
  abstract class Stub extends Binder implements IResourcesReclaimListener {
    static final int TRANSACTION_onReclaimResources = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      // Registering the descriptor here is what lets queryLocalInterface find this object in
      // asInterface.
      attachInterface(this, DESCRIPTOR);
    }

    public static IResourcesReclaimListener asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IResourcesReclaimListener listener ? listener : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_onReclaimResources) {
        return super.onTransact(code, data, reply, flags);
      }
      // Throws SecurityException when the caller wrote another interface token, before the
      // listener runs.
      data.enforceInterface(DESCRIPTOR);
      onReclaimResources();
      reply.writeNoException();
      return true;
    }

    /** Remote side: waits until the client has given its resources up. */
    private static class Proxy implements IResourcesReclaimListener {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onReclaimResources() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 make this a two-way call, so the thread blocks until onTransact on the other
          // side has returned.
          mRemote.transact(TRANSACTION_onReclaimResources, data, reply, 0);
          reply.readException();
        } finally {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws.
          data.recycle();
          reply.recycle();
        }
      }
    }
  }
}
