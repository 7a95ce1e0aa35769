/*
 * Binder contract of the installer service, with two calls. openSession returns a session binder,
 * and waitForInstallConstraints takes constraints, an IntentSender callback and a timeout. Stub
 * dispatches on the transaction code, and Proxy writes matching parcels. Both calls are
 * synchronous and rethrow exceptions carried in the reply. PackageInstaller opens the session
 * before it registers the wait.
 */
package android.content.pm;

import android.content.IntentSender;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of the system's package installer service. */
public interface IPackageInstaller extends IInterface {
  String DESCRIPTOR = "android.content.pm.IPackageInstaller";

  IPackageInstallerSession openSession(int sessionId) throws RemoteException;

  /** Sends callback an InstallConstraintsResult once constraints hold, or once timeoutMillis has passed. */
  void waitForInstallConstraints(PackageInstaller.InstallConstraints constraints, IntentSender callback,
      long timeoutMillis) throws RemoteException;

  /** Local side: the service, reached through onTransact. */
  abstract class Stub extends Binder implements IPackageInstaller {
    static final int TRANSACTION_openSession = IBinder.FIRST_CALL_TRANSACTION;
    /**
     * Codes follow FIRST_CALL_TRANSACTION in declaration order, so a new call needs a fresh offset
     * that both Stub and Proxy use.
     */
    static final int TRANSACTION_waitForInstallConstraints = IBinder.FIRST_CALL_TRANSACTION + 1;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IPackageInstaller asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IPackageInstaller installer ? installer : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case TRANSACTION_openSession -> {
          data.enforceInterface(DESCRIPTOR);
          IPackageInstallerSession session = openSession(data.readInt());
          reply.writeNoException();
          // writeNoException comes first because Proxy calls readException before it reads the
          // session binder.
          reply.writeStrongInterface(session);
          return true;
        }
        case TRANSACTION_waitForInstallConstraints -> {
          data.enforceInterface(DESCRIPTOR);
          // Java evaluates arguments left to right, so the parcel is read as constraints,
          // callback, then timeout, the order Proxy writes them.
          waitForInstallConstraints(data.readTypedObject(PackageInstaller.InstallConstraints.CREATOR),
              data.readTypedObject(IntentSender.CREATOR), data.readLong());
          reply.writeNoException();
          return true;
        }
        default -> {
          // Other codes go to Binder.onTransact, which handles the generic ones or returns false.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    /** Remote side: the app's handle on the service. */
    private static class Proxy implements IPackageInstaller {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public IPackageInstallerSession openSession(int sessionId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(sessionId);
          mRemote.transact(TRANSACTION_openSession, data, reply, 0);
          reply.readException();
          // The session binder is read only after readException succeeds. A null binder becomes a
          // null session, because asInterface returns null for it.
          return IPackageInstallerSession.Stub.asInterface(reply.readStrongBinder());
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void waitForInstallConstraints(PackageInstaller.InstallConstraints constraints, IntentSender callback,
          long timeoutMillis) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeTypedObject(constraints, 0);
          // The IntentSender is written as a typed object, which puts its target's strong binder
          // in the parcel so the service can send to it.
          data.writeTypedObject(callback, 0);
          data.writeLong(timeoutMillis);
          mRemote.transact(TRANSACTION_waitForInstallConstraints, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
