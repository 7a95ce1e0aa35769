// Stand-in for the queue that passes a window's drawn buffers to the compositor, which is not
// rebuilt here; the buffers carry nothing. It keeps the transactions merged for each frame and
// applies them with that frame's buffer, or hands them to the sync that is waiting for it.
package android.graphics;

import android.view.SurfaceControl;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

public final class BLASTBufferQueue {
  private final Map<Long, SurfaceControl.Transaction> mPending = new TreeMap<>();
  private Consumer<SurfaceControl.Transaction> mSyncCallback;

  /** Applies t together with frame's buffer. */
  public synchronized void mergeWithNextTransaction(SurfaceControl.Transaction t, long frame) {
    mPending.computeIfAbsent(frame, f -> new SurfaceControl.Transaction()).merge(t);
  }

  /** Takes out the transactions kept for frame and the frames before it, merged into one. */
  public synchronized SurfaceControl.Transaction gatherPendingTransactions(long frame) {
    SurfaceControl.Transaction gathered = new SurfaceControl.Transaction();
    for (Iterator<Map.Entry<Long, SurfaceControl.Transaction>> it = mPending.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry<Long, SurfaceControl.Transaction> e = it.next();
      if (e.getKey() <= frame) {
        gathered.merge(e.getValue());
        it.remove();
      }
    }
    return gathered;
  }

  /** Hands the next buffer's transaction to callback instead of applying it; false where another sync waits. */
  public synchronized boolean syncNextTransaction(Consumer<SurfaceControl.Transaction> callback) {
    if (mSyncCallback != null) {
      return false;
    }
    mSyncCallback = callback;
    return true;
  }

  public synchronized void clearSyncTransaction() {
    mSyncCallback = null;
  }

  /** frame's buffer is drawn: its transaction goes to the waiting sync, or is applied. */
  public void onFrameAvailable(long frame) {
    SurfaceControl.Transaction t = gatherPendingTransactions(frame);
    Consumer<SurfaceControl.Transaction> sync;
    synchronized (this) {
      sync = mSyncCallback;
      mSyncCallback = null;
    }
    if (sync != null) {
      sync.accept(t);
    } else {
      t.apply();
    }
  }
}
