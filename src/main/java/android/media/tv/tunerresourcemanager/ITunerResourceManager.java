/*
 * Carries the four tuner resource manager calls over binder. Proxy writes the interface token and
 * each argument into a Parcel and waits for the reply. Stub.onTransact checks the token, reads the
 * arguments in the same order, calls the implementation and writes the result. Both sides share
 * the TRANSACTION_ codes, so the codes and the argument order must match the service they talk to.
 * asInterface gives the implementation itself when it lives in the caller's process, and a Proxy
 * otherwise.
 */
package android.media.tv.tunerresourcemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of the tuner resource manager: clients by priority, and the CAS sessions they hold. */
public interface ITunerResourceManager extends IInterface {
  /**
   * Written first by every Proxy call and checked by enforceInterface; it is also the key for
   * queryLocalInterface.
   */
  String DESCRIPTOR = "android.media.tv.tunerresourcemanager.ITunerResourceManager";

  /** Registers a client; its id, with which it asks for resources. */
  int registerClientProfile(int priority, IResourcesReclaimListener listener) throws RemoteException;

  /** Lets the client go; the sessions that it holds are free again. */
  void unregisterClientProfile(int clientId) throws RemoteException;

  /** Whether the client now holds a session of the CA system, reclaimed from a lower priority where needed. */
  boolean requestCasSession(int clientId, int casSystemId) throws RemoteException;

  /** The client gives back its session of the CA system, which is free again. */
  void releaseCasSession(int clientId, int casSystemId) throws RemoteException;

  /** Local side: runs each call through onTransact. */
  abstract class Stub extends Binder implements ITunerResourceManager {
    /**
     * Numbered apart from the order of declaration: request is +1 and unregister is +2.
     */
    static final int TRANSACTION_registerClientProfile = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_requestCasSession = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_unregisterClientProfile = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_releaseCasSession = IBinder.FIRST_CALL_TRANSACTION + 3;

    public Stub() {
      // Lets queryLocalInterface on this binder return this object, so callers in the same process
      // skip the Proxy.
      attachInterface(this, DESCRIPTOR);
    }

    public static ITunerResourceManager asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A null binder gives null; a binder from another process is wrapped in a Proxy.
      return iin instanceof ITunerResourceManager manager ? manager : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case TRANSACTION_registerClientProfile -> {
          data.enforceInterface(DESCRIPTOR);
          // Reads the priority and then the listener binder, the order in which Proxy writes them.
          int clientId = registerClientProfile(
              data.readInt(), IResourcesReclaimListener.Stub.asInterface(data.readStrongBinder()));
          // The no-exception header comes before the result because Proxy's readException reads it
          // first.
          reply.writeNoException();
          reply.writeInt(clientId);
          return true;
        }
        case TRANSACTION_requestCasSession -> {
          data.enforceInterface(DESCRIPTOR);
          // Reads clientId and then casSystemId, as Proxy writes them.
          boolean granted = requestCasSession(data.readInt(), data.readInt());
          reply.writeNoException();
          reply.writeBoolean(granted);
          return true;
        }
        case TRANSACTION_unregisterClientProfile -> {
          data.enforceInterface(DESCRIPTOR);
          unregisterClientProfile(data.readInt());
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_releaseCasSession -> {
          data.enforceInterface(DESCRIPTOR);
          releaseCasSession(data.readInt(), data.readInt());
          reply.writeNoException();
          return true;
        }
        default -> {
          // Codes not listed here, including the standard interface and dump transactions, go to
          // Binder.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    /** Remote side: each call waits for its reply. */
    private static class Proxy implements ITunerResourceManager {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public int registerClientProfile(int priority, IResourcesReclaimListener listener)
          throws RemoteException {
        // Parcels come from a pool and go back in the finally, even when transact or readException
        // throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(priority);
          // listener must be non-null, since its binder is taken here.
          data.writeStrongBinder(listener.asBinder());
          // Flags 0 make the call synchronous: transact returns once the service has written the
          // reply.
          mRemote.transact(TRANSACTION_registerClientProfile, data, reply, 0);
          // Rethrows any exception the service wrote in place of the no-exception header.
          reply.readException();
          return reply.readInt();
        } finally {
          data.recycle();
          reply.recycle();
        }
      }

      @Override
      public void unregisterClientProfile(int clientId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(clientId);
          mRemote.transact(TRANSACTION_unregisterClientProfile, data, reply, 0);
          reply.readException();
        } finally {
          data.recycle();
          reply.recycle();
        }
      }

      @Override
      public boolean requestCasSession(int clientId, int casSystemId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(clientId);
          data.writeInt(casSystemId);
          mRemote.transact(TRANSACTION_requestCasSession, data, reply, 0);
          reply.readException();
          return reply.readBoolean();
        } finally {
          data.recycle();
          reply.recycle();
        }
      }

      @Override
      public void releaseCasSession(int clientId, int casSystemId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(clientId);
          data.writeInt(casSystemId);
          mRemote.transact(TRANSACTION_releaseCasSession, data, reply, 0);
          reply.readException();
        } finally {
          data.recycle();
          reply.recycle();
        }
      }
    }
  }
}
