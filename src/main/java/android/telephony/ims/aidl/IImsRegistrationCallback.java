/*
 * Carries the four IMS registration events from the IMS service to a client across a binder. Each
 * Proxy method writes the descriptor and its arguments, with typed objects going through their
 * Parcelable writers, and sends the call one-way. The Stub checks the descriptor, picks the method
 * from the transaction code and reads the arguments in the same order. The stub inside
 * RegistrationCallback is one such Stub, and it passes each call on to the app's executor.
 */
package android.telephony.ims.aidl;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.telephony.ims.ImsReasonInfo;
import android.telephony.ims.ImsRegistrationAttributes;

/** Binder callback through which the IMS service reports each change of the IMS registration. */
public interface IImsRegistrationCallback extends IInterface {
  String DESCRIPTOR = "android.telephony.ims.aidl.IImsRegistrationCallback";

  void onRegistered(ImsRegistrationAttributes attributes) throws RemoteException;

  void onRegistering(ImsRegistrationAttributes attributes) throws RemoteException;

  void onDeregistered(ImsReasonInfo info, int suggestedAction,
      int imsRadioTech) throws RemoteException;

  void onSubscriberAssociatedUriChanged(Uri[] uris) throws RemoteException;

  /** Local side: receives each call through onTransact. */
  abstract class Stub extends Binder implements IImsRegistrationCallback {
    /**
     * Codes run from FIRST_CALL_TRANSACTION and go up by one in declaration order, and the range
     * check in onTransact relies on them staying consecutive.
     */
    static final int TRANSACTION_onRegistered = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onRegistering = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onDeregistered = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_onSubscriberAssociatedUriChanged = IBinder.FIRST_CALL_TRANSACTION + 3;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IImsRegistrationCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IImsRegistrationCallback local ? local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // The two ends of the range bound all four codes, and anything else goes to Binder's own
      // handling.
      if (code < TRANSACTION_onRegistered || code > TRANSACTION_onSubscriberAssociatedUriChanged) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // For example, onDeregistered's code, FIRST_CALL_TRANSACTION + 2, gives case 2.
      switch (code - IBinder.FIRST_CALL_TRANSACTION) {
        // readTypedObject reads a presence flag first, so null attributes written by
        // writeTypedObject come back as null.
        case 0 -> onRegistered(data.readTypedObject(ImsRegistrationAttributes.CREATOR));
        case 1 -> onRegistering(data.readTypedObject(ImsRegistrationAttributes.CREATOR));
        // The two ints follow the reason info as suggested action and then radio tech, matching
        // the Proxy's write order.
        case 2 -> onDeregistered(data.readTypedObject(ImsReasonInfo.CREATOR), data.readInt(),
            data.readInt());
        // The list that writeTypedList wrote is read back as a list of Uris and turned into an
        // array; an empty array that was sent arrives empty.
        case 3 -> onSubscriberAssociatedUriChanged(data.createTypedArrayList(Uri.CREATOR).toArray(new Uri[0]));
      }
      // Returns true with nothing written to reply, since every call arrives one-way.
      return true;
    }

    /** Remote side: sends each call across the binder one-way. */
    private static class Proxy implements IImsRegistrationCallback {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onRegistered(ImsRegistrationAttributes attributes) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Flag 0 writes the object plainly, without the return-value flag.
          data.writeTypedObject(attributes, 0);
          mRemote.transact(TRANSACTION_onRegistered, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onRegistering(ImsRegistrationAttributes attributes) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeTypedObject(attributes, 0);
          mRemote.transact(TRANSACTION_onRegistering, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onDeregistered(ImsReasonInfo info, int suggestedAction,
          int imsRadioTech) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeTypedObject(info, 0);
          data.writeInt(suggestedAction);
          data.writeInt(imsRadioTech);
          // FLAG_ONEWAY means the IMS service is not held up by the client handling the event.
          mRemote.transact(TRANSACTION_onDeregistered, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onSubscriberAssociatedUriChanged(Uri[] uris) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // List.of throws NullPointerException for a null array or a null element, before
          // transact is reached.
          data.writeTypedList(java.util.List.of(uris));
          mRemote.transact(TRANSACTION_onSubscriberAssociatedUriChanged, data, null,
              IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
