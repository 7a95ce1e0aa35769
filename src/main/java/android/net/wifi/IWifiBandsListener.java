/*
 * Carries an array of WifiBands across a binder, one-way. Proxy turns the array into a typed list,
 * and the Stub reads that list back and turns it into an array before calling onResult.
 * asInterface returns the local Stub when obj belongs to this process and a Proxy otherwise.
 */
package android.net.wifi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Arrays;
import java.util.List;

/** Binder callback that carries the band combinations a device supports, one-way. */
public interface IWifiBandsListener extends IInterface {
  String DESCRIPTOR = "android.net.wifi.IWifiBandsListener";

  void onResult(WifiBands[] supportedBands) throws RemoteException;

  /** Local side: receives onResult through onTransact. */
  abstract class Stub extends Binder implements IWifiBandsListener {
    static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IWifiBandsListener asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return iin instanceof IWifiBandsListener listener ? listener : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code != TRANSACTION_onResult) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // Reads with WifiBands.CREATOR, which builds each element from its int array; a list written
      // as null reads back as null.
      List<WifiBands> bands = data.createTypedArrayList(WifiBands.CREATOR);
      // Keeps null as null and otherwise rebuilds the array: three written bands come back as a
      // new array of three, and an empty array comes back empty.
      onResult(bands == null ? null : bands.toArray(new WifiBands[0]));
      return true;
    }

    /** Remote side: sends onResult one-way across the binder. */
    private static class Proxy implements IWifiBandsListener {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onResult(WifiBands[] supportedBands) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Wraps the array as a list without copying, because writeTypedList takes a List; a null
          // array is written as a null list.
          data.writeTypedList(supportedBands == null ? null : Arrays.asList(supportedBands));
          mRemote.transact(TRANSACTION_onResult, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
