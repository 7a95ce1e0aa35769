/*
 * Defines the calls the app makes into the interactive app manager service: asking for a session,
 * then reporting tuning, TV messages and broadcast info answers, each addressed by session token
 * and user id. Unlike the client interface, these calls are two-way. Proxy waits for the reply and
 * rethrows any exception the service wrote into it, and Stub writes a no-exception reply after
 * each call it handles. createSession passes the app's ITvInteractiveAppClient binder, through
 * which the service later answers using the same seq.
 */
package android.media.tv.interactive;

import android.media.tv.BroadcastInfoResponse;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The interactive app manager service: sessions of interactive apps, and what the app tells them. */
public interface ITvInteractiveAppManager extends IInterface {
  String DESCRIPTOR = "android.media.tv.interactive.ITvInteractiveAppManager";

  void createSession(ITvInteractiveAppClient client, String iAppServiceId, int type, int seq, int userId)
      throws RemoteException;

  void notifyTuned(int token, Uri channelUri, int userId) throws RemoteException;

  void notifyTvMessage(int token, int type, Bundle data, int userId) throws RemoteException;

  void notifyBroadcastInfoResponse(int token, BroadcastInfoResponse response, int userId)
      throws RemoteException;

  /** Local side: runs each call through onTransact. */
  abstract class Stub extends Binder implements ITvInteractiveAppManager {
    static final int TRANSACTION_createSession = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_notifyTuned = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_notifyTvMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_notifyBroadcastInfoResponse = IBinder.FIRST_CALL_TRANSACTION + 3;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * Callers in the same process get the Stub itself, others get a Proxy, and null gives null.
     */
    public static ITvInteractiveAppManager asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof ITvInteractiveAppManager service ? service : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Each case checks the token before reading anything. It then reads in Proxy's write order:
      // token or client first, userId last.
      switch (code) {
        case TRANSACTION_createSession:
          data.enforceInterface(DESCRIPTOR);
          // The client binder is wrapped again with ITvInteractiveAppClient.Stub.asInterface. This
          // gives the implementation a one-way Proxy, or the local object when both ends share a
          // process.
          createSession(ITvInteractiveAppClient.Stub.asInterface(data.readStrongBinder()),
              data.readString(), data.readInt(), data.readInt(), data.readInt());
          break;
        case TRANSACTION_notifyTuned:
          data.enforceInterface(DESCRIPTOR);
          notifyTuned(data.readInt(), data.readTypedObject(Uri.CREATOR), data.readInt());
          break;
        case TRANSACTION_notifyTvMessage:
          data.enforceInterface(DESCRIPTOR);
          notifyTvMessage(data.readInt(), data.readInt(), data.readTypedObject(Bundle.CREATOR),
              data.readInt());
          break;
        case TRANSACTION_notifyBroadcastInfoResponse:
          data.enforceInterface(DESCRIPTOR);
          notifyBroadcastInfoResponse(data.readInt(),
              data.readTypedObject(BroadcastInfoResponse.CREATOR), data.readInt());
          break;
        default:
          // Unknown codes go to Binder and return before writeNoException, so this method writes
          // no reply for them.
          return super.onTransact(code, data, reply, flags);
      }
      // Reached only after the call returns normally. Proxy.call reads this header back with
      // readException.
      reply.writeNoException();
      return true;
    }

    /** Remote side: sends each call across the binder and waits for it. */
    private static class Proxy implements ITvInteractiveAppManager {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      /**
       * Flag 0 makes transact block until the service replies. readException then throws, on the
       * caller's thread, any exception the reply carries. Both parcels are recycled in finally, so
       * callers must not use data after call returns.
       */
      private void call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
          mRemote.transact(code, data, reply, 0);
          reply.readException();
        } finally {
          data.recycle();
          reply.recycle();
        }
      }

      @Override
      public void createSession(ITvInteractiveAppClient client, String iAppServiceId, int type,
          int seq, int userId) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // client must not be null, because asBinder is called on it directly.
        data.writeStrongBinder(client.asBinder());
        data.writeString(iAppServiceId);
        data.writeInt(type);
        data.writeInt(seq);
        data.writeInt(userId);
        call(TRANSACTION_createSession, data);
      }

      @Override
      public void notifyTuned(int token, Uri channelUri, int userId) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(token);
        data.writeTypedObject(channelUri, 0);
        data.writeInt(userId);
        call(TRANSACTION_notifyTuned, data);
      }

      @Override
      public void notifyTvMessage(int token, int type, Bundle message, int userId)
          throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(token);
        data.writeInt(type);
        data.writeTypedObject(message, 0);
        data.writeInt(userId);
        call(TRANSACTION_notifyTvMessage, data);
      }

      @Override
      public void notifyBroadcastInfoResponse(int token, BroadcastInfoResponse response, int userId)
          throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(token);
        data.writeTypedObject(response, 0);
        data.writeInt(userId);
        call(TRANSACTION_notifyBroadcastInfoResponse, data);
      }
    }
  }
}
