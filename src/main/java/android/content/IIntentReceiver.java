/*
 * Binder contract with no calls of its own. asInterface returns the local receiver when the binder
 * lives in this process, and otherwise wraps it in a Proxy that only holds the binder.
 * IIntentSender reads one of these from its send parcel.
 */
package android.content;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder interface of a receiver that hears when a sent intent is done with. */
public interface IIntentReceiver extends IInterface {
  String DESCRIPTOR = "android.content.IIntentReceiver";

  /** Local side: the receiver. */
  abstract class Stub extends Binder implements IIntentReceiver {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IIntentReceiver asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // queryLocalInterface finds the object only for a Stub in this process, because Stub's
      // constructor attached it under DESCRIPTOR.
      return iin instanceof IIntentReceiver receiver ? receiver : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /** Remote side: the sender's handle on the receiver. */
    private static class Proxy implements IIntentReceiver {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }
    }
  }
}
