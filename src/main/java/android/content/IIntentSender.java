/*
 * Binder contract for sending an intent to a target. Proxy writes seven arguments into a parcel
 * and transacts one-way, and Stub's onTransact reads them back in the same order and calls send.
 * Because the call is one-way, the sender doesn't wait, gets no reply and never sees exceptions
 * raised by the target. IntentSender wraps this interface for apps.
 */
package android.content;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of a target that intents are sent to on its owner's behalf. */
public interface IIntentSender extends IInterface {
  String DESCRIPTOR = "android.content.IIntentSender";

  void send(int code, Intent intent, String resolvedType, IBinder allowlistToken, IIntentReceiver finishedReceiver,
      String requiredPermission, Bundle options) throws RemoteException;

  /** Local side: receives send through onTransact. */
  abstract class Stub extends Binder implements IIntentSender {
    static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IIntentSender asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IIntentSender sender ? sender : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != TRANSACTION_send) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // The reads must match the Proxy's write order exactly: code, intent, resolved type,
      // allowlist token, finished receiver binder, required permission, then options.
      send(data.readInt(), data.readTypedObject(Intent.CREATOR), data.readString(), data.readStrongBinder(),
          IIntentReceiver.Stub.asInterface(data.readStrongBinder()), data.readString(),
          data.readTypedObject(Bundle.CREATOR));
      // No reply is written, which matches the one-way call that sends no reply parcel.
      return true;
    }

    /** Remote side: sends send one-way across the binder. */
    private static class Proxy implements IIntentSender {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void send(int code, Intent intent, String resolvedType, IBinder allowlistToken,
          IIntentReceiver finishedReceiver, String requiredPermission, Bundle options) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(code);
          // writeTypedObject records whether the value is null, so a null intent or null options
          // reaches the stub as null.
          data.writeTypedObject(intent, 0);
          data.writeString(resolvedType);
          data.writeStrongBinder(allowlistToken);
          data.writeStrongInterface(finishedReceiver);
          data.writeString(requiredPermission);
          data.writeTypedObject(options, 0);
          // FLAG_ONEWAY returns as soon as the parcel is sent, and reply is null because there is
          // nothing to read back.
          mRemote.transact(TRANSACTION_send, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
