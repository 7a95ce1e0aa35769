/*
 * Serves binder calls within one process. attachInterface records the owner and descriptor that
 * queryLocalInterface hands back. transact rewinds the parcels around a direct call to onTransact,
 * which a subclass overrides for its own codes, passing the rest here. The static identity helpers
 * report this process as the caller.
 */
package android.os;

import com.android.internal.util.FunctionalUtils.ThrowingRunnable;

/**
 * The local side of a remotable object. transact runs onTransact in the calling thread; a
 * subclass handles its own transaction codes there.
 */
public class Binder implements IBinder {
  private IInterface mOwner;
  private String mDescriptor;

  public Binder() {}

  /** The host's per-instance hook; a linked subclass fills its own data here. */
  protected void $$robo$init() {}

  /** Ties this binder to the interface that queryLocalInterface(descriptor) returns. */
  public void attachInterface(IInterface owner, String descriptor) {
    mOwner = owner;
    mDescriptor = descriptor;
  }

  @Override
  public String getInterfaceDescriptor() {
    return mDescriptor;
  }

  @Override
  public boolean pingBinder() {
    return true;
  }

  @Override
  public boolean isBinderAlive() {
    return true;
  }

  @Override
  public IInterface queryLocalInterface(String descriptor) {
    // Returns the owner only for the exact descriptor attached; before attachInterface,
    // mDescriptor is null and every query gets null.
    return mDescriptor != null && mDescriptor.equals(descriptor) ? mOwner : null;
  }

  /** The name of a transaction code, for logs; null where the subclass names none. */
  public String getTransactionName(int transactionCode) {
    return null;
  }

  /** The largest transaction code that this binder handles. */
  public int getMaxTransactionId() {
    return 0;
  }

  @Override
  public final boolean transact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    if (data != null) {
      // Rewinds data so that onTransact reads from the start of what the caller just wrote.
      data.setDataPosition(0);
    }
    boolean handled = onTransact(code, data, reply, flags);
    if (reply != null) {
      // Rewinds reply so that the caller reads what onTransact wrote from its start.
      reply.setDataPosition(0);
    }
    return handled;
  }

  /** Handles the codes that every binder answers; any other code is not handled here. */
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    if (code == INTERFACE_TRANSACTION) {
      reply.writeString(getInterfaceDescriptor());
      return true;
    }
    return false;
  }

  /** The uid of the process that sent the transaction in progress: here, always this one. */
  public static final int getCallingUid() {
    return Process.myUid();
  }

  /** Lets the caller act as this process; returns the identity that restoreCallingIdentity restores. */
  public static final long clearCallingIdentity() {
    // Packs the uid into the high 32 bits and the pid into the low ones; uid 10001 and pid 1234
    // give 10001 * 2^32 + 1234.
    return ((long) getCallingUid() << 32) | ProcessHandle.current().pid();
  }

  public static final void restoreCallingIdentity(long token) {}

  /** Runs action as this process; what it throws is passed on unchecked. */
  public static final void withCleanCallingIdentity(ThrowingRunnable action) {
    long token = clearCallingIdentity();
    try {
      action.run();
    } finally {
      // Runs in finally, so the identity is put back even when action throws.
      restoreCallingIdentity(token);
    }
  }
}
