/*
 * Defines the synchronous binder interface an app uses to create, tune and release TV input
 * sessions. Proxy writes the token and arguments and blocks for a reply; Stub checks the token,
 * reads the arguments in the same order, runs the method and writes an empty reply. createSession
 * passes the app's ITvInputClient as a binder, so the service can send events back on it.
 */
package android.media.tv;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The TV input manager service: sessions of TV inputs, and the calls the app makes on them. */
public interface ITvInputManager extends IInterface {
  String DESCRIPTOR = "android.media.tv.ITvInputManager";

  void createSession(ITvInputClient client, String inputId, int seq, int userId) throws RemoteException;

  void tune(int token, Uri channelUri, int userId) throws RemoteException;

  void releaseSession(int token, int userId) throws RemoteException;

  /** Local side: runs each call through onTransact. */
  abstract class Stub extends Binder implements ITvInputManager {
    static final int TRANSACTION_createSession = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_tune = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_releaseSession = IBinder.FIRST_CALL_TRANSACTION + 2;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ITvInputManager asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // The local Stub is used directly in the same process; otherwise calls go through a Proxy.
      return iin instanceof ITvInputManager service ? service : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case TRANSACTION_createSession:
          data.enforceInterface(DESCRIPTOR);
          // The client arrives as a binder and is turned back into an ITvInputClient, which is a
          // Proxy unless the client lives in this process.
          createSession(ITvInputClient.Stub.asInterface(data.readStrongBinder()), data.readString(),
              data.readInt(), data.readInt());
          break;
        case TRANSACTION_tune:
          data.enforceInterface(DESCRIPTOR);
          tune(data.readInt(), data.readTypedObject(Uri.CREATOR), data.readInt());
          break;
        case TRANSACTION_releaseSession:
          data.enforceInterface(DESCRIPTOR);
          releaseSession(data.readInt(), data.readInt());
          break;
        default:
          // Unknown codes leave before any reply is written.
          return super.onTransact(code, data, reply, flags);
      }
      // Marks the reply as successful, so readException in Proxy.call returns normally.
      reply.writeNoException();
      return true;
    }

    /** Remote side: sends each call across the binder and waits for it. */
    private static class Proxy implements ITvInputManager {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      private void call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
          // Flag 0 makes the call synchronous; readException rethrows an exception that the remote
          // side wrote into the reply.
          mRemote.transact(code, data, reply, 0);
          reply.readException();
        } finally {
          // Both parcels are recycled on every path, so callers must not reuse data after call.
          data.recycle();
          reply.recycle();
        }
      }

      @Override
      public void createSession(ITvInputClient client, String inputId, int seq, int userId)
          throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // The write order here (binder, inputId, seq, userId) is the order Stub.onTransact reads
        // them in.
        data.writeStrongBinder(client.asBinder());
        data.writeString(inputId);
        data.writeInt(seq);
        data.writeInt(userId);
        call(TRANSACTION_createSession, data);
      }

      @Override
      public void tune(int token, Uri channelUri, int userId) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(token);
        data.writeTypedObject(channelUri, 0);
        data.writeInt(userId);
        call(TRANSACTION_tune, data);
      }

      @Override
      public void releaseSession(int token, int userId) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(token);
        data.writeInt(userId);
        call(TRANSACTION_releaseSession, data);
      }
    }
  }
}
