/*
 * A surface handle whose only state is a released flag, plus a Transaction that queues surface
 * changes and committed listeners as runnables. Transactions can be merged, which moves one queue
 * into another. apply snapshots and clears the queue under the lock, then runs the changes and
 * afterwards the listeners outside it.
 */
package android.view;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A handle to a surface that the compositor draws. It carries no values across a parcel: no
 * renderer stands behind it here.
 */
public final class SurfaceControl implements Parcelable {
  public static final Parcelable.Creator<SurfaceControl> CREATOR =
      new Parcelable.Creator<SurfaceControl>() {
        @Override
        public SurfaceControl createFromParcel(Parcel in) {
          // Nothing is read, so a handle taken from a parcel is always new and unreleased.
          return new SurfaceControl();
        }

        @Override
        public SurfaceControl[] newArray(int size) {
          return new SurfaceControl[size];
        }
      };

  /**
   * Volatile, so a release on one thread is seen by isValid on another.
   */
  private volatile boolean mReleased;

  public SurfaceControl() {}

  /** Whether the surface is still there: a released one is gone. */
  public boolean isValid() {
    return !mReleased;
  }

  public void release() {
    mReleased = true;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {}

  /** Hears that a transaction has been applied. */
  public interface TransactionCommittedListener {
    void onTransactionCommitted();
  }

  /** Changes to surfaces that take effect together, when the transaction is applied. */
  public static class Transaction {
    private final List<Runnable> mChanges = new ArrayList<>();
    private final List<Runnable> mCommittedListeners = new ArrayList<>();

    /** Takes the surface away. */
    public Transaction remove(SurfaceControl sc) {
      synchronized (this) {
        // The release is deferred: the surface stays valid until apply runs this change.
        mChanges.add(sc::release);
      }
      return this;
    }

    public Transaction addTransactionCommittedListener(Executor executor, TransactionCommittedListener listener) {
      synchronized (this) {
        // The listener itself runs on executor, not on the thread that calls apply.
        mCommittedListeners.add(() -> executor.execute(listener::onTransactionCommitted));
      }
      return this;
    }

    /** Moves other's changes and listeners into this transaction, which leaves other empty. */
    public Transaction merge(Transaction other) {
      if (other == this) {
        return this;
      }
      // Holding both locks keeps other's lists from changing between the copy and the clear, so no
      // entry is lost or copied twice.
      synchronized (other) {
        synchronized (this) {
          mChanges.addAll(other.mChanges);
          mCommittedListeners.addAll(other.mCommittedListeners);
        }
        other.mChanges.clear();
        other.mCommittedListeners.clear();
      }
      return this;
    }

    /** Makes the changes, then tells the listeners; the transaction is empty afterwards. */
    public void apply() {
      List<Runnable> changes;
      List<Runnable> listeners;
      synchronized (this) {
        changes = new ArrayList<>(mChanges);
        listeners = new ArrayList<>(mCommittedListeners);
        mChanges.clear();
        mCommittedListeners.clear();
      }
      // Runs outside the lock, so changes and listeners may use this transaction again; all
      // changes run before any listener.
      changes.forEach(Runnable::run);
      listeners.forEach(Runnable::run);
    }
  }
}
