/*
 * Merges transactions into one held transaction and hands it to a consumer when the group is
 * marked ready, at most once.
 */
package android.window;

import android.view.SurfaceControl;
import java.util.function.Consumer;

/**
 * Gathers the transactions of several parts of the screen so that they show together: once the
 * group is marked ready, its merged transaction goes to its consumer, which applies it by default.
 */
public final class SurfaceSyncGroup {
  private final String mName;
  private final Consumer<SurfaceControl.Transaction> mTransactionReadyConsumer;
  private final SurfaceControl.Transaction mTransaction = new SurfaceControl.Transaction();
  private boolean mReady;

  public SurfaceSyncGroup(String name) {
    // The default consumer applies the merged transaction itself.
    this(name, SurfaceControl.Transaction::apply);
  }

  public SurfaceSyncGroup(String name, Consumer<SurfaceControl.Transaction> transactionReadyConsumer) {
    mName = name;
    mTransactionReadyConsumer = transactionReadyConsumer;
  }

  public void addTransaction(SurfaceControl.Transaction transaction) {
    mTransaction.merge(transaction);
  }

  /** Nothing more is to come: the merged transaction goes to the consumer, once. */
  public void markSyncReady() {
    synchronized (this) {
      // The flag is checked and set under the lock so that, of two racing calls, only one reaches
      // the consumer; the consumer then runs outside the lock.
      if (mReady) {
        return;
      }
      mReady = true;
    }
    mTransactionReadyConsumer.accept(mTransaction);
  }

  @Override
  public String toString() {
    return "SurfaceSyncGroup{" + mName + "}";
  }
}
