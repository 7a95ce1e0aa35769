// Stand-in for a camera device's capture session; the device is not rebuilt here. It takes no
// images: each stage of a burst starts one frame, numbered from 1, and then the burst's sequence
// completes; a repeating stage starts one frame and is kept until replaced. Once closed, the session
// refuses requests as a disconnected camera does.
package android.hardware.camera2;

import android.hardware.camera2.extension.CaptureStageImpl;
import android.os.Handler;
import java.util.ArrayList;
import java.util.List;

public class CameraCaptureSessionStandIn extends CameraCaptureSession {
  private final List<Integer> mCapturedStageIds = new ArrayList<>();
  private CaptureStageImpl mRepeatingStage;
  private long mFrameNumber;
  private int mSequenceId;
  private boolean mClosed;

  @Override
  public synchronized int captureBurst(List<CaptureStageImpl> stages, CaptureCallback listener, Handler handler)
      throws CameraAccessException {
    // An empty burst still completes a sequence here and a null handler or listener fails; the
    // platform refuses an empty burst and accepts either null.
    checkOpen();
    int sequence = ++mSequenceId;
    for (CaptureStageImpl stage : stages) {
      mCapturedStageIds.add(stage.id);
      long frame = ++mFrameNumber;
      handler.post(() -> listener.onCaptureStarted(this, frame));
    }
    long last = mFrameNumber;
    handler.post(() -> listener.onCaptureSequenceCompleted(this, sequence, last));
    return sequence;
  }

  @Override
  public synchronized int setRepeatingRequest(CaptureStageImpl stage, CaptureCallback listener, Handler handler)
      throws CameraAccessException {
    checkOpen();
    mRepeatingStage = stage;
    mCapturedStageIds.add(stage.id);
    long frame = ++mFrameNumber;
    handler.post(() -> listener.onCaptureStarted(this, frame));
    return ++mSequenceId;
  }

  @Override
  public synchronized void close() {
    mClosed = true;
    mRepeatingStage = null;
  }

  /** The ids of the stages captured so far, in order, and whether the session is closed. */
  public synchronized String describe() {
    return "captured " + mCapturedStageIds + ", repeating " + (mRepeatingStage == null ? "none" : mRepeatingStage.id)
        + (mClosed ? ", closed" : "");
  }

  private void checkOpen() throws CameraAccessException {
    // Closed gives CameraAccessException here; the platform's session throws
    // IllegalStateException.
    if (mClosed) {
      throw new CameraAccessException(CameraAccessException.CAMERA_DISCONNECTED, "The camera's session is closed");
    }
  }
}
