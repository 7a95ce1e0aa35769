// Stand-in for the kernel's binder driver, a device that is not rebuilt here. It hands a caller
// a binder that is not local, and passes each transaction on to the target Binder in a fresh
// Parcel, as a call from another process would arrive; binders in the data cross the same way,
// and one that crosses back to where it is local arrives as its local object again.
package android.os;

import java.util.Map;
import java.util.WeakHashMap;

public final class BinderDriver {
  private static final Map<IBinder, Remote> REMOTES = new WeakHashMap<>();

  private BinderDriver() {}

  /** The binder that another process holds for target: the same object each time. */
  public static IBinder remote(IBinder target) {
    if (target == null || target instanceof Remote) {
      return target;
    }
    synchronized (REMOTES) {
      return REMOTES.computeIfAbsent(target, Remote::new);
    }
  }

  /** A binder as the other side of a crossing sees it: one that is remote there goes home local. */
  private static IBinder cross(IBinder binder) {
    return binder instanceof Remote r ? r.mTarget : remote(binder);
  }

  private static Parcel carry(Parcel from) {
    Parcel to = Parcel.obtain();
    to.appendFrom(from, 0, from.dataSize());
    to.mapBinders(BinderDriver::cross);
    to.setDataPosition(0);
    return to;
  }

  private static final class Remote implements IBinder {
    private final IBinder mTarget;

    Remote(IBinder target) {
      mTarget = target;
    }

    @Override
    public String getInterfaceDescriptor() throws RemoteException {
      Parcel reply = Parcel.obtain();
      transact(INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0);
      return reply.readString();
    }

    @Override
    public boolean pingBinder() {
      return mTarget.pingBinder();
    }

    @Override
    public boolean isBinderAlive() {
      return mTarget.isBinderAlive();
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
      return null;
    }

    @Override
    public boolean transact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      Parcel in = data == null ? Parcel.obtain() : carry(data);
      Parcel out = Parcel.obtain();
      boolean oneway = (flags & FLAG_ONEWAY) != 0;
      boolean handled;
      try {
        // The target runs on the caller's thread before transact returns, even for a one-way call,
        // whereas the real driver queues a one-way call and returns from it at once.
        handled = mTarget.transact(code, in, out, flags);
      } catch (RemoteException | RuntimeException e) {
        if (oneway) {
          // A one-way caller is gone by the time the call fails, so the failure stays here.
          System.err.println("Binder: one-way call " + code + " failed: " + e);
          return true;
        }
        out.setDataPosition(0);
        out.writeException(e);
        handled = true;
      } finally {
        in.recycle();
      }
      if (reply != null && !oneway) {
        reply.setDataPosition(0);
        reply.appendFrom(out, 0, out.dataSize());
        reply.mapBinders(BinderDriver::cross);
        reply.setDataPosition(0);
      }
      out.recycle();
      return handled;
    }
  }
}
