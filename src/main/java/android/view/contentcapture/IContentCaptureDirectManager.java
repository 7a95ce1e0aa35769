/*
 * Carries a batch of content capture events, a session id and the client's options across a binder
 * in one call that does not wait. A caller gets its handle from Stub.asInterface, which returns
 * the service object itself within its own process and otherwise a Proxy. The Proxy writes the
 * three arguments into a parcel, and the service's Stub.onTransact reads them back in the same
 * order before calling its own sendEvents.
 */
package android.view.contentcapture;

import android.content.ContentCaptureOptions;
import android.content.pm.ParceledListSlice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface through which an app sends its content capture events straight to the service. */
public interface IContentCaptureDirectManager extends IInterface {
  String DESCRIPTOR = "android.view.contentcapture.IContentCaptureDirectManager";

  void sendEvents(ParceledListSlice events, int sessionId, ContentCaptureOptions clientOptions) throws RemoteException;

  /** Local side: the service, reached through onTransact. */
  abstract class Stub extends Binder implements IContentCaptureDirectManager {
    static final int TRANSACTION_sendEvents = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IContentCaptureDirectManager asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      // queryLocalInterface finds the object attached in the Stub constructor when the binder
      // lives in this process, so such calls run directly with no parceling.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IContentCaptureDirectManager manager ? manager : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Any other code, such as the binder's own interface queries, is left to Binder.
      if (code != TRANSACTION_sendEvents) {
        return super.onTransact(code, data, reply, flags);
      }
      // Fails unless the parcel begins with the token that the Proxy writes first.
      data.enforceInterface(DESCRIPTOR);
      sendEvents(data.readTypedObject(ParceledListSlice.CREATOR), data.readInt(),
          data.readTypedObject(ContentCaptureOptions.CREATOR));
      return true;
    }

    /** Remote side: sends sendEvents one-way across the binder. */
    private static class Proxy implements IContentCaptureDirectManager {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void sendEvents(ParceledListSlice events, int sessionId, ContentCaptureOptions clientOptions)
          throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeTypedObject(events, 0);
          data.writeInt(sessionId);
          data.writeTypedObject(clientOptions, 0);
          // With FLAG_ONEWAY the call returns once the parcel is sent, so there is no reply parcel
          // and no result.
          mRemote.transact(TRANSACTION_sendEvents, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // Returns the parcel to the pool even when transact throws.
          data.recycle();
        }
      }
    }
  }
}
