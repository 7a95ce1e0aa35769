/*
 * Abstract camera session API: requests are CaptureStageImpl values, sent once as a burst or
 * repeated until replaced, and progress comes back through a CaptureCallback on the given Handler.
 */
package android.hardware.camera2;

import android.hardware.camera2.extension.CaptureStageImpl;
import android.os.Handler;
import java.util.List;

/** A configured session of a camera device: it takes the capture requests, each described by a stage. */
public abstract class CameraCaptureSession implements AutoCloseable {
  /** Captures each stage once, in order; returns the sequence's id. */
  public abstract int captureBurst(List<CaptureStageImpl> stages, CaptureCallback listener, Handler handler)
      throws CameraAccessException;

  /** Captures stage again and again until replaced; returns the sequence's id. */
  public abstract int setRepeatingRequest(CaptureStageImpl stage, CaptureCallback listener, Handler handler)
      throws CameraAccessException;

  /**
   * Overrides AutoCloseable.close without its throws clause, so callers of close need not catch a
   * checked exception.
   */
  @Override
  public abstract void close();

  /** Hears of the frames of a capture sequence. */
  public abstract static class CaptureCallback {
    /**
     * Both methods do nothing by default, so a listener overrides only the events it needs.
     */
    public void onCaptureStarted(CameraCaptureSession session, long frameNumber) {}

    public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {}
  }
}
