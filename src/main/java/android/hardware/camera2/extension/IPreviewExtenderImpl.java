/*
 * Binder plumbing for a preview extension with three synchronous calls. Proxy builds each request
 * with start, which writes the interface token, then sends it through call, which waits for the
 * reply, rethrows any exception the other side reported and returns the reply parcel. Stub's
 * onTransact checks the token, runs the method and writes a no-exception marker followed by any
 * result. asInterface chooses the local object or a Proxy.
 */
package android.hardware.camera2.extension;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of a camera vendor's preview extension, which runs in the vendor's process. */
public interface IPreviewExtenderImpl extends IInterface {
  String DESCRIPTOR = "android.hardware.camera2.extension.IPreviewExtenderImpl";

  /** Sets the extension up for a session; callback hears whether it could. */
  void initializeSession(IInitializeSessionCallback callback) throws RemoteException;

  /** The capture to repeat for the preview. */
  CaptureStageImpl getCaptureStage() throws RemoteException;

  /** The capture to take once when the session starts, or null for none. */
  CaptureStageImpl onEnableSession() throws RemoteException;

  /** Local side: the extension, reached through onTransact. */
  abstract class Stub extends Binder implements IPreviewExtenderImpl {
    static final int TRANSACTION_initializeSession = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_getCaptureStage = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onEnableSession = IBinder.FIRST_CALL_TRANSACTION + 2;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IPreviewExtenderImpl asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IPreviewExtenderImpl extender ? extender : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // The reply carries only the no-exception marker; the setup outcome goes through the
        // callback binder instead.
        case TRANSACTION_initializeSession -> {
          data.enforceInterface(DESCRIPTOR);
          initializeSession(IInitializeSessionCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
        }
        case TRANSACTION_getCaptureStage, TRANSACTION_onEnableSession -> {
          data.enforceInterface(DESCRIPTOR);
          // Both stage calls share one path, and only the method chosen by code differs.
          CaptureStageImpl stage = code == TRANSACTION_getCaptureStage ? getCaptureStage() : onEnableSession();
          reply.writeNoException();
          // writeTypedObject marks null separately, so onEnableSession may return null, and the
          // proxy's readTypedObject gives null back.
          reply.writeTypedObject(stage, 0);
        }
        default -> {
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Reached by the two handled arms; the default arm returns Binder's own answer instead.
      return true;
    }

    /** Remote side: the camera's handle on the extension. */
    private static class Proxy implements IPreviewExtenderImpl {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      private static Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
      }

      private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
          // Flags 0 makes the call synchronous, so the reply is filled before transact returns;
          // readException rethrows what the other side wrote with writeException, and otherwise
          // reads past the no-exception marker.
          mRemote.transact(code, data, reply, 0);
          reply.readException();
          // From here the reply belongs to the caller, who must recycle it, as initializeSession
          // does.
          return reply;
        } finally {
          data.recycle();
        }
      }

      @Override
      public void initializeSession(IInitializeSessionCallback callback) throws RemoteException {
        Parcel data = start();
        data.writeStrongInterface(callback);
        call(TRANSACTION_initializeSession, data).recycle();
      }

      @Override
      public CaptureStageImpl getCaptureStage() throws RemoteException {
        return call(TRANSACTION_getCaptureStage, start()).readTypedObject(CaptureStageImpl.CREATOR);
      }

      @Override
      public CaptureStageImpl onEnableSession() throws RemoteException {
        return call(TRANSACTION_onEnableSession, start()).readTypedObject(CaptureStageImpl.CREATOR);
      }
    }
  }
}
