/*
 * A one-call binder interface that delivers a Bundle. Stub receives the call in onTransact, and
 * Proxy writes it across the binder. asInterface decides which of the two a caller holds.
 */
package android.os;

/** Binder interface that sends a Bundle of results back to the caller. */
public interface IRemoteCallback extends IInterface {
  String DESCRIPTOR = "android.os.IRemoteCallback";

  void sendResult(Bundle data) throws RemoteException;

  /** Local side: receives sendResult through onTransact. */
  abstract class Stub extends Binder implements IRemoteCallback {
    static final int TRANSACTION_sendResult = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * A binder from this process finds the descriptor that the Stub constructor attached, so the
     * object itself is returned. Any other binder is wrapped in a Proxy. A null binder gives null.
     */
    public static IRemoteCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IRemoteCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_sendResult) {
        return super.onTransact(code, data, reply, flags);
      }
      // The token check comes first because the proxy writes the descriptor before the bundle; a
      // parcel meant for another interface throws SecurityException here.
      data.enforceInterface(DESCRIPTOR);
      sendResult(data.readTypedObject(Bundle.CREATOR));
      return true;
    }

    /** Remote side: sends sendResult one-way across the binder. */
    private static class Proxy implements IRemoteCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void sendResult(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeTypedObject(bundle, 0);
          // One-way with no reply parcel, so the sender gets neither a result nor the receiver's
          // exceptions back. The finally block recycles the request even when transact throws.
          mRemote.transact(TRANSACTION_sendResult, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
