/*
 * Binder contract for one install session, with a single commit call that carries the status
 * IntentSender and a forTransfer flag. Proxy writes both after the interface token, waits for the
 * reply and rethrows any exception it holds. Stub checks the token, reads them in the same order
 * and calls commit.
 */
package android.content.pm;

import android.content.IntentSender;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of one install session of the system's package installer. */
public interface IPackageInstallerSession extends IInterface {
  String DESCRIPTOR = "android.content.pm.IPackageInstallerSession";

  /** Installs what the session holds; statusReceiver hears how it went. */
  void commit(IntentSender statusReceiver, boolean forTransfer) throws RemoteException;

  /** Local side: the session, reached through onTransact. */
  abstract class Stub extends Binder implements IPackageInstallerSession {
    static final int TRANSACTION_commit = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IPackageInstallerSession asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // As in the other stubs, a session object in this process is returned as is, and a remote
      // one is wrapped in a Proxy.
      return iin instanceof IPackageInstallerSession session ? session : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != TRANSACTION_commit) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // The receiver is read before the flag, matching the Proxy's write order. The receiver may
      // be null, because readTypedObject honours the null marker.
      commit(data.readTypedObject(IntentSender.CREATOR), data.readBoolean());
      reply.writeNoException();
      return true;
    }

    /** Remote side: the app's handle on the session. */
    private static class Proxy implements IPackageInstallerSession {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void commit(IntentSender statusReceiver, boolean forTransfer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeTypedObject(statusReceiver, 0);
          data.writeBoolean(forTransfer);
          mRemote.transact(TRANSACTION_commit, data, reply, 0);
          // This rethrows an exception that the remote side reported in the reply.
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
