/*
 * Binder plumbing for a callback interface that declares no methods of its own. Stub registers
 * itself under DESCRIPTOR, and asInterface returns that local object when the binder is in this
 * process, or otherwise a Proxy that only holds the remote binder. Stub defines no transaction
 * codes, so every incoming code goes to Binder.onTransact.
 */
package android.federatedcompute.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder callback that IResultHandlingService.handleResult is handed, to report back through. */
public interface IFederatedComputeCallback extends IInterface {
  String DESCRIPTOR = "android.federatedcompute.aidl.IFederatedComputeCallback";

  /** Local side. */
  abstract class Stub extends Binder implements IFederatedComputeCallback {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IFederatedComputeCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IFederatedComputeCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /** Remote side. */
    private static class Proxy implements IFederatedComputeCallback {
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
