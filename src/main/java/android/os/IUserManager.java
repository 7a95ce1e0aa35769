/*
 * The user service's calls as a binder interface. The Proxy side writes the descriptor token and
 * arguments, runs the transaction and reads an exception mark before the result. The Stub side
 * checks the token, reads the arguments in the same order, calls the implementation and writes the
 * no-exception mark and the result. Both sides must agree on the transaction codes and on the
 * order of values.
 */
package android.os;

/** Binder interface of the system's user service: the device's users and their profiles. */
public interface IUserManager extends IInterface {
  String DESCRIPTOR = "android.os.IUserManager";

  /** The ids of the user's profiles, the user among them. */
  int[] getProfileIds(int userId) throws RemoteException;

  /** Whether the user is a profile that an organisation manages, such as a work profile. */
  boolean isManagedProfile(int userId) throws RemoteException;

  /** Whether the profile is paused: its apps do not run. */
  boolean isQuietModeEnabled(int userId) throws RemoteException;

  /** Pauses or resumes the profile; true where it is done. */
  boolean requestQuietModeEnabled(boolean enableQuietMode, int userId) throws RemoteException;

  /** Local side: the service, reached through onTransact. */
  abstract class Stub extends Binder implements IUserManager {
    /**
     * The four codes are consecutive and in this order; both onTransact's range check and its
     * default branch rely on that.
     */
    static final int TRANSACTION_getProfileIds = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_isManagedProfile = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_isQuietModeEnabled = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_requestQuietModeEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IUserManager asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IUserManager manager ? manager : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes outside the four, such as INTERFACE_TRANSACTION, go to Binder's own handling.
      if (code < TRANSACTION_getProfileIds || code > TRANSACTION_requestQuietModeEnabled) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      switch (code) {
        case TRANSACTION_getProfileIds -> {
          int[] ids = getProfileIds(data.readInt());
          // The no-exception mark goes before the value, because the proxy's readException reads
          // that slot first.
          reply.writeNoException();
          reply.writeIntArray(ids);
        }
        case TRANSACTION_isManagedProfile -> {
          boolean managed = isManagedProfile(data.readInt());
          reply.writeNoException();
          reply.writeBoolean(managed);
        }
        case TRANSACTION_isQuietModeEnabled -> {
          boolean quiet = isQuietModeEnabled(data.readInt());
          reply.writeNoException();
          reply.writeBoolean(quiet);
        }
        // Because of the range check above, only TRANSACTION_requestQuietModeEnabled reaches this
        // branch.
        default -> {
          // The boolean is read before the user id, matching the order in which the proxy writes
          // them.
          boolean enable = data.readBoolean();
          boolean done = requestQuietModeEnabled(enable, data.readInt());
          reply.writeNoException();
          reply.writeBoolean(done);
        }
      }
      return true;
    }

    /** Remote side: the app's handle on the service. */
    private static class Proxy implements IUserManager {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      /**
       * Sends a prepared request and returns the reply, positioned just past the exception mark.
       * readException rethrows the service's exception before any result is read. The request
       * parcel is recycled on every path, including when transact or readException throws.
       */
      private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
          mRemote.transact(code, data, reply, 0);
          reply.readException();
          return reply;
        } finally {
          data.recycle();
        }
      }

      /**
       * Token then user id: the request layout shared by the three calls that take only a user id.
       */
      private static Parcel start(int userId) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(userId);
        return data;
      }

      @Override
      public int[] getProfileIds(int userId) throws RemoteException {
        return call(TRANSACTION_getProfileIds, start(userId)).createIntArray();
      }

      @Override
      public boolean isManagedProfile(int userId) throws RemoteException {
        return call(TRANSACTION_isManagedProfile, start(userId)).readBoolean();
      }

      @Override
      public boolean isQuietModeEnabled(int userId) throws RemoteException {
        return call(TRANSACTION_isQuietModeEnabled, start(userId)).readBoolean();
      }

      @Override
      public boolean requestQuietModeEnabled(boolean enableQuietMode, int userId) throws RemoteException {
        // Built by hand because the boolean has to precede the user id, which start cannot
        // express.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeBoolean(enableQuietMode);
        data.writeInt(userId);
        return call(TRANSACTION_requestQuietModeEnabled, data).readBoolean();
      }
    }
  }
}
