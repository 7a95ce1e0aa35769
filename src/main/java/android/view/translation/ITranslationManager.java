/*
 * Declares the translation service's binder interface with no calls of its own. Stub.asInterface
 * returns the service object where it lives in the caller's process, and otherwise a Proxy that
 * only wraps the binder.
 */
package android.view.translation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder interface of the system's translation service. */
public interface ITranslationManager extends IInterface {
  String DESCRIPTOR = "android.view.translation.ITranslationManager";

  /** Local side: the service. */
  abstract class Stub extends Binder implements ITranslationManager {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ITranslationManager asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A Proxy holds only the remote binder and answers asBinder with it; with no methods
      // declared, there is nothing else for it to send.
      return iin instanceof ITranslationManager manager ? manager : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /** Remote side: the caller's handle on the service. */
    private static class Proxy implements ITranslationManager {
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
