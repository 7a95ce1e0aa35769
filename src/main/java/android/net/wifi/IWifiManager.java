/*
 * Defines four wifi service calls, each of which takes a listener binder instead of returning a
 * value. On the caller's side, Proxy writes the interface token, the arguments and the listener's
 * binder, waits for the transaction to finish and rethrows any exception the reply carries. On the
 * service side, Stub checks the token, reads the same fields in the same order, runs the call and
 * writes a no-exception reply. The answer itself arrives later, through the listener's own one-way
 * transaction.
 */
package android.net.wifi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The wifi system service, as WifiManager calls it. Each result comes back through a listener. */
public interface IWifiManager extends IInterface {
  String DESCRIPTOR = "android.net.wifi.IWifiManager";

  void queryLastConfiguredTetheredApPassphraseSinceBoot(IStringListener listener)
      throws RemoteException;

  void getNumberOfEnabledTdlsSessions(IIntegerListener listener) throws RemoteException;

  void setTdlsEnabledWithMacAddress(String remoteMacAddress, boolean enable,
      IBooleanListener listener) throws RemoteException;

  void getSupportedSimultaneousBandCombinations(IWifiBandsListener listener)
      throws RemoteException;

  /** Local side: the service receives each call through onTransact. */
  abstract class Stub extends Binder implements IWifiManager {
    /**
     * Codes are FIRST_CALL_TRANSACTION plus 0 to 3, in declaration order. Stub and Proxy both
     * switch on these constants, so the two sides stay matched as long as both are built from this
     * same interface.
     */
    static final int TRANSACTION_queryLastConfiguredTetheredApPassphraseSinceBoot =
        IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_getNumberOfEnabledTdlsSessions =
        IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_setTdlsEnabledWithMacAddress = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_getSupportedSimultaneousBandCombinations =
        IBinder.FIRST_CALL_TRANSACTION + 3;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IWifiManager asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A local service is used directly, with no parcels; a remote one gets a Proxy, and a null
      // binder gives null.
      return iin instanceof IWifiManager service ? service : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case TRANSACTION_queryLastConfiguredTetheredApPassphraseSinceBoot:
          data.enforceInterface(DESCRIPTOR);
          queryLastConfiguredTetheredApPassphraseSinceBoot(
              IStringListener.Stub.asInterface(data.readStrongBinder()));
          break;
        case TRANSACTION_getNumberOfEnabledTdlsSessions:
          data.enforceInterface(DESCRIPTOR);
          getNumberOfEnabledTdlsSessions(
              IIntegerListener.Stub.asInterface(data.readStrongBinder()));
          break;
        case TRANSACTION_setTdlsEnabledWithMacAddress:
          data.enforceInterface(DESCRIPTOR);
          // Reads the string, then the boolean, then the listener, the order Proxy writes them in;
          // Java evaluates arguments left to right, so this order holds.
          setTdlsEnabledWithMacAddress(data.readString(), data.readBoolean(),
              IBooleanListener.Stub.asInterface(data.readStrongBinder()));
          break;
        case TRANSACTION_getSupportedSimultaneousBandCombinations:
          data.enforceInterface(DESCRIPTOR);
          getSupportedSimultaneousBandCombinations(
              IWifiBandsListener.Stub.asInterface(data.readStrongBinder()));
          break;
        default:
          // Unknown codes go to Binder.onTransact, which answers only INTERFACE_TRANSACTION and
          // otherwise returns false without writing a reply.
          return super.onTransact(code, data, reply, flags);
      }
      // Proxy.call reads this marker back with readException, so the two must stay paired.
      reply.writeNoException();
      return true;
    }

    /** Remote side: sends each call across the binder and rethrows what the service refused. */
    private static class Proxy implements IWifiManager {
      private final IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      /**
       * Returns a Parcel that already holds the interface token, which each Stub case checks
       * first; the caller owns it until call recycles it.
       */
      private Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
      }

      private void call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
          // Flags 0 make this call wait for the reply, unlike the listeners' one-way sends.
          mRemote.transact(code, data, reply, 0);
          reply.readException();
        } finally {
          // Both parcels go back to the pool even when transact or readException throws, so a
          // caller must not touch data after call.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void queryLastConfiguredTetheredApPassphraseSinceBoot(IStringListener listener)
          throws RemoteException {
        Parcel data = start();
        data.writeStrongInterface(listener);
        call(TRANSACTION_queryLastConfiguredTetheredApPassphraseSinceBoot, data);
      }

      @Override
      public void getNumberOfEnabledTdlsSessions(IIntegerListener listener) throws RemoteException {
        Parcel data = start();
        data.writeStrongInterface(listener);
        call(TRANSACTION_getNumberOfEnabledTdlsSessions, data);
      }

      @Override
      public void setTdlsEnabledWithMacAddress(String remoteMacAddress, boolean enable,
          IBooleanListener listener) throws RemoteException {
        Parcel data = start();
        data.writeString(remoteMacAddress);
        data.writeBoolean(enable);
        data.writeStrongInterface(listener);
        call(TRANSACTION_setTdlsEnabledWithMacAddress, data);
      }

      @Override
      public void getSupportedSimultaneousBandCombinations(IWifiBandsListener listener)
          throws RemoteException {
        Parcel data = start();
        data.writeStrongInterface(listener);
        call(TRANSACTION_getSupportedSimultaneousBandCombinations, data);
      }
    }
  }
}
