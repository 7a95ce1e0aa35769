// Stand-in for the renderer that draws a window's views on the GPU; the renderer is not rebuilt
// here, and draws nothing. A frame's drawing callback still runs, with the outcome of the sync:
// a stopped renderer draws no frame. A drawn frame's buffer goes to the window's buffer queue,
// and the commit callback then hears whether there was one.
package android.graphics;

public class HardwareRenderer {
  public static final int SYNC_OK = 0;
  public static final int SYNC_LOST_SURFACE_REWARD_IF_FOUND = 1 << 1;
  public static final int SYNC_CONTEXT_IS_STOPPED = 1 << 2;

  private FrameDrawingCallback mNextFrameCallback;
  private boolean mStopped;

  /** Hears of the next frame as it is drawn; may hand back a callback for when it is committed. */
  public interface FrameDrawingCallback {
    void onFrameDraw(long frame);

    default FrameCommitCallback onFrameDraw(int syncResult, long frame) {
      onFrameDraw(frame);
      return null;
    }
  }

  /** Hears whether a drawn frame produced a buffer. */
  public interface FrameCommitCallback {
    void onFrameCommit(boolean didProduceBuffer);
  }

  public void registerRtFrameCallback(FrameDrawingCallback callback) {
    mNextFrameCallback = callback;
  }

  public void setStopped(boolean stopped) {
    mStopped = stopped;
  }

  /** Draws frame into target; returns the sync's outcome. */
  public int syncAndDrawFrame(long frame, BLASTBufferQueue target) {
    // Only SYNC_OK or SYNC_CONTEXT_IS_STOPPED comes out here; the platform's renderer also reports
    // a lost surface, a redraw request or a dropped frame, as combined flags.
    int syncResult = mStopped ? SYNC_CONTEXT_IS_STOPPED : SYNC_OK;
    FrameDrawingCallback callback = mNextFrameCallback;
    mNextFrameCallback = null;
    FrameCommitCallback commit = callback == null ? null : callback.onFrameDraw(syncResult, frame);
    boolean produced = !mStopped;
    if (produced) {
      target.onFrameAvailable(frame);
    }
    if (commit != null) {
      commit.onFrameCommit(produced);
    }
    return syncResult;
  }
}
