/*
 * Sets up the binder plumbing for a callback interface that declares no methods: asInterface
 * returns the local Stub or wraps a remote binder in a Proxy. The Stub adds no onTransact, so any
 * code it receives goes to Binder.onTransact, which answers only INTERFACE_TRANSACTION.
 */
package android.ondevicepersonalization.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder callback that IDataAccessService.onRequest is handed, to answer the request through. */
public interface IDataAccessServiceCallback extends IInterface {
  String DESCRIPTOR = "android.ondevicepersonalization.aidl.IDataAccessServiceCallback";

  /** Local side. */
  abstract class Stub extends Binder implements IDataAccessServiceCallback {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IDataAccessServiceCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IDataAccessServiceCallback callback ? callback : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /** Remote side. */
    private static class Proxy implements IDataAccessServiceCallback {
      /**
       * Proxy only keeps the remote binder for asBinder; it has no calls to send.
       */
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
