/*
 * The contract that every binder object meets, whether it lives in this process or is reached
 * remotely.
 */
package android.os;

/** A remotable object: calls reach it as numbered transactions that carry their data in Parcels. */
public interface IBinder {
  /**
   * Generated interfaces number their calls inside this range; the stubs below count theirs up
   * from FIRST_CALL_TRANSACTION.
   */
  int FIRST_CALL_TRANSACTION = 0x00000001;
  int LAST_CALL_TRANSACTION = 0x00ffffff;
  /** Asks the binder for its interface descriptor. */
  int INTERFACE_TRANSACTION = ('_' << 24) | ('N' << 16) | ('T' << 8) | 'F';
  /** The caller does not wait for the call to be handled, and gets no reply. */
  int FLAG_ONEWAY = 0x00000001;

  String getInterfaceDescriptor() throws RemoteException;

  boolean pingBinder();

  boolean isBinderAlive();

  /** The local object that implements descriptor, or null where this binder is a remote one. */
  IInterface queryLocalInterface(String descriptor);

  /**
   * With FLAG_ONEWAY the caller may pass a null reply, as IRemoteCallback's proxy does.
   */
  boolean transact(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
