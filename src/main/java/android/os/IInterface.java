/*
 * Gives any binder interface back the binder it travels as.
 */
package android.os;

/** Base of every binder interface: the binder object that the interface is reached through. */
public interface IInterface {
  IBinder asBinder();
}
