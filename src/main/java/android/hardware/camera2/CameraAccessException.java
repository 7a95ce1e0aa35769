/*
 * Checked exception that carries a numeric reason with its message; getReason returns the problem
 * code given to the constructor, such as CAMERA_DISCONNECTED.
 */
package android.hardware.camera2;

import android.os.AndroidException;

/** The camera device cannot be reached, or can no longer be. */
public class CameraAccessException extends AndroidException {
  public static final int CAMERA_DISCONNECTED = 2;

  private final int mReason;

  public CameraAccessException(int problem, String message) {
    super(message);
    mReason = problem;
  }

  public final int getReason() {
    return mReason;
  }
}
