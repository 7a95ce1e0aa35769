/*
 * Marshals the four translation-service calls over a binder. A caller wraps a binder with
 * Stub.asInterface: in the same process it gets the Stub itself, and otherwise it gets a Proxy.
 * The Proxy writes the interface token and the arguments into a Parcel and sends it one-way. On
 * the service side, Stub.onTransact checks the token, reads the arguments back in the same order
 * and calls the matching method. Each Proxy method and its onTransact case must therefore write
 * and read in the same order.
 */
package android.service.translation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.view.translation.TranslationContext;
import com.android.internal.os.IResultReceiver;

/** Binder interface through which the system passes translation requests on to a translation service. */
public interface ITranslationService extends IInterface {
  String DESCRIPTOR = "android.service.translation.ITranslationService";

  void onConnected(IBinder callback) throws RemoteException;

  void onDisconnected() throws RemoteException;

  void onCreateTranslationSession(TranslationContext translationContext, int sessionId, IResultReceiver resultReceiver)
      throws RemoteException;

  void onTranslationCapabilitiesRequest(int sourceFormat, int targetFormat, ResultReceiver resultReceiver)
      throws RemoteException;

  /** Local side: the service, reached through onTransact. */
  abstract class Stub extends Binder implements ITranslationService {
    /**
     * The codes run consecutively from FIRST_CALL_TRANSACTION, and onTransact's range check relies
     * on that. A new method needs the next code and a raised upper bound.
     */
    static final int TRANSACTION_onConnected = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onDisconnected = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onCreateTranslationSession = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_onTranslationCapabilitiesRequest = IBinder.FIRST_CALL_TRANSACTION + 3;

    public Stub() {
      // Registers this object under DESCRIPTOR, so that queryLocalInterface finds it in the same
      // process.
      attachInterface(this, DESCRIPTOR);
    }

    public static ITranslationService asInterface(IBinder obj) {
      // A null binder gives a null interface rather than a proxy.
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A caller in the same process gets the object directly and skips parcelling. Any other
      // binder, including one whose local interface is of another type, is wrapped in a Proxy.
      return iin instanceof ITranslationService service ? service : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes outside this interface's range go to Binder's default handling.
      if (code < TRANSACTION_onConnected || code > TRANSACTION_onTranslationCapabilitiesRequest) {
        return super.onTransact(code, data, reply, flags);
      }
      // Rejects a parcel whose leading token is not this interface's descriptor, before any
      // argument is read.
      data.enforceInterface(DESCRIPTOR);
      switch (code) {
        case TRANSACTION_onConnected -> onConnected(data.readStrongBinder());
        case TRANSACTION_onDisconnected -> onDisconnected();
        case TRANSACTION_onCreateTranslationSession -> onCreateTranslationSession(
            data.readTypedObject(TranslationContext.CREATOR), data.readInt(),
            IResultReceiver.Stub.asInterface(data.readStrongBinder()));
        // Any in-range code not matched above is the capabilities request, the last of the four.
        // Arguments are evaluated left to right, so the source format is read before the target
        // format, as they were written.
        default -> onTranslationCapabilitiesRequest(data.readInt(), data.readInt(),
            data.readTypedObject(ResultReceiver.CREATOR));
      }
      // Returning true reports the code as handled. No reply is written, because every Proxy call
      // is one-way.
      return true;
    }

    /** Remote side: sends each call one-way across the binder. */
    private static class Proxy implements ITranslationService {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      private void call(int code, Parcel data) throws RemoteException {
        try {
          // FLAG_ONEWAY returns without waiting for the service, so the reply is null and no
          // service-side result or exception comes back.
          mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // The request parcel is recycled whether transact succeeds or throws.
          data.recycle();
        }
      }

      private static Parcel start() {
        Parcel data = Parcel.obtain();
        // Every request starts with the token that enforceInterface checks on arrival.
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
      }

      @Override
      public void onConnected(IBinder callback) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(callback);
        call(TRANSACTION_onConnected, data);
      }

      @Override
      public void onDisconnected() throws RemoteException {
        call(TRANSACTION_onDisconnected, start());
      }

      @Override
      public void onCreateTranslationSession(TranslationContext translationContext, int sessionId,
          IResultReceiver resultReceiver) throws RemoteException {
        Parcel data = start();
        // Flags 0 means it is written as an argument, not as a return value.
        data.writeTypedObject(translationContext, 0);
        data.writeInt(sessionId);
        // Written as its binder, so the service side can rebuild it with
        // IResultReceiver.Stub.asInterface.
        data.writeStrongInterface(resultReceiver);
        call(TRANSACTION_onCreateTranslationSession, data);
      }

      @Override
      public void onTranslationCapabilitiesRequest(int sourceFormat, int targetFormat, ResultReceiver resultReceiver)
          throws RemoteException {
        Parcel data = start();
        data.writeInt(sourceFormat);
        data.writeInt(targetFormat);
        // ResultReceiver writes its binder, so the service's copy sends results back into this
        // process's receiver.
        data.writeTypedObject(resultReceiver, 0);
        call(TRANSACTION_onTranslationCapabilitiesRequest, data);
      }
    }
  }
}
